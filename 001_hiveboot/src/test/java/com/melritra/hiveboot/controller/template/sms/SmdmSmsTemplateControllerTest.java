/*
 * Exercises SMS templates over HTTP on a random port. A template is saved, read back, listed and
 * sent to one mobile, and then the send log row in smdm_sms_log is checked. Templates with missing
 * pieces must be refused with code 500 and a message. Each test gets a fresh ScopeWeb and a
 * template name built from nanoTime, so every lookup by name finds one row.
 */
package com.melritra.hiveboot.controller.template.sms;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * SMS templates through the controller: saved, found, sent to one mobile over the SMS channel.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmSmsTemplateControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        web = new ScopeWeb(rest, jdbc, "sms-test-template", "/smsTemplate/save.do", "/smsTemplate/find.do",
                "/smsTemplate/sendSms.do", "/smsTemplate/smsTemplateList.do");
        tag = "Tpl" + System.nanoTime();
    }

    /**
     * Pairs alternate arguments into a map: an odd count or a non-String key throws, and a
     * repeated key keeps its last value.
     */
    static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    void saveFindAndSendToOneMobile() {
        // ${姓名} is the placeholder that sendSms fills from staffName, as the logged content
        // checked below shows.
        assertThat(web.post("/smsTemplate/save.do", form("name", tag, "content", "${姓名}您好，欢迎参观")).getString("code"))
                .isEqualTo("200");
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_sms_template WHERE name = ?", Integer.class, tag);
        assertThat(web.get("/smsTemplate/find.do?id=" + id).getJSONObject("data").getString("content"))
                .isEqualTo("${姓名}您好，欢迎参观");
        assertThat(web.post("/smsTemplate/smsTemplateList.do", form("name", tag)).getJSONObject("data")
                .getJSONArray("pageData")).isNotEmpty();

        // "139" plus the first eight digits of nanoTime makes an 11-digit mobile. queryForMap
        // below throws unless exactly one log row carries that mobile.
        String mobile = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        JSONObject sent = web.post("/smsTemplate/sendSms.do", form("mobile", mobile, "smsTemplateId", id, "staffName", "张三"));
        assertThat(sent.getString("code")).isEqualTo("200");
        Map<String, Object> log = jdbc.queryForMap("SELECT content, send_status, send_user_id FROM smdm_sms_log WHERE reciever_phone = ?", mobile);
        // The placeholder became 张三, and a bracketed signature was appended after the template
        // text.
        assertThat(log.get("content")).isEqualTo("张三您好，欢迎参观【XYZ示例展会】");
        assertThat(log.get("send_user_id")).isEqualTo(1);
    }

    @Test
    void aTemplateWithAMissingFieldIsRefused() {
        // A template with no name is refused.
        assertThat(web.post("/smsTemplate/save.do", form("content", "no name")).getString("code")).isEqualTo("500");

        // This template is saved with a name but no content. Its answer isn't checked, but the id
        // lookup next throws if nothing was stored.
        web.post("/smsTemplate/save.do", form("name", tag));
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_sms_template WHERE name = ?", Integer.class, tag);
        JSONObject refused = web.post("/smsTemplate/sendSms.do", form("mobile", "13800138000", "smsTemplateId", id));
        assertThat(refused.getString("code")).isEqualTo("500");
        assertThat(refused.getString("message")).isEqualTo("短信内容不能为空");
        // -1 matches no template, so the refusal reports the missing template rather than empty
        // content.
        assertThat(web.post("/smsTemplate/sendSms.do", form("mobile", "13800138000", "smsTemplateId", -1)).getString("message"))
                .isEqualTo("查无此模板。");
    }
}
