/*
 * Exercises the agent desk and nearby contact endpoints of the running app through ContactWeb,
 * seeding tasks, staff and pool rows with JdbcTemplate and reading the outcome back from the same
 * tables. The helpers build data in order: task creates a call task, optionally with user 1 as
 * member; person adds a staff row and a free pool entry to it; save posts one call as a
 * pool-and-log DTO. The requests act as user 1: the membership row is seeded for user_id 1 and
 * every recorded user_id is expected to be 1. Names and ids derive from System.nanoTime so
 * repeated runs do not collide.
 */
package com.melritra.hiveboot.controller.contact;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * The agent desk: a member takes the next person of the task's pool, logs the call, and leaves.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DeskTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Recreated before each test from the rest client and jdbc.
     */
    private ContactWeb web;

    @BeforeEach
    void signIn() {
        web = new ContactWeb(rest, jdbc);
    }

    /**
     * Inserts an open call task named by tag and looks its id up by that name, so the tag must be
     * unique; member decides whether user 1 may work it.
     */
    private int task(String tag, boolean member) {
        jdbc.update("INSERT INTO smdm_contact_task (name, type, mode, status, task_status) VALUES (?, 1, 'call', 1, 1)", tag);
        int taskId = jdbc.queryForObject("SELECT id FROM smdm_contact_task WHERE name = ?", Integer.class, tag);
        if (member) {
            jdbc.update("INSERT INTO smdm_contact_task_user (task_id, user_id, status) VALUES (?, 1, 1)", taskId);
        }
        return taskId;
    }

    /** A business staff (the task is of type 1) in the task's pool, free to call; answers the pool id. */
    private int person(int taskId, int key, String mobile) {
        // The nanoTime suffix keeps the staff name unique, so the id lookup by name finds this
        // row.
        String name = "p" + key + "-" + System.nanoTime();
        jdbc.update("INSERT INTO smdm_business_staff_baseinfo (name, business_name, department_name, mobile) VALUES (?, 'ACME', 'Sales', ?)", name, mobile);
        int staffId = jdbc.queryForObject("SELECT id FROM smdm_business_staff_baseinfo WHERE name = ?", Integer.class, name);
        // Status 1 and contact_process_status 1 make the person free to be handed out at the desk.
        jdbc.update("INSERT INTO smdm_contact_pool (task_id, staff_id, name, business_name, department_name, mobile, status, contact_process_status)"
                + " VALUES (?, ?, ?, 'ACME', 'Sales', ?, 1, 1)", taskId, staffId, name, mobile);
        return jdbc.queryForObject("SELECT id FROM smdm_contact_pool WHERE task_id = ? AND staff_id = ?", Integer.class, taskId, staffId);
    }

    private Map<String, Object> pool(int poolId) {
        // The three columns the desk changes: progress status, the user holding the person, and
        // the appointment time.
        return jdbc.queryForMap("SELECT contact_process_status, contact_process_user_id, appoint_contact_time FROM smdm_contact_pool WHERE id = ?", poolId);
    }

    private int staff(int poolId) {
        return jdbc.queryForObject("SELECT staff_id FROM smdm_contact_pool WHERE id = ?", Integer.class, poolId);
    }

    /**
     * Builds the DTO the desk save expects: the pool part carries the result and the optional
     * appointment, and the log part records the call.
     */
    private JSONObject save(int taskId, int poolId, int key, int contactStatus, int detailStatus, String remark, Long appointAt) {
        JSONObject pool = new JSONObject();
        pool.put("id", poolId);
        pool.put("taskId", taskId);
        int staffId = staff(poolId);
        pool.put("staffId", staffId);
        // The mobile sent here, for example "1390000" + 901 = "1390000901", is what the log
        // stores, not the mobile saved in the pool row.
        pool.put("mobile", "1390000" + key);
        pool.put("contactStatus", contactStatus);
        if (appointAt != null) {
            // The appointment goes as epoch milliseconds in string form, and only when given.
            pool.put("appointContactTimeStr", String.valueOf(appointAt));
        }
        JSONObject log = new JSONObject();
        log.put("taskId", taskId);
        log.put("poolId", poolId);
        log.put("staffId", staffId);
        log.put("type", 1);
        log.put("contactStatus", contactStatus);
        log.put("detailStatus", detailStatus);
        log.put("remark", remark);
        JSONObject dto = new JSONObject();
        dto.put("smdmContactPool", pool);
        dto.put("smdmContactLog", log);
        return web.postJson("/desk/saveDeskStaffInfo.do", dto);
    }

    @Test
    void memberWorksThePoolAndLogsEachCall() {
        String tag = "desk-" + System.nanoTime();
        int taskId = task(tag, true);
        int first = person(taskId, 901, "13900000901");
        int second = person(taskId, 902, "13900000902");

        // The first free person goes to user 1 and stays with user 1 until the call is saved.
        JSONObject desk = web.post("/desk/intoDesk.do", "taskId", taskId).getJSONObject("data");
        // The first free person is handed out and marked as taken (status 2) by user 1.
        assertThat(desk.getJSONObject("poolVO").getInteger("id")).isEqualTo(first);
        assertThat(pool(first)).containsEntry("contact_process_status", 2).containsEntry("contact_process_user_id", 1);
        // Entering again before saving returns the same person, not the next one.
        assertThat(web.post("/desk/intoDesk.do", "taskId", taskId).getJSONObject("data").getJSONObject("poolVO").getInteger("id")).isEqualTo(first);

        // A log needs its remark.
        assertThat(save(taskId, first, 901, 110, 111, " ", null).getString("code")).isEqualTo("500");
        assertThat(save(taskId, first, 901, 110, 111, "interested", null).getString("code")).isEqualTo("200");
        // Saving the call moves the person to status 3.
        assertThat(pool(first)).containsEntry("contact_process_status", 3);
        Map<String, Object> log = jdbc.queryForMap("SELECT mode, mode_information, user_id, number, detail_status FROM smdm_contact_log WHERE pool_id = ?", first);
        assertThat(log).containsEntry("mode", "call").containsEntry("mode_information", "1390000901")
                .containsEntry("user_id", 1).containsEntry("number", 23).containsEntry("detail_status", 111);

        // Result 120 (call again) keeps the person for an appointment; the next person comes next.
        assertThat(web.post("/desk/intoDesk.do", "taskId", taskId).getJSONObject("data").getJSONObject("poolVO").getInteger("id")).isEqualTo(second);
        // One hour ahead, so the appointment is still pending when the desk is entered again
        // below.
        long at = System.currentTimeMillis() + 3_600_000L;
        assertThat(save(taskId, second, 902, 120, 121, "later", at).getString("code")).isEqualTo("200");
        // Result 120 with an appointment moves the person to status 4 and stores the time.
        assertThat(pool(second)).containsEntry("contact_process_status", 4);
        assertThat(pool(second).get("appoint_contact_time")).isNotNull();
        // The history of the desk shows the earlier call.
        assertThat(web.post("/contactLog/findLogByStaffId.do", "staffId", staff(first)).getJSONArray("data")).hasSize(1);
        // Nobody left (the appointment lies ahead).
        assertThat(web.post("/desk/intoDesk.do", "taskId", taskId).get("data")).isNull();
    }

    @Test
    void outsidersCannotEnterAndLeavingFreesThePerson() {
        String tag = "desk-" + System.nanoTime();
        int closed = task(tag + "c", false);
        person(closed, 911, "13900000911");
        JSONObject answer = web.post("/desk/intoDesk.do", "taskId", closed);
        // Without a membership row the desk hands out nobody, and the pool row stays at status 1.
        assertThat(answer.get("data")).isNull();
        assertThat(jdbc.queryForObject("SELECT contact_process_status FROM smdm_contact_pool WHERE task_id = ?", Integer.class, closed)).isEqualTo(1);

        int taskId = task(tag, true);
        int poolId = person(taskId, 912, "13900000912");
        web.post("/desk/intoDesk.do", "taskId", taskId);
        // Leaving the desk releases the person taken on entry back to status 1.
        assertThat(web.post("/desk/exitDesk.do", "poolId", poolId).getString("code")).isEqualTo("200");
        assertThat(pool(poolId)).containsEntry("contact_process_status", 1);
    }

    @Test
    void autoRegisterRecordsTheDeskPreRegistration() {
        // The remainder is under a million in magnitude, so this id lies within a million of
        // 3,000,000; for example, a reading ending in 123456 gives 3123456.
        int staffId = (int) (System.nanoTime() % 1_000_000) + 3_000_000;
        JSONObject pool = new JSONObject();
        pool.put("staffId", staffId);
        pool.put("taskId", 77);
        pool.put("name", "Reg");
        pool.put("mobile", "13600000001");
        JSONObject dto = new JSONObject();
        dto.put("smdmContactPool", pool);
        assertThat(web.postJson("/desk/autoRegister", dto).getString("code")).isEqualTo("200");
        // The record ties the staff id to user 1 and to task 77 from the DTO.
        assertThat(jdbc.queryForMap("SELECT user_id, contact_task_id FROM smdm_workbench_register_record WHERE baseinfo_id = ?", staffId))
                .containsEntry("user_id", 1).containsEntry("contact_task_id", 77);
        // Without a mobile the registration service refuses, and nothing is recorded.
        pool.remove("mobile");
        // A new staff id keeps the failed attempt apart from the record just written.
        pool.put("staffId", staffId + 1);
        assertThat(web.postJson("/desk/autoRegister", dto).getString("code")).isNotEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_workbench_register_record WHERE baseinfo_id = ?", Integer.class, staffId + 1)).isZero();
    }

    @Test
    void viewingAMobileIsRecordedAndBookmarked() {
        // A nanoTime-derived audience id near 5,000,000 keeps this run's rows separate.
        int audienceId = (int) (System.nanoTime() % 1_000_000) + 5_000_000;
        assertThat(web.post("/viewMobile/save.do", "baseInfoId", audienceId, "type", 2).getString("code")).isEqualTo("200");
        // The view is recorded for user 1 under type 2.
        assertThat(jdbc.queryForList("SELECT user_id FROM smdm_view_mobile WHERE baseinfo_id = ? AND type = 2", Integer.class, audienceId)).contains(1);
        // Viewing also bookmarks the audience member in a favorite list whose name ends with the
        // expected suffix.
        assertThat(jdbc.queryForList("SELECT f.name FROM smdm_favorite_business_staff_baseinfo b JOIN smdm_favorite f ON f.id = b.favorite_id"
                + " WHERE b.business_staff_baseinfo_id = ? AND b.type = 2", String.class, audienceId)).anySatisfy(n -> assertThat(n).endsWith("社群意向观众-普通观众"));
    }

    /** One second of silence as 8 kHz 16-bit mono PCM WAV. */
    private static byte[] wav() {
        // 8,000 samples at 8 kHz is one second; at 2 bytes each the data holds 16,000 bytes.
        int samples = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Standard 44-byte header: RIFF size 36 + 16,000 = 16,036, PCM format 1, one channel, byte
        // rate 8,000 × 2 = 16,000, block align 2, 16 bits per sample, data size 16,000.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        return b.array();
    }

    @Test
    void recordingIsConvertedAndStored() {
        // Needs ffmpeg on the PATH (Debian package ffmpeg).
        JSONObject answer = web.upload("/desk/upload.do", "filedata1", "call-" + System.nanoTime() + ".wav", wav(),
                "filePath", "hive/record/test.wav");
        assertThat(answer.getString("code")).isEqualTo("200");
        // The reply's data contains the storage key requested in filePath.
        assertThat(answer.getString("data")).contains("hive/record/test.wav");
        // a key outside the recordings folder is refused
        assertThat(web.upload("/desk/upload.do", "filedata1", "call.wav", wav(), "filePath", "hive/template/test.wav")
                .getString("code")).isNotEqualTo("200");
    }
}
