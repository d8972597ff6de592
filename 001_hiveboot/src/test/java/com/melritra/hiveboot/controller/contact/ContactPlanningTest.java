/*
 * Covers contact targets, tasks, task members, the task pool and categories through the
 * controllers. Targets and tasks are created over HTTP, while pool rows are inserted straight into
 * the tables with JdbcTemplate. targetOf and members read ids and member user ids back so
 * assertions can run on stored state. Each test tags its rows with a nanoTime string, since
 * targets and tasks are found again by name and queryForObject needs exactly one match.
 */
package com.melritra.hiveboot.controller.contact;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Contact planning through the controllers: targets, categories, tasks with their members, the task's pool.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ContactPlanningTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ContactWeb web;

    @BeforeEach
    void signIn() {
        web = new ContactWeb(rest, jdbc);
    }

    /**
     * Creates a target with number 23 and exhibition name "Expo-" + name, then returns its id. A
     * name already used by another target makes the lookup fail, so callers pass a unique one.
     */
    private int targetOf(String name) {
        assertThat(web.post("/contactTarget/createTarget.do", "name", name, "exhibitName", "Expo-" + name, "number", 23,
                "beginDate", "2026-01-01", "endDate", "2026-12-31").getString("code")).isEqualTo("200");
        return jdbc.queryForObject("SELECT id FROM smdm_contact_target WHERE name = ?", Integer.class, name);
    }

    private List<Integer> members(int taskId) {
        // Ordered by user id so containsExactly can compare member lists without caring about
        // insert order.
        return jdbc.queryForList("SELECT user_id FROM smdm_contact_task_user WHERE task_id = ? ORDER BY user_id", Integer.class, taskId);
    }

    @Test
    void taskTakesTargetMembersAndPoolTotals() {
        String tag = "plan-" + System.nanoTime();
        int targetId = targetOf(tag);
        // createUserIds is a comma-wrapped list, here users 1 and 2.
        assertThat(web.post("/contactTask/createTask.do", "name", tag, "targetId", targetId, "type", 2, "mode", "call",
                "taskStatus", 1, "createUserIds", ",1,2,", "beginDate", "2026-01-01", "endDate", "2099-01-01")
                .getString("code")).isEqualTo("200");
        int taskId = jdbc.queryForObject("SELECT id FROM smdm_contact_task WHERE name = ?", Integer.class, tag);
        // The task copies the target's name, exhibition and number; its members are the listed users.
        assertThat(jdbc.queryForMap("SELECT target_name, exhibit_name, number FROM smdm_contact_task WHERE id = ?", taskId))
                .containsEntry("target_name", tag).containsEntry("exhibit_name", "Expo-" + tag).containsEntry("number", 23);
        assertThat(members(taskId)).containsExactly(1, 2);

        // Three people in the pool, one of them already contacted.
        for (int staff = 1; staff <= 3; staff++) {
            // Staff 1 gets contact_process_status 3 (contacted) and staffs 2 and 3 get 1, giving 3
            // people with 1 done.
            jdbc.update("INSERT INTO smdm_contact_pool (task_id, staff_id, name, status, contact_process_status) VALUES (?, ?, ?, 1, ?)",
                    taskId, staff, tag + staff, staff == 1 ? 3 : 1);
        }
        JSONObject page = web.post("/contactTask/taskListByPage.do", "name", tag).getJSONObject("data");
        JSONObject row = page.getJSONArray("pageData").getJSONObject(0);
        assertThat(row.getInteger("totalStaffAll")).isEqualTo(3);
        assertThat(row.getInteger("totalStaffComplete")).isEqualTo(1);
        // 1 of 3 contacted is 33.33%, shown with one decimal as "33.3%".
        assertThat(row.getString("percentages")).isEqualTo("33.3%");
        assertThat(row.getString("targetName")).isEqualTo(tag);

        // Member changes: 2 leaves, 3 joins.
        assertThat(web.post("/contactTask/modifyTaskUser.do", "taskId", taskId, "removeUserIds", "2", "createUserIds", "3")
                .getString("code")).isEqualTo("200");
        // Removing 2 and adding 3 leaves users 1 and 3.
        assertThat(members(taskId)).containsExactly(1, 3);

        // Totals of the target's tasks by mode.
        JSONArray totals = web.post("/contactTask/findTaskTotleByTargetId.do", "targetId", targetId).getJSONArray("data");
        assertThat(totals).hasSize(1);
        assertThat(totals.getJSONObject(0).getString("mode")).isEqualTo("call");
        assertThat(totals.getJSONObject(0).getInteger("total")).isEqualTo(1);
        // The target has one call-mode task with task status 1, which counts as in progress and
        // not as done.
        assertThat(totals.getJSONObject(0).getInteger("processTotal")).isEqualTo(1);
        assertThat(totals.getJSONObject(0).getInteger("doneTotal")).isZero();

        // Renaming the target renames it on its tasks.
        assertThat(web.post("/contactTarget/modifyTarget.do", "id", targetId, "name", tag + "-b").getString("code")).isEqualTo("200");
        // The task's copied target name follows the rename instead of keeping the old value.
        assertThat(jdbc.queryForObject("SELECT target_name FROM smdm_contact_task WHERE id = ?", String.class, taskId)).isEqualTo(tag + "-b");

        // Removing the task removes its pool and its members.
        assertThat(web.post("/contactTask/removeTask.do", "ids", taskId).getString("code")).isEqualTo("200");
        // Both the pool rows and the member rows of the removed task must be gone.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_contact_pool WHERE task_id = ?", Integer.class, taskId)).isZero();
        assertThat(members(taskId)).isEmpty();
    }

    @Test
    void poolPagesAndReassignsPeople() {
        String tag = "pool-" + System.nanoTime();
        // The task is inserted directly, without a target or members, since only its pool is
        // exercised.
        jdbc.update("INSERT INTO smdm_contact_task (name, type, mode, status, task_status) VALUES (?, 2, 'call', 1, 1)", tag);
        int taskId = jdbc.queryForObject("SELECT id FROM smdm_contact_task WHERE name = ?", Integer.class, tag);
        jdbc.update("INSERT INTO smdm_contact_pool (task_id, staff_id, name, mobile, status, contact_process_status) VALUES (?, 1, ?, '13800000001', 1, 1)", taskId, tag);
        // The second pool row has status 4 and is held by user 1; it is the one the re-contact
        // query must find.
        jdbc.update("INSERT INTO smdm_contact_pool (task_id, staff_id, name, mobile, status, contact_process_status, contact_process_user_id) VALUES (?, 2, ?, '13800000002', 1, 4, 1)", taskId, tag + "x");
        // An audience added twice is pooled once, with its details.
        jdbc.update("INSERT INTO smdm_audience_baseinfo (name, mobile, business_name) VALUES (?, '13800000003', 'BizCo')", tag);
        int audienceId = jdbc.queryForObject("SELECT max(id) FROM smdm_audience_baseinfo WHERE name = ?", Integer.class, tag);
        for (int i = 0; i < 2; i++) {
            // The same audience is added on both passes, and the check below expects one pool row
            // for it, with its business name copied.
            assertThat(web.post("/contactPool/createTaskPool.do", "taskId", taskId, "staffIds", "," + audienceId + ",", "type", 2).getString("code")).isEqualTo("200");
        }
        assertThat(jdbc.queryForList("SELECT business_name FROM smdm_contact_pool WHERE task_id = ? AND staff_id = ?", String.class, taskId, audienceId))
                .containsExactly("BizCo");
        JSONObject page = web.post("/contactPool/taskPoolListByPage.do", "taskId", taskId).getJSONObject("data");
        // Three rows: the two inserted directly plus the single audience row.
        assertThat(page.getJSONArray("pageData")).hasSize(3);
        // The people to call again (status 4), handed to user 7.
        JSONArray again = web.post("/contactTotal/reContactQuery.do", "taskId", taskId).getJSONObject("data").getJSONArray("pageData");
        // Only the status-4 row comes back as needing another call.
        assertThat(again).hasSize(1);
        int poolId = again.getJSONObject(0).getInteger("id");
        assertThat(web.post("/contactTotal/updateContactUser.do", "poolIds", poolId, "userId", 7).getString("code")).isEqualTo("200");
        // updateContactUser moved that row to user 7.
        assertThat(jdbc.queryForObject("SELECT contact_process_user_id FROM smdm_contact_pool WHERE id = ?", Integer.class, poolId)).isEqualTo(7);
    }

    @Test
    void categoriesAreKept() {
        String tag = "cat-" + System.nanoTime();
        assertThat(web.post("/contactTaskCategory/createContactTaskCategory.do", "name", tag).getString("code")).isEqualTo("200");
        JSONArray all = web.get("/contactTaskCategory/findContactTaskCategoryAll.do").getJSONArray("data");
        // The new category must be among all categories returned, whatever else exists.
        assertThat(all.toJavaList(JSONObject.class)).anySatisfy(c -> assertThat(c.getString("name")).isEqualTo(tag));
    }
}
