/*
 * Exercises the staff, team, exhibitor-prospect and exhibitor-category endpoints over real HTTP
 * against the local profile's database, through a ScopeWeb helper built with the endpoint paths
 * the tests use. Before each test a tagged company, position and department are inserted so that
 * create() can attach staff to them, and their ids are read back with max(id). Most checks read
 * the tables directly. The change-log checks read smdm_business_staff_baseinfo_log by staff id and
 * numeric type in insertion order, where types 1 to 6 carry the create, update, VIP,
 * primary-contact, follow-up and group messages the tests expect.
 */
package com.melritra.hiveboot.controller.audience;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Core-audience staff through /businessStaffBaseinfo and friends: create, edit, list, detail, delete, VIP flag,
 * follow-up owner, group flag, primary contact, labels, visit log, Excel import/export and the change log
 * (smdm_business_staff_baseinfo_log) that StaffBaseinfoLog writes; exhibitor prospects and their categories.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmBusinessStaffBaseinfoControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ScopeWeb web;

    private String tag;

    private Integer businessId;

    private Integer positionId;

    private Integer departmentId;

    @BeforeEach
    void signIn() {
        // The helper gets the label "staff-test" and every path the tests below post to or
        // download from.
        web = new ScopeWeb(rest, jdbc, "staff-test",
                "/businessStaffBaseinfo/save.do", "/businessStaffBaseinfo/update.do", "/businessStaffBaseinfo/find.do",
                "/businessStaffBaseinfo/businessStaffBaseinfoList.do", "/businessStaffBaseinfo/delete.do",
                "/businessStaffBaseinfo/setVip.do", "/businessStaffBaseinfo/batchSetVip.do", "/businessStaffBaseinfo/updateFollowInfo.do",
                "/businessStaffBaseinfo/batchSetTeamInfo.do", "/businessStaffBaseinfo/setPrimaryInfo.do",
                "/businessStaffBaseinfo/batchUpdateLable.do", "/staffSpectacleLog/queryList.do",
                "/businessStaffBaseInfoExcel/importStaffBaseInfo.do", "/businessStaffBaseInfoExcel/exportStaffBaseInfo.do",
                "/exhibitorClassify/exhibitorClassifyAll.do", "/businessStaffBaseInfoExcel/exportTeamInfo.do",
                "/businessStaffBaseInfoExcel/downloadTemplateStaffBaseInfo.do", "/businessStaffBaseInfoExcel/downloadExcel.do");
        // "Stf" plus nanoTime keeps this test's company, position, team and label names apart from
        // those of other runs.
        tag = "Stf" + System.nanoTime();
        jdbc.update("INSERT INTO smdm_business_baseinfo (name) VALUES (?)", tag + "企业");
        businessId = jdbc.queryForObject("SELECT max(id) FROM smdm_business_baseinfo WHERE name = ?", Integer.class, tag + "企业");
        jdbc.update("INSERT INTO smdm_position (name) VALUES (?)", tag + "经理");
        positionId = jdbc.queryForObject("SELECT max(id) FROM smdm_position WHERE name = ?", Integer.class, tag + "经理");
        // The department belongs to the tagged company, so create() sends a company, department
        // and position that fit together.
        jdbc.update("INSERT INTO smdm_business_department (business_id, name) VALUES (?, '采购部')", businessId);
        departmentId = jdbc.queryForObject("SELECT max(id) FROM smdm_business_department WHERE business_id = ?", Integer.class, businessId);
    }

    /**
     * Takes alternating keys and values: form("id", 5, "name", "x") gives {id=5, name=x}. Keys
     * must be Strings and the argument count even, or the cast or kv[i + 1] throws; a repeated key
     * keeps its last value.
     */
    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String mobile() {
        // nanoTime modulo 100,000,000, zero-padded to eight digits after "137": 123456789012 gives
        // 13756789012.
        return "137" + String.format("%08d", System.nanoTime() % 100000000);
    }

    private Integer create(String name, String mobile) {
        // exhibitorNumber "23" is the number that shows up in the "参加23届展会" creation log line.
        JSONObject answer = web.post("/businessStaffBaseinfo/save.do", form("name", name, "mobile", mobile, "businessId", businessId,
                "businessName", tag + "企业", "departmentId", departmentId, "positionId", positionId, "exhibitorNumber", "23"));
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        // Looked up by mobile alone, so a mobile reused across tests would break this single-row
        // lookup.
        return jdbc.queryForObject("SELECT id FROM smdm_business_staff_baseinfo WHERE mobile = ?", Integer.class, mobile);
    }

    private List<String> log(Integer staffId, int type) {
        // Ordered by id, so the entries come back in the order they were written.
        return jdbc.queryForList("SELECT content FROM smdm_business_staff_baseinfo_log WHERE baseinfo_id = ? AND type = ? ORDER BY id",
                String.class, staffId, type);
    }

    @Test
    void createEditListDetailDeleteAndTheChangeLog() {
        String mobile = mobile();
        Integer id = create(tag, mobile);
        assertThat(log(id, 1)).containsExactly(tag + "参加23届展会");
        // the same mobile again updates that staff member instead of adding one
        create(tag + "二", mobile);
        // Read by the first id: the name must now be the second save's.
        assertThat(jdbc.queryForObject("SELECT name FROM smdm_business_staff_baseinfo WHERE id = ?", String.class, id)).isEqualTo(tag + "二");

        // A team row for the update to point at through teamBusinessId, with this staff member
        // linked to it as a non-master member.
        jdbc.update("INSERT INTO smdm_team_business (name, number, type, status, create_time) VALUES (?, 23, 1, 1, now())", tag);
        Integer teamId = jdbc.queryForObject("SELECT max(id) FROM smdm_team_business WHERE name = ?", Integer.class, tag);
        jdbc.update("INSERT INTO smdm_team_business_staff_info (team_business_id, staff_info_id, is_master, number) VALUES (?, ?, 0, 23)",
                teamId, id);
        // A fixed past last_update_time, so the update's log entry can be recognized by its old
        // value "2020".
        jdbc.update("UPDATE smdm_business_staff_baseinfo SET last_update_time = '2020-01-02 03:04:05' WHERE id = ?", id);
        assertThat(web.post("/businessStaffBaseinfo/update.do", form("id", id, "name", tag + "三", "teamBusinessId", teamId,
                "positionId", positionId, "remark", "changed")).getString("code")).isEqualTo("200");
        // Exactly one type-2 entry, holding "旧值:" and the old timestamp.
        assertThat(log(id, 2)).singleElement().asString().contains("旧值:").contains("2020");

        JSONObject detail = web.post("/businessStaffBaseinfo/find.do", form("id", id)).getJSONObject("data");
        assertThat(detail.getString("name")).isEqualTo(tag + "三");
        assertThat(detail.getString("mobile")).isEqualTo(mobile.substring(0, 3) + "****" + mobile.substring(7));

        JSONObject query = new JSONObject();
        query.put("businessId", businessId);
        query.put("pageNum", 1);
        query.put("pageSize", 10);
        JSONObject page = web.postJson("/businessStaffBaseinfo/businessStaffBaseinfoList.do", query).getJSONObject("data");
        // One row, since the two saves with the same mobile share a row; remark shows the update
        // is visible in the list.
        assertThat(page.getInteger("dataTotal")).isEqualTo(1);
        assertThat(page.getJSONArray("pageData").getJSONObject(0).getString("remark")).isEqualTo("changed");

        assertThat(web.post("/businessStaffBaseinfo/delete.do", form("id", id)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_staff_baseinfo WHERE id = ?", Integer.class, id)).isZero();
        // Deleting a staff member also removes its change-log rows.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_staff_baseinfo_log WHERE baseinfo_id = ?", Integer.class, id)).isZero();
    }

    @Test
    void vipFollowUpGroupFlagPrimaryContactAndLabelsAreLogged() {
        Integer a = create(tag + "甲", mobile());
        Integer b = create(tag + "乙", mobile());

        assertThat(web.post("/businessStaffBaseinfo/setVip.do", form("id", a, "vipStatus", 1)).getString("code")).isEqualTo("200");
        // batchSetVip takes the ids as one comma-separated string, unlike batchUpdateLable below,
        // which gets a list.
        assertThat(web.post("/businessStaffBaseinfo/batchSetVip.do", form("ids", a + "," + b, "vipStatus", 0)).getString("code")).isEqualTo("200");
        // Both VIP changes on a are logged under type 3, the setting first and then the clearing.
        assertThat(log(a, 3)).containsExactly(tag + "甲被设置为vip", tag + "甲被取消vip设置");
        assertThat(jdbc.queryForObject("SELECT is_vip FROM smdm_business_staff_baseinfo WHERE id = ?", Integer.class, a)).isZero();

        String owner = jdbc.queryForObject("SELECT name FROM smdm_user WHERE id = 1", String.class);
        assertThat(web.post("/businessStaffBaseinfo/updateFollowInfo.do", form("id", a, "followUpId", 1)).getString("code")).isEqualTo("200");
        assertThat(log(a, 5)).containsExactly(tag + "甲的跟进人变更为：" + owner);
        // A follow-up id of -9 must be refused with a non-200 code.
        assertThat(web.post("/businessStaffBaseinfo/updateFollowInfo.do", form("id", a, "followUpId", -9)).getString("code")).isNotEqualTo("200");

        assertThat(web.post("/businessStaffBaseinfo/batchSetTeamInfo.do", form("ids", a + "," + b)).getString("code")).isEqualTo("200");
        // Only b's type-6 entry is checked here.
        assertThat(log(b, 6)).containsExactly(tag + "乙被设置为团体观众");

        // a new company contact replaces the old one
        assertThat(web.post("/businessStaffBaseinfo/setPrimaryInfo.do", form("id", a, "primaryContact", 2)).getString("code")).isEqualTo("200");
        // Setting b as primary contact for the same company must leave only b with primary_contact
        // 2.
        assertThat(web.post("/businessStaffBaseinfo/setPrimaryInfo.do", form("id", b, "primaryContact", 2)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForList("SELECT id FROM smdm_business_staff_baseinfo WHERE business_id = ? AND primary_contact = 2",
                Integer.class, businessId)).containsExactly(b);
        // a's type-4 log holds only the cancellation, so making a the primary contact added no
        // type-4 entry of its own.
        assertThat(log(a, 4)).containsExactly(tag + "甲被取消公司主联系人设置");

        jdbc.update("INSERT INTO smdm_trade (name) VALUES (?)", tag);
        Integer tradeId = jdbc.queryForObject("SELECT max(id) FROM smdm_trade WHERE name = ?", Integer.class, tag);
        assertThat(web.post("/businessStaffBaseinfo/batchUpdateLable.do", form("ids", List.of(a, b), "tradeIds", List.of(tradeId), "lableType", 1))
                .getString("code")).isEqualTo("200");
        // One label link for each of the two staff members, two in total.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_staff_baseinfo_trade WHERE trade_id = ?", Integer.class, tradeId))
                .isEqualTo(2);
    }

    @Test
    void importRoutesBadRowsExportAndVisitLog() throws Exception {
        String good = mobile();
        // one label name that is both an industry and a trade, under different ids
        String label = tag + "标签";
        jdbc.update("INSERT INTO smdm_industry (name) VALUES (?)", label);
        // The trade id is one more than the larger of the two tables' max ids, e.g. trade max 40
        // and industry max 55 give 56. The trade therefore never shares an id with the industry of
        // the same name.
        jdbc.update("INSERT INTO smdm_trade (id, name) SELECT GREATEST((SELECT COALESCE(max(id), 0) FROM smdm_trade),"
                + " (SELECT COALESCE(max(id), 0) FROM smdm_industry)) + 1, ?", label);
        byte[] file;
        // Three header rows, 0 to 2, then data rows from row 3, with company, name, department,
        // position, mobile and email in columns 0 to 5.
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = wb.createSheet();
            for (int r = 0; r < 3; r++) {
                sheet.createRow(r).createCell(0).setCellValue("header " + r);
            }
            String[][] rows = {{tag + "企业", "Good", "采购部", tag + "经理", good, "good@mail.example"},
                    {tag + "无此企业", "Bad", "采购部", tag + "经理", "12345", ""}};
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(3 + r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            // The same label goes in both column 19 and column 20.
            sheet.getRow(3).createCell(19).setCellValue(label);
            sheet.getRow(3).createCell(20).setCellValue(label);
            wb.write(out);
            file = out.toByteArray();
        }
        // flag is false here; the test with flag true below imports rows that have no mobile.
        JSONObject answer = web.upload("/businessStaffBaseInfoExcel/importStaffBaseInfo.do", file, "staff.xlsx", form("flag", false));
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_business_staff_baseinfo WHERE mobile = ? AND business_id = ?", Integer.class,
                good, businessId);
        // The label link must point at the trade id, not the industry id; queryForObject also
        // fails if more than one link was written.
        assertThat(jdbc.queryForObject("SELECT trade_id FROM smdm_business_staff_baseinfo_trade WHERE baseinfo_id = ?", Integer.class, id))
                .isEqualTo(jdbc.queryForObject("SELECT id FROM smdm_trade WHERE name = ?", Integer.class, label));
        // The failed-row workbook is fetched from the absolute URL in data through the plain
        // RestTemplate.
        try (Workbook bad = WorkbookFactory.create(new ByteArrayInputStream(rest.getRestTemplate().getForObject(answer.getString("data"), byte[].class)))) {
            boolean reason = false;
            for (Row row : bad.getSheetAt(0)) {
                if (row.getCell(1) != null && "Bad".equals(row.getCell(1).toString())) {
                    // Column 25 gathers the reasons, and both the unknown company and the bad
                    // mobile must be named.
                    reason = row.getCell(25).toString().contains("公司名在系统不存在") && row.getCell(25).toString().contains("手机号码为空或者格式不正确");
                }
            }
            assertThat(reason).isTrue();
        }

        try (Workbook exported = WorkbookFactory.create(new ByteArrayInputStream(web.postForBytes("/businessStaffBaseInfoExcel/exportStaffBaseInfo.do",
                form("businessId", businessId, "exportData", "[{\"name\":\"手机\",\"value\":\"mobile\"}]"))))) {
            boolean found = false;
            for (Row row : exported.getSheetAt(0)) {
                // The only exported column is mobile, so any row whose first cell equals the good
                // mobile sets found.
                found |= row.getCell(0) != null && good.equals(row.getCell(0).toString());
            }
            assertThat(found).isTrue();
        }

        // the import records this show in the staff member's visit log
        JSONArray visits = web.post("/staffSpectacleLog/queryList.do", form("staffId", id)).getJSONArray("data");
        assertThat(visits).singleElement().satisfies(v -> assertThat(((JSONObject) v).getInteger("numbers")).isEqualTo(23));
    }

    @Test
    void theDownloadedTemplateImportsOnceFilledIn() throws Exception {
        String good = mobile();
        byte[] file;
        try (Workbook template = WorkbookFactory.create(new ByteArrayInputStream(
                web.getForBytes("/businessStaffBaseInfoExcel/downloadTemplateStaffBaseInfo.do")));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // Row 3 is filled, the same first data row that the hand-built import workbook uses.
            Row row = template.getSheetAt(0).createRow(3);
            String[] values = {tag + "企业", tag, "采购部", tag + "经理", good, "t@mail.example", "女"};
            for (int c = 0; c < values.length; c++) {
                row.createCell(c).setCellValue(values[c]);
            }
            template.write(out);
            file = out.toByteArray();
        }
        JSONObject answer = web.upload("/businessStaffBaseInfoExcel/importStaffBaseInfo.do", file, "staff.xlsx", form("flag", false));
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        // Sex "女" in the sheet is stored as "1".
        assertThat(jdbc.queryForObject("SELECT sex FROM smdm_business_staff_baseinfo WHERE mobile = ? AND name = ?", String.class, good, tag))
                .isEqualTo("1");
    }

    @Test
    void withFlagTwoMembersWithoutAMobileAreBothImported() throws Exception {
        byte[] file;
        try (Workbook template = WorkbookFactory.create(new ByteArrayInputStream(
                web.getForBytes("/businessStaffBaseInfoExcel/downloadTemplateStaffBaseInfo.do")));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // Two identical rows with the same company and name and an empty mobile cell.
            for (int r = 3; r < 5; r++) {
                Row row = template.getSheetAt(0).createRow(r);
                row.createCell(0).setCellValue(tag + "企业");
                row.createCell(1).setCellValue(tag + "无手机");
                row.createCell(4).setCellValue("");
            }
            template.write(out);
            file = out.toByteArray();
        }
        JSONObject answer = web.upload("/businessStaffBaseInfoExcel/importStaffBaseInfo.do", file, "staff.xlsx", form("flag", true));
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        // With flag true both rows are kept as separate staff records.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_staff_baseinfo WHERE name = ?", Integer.class, tag + "无手机"))
                .isEqualTo(2);
    }

    @Test
    void theMatchingTemplateDownloads() throws Exception {
        try (Workbook template = WorkbookFactory.create(new ByteArrayInputStream(web.getForBytes("/businessStaffBaseInfoExcel/downloadExcel.do")))) {
            // The matching template's first header cell names the mobile column.
            assertThat(template.getSheetAt(0).getRow(0).getCell(0).toString()).contains("手机号码");
        }
    }

    @Test
    void theGroupMembersExportWithTheirArrival() throws Exception {
        Integer arrived = create(tag + "到", mobile());
        Integer absent = create(tag + "缺", mobile());
        jdbc.update("INSERT INTO smdm_team_business (name, number, type, status, create_time) VALUES (?, 23, 1, 1, now())", tag);
        Integer teamId = jdbc.queryForObject("SELECT max(id) FROM smdm_team_business WHERE name = ?", Integer.class, tag);
        // arrived is the master and absent an ordinary member, both for visit number 23.
        jdbc.update("INSERT INTO smdm_team_business_staff_info (team_business_id, staff_info_id, is_master, number) VALUES (?, ?, 1, 23), (?, ?, 0, 23)",
                teamId, arrived, teamId, absent);
        // Clears any visit rows already stored for the two, so that only arrived has a visit for
        // 23.
        jdbc.update("DELETE FROM smdm_business_staff_baseinfo_spectacle_log WHERE staff_baseinfo_id IN (?, ?)", arrived, absent);
        jdbc.update("INSERT INTO smdm_business_staff_baseinfo_spectacle_log (staff_baseinfo_id, numbers) VALUES (?, 23)", arrived);
        List<String> rows = new ArrayList<>();
        try (Workbook exported = WorkbookFactory.create(new ByteArrayInputStream(web.postForBytes("/businessStaffBaseInfoExcel/exportTeamInfo.do",
                form("id", teamId, "exportData", "[{\"name\":\"姓名\",\"value\":\"name\"},{\"name\":\"到场\",\"value\":\"siteStatus\"}]"))))) {
            for (Row row : exported.getSheetAt(0)) {
                // Each row becomes "name status"; a missing cell shows as "null", which matches
                // neither expected string.
                rows.add(row.getCell(0) + " " + row.getCell(1));
            }
        }
        // Arrival shows as 是 for the member with a visit and 否 for the one without.
        assertThat(rows).contains(tag + "到 是", tag + "缺 否");
    }

    @Test
    void exhibitorProspectsAreServedUntilAcknowledgedAndCategoriesListed() {
        // sync.do must serve the row with sync_status 0 and not the one with 1.
        jdbc.update("INSERT INTO smdm_exhibitor_potential (business_name, exhibitor_type, sync_status) VALUES (?, '机床', 0), (?, '机床', 1)",
                tag + "新", tag + "旧");
        Integer fresh = jdbc.queryForObject("SELECT id FROM smdm_exhibitor_potential WHERE business_name = ?", Integer.class, tag + "新");
        JSONArray served = web.get("/exhibitorPotential/sync.do").getJSONArray("data");
        assertThat(served.stream().map(o -> ((JSONObject) o).getString("businessName"))).contains(tag + "新").doesNotContain(tag + "旧");

        // ack.do takes the ids as a comma-separated string; once acknowledged, the prospect is no
        // longer served.
        assertThat(web.post("/exhibitorPotential/ack.do", form("ids", String.valueOf(fresh))).getString("code")).isEqualTo("200");
        assertThat(web.get("/exhibitorPotential/sync.do").getJSONArray("data").stream()
                .map(o -> ((JSONObject) o).getString("businessName"))).doesNotContain(tag + "新");

        // A category inserted directly must show up in the full list.
        jdbc.update("INSERT INTO smdm_exhibitor_classify (name) VALUES (?)", tag);
        assertThat(web.get("/exhibitorClassify/exhibitorClassifyAll.do").getJSONArray("data").stream()
                .map(o -> ((JSONObject) o).getString("name"))).contains(tag);
    }
}
