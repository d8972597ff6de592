/*
 * Integration tests for bus tasks, on-site check-ins and badge mailing, sending forms and JSON
 * through a ScopeWeb on the random port and checking tables with JdbcTemplate. Before each test a
 * fresh ScopeWeb is built with the paths in use, and a nanoTime tag names the task, group and
 * plates so lookups by name reach only that test's rows. groupWithMaster writes a group and its
 * master contact straight into three tables; the bus and badge tests then save info against that
 * group and check that the master's mobile is copied. The NotifyServerStub bean lets the first
 * test inspect the notice pushed when buses are saved.
 */
package com.melritra.hiveboot.controller.task;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

import stubs.notify.NotifyServerStub;

/**
 * Buses and on-site check-in (bus tasks, the groups on each bus, bus details, bus contact log, check-ins) and badge
 * mailing (tasks and addresses), through their controllers.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BusAndSendCardTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Its messages() are searched by teamId and content to see the notice sent after a bus save.
     */
    @Autowired
    private NotifyServerStub notifyStub;

    private ScopeWeb web;

    /**
     * Unique per test; used as group name, task name and plate suffix.
     */
    private String tag;

    @BeforeEach
    void signIn() {
        // Scope name and the endpoint paths these tests use, handed to ScopeWeb for every later
        // call.
        web = new ScopeWeb(rest, jdbc, "groups-bus-test",
                "/busTask/createTask.do", "/busTask/taskListByPage.do", "/busTask/findTaskById.do", "/busTask/updateTaskStatus.do",
                "/busTask/removeTask.do", "/busTaskBaseinfo/save.do", "/busTaskBaseinfo/findInfoByTeamBusinessId.do",
                "/busTaskBaseinfo/taskListByPage.do", "/busTaskBaseinfo/findInfoById.do", "/busDetail/listByTaskBaseinfoId.do",
                "/busDetail/findInfoById.do", "/busDetail/modifyTask.do",
                "/sendCardTask/createTask.do", "/sendCardTask/taskListByPage.do", "/sendCardTask/updateTaskStatus.do",
                "/sendCardTaskBaseinfo/save.do", "/sendCardTaskBaseinfo/findInfoByTeamBusinessId.do",
                "/sendCardTaskBaseinfo/taskListByPage.do", "/sign/list");
        tag = "Bus" + System.nanoTime();
    }

    /**
     * Builds a map from key, value pairs; an odd count throws ArrayIndexOutOfBoundsException, a
     * non-String key throws ClassCastException, and a repeated key keeps its last value.
     */
    private static Map<String, Object> form(Object... kv) {
        // HashMap rather than Map.of, which would reject null values.
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A group with a master contact whose mobile is given. */
    private Integer groupWithMaster(String mobile) {
        // The group row; its name is the test's tag, so the max(id) lookup below returns this row.
        jdbc.update("INSERT INTO smdm_team_business (name, number, type, status, create_time) VALUES (?, 23, 1, 1, now())", tag);
        Integer teamId = jdbc.queryForObject("SELECT max(id) FROM smdm_team_business WHERE name = ?", Integer.class, tag);
        jdbc.update("INSERT INTO smdm_business_staff_baseinfo (name, mobile) VALUES (?, ?)", tag, mobile);
        // max(id) takes the newest staff row in case the same mobile was written before.
        Integer staffId = jdbc.queryForObject("SELECT max(id) FROM smdm_business_staff_baseinfo WHERE mobile = ?", Integer.class, mobile);
        // is_master 1 makes this staff member the group's master;
        // busOfAGroupWithoutMasterIsRefused leaves this link out.
        jdbc.update("INSERT INTO smdm_team_business_staff_info (team_business_id, staff_info_id, is_master, number) VALUES (?, ?, 1, 23)",
                teamId, staffId);
        return teamId;
    }

    private String mobile() {
        // nanoTime modulo 100000000, zero-padded to eight digits: nanoTime ending 123456789 gives
        // "13823456789".
        return "138" + String.format("%08d", System.nanoTime() % 100000000);
    }

    @Test
    void busTaskWithAGroupAndItsBusesSendsTheFirstNotice() {
        // The task is found again by its unique name to get its id.
        assertThat(web.post("/busTask/createTask.do", form("name", tag)).getString("code")).isEqualTo("200");
        Integer taskId = jdbc.queryForObject("SELECT id FROM smdm_bus_task WHERE name = ?", Integer.class, tag);
        JSONObject page = web.get("/busTask/taskListByPage.do?pageNum=1&pageSize=10&name=" + tag).getJSONObject("data");
        // Each listed task carries an exhibition name the service adds; the test expects this
        // fixed one.
        assertThat(page.getJSONArray("pageData").getJSONObject(0).getString("exhibitName")).isEqualTo("SIMM机械展");
        // Status 2 is written and then read back through findTaskById.
        assertThat(web.post("/busTask/updateTaskStatus.do", form("id", taskId, "taskStatus", 2)).getString("code")).isEqualTo("200");
        assertThat(web.get("/busTask/findTaskById.do?id=" + taskId).getJSONObject("data").getInteger("taskStatus")).isEqualTo(2);

        String mobile = mobile();
        Integer teamId = groupWithMaster(mobile);
        JSONObject bus = new JSONObject();
        // Plate from a fixed prefix plus the tag's last five digits, unique enough to find the bus
        // in the notice text.
        bus.put("plateNumber", "沪A" + tag.substring(tag.length() - 5));
        bus.put("driverContact", "driver");
        bus.put("driverMobile", "13700000000");
        JSONObject baseinfo = new JSONObject();
        baseinfo.put("taskId", taskId);
        baseinfo.put("teamBusinessId", teamId);
        baseinfo.put("teamBusinessName", tag);
        baseinfo.put("startAddress", "gate 1");
        // Times go out as epoch milliseconds in the JVM's zone; findInfoById is expected to return
        // them formatted as yyyy-MM-dd HH:mm:ss.
        baseinfo.put("startTime", java.sql.Timestamp.valueOf("2026-05-01 08:30:00").getTime());
        baseinfo.put("returnTime", java.sql.Timestamp.valueOf("2026-05-01 17:00:00").getTime());
        baseinfo.put("busDetails", Collections.singletonList(bus));
        // One JSON body saves the group's bus info together with its nested bus list.
        assertThat(web.postJson("/busTaskBaseinfo/save.do", baseinfo).getString("code")).isEqualTo("200");

        JSONObject found = web.get("/busTaskBaseinfo/findInfoByTeamBusinessId.do?teamBusinessId=" + teamId).getJSONObject("data");
        assertThat(found.getJSONArray("busDetails")).hasSize(1);
        Integer baseinfoId = found.getInteger("id");
        // The request held no mobile, yet the saved row has the master's, so the save copies it
        // from the group.
        assertThat(jdbc.queryForObject("SELECT mobile FROM smdm_bus_task_baseinfo WHERE id = ?", String.class, baseinfoId)).isEqualTo(mobile);
        JSONArray details = web.get("/busDetail/listByTaskBaseinfoId.do?taskBaseinfoId=" + baseinfoId).getJSONArray("data");
        assertThat(details.getJSONObject(0).getString("plateNumber")).isEqualTo(bus.getString("plateNumber"));
        JSONObject info = web.get("/busTaskBaseinfo/findInfoById.do?id=" + baseinfoId).getJSONObject("data");
        assertThat(info.getJSONArray("busDetails")).singleElement().matches(b -> bus.getString("plateNumber").equals(((JSONObject) b).getString("plateNumber")));
        assertThat(info.getString("startTime") + " / " + info.getString("returnTime")).isEqualTo("2026-05-01 08:30:00 / 2026-05-01 17:00:00");
        // A bus read by its own id points back at the saved info row.
        JSONObject one = web.get("/busDetail/findInfoById.do?id=" + details.getJSONObject(0).getInteger("id")).getJSONObject("data");
        assertThat(one.getString("plateNumber")).isEqualTo(bus.getString("plateNumber"));
        assertThat(one.getInteger("taskBaseinfoId")).isEqualTo(baseinfoId);
        // Exactly one push row of type 1 for the group after the save.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM team_push_log WHERE team_id = ? AND push_type = 1", Integer.class, teamId))
                .isEqualTo(1);
        // The notice for this group carries the plate number.
        assertThat(notifyStub.messages()).anySatisfy(m -> {
            assertThat(m.getInteger("teamId")).isEqualTo(teamId);
            assertThat(m.getString("content")).contains(bus.getString("plateNumber"));
        });

        assertThat(web.post("/busTask/removeTask.do", form("id", taskId)).getString("code")).isEqualTo("200");
        // Removing the task also deletes the buses under its info row.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_bus_detail WHERE task_baseinfo_id = ?", Integer.class, baseinfoId)).isZero();
    }

    @Test
    void busOfAGroupWithoutMasterIsRefused() {
        // Same group as groupWithMaster writes, but with no staff link, so it has no master.
        jdbc.update("INSERT INTO smdm_team_business (name, number, type, status, create_time) VALUES (?, 23, 1, 1, now())", tag);
        Integer teamId = jdbc.queryForObject("SELECT max(id) FROM smdm_team_business WHERE name = ?", Integer.class, tag);
        JSONObject baseinfo = new JSONObject();
        baseinfo.put("teamBusinessId", teamId);
        // The save is refused and no info row is left behind.
        assertThat(web.postJson("/busTaskBaseinfo/save.do", baseinfo).getString("code")).isNotEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_bus_task_baseinfo WHERE team_business_id = ?", Integer.class, teamId)).isZero();
    }

    @Test
    void vehicleCheckInMarksTheBusArrivedAndOtherCheckInsDoNot() {
        Integer teamId = groupWithMaster(mobile());
        jdbc.update("INSERT INTO smdm_bus_task_baseinfo (team_business_id, team_business_name) VALUES (?, ?)", teamId, tag);
        Integer baseinfoId = jdbc.queryForObject("SELECT max(id) FROM smdm_bus_task_baseinfo WHERE team_business_id = ?", Integer.class, teamId);
        // Two buses under one info row, neither arrived.
        jdbc.update("INSERT INTO smdm_bus_detail (task_baseinfo_id, plate_number, arrived) VALUES (?, ?, 0), (?, ?, 0)",
                baseinfoId, tag + "A", baseinfoId, tag + "B");
        Integer busA = jdbc.queryForObject("SELECT id FROM smdm_bus_detail WHERE plate_number = ?", Integer.class, tag + "A");
        Integer busB = jdbc.queryForObject("SELECT id FROM smdm_bus_detail WHERE plate_number = ?", Integer.class, tag + "B");

        // A check-in with signType 1 sets arrived on its bus; the one with signType 2 below leaves
        // its bus unchanged.
        assertThat(web.postJson("/sign/save", form("teamId", teamId, "taskBaseInfoId", baseinfoId, "busDetailId", busA, "signType", 1))
                .getString("code")).isEqualTo("200");
        assertThat(web.postJson("/sign/save", form("teamId", teamId, "taskBaseInfoId", baseinfoId, "busDetailId", busB, "signType", 2))
                .getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT arrived FROM smdm_bus_detail WHERE id = ?", Integer.class, busA)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT arrived FROM smdm_bus_detail WHERE id = ?", Integer.class, busB)).isZero();

        // The list is keyed by plate number, one array of check-ins per bus.
        JSONObject byPlate = web.get("/sign/list?teamId=" + teamId).getJSONObject("data");
        assertThat(byPlate.getJSONArray(tag + "A")).hasSize(1);
        assertThat(byPlate.getJSONArray(tag + "B")).hasSize(1);

        // the mini-program's list shows the check-ins and buses of the group
        JSONArray groups = web.get("/v2/teamBusiness/list?name=" + tag).getJSONArray("data");
        // Both check-ins and both buses of the group appear in its entry.
        assertThat(groups.getJSONObject(0).getJSONArray("signList")).hasSize(2);
        assertThat(groups.getJSONObject(0).getJSONArray("busDetailList")).hasSize(2);
        // visitTime goes in as a query parameter and comes back as the string "21" in
        // findTeamAndBusInfo.
        assertThat(web.get("/v2/teamBusiness/updateVisitTime?teamId=" + teamId + "&visitTime=21").getString("code")).isEqualTo("200");
        // Updating by info id writes the start address onto the info row, as the query below
        // confirms.
        assertThat(web.post("/busDetail/updateByTaskBaseInfoId", form("taskBaseInfoId", baseinfoId, "startAddress", "gate 9"))
                .getString("code")).isEqualTo("200");
        // Asked for bus B, the reply gives that bus's plate together with the group's visit data.
        JSONObject teamAndBus = web.get("/v2/teamBusiness/findTeamAndBusInfo?teamId=" + teamId + "&busDetailId=" + busB).getJSONObject("data");
        assertThat(teamAndBus.getString("visitTime")).isEqualTo("21");
        assertThat(teamAndBus.getString("plateNumber")).isEqualTo(tag + "B");
        assertThat(teamAndBus.getInteger("visitCount")).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT start_address FROM smdm_bus_task_baseinfo WHERE id = ?", String.class, baseinfoId))
                .isEqualTo("gate 9");

        // A contact log entry for bus A; listing by busId returns just that entry with mode 3.
        assertThat(web.postJson("/bus/contact/log/save", form("busId", busA, "contactUserName", tag, "mode", 3)).getString("code")).isEqualTo("200");
        JSONArray logs = web.post("/bus/contact/log/list", form("busId", busA)).getJSONArray("data");
        assertThat(logs).hasSize(1);
        assertThat(logs.getJSONObject(0).getInteger("mode")).isEqualTo(3);
    }

    @Test
    void badgeMailingTaskAndAddressTakeTheMastersMobile() {
        assertThat(web.post("/sendCardTask/createTask.do", form("name", tag)).getString("code")).isEqualTo("200");
        // Found by its unique name, as with the bus task.
        Integer taskId = jdbc.queryForObject("SELECT id FROM smdm_send_card_task WHERE name = ?", Integer.class, tag);
        assertThat(web.get("/sendCardTask/taskListByPage.do?pageNum=1&pageSize=10&name=" + tag).getJSONObject("data")
                .getJSONArray("pageData").getJSONObject(0).getString("name")).isEqualTo(tag);

        String mobile = mobile();
        Integer teamId = groupWithMaster(mobile);
        // First save for this task and group, with an addressee.
        assertThat(web.post("/sendCardTaskBaseinfo/save.do", form("taskId", taskId, "teamBusinessId", teamId, "addressee", tag))
                .getString("code")).isEqualTo("200");
        // A second save for the same task and group, this time with no addressee, returns code
        // 500; the address read below still holds the first addressee.
        assertThat(web.post("/sendCardTaskBaseinfo/save.do", form("taskId", taskId, "teamBusinessId", teamId)).getString("code"))
                .isEqualTo("500");
        JSONObject address = web.get("/sendCardTaskBaseinfo/findInfoByTeamBusinessId.do?teamBusinessId=" + teamId).getJSONObject("data");
        assertThat(address.getString("addressee")).isEqualTo(tag);
        assertThat(address.getString("teamBusinessName")).isEqualTo(tag);
        // The reply gives a mobile that differs from the stored one but ends in its last four
        // digits, while the table keeps the full number.
        assertThat(address.getString("mobile")).isNotEqualTo(mobile).endsWith(mobile.substring(7));
        assertThat(jdbc.queryForObject("SELECT mobile FROM smdm_send_card_task_baseinfo WHERE team_business_id = ?", String.class, teamId))
                .isEqualTo(mobile);
    }
}
