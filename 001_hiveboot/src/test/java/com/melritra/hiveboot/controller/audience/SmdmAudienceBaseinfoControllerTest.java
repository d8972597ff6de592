/*
 * Drives the audience endpoints over real HTTP on a random port against the local profile's
 * database. Each test checks every answer's code and then reads the tables directly with
 * JdbcTemplate to confirm the effect. Each test gets a fresh AudienceWeb helper and a
 * nanoTime-based tag that is mixed into names and company names, so searches and lookups pick out
 * only that test's rows. Rows the endpoints depend on, such as trades, interests, companies and
 * exhibitions, are inserted straight into the tables, and their ids are read back with max(id) by
 * the tagged name. Upload workbooks are built in memory with POI, and downloaded ones are parsed
 * the same way.
 */
package com.melritra.hiveboot.controller.audience;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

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
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Ordinary audiences through their controllers: create, edit, batch edits, paged search, detail with masked
 * mobile/email, delete, visit log, interest tags, promotion to a core audience, Excel import/export and template, the
 * import of the exhibitors' master contacts.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmAudienceBaseinfoControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private Environment env;

    /**
     * Rebuilt before every test, so no helper state carries from one test to the next.
     */
    private AudienceWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        web = new AudienceWeb(rest, jdbc);
        // "AudT" plus System.nanoTime(), so rows left by earlier runs or other tests don't match
        // this test's tagged searches and max(id) lookups.
        tag = "AudT" + System.nanoTime();
    }

    static String mobile() {
        // Eleven digits: "139" plus a random 0..99,999,999 zero-padded to eight, so 42 gives
        // 13900000042. create() finds the row by this mobile, so a repeated number would make that
        // lookup fail.
        return "139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100_000_000));
    }

    private Integer create(String name, String mobile, String company) {
        Map<String, Object> form = new HashMap<>();
        form.put("name", name);
        form.put("mobile", mobile);
        form.put("email", name.toLowerCase() + "@mail.example");
        form.put("businessName", company);
        form.put("departmentName", "采购部");
        form.put("positionName", "经理");
        form.put("statuts", 1);
        JSONObject answer = web.post("/audienceBaseinfo/save.do", form);
        // The whole answer serves as the assertion's description, so a failed save shows the
        // server's message.
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        // queryForObject throws unless exactly one audience row has this mobile.
        return jdbc.queryForObject("SELECT id FROM smdm_audience_baseinfo WHERE mobile = ?", Integer.class, mobile);
    }

    @Test
    void createEditFindAndDelete() {
        String mobile = mobile();
        Integer id = create("Alice", mobile, tag + "公司");

        Map<String, Object> update = new HashMap<>();
        update.put("id", id);
        update.put("name", "Alice Wang");
        update.put("mobile", mobile);
        update.put("positionName", "总监");
        assertThat(web.post("/audienceBaseinfo/update.do", update).getString("code")).isEqualTo("200");

        JSONObject found = web.post("/audienceBaseinfo/find.do", Map.of("id", id)).getJSONObject("data");
        assertThat(found.getString("name")).isEqualTo("Alice Wang");
        assertThat(found.getString("positionName")).isEqualTo("总监");
        // the detail answer carries the mobile and email masked
        assertThat(found.getString("mobile")).isEqualTo(mobile.substring(0, 3) + "****" + mobile.substring(7));
        // The email was name.toLowerCase() + "@mail.example", so "alice" keeps its first three
        // letters. The mobile check above works the same way: 13912345678 is expected back as
        // 139****5678.
        assertThat(found.getString("email")).isEqualTo("ali****@mail.example");

        assertThat(web.post("/audienceBaseinfo/mobileIsExists.do", Map.of("mobile", mobile)).getBoolean("data")).isTrue();
        // Passing the record's own id makes its mobile count as free, so the existence check skips
        // the record being edited.
        assertThat(web.post("/audienceBaseinfo/mobileIsExists.do", Map.of("mobile", mobile, "id", id)).getBoolean("data")).isFalse();

        assertThat(web.post("/audienceBaseinfo/delete.do", Map.of("id", id)).getString("code")).isEqualTo("200");
        // Delete must remove the row itself, not only flag it.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_audience_baseinfo WHERE id = ?", Integer.class, id)).isZero();
    }

    @Test
    void pagedSearchCountsAllMatchesAndMasksEveryRow() {
        for (int i = 0; i < 3; i++) {
            create("Page" + i, mobile(), tag + "检索公司");
        }
        // This company name lacks "检索", so the search must not count it.
        create("Other", mobile(), tag + "别家");

        Map<String, Object> query = new HashMap<>();
        // Only part of the company name is sent, so the three tagged companies are found by a
        // partial match.
        query.put("businessName", tag + "检索");
        query.put("pageNum", 1);
        query.put("pageSize", 2);
        JSONObject page1 = web.post("/audienceBaseinfo/audienceBaseinfoList.do", query).getJSONObject("data");
        // dataTotal counts every match, not just the page: 3 matches at pageSize 2 give 2 rows on
        // page 1 and the remaining 1 on page 2.
        assertThat(page1.getInteger("dataTotal")).isEqualTo(3);
        assertThat(page1.getJSONArray("pageData")).hasSize(2);
        for (Object row : page1.getJSONArray("pageData")) {
            // Every listed mobile keeps 139 and its last four digits, with the four digits in
            // between starred.
            assertThat(((JSONObject) row).getString("mobile")).matches("139\\*{4}\\d{4}");
        }
        query.put("pageNum", 2);
        JSONObject page2 = web.post("/audienceBaseinfo/audienceBaseinfoList.do", query).getJSONObject("data");
        assertThat(page2.getInteger("dataTotal")).isEqualTo(3);
        assertThat(page2.getJSONArray("pageData")).hasSize(1);
    }

    @Test
    void batchEditsFollowUpCompanyAndLabels() {
        Integer a = create("BatchA", mobile(), tag + "甲");
        Integer b = create("BatchB", mobile(), tag + "乙");
        jdbc.update("INSERT INTO smdm_trade (name) VALUES (?)", tag + "行业");
        // max(id) by the tagged name picks the trade row just inserted.
        Integer tradeId = jdbc.queryForObject("SELECT max(id) FROM smdm_trade WHERE name = ?", Integer.class, tag + "行业");

        assertThat(web.post("/audienceBaseinfo/batchUpdateFollowInfo.do", Map.of("ids", List.of(a, b), "followUpId", 1))
                .getString("code")).isEqualTo("200");
        assertThat(web.post("/audienceBaseinfo/batchUpdateBusinessName.do", Map.of("ids", List.of(a, b), "businessName", tag + "新名"))
                .getString("code")).isEqualTo("200");
        assertThat(web.post("/audienceBaseinfo/batchUpdateLable.do", Map.of("ids", List.of(a, b), "tradeIds", List.of(tradeId), "lableType", 1))
                .getString("code")).isEqualTo("200");

        List<Map<String, Object>> rows = jdbc.queryForList(
                "SELECT follow_up_id, follow_up_name, business_name FROM smdm_audience_baseinfo WHERE id IN (?, ?)", a, b);
        assertThat(rows).allSatisfy(r -> {
            assertThat(r.get("follow_up_id")).isEqualTo(1);
            // The follow-up name is copied from user 1, so this needs a smdm_user row with id 1 in
            // the local database.
            assertThat(r.get("follow_up_name")).isEqualTo(jdbc.queryForObject("SELECT name FROM smdm_user WHERE id = 1", String.class));
            assertThat(r.get("business_name")).isEqualTo(tag + "新名");
        });
        // One trade link for each of the two audiences, two in total.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_audience_baseinfo_trade WHERE trade_id = ? AND baseinfo_id IN (?, ?)",
                Integer.class, tradeId, a, b)).isEqualTo(2);
    }

    @Test
    void visitLogAndInterestTags() {
        Integer id = create("Visitor", mobile(), tag + "观展");
        // The visit row is inserted directly, with visit number 22 and year 2024, so only the read
        // side is tested.
        jdbc.update("INSERT INTO smdm_audience_baseinfo_spectacle_log (audience_baseinfo_id, exhibition_name, numbers, year) VALUES (?, ?, 22, 2024)",
                id, tag + "展");
        // The log endpoint takes the audience id under the key staffId.
        JSONArray log = web.post("/audienceSpectacleLog/queryList.do", Map.of("staffId", id)).getJSONArray("data");
        assertThat(log).hasSize(1);
        assertThat(log.getJSONObject(0).getString("exhibitionName")).isEqualTo(tag + "展");

        jdbc.update("INSERT INTO smdm_interest (interest_name) VALUES (?)", tag + "兴趣");
        Integer interestId = jdbc.queryForObject("SELECT max(id) FROM smdm_interest WHERE interest_name = ?", Integer.class, tag + "兴趣");
        JSONArray all = web.get("/interest/findAll").getJSONArray("data");
        assertThat(all.stream().map(o -> ((JSONObject) o).getString("interestName"))).contains(tag + "兴趣");

        Map<String, Object> update = new HashMap<>();
        update.put("id", id);
        update.put("name", "Visitor");
        update.put("interestIds", List.of(interestId));
        assertThat(web.post("/audienceBaseinfo/update.do", update).getString("code")).isEqualTo("200");
        JSONObject found = web.post("/audienceBaseinfo/find.do", Map.of("id", id)).getJSONObject("data");
        // The update sends the interest ids, and find.do must return exactly that list and nothing
        // more.
        assertThat(found.getJSONArray("interestIds").toJavaList(Integer.class)).containsExactly(interestId);
    }

    @Test
    void promotionToCoreAudience() {
        String mobile = mobile();
        Integer id = create("Promoted", mobile, tag + "晋级公司");
        jdbc.update("INSERT INTO smdm_business_baseinfo (name) VALUES (?)", tag + "核心企业");
        Integer businessId = jdbc.queryForObject("SELECT max(id) FROM smdm_business_baseinfo WHERE name = ?", Integer.class, tag + "核心企业");

        JSONObject answer = web.post("/audienceBaseinfo/audienceToStaff.do",
                Map.of("id", id, "businessId", businessId, "businessName", tag + "核心企业"));
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        // Promotion must create exactly one staff row with the same mobile under the chosen
        // company, and must set the audience's statuts to -1.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_staff_baseinfo WHERE mobile = ? AND business_id = ?",
                Integer.class, mobile, businessId)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT statuts FROM smdm_audience_baseinfo WHERE id = ?", Integer.class, id)).isEqualTo(-1);
    }

    @Test
    void exhibitionMasterContactsAreImportedWithTheirExhibitorsName() {
        Map<String, String> contacts = new HashMap<>();
        // Two exhibitions, each with one contact named by the tag and a fresh mobile. contacts
        // maps each mobile to the exhibition name expected as its business_name.
        for (String exhibition : List.of(tag + "展商甲", tag + "展商乙")) {
            jdbc.update("INSERT INTO smdm_exhibition (name) VALUES (?)", exhibition);
            Integer exhibitionId = jdbc.queryForObject("SELECT max(id) FROM smdm_exhibition WHERE name = ?", Integer.class, exhibition);
            String mobile = mobile();
            jdbc.update("INSERT INTO smdm_exhibition_master_contact (exhibitor_id, name, mobile) VALUES (?, ?, ?)", exhibitionId, tag, mobile);
            contacts.put(mobile, exhibition);
        }
        assertThat(web.get("/audienceBaseinfo/importExhibitionMasterContact").getString("code")).isEqualTo("200");
        // Each contact mobile must yield exactly one audience row, whose company is its
        // exhibition's name; containsExactly also rejects a duplicate import.
        contacts.forEach((mobile, exhibition) -> assertThat(jdbc.queryForList(
                "SELECT business_name FROM smdm_audience_baseinfo WHERE mobile = ? AND name = ?", String.class, mobile, tag))
                .containsExactly(exhibition));
    }

    @Test
    void importRoutesIncompleteRowsToTheUploadedWorkbook() throws Exception {
        String good = mobile();
        // The good row fills thirteen columns and ends with "特殊" in column 12. The bad row has a
        // one-character company and a five-digit mobile.
        byte[] file = workbook(new String[][]{
                {tag + "导入公司", "市场部", "Good", "男", good, "good@mail.example", "专员", "", "", "", "", "", "特殊"},
                {"短", "市场部", "Bad", "女", "12345", "bad@mail.example", "专员"}});
        JSONObject answer = web.upload("/audienceBaseInfoExcel/importAudienceBaseInfo.do", file, "audience.xlsx", Map.of());
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        // The good row is saved, with protection_level 3.
        assertThat(jdbc.queryForObject("SELECT protection_level FROM smdm_audience_baseinfo WHERE mobile = ?", Integer.class, good)).isEqualTo(3);

        String url = answer.getString("data");
        // The answer's data is a download URL on the stub server, whose port comes from the
        // stubs.port property.
        assertThat(url).startsWith("http://127.0.0.1:" + env.getProperty("stubs.port") + "/oss/hive/");
        try (Workbook incomplete = WorkbookFactory.create(new ByteArrayInputStream(web.fetch(url)))) {
            Sheet sheet = incomplete.getSheetAt(0);
            // getLastRowNum is zero-based: 2 means the two header rows plus one failed row, so the
            // good row was left out.
            assertThat(sheet.getLastRowNum()).isEqualTo(2);
            Row bad = sheet.getRow(2);
            assertThat(bad.getCell(2).getStringCellValue()).isEqualTo("Bad");
            // Column 26 collects every reason for the row, here both the short company name and
            // the bad mobile.
            assertThat(bad.getCell(26).getStringCellValue()).contains("公司名至少3个中文字符").contains("手机号码为空或者格式不正确");
        }
    }

    @Test
    void exportMatchAndTemplate() throws Exception {
        String mobile = mobile();
        create("Exported", mobile, tag + "导出公司");

        Map<String, Object> form = new HashMap<>();
        form.put("businessName", tag + "导出");
        // exportData picks the columns in order, so name lands in column 0 and businessName in
        // column 1.
        form.put("exportData", "[{\"name\":\"姓名\",\"value\":\"name\"},{\"name\":\"公司\",\"value\":\"businessName\"}]");
        try (Workbook exported = WorkbookFactory.create(new ByteArrayInputStream(web.postForBytes("/audienceBaseInfoExcel/exportAudienceBaseInfo.do", form)))) {
            Sheet sheet = exported.getSheetAt(0);
            boolean found = false;
            for (Row row : sheet) {
                if (row.getCell(0) != null && "Exported".equals(row.getCell(0).toString())) {
                    // found keeps the result for the last row whose first cell is "Exported", so a
                    // later such row with another company fails the check.
                    found = tag.concat("导出公司").equals(row.getCell(1).toString());
                }
            }
            assertThat(found).isTrue();
        }

        byte[] match = workbook1Col(mobile);
        // A one-column workbook of mobiles, sent with type 1, must match back exactly this
        // audience's id.
        JSONObject matched = web.upload("/audienceBaseInfoExcel/listByExcel.do", match, "match.xlsx", Map.of("type", 1));
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_audience_baseinfo WHERE mobile = ?", Integer.class, mobile);
        assertThat(matched.getJSONArray("data").toJavaList(Integer.class)).containsExactly(id);

        try (Workbook template = WorkbookFactory.create(new ByteArrayInputStream(
                web.postForBytes("/audienceBaseInfoExcel/downloadTemplateAudienceBaseInfo.do", Map.of())))) {
            // Row 1 of the template holds the headers, with the required columns starred.
            assertThat(template.getSheetAt(0).getRow(1).getCell(0).getStringCellValue()).isEqualTo("公司名称*");
            assertThat(template.getSheetAt(0).getRow(1).getCell(4).getStringCellValue()).isEqualTo("手机号码*");
        }
    }

    /** An import workbook: two header rows, then the given rows from column 0. */
    static byte[] workbook(String[][] rows) throws Exception {
        // Row 0 is a note and row 1 a single header cell, so data starts at row 2. Every value
        // becomes a string cell, "" included.
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = wb.createSheet();
            sheet.createRow(0).createCell(0).setCellValue("说明");
            sheet.createRow(1).createCell(0).setCellValue("公司名称*");
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r + 2);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
            return out.toByteArray();
        }
    }

    static byte[] workbook1Col(String value) throws Exception {
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = wb.createSheet();
            // The header goes in row 0 and the one value in row 1.
            sheet.createRow(0).createCell(0).setCellValue("手机号码");
            sheet.createRow(1).createCell(0).setCellValue(value);
            wb.write(out);
            return out.toByteArray();
        }
    }
}
