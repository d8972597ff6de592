/*
 * Follows SMS tasks through the controllers against a server on a random port, seeding favorites,
 * audiences, templates and tasks with JdbcTemplate and running the smsHandler job synchronously
 * from the ApplicationContext. The SMS report service bean supplies the reports for a task:
 * pushReports drains them, keeps this task's entries and posts them to the report endpoint, and
 * the statistics endpoints are then checked against the stored rows. Other tests rename a task and
 * find it in the list, let the handler send one timed task and leave another waiting, and import a
 * sheet of sent messages whose delivery status and clicks are then synced. Each test gets a fresh
 * ScopeWeb and a nanoTime tag in signIn.
 */
package com.melritra.hiveboot.controller.task;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.joneying.common.job.core.handler.IJobHandler;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

import stubs.publicservice.MengWangSmsServiceStub;
import stubs.publicservice.WebPowerSmsServiceStub;

/**
 * SMS tasks through the controllers: sent now to the mobiles of a favorite, sent at their time by the smsHandler
 * job, the MengWang reports pushed back and the statistics computed from them, the WebPower report and click syncs.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmsTaskTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ApplicationContext context;

    /**
     * Source of the pushed delivery reports; it can also mark a mobile as blocked.
     */
    @Autowired
    private MengWangSmsServiceStub mengWang;

    /**
     * Sends single messages and records clicks that the sync endpoints later pull.
     */
    @Autowired
    private WebPowerSmsServiceStub webPower;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        // A fresh ScopeWeb per test, built from the label and the task and statistics paths.
        web = new ScopeWeb(rest, jdbc, "sms-test-task", "/smsTask/createTask.do", "/smsTask/findTaskById.do",
                "/smsTask/taskListByPage.do", "/smsTask/modifyTask.do", "/smsTaskTotal/smsSendStatistics.do",
                "/smsTaskTotal/smsSendFailStatistics.do", "/smsTaskTotal/listSmsTaskTotal.do",
                "/smsTaskTotal/listSendSmsDetailTotal.do", "/smsTaskTotal/listSendSmsTotalToFavorite.do");
        // A nanoTime-based tag, unique per test, used as the favorite, template and task name.
        tag = "Sms" + System.nanoTime();
    }

    /**
     * Alternating key, value pairs; an odd count or a non-String key throws, and a repeated key
     * keeps its last value.
     */
    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * "137" plus eight zero-padded digits of nanoTime + n: for nanoTime 5000000012 and n = 1 the
     * remainder is 13, giving 13700000013. Adding n keeps two mobiles of one test distinct even
     * when they come from the same nanoTime.
     */
    private String mobile(int n) {
        return "137" + String.format("%08d", (System.nanoTime() + n) % 100000000L);
    }

    /** A favorite of audiences (type 2) holding the given mobiles; answers its id. */
    private int favoriteOf(String... mobiles) {
        // Favorite of type 2, status 1, user 1, named by the tag; max(id) picks the one just
        // inserted.
        jdbc.update("INSERT INTO smdm_favorite (name, status, type, user_id) VALUES (?, 1, 2, 1)", tag);
        int favoriteId = jdbc.queryForObject("SELECT max(id) FROM smdm_favorite WHERE name = ?", Integer.class, tag);
        for (String mobile : mobiles) {
            // The audience name is "A" plus the mobile, which the delivered-detail check later
            // expects.
            jdbc.update("INSERT INTO smdm_audience_baseinfo (name, mobile, business_name) VALUES (?, ?, 'BizCo')", "A" + mobile, mobile);
            int audienceId = jdbc.queryForObject("SELECT max(id) FROM smdm_audience_baseinfo WHERE mobile = ?", Integer.class, mobile);
            jdbc.update("INSERT INTO smdm_favorite_business_staff_baseinfo (favorite_id, business_staff_baseinfo_id, status, type)"
                    + " VALUES (?, ?, 1, 2)", favoriteId, audienceId);
        }
        return favoriteId;
    }

    private int template() {
        // A fixed content text; name is the tag, so max(id) by name finds this template.
        jdbc.update("INSERT INTO smdm_sms_template (name, content) VALUES (?, '展会邀请')", tag);
        return jdbc.queryForObject("SELECT max(id) FROM smdm_sms_template WHERE name = ?", Integer.class, tag);
    }

    /** The reports MengWang pushes for the task, posted to the program's report URL. */
    private void pushReports(int taskId) {
        // takeReports drains everything pending; only entries whose custid equals this task id as
        // a string are kept, so reports of other tasks are not posted.
        Map<String, Object> push = mengWang.takeReports();
        List<?> rpts = ((List<?>) push.get("rpts")).stream()
                .filter(r -> String.valueOf(taskId).equals(((Map<?, ?>) r).get("custid"))).collect(Collectors.toList());
        push.put("rpts", rpts);
        // The map is turned into a JSONObject through a JSON string round trip, and the answer
        // must acknowledge with result 0 and command RPT_RESP.
        JSONObject answer = JSON.parseObject(rest.postForObject("/smsTask/mwSendData.do", JSON.parseObject(JSON.toJSONString(push)), String.class));
        assertThat(answer.getInteger("result")).isZero();
        assertThat(answer.getString("cmd")).isEqualTo("RPT_RESP");
    }

    @Test
    void sendNowThenStatisticsFromTheReports() {
        String delivered = mobile(1);
        String blocked = mobile(2);
        int favoriteId = favoriteOf(delivered, blocked);
        // sendStatus 3 with the favorite's id as a string; the task reads back with task_status 3
        // straight after creation, with no job run.
        JSONObject created = web.post("/smsTask/createTask.do", form("name", tag, "sendStatus", 3, "templateId", template(),
                "favoriteIds", String.valueOf(favoriteId), "status", 1));
        assertThat(created.getString("data")).isEqualTo("添加成功");
        Map<String, Object> task = jdbc.queryForMap("SELECT id, task_status, send_time FROM smdm_sms_task WHERE name = ?", tag);
        int taskId = (Integer) task.get("id");
        assertThat(task.get("task_status")).isEqualTo(3);
        assertThat(web.get("/smsTask/findTaskById.do?id=" + taskId).getJSONObject("data").getString("name")).isEqualTo(tag);

        // Marks the second mobile so that its report comes back as a failure, which the failure
        // statistics count under the black list.
        mengWang.block(blocked);
        pushReports(taskId);
        // Both mobiles have a stored report row; task_id is compared as a string.
        assertThat(jdbc.queryForList("SELECT mobile FROM smdm_sms_meng_wang_report WHERE task_id = ?", String.class,
                String.valueOf(taskId))).containsExactlyInAnyOrder(delivered, blocked);

        // Expected: 2 sent, 1 success and 1 failure, so the success percentage is 1 of 2 = 50.0.
        JSONObject stats = web.post("/smsTaskTotal/smsSendStatistics.do", form("id", taskId)).getJSONObject("data");
        assertThat(stats.getInteger("sendSmsTotal")).isEqualTo(2);
        assertThat(stats.getInteger("sendTotal")).isEqualTo(2);
        assertThat(stats.getInteger("sendSuccessTotal")).isEqualTo(1);
        assertThat(stats.getInteger("sendFailTotal")).isEqualTo(1);
        assertThat(stats.getDouble("sendSuccessPercentage")).isEqualTo(50.0);
        // The only failure is the blocked one: black list 1 of 1 failures = 100.0, shut down 0.
        JSONObject fails = web.post("/smsTaskTotal/smsSendFailStatistics.do", form("id", taskId)).getJSONObject("data");
        assertThat(fails.getInteger("blackListTotal")).isEqualTo(1);
        assertThat(fails.getInteger("shutDownTotal")).isZero();
        assertThat(fails.getDouble("blackListPercentage")).isEqualTo(100.0);

        // The delivered people listed; the failed ones put into a favorite.
        JSONArray detail = web.post("/smsTaskTotal/listSendSmsDetailTotal.do", form("taskIds", taskId, "detailType", 2))
                .getJSONObject("data").getJSONArray("pageData");
        // detailType 2 lists only the delivered person, named "A" plus that mobile.
        assertThat(detail).hasSize(1);
        assertThat(detail.getJSONObject(0).getString("name")).isEqualTo("A" + delivered);
        // An empty favorite to receive the people of detailType 3; the join below must find only
        // the blocked mobile.
        jdbc.update("INSERT INTO smdm_favorite (name, status, type, user_id) VALUES (?, 1, 2, 1)", tag + "f");
        int failedFavorite = jdbc.queryForObject("SELECT max(id) FROM smdm_favorite WHERE name = ?", Integer.class, tag + "f");
        assertThat(web.post("/smsTaskTotal/listSendSmsTotalToFavorite.do", form("taskIds", taskId, "detailType", 3, "favoriteId", failedFavorite))
                .getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForList("SELECT a.mobile FROM smdm_favorite_business_staff_baseinfo f JOIN smdm_audience_baseinfo a"
                + " ON a.id = f.business_staff_baseinfo_id WHERE f.favorite_id = ?", String.class, failedFavorite)).containsExactly(blocked);
    }

    @Test
    void anEditedTaskIsListedUnderItsNewName() {
        // Inserted straight with send_status 1 and task_status 0, skipping the create endpoint.
        jdbc.update("INSERT INTO smdm_sms_task (name, send_status, task_status, template_id, status) VALUES (?, 1, 0, ?, 1)", tag, template());
        int taskId = jdbc.queryForObject("SELECT id FROM smdm_sms_task WHERE name = ?", Integer.class, tag);
        assertThat(web.post("/smsTask/modifyTask.do", form("id", taskId, "name", tag + "e", "sendStatus", 1)).getString("code")).isEqualTo("200");
        // The list, filtered by the new name, must hold exactly one row, and it must be the same
        // task id.
        JSONArray listed = web.post("/smsTask/taskListByPage.do", form("name", tag + "e")).getJSONObject("data").getJSONArray("pageData");
        assertThat(listed).hasSize(1);
        assertThat(listed.getJSONObject(0).getInteger("id")).isEqualTo(taskId);
    }

    @Test
    void aTaskDueNowIsSentAndOneDueLaterWaits() throws Exception {
        String mobile = mobile(3);
        int favoriteId = favoriteOf(mobile);
        int templateId = template();
        // Keeps now plus 5 s in the current minute: at second 50 it gives second 55; at second 51
        // the test first sleeps 11 s to about second 2 of the next minute, giving second 7.
        if (LocalDateTime.now().getSecond() > 50) {
            Thread.sleep(11_000);
        }
        // created through the endpoint, due a few seconds from now (still this minute) and in two hours
        LocalDateTime now = LocalDateTime.now();
        // Two timed tasks (sendStatus 2), due in 5 s and in two hours, named by the tag with "now"
        // and "later" suffixes.
        for (Object[] t : new Object[][]{{"now", now.plusSeconds(5)}, {"later", now.plusHours(2)}}) {
            assertThat(web.post("/smsTask/createTask.do", form("name", tag + t[0], "sendStatus", 2, "templateId", templateId,
                    "sendTime", ((LocalDateTime) t[1]).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    "favoriteIds", String.valueOf(favoriteId), "status", 1)).getString("data")).isEqualTo("添加成功");
        }
        // A single handler run; only the task due now must be started.
        context.getBean("smsHandler", IJobHandler.class).execute(null);

        Map<String, Object> due = jdbc.queryForMap("SELECT id, send_status, task_status FROM smdm_sms_task WHERE name = ?", tag + "now");
        // The due task moves to send_status 3 and task_status 3; the later one keeps send_status 2
        // and task_status 0.
        assertThat(due.get("send_status")).isEqualTo(3);
        assertThat(due.get("task_status")).isEqualTo(3);
        Map<String, Object> later = jdbc.queryForMap("SELECT id, send_status, task_status FROM smdm_sms_task WHERE name = ?", tag + "later");
        assertThat(later.get("send_status")).isEqualTo(2);
        assertThat(later.get("task_status")).isEqualTo(0);
        // The drained reports must carry the due task's id as custid and not the later one's.
        Map<String, Object> push = mengWang.takeReports();
        List<Object> custIds = new ArrayList<>();
        ((List<?>) push.get("rpts")).forEach(r -> custIds.add(((Map<?, ?>) r).get("custid")));
        assertThat(custIds).contains(String.valueOf(due.get("id"))).doesNotContain(String.valueOf(later.get("id")));
    }

    @Test
    void webPowerReportsAndClicksAreSynced() throws Exception {
        String mobile = mobile(4);
        // Sends one message and answers its message id, which the import sheet carries so later
        // syncs can match the logs.
        String messageId = webPower.send(1, mobile, "展会邀请");
        // A header row, then one data row with the mobile in column 0 and the message id in column
        // 5; the other cells are left empty.
        XSSFWorkbook book = new XSSFWorkbook();
        Sheet sheet = book.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("手机号");
        Row row = sheet.createRow(1);
        row.createCell(0).setCellValue(mobile);
        row.createCell(5).setCellValue(messageId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Written once; the same bytes are uploaded twice below.
        book.write(out);
        // the same sheet imported twice leaves two pending logs of one message id
        for (int i = 0; i < 2; i++) {
            // Both uploads use fixed taskId 77 and type 2.
            assertThat(web.upload("/smsTask/importExcel.do", out.toByteArray(), "sms.xlsx", form("taskId", 77, "type", 2))
                    .getString("code")).isEqualTo("200");
        }

        // Pulls delivery reports; queryForMap below throws unless exactly one of the two logs of
        // this message id gained a deliver_status.
        assertThat(web.post("/smsTask/callBackData.do", form()).getString("code")).isEqualTo("200");
        Map<String, Object> log = jdbc.queryForMap("SELECT deliver_status, next_id, sms_count FROM smdm_sms_webpower_log WHERE message_id = ?"
                + " AND deliver_status IS NOT NULL", messageId);
        assertThat(log.get("deliver_status")).isEqualTo("DELIVRD");
        // next_id, stored as text, must be numerically greater than the message id.
        assertThat(Long.parseLong((String) log.get("next_id"))).isGreaterThan(Long.parseLong(messageId));

        // Records a click on the message, which the click sync must then store with the same link.
        assertThat(webPower.click(messageId, "https://expo.example/visit")).isTrue();
        assertThat(web.post("/smsTask/callBackClickData.do", form()).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT link FROM smdm_sms_webpower_click WHERE message_id = ?", String.class, messageId))
                .isEqualTo("https://expo.example/visit");
    }
}
