/*
 * Exercises the staff pool endpoints end to end against a server on a random port, and checks
 * results both through the JSON answers and straight in the database through JdbcTemplate. Before
 * each test, signIn builds a fresh ScopeWeb and a nanoTime-based tag, so rows a test creates can
 * be found by name or business name without meeting rows from earlier runs. The pool helper saves
 * one row through the save endpoint and reads its id back by name. The tests then list, edit and
 * remove rows, move them into audience or staff records, scan a card, and follow the sign-in
 * redirects one hop at a time.
 */
package com.melritra.hiveboot.controller.staffpool;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * The data pool through its controller: list and edit pool rows, the WeChat sign-in round trip, scan a card, move rows
 * into audience records (also by mobile).
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmPreStaffBaseInfoControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @LocalServerPort
    private int port;

    /**
     * Port of the separate stub server, read from configuration; the sign-in test registers a
     * member there before following the redirects.
     */
    @Value("${stubs.port}")
    private String stubsPort;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        // Rebuilt before every test from the label and the endpoint paths the tests call, so no
        // test reuses another's ScopeWeb.
        web = new ScopeWeb(rest, jdbc, "label-test-pool", "/staffpool/savePreStaff.do", "/staffpool/modifyPreStaff.do",
                "/staffpool/perStaffListByPage.do", "/staffpool/findSmdmPreStaffById.do", "/staffpool/removePreStaff.do",
                "/staffpool/batchRemovePreStaff.do", "/staffpool/transferDataToAudience.do", "/staffpool/transferDataToStaff.do",
                "/staffpool/preToAudienceByMobile.do");
        // Unique per test, so lookups by name, business name or name prefix only see this test's
        // rows.
        tag = "Pool" + System.nanoTime();
    }

    /**
     * Pairs alternate key, value: form("id", 5, "name", "x") gives {id=5, name=x}. An odd count
     * fails on kv[i + 1], a non-String key fails the cast, and a repeated key keeps its last
     * value.
     */
    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Saves a complete row with status 1 and trade ids "3,7", which the move test later expects to
     * find as the audience trade_label, and answers the new row's id.
     */
    private Integer pool(String name, String mobile) {
        JSONObject answer = web.post("/staffpool/savePreStaff.do", form("name", name, "mobile", mobile, "email", name + "@mail.example",
                "businessName", tag + "公司", "statuts", 1, "tradeIds", "3,7"));
        // The as(...) puts the whole answer into the failure message, so a refused save shows why.
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        // queryForObject throws unless exactly one row has this name, so each name may be pooled
        // only once per test.
        return jdbc.queryForObject("SELECT id FROM smdm_pre_staff_base_info WHERE name = ?", Integer.class, name);
    }

    @Test
    void listEditAndRemovePoolRows() {
        Integer id = pool(tag, "13700000001");
        assertThat(web.post("/staffpool/modifyPreStaff.do", form("id", id, "name", tag, "positionName", "经理")).getString("code"))
                .isEqualTo("200");
        // The business name filter carries the unique tag, so the first row of the page is the row
        // just edited.
        JSONObject page = web.get("/staffpool/perStaffListByPage.do?businessName=" + tag + "公司");
        JSONObject row = page.getJSONObject("data").getJSONArray("pageData").getJSONObject(0);
        assertThat(row.getString("positionName")).isEqualTo("经理");
        assertThat(web.get("/staffpool/findSmdmPreStaffById.do?id=" + id).getJSONObject("data").getString("name")).isEqualTo(tag);
        // A batch remove with a single id; the count check after it shows the row is deleted
        // rather than only flagged.
        assertThat(web.post("/staffpool/batchRemovePreStaff.do", form("id", id)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_pre_staff_base_info WHERE id = ?", Integer.class, id)).isZero();
        // A save with nothing but a mobile must be refused with code 500.
        assertThat(web.post("/staffpool/savePreStaff.do", form("mobile", "1")).getString("code")).isEqualTo("500");
    }

    @Test
    void moveAPoolRowIntoAnAudienceRecord() {
        // Builds "136" plus the last eight digits of nanoTime, zero padded: for nanoTime
        // 123456789012 the remainder is 56789012, giving 13656789012. The audience lookup below
        // uses queryForMap, which needs exactly one row for this mobile.
        String mobile = "136" + String.format("%08d", System.nanoTime() % 100_000_000L);
        Integer id = pool(tag, mobile);
        // The pool ids go in as a comma-wrapped list, here a single id.
        JSONObject answer = web.post("/staffpool/transferDataToAudience.do", form("preIds", "," + id + ","));
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        Map<String, Object> audience = jdbc.queryForMap("SELECT name, business_name, trade_label FROM smdm_audience_baseinfo WHERE mobile = ?", mobile);
        assertThat(audience).containsEntry("name", tag).containsEntry("business_name", tag + "公司").containsEntry("trade_label", "3,7");
        // After the move, the source pool row is kept and its statuts is set to -1.
        assertThat(jdbc.queryForObject("SELECT statuts FROM smdm_pre_staff_base_info WHERE id = ?", Integer.class, id)).isEqualTo(-1);
    }

    @Test
    void rowsSavedThroughThePoolAreMovedByMobile() {
        // Two mobiles with different prefixes, each taken from its own nanoTime call; each is
        // saved and moved in turn.
        for (String mobile : List.of("135" + String.format("%08d", System.nanoTime() % 100_000_000L),
                "134" + String.format("%08d", System.nanoTime() % 100_000_000L))) {
            assertThat(web.post("/staffpool/savePreStaff.do", form("name", tag + mobile, "mobile", mobile, "businessName", tag + "公司"))
                    .getString("code")).isEqualTo("200");
            assertThat(web.post("/staffpool/preToAudienceByMobile.do", form("mobile", mobile)).getString("code")).isEqualTo("200");
            // containsExactly proves the move by mobile made exactly one audience row, and that it
            // carries the pooled name.
            assertThat(jdbc.queryForList("SELECT name FROM smdm_audience_baseinfo WHERE mobile = ?", String.class, mobile))
                    .containsExactly(tag + mobile);
            assertThat(jdbc.queryForObject("SELECT statuts FROM smdm_pre_staff_base_info WHERE mobile = ?", Integer.class, mobile)).isEqualTo(-1);
        }
    }

    @Test
    void incompleteRowsAreNotMovedIntoStaff() {
        // The pooled row has a name, company and mobile but no department, so moving it into staff
        // must be refused.
        Integer id = pool(tag, "13700000002");
        JSONObject answer = web.post("/staffpool/transferDataToStaff.do", form("preIds", id, "businessId", 1, "businessName", "x"));
        // The refusal text starts with the row's name, here the tag, followed by the list of basic
        // fields that need completing.
        assertThat(answer.getString("message")).isEqualTo("请先补全" + tag + ":姓名，公司，部门，职位，手机号码等基本信息");
    }

    @Test
    void weChatSignInReturnsToTheScanningEntryAndGoesOnToTheCardScan() throws Exception {
        // Registers a member with the tag as user id and name, so the sign-in round trip has
        // someone to answer for.
        rest.postForObject("http://127.0.0.1:" + stubsPort + "/wecom/test/member", Map.of("userid", tag, "name", tag), String.class);
        // The first hop leads from the scanning entry to the sign-in URL.
        String toWeChat = location("http://127.0.0.1:" + port + "/staffpool/businessCardScanning.do");
        // Following the sign-in URL redirects back to the scanning entry with a code parameter.
        String back = location(toWeChat);
        assertThat(back).startsWith("http://localhost:8080/staffpool/businessCardScanning.do?code=");
        // The redirect back names the configured public host, so it is rewritten to this server's
        // random port before the next hop is followed.
        String toScan = location(back.replace("http://localhost:8080", "http://127.0.0.1:" + port));
        assertThat(toScan).startsWith("http://localhost:8080/staffpool/scanCard.do?userId=");
    }

    /** The Location of the redirect that url answers. */
    private static String location(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertThat(connection.getResponseCode()).isEqualTo(302);
        return connection.getHeaderField("Location");
    }

    @Test
    void scanningACardFillsAPoolRecordFromTheRecognisedCard() {
        // A tiny data URL image is enough to drive the scan, and the saved record is marked with
        // the card scan source name.
        JSONObject answer = web.post("/staffpool/scanCard.do", form("cards", "data:image/png;base64,AAAA"));
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        assertThat(answer.getJSONObject("data").getString("sourceName")).isEqualTo("名片扫描");
        // Without a cards field the scan is refused with code 500.
        assertThat(web.post("/staffpool/scanCard.do", form()).getString("code")).isEqualTo("500");
    }
}
