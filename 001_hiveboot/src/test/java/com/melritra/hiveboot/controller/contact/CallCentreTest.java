/*
 * Runs the telephony, report and progress-board controllers over HTTP through a ContactWeb helper
 * built fresh for each test. JdbcTemplate seeds rows the controllers only read and checks what
 * they wrote. The agent test works on agents 8001 and 8002 served by an external stub, so it
 * deletes and re-inserts its local row for 8001 on every run. Other tests key their rows on
 * nanoTime-based numbers, names or far-future periods so repeated runs against one database keep
 * apart.
 */
package com.melritra.hiveboot.controller.contact;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Sheet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Telephony seats, the Tianrun API (through its stand-in), the call-centre reports and the progress boards.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CallCentreTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ContactWeb web;

    @BeforeEach
    void signIn() {
        web = new ContactWeb(rest, jdbc);
    }

    @Test
    void tianrunAgentsAreListedReadAndUpdated() {
        // With no exten filter the listing returns every stub agent, and both known numbers must
        // be among them.
        List<JSONObject> agents = web.post("/tycc/listPhoneAgent.do").getJSONArray("data").toJavaList(JSONObject.class);
        assertThat(agents).extracting(a -> a.getString("exten")).contains("8001", "8002");
        assertThat(web.post("/tycc/listPhoneAgent.do", "exten", "8002").getJSONArray("data")).hasSize(1);
        assertThat(web.post("/tycc/findState.do", "exten", "8001").getJSONObject("data").getString("flag")).isEqualTo("0");

        // A local agent with that number gets the new password too.
        String no = "8001";
        // Deleting first leaves exactly one local row for 8001, which the password read-back below
        // needs for queryForObject.
        jdbc.update("DELETE FROM smdm_phone_agent WHERE no = ?", no);
        jdbc.update("INSERT INTO smdm_phone_agent (no, password, enable) VALUES (?, 'old', 1)", no);
        // The password is pw- plus nanoTime modulo 1000, e.g. pw-417, so it changes between runs.
        // Only its prefix is asserted and the stored value is then compared with the remote one.
        assertThat(web.post("/tycc/update.do", "exten", no, "password", "pw-" + System.nanoTime() % 1000).getString("code")).isEqualTo("200");
        String password = jdbc.queryForObject("SELECT password FROM smdm_phone_agent WHERE no = ?", String.class, no);
        assertThat(password).startsWith("pw-");
        // The stub agent must report the same password as the local row, so the update reached
        // both sides.
        assertThat(web.post("/tycc/listPhoneAgent.do", "exten", no).getJSONArray("data").getJSONObject(0).getString("password")).isEqualTo(password);
        // An unknown agent is refused by the call centre.
        assertThat(web.post("/tycc/update.do", "exten", "0000", "password", "x").getString("code")).isNotEqualTo("200");
        // The signature handed to the browser carries the account.
        assertThat(web.post("/tycc/sign.do").getJSONObject("data").getString("accountId")).isEqualTo("hive-acc");
    }

    @Test
    void seatsKeepTheirUsersHistory() {
        String no = "pa-" + System.nanoTime();
        // The seat is created for user 11.
        assertThat(web.post("/phoneAgent/save.do", "no", no, "password", "p", "userId", 11, "userName", "Eve").getString("code")).isEqualTo("200");
        int id = jdbc.queryForObject("SELECT id FROM smdm_phone_agent WHERE no = ?", Integer.class, no);
        // Saving the same number again hands the seat to another user; both stay in its history.
        assertThat(web.post("/phoneAgent/save.do", "no", no, "password", "p", "userId", 12, "userName", "Fay").getString("code")).isEqualTo("200");
        // The second save reused the same seat row, now assigned to user 12.
        assertThat(jdbc.queryForObject("SELECT user_id FROM smdm_phone_agent WHERE id = ?", Integer.class, id)).isEqualTo(12);
        JSONArray history = web.post("/phoneAgent/listByAgentId.do", "id", id).getJSONArray("data");
        // The history keeps one entry per assignment, 11 and 12 in any order.
        assertThat(history.toJavaList(JSONObject.class)).extracting(h -> h.getInteger("userId")).containsExactlyInAnyOrder(11, 12);
        assertThat(web.post("/phoneAgent/phoneAgentList.do", "no", no).getJSONObject("data").getJSONArray("pageData")).hasSize(1);

        String cno = "ts-" + System.nanoTime();
        assertThat(web.post("/trrtSeat/save.do", "cno", cno, "password", "p", "userId", 13, "userName", "Gus").getString("code")).isEqualTo("200");
        int seat = jdbc.queryForObject("SELECT id FROM smdm_trrt_seat WHERE cno = ?", Integer.class, cno);
        assertThat(web.post("/trrtSeat/find.do", "id", seat).getJSONObject("data").getString("cno")).isEqualTo(cno);
        // A seat saved once has a single history entry.
        assertThat(web.post("/trrtSeat/fidnHistoryById.do", "id", seat).getJSONArray("data")).hasSize(1);
    }

    @Test
    void reportsAndMonthTargets() throws Exception {
        // The month is a far-future year followed by 1 to 12 without zero padding, so it never
        // meets real targets.
        String month = "2091-" + (1 + System.nanoTime() % 12);
        Map<String, Object> target = Map.of("month", month, "targetNum", 500);
        assertThat(web.postJson("/preregist/month/target/add", target).getString("code")).isEqualTo("200");
        // The second add for the same month replaces the first: the listing shows one row holding
        // 600, not two rows.
        assertThat(web.postJson("/preregist/month/target/add", Map.of("month", month, "targetNum", 600)).getString("code")).isEqualTo("200");
        JSONArray months = web.postJson("/preregist/month/target/findPage", Map.of("month", month)).getJSONObject("data").getJSONArray("list");
        assertThat(months).hasSize(1);
        assertThat(months.getJSONObject(0).getInteger("targetNum")).isEqualTo(600);

        // A far-future day, offset by 0 to 2999 days, so the inserted report row is the only one
        // in the range.
        String day = java.time.LocalDate.of(2091, 1, 1).plusDays(System.nanoTime() % 3000).toString();
        jdbc.update("INSERT INTO smdm_call_day_report (date, call_num, call_completing_num, call_completing_rate) VALUES (?, 40, 10, 25.00)", day);
        JSONArray days = web.postJson("/call/day/report/findPage", Map.of("startDate", day, "endDate", day))
                .getJSONObject("data").getJSONArray("list");
        assertThat(days).hasSize(1);
        assertThat(days.getJSONObject(0).getInteger("callNum")).isEqualTo(40);
        Sheet sheet = web.excel("/call/day/report/export", Map.of("startDate", day, "endDate", day)).getSheetAt(0);
        // lastRowNum 1 means a header row plus the single report row.
        assertThat(sheet.getLastRowNum()).isEqualTo(1);
        // Column 1 of the data row holds the date, formatted as displayed and checked only for its
        // start.
        assertThat(new DataFormatter().formatCellValue(sheet.getRow(1).getCell(1))).startsWith(day);

        // Task ids fall between 1,000,000 and 1,999,999 so the report row does not clash with
        // ordinary task ids.
        int taskId = (int) (System.nanoTime() % 1_000_000) + 1_000_000;
        jdbc.update("INSERT INTO smdm_call_task_report (task_id, task_name, call_num, pre_regist_num) VALUES (?, 'r', 7, 2)", taskId);
        JSONArray tasks = web.postJson("/call/task/report/findPage", Map.of("taskId", taskId)).getJSONObject("data").getJSONArray("list");
        assertThat(tasks).hasSize(1);
        assertThat(tasks.getJSONObject(0).getInteger("callNum")).isEqualTo(7);
    }

    @Test
    void progressBoards() {
        String tag = "pp-" + System.nanoTime();
        // The parent has target 200 and current value 50, and pid 0 makes it a top-level board.
        assertThat(web.post("/v2/projectProgress/create.do", "projectName", tag, "projectTarget", 200, "projectCurrentValue", 50, "pid", 0).getString("code")).isEqualTo("200");
        int parent = jdbc.queryForObject("SELECT id FROM smdm_project_progress WHERE project_name = ?", Integer.class, tag);
        assertThat(web.post("/v2/projectProgress/create.do", "projectName", tag + "-c", "projectTarget", 10, "projectCurrentValue", 0, "pid", parent).getString("code")).isEqualTo("200");
        JSONObject top = web.post("/v2/projectProgress/list.do").getJSONArray("data").toJavaList(JSONObject.class).stream()
                .filter(p -> tag.equals(p.getString("projectName"))).findFirst().orElseThrow();
        // 50 of 200 is 25%, rendered with one decimal as "25.0%". The child appears nested in its
        // list rather than at top level.
        assertThat(top.getString("completePercent")).isEqualTo("25.0%");
        assertThat(top.getJSONArray("list")).hasSize(1);

        // A user id between 200,000 and 299,999 keeps this progress row apart from others.
        int user = (int) (System.nanoTime() % 100_000) + 200_000;
        jdbc.update("INSERT INTO smdm_repaired_progress (user_id, repaired_num, wait_repaired_num, error_num, is_deleted, last_update_time) VALUES (?, 3, 5, 1, 0, now())", user);
        JSONObject page = web.post("/repairedProgress/findPageByDate.do", "userId", user).getJSONObject("data");
        // countRepairedNum is 8, matching repaired 3 plus waiting 5; the error count of 1 is not
        // included.
        assertThat(page.getJSONArray("pageData").getJSONObject(0).getInteger("countRepairedNum")).isEqualTo(8);
    }
}
