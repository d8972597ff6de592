/*
 * Integration tests that trigger message jobs by name through JobWeb and check their effects in
 * the tables and in the MengWangSmsServiceStub and LDCXEmailServiceStub beans. Each test inserts
 * audiences, favorites, templates and tasks directly, keeping ids from LAST_INSERT_ID, then runs
 * one handler and checks task_status and send_status. Timed tasks are set at, just after and just
 * before the current minute, and thisMinute keeps the minute from rolling over between the insert
 * and the run.
 */
package com.melritra.hiveboot.jobHandler;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

import stubs.publicservice.LDCXEmailServiceStub;
import stubs.publicservice.MengWangSmsServiceStub;

/**
 * SMS and email jobs through the trigger, against the public-service stand-in: smsHandler and emailHandler take
 * only the timed tasks due in the current minute; emailTaskSenderHandler sends one batch; smsMoHandler pulls the
 * uplink; mobileLocationHandler fills province and city from the number.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MessageJobsTest {

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * takeReports() on this bean hands back the SMS reports the job produced; receiveMo() queues
     * replies for smsMoHandler.
     */
    @Autowired
    private MengWangSmsServiceStub mengWang;

    /**
     * open(address) tells whether mail reached that address.
     */
    @Autowired
    private LDCXEmailServiceStub ldcx;

    /**
     * Port of the service beans, passed as a string to each new JobWeb.
     */
    @Value("${stubs.port}")
    private String stubsPort;

    /**
     * A new JobWeb per call, all bound to the same port.
     */
    private JobWeb jobs() {
        return new JobWeb(stubsPort);
    }

    /** The minute now, late enough in it that the run happens in the same minute. */
    private LocalDateTime thisMinute() throws InterruptedException {
        // At second 51 or later, sleeping 11 s moves into the next minute (from :55 to about :06),
        // leaving close to a minute for insert and run.
        if (LocalDateTime.now().getSecond() > 50) {
            Thread.sleep(11_000);
        }
        // Nanoseconds dropped so the stored send time is a whole second.
        return LocalDateTime.now().withNano(0);
    }

    /** A time as the program writes it (a Date, in the connection's time zone). */
    private static Timestamp at(LocalDateTime time) {
        return Timestamp.valueOf(time);
    }

    private int insert(String sql, Object... args) {
        jdbc.update(sql, args);
        // Returns the id of the row just inserted so tests can link and query it.
        return jdbc.queryForObject("SELECT LAST_INSERT_ID()", Integer.class);
    }

    private Map<String, Object> status(String table, int id) {
        // Reads both status columns of one task row from the named table.
        return jdbc.queryForMap("SELECT task_status, send_status FROM " + table + " WHERE id = ?", id);
    }

    @Test
    void smsHandlerSendsOnlyTheTimedTasksOfThisMinute() throws Exception {
        String mobile = JobWeb.mobile("139");
        int audience = insert("INSERT INTO smdm_audience_baseinfo (name, mobile) VALUES ('短信观众', ?)", mobile);
        int favorite = insert("INSERT INTO smdm_favorite (name, type, status) VALUES ('短信收藏夹', 2, 1)");
        jdbc.update("INSERT INTO smdm_favorite_business_staff_baseinfo (favorite_id, business_staff_baseinfo_id) VALUES (?, ?)", favorite, audience);
        int template = insert("INSERT INTO smdm_sms_template (name, content) VALUES ('定时', '欢迎参观')");
        LocalDateTime now = thisMinute();
        String task = "INSERT INTO smdm_sms_task (name, favorite_ids, template_id, send_status, task_status, send_time) VALUES ('定时短信', ?, ?, 2, 0, ?)";
        // Worked with now 10:15:30: due at 10:15:30, later at 10:16:01, earlier at 10:14:59, so
        // only the first lies in minute 10:15.
        int due = insert(task, String.valueOf(favorite), template, at(now));
        int later = insert(task, String.valueOf(favorite), template, at(now.withSecond(0).plusMinutes(1).plusSeconds(1)));
        int earlier = insert(task, String.valueOf(favorite), template, at(now.withSecond(0).minusSeconds(1)));

        // Runs the job once and expects it to report success.
        jobs().runOk("smsHandler");

        // The due task moves to 3 and 3; the other two stay at 0 and 2.
        assertThat(status("smdm_sms_task", due)).containsEntry("task_status", 3).containsEntry("send_status", 3);
        assertThat(status("smdm_sms_task", later)).containsEntry("task_status", 0).containsEntry("send_status", 2);
        assertThat(status("smdm_sms_task", earlier)).containsEntry("task_status", 0).containsEntry("send_status", 2);
        // The reports list's custid is the task id as a string, so the due task's send can be
        // matched to the audience's mobile.
        List<Map<String, Object>> sent = (List<Map<String, Object>>) mengWang.takeReports().get("rpts");
        assertThat(sent).anySatisfy(r -> assertThat(r).containsEntry("custid", String.valueOf(due)).containsEntry("mobile", mobile));
    }

    @Test
    void emailHandlerStartsOnlyTheTimedTasksOfThisMinuteAndTheSenderSendsTheBatch() throws Exception {
        String good = "job" + System.nanoTime() + "@mail.example";
        int favorite = insert("INSERT INTO smdm_favorite (name, type, status) VALUES ('邮件收藏夹', 2, 1)");
        // One well-formed and one malformed address in the same favorite.
        for (String email : List.of(good, "not-an-address")) {
            int audience = insert("INSERT INTO smdm_audience_baseinfo (name, email) VALUES ('邮件观众', ?)", email);
            jdbc.update("INSERT INTO smdm_favorite_business_staff_baseinfo (favorite_id, business_staff_baseinfo_id) VALUES (?, ?)", favorite, audience);
        }
        int template = insert("INSERT INTO smdm_email_template (name, subject, content, type, marketing) VALUES ('批量', '邀请', '<p>hi</p>', 1, 1)");
        LocalDateTime now = thisMinute();
        String task = "INSERT INTO smdm_email_task (name, favorite_ids, template_id, send_status, task_status, send_time) VALUES ('定时邮件', ?, ?, 2, 0, ?)";
        int due = insert(task, String.valueOf(favorite), template, at(now));
        int later = insert(task, String.valueOf(favorite), template, at(now.withSecond(0).plusMinutes(1).plusSeconds(1)));

        jobs().runOk("emailHandler");

        // The due task is started (task_status 1) but not yet finished.
        assertThat(status("smdm_email_task", due)).containsEntry("task_status", 1).containsEntry("send_status", 3);
        assertThat(status("smdm_email_task", later)).containsEntry("task_status", 0).containsEntry("send_status", 2);
        // the started task holds the addresses of its favorites
        assertThat(jdbc.queryForObject("SELECT email FROM smdm_email_task WHERE id = ?", String.class, due))
                .isEqualTo(JSON.toJSONString(List.of(good, "not-an-address")));

        // the sender takes the latest started task and sends its valid addresses
        jdbc.update("UPDATE smdm_email_task SET send_time = NOW() WHERE id = ?", due);

        // The send time was moved to now above so the sender picks up this started task.
        jobs().runOk("emailTaskSenderHandler");

        assertThat(ldcx.open(good)).isTrue();
        // The log holds only the well-formed address, so the malformed one is dropped before
        // sending.
        assertThat(jdbc.queryForMap("SELECT email_num, reciever_email FROM smdm_email_log WHERE task_id = ?", due))
                .containsEntry("email_num", 1).containsEntry("reciever_email", JSON.toJSONString(List.of(good)));
        // After sending, the task is finished and its address list is emptied to "[]".
        assertThat(jdbc.queryForMap("SELECT task_status, email FROM smdm_email_task WHERE id = ?", due))
                .containsEntry("task_status", 3).containsEntry("email", "[]");
    }

    @Test
    void smsMoHandlerSavesTheRepliesAndPreRegistersOnOne() {
        String mobile = JobWeb.mobile("136");
        jdbc.update("INSERT INTO smdm_audience_baseinfo (name, mobile, statuts) VALUES ('回复观众', ?, 1)", mobile);
        String other = JobWeb.mobile("136");
        // The reply " 1 " comes from a known pre-registered audience; "TD" comes from a number
        // with no audience row.
        mengWang.receiveMo(mobile, " 1 ");
        mengWang.receiveMo(other, "TD");

        jobs().runOk("smsMoHandler");

        // The padded reply still gives pre-registration result 1.
        assertThat(jdbc.queryForObject("SELECT pre_regist_result FROM smdm_sms_mo WHERE mobile = ?", Integer.class, mobile)).isEqualTo(1);
        // Any other reply is stored as sent, with no result.
        assertThat(jdbc.queryForMap("SELECT content, pre_regist_result FROM smdm_sms_mo WHERE mobile = ?", other))
                .containsEntry("content", "TD").containsEntry("pre_regist_result", null);
    }

    @Test
    void mobileLocationHandlerFillsProvinceAndCity() {
        // Mobile built from this prefix; the asserted province and city are what the job should
        // derive from it.
        String mobile = JobWeb.mobile("1382345");
        int id = insert("INSERT INTO smdm_audience_baseinfo (name, mobile) VALUES ('归属地观众', ?)", mobile);
        // a page's worth of newer landline numbers, which the job cannot place, does not hold it up
        jdbc.update("INSERT INTO smdm_audience_baseinfo (name, mobile) SELECT '座机观众', concat('0755-', seq) FROM seq_1_to_200");

        // The landline rows are newer than the mobile row, yet the mobile is still filled in.
        jobs().runOk("mobileLocationHandler");

        assertThat(jdbc.queryForMap("SELECT province_name, city_name FROM smdm_audience_baseinfo WHERE id = ?", id))
                .containsEntry("province_name", "广东").containsEntry("city_name", "深圳市");
    }
}
