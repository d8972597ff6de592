/*
 * Drives the WeCom channel, outreach and tag endpoints of the running app over HTTP on a random
 * port, and checks each outcome in the JSON reply and directly in the database through
 * JdbcTemplate. Before each test a fresh tag built from System.nanoTime is chosen. Every name, key
 * and URL a test creates carries that tag as a suffix, and the test finds its rows again by those
 * values. Calls that reach WeCom go to the stub service on stubs.port, whose recorded state and
 * OAuth redirects the outreach test reads back. The scheduled-send task bean is called directly to
 * run one tick on demand.
 */
package com.melritra.hiveboot.controller.companywechat;

import static com.melritra.hiveboot.controller.companywechat.WeComTest.map;
import static com.melritra.hiveboot.controller.companywechat.WeComTest.putCustomer;
import static com.melritra.hiveboot.controller.companywechat.WeComTest.stub;
import static org.assertj.core.api.Assertions.assertThat;

import cn.hutool.extra.qrcode.QrCodeUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;
import com.melritra.hiveboot.task.CompanyWeChatSendCustomerMessageTask;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;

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
 * WeCom acquisition channels (sources, contact ways, join ways, welcome templates, flexible QR codes and their
 * redirect), outreach (mass messages with radar statistics, moments, materials), tag editing and behaviour
 * statistics, through the controllers against the WeCom stand-in.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class WeComChannelsAndOutreachTest {

    /**
     * Bound to the app's random port, so relative paths such as "/wechat/link" reach the app,
     * while absolute URIs go wherever they point.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Seeds rows and reads results straight from the tables, since several endpoints answer only
     * with a code.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Invoked directly in the outreach test so one send run happens at a known moment instead of
     * on its schedule.
     */
    @Autowired
    private CompanyWeChatSendCustomerMessageTask sendCustomerMessageTask;

    /**
     * Port of the stub service; used to register customers there, to read its recorded state and
     * to check the host of the OAuth redirect.
     */
    @Value("${stubs.port}")
    private int stubsPort;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        // Rebuilt before every test from the rest client, jdbc, a name and the list of endpoint
        // paths these tests post to or get from.
        web = new ScopeWeb(rest, jdbc, "wecom-channels-test", "/we/source/add", "/we/contact/way/add", "/we/contact/way/findPage",
                "/we/join/way/add", "/we/join/way/findPage", "/we/msg/tlp/add", "/we/flexibleQrcode/add", "/we/flexibleQrcode/findPage", "/we/actualQrcode/add",
                "/we/actualQrcode/update", "/we/actualQrcode/delete", "/we/message/send/task/add",
                "/we/message/send/task/findPage", "/we/message/send/task/findRadarCountInfo", "/we/moment/task/add", "/we/material/add",
                "/we/material/findDetails", "/we/material/delete", "/we/tag/group/add", "/we/tag/add", "/we/tag/group/update",
                "/we/tag/delete", "/we/tag/group/delete", "/we/behavior/data/getBehaviorDate");
        // Unique per test run, so lookups by name, key, content or URL match only rows this test
        // created, even with leftovers from earlier runs in the database.
        tag = "ch" + System.nanoTime();
    }

    @Test
    void sourcesContactAndJoinWaysWelcomeTemplatesAndFlexibleQrcode() {
        // The add reply carries no id that the test uses, so the new source's id is read back by
        // its unique key on the next line.
        assertThat(web.postJson("/we/source/add", map("sourceKey", "k" + tag, "sourceName", "S" + tag, "createTagFlag", false)).getString("code")).isEqualTo("200");
        Integer sourceId = jdbc.queryForObject("SELECT id FROM smdm_we_source WHERE source_key = ?", Integer.class, "k" + tag);

        // "contact me" way created in WeCom, listed with its source
        assertThat(web.postJson("/we/contact/way/add", map("sourceId", sourceId, "name", "CW" + tag, "user", Collections.singletonList("u" + tag))).getString("code")).isEqualTo("200");
        // Filtering by the tagged name leaves exactly this way in the first page, so element 0 is
        // the one just added; a configId shows WeCom issued one.
        JSONObject way = web.postJson("/we/contact/way/findPage", map("name", "CW" + tag, "pageNum", 1, "pageSize", 10))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertThat(way.getString("configId")).isNotEmpty();
        assertThat(way.getString("sourceName")).isEqualTo("S" + tag);
        // Lookup by the source key must resolve to the contact way created above for the same
        // source.
        assertThat(rest.getForObject("/we/contact/way/findBySourceKey?sourceKey=k" + tag, JSONObject.class).getJSONObject("data").getString("name")).isEqualTo("CW" + tag);

        // join-group way
        assertThat(web.postJson("/we/join/way/add", map("sourceId", sourceId, "name", "JW" + tag, "scene", 2,
                "chatIdList", Collections.singletonList("c" + tag), "autoCreateRoom", 0)).getString("code")).isEqualTo("200");
        // Same pattern as for contact ways: the tagged name picks the row, and sourceName proves
        // the join way was linked to the source.
        JSONObject join = web.postJson("/we/join/way/findPage", map("name", "JW" + tag, "pageNum", 1, "pageSize", 10))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertThat(join.getString("configId")).isNotEmpty();
        assertThat(join.getString("sourceName")).isEqualTo("S" + tag);

        // group-chat welcome template registered in WeCom
        assertThat(web.postJson("/we/msg/tlp/add", map("welcomeMsgTplType", 3, "content", "W" + tag)).getString("code")).isEqualTo("200");
        // A non-empty template_id shows the add registered the template with WeCom and stored the
        // id it returned.
        assertThat(jdbc.queryForObject("SELECT template_id FROM smdm_we_msg_tlp WHERE content = ?", String.class, "W" + tag)).isNotEmpty();

        // flexible member QR code: its page shows an actual code and counts the scan
        assertThat(web.postJson("/we/flexibleQrcode/add", map("name", "FQ" + tag, "type", 1, "guideMsg", "scan me",
                "actualQrcodes", Collections.singletonList(map("userid", "u" + tag, "actualQrcodeUrl", "http://qr/" + tag)))).getString("code")).isEqualTo("200");
        // The flexible code's id and image URL come from the database; the image URL is absolute
        // and is fetched below with a plain RestTemplate.
        Integer qrcodeId = jdbc.queryForObject("SELECT id FROM smdm_we_flexible_qrcode WHERE name = ?", Integer.class, "FQ" + tag);
        String image = jdbc.queryForObject("SELECT url FROM smdm_we_flexible_qrcode WHERE id = ?", String.class, qrcodeId);
        // Downloads the QR image and decodes its text into a URI; only that URI's path is used
        // next, so the scan is replayed against the app whatever host the code encodes.
        URI scanned = URI.create(QrCodeUtil.decode(new ByteArrayInputStream(new RestTemplate().getForObject(URI.create(image), byte[].class))));
        // Opening the scanned page answers with the actual code behind it, here the single member
        // code registered above, and counts one scan.
        JSONObject page = rest.getForObject(scanned.getPath(), JSONObject.class).getJSONObject("data");
        assertThat(page.getString("imgUrl")).isEqualTo("http://qr/" + tag);
        assertThat(jdbc.queryForObject("SELECT scan_num FROM smdm_we_flexible_qrcode WHERE id = ?", Integer.class, qrcodeId)).isEqualTo(1);

        // a further actual code of that QR code: added, its address changed, removed
        assertThat(web.postJson("/we/actualQrcode/add", map("qrcodeId", qrcodeId, "relationId", "u2" + tag, "actualQrcodeUrl", "http://qr2/" + tag)).getString("code")).isEqualTo("200");
        Integer actualId = jdbc.queryForObject("SELECT id FROM smdm_we_actual_qrcode WHERE actual_qrcode_url = ?", Integer.class, "http://qr2/" + tag);
        // Backdates create_time before the update so the check below can prove the update leaves
        // create_time alone and only sets update_time.
        jdbc.update("UPDATE smdm_we_actual_qrcode SET create_time = '2000-01-01' WHERE id = ?", actualId);
        assertThat(web.postJson("/we/actualQrcode/update", map("id", actualId, "actualQrcodeUrl", "http://qr3/" + tag)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT actual_qrcode_url FROM smdm_we_actual_qrcode WHERE id = ?", String.class, actualId)).isEqualTo("http://qr3/" + tag);
        // The IS NOT NULL test yields 1 when update_time is set, so the expected string is the
        // untouched creation stamp followed by " 1".
        assertThat(jdbc.queryForObject("SELECT concat(create_time, ' ', update_time IS NOT NULL) FROM smdm_we_actual_qrcode WHERE id = ?",
                String.class, actualId)).isEqualTo("2000-01-01 00:00:00 1");
        assertThat(web.postJson("/we/actualQrcode/delete", map("id", actualId)).getString("code")).isEqualTo("200");
        // A count of zero shows the delete removes the row instead of flagging it.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_we_actual_qrcode WHERE id = ?", Integer.class, actualId)).isZero();

        // a member code lists its actual codes under the members' names
        jdbc.update("INSERT INTO smdm_user (username, name, weixin_no, enable) VALUES (?, ?, ?, 1), (?, ?, ?, 1)", "a" + tag, "A" + tag, "a" + tag, "b" + tag, "B" + tag, "b" + tag);
        web.postJson("/we/flexibleQrcode/add", map("name", "MQ" + tag, "type", 1, "actualQrcodes", Arrays.asList(
                map("userid", "a" + tag, "actualQrcodeUrl", "http://qa/" + tag), map("userid", "b" + tag, "actualQrcodeUrl", "http://qb/" + tag))));
        JSONArray actual = web.postJson("/we/flexibleQrcode/findPage", map("name", "MQ" + tag, "type", 1, "pageNum", 1, "pageSize", 10))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getJSONArray("actualQrcodeVOS");
        // The names come from the inserted users, in the order the actual codes were sent: A
        // first, then B.
        assertThat(actual).extracting(x -> ((JSONObject) x).getString("name")).containsExactly("A" + tag, "B" + tag);
    }

    @Test
    void massMessageWithRadarMomentAndMaterial() {
        // The external user id that both mass messages and the stub customer share.
        String ext = "ext" + tag;
        // Registers that external customer at the stub, which is why the task below reports one
        // follower and one unsent message.
        putCustomer(stubsPort, ext, "Cust" + tag, null, "s" + tag);
        assertThat(web.postJson("/we/message/send/task/add", map("type", 0, "externalUserIdStr", ext, "content", "M" + tag,
                "attachType", 3, "title", "T" + tag, "toUrl", "http://to/" + tag, "generateRadarLink", 1)).getString("code")).isEqualTo("200");
        // Searching by the tagged content returns this task alone as the first list element.
        JSONObject task = web.postJson("/we/message/send/task/findPage", map("searchKey", "M" + tag, "pageNum", 1, "pageSize", 10))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertThat(task.getInteger("followUserNum")).isEqualTo(1);
        assertThat(task.getInteger("unsendNum")).isEqualTo(1);

        // radar link: WeCom OAuth gives the opener, the open is recorded and the link redirects
        Long msgId = jdbc.queryForObject("SELECT id FROM smdm_we_customer_message WHERE content = ?", Long.class, "M" + tag);
        // The first request has no OAuth code, so the app answers with a redirect to the stub's
        // WeCom authorize page; the test reads the Location header rather than following it.
        String authorize = rest.getForEntity("/wechat/link?type=1&msgId=" + msgId, String.class).getHeaders().getLocation().toString();
        assertThat(authorize).startsWith("http://127.0.0.1:" + stubsPort + "/wecom/connect/oauth2/authorize");
        // The authorize page redirects back with a code parameter.
        String back = rest.getForEntity(authorize, String.class).getHeaders().getLocation().toString();
        // Captures the code value, for example "abc" from
        // ".../wechat/link?msgId=5&code=abc&state=x".
        String code = back.replaceAll(".*[?&]code=([^&]*).*", "$1");
        // With the code the app records the open and redirects to the message's toUrl.
        assertThat(rest.getForEntity("/wechat/link?type=1&msgId=" + msgId + "&code=" + code, String.class).getHeaders().getLocation())
                .hasToString("http://to/" + tag);
        // The radar statistics, searched by the tagged title, must show the single open recorded
        // just above.
        JSONArray radar = web.postJson("/we/message/send/task/findRadarCountInfo", map("msgType", 1, "searchKey", "T" + tag, "pageNum", 1, "pageSize", 10))
                .getJSONObject("data").getJSONArray("list");
        assertThat(radar.getJSONObject(0).getInteger("openNum")).isEqualTo(1);

        // a scheduled message is sent by the half-minute task when due; its radar link opens /wechat/link through the WeCom OAuth page
        assertThat(web.postJson("/we/message/send/task/add", map("type", 0, "externalUserIdStr", ext, "content", "S" + tag, "attachType", 3, "title", "ST" + tag,
                "toUrl", "http://to2/" + tag, "generateRadarLink", 1, "sendTime", System.currentTimeMillis() + 20_000)).getString("code")).isEqualTo("200");
        // and one whose time passed with no run of the task (a missed tick) is sent by the next run
        assertThat(web.postJson("/we/message/send/task/add", map("type", 0, "externalUserIdStr", ext, "content", "P" + tag, "attachType", 3, "title", "PT" + tag,
                "toUrl", "http://to3/" + tag, "generateRadarLink", 0, "sendTime", System.currentTimeMillis() - 120_000)).getString("code")).isEqualTo("200");
        // One run handles both: the message due in 20 seconds and the one two minutes overdue each
        // end up with a WeCom msgid from the stub.
        sendCustomerMessageTask.sendCustomerMessageTask();
        assertThat(jdbc.queryForObject("SELECT t.msgid FROM smdm_we_message_send_task t JOIN smdm_we_customer_message m ON m.id = t.customer_message_id"
                + " WHERE m.content = ?", String.class, "P" + tag)).startsWith("msg-");
        String sent = jdbc.queryForObject("SELECT t.msgid FROM smdm_we_message_send_task t JOIN smdm_we_customer_message m ON m.id = t.customer_message_id"
                + " WHERE m.content = ?", String.class, "S" + tag);
        // The stub's state keeps each sent template under its msgid; the first attachment's link
        // URL is the radar link the app generated.
        String radarLink = stub(stubsPort, "/test/state", map()).getJSONObject("msg_templates").getJSONObject(sent)
                .getJSONArray("attachments").getJSONObject(0).getJSONObject("link").getString("url");
        assertThat(sent).startsWith("msg-");
        // The radar link points at the stub, which redirects to the app's /wechat/link; the
        // redirect is read, not followed.
        URI opened = rest.getForEntity(URI.create(radarLink), String.class).getHeaders().getLocation();
        assertThat(opened.getPath()).isEqualTo("/wechat/link");
        // Replaying that path and query against the app lands on the scheduled message's toUrl.
        assertThat(rest.getForEntity(opened.getPath() + "?" + opened.getQuery(), String.class).getHeaders().getLocation()).hasToString("http://to2/" + tag);

        // a moment published at once gets its WeCom job id
        assertThat(web.postJson("/we/moment/task/add", map("content", "Mo" + tag, "senderList", Arrays.asList("s" + tag))).getString("code")).isEqualTo("200");
        // A stored job_id shows the moment was submitted to WeCom at once.
        assertThat(jdbc.queryForObject("SELECT job_id FROM smdm_we_moment_task WHERE content = ?", String.class, "Mo" + tag)).isNotEmpty();

        // material library
        assertThat(web.postJson("/we/material/add", map("mediaType", 0, "title", "Mat" + tag, "materialUrl", "http://m/" + tag)).getString("code")).isEqualTo("200");
        Long materialId = jdbc.queryForObject("SELECT id FROM smdm_we_material WHERE title = ?", Long.class, "Mat" + tag);
        // The material is read back by id through the details endpoint.
        assertThat(web.get("/we/material/findDetails?id=" + materialId).getJSONObject("data").getString("materialUrl")).isEqualTo("http://m/" + tag);
        web.postJson("/we/material/delete", map("ids", Collections.singletonList(materialId)));
        // After the delete, the details call answers with null data.
        assertThat(web.get("/we/material/findDetails?id=" + materialId).get("data")).isNull();
    }

    @Test
    void tagAddRenameDeleteAndBehaviourStatistics() {
        // The group is created with one tag, T1, and its WeCom group id is then read from the
        // table.
        web.postJson("/we/tag/group/add", map("groupName", "G" + tag, "weTags", Collections.singletonList(map("name", "T1" + tag))));
        String groupId = jdbc.queryForObject("SELECT group_id FROM smdm_we_tag_group WHERE group_name = ?", String.class, "G" + tag);
        // Adding a tag answers with the new tag's id in data.
        String tagId = web.postJson("/we/tag/add", map("groupId", groupId, "name", "T2" + tag)).getString("data");
        // Renaming goes through the group update endpoint using the tag id, and the tag table
        // shows the new name.
        assertThat(web.postJson("/we/tag/group/update", map("id", tagId, "name", "T3" + tag)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT name FROM smdm_we_tag WHERE tag_id = ?", String.class, tagId)).isEqualTo("T3" + tag);
        assertThat(web.postJson("/we/tag/delete", map("tagId", tagId)).getString("code")).isEqualTo("200");
        // Only T1 remains in the group after the renamed tag is deleted.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_we_tag WHERE group_id = ?", Integer.class, groupId)).isEqualTo(1);
        // An empty id list is refused with a validation message instead of a code 200.
        assertThat(web.postJson("/we/tag/group/delete", map("groupIds", Collections.emptyList())).getString("message")).isEqualTo("标签组id不能为空");
        assertThat(web.postJson("/we/tag/group/delete", map("groupIds", Collections.singletonList(groupId))).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_we_tag_group WHERE group_id = ?", Integer.class, groupId)).isZero();

        // one row a day, newest first
        JSONArray days = web.postJson("/we/behavior/data/getBehaviorDate", map("startTime", 1700000000000L, "endTime", 1700000000000L + 2 * 86400000L))
                .getJSONArray("data");
        assertThat(days).hasSize(3);
        // Comparing the first row's startTime with the last row's checks that rows are listed
        // newest first.
        assertThat(days.getJSONObject(0).getString("startTime")).isGreaterThan(days.getJSONObject(2).getString("startTime"));
    }
}
