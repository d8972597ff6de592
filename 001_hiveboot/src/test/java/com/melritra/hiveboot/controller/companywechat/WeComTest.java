/*
 * Drives the WeCom-facing controllers over HTTP while a separate stub server on stubs.port, under
 * /wecom, answers as the remote API. Tests seed the stub through stub and putCustomer, call a
 * controller, then read the local tables with JdbcTemplate. map builds nested request and seed
 * bodies from alternating keys and values, and sheet reads one column out of an exported workbook.
 * signIn rebuilds the ScopeWeb helper and a fresh nanoTime tag for each test. The tag suffixes
 * most names, ids and keys a test creates, so queries only match that run's rows. The audience
 * test also asks the stub for the requests it recorded, to check what was sent out.
 */
package com.melritra.hiveboot.controller.companywechat;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.web.client.RestTemplate;

/**
 * WeCom jobs through the controllers against the WeCom stand-in: tags and tag groups, customer sync, list,
 * details, tag marking and transfer, group chats, acquisition channels.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class WeComTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Value("${stubs.port}")
    private int stubsPort;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        // Each controller path the tests below call is passed here, together with the name
        // "wecom-test".
        web = new ScopeWeb(rest, jdbc, "wecom-test", "/we/tag/group/add", "/we/tag/group/sync", "/we/customer/syncWeCustomer",
                "/we/customer/addTag", "/we/customer/updateTag", "/we/customer/findPage", "/we/customer/details",
                "/we/customer/existsByUnionId", "/we/customer/allotCustomer", "/we/groupchat/sync", "/we/groupchat/findPage",
                "/we/groupchat/countByJoinScene", "/we/groupchat/countBySource", "/we/groupchat/findMemberInfo", "/we/groupchat/exportMemberInfo", "/potenialAddWxAudience/saveAndSendAddFriendApi", "/potenialAddWxAudience/findPage",
                "/potenialAddWxAudience/export",
                "/friend/confirm");
        // A unique suffix per test, so tag groups, customers, chats and sources from earlier runs
        // against the same database never match this run's queries.
        tag = "w" + System.nanoTime();
    }

    /**
     * Reads kv as key, value, key, value. For example, map("a", 1, "b", 2) gives {a=1, b=2}. An
     * odd length fails on kv[i + 1], a non-String key fails the cast, and a repeated key keeps its
     * last value.
     */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Puts a customer followed by the given members into the WeCom stand-in. */
    public static void putCustomer(int stubsPort, String externalUserId, String name, String unionid, String... followUsers) {
        // One follow entry per member id, each with the remark name + "-remark" and add_way 1.
        // With no members the customer is seeded with an empty follow list.
        JSONArray follows = new JSONArray();
        for (String user : followUsers) {
            follows.add(map("userid", user, "remark", name + "-remark", "state", "", "add_way", 1));
        }
        // The customer object and its follow list go to the stub's /wecom/test/customer endpoint,
        // which the sync call later reads from.
        stub(stubsPort, "/test/customer", map("external_contact",
                map("external_userid", externalUserId, "name", name, "type", 1, "gender", 1, "unionid", unionid, "corp_name", "Corp"),
                "follow_user", follows));
    }

    /**
     * Posts body as a JSON string to the stub's /wecom path with a plain RestTemplate and parses
     * the reply as one JSON object. A reply that is not an object fails the parse.
     */
    public static JSONObject stub(int stubsPort, String path, Object body) {
        String answer = new RestTemplate().postForObject("http://127.0.0.1:" + stubsPort + "/wecom" + path, JSON.toJSONString(body), String.class);
        return JSON.parseObject(answer);
    }

    @Test
    void tagGroupAddSyncAndCustomerSyncListDetailsMarkAndTransfer() {
        // tag group created in WeCom through the program, then synced back
        JSONObject added = web.postJson("/we/tag/group/add", map("groupName", "G" + tag,
                "weTags", Arrays.asList(map("name", "T1" + tag), map("name", "T2" + tag))));
        assertThat(added.getString("code")).isEqualTo("200");
        assertThat(web.get("/we/tag/group/sync").getString("code")).isEqualTo("200");
        // Ordering by tag name puts the T1 tag's id first and T2's second, which the later
        // subList(0, 1) and get(1) rely on.
        List<String> tagIds = jdbc.queryForList("SELECT t.tag_id FROM smdm_we_tag t JOIN smdm_we_tag_group g ON g.group_id = t.group_id"
                + " WHERE g.group_name = ? ORDER BY t.name", String.class, "G" + tag);
        // Exactly two tags means the sync brought back just the group's two tags, with no
        // duplicates.
        assertThat(tagIds).hasSize(2);

        // customers synced from WeCom
        String ext = "ext" + tag;
        // The customer is seeded with a single follower, u1 plus the tag, which becomes its local
        // follow relation.
        putCustomer(stubsPort, ext, "Cust" + tag, "union" + tag, "u1" + tag);
        assertThat(web.get("/we/customer/syncWeCustomer").getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT name FROM smdm_we_customer WHERE external_userid = ?", String.class, ext)).isEqualTo("Cust" + tag);
        assertThat(jdbc.queryForObject("SELECT user_id FROM smdm_we_flower_customer_rel WHERE external_userid = ?", String.class, ext)).isEqualTo("u1" + tag);

        // tags marked in WeCom and locally
        assertThat(web.postJson("/we/customer/addTag", map("externalUserIds", Collections.singletonList(ext), "tagIds", tagIds)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForList("SELECT tag_id FROM smdm_we_flower_customer_tag_rel WHERE external_userid = ? ORDER BY tag_id", String.class, ext))
                .containsExactlyInAnyOrderElementsOf(tagIds);
        // updateTag with only the first id must leave only that tag, so it replaces the customer's
        // tag set rather than adding to it.
        assertThat(web.postJson("/we/customer/updateTag", map("externalUserIds", Collections.singletonList(ext), "tagIds", tagIds.subList(0, 1))).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForList("SELECT tag_id FROM smdm_we_flower_customer_tag_rel WHERE external_userid = ?", String.class, ext))
                .containsExactly(tagIds.get(0));

        // list and details
        JSONObject page = web.postJson("/we/customer/findPage", map("name", "Cust" + tag, "pageNum", 1, "pageSize", 10));
        // The page is filtered by the tagged customer name, so row 0 is this run's customer.
        JSONObject row = page.getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertThat(row.getString("externalUserid")).isEqualTo(ext);
        assertThat(row.getJSONArray("tags").getJSONObject(0).getString("tagId")).isEqualTo(tagIds.get(0));
        JSONObject details = web.get("/we/customer/details?id=" + ext).getJSONObject("data");
        assertThat(details.getString("name")).isEqualTo("Cust" + tag);
        assertThat(details.getJSONArray("followUsers")).hasSize(1);
        // The reply is checked as text because only the presence of true matters, not where it
        // sits in the payload.
        assertThat(web.get("/we/customer/existsByUnionId?unionId=union" + tag).toJSONString()).contains("true");

        // transfer to another member
        assertThat(web.postJson("/we/customer/allotCustomer", map("sourceUser", "u1" + tag, "targetUser", "u2" + tag,
                "externalUserIds", Collections.singletonList(ext))).getString("code")).isEqualTo("200");
        // After allotCustomer both the follow relation and the tag relation name u2 plus the tag
        // as the user.
        assertThat(jdbc.queryForObject("SELECT user_id FROM smdm_we_flower_customer_rel WHERE external_userid = ?", String.class, ext)).isEqualTo("u2" + tag);
        assertThat(jdbc.queryForObject("SELECT user_id FROM smdm_we_flower_customer_tag_rel WHERE external_userid = ?", String.class, ext)).isEqualTo("u2" + tag);

        // the new member's tag change removes the old tag here and at WeCom
        assertThat(web.postJson("/we/customer/updateTag", map("externalUserIds", Collections.singletonList(ext), "tagIds", tagIds.subList(1, 2))).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForList("SELECT tag_id FROM smdm_we_flower_customer_tag_rel WHERE external_userid = ?", String.class, ext)).containsExactly(tagIds.get(1));
        // The second sync checks that pulling from the stub does not bring the first tag back.
        assertThat(web.get("/we/customer/syncWeCustomer").getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForList("SELECT tag_id FROM smdm_we_flower_customer_tag_rel WHERE external_userid = ?", String.class, ext)).containsExactly(tagIds.get(1));
    }

    @Test
    void groupChatSyncMembersStatisticsAndExport() throws Exception {
        String chatId = "chat" + tag;
        // Two sources are inserted, and members point at them through their state field: m1 and m2
        // use k1, m3 uses k2, and the owner has no state.
        jdbc.update("INSERT INTO smdm_we_source (source_key, source_name) VALUES (?, ?), (?, ?)", "k1" + tag, "S1" + tag, "k2" + tag, "S2" + tag);
        stub(stubsPort, "/test/groupchat", map("chat_id", chatId, "name", "Chat" + tag, "owner", "owner" + tag, "notice", "hello",
                "member_list", Arrays.asList(
                        map("userid", "owner" + tag, "type", 1, "join_time", 1700000000, "join_scene", 1, "name", "Owner"),
                        map("userid", "m1" + tag, "type", 2, "join_time", 1700000100, "join_scene", 3, "name", "Member1", "state", "k1" + tag),
                        map("userid", "m2" + tag, "type", 2, "join_time", 1700000200, "join_scene", 3, "name", "Member2", "state", "k1" + tag),
                        map("userid", "m3" + tag, "type", 2, "join_time", 1700000300, "join_scene", 1, "name", "Member3", "state", "k2" + tag)),
                "admin_list", Collections.emptyList()));
        assertThat(web.get("/we/groupchat/sync").getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT name FROM smdm_we_group_chat WHERE chat_id = ?", String.class, chatId)).isEqualTo("Chat" + tag);
        // Four members means the owner is stored with the three others.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_we_group_chat_member WHERE chat_id = ?", Integer.class, chatId)).isEqualTo(4);

        JSONObject page = web.postJson("/we/groupchat/findPage", map("name", "Chat" + tag, "pageNum", 1, "pageSize", 10));
        assertThat(page.getJSONObject("data").getJSONArray("list").getJSONObject(0).getInteger("memberNum")).isEqualTo(4);
        JSONArray scenes = web.postJson("/we/groupchat/countByJoinScene", map("chatId", chatId, "pageNum", 1, "pageSize", 10)).getJSONObject("data").getJSONArray("list");
        // join_scene 1 holds the owner and m3 and scene 3 holds m1 and m2, so each is 2 of 4,
        // giving 50% twice.
        assertThat(scenes).extracting(x -> ((JSONObject) x).getString("percent")).containsExactly("50%", "50%");
        JSONArray sources = web.postJson("/we/groupchat/countBySource", map("chatId", chatId, "pageNum", 1, "pageSize", 10)).getJSONObject("data").getJSONArray("list");
        // k1 covers m1 and m2 (2 of 4, 50%) and k2 covers m3 (25%). The owner, whose state matches
        // no source, fills the last row with 25%.
        assertThat(sources).extracting(x -> ((JSONObject) x).getString("name") + " " + ((JSONObject) x).getString("percent"))
                .containsExactly("S1" + tag + " 50%", "S2" + tag + " 25%", "无来源 25%");
        JSONArray members = web.postJson("/we/groupchat/findMemberInfo", map("chatId", chatId, "pageNum", 1, "pageSize", 10)).getJSONObject("data").getJSONArray("list");
        // Join times rise from owner to m3, and the expected order S2, S1, S1, null is m3, m2, m1,
        // owner, so members come newest first.
        assertThat(members).extracting(x -> ((JSONObject) x).getString("sourceName")).containsExactly("S2" + tag, "S1" + tag, "S1" + tag, null);

        // Column 0 of the export holds member names and column 3 their source names.
        byte[] xlsx = web.postJsonForBytes("/we/groupchat/exportMemberInfo", map("chatId", chatId));
        assertThat(sheet(xlsx, 0)).contains("Owner", "Member1");
        assertThat(sheet(xlsx, 3)).contains("S1" + tag, "S2" + tag);
    }

    /** The cells of column col of the first sheet of an xlsx file. */
    public static List<String> sheet(byte[] xlsx, int col) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            List<String> cells = new ArrayList<>();
            // Each row of the first sheet adds one entry, header included. A row without that cell
            // adds null rather than being skipped, so positions stay aligned with rows.
            book.getSheetAt(0).forEach(row -> cells.add(row.getCell(col) == null ? null : row.getCell(col).toString()));
            return cells;
        }
    }

    @Test
    void botOrangeAddPotentialAudienceAsFriendCallbacksAndExport() throws Exception {
        // An eleven-character mobile: 138 followed by the first eight digits of nanoTime, so each
        // run uses a new number.
        String mobile = "138" + String.valueOf(System.nanoTime()).substring(0, 8);
        jdbc.update("INSERT INTO smdm_audience_baseinfo (name, mobile, business_name) VALUES (?, ?, 'BizCo')", "Aud" + tag, mobile);
        // The name carries the tag, so max(id) is the row just inserted. The pool row on the next
        // line points at it through staff_id.
        Integer baseinfoId = jdbc.queryForObject("SELECT max(id) FROM smdm_audience_baseinfo WHERE name = ?", Integer.class, "Aud" + tag);
        jdbc.update("INSERT INTO smdm_contact_pool (staff_id) VALUES (?)", baseinfoId);
        Integer poolId = jdbc.queryForObject("SELECT max(id) FROM smdm_contact_pool WHERE staff_id = ?", Integer.class, baseinfoId);
        // The template row with that desc is inserted only when none exists, so repeated runs keep
        // a single one.
        jdbc.update("INSERT INTO smdm_we_msg_tlp (`desc`, content, del_flag) SELECT 'JZHD', 'hello', 0 FROM dual"
                + " WHERE NOT EXISTS (SELECT 1 FROM smdm_we_msg_tlp WHERE `desc` = 'JZHD')");

        JSONObject sent = web.postJson("/potenialAddWxAudience/saveAndSendAddFriendApi", map("poolId", poolId, "taskId", 7, "contact", mobile, "type", 1));
        assertThat(sent.getString("code")).isEqualTo("200");
        // One audience row per baseinfo id must exist after the send; its id is what the outgoing
        // request carries.
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_potential_add_wx_audience WHERE baseinfo_id = ?", Integer.class, baseinfoId);
        String requests = new RestTemplate().getForObject("http://127.0.0.1:" + stubsPort + "/botorange/requests", String.class);
        // The stub's recorded requests must contain the mobile and carry the audience row id as
        // extraInfo, which the confirm callback later sends back.
        assertThat(requests).contains(mobile).contains("\"extraInfo\":\"" + id + "\"");

        // The callback reports code "0" with the same extraInfo, and the program stores the given
        // externalUserId on that audience row.
        JSONObject confirmed = web.postJson("/friend/confirm", map("code", "0", "data", map("extraInfo", String.valueOf(id), "externalUserId", "ext" + tag)));
        assertThat(confirmed.getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT external_userid FROM smdm_potential_add_wx_audience WHERE id = ?", String.class, id)).isEqualTo("ext" + tag);

        JSONObject page = web.postJson("/potenialAddWxAudience/findPage", map("taskId", 7, "name", "Aud" + tag, "pageNum", 1, "pageSize", 10));
        assertThat(page.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("mobile")).isEqualTo(mobile);

        // the unclaimed export claims the row for the exporting user
        jdbc.update("UPDATE smdm_potential_add_wx_audience SET follow_up_id = NULL WHERE id = ?", id);
        // With follow_up_id cleared, exporting as user 1 must both list the mobile in column 2 and
        // set follow_up_id to 1.
        byte[] xlsx = web.getForBytes("/potenialAddWxAudience/export?ids=" + id + "&userId=1");
        assertThat(sheet(xlsx, 2)).contains(mobile);
        assertThat(jdbc.queryForObject("SELECT follow_up_id FROM smdm_potential_add_wx_audience WHERE id = ?", Integer.class, id)).isEqualTo(1);
    }
}
