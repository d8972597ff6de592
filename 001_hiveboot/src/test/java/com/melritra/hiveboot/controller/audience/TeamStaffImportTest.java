package com.melritra.hiveboot.controller.audience;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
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

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        web = new ScopeWeb(rest, jdbc, "groups-import-test", "/teamStaffBaseInfoExcel/importStaffBaseInfo.do");
        tag = "Imp" + System.nanoTime();
    }

    /** The sheet in the layout the import reads: head in rows 9-12, staff rows from row 14. */
    private byte[] sheet(String company, String[]... staff) throws IOException {
        try (XSSFWorkbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet();
            for (int i = 0; i < 14; i++) {
                sheet.createRow(i).createCell(0).setCellValue("head");
            }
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

    private String mobile() {
        return "137" + String.format("%08d", System.nanoTime() % 100000000);
    }

    @Test
    void aSheetWithoutCompanyIsRefused() throws IOException {
        JSONObject answer = upload(sheet(null, new String[]{"5月20日", tag, "dep", "pos", "身份证", "110", mobile(), "a@b.c", null, "是"}));
        assertThat(answer.getString("code")).isNotEqualTo("200");
        assertThat(answer.getString("message")).contains("公司名不能为空");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_staff_baseinfo WHERE name = ?", Integer.class, tag)).isZero();
    }

    @Test
    void aSheetWithoutMasterContactIsRefused() throws IOException {
        JSONObject answer = upload(sheet(tag, new String[]{"5月20日", tag, "dep", "pos", "身份证", "110", mobile(), "a@b.c", null, "否"}));
        assertThat(answer.getString("code")).isNotEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_team_business WHERE name = ?", Integer.class, tag)).isZero();
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_staff_baseinfo WHERE name = ?", Integer.class, tag)).isZero();
    }
}
