/*
 * Exercises the SMS reply path end to end. It posts two replies for a fresh mobile to the stubs
 * server, runs the smsMoHandler job there, then checks the saved rows, the findPage listing and
 * the exported workbook. The table is read only after the job run, since that job is what fetches
 * the replies. The last assertion expects the stub to hold no reply data once the job has run.
 */
package com.melritra.hiveboot.controller.contact;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import stubs.publicservice.MengWangSmsServiceStub;

/**
 * Uplink (MO) replies: put in through the MengWang stand-in's door, fetched from the SMS channel by the smsMoHandler job,
 * then listed and exported through the controller.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmSmsMoControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Port of the separate stubs server, read from the stubs.port property.
     */
    @Value("${stubs.port}")
    private String stubsPort;

    @Autowired
    private MengWangSmsServiceStub mengWang;

    @Test
    void repliesAreFetchedSavedAndListed() throws Exception {
        // Grants only the listing and export URLs, under the permission "sms-test-mo".
        ScopeWeb web = new ScopeWeb(rest, jdbc, "sms-test-mo", "/sms/mo/findPage", "/sms/mo/export");
        // "136" plus a zero-padded 8-digit remainder gives an 11-digit mobile for a non-negative
        // nanoTime.
        String mobile = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        // the replies arrive through the MengWang stand-in's door; the job is run through the executor stand-in
        String stubs = "http://127.0.0.1:" + stubsPort;
        for (String content : new String[]{"收到，谢谢", "几号开展？"}) {
            MultiValueMap<String, String> reply = new LinkedMultiValueMap<>();
            reply.add("mobile", mobile);
            reply.add("content", content);
            // The stub answers with the reply it stored, echoing the mobile.
            assertThat(JSON.parseObject(rest.postForObject(stubs + "/mengwang/mo", reply, String.class)).getString("mobile")).isEqualTo(mobile);
        }

        // Runs the handler by name with an empty param; a code of 200 means the run was accepted.
        assertThat(JSON.parseObject(rest.getForObject(stubs + "/job/run?handler=smsMoHandler&param=", String.class))
                .getInteger("code")).isEqualTo(200);

        // Ordered by id, the two contents appear in the order they were posted.
        assertThat(jdbc.queryForList("SELECT content FROM smdm_sms_mo WHERE mobile = ? ORDER BY id", String.class, mobile))
                .containsExactly("收到，谢谢", "几号开展？");
        Map<String, Object> query = new HashMap<>();
        query.put("mobile", mobile);
        query.put("pageNum", 1);
        query.put("pageSize", 10);
        // findPage takes JSON with the mobile filter and paging, and answers the rows under
        // data.list.
        JSONArray list = web.postJson("/sms/mo/findPage", query).getJSONObject("data").getJSONArray("list");
        assertThat(list).hasSize(2);
        assertThat(list.getJSONObject(0).getString("mobile")).isEqualTo(mobile);
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(web.getForBytes("/sms/mo/export?mobile=" + mobile)))) {
            Sheet sheet = book.getSheetAt(0);
            // getLastRowNum is zero-based: header row 0 plus two data rows gives 2.
            assertThat(sheet.getLastRowNum()).isEqualTo(2);
            assertThat(sheet.getRow(1).getCell(0).getStringCellValue()).isEqualTo(mobile);
            // Row 1 holds the later reply, so the export is expected newest first.
            assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("几号开展？");
        }
        // The stub's reply data is expected to be empty after the job has fetched it.
        assertThat(mengWang.getMo().getData()).isNull();
    }
}
