/*
 * Drives the overseas audience endpoints over real HTTP against a server on a random port with the
 * "local" profile, then checks each result both in the JSON answer and in the database through
 * JdbcTemplate. Every test gets a fresh web helper and a tag built from System.nanoTime, which
 * goes into e-mails and company names so that filters and counts see just the rows this test made.
 * The create helper posts a save form and reads the new id back by e-mail, and the tests pass
 * those ids to the update, search, batch, delete and match calls. Excel files are built in memory
 * with POI, uploaded, and any workbook that comes back is parsed again with WorkbookFactory.
 */
package com.melritra.hiveboot.controller.audience;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
 * Overseas (EN) audiences through their controllers: create, edit, email check, paged search, detail, batch edits,
 * delete, Excel import (incomplete rows uploaded), export and template, match by an Excel of e-mails.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmAbroadAudienceBaseinfoControllerTest {

    /**
     * Bound by Spring Boot to the random port the test server listens on, so relative paths reach
     * the application under test.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Used both to read ids back after a create and to check stored columns the JSON answers do
     * not show.
     */
    @Autowired
    private JdbcTemplate jdbc;

    private AudienceWeb web;

    /**
     * Unique per test, which keeps expected counts exact, for example dataTotal of 2 for the
     * "GmbH" company holds even when earlier runs left rows behind.
     */
    private String tag;

    /**
     * Runs before every test, so no helper or tag is shared between tests.
     */
    @BeforeEach
    void signIn() {
        web = new AudienceWeb(rest, jdbc);
        tag = "abr" + System.nanoTime();
    }

    private Integer create(String first, String company) {
        Map<String, Object> form = new HashMap<>();
        form.put("firstName", first);
        form.put("lastName", "Smith");
        form.put("email", first.toLowerCase() + tag + "@mail.example");
        form.put("company", company);
        form.put("countryName", "Germany");
        form.put("status", 1);
        JSONObject answer = web.post("/v2/abroadAudienceBaseinfo/save.do", form);
        // The whole answer is attached to the assertion, so a failed save shows the server's
        // message.
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        return jdbc.queryForObject("SELECT id FROM smdm_abroad_audience_baseinfo WHERE email = ?", Integer.class,
                first.toLowerCase() + tag + "@mail.example");
    }

    @Test
    void createEditSearchAndDelete() {
        // Anna and Bert share one company and Carl gets another, so the company filter further
        // down matches exactly two rows.
        Integer a = create("Anna", tag + " GmbH");
        Integer b = create("Bert", tag + " GmbH");
        create("Carl", tag + " Ltd");

        // The update form carries just the id and the changed fields; the find call then confirms
        // both changes were stored.
        Map<String, Object> update = new HashMap<>();
        update.put("id", a);
        update.put("firstName", "Anna-Lena");
        update.put("position", "Buyer");
        assertThat(web.post("/v2/abroadAudienceBaseinfo/update.do", update).getString("code")).isEqualTo("200");
        JSONObject found = web.post("/v2/abroadAudienceBaseinfo/find.do", Map.of("id", a)).getJSONObject("data");
        assertThat(found.getString("firstName")).isEqualTo("Anna-Lena");
        assertThat(found.getString("position")).isEqualTo("Buyer");

        // The same e-mail counts as existing for a new record but not when the record's own id is
        // sent, so editing a record does not clash with itself.
        assertThat(web.post("/v2/abroadAudienceBaseinfo/emailIsExists.do", Map.of("email", "anna" + tag + "@mail.example")).getBoolean("data")).isTrue();
        assertThat(web.post("/v2/abroadAudienceBaseinfo/emailIsExists.do", Map.of("email", "anna" + tag + "@mail.example", "id", a)).getBoolean("data")).isFalse();

        // With two matches and a page size of 1, dataTotal still reports 2 while pageData holds
        // one row.
        Map<String, Object> query = new HashMap<>();
        query.put("company", tag + " GmbH");
        query.put("pageNum", 1);
        query.put("pageSize", 1);
        JSONObject page = web.post("/v2/abroadAudienceBaseinfo/audienceBaseinfoList.do", query).getJSONObject("data");
        assertThat(page.getInteger("dataTotal")).isEqualTo(2);
        assertThat(page.getJSONArray("pageData")).hasSize(1);

        // The follow-up owner is set on both ids in one call and checked straight in the table
        // rather than through the API.
        assertThat(web.post("/v2/abroadAudienceBaseinfo/batchUpdateFollowInfo.do", Map.of("ids", List.of(a, b), "followUpId", 1))
                .getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_abroad_audience_baseinfo WHERE follow_up_id = 1 AND id IN (?, ?)",
                Integer.class, a, b)).isEqualTo(2);

        // Delete takes a list of ids under the key "id"; afterwards neither row is left.
        assertThat(web.post("/v2/abroadAudienceBaseinfo/delete.do", Map.of("id", List.of(a, b))).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_abroad_audience_baseinfo WHERE id IN (?, ?)", Integer.class, a, b)).isZero();
    }

    @Test
    void excelOfEmailsMatchesTheirAudiences() throws Exception {
        // Three audiences are made but the sheet lists two e-mails, so Fritz must not be in the
        // answer.
        Integer a = create("Dora", tag + " Match");
        Integer b = create("Emil", tag + " Match");
        create("Fritz", tag + " Match");
        byte[] file;
        // Both resources are closed by try-with-resources; the bytes are copied out before the
        // stream closes.
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = wb.createSheet();
            // Row 0 is a header and rows 1 and 2 hold the e-mails to match.
            sheet.createRow(0).createCell(0).setCellValue("Email");
            sheet.createRow(1).createCell(0).setCellValue("dora" + tag + "@mail.example");
            sheet.createRow(2).createCell(0).setCellValue("emil" + tag + "@mail.example");
            wb.write(out);
            file = out.toByteArray();
        }
        JSONObject answer = web.upload("/v2/abroadAudienceBaseInfoExcel/listByExcel.do", file, "match.xlsx", Map.of());
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        // Order of the returned ids is not asserted, only which ids come back.
        assertThat(answer.getJSONArray("data").toJavaList(Integer.class)).containsExactlyInAnyOrder(a, b);
    }

    @Test
    void importUploadsIncompleteRowsAndExportAndTemplate() throws Exception {
        String goodEmail = "good" + tag + "@mail.example";
        byte[] file;
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = wb.createSheet();
            // Rows 0 to 3 are header filler, so the data rows begin at index 4.
            for (int r = 0; r < 4; r++) {
                sheet.createRow(r).createCell(0).setCellValue("header " + r);
            }
            // Each row has 14 text cells with the e-mail at index 7; the second row's e-mail has
            // no at sign and must be left out of the import.
            String[][] rows = {
                    {tag + " Import", "Good", "Row", "0", "Sales", "Buyer", "France", goodEmail, "", "", "", "0", "", "2024"},
                    {tag + " Import", "Bad", "Row", "1", "Sales", "Buyer", "France", "no-at-sign", "", "", "", "0", "", ""}};
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(4 + r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
            file = out.toByteArray();
        }
        JSONObject answer = web.upload("/v2/abroadAudienceBaseInfoExcel/importAudienceBaseInfo.do", file, "abroad.xlsx", Map.of());
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        // The valid row lands in the table exactly once even though the file also held a bad row.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_abroad_audience_baseinfo WHERE email = ?", Integer.class, goodEmail)).isEqualTo(1);
        // The answer's data value is passed to fetch and the returned bytes are read as a workbook
        // holding the rows that were not imported.
        try (Workbook incomplete = WorkbookFactory.create(new ByteArrayInputStream(web.fetch(answer.getString("data"))))) {
            Sheet sheet = incomplete.getSheetAt(0);
            boolean reason = false;
            // Every row is scanned; a row whose second cell is "Bad" must carry the expected
            // Chinese reason text in cell index 16.
            for (Row row : sheet) {
                if (row.getCell(1) != null && "Bad".equals(row.getCell(1).toString())) {
                    reason = row.getCell(16).toString().contains("邮箱为空或者格式不正确");
                }
            }
            assertThat(reason).isTrue();
        }

        Map<String, Object> form = new HashMap<>();
        form.put("company", tag + " Import");
        // exportData is a JSON array of name/value pairs choosing the columns; one Email column
        // mapped to the email field puts e-mails in column 0 of the export.
        form.put("exportData", "[{\"name\":\"Email\",\"value\":\"email\"}]");
        try (Workbook exported = WorkbookFactory.create(new ByteArrayInputStream(
                web.postForBytes("/v2/abroadAudienceBaseInfoExcel/exportAudienceBaseInfo.do", form)))) {
            boolean found = false;
            for (Row row : exported.getSheetAt(0)) {
                // The |= keeps found true once any exported row holds the imported e-mail.
                found |= row.getCell(0) != null && goodEmail.equals(row.getCell(0).toString());
            }
            assertThat(found).isTrue();
        }

        try (Workbook template = WorkbookFactory.create(new ByteArrayInputStream(
                web.postForBytes("/v2/abroadAudienceBaseInfoExcel/downloadTemplateAudienceBaseInfo.do", Map.of())))) {
            // The template's third row names column index 7 "Email *", the same index where this
            // test's import rows put the e-mail.
            assertThat(template.getSheetAt(0).getRow(2).getCell(7).getStringCellValue()).isEqualTo("Email *");
        }
    }

    @Test
    void theMatchingTemplateDownloads() throws Exception {
        // The matching template is fetched with GET and must be a workbook with a single sheet.
        try (Workbook template = WorkbookFactory.create(new ByteArrayInputStream(web.getForBytes("/v2/abroadAudienceBaseInfoExcel/downloadExcel.do")))) {
            assertThat(template.getNumberOfSheets()).isEqualTo(1);
        }
    }
}
