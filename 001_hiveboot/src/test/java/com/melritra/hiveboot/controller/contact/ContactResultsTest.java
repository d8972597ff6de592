/*
 * Seeds one contact task with three pool people, four logged calls by two users and one
 * pre-registration, then checks the contactTotal and contactDataMatch endpoints against exactly
 * those rows through a ContactWeb client. The @BeforeEach fixture writes every row straight
 * through JdbcTemplate, and each test then reads results over HTTP on the random port. The
 * assertions depend on the fixture's counts: user u has two completed calls lasting 60 and 30
 * seconds, and user u + 1 has one unreached call followed by one completed 90-second call. The
 * sheet helper builds in-memory XLSX files for the upload tests.
 */
package com.melritra.hiveboot.controller.contact;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Contact results: the staff KPIs, the call results and the Excel data matching, from logged calls of one task.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ContactResultsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ContactWeb web;

    /**
     * Id of the task inserted for this run, looked up by its unique name after the insert.
     */
    private int taskId;

    /**
     * Pool row ids in the order of the people array, so call can map a person index 0 to 2 onto
     * its pool id and onto staff id 700 + index.
     */
    private int[] pools;

    /** Two users of this run only. */
    private int u;

    @BeforeEach
    void taskWithCalls() {
        web = new ContactWeb(rest, jdbc);
        // A name unique to this run, so the SELECT by name that follows finds only this task.
        String tag = "res-" + System.nanoTime();
        // The remainder is doubled into an even offset of at most 799_998, so for a non-negative
        // nanoTime u lies between 500_000 and 1_299_998; u + 1 is the second user.
        u = 500_000 + (int) (System.nanoTime() % 400_000) * 2;
        jdbc.update("INSERT INTO smdm_contact_task (name, type, mode, status, task_status) VALUES (?, 2, 'call', 1, 1)", tag);
        taskId = jdbc.queryForObject("SELECT id FROM smdm_contact_task WHERE name = ?", Integer.class, tag);
        String[][] people = {{"Ann", "ACME", "13700000001"}, {"Bob", "ACME", "13700000002"}, {"Cid", "Initech", "13700000003"}};
        pools = new int[people.length];
        for (int i = 0; i < people.length; i++) {
            // Staff ids are 700, 701 and 702, one per person, each with status 1 and
            // contact_process_status 3.
            jdbc.update("INSERT INTO smdm_contact_pool (task_id, staff_id, name, business_name, mobile, status, contact_process_status) VALUES (?, ?, ?, ?, ?, 1, 3)",
                    taskId, 700 + i, people[i][0], people[i][1], people[i][2]);
            // Task id plus staff id identifies the row just inserted, and the id is stored at the
            // person's index.
            pools[i] = jdbc.queryForObject("SELECT id FROM smdm_contact_pool WHERE task_id = ? AND staff_id = ?", Integer.class, taskId, 700 + i);
        }
        // user u: Ann strongly interested (60 s), Bob not interested (30 s); user u + 1: Cid not reached, then interested (90 s)
        call(u, 0, 110, 111, 60, "2026-03-01 10:00:00");
        call(u, 1, 110, 113, 30, "2026-03-01 11:00:00");
        // A null duration goes in as SQL NULL; this 130/134 call is the unreached one that the
        // board and the average are expected to leave out.
        call(u + 1, 2, 130, 134, null, "2026-03-02 10:00:00");
        call(u + 1, 2, 110, 112, 90, "2026-03-03 10:00:00");
        // The pre-registration of user u in this task, which the board reports as preRegisterNum
        // 1.
        jdbc.update("INSERT INTO smdm_workbench_register_record (baseinfo_id, contact_task_id, user_id, pre_regist_time) VALUES (700, ?, ?, '2026-03-01 10:05:00')", taskId, u);
    }

    /**
     * Inserts one log row for a person index; user_name is "u" + userId, which is how the
     * userTotal rows are matched by name below.
     */
    private void call(int userId, int person, int contactStatus, int detailStatus, Integer duration, String at) {
        jdbc.update("INSERT INTO smdm_contact_log (task_id, pool_id, staff_id, type, user_id, user_name, contact_status, detail_status, call_duration, remark, status, create_time)"
                        + " VALUES (?, ?, ?, 2, ?, ?, ?, ?, ?, 'r', 1, ?)",
                taskId, pools[person], 700 + person, userId, "u" + userId, contactStatus, detailStatus, duration, at);
    }

    @Test
    void staffKpisCountEachUsersCalls() {
        // a pre-registration of user u in another task is not counted on this task's board
        jdbc.update("INSERT INTO smdm_workbench_register_record (baseinfo_id, contact_task_id, user_id, pre_regist_time) VALUES (701, ?, ?, '2026-03-01 10:06:00')", taskId + 1_000_000, u);
        // userTotal answers one row per user, with a column per detail status that holds the count
        // as a string.
        JSONArray rows = web.post("/contactTotal/userTotal.do", "taskId", taskId).getJSONArray("data");
        JSONObject first = rows.toJavaList(JSONObject.class).stream().filter(r -> ("u" + u).equals(r.getString("name"))).findFirst().orElseThrow();
        // u made one 111 call (Ann) and one 113 call (Bob), so each of those columns reads 1.
        assertThat(first.getString("111")).isEqualTo("1");
        assertThat(first.getString("113")).isEqualTo("1");
        // One row for each of the two users who logged calls in this task.
        assertThat(rows).hasSize(2);

        // The board is expected with user u first, and the assertions below depend on that order.
        List<JSONObject> board = web.post("/contactTotal/userAchievement.do", "taskId", taskId).getJSONArray("data").toJavaList(JSONObject.class);
        assertThat(board).hasSize(2);
        JSONObject a = board.get(0);
        assertThat(a.getInteger("userId")).isEqualTo(u);
        assertThat(a.getInteger("callTotal")).isEqualTo(2);
        assertThat(a.getInteger("callCompleteTotal")).isEqualTo(2);
        // 60 + 30 = 90 seconds for u's two calls.
        assertThat(a.getInteger("callDurationTotal")).isEqualTo(90);
        // Only the 111 call counts toward intention; the 113 call does not.
        assertThat(a.getInteger("intentionTotal")).isEqualTo(1);
        assertThat(a.getInteger("contactCompleteTotal")).isEqualTo(2);
        assertThat(a.getInteger("contactBusinessTotal")).isEqualTo(1);
        // Only the record in this task counts; the one filed under taskId + 1_000_000 is excluded.
        assertThat(a.getInteger("preRegisterNum")).isEqualTo(1);
        JSONObject b = board.get(1);
        assertThat(b.getInteger("callTotal")).isEqualTo(2);
        // The unreached call of u + 1 has a null duration, so only 1 of its 2 calls is complete.
        assertThat(b.getInteger("callCompleteTotal")).isEqualTo(1);
        assertThat(b.getInteger("contactCompleteTotal")).isEqualTo(1);

        // The date range narrows the board: only 2026-03-02 and later.
        board = web.post("/contactTotal/userAchievement.do", "taskId", taskId, "startDate", "2026-03-02").getJSONArray("data").toJavaList(JSONObject.class);
        // Both calls of u fall before the start date, so only u + 1 remains.
        assertThat(board).hasSize(1);
        assertThat(board.get(0).getInteger("userId")).isEqualTo(u + 1);
    }

    @Test
    void callResultsListPeopleAndCalls() {
        // taskIds is sent wrapped in commas, as a delimited list of ids.
        JSONObject people = web.post("/contactTotal/contactTaskTotal.do", "taskIds", "," + taskId + ",").getJSONObject("data");
        // One entry per pool person, whether or not that person was reached.
        assertThat(people.getInteger("dataTotal")).isEqualTo(3);
        JSONObject cid = people.getJSONArray("pageData").toJavaList(JSONObject.class).stream()
                .filter(p -> "Cid".equals(p.getString("name"))).findFirst().orElseThrow();
        // A person shows the result of the latest call.
        assertThat(cid.getInteger("detailStatus")).isEqualTo(112);
        // The date of Cid's later call, formatted to the second.
        assertThat(cid.getString("contactDateStr")).isEqualTo("2026-03-03 10:00:00");

        // contactMobileTotal lists single calls; pageSize 2 limits the page while dataTotal still
        // counts all four logs.
        JSONObject calls = web.post("/contactTotal/contactMobileTotal.do", "taskIds", String.valueOf(taskId), "pageSize", 2).getJSONObject("data");
        assertThat(calls.getJSONObject("pageData").getInteger("dataTotal")).isEqualTo(4);
        assertThat(calls.getJSONObject("pageData").getJSONArray("pageData")).hasSize(2);
        // (60 + 30 + 90) / 3 = 60.0, so the null-duration call is left out of the average;
        // counting it as zero over four calls would give 45.
        assertThat(calls.getDouble("avgCallDuration")).isEqualTo(60.0);
    }

    @Test
    void quickQueryFindsTheTasksStaffByName() {
        // A per-run name, so only the rows inserted here can match the search.
        String name = "Quick" + System.nanoTime();
        // Two staff rows share the name, and only the lower id is put into the pool, so the search
        // is expected to return one row, not two.
        jdbc.update("INSERT INTO smdm_business_staff_baseinfo (name, mobile) VALUES (?, '13712345678'), (?, '13787654321')", name, name);
        Integer inTask = jdbc.queryForObject("SELECT min(id) FROM smdm_business_staff_baseinfo WHERE name = ?", Integer.class, name);
        jdbc.update("INSERT INTO smdm_contact_pool (task_id, staff_id, name, status, contact_process_status) VALUES (?, ?, ?, 1, 3)", taskId, inTask, name);
        JSONObject page = web.postJson("/contactTotal/quickQuery.do", Map.of("searchKey", name, "type", 1, "taskId", taskId)).getJSONObject("data");
        assertThat(page.getInteger("dataTotal")).isEqualTo(1);
        // The mobile comes back masked, with the first three and last four digits kept and the
        // middle four shown as stars.
        assertThat(page.getJSONArray("pageData").getJSONObject(0).getString("mobile")).isEqualTo("137****5678");
    }

    /**
     * Builds an XLSX with a fixed header row and one row per array; a null value leaves that cell
     * uncreated, so the column stays blank. Answers the workbook bytes.
     */
    private static byte[] sheet(String[]... rows) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.createSheet();
            // Seven header columns; data arrays fill the columns by index in this same order.
            String[] head = {"姓名", "公司名", "部门", "职位", "邮箱", "手机", "座机"};
            // r runs up to rows.length inclusive because row 0 is the header and sheet row r holds
            // rows[r - 1].
            for (int r = 0; r <= rows.length; r++) {
                Row row = sheet.createRow(r);
                String[] values = r == 0 ? head : rows[r - 1];
                for (int c = 0; c < values.length; c++) {
                    if (values[c] != null) {
                        row.createCell(c).setCellValue(values[c]);
                    }
                }
            }
            // The workbook is written out before the bytes are taken; try-with-resources then
            // closes both.
            book.write(out);
            return out.toByteArray();
        }
    }

    @Test
    void excelRowsMatchOnTheChosenColumns() throws Exception {
        // Nulls leave the department, position and email columns empty, and Cid has no company.
        byte[] file = sheet(new String[] {"Ann", "ACME", null, null, null, "13700000001"},
                new String[] {"Bob", "Other", null, null, null, "19999999999"},
                new String[] {"Cid", null, null, null, null, "13700000003"});
        // Name and mobile chosen: Ann and Cid match, Bob's mobile differs.
        JSONObject page = web.upload("/contactDataMatch/contactDataMatchExcel.do", "file", "m.xlsx", file,
                "taskId", taskId, "types", 1, "types", 6).getJSONObject("data");
        // Ann's and Cid's names and mobiles equal their pool rows; Bob's mobile does not.
        assertThat(page.getInteger("dataTotal")).isEqualTo(2);
        assertThat(page.getJSONArray("pageData").toJavaList(JSONObject.class)).extracting(p -> p.getString("name"))
                .containsExactlyInAnyOrder("Ann", "Cid");
        // Name alone: all three match.
        page = web.upload("/contactDataMatch/contactDataMatchExcel.do", "file", "m.xlsx", file,
                "taskId", taskId, "types", 1).getJSONObject("data");
        // By name alone Bob matches too, giving 3.
        assertThat(page.getInteger("dataTotal")).isEqualTo(3);
        // The assessment lists the matched people's calls: Ann 1, Cid 2.
        page = web.upload("/contactDataMatch/contactDataAssessment.do", "file", "m.xlsx", file,
                "taskId", taskId, "types", 1, "types", 6).getJSONObject("data");
        // 1 call for Ann + 2 for Cid = 3; Bob is not matched on name plus mobile, so his call is
        // left out.
        assertThat(page.getInteger("dataTotal")).isEqualTo(3);
        // No column chosen: refused.
        assertThat(web.upload("/contactDataMatch/contactDataMatchExcel.do", "file", "m.xlsx", file, "taskId", taskId)
                .getString("code")).isEqualTo("500");
    }
}
