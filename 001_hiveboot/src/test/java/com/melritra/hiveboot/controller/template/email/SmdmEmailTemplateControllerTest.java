/*
 * Exercises the email template endpoints against a server on a random port. Templates are saved
 * through save.do and found by max id among rows of the tag name that have a send id, and a file
 * upload must come back as a URL whose content can be fetched. One test sends a file template to
 * one address and checks its log row. Another binds a template to a mailing, has the injected
 * email service record sends, a bounce, opens and a click for it, and checks the percentages the
 * statistics endpoint computes from them.
 */
package com.melritra.hiveboot.controller.template.email;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

import stubs.publicservice.WebPowerEmailServiceStub;

/**
 * Email templates through the controllers: the file upload to storage, a template found and sent to one address,
 * the WebPower mailing of a template and its statistics computed from what the mailing recorded.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmEmailTemplateControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Records sends, bounces, opens and clicks per mailing id, which the statistics endpoints
     * read.
     */
    @Autowired
    private WebPowerEmailServiceStub webPower;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        // A fresh ScopeWeb per test, built from the label and the template and mailing paths.
        web = new ScopeWeb(rest, jdbc, "sms-test-email-template", "/emailTemplate/upload.do", "/emailTemplate/find.do",
                "/emailTemplate/save.do", "/emailTemplate/getTotalByTemplateId.do", "/emailTemplate/emailTemplateList.do",
                "/emailTemplateWebpower/save.do", "/emailTemplateWebpower/sendEmail.do", "/emailTemplateWebpower/emailOpenTotal.do");
        tag = "Mail" + System.nanoTime();
    }

    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A template saved through save.do (which gives it one of the configured send ids). */
    private int template(int type, String content, String fileUrl) {
        Map<String, Object> form = form("name", tag, "subject", "邀请函" + tag, "fromName", "Expo", "type", type, "marketing", 2);
        form.put(type == 1 ? "content" : "fileUrl", type == 1 ? content : fileUrl);
        assertThat(web.post("/emailTemplate/save.do", form).getString("code")).isEqualTo("200");
        return jdbc.queryForObject("SELECT max(id) FROM smdm_email_template WHERE name = ? AND send_id IS NOT NULL", Integer.class, tag);
    }

    @Test
    void uploadFindAndSendToOneAddress() {
        byte[] html = ("<html><body>" + tag + "</body></html>").getBytes(StandardCharsets.UTF_8);
        // The file name carries a directory part, yet the returned URL must end in just
        // "/invite.html" under the template folder, and fetching it must return the uploaded body.
        JSONObject uploaded = web.upload("/emailTemplate/upload.do", html, "a/invite.html", form());
        String url = uploaded.getString("data");
        assertThat(url).contains("hive/template/").endsWith("/invite.html");
        assertThat(rest.getForObject(url, String.class)).contains(tag);

        // Type 2, a file template pointing at the uploaded URL; find must return that same URL.
        int id = template(2, null, url);
        JSONObject found = web.get("/emailTemplate/find.do?id=" + id).getJSONObject("data");
        assertThat(found.getString("subject")).isEqualTo("邀请函" + tag);
        assertThat(found.getString("fileUrl")).isEqualTo(url);

        String address = tag.toLowerCase() + "@example.com";
        // A single-address send; its log row, found by the address, must have send_status 1.
        assertThat(web.post("/emailTemplateWebpower/sendEmail.do", form("recieverEmail", address, "recieverName", "Li", "templateId", id))
                .getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT send_status FROM smdm_email_log WHERE reciever_email = ?", Integer.class, address))
                .isEqualTo(1);
    }

    @Test
    void mailingStatisticsComeFromWhatTheMailingRecorded() {
        int id = template(1, "<p>hello</p>", null);
        // The last nine digits of nanoTime, below 1,000,000,000, so the cast to int cannot
        // overflow.
        int mailingId = (int) (System.nanoTime() % 1_000_000_000);
        // Binds the mailing id to the template; before anything is recorded for it, the statistics
        // answer the no-report message.
        assertThat(web.post("/emailTemplateWebpower/save.do", form("templateId", id, "type", 2, "webpowerMailingId", mailingId,
                "webpowerMailingName", tag)).getString("code")).isEqualTo("200");
        assertThat(web.post("/emailTemplate/getTotalByTemplateId.do", form("templateId", id, "type", 2)).getString("message"))
                .isEqualTo("未查询到此邮件统计报告");

        // Four sends, with d hard-bounced: 3 of 4 accepted = 75.0% and 1 of 4 bounced = 25.0%.
        // Opens and clicks are over the 3 accepted: 2 opens = 66.7% and 1 click = 33.3%.
        for (String who : new String[]{"a", "b", "c", "d"}) {
            webPower.send(mailingId, who + "@example.com");
        }
        webPower.bounce(mailingId, "d@example.com", true);
        webPower.open(mailingId, "a@example.com");
        webPower.open(mailingId, "b@example.com");
        webPower.click(mailingId, "a@example.com");
        JSONObject stats = web.post("/emailTemplate/getTotalByTemplateId.do", form("templateId", id, "type", 2)).getJSONObject("data");
        assertThat(stats.getInteger("totalSent")).isEqualTo(4);
        assertThat(stats.getInteger("totalAccepted")).isEqualTo(3);
        assertThat(stats.getString("totalAcceptedPercentages")).isEqualTo("75.0%");
        assertThat(stats.getString("hardbouncesPercentages")).isEqualTo("25.0%");
        assertThat(stats.getString("uniqueOpensPercentages")).isEqualTo("66.7%");
        assertThat(stats.getString("totalClickthroughsPercentages")).isEqualTo("33.3%");

        // the open statistics of the mailing, as the channel counts them
        JSONObject opens = web.post("/emailTemplateWebpower/emailOpenTotal.do", form("mailingId", mailingId)).getJSONArray("data").getJSONObject(0);
        // The per-mailing counts are the raw numbers behind the percentages above: 4 sent, 3
        // accepted, 2 unique opens, 1 click.
        assertThat(opens.getInteger("totalSent")).isEqualTo(4);
        assertThat(opens.getInteger("totalAccepted")).isEqualTo(3);
        assertThat(opens.getInteger("uniqueOpens")).isEqualTo(2);
        assertThat(opens.getInteger("totalClickthroughs")).isEqualTo(1);
    }

    @Test
    void aTemplateWithoutItsSenderIsRefused() {
        // A form with only a name and subject, with no sender name, type or content, must be
        // refused with code 500.
        assertThat(web.post("/emailTemplate/save.do", form("name", tag, "subject", "s")).getString("code")).isEqualTo("500");
    }
}
