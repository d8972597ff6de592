/*
 * Drives an email task from creation to statistics against a server on a random port. Favorites,
 * audiences and templates are seeded straight into the database, and the job handlers are fetched
 * from the ApplicationContext and run synchronously, instead of waiting for their schedule. The
 * first test creates a task, runs emailTaskSenderHandler, has the injected email service record
 * one open, pushes that service's report filtered to this task to the report endpoint, and waits
 * for the report to be stored before reading the statistics. The second test starts a timed task
 * through emailHandler and a draft through sendEmail.do, then mails both with the sender.
 */
package com.melritra.hiveboot.controller.task;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.joneying.common.job.core.handler.IJobHandler;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

import stubs.publicservice.LDCXEmailServiceStub;

/**
 * An email task through the controllers: created to send now, sent by the emailTaskSenderHandler job over LDCX, the
 * LDCX report pushed back and the task statistics computed from it.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EmailTaskTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ApplicationContext context;

    @Autowired
    private LDCXEmailServiceStub ldcx;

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
     * A new ScopeWeb per call, built from the label and the task and statistics paths; each test
     * takes its own.
     */
    private ScopeWeb web() {
        return new ScopeWeb(rest, jdbc, "sms-test-email-task", "/emailTask/createTask.do", "/emailTask/findTaskById.do",
                "/emailTask/taskListByPage.do", "/emailTask/sendEmail.do", "/emailTaskTotal/listTaskEmailTotalPercentages.do",
                "/emailTaskTotal/listTaskEmailTotal.do", "/emailTaskTotal/listSendEmailTotal.do", "/emailTaskTotal/listSendEmailTotalToFavorite.do");
    }

    /** A favorite of audiences (type 2) with the given addresses; answers its id. */
    private int favoriteOf(String tag, String... emails) {
        // Favorite of type 2, status 1, owned by user 1; the link rows below use the same type 2.
        jdbc.update("INSERT INTO smdm_favorite (name, status, type, user_id) VALUES (?, 1, 2, 1)", tag);
        // max(id) by name takes the newest favorite of that name; the nanoTime tag keeps it to the
        // one just inserted.
        int favoriteId = jdbc.queryForObject("SELECT max(id) FROM smdm_favorite WHERE name = ?", Integer.class, tag);
        for (String email : emails) {
            // One audience row per address, all under the same tag name and business name.
            jdbc.update("INSERT INTO smdm_audience_baseinfo (name, email, business_name) VALUES (?, ?, 'BizCo')", tag, email);
            // Addresses are derived from the unique tag, so max(id) by email finds the row just
            // inserted.
            int audienceId = jdbc.queryForObject("SELECT max(id) FROM smdm_audience_baseinfo WHERE email = ?", Integer.class, email);
            jdbc.update("INSERT INTO smdm_favorite_business_staff_baseinfo (favorite_id, business_staff_baseinfo_id, status, type)"
                    + " VALUES (?, ?, 1, 2)", favoriteId, audienceId);
        }
        return favoriteId;
    }

    private int template(String tag) {
        // Fixed subject "Invite", which the find check later reads back as emailSubject; the name
        // is the tag, so the id lookup finds only this template.
        jdbc.update("INSERT INTO smdm_email_template (name, subject, from_name, type, marketing, content) VALUES (?, 'Invite', 'Expo', 1, 1, '<p>hi</p>')", tag);
        return jdbc.queryForObject("SELECT max(id) FROM smdm_email_template WHERE name = ?", Integer.class, tag);
    }

    @Test
    void sendNowThenStatisticsFromTheReport() throws Exception {
        ScopeWeb web = web();
        String tag = "Et" + System.nanoTime();
        // Addresses are built from the lowercased tag, so they do not clash with earlier runs.
        String a = tag.toLowerCase() + "a@example.com";
        String b = tag.toLowerCase() + "b@example.com";
        int favoriteId = favoriteOf(tag, a, b);
        int templateId = template(tag);

        // sendStatus 3 with favoriteIds as a single-id string; the data text checked next is the
        // endpoint's success answer.
        JSONObject created = web.post("/emailTask/createTask.do", form("name", tag, "sendStatus", 3, "templateId", templateId,
                "favoriteIds", String.valueOf(favoriteId), "status", 1));
        assertThat(created.getString("data")).isEqualTo("添加成功");
        int taskId = jdbc.queryForObject("SELECT id FROM smdm_email_task WHERE name = ?", Integer.class, tag);
        // On creation, the task's email column holds a JSON array of the favorite's addresses,
        // here exactly a and b.
        assertThat(JSON.parseArray(jdbc.queryForObject("SELECT email FROM smdm_email_task WHERE id = ?", String.class, taskId), String.class))
                .containsExactlyInAnyOrder(a, b);
        assertThat(web.get("/emailTask/findTaskById.do?id=" + taskId).getJSONObject("data").getString("emailSubject")).isEqualTo("Invite");

        // Runs the sender once in the test thread; the null argument is the job parameter.
        context.getBean("emailTaskSenderHandler", IJobHandler.class).execute(null);
        Map<String, Object> task = jdbc.queryForMap("SELECT email, task_status FROM smdm_email_task WHERE id = ?", taskId);
        // Once mailed, the address list is emptied to "[]", task_status becomes 3, and the task's
        // log row counts 2 emails.
        assertThat(task.get("email")).isEqualTo("[]");
        assertThat(task.get("task_status")).isEqualTo(3);
        assertThat(jdbc.queryForObject("SELECT email_num FROM smdm_email_log WHERE task_id = ?", Integer.class, taskId)).isEqualTo(2);

        // Records an open for a only, so 1 of the 2 accepted mails counts as opened.
        assertThat(ldcx.open(a)).isTrue();
        // takeReport drains the service's pending report; each of the delivered, opens and clicks
        // lists is cut to entries whose trackingData equals this task id as a string, so other
        // tasks' mails don't change the counts.
        Map<String, Object> report = ldcx.takeReport();
        for (String part : new String[]{"delivered", "opens", "clicks"}) {
            report.put(part, ((List<?>) report.get(part)).stream()
                    .filter(r -> String.valueOf(taskId).equals(((Map<?, ?>) r).get("trackingData"))).collect(Collectors.toList()));
        }
        HttpHeaders json = new HttpHeaders();
        json.setContentType(MediaType.APPLICATION_JSON);
        // Posted as a raw JSON string with an explicit JSON content type.
        rest.postForEntity("/emailTask/LDCXReportData.do", new HttpEntity<>(JSON.toJSONString(report), json), String.class);
        // Polls up to 50 times 100 ms, about 5 s, until the open row for this task (task_id
        // compared as a string) is stored; if it never appears, the loop just ends and the
        // statistics checks fail.
        for (int i = 0; i < 50 && jdbc.queryForObject("SELECT count(*) FROM smdm_email_ldcx_report WHERE task_id = ? AND open_status = 1",
                Integer.class, String.valueOf(taskId)) == 0; i++) {
            Thread.sleep(100);
        }

        // Expected: 2 sent and 2 accepted, giving 100.0%; 1 unique open of 2, giving 50.0%.
        JSONObject stats = web.post("/emailTaskTotal/listTaskEmailTotalPercentages.do", form("taskIds", taskId)).getJSONObject("data");
        assertThat(stats.getInteger("totalSent")).isEqualTo(2);
        assertThat(stats.getInteger("totalAccepted")).isEqualTo(2);
        assertThat(stats.getString("totalAcceptedPercentages")).isEqualTo("100.0%");
        assertThat(stats.getInteger("uniqueOpens")).isEqualTo(1);
        assertThat(stats.getString("uniqueOpensPercentages")).isEqualTo("50.0%");

        // Those who opened it listed, then put into a favorite.
        assertThat(web.post("/emailTaskTotal/listSendEmailTotal.do", form("taskIds", taskId, "detialType", 5))
                .getJSONObject("data").getJSONArray("pageData")).hasSize(1);
        // An empty favorite to receive the openers; detialType 5 is the selection whose listing
        // above had exactly one row.
        jdbc.update("INSERT INTO smdm_favorite (name, status, type, user_id) VALUES (?, 1, 2, 1)", tag + "o");
        int openers = jdbc.queryForObject("SELECT max(id) FROM smdm_favorite WHERE name = ?", Integer.class, tag + "o");
        // Copies the people of that selection into the new favorite; the join below must find only
        // a.
        assertThat(web.post("/emailTaskTotal/listSendEmailTotalToFavorite.do", form("taskIds", taskId, "detialType", 5, "favoriteId", openers))
                .getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForList("SELECT a.email FROM smdm_favorite_business_staff_baseinfo f JOIN smdm_audience_baseinfo a"
                + " ON a.id = f.business_staff_baseinfo_id WHERE f.favorite_id = ?", String.class, openers)).containsExactly(a);
    }

    @Test
    void aTimedTaskAndASentDraftAreMailedByTheSender() throws Exception {
        ScopeWeb web = web();
        String tag = "Et" + System.nanoTime();
        String a = tag.toLowerCase() + "t@example.com";
        String favoriteId = String.valueOf(favoriteOf(tag, a));
        int templateId = template(tag);
        // Keeps sendTime in the current minute: at second 55 the test sleeps to about second 6 of
        // the next minute, and sendTime of now plus 1 s stays within that minute.
        if (LocalDateTime.now().getSecond() > 50) {
            Thread.sleep(11_000);
        }
        // due a second from now (this minute): emailHandler starts it; a draft is started by sendEmail.do
        String sendTime = LocalDateTime.now().plusSeconds(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Timed task with sendStatus 2 and an explicit time; the draft below has sendStatus 1 and
        // no time.
        assertThat(web.post("/emailTask/createTask.do", form("name", tag + "t", "sendStatus", 2, "sendTime", sendTime,
                "templateId", templateId, "favoriteIds", favoriteId, "status", 1)).getString("data")).isEqualTo("添加成功");
        assertThat(web.post("/emailTask/createTask.do", form("name", tag + "d", "sendStatus", 1,
                "templateId", templateId, "favoriteIds", favoriteId, "status", 1)).getString("data")).isEqualTo("添加成功");
        // Ids by name; the "t" and "d" suffixes keep the two lookups apart.
        int timed = jdbc.queryForObject("SELECT id FROM smdm_email_task WHERE name = ?", Integer.class, tag + "t");
        int draft = jdbc.queryForObject("SELECT id FROM smdm_email_task WHERE name = ?", Integer.class, tag + "d");

        context.getBean("emailHandler", IJobHandler.class).execute(null);
        assertThat(web.post("/emailTask/sendEmail.do", form("id", draft)).getString("code")).isEqualTo("200");
        // Lets the one-second offset of sendTime pass before the sender runs.
        Thread.sleep(1500);
        IJobHandler sender = context.getBean("emailTaskSenderHandler", IJobHandler.class);
        // Run twice; both tasks must be mailed once these two runs finish.
        sender.execute(null);
        sender.execute(null);

        // Each task ends with task_status 3 and an emptied list, and its log names the single
        // receiver as a JSON array, e.g. ["<tag>t@…"].
        for (int id : new int[]{timed, draft}) {
            assertThat(jdbc.queryForMap("SELECT task_status, email FROM smdm_email_task WHERE id = ?", id))
                    .containsEntry("task_status", 3).containsEntry("email", "[]");
            assertThat(jdbc.queryForObject("SELECT reciever_email FROM smdm_email_log WHERE task_id = ?", String.class, id))
                    .isEqualTo(JSON.toJSONString(List.of(a)));
        }
    }
}
