package com.melritra.hiveboot.controller.contact;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.joneying.common.job.core.handler.IJobHandler;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

import stubs.publicservice.MengWangSmsServiceStub;

/**
 * Uplink (MO) replies: fetched from the SMS channel by the smsMoHandler job, then listed through the controller.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmSmsMoControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ApplicationContext context;

    @Autowired
    private MengWangSmsServiceStub mengWang;

    @Test
    void repliesAreFetchedSavedAndListed() throws Exception {
        ScopeWeb web = new ScopeWeb(rest, jdbc, "sms-test-mo", "/sms/mo/findPage");
        String mobile = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        mengWang.receiveMo(mobile, "收到，谢谢");
        mengWang.receiveMo(mobile, "几号开展？");

        context.getBean("smsMoHandler", IJobHandler.class).execute(null);

        assertThat(jdbc.queryForList("SELECT content FROM smdm_sms_mo WHERE mobile = ? ORDER BY id", String.class, mobile))
                .containsExactly("收到，谢谢", "几号开展？");
        Map<String, Object> query = new HashMap<>();
        query.put("mobile", mobile);
        query.put("pageNum", 1);
        query.put("pageSize", 10);
        JSONArray list = web.postJson("/sms/mo/findPage", query).getJSONObject("data").getJSONArray("list");
        assertThat(list).hasSize(2);
        assertThat(list.getJSONObject(0).getString("mobile")).isEqualTo(mobile);
        assertThat(mengWang.getMo().getData()).isNull();
    }
}
