/*
 * Drives the three pre-registration intake endpoints end to end. Each test loads records into a
 * stub feed server over plain HTTP and calls a sync endpoint as the signed-in admin. It then reads
 * the database directly, and the stub's acknowledgement list, to see what was stored and
 * confirmed. Mobiles, emails, ids and trade names are drawn fresh in each test, so queries by them
 * find only that run's rows. Every sync call has to come after put, because the endpoints read
 * whatever the feed holds at that moment.
 */
package com.melritra.hiveboot.controller;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.audience.AudienceWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.web.client.RestTemplate;

/**
 * Manual pre-registration intake: the CN, ITES-EN and ITES-CN feeds (stand-in stubs.feed) are pulled through the
 * controllers, the audiences are upserted (by mobile, or by email for overseas ones) with their trade label, and
 * what was taken is acknowledged.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SyncPreRegisterControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private Environment env;

    private AudienceWeb web;

    /**
     * This is a plain RestTemplate, not the TestRestTemplate, because the feed URLs are absolute
     * and point at the stub's port rather than the application's. Its default error handling
     * throws on a 4xx or 5xx answer, which stops the test.
     */
    private final RestTemplate feed = new RestTemplate();

    @BeforeEach
    void signIn() {
        // A new AudienceWeb for each test grants the audience URLs again and signs in again, so
        // every test runs on a fresh session.
        web = new AudienceWeb(rest, jdbc);
    }

    private String feedUrl(String path) {
        return "http://127.0.0.1:" + env.getProperty("stubs.port") + "/feed/" + path;
    }

    private void put(String feedName, Object records) {
        // The sync path is sent a DELETE first, and then the records are POSTed to it as a JSON
        // array. The tests rely on the feed then serving exactly these records, down to the empty
        // list.
        feed.delete(feedUrl(feedName + "/sync"));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        feed.exchange(feedUrl(feedName + "/sync"), HttpMethod.POST, new HttpEntity<>(JSON.toJSONString(records), headers), String.class);
    }

    private List<String> acks(String feedName) {
        // Returns the ids the application acknowledged to this feed, parsed as strings, so numeric
        // ids are compared as text via String.valueOf.
        return JSON.parseArray(feed.getForObject(feedUrl(feedName + "/acks"), String.class), String.class);
    }

    /**
     * Finds or creates a trade row and returns its id. With no code, it reuses the lowest id that
     * already has this name and inserts only when there is none; for example, rows 4 and 9 with
     * the same name give 4 and no insert. With a code, it always inserts, and max(id) for the name
     * then returns the row just added.
     */
    private Integer trade(String table, String name, String code) {
        if (code == null) {
            // The table name is spliced into the SQL text because JDBC binds only values, not
            // identifiers. Callers pass fixed table names.
            List<Integer> known = jdbc.queryForList("SELECT id FROM " + table + " WHERE name = ? ORDER BY id", Integer.class, name);
            if (!known.isEmpty()) {
                return known.get(0);
            }
            jdbc.update("INSERT INTO " + table + " (name) VALUES (?)", name);
        } else {
            jdbc.update("INSERT INTO " + table + " (name, code) VALUES (?, ?)", name, code);
        }
        return jdbc.queryForObject("SELECT max(id) FROM " + table + " WHERE name = ?", Integer.class, name);
    }

    /**
     * Builds an 11-digit mobile: 137 followed by a zero-padded draw below 100,000,000, so a draw
     * of 42 gives 13700000042. The draw is random, so a rerun rarely meets rows an earlier run
     * left behind.
     */
    static String mobile() {
        return "137" + String.format("%08d", ThreadLocalRandom.current().nextInt(100_000_000));
    }

    @Test
    void cnFeedUpsertsByMobileAndLabelsTheTrade() {
        // The trade is seeded by name only. The check below uses contains rather than
        // containsExactly, so other labels stored for the same audience do not fail it.
        trade("smdm_trade", "金属加工/精密零件制造/机加工", null);
        String mobile = mobile();
        JSONObject record = new JSONObject();
        record.put("uniqueNo", "U" + mobile);
        record.put("name", "张三");
        record.put("phone", mobile);
        record.put("comFullName", "第一公司");
        record.put("department", "技术部");
        record.put("position", "工程师");
        record.put("questionContent", "[{\"answer\":\"7,1\"}]");
        put("audience", List.of(record));
        assertThat(web.get("/syncPre/sync.do?date=2026-01-01").getString("code")).isEqualTo("200");

        Integer id = jdbc.queryForObject("SELECT id FROM smdm_audience_baseinfo WHERE mobile = ?", Integer.class, mobile);
        assertThat(jdbc.queryForList("SELECT trade_name FROM smdm_audience_baseinfo_trade WHERE baseinfo_id = ?", String.class, id))
                .contains("金属加工/精密零件制造/机加工");

        // the same mobile again: the record is updated, not added
        record.put("comFullName", "第二公司");
        record.put("questionContent", "[{\"answer\":\"7\"}]");
        put("audience", List.of(record));
        assertThat(web.get("/syncPre/sync.do?date=2026-01-02").getString("code")).isEqualTo("200");
        // Selecting by mobile and expecting a single row with the first id proves the second sync
        // updated that row. It also shows business_name taken from comFullName and source_name set
        // to a fixed value.
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT id, business_name, source_name FROM smdm_audience_baseinfo WHERE mobile = ?", mobile);
        assertThat(rows).hasSize(1);
        assertThat(rows.get(0).get("id")).isEqualTo(id);
        assertThat(rows.get(0).get("business_name")).isEqualTo("第二公司");
        assertThat(rows.get(0).get("source_name")).isEqualTo("官网预登记");

        // an empty feed answers failure
        put("audience", List.of());
        // An empty feed must give a non-200 code; any other code passes.
        assertThat(web.get("/syncPre/sync.do?date=2026-01-03").getString("code")).isNotEqualTo("200");
    }

    /**
     * Rows created through the audience save page must be matched by mobile when the feed brings
     * the same mobiles. After the sync each mobile still has exactly one row, now carrying the
     * feed's company name.
     */
    @Test
    void audiencesSavedThroughTheirPageAreFoundByMobileAndNotAddedAgain() {
        List<String> mobiles = List.of(mobile(), mobile());
        List<JSONObject> records = new ArrayList<>();
        for (String mobile : mobiles) {
            assertThat(web.post("/audienceBaseinfo/save.do", Map.of("name", "王五", "mobile", mobile)).getString("code")).isEqualTo("200");
            assertThat(web.post("/audienceBaseinfo/mobileIsExists.do", Map.of("mobile", mobile)).getBoolean("data")).isTrue();
            JSONObject record = new JSONObject();
            record.put("uniqueNo", "U" + mobile);
            record.put("name", "王五");
            record.put("phone", mobile);
            record.put("comFullName", "预登记公司");
            records.add(record);
        }
        put("audience", records);
        assertThat(web.get("/syncPre/sync.do?date=2026-01-04").getString("code")).isEqualTo("200");
        // containsExactly with a single value checks both the company name and that no second row
        // was added.
        for (String mobile : mobiles) {
            assertThat(jdbc.queryForList("SELECT business_name FROM smdm_audience_baseinfo WHERE mobile = ?", String.class, mobile))
                    .containsExactly("预登记公司");
        }
    }

    @Test
    void itesEnglishFeedUpsertsByEmailAndAcknowledgesTheCards() {
        trade("smdm_trade_en", "Automobile, motorcycle and parts manufacturing", null);
        // nanoTime makes the email and the card number unique to this run.
        String email = "en" + System.nanoTime() + "@mail.example";
        String cardNo = "C" + System.nanoTime();
        JSONObject record = new JSONObject();
        record.put("cardNo", cardNo);
        record.put("firstName", "John");
        record.put("lastName", "Doe");
        record.put("email", email);
        record.put("company", "Doe Inc");
        record.put("country", "USA");
        record.put("question", List.of(Map.of("key", 1, "values", List.of(1)), Map.of("key", 2, "values", List.of(2)),
                Map.of("key", 3, "values", List.of(999, 1020))));
        put("itesAbroad", List.of(record));

        assertThat(web.get("/syncItesPre/sync.do").getString("code")).isEqualTo("200");
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_abroad_audience_baseinfo WHERE email = ?", Integer.class, email);
        assertThat(jdbc.queryForList("SELECT trade_name FROM smdm_abroad_audience_baseinfo_trade WHERE baseinfo_id = ?", String.class, id))
                .containsExactly("Automobile, motorcycle and parts manufacturing");
        assertThat(acks("itesAbroad")).containsExactly(cardNo);

        // acknowledged records are not served again; a new card for the same email updates the same row
        record.put("cardNo", cardNo + "b");
        record.put("company", "Doe Holding");
        put("itesAbroad", List.of(record));
        assertThat(web.get("/syncItesPre/sync.do").getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForList("SELECT company FROM smdm_abroad_audience_baseinfo WHERE email = ?", String.class, email))
                .containsExactly("Doe Holding");
        // After the second sync the acks hold only the new card number, not both.
        assertThat(acks("itesAbroad")).containsExactly(cardNo + "b");
    }

    @Test
    void itesChineseFeedUpsertsByMobileLabelsByTradeCodeAndAcknowledgesTheIds() {
        // The code lies between 100,000 and 800,099,999, so Integer.valueOf below stays within
        // int. The trade name embeds the code, so reruns rarely share the name.
        String code = String.valueOf(100_000 + ThreadLocalRandom.current().nextInt(800_000_000));
        Integer tradeId = trade("smdm_trade", "ITES行业" + code, code);
        String mobile = mobile();
        // remoteId is at least 1 and below 1,000,000,000, so remoteId + 1 also stays within int.
        int remoteId = ThreadLocalRandom.current().nextInt(1, 1_000_000_000);
        JSONObject record = new JSONObject();
        record.put("id", remoteId);
        record.put("name", "李四");
        record.put("sex", 1);
        record.put("mobile", mobile);
        record.put("company", "ITES公司");
        record.put("createTime", "2026-03-04 05:06:07");
        record.put("question", List.of(Map.of("key", 3, "values", List.of(Integer.valueOf(code)))));
        JSONObject noMobile = new JSONObject();
        noMobile.put("id", remoteId + 1);
        noMobile.put("name", "无手机");
        put("ites", List.of(record, noMobile));

        assertThat(web.get("/syncItesPre/syncItes.do").getString("code")).isEqualTo("200");
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_audience_baseinfo WHERE mobile = ?", Integer.class, mobile);
        // The source must name the Chinese feed, and the trade link must be exactly the seeded id,
        // reached through the code in the question answer.
        assertThat(jdbc.queryForObject("SELECT pre_regist_source FROM smdm_audience_baseinfo WHERE id = ?", String.class, id))
                .isEqualTo("itesChina");
        assertThat(jdbc.queryForList("SELECT trade_id FROM smdm_audience_baseinfo_trade WHERE baseinfo_id = ?", Integer.class, id))
                .containsExactly(tradeId);
        // only the stored record is acknowledged; the one without a mobile stays in the feed
        assertThat(acks("ites")).containsExactly(String.valueOf(remoteId));
    }
}
