/*
 * Integration tests for the WeCom callback path: WeCallBackEventContext picks a handler from the
 * event and change type, handle() runs it on a WxCpXmlMessageDTO, and the /we/callback receiver
 * accepts an encrypted XML body. Customer, unfollow and chat details are put beforehand on the
 * server at stubs.port through WeComTest.putCustomer and stub, and the handlers read them when the
 * event arrives. The last test inserts moment and message tasks around the current time, checks
 * which ones the services select, then runs the two scheduled tasks and checks which rows got ids.
 */
package com.melritra.hiveboot.strategy.callback;

import static com.melritra.hiveboot.controller.companywechat.WeComTest.putCustomer;
import static com.melritra.hiveboot.controller.companywechat.WeComTest.map;
import static com.melritra.hiveboot.controller.companywechat.WeComTest.stub;
import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMessageSendTask;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMomentTask;
import com.melritra.hiveboot.dto.companywechat.message.WxCpXmlMessageDTO;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMessageSendTaskService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMomentTaskService;
import com.melritra.hiveboot.task.CompanyWeChatGetMomentIdTask;
import com.melritra.hiveboot.task.CompanyWeChatSendCustomerMessageTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.chanjar.weixin.common.util.crypto.WxCryptUtil;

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
 * WeCom callbacks (dispatch by change type, the receiver, the delete rule) and the due-task selection of the
 * two scheduled WeCom tasks.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class WeCallBackTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private SmdmWeCustomerService weCustomerService;

    @Autowired
    private SmdmWeMomentTaskService weMomentTaskService;

    @Autowired
    private SmdmWeMessageSendTaskService weMessageSendTaskService;

    @Autowired
    private CompanyWeChatGetMomentIdTask getMomentIdTask;

    @Autowired
    private CompanyWeChatSendCustomerMessageTask sendCustomerMessageTask;

    /**
     * Port of the server that holds customer, chat and picture data for these tests.
     */
    @Value("${stubs.port}")
    private int stubsPort;

    /**
     * The corp id, token and AES key are the three values WxCryptUtil needs to encrypt events the
     * way the receiver expects.
     */
    @Value("${wx.cp.corp-id}")
    private String corpId;

    /**
     * Defaults to empty when the property is absent.
     */
    @Value("${wx.cp.callback-token:}")
    private String callbackToken;

    @Value("${wx.cp.callback-aes-key:}")
    private String callbackAesKey;

    private String tag;

    @BeforeEach
    void unique() {
        // Unique per test; used in user ids, external ids and content so queries reach only this
        // test's rows.
        tag = "cb" + System.nanoTime();
    }

    /**
     * Builds a customer-change event; only the change type and the two user ids vary.
     */
    private static WxCpXmlMessageDTO event(String changeType, String userId, String externalUserId) {
        WxCpXmlMessageDTO dto = new WxCpXmlMessageDTO();
        dto.setEvent("change_external_contact");
        dto.setChangeType(changeType);
        dto.setUserId(userId);
        dto.setExternalUserId(externalUserId);
        return dto;
    }

    @Test
    void dispatchByChangeType() {
        // The key is the event name, an underscore and the change type, and two add types share
        // one handler.
        assertThat(WeCallBackEventContext.getEventHandler("change_external_contact_add_external_contact")).isInstanceOf(WeCallBackAddExternalContactHandler.class);
        assertThat(WeCallBackEventContext.getEventHandler("change_external_contact_add_half_external_contact")).isInstanceOf(WeCallBackAddExternalContactHandler.class);
        assertThat(WeCallBackEventContext.getEventHandler("change_external_contact_edit_external_contact")).isInstanceOf(WeCallBackEditExternalContactHandler.class);
        assertThat(WeCallBackEventContext.getEventHandler("change_external_contact_del_follow_user")).isInstanceOf(WeCallBackDelExternalContactHandler.class);
        assertThat(WeCallBackEventContext.getEventHandler("change_external_tag_shuffle")).isInstanceOf(WeCallBackTagChangeHandler.class);
        assertThat(WeCallBackEventContext.getEventHandler("change_external_chat_create")).isInstanceOf(WeCallBackChatCreateHandler.class);
        assertThat(WeCallBackEventContext.getEventHandler("change_external_chat_update")).isInstanceOf(WeCallBackChatUpdateHandler.class);
        assertThat(WeCallBackEventContext.getEventHandler("change_external_chat_dismiss")).isInstanceOf(WeCallBackChatDismissHandler.class);
        // An unknown change type gives null rather than a default handler.
        assertThat(WeCallBackEventContext.getEventHandler("change_external_contact_unknown")).isNull();
    }

    @Test
    void addEditAndDeleteKeepOrRemoveCustomer() {
        String ext = "ext" + tag;
        // The customer is put with two followers, a and b.
        putCustomer(stubsPort, ext, "Old" + tag, null, "a" + tag, "b" + tag);
        WeCallBackEventContext.handle(event("add_external_contact", "a" + tag, ext));
        // One relation row per follower, two in all.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_we_flower_customer_rel WHERE external_userid = ?", Integer.class, ext)).isEqualTo(2);

        putCustomer(stubsPort, ext, "New" + tag, null, "a" + tag, "b" + tag);
        // The edit handler fetches the details again and overwrites the stored name.
        WeCallBackEventContext.handle(event("edit_external_contact", "a" + tag, ext));
        assertThat(jdbc.queryForObject("SELECT name FROM smdm_we_customer WHERE external_userid = ?", String.class, ext)).isEqualTo("New" + tag);

        // b still follows: the customer stays
        stub(stubsPort, "/test/customer/unfollow", map("external_userid", ext, "userid", "a" + tag));
        // With b still a follower, the customer row stays undeleted and a delete record of type 0
        // is written for a.
        WeCallBackEventContext.handle(event("del_external_contact", "a" + tag, ext));
        assertThat(jdbc.queryForObject("SELECT del_flag FROM smdm_we_customer WHERE external_userid = ?", Integer.class, ext)).isZero();
        assertThat(jdbc.queryForObject("SELECT type FROM smdm_we_flower_customer_del_record WHERE external_userid = ? AND user_id = ?",
                Integer.class, ext, "a" + tag)).isZero();

        // the last follower removed: the customer is marked deleted
        stub(stubsPort, "/test/customer/unfollow", map("external_userid", ext, "userid", "b" + tag));
        // Removing the last follower flags the customer deleted and leaves no relation rows.
        WeCallBackEventContext.handle(event("del_follow_user", "b" + tag, ext));
        assertThat(jdbc.queryForObject("SELECT del_flag FROM smdm_we_customer WHERE external_userid = ?", Integer.class, ext)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_we_flower_customer_rel WHERE external_userid = ?", Integer.class, ext)).isZero();
    }

    @Test
    void addWithStateSendsTheSourceWelcomeTemplateWithARedeemCode() {
        String ext = "ext" + tag;
        String picUrl = "http://127.0.0.1:" + stubsPort + "/oss/hive/" + tag + ".png";
        // Uploads a few bytes so the template's attachment URL points at a file that exists.
        new RestTemplate().put(picUrl, new byte[] {1, 2, 3});
        // Content and title carry %NICKNAME% placeholders, and the target page has a %s slot for
        // the code.
        jdbc.update("INSERT INTO smdm_we_msg_tlp (content, title, attach_type, attach_url, appid, to_url, del_flag) VALUES (?, 'Hello %NICKNAME%', 4, ?, 'wxapp', ?, 0)",
                "W" + tag + " %NICKNAME%", picUrl, "pages/register/register?source=ites-register-2023&code=%s");
        Integer tlpId = jdbc.queryForObject("SELECT max(id) FROM smdm_we_msg_tlp WHERE content = ?", Integer.class, "W" + tag + " %NICKNAME%");
        // The source key links the source to the template above.
        jdbc.update("INSERT INTO smdm_we_source (source_key, source_name, msg_tlp_id) VALUES (?, 'S', ?)", "k" + tag, tlpId);
        putCustomer(stubsPort, ext, "Nick" + tag, "union" + tag, "a" + tag);
        // "139" plus the first eight digits of nanoTime's decimal string.
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);

        WxCpXmlMessageDTO dto = event("add_external_contact", "a" + tag, ext);
        // The state holds the phone and the source key, split by "::"; the key selects the welcome
        // template and the phone is later reported as added.
        dto.setState(phone + "::k" + tag);
        dto.setWelcomeCode("wc" + tag);
        WeCallBackEventContext.handle(dto);

        // Reads back the welcome messages recorded at /test/state and takes this test's by its
        // welcome code; if none matches, the test fails with AssertionError.
        JSONObject welcome = stub(stubsPort, "/test/state", map()).getJSONArray("welcome_msg").stream().map(JSONObject.class::cast)
                .filter(m -> ("wc" + tag).equals(m.getString("welcome_code"))).findFirst().orElseThrow(AssertionError::new);
        // %NICKNAME% is replaced with the customer's name in both content and title.
        assertThat(welcome.getJSONObject("text").getString("content")).isEqualTo("W" + tag + " Nick" + tag);
        JSONObject miniProgram = welcome.getJSONArray("attachments").getJSONObject(0).getJSONObject("miniprogram");
        assertThat(miniProgram.getString("title")).isEqualTo("Hello Nick" + tag);
        // The %s slot is filled with a non-blank code.
        assertThat(miniProgram.getString("page")).matches("pages/register/register\\?source=ites-register-2023&code=\\S+");
        // The phone from the state is now reported as added.
        assertThat(rest.getForObject("/we/contact/way/queryIsAdd?phone=" + phone, String.class)).contains("\"data\":true");

        // a contact whose details WeCom does not give gets no welcome, and the callback goes on
        WxCpXmlMessageDTO unknown = event("add_external_contact", "a" + tag, "gone" + tag);
        unknown.setWelcomeCode("wg" + tag);
        // No details were put for this external id, so the handler finds nothing; the test only
        // checks that no welcome goes out.
        WeCallBackEventContext.handle(unknown);
        assertThat(stub(stubsPort, "/test/state", map()).getJSONArray("welcome_msg").toJavaList(JSONObject.class))
                .noneMatch(m -> ("wg" + tag).equals(m.getString("welcome_code")));
    }

    @Test
    void chatCreateUpdateDismissThroughTheReceiver() throws Exception {
        String chatId = "chat" + tag;
        // The chat starts with its owner as the only member.
        stub(stubsPort, "/test/groupchat", map("chat_id", chatId, "name", "C" + tag, "owner", "o" + tag,
                "member_list", Collections.singletonList(map("userid", "o" + tag, "type", 1, "join_time", 1700000000, "join_scene", 1))));
        // Goes through the HTTP receiver, so decryption and signature checks are exercised, not
        // just handle().
        post(chatEvent("create", chatId, null));
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_we_group_chat_member WHERE chat_id = ?", Integer.class, chatId)).isEqualTo(1);

        stub(stubsPort, "/test/groupchat", map("chat_id", chatId, "name", "C" + tag, "owner", "o" + tag,
                "member_list", Arrays.asList(map("userid", "o" + tag, "type", 1, "join_time", 1700000000, "join_scene", 1),
                        map("userid", "x" + tag, "type", 2, "join_time", 1700000500, "join_scene", 3))));
        post(chatEvent("update", chatId, "add_member"));
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_we_group_chat_member WHERE chat_id = ? AND exit_time IS NULL", Integer.class, chatId)).isEqualTo(2);

        post(chatEvent("dismiss", chatId, null));
        // Dismissing removes the chat row itself.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_we_group_chat WHERE chat_id = ?", Integer.class, chatId)).isZero();
    }

    /**
     * Plain event XML; UpdateDetail is added only for updates that have one.
     */
    private static String chatEvent(String changeType, String chatId, String updateDetail) {
        return "<xml><ToUserName><![CDATA[corp]]></ToUserName><FromUserName><![CDATA[sys]]></FromUserName><CreateTime>1700000000</CreateTime>"
                + "<MsgType><![CDATA[event]]></MsgType><Event><![CDATA[change_external_chat]]></Event><ChatId><![CDATA[" + chatId + "]]></ChatId>"
                + "<ChangeType><![CDATA[" + changeType + "]]></ChangeType>"
                + (updateDetail == null ? "" : "<UpdateDetail><![CDATA[" + updateDetail + "]]></UpdateDetail>") + "</xml>";
    }

    /** Encrypts the event as WeCom does and posts it to the callback receiver. */
    private void post(String plainXml) {
        WxCryptUtil crypt = new WxCryptUtil(callbackToken, callbackAesKey, corpId);
        // Encryption produces an XML holding the ciphertext, timestamp, nonce and signature, and
        // these are pulled apart below.
        String encryptedXml = crypt.encrypt(plainXml);
        // (?s) lets . match newlines, so each pattern finds its element anywhere in the XML and
        // keeps only the captured value.
        String encrypted = encryptedXml.replaceAll("(?s).*<Encrypt><!\\[CDATA\\[(.*?)]]></Encrypt>.*", "$1");
        String timestamp = encryptedXml.replaceAll("(?s).*<TimeStamp>(.*?)</TimeStamp>.*", "$1");
        String nonce = encryptedXml.replaceAll("(?s).*<Nonce><!\\[CDATA\\[(.*?)]]></Nonce>.*", "$1");
        String signature = encryptedXml.replaceAll("(?s).*<MsgSignature><!\\[CDATA\\[(.*?)]]></MsgSignature>.*", "$1");
        // The receiver gets only the encrypted part in the body; the signature, timestamp and
        // nonce travel as query parameters.
        String body = "<xml><ToUserName><![CDATA[" + corpId + "]]></ToUserName><Encrypt><![CDATA[" + encrypted + "]]></Encrypt><AgentID>1</AgentID></xml>";
        String answer = rest.postForObject("/we/callback?msg_signature=" + signature + "&timestamp=" + timestamp + "&nonce=" + nonce, body, String.class);
        // The receiver answers "success" once it has verified and handled the event.
        assertThat(answer).isEqualTo("success");
    }

    @Test
    void tagChangeCallbackSyncsTags() {
        WxCpXmlMessageDTO dto = new WxCpXmlMessageDTO();
        dto.setEvent("change_external_tag");
        dto.setChangeType("create");
        // A tag row that WeCom does not know about.
        jdbc.update("INSERT INTO smdm_we_tag (tag_id, name, group_id) VALUES (?, 'stale', 'stale-group')", "stale" + tag);
        // The event has no tag id, yet the stale row is gone afterwards, so the handler replaces
        // the stored tags rather than patching one.
        WeCallBackEventContext.handle(dto);
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_we_tag WHERE tag_id = ?", Integer.class, "stale" + tag)).isZero();
    }

    @Test
    void scheduledTasksPickOnlyDueTasks() {
        long now = System.currentTimeMillis();
        // Worked: send times of now + 20 s, now + 10 min and now − 10 min; only the first is
        // selected.
        jdbc.update("INSERT INTO smdm_we_moment_task (content, send_time, senders, create_time) VALUES (?, ?, ?, now())", "due" + tag, new Date(now + 20_000), "a" + tag);
        jdbc.update("INSERT INTO smdm_we_moment_task (content, send_time, senders, create_time) VALUES (?, ?, ?, now())", "later" + tag, new Date(now + 600_000), "a" + tag);
        jdbc.update("INSERT INTO smdm_we_moment_task (content, send_time, senders, create_time) VALUES (?, ?, ?, now())", "past" + tag, new Date(now - 600_000), "a" + tag);
        List<String> due = weMomentTaskService.findScheduleMomentTask().stream().map(SmdmWeMomentTask::getContent).collect(Collectors.toList());
        assertThat(due).contains("due" + tag).doesNotContain("later" + tag, "past" + tag);

        // The due task gets a moment id beginning "moment-", and the later task keeps none.
        getMomentIdTask.handle();
        assertThat(jdbc.queryForObject("SELECT moment_id FROM smdm_we_moment_task WHERE content = ?", String.class, "due" + tag)).startsWith("moment-");
        assertThat(jdbc.queryForObject("SELECT moment_id FROM smdm_we_moment_task WHERE content = ?", String.class, "later" + tag)).isNull();

        jdbc.update("INSERT INTO smdm_we_customer_message (content, external_userid) VALUES (?, ?)", "msg" + tag, "ext" + tag);
        Long messageId = jdbc.queryForObject("SELECT max(id) FROM smdm_we_customer_message WHERE content = ?", Long.class, "msg" + tag);
        // Two send tasks for one message, at now + 20 s and now + 10 min, both with check_status
        // 0.
        jdbc.update("INSERT INTO smdm_we_message_send_task (customer_message_id, send_time, send_type, check_status) VALUES (?, ?, 1, 0)", messageId, new Date(now + 20_000));
        jdbc.update("INSERT INTO smdm_we_message_send_task (customer_message_id, send_time, send_type, check_status) VALUES (?, ?, 1, 0)", messageId, new Date(now + 600_000));
        List<SmdmWeMessageSendTask> unsent = weMessageSendTaskService.findUnsentMessageTask();
        // Only the near task is unsent and due, so the message id appears once.
        assertThat(unsent).extracting(SmdmWeMessageSendTask::getCustomerMessageId).containsOnlyOnce(messageId);

        sendCustomerMessageTask.sendCustomerMessageTask();
        // Ordering by send_time puts the near task first and the later one second.
        List<Map<String, Object>> tasks = jdbc.queryForList("SELECT msgid, check_status FROM smdm_we_message_send_task WHERE customer_message_id = ? ORDER BY send_time", messageId);
        assertThat(tasks.get(0).get("msgid")).asString().startsWith("msg-");
        // The later task is untouched: still check_status 0 with no msgid.
        assertThat(tasks.get(1)).containsEntry("check_status", 0).containsEntry("msgid", null);
    }
}
