/*
 * Runs the group staff Excel import end to end against a server on a random port, then checks the
 * answers, the database rows and the files the server returns. Each test builds an .xlsx in memory
 * with sheet() and uploads it with upload(). The tag from signIn is used as both the company name
 * and the staff name, so queries by name find only that test's rows. The complete-sheet test first
 * creates a meeting and posts a card number to the stub service. It then goes on through the
 * registration export, the QR zip export, the mailing export, and the meeting update and delete.
 */
package com.melritra.hiveboot.controller.audience;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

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
 * The group staff Excel import (/teamStaffBaseInfoExcel/importStaffBaseInfo.do): the sheet head must be complete,
 * a master contact is required, complete rows become the group and its members.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TeamStaffImportTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private Environment env;

    private ScopeWeb web;

    /**
     * Unique per test, built from System.nanoTime(); queries by name use it to pick out this
     * test's rows.
     */
    private String tag;

    @BeforeEach
    void signIn() {
        web = new ScopeWeb(rest, jdbc, "groups-import-test", "/teamStaffBaseInfoExcel/importStaffBaseInfo.do",
                "/team/meeting/add", "/team/meeting/findPage", "/team/meeting/update", "/team/meeting/delete", "/team/meeting/export",
                "/teamStaffBaseInfoExcel/export");
        tag = "Imp" + System.nanoTime();
    }

    /** The sheet in the layout the import reads: head in rows 9-12, staff rows from row 14. */
    private byte[] sheet(String company, String[]... staff) throws IOException {
        try (XSSFWorkbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet();
            // Rows 0 to 13 get filler in column A so that getRow(9) to getRow(13) below return a
            // row and not null; staff rows then start at index 14.
            for (int i = 0; i < 14; i++) {
                sheet.createRow(i).createCell(0).setCellValue("head");
            }
            // A null company leaves the cell at row index 9, column index 2 absent; the refusal
            // test depends on that.
            if (company != null) {
                sheet.getRow(9).createCell(2).setCellValue(company);
            }
            sheet.getRow(10).createCell(3).setCellValue("上海市");
            sheet.getRow(10).createCell(5).setCellValue("上海市");
            sheet.getRow(10).createCell(9).setCellValue("浦东新区");
            sheet.getRow(11).createCell(2).setCellValue("世纪大道1号");
            sheet.getRow(12).createCell(2).setCellValue("机械");
            sheet.getRow(13).createCell(2).setCellValue("参观日期");
            int r = 14;
            for (String[] values : staff) {
                Row row = sheet.createRow(r++);
                // Each value lands two columns to the right, so values[0] goes to column C and
                // values[8] to column K; a null entry leaves its cell absent rather than holding
                // an empty string.
                for (int c = 0; c < values.length; c++) {
                    if (values[c] != null) {
                        row.createCell(c + 2).setCellValue(values[c]);
                    }
                }
            }
            workbook.write(out);
            return out.toByteArray();
        }
    }

    private JSONObject upload(byte[] file) {
        return web.upload("/teamStaffBaseInfoExcel/importStaffBaseInfo.do", file, "staff.xlsx", Collections.singletonMap("type", 1));
    }

    /**
     * Eleven digits: 137 plus the last eight decimal digits of System.nanoTime(), zero padded;
     * nanoTime 5000012345678 gives 13712345678, and a remainder of 42 gives 13700000042.
     */
    private String mobile() {
        return "137" + String.format("%08d", System.nanoTime() % 100000000);
    }

    @Test
    void aSheetWithoutCompanyIsRefused() throws IOException {
        // The staff row is filled and only the company cell is empty, so the whole sheet must be
        // refused: no staff row named by the tag may be stored.
        JSONObject answer = upload(sheet(null, new String[]{"5月20日", tag, "dep", "pos", "身份证", "110", mobile(), "a@b.c", null, "是"}));
        assertThat(answer.getString("code")).isNotEqualTo("200");
        assertThat(answer.getString("message")).contains("公司名不能为空");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_staff_baseinfo WHERE name = ?", Integer.class, tag)).isZero();
    }

    @Test
    void aSheetWithoutMasterContactIsRefused() throws IOException {
        // The company is now present and only the last staff value changes, from 是 to 否; neither
        // the group nor the staff row may be kept.
        JSONObject answer = upload(sheet(tag, new String[]{"5月20日", tag, "dep", "pos", "身份证", "110", mobile(), "a@b.c", null, "否"}));
        assertThat(answer.getString("code")).isNotEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_team_business WHERE name = ?", Integer.class, tag)).isZero();
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_staff_baseinfo WHERE name = ?", Integer.class, tag)).isZero();
    }

    @Test
    void aCompleteSheetMakesTheGroupWithCardNumbersMeetingRegistrationsAndQrCodes() throws Exception {
        // nextInt(900000) gives 0 to 899999, so the serial number has six digits, 100000 to
        // 999999; it links the uploaded row to this meeting and finds the meeting again.
        int serialNo = 100000 + ThreadLocalRandom.current().nextInt(900000);
        JSONObject meeting = new JSONObject(Map.of("name", tag + "会", "serialNo", serialNo));
        assertThat(web.postJson("/team/meeting/add", meeting).getString("code")).isEqualTo("200");
        String cardNo = "C" + tag;
        // Posts a one-element list with the card number to /feed/cardNo on the stubs.port port
        // before the upload; later only a non-blank card_no is checked, not this value.
        rest.getRestTemplate().postForObject("http://127.0.0.1:" + env.getProperty("stubs.port") + "/feed/cardNo",
                Collections.singletonList(cardNo), String.class);

        String mobile = mobile();
        // Unlike the refused rows, this one has a different document type and number, the
        // meeting's serial number as values[8], and the last value 是.
        JSONObject answer = upload(sheet(tag, new String[]{"5月20日", tag, "dep", "pos", "护照", "E1", mobile, "a@b.c", String.valueOf(serialNo), "是"}));
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        // The mobile is unique to this test, so the join finds this member's group, master flag
        // and card number; queryForMap fails unless exactly one row matches.
        Map<String, Object> member = jdbc.queryForMap("SELECT t.team_business_id, t.is_master, t.card_no FROM smdm_team_business_staff_info t"
                + " JOIN smdm_business_staff_baseinfo s ON s.id = t.staff_info_id WHERE s.mobile = ?", mobile);
        assertThat(jdbc.queryForObject("SELECT name FROM smdm_team_business WHERE id = ?", String.class, member.get("team_business_id")))
                .isEqualTo(tag);
        assertThat(member.get("is_master")).isEqualTo(1);
        assertThat((String) member.get("card_no")).isNotBlank();

        JSONObject query = new JSONObject(Map.of("serialNo", serialNo, "pageNum", 1, "pageSize", 10));
        // Filtered by serial number, so index 0 is this meeting; applyNum must be 1 for the one
        // uploaded member, and its id is used for the export, update and delete.
        JSONObject row = web.postJson("/team/meeting/findPage", query).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertThat(row.getInteger("applyNum")).isEqualTo(1);
        Integer meetingId = row.getInteger("id");
        try (Workbook registered = WorkbookFactory.create(new ByteArrayInputStream(web.getForBytes("/team/meeting/export?meetingId=" + meetingId)))) {
            assertThat(registered.getSheetAt(0).getRow(1).getCell(0).getStringCellValue()).isEqualTo(tag);
        }

        // exportQrcode answers with a URL in data; the zip is fetched from it, and its first entry
        // must be named after the group and member, here tag-tag.jpg.
        JSONObject zip = web.postJson("/teamStaffBaseInfoExcel/exportQrcode", Map.of("id", member.get("team_business_id")));
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(rest.getRestTemplate().getForObject(zip.getString("data"), byte[].class)))) {
            ZipEntry entry = in.getNextEntry();
            assertThat(entry.getName()).isEqualTo(tag + "-" + tag + ".jpg");
            assertThat(in.readAllBytes()).isNotEmpty();
        }
        // a second member of the same name gets an entry of its own
        jdbc.update("INSERT INTO smdm_business_staff_baseinfo (name, mobile) VALUES (?, ?)", tag, mobile());
        // Links the staff row with the highest id among those named by the tag to the same group
        // under card number T plus tag, giving two members of one name.
        jdbc.update("INSERT INTO smdm_team_business_staff_info (team_business_id, staff_info_id, card_no) SELECT ?, max(id), ? FROM smdm_business_staff_baseinfo WHERE name = ?",
                member.get("team_business_id"), "T" + tag, tag);
        zip = web.postJson("/teamStaffBaseInfoExcel/exportQrcode", Map.of("id", member.get("team_business_id")));
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(rest.getRestTemplate().getForObject(zip.getString("data"), byte[].class)))) {
            assertThat(in.getNextEntry().getName()).isEqualTo(tag + "-" + tag + ".jpg");
            // The second member's entry gets a -2 suffix, while the first keeps its plain name.
            assertThat(in.getNextEntry().getName()).isEqualTo(tag + "-" + tag + "-2.jpg");
        }

        // the badge mailing export lists the members not mailed yet and marks them mailed
        try (Workbook mailing = WorkbookFactory.create(new ByteArrayInputStream(web.getForBytes("/teamStaffBaseInfoExcel/export?type=1")))) {
            boolean listed = false;
            // Scans every row of the first sheet for the mobile in column B; getCell(1) is null on
            // rows without that cell, hence the check before toString.
            for (Row line : mailing.getSheetAt(0)) {
                listed |= line.getCell(1) != null && mobile.equals(line.getCell(1).toString());
            }
            assertThat(listed).isTrue();
        }
        assertThat(jdbc.queryForObject("SELECT t.remark FROM smdm_team_business_staff_info t JOIN smdm_business_staff_baseinfo s"
                + " ON s.id = t.staff_info_id WHERE s.mobile = ?", String.class, mobile)).endsWith("已寄证");

        // Update and delete run last, once nothing else needs the meeting, and both are confirmed
        // directly in smdm_team_meeting.
        assertThat(web.postJson("/team/meeting/update", Map.of("id", meetingId, "name", tag + "改")).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT name FROM smdm_team_meeting WHERE id = ?", String.class, meetingId)).isEqualTo(tag + "改");
        assertThat(web.postJson("/team/meeting/delete", Map.of("id", meetingId)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_team_meeting WHERE id = ?", Integer.class, meetingId)).isZero();
    }
}
