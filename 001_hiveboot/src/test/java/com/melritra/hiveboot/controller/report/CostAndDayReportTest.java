/*
 * Integration tests that drive the call-centre cost endpoints and the group day-report endpoints
 * through a ScopeWeb client on the random port, and check the stored rows with JdbcTemplate.
 * Before each test, setUp builds a fresh ScopeWeb and picks a random year and a nanoTime tag, so
 * rows written by one run sit in a year and under a remark of their own. Costs go in through
 * cost(), which uses at() to turn year-relative times into epoch milliseconds. Day-report rows are
 * inserted straight into the table and read back per day and per month, and the last test runs the
 * CountReportTask found among the scheduled tasks by hand.
 */
package com.melritra.hiveboot.controller.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hive.dubbo.visit.dto.TeamBusinessDTO;
import com.melritra.hive.dubbo.visit.dto.TeamBusinessStaffDTO;
import com.melritra.hive.dubbo.visit.service.VisitRegisterGroupDubboService;
import com.melritra.hiveboot.controller.ScopeWeb;
import com.melritra.hiveboot.dubbo.HiveDubboConsumer;
import com.melritra.hiveboot.task.report.CountReportTask;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.scheduling.support.ScheduledMethodRunnable;
import org.springframework.test.context.ActiveProfiles;

/**
 * Call-centre costs over a date range (with the people pre-registered through call-centre sources) and the group
 * day report summed per day and per month of an exhibition. Everything lies in a year of its own, except the day report
 * that CountReportTask counts, on its cron, from today's group registrations.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CostAndDayReportTest {

    /**
     * Server client bound to the random port; ScopeWeb sends every request through it.
     */
    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * All scheduler holders in the context; the task test searches every one of them for the
     * CountReportTask cron instead of assuming a single scheduler.
     */
    @Autowired
    private List<ScheduledTaskHolder> schedulers;

    private ScopeWeb web;

    /**
     * Year shared by every time this test writes or queries; at() prefixes it to each time string.
     */
    private int year;

    private String tag;

    @BeforeEach
    void setUp() {
        // The scope name and every endpoint path the tests call are handed to ScopeWeb; postJson
        // and ReportWeb.sheet go through this object.
        web = new ScopeWeb(rest, jdbc, "report-test-costs", "/callCenterCost/add", "/callCenterCost/findByDate",
                "/callCenterCost/findPageByType", "/callCenterCost/delete", "/callCenterCost/export",
                "/teamBusinessReport/findTeamNumByDay", "/teamBusinessReport/findAudienceNumByMonth",
                "/teamBusinessReport/findAudienceNumByDay");
        // nextInt(120) yields 0 to 119, so the year is 1900 to 2019, chosen afresh for each test
        // so whole-year ranges rarely meet rows left by other runs.
        year = 1900 + ThreadLocalRandom.current().nextInt(120);
        // Written as the remark of each cost and as names, so lookups such as the id query for the
        // type-2 cost find only this test's rows.
        tag = "Cost" + System.nanoTime();
    }

    /**
     * Builds "yyyy-mm-dd hh:mm:ss" from the year and a suffix that must start with '-'; with year
     * 1999, "-01-15 10:00:00" parses in the JVM's default zone to that instant's epoch
     * milliseconds.
     */
    private long at(String time) {
        return Timestamp.valueOf(year + time).getTime();
    }

    private void cost(int type, String from, String to, String price) {
        // Sends type, range, price and the tag as remark; the as() clause prints the whole answer
        // if the code is not "200".
        JSONObject answer = web.postJson("/callCenterCost/add", Map.of("type", type, "startTime", at(from), "endTime", at(to),
                "price", price, "remark", tag));
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
    }

    @Test
    void callCentreCostsAreGroupedByTypeOverTheRange() throws Exception {
        // Worked totals: the two type-1 costs give 100.5 + 50 = 150.5, and the type-3 cost brings
        // the sum to 170.5 once the type-2 cost is deleted below.
        cost(1, "-01-01 00:00:00", "-01-31 00:00:00", "100.5");
        cost(1, "-02-01 00:00:00", "-02-28 00:00:00", "50");
        cost(3, "-03-01 00:00:00", "-03-31 00:00:00", "20");
        cost(2, "-12-31 12:00:00", "-12-31 13:00:00", "7");
        // Only one type-2 row carries this remark, so queryForObject gets exactly one id.
        Integer late = jdbc.queryForObject("SELECT id FROM smdm_call_center_cost WHERE remark = ? AND type = 2", Integer.class, tag);
        // A page size of 100000 keeps the row on page 1 however many type-2 costs the database
        // already holds.
        assertThat(web.postJson("/callCenterCost/findPageByType", Map.of("type", 2, "pageNum", 1, "pageSize", 100000))
                .getJSONObject("data").getJSONArray("pageData").toJavaList(JSONObject.class))
                .anyMatch(c -> late.equals(c.getInteger("id")));
        assertThat(web.postJson("/callCenterCost/delete", Map.of("ids", List.of(late))).getString("code")).isEqualTo("200");
        // A count of zero shows the row is removed from the table, not just flagged.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_call_center_cost WHERE id = ?", Integer.class, late)).isZero();

        // Source with type_id 2; the audience rows below point at it through the key "K" plus tag.
        jdbc.update("INSERT INTO smdm_pre_regist_url_source (source_key, source_name, type_id) VALUES (?, ?, 2)", "K" + tag, tag);
        // One person registers in January, inside the year; the other at July 15 plus 366 days,
        // which is past Dec 31 even in a leap year, so only one falls in the range.
        jdbc.update("INSERT INTO smdm_audience_baseinfo (name, pre_regist_source_key, pre_regist_time, statuts) VALUES (?, ?, ?, 1), (?, ?, ?, 1)",
                tag, "K" + tag, new Timestamp(at("-01-15 10:00:00")), tag, "K" + tag, new Timestamp(at("-07-15 10:00:00") + 366L * 86400000));

        // Whole year, up to the last second of Dec 31.
        Map<String, Object> range = Map.of("startTime", at("-01-01 00:00:00"), "endTime", at("-12-31 23:59:59"));
        JSONObject result = web.postJson("/callCenterCost/findByDate", range).getJSONObject("data");
        // Only the January registration counts, and no one is present, so presentNum is zero.
        assertThat(result.getInteger("registerNum")).isEqualTo(1);
        assertThat(result.getInteger("presentNum")).isZero();
        // Each entry is rendered as "start / end" and a price with trailing zeros stripped, so
        // 100.50 reads 100.5; containsExactly also fixes January before February.
        assertThat(result.getJSONArray("communications").toJavaList(JSONObject.class)).extracting(c -> c.getString("dateStr") + " " + c.getBigDecimal("price").stripTrailingZeros().toPlainString())
                .containsExactly(year + "-01-01 / " + year + "-01-31 100.5", year + "-02-01 / " + year + "-02-28 50");
        // After the deletion the type-3 cost is the only row outside the type-1 list, and leases
        // holds one row.
        assertThat(result.getJSONArray("leases")).hasSize(1);
        assertThat(result.getJSONArray("partTimes")).isEmpty();

        // Exports the same range; the sheet comes back as rows of string cells.
        List<List<String>> sheet = ReportWeb.sheet(web, HttpMethod.POST, "/callCenterCost/export", range);
        // Worked cells: subtotal 100.5 + 50 = 150.50, total 150.50 + 20 = 170.50, one registered
        // and none present, and per head 170.50 / 1 = 170.5000 with a present figure of 0 instead
        // of a division by zero.
        assertThat(sheet).contains(List.of("通讯费", year + "-02-01 / " + year + "-02-28", "50.00", tag),
                List.of("", "小计", "150.50", ""), List.of("", "总计", "170.50", ""), List.of("", "人数(预登记/到场)", "1 / 0", ""),
                List.of("", "人均(预登记/到场)", "170.5000 / 0", ""));
    }

    @Test
    void dayReportsAreSummedPerDayAndMonthOfTheExhibition() {
        // Random exhibition number from 100000 to 899999; the reply keys below are built from it.
        int number = 100000 + ThreadLocalRandom.current().nextInt(800000);
        jdbc.update("INSERT INTO smdm_numbers (number, exhibit_name, start_time, end_time) VALUES (?, ?, ?, ?)", number, tag,
                new Timestamp(at("-05-01 00:00:00")), new Timestamp(at("-05-31 23:59:59")));
        // Columns are type, count time, new teams, old teams, new people, old people; the type-2
        // row is there to be left out.
        Object[][] rows = {{1, "-05-10 10:00:00", 2, 1, 20, 10}, {1, "-05-10 18:00:00", 3, 0, 5, 5}, {2, "-05-10 11:00:00", 9, 9, 9, 9},
                {1, "-05-11 09:00:00", 1, 1, 7, 0}};
        for (Object[] r : rows) {
            jdbc.update("INSERT INTO smdm_team_business_day_report (type, count_time, new_team_num, old_team_num, new_audienc_num, old_audienc_num)"
                    + " VALUES (?, ?, ?, ?, ?, ?)", r[0], new Timestamp(at((String) r[1])), r[2], r[3], r[4], r[5]);
        }
        // The day is sent as epoch milliseconds of midnight in the test year.
        JSONArray days = web.postJson("/teamBusinessReport/findTeamNumByDay",
                Map.of("exhibition", List.of(number), "type", 1, "day", List.of(at("-05-10 00:00:00")))).getJSONArray("data");
        // Worked: type-1 rows on May 10 give new teams 2 + 3 = 5 and old teams 1 + 0 = 1, with
        // values returned as strings.
        assertThat(days.toJavaList(Map.class)).containsExactly(
                Map.of("日期", year + "-05-10", number + "届新团体数", "5", number + "届旧团体数", "1"));
        JSONArray months = web.postJson("/teamBusinessReport/findAudienceNumByMonth",
                Map.of("exhibition", List.of(number), "type", 1, "month", List.of(5))).getJSONArray("data");
        // Worked month sum over all three type-1 rows: new people 20 + 5 + 7 = 32, old people 10 +
        // 5 + 0 = 15.
        assertThat(months.toJavaList(Map.class)).containsExactly(
                Map.of("月份", "5", number + "届新团体人数", "32", number + "届旧团体人数", "15"));

        // the same day a year later shows this edition's counts of that day
        days = web.postJson("/teamBusinessReport/findTeamNumByDay", Map.of("exhibition", List.of(number), "type", 1,
                "day", List.of(Timestamp.valueOf((year + 1) + "-05-10 00:00:00").getTime()))).getJSONArray("data");
        // The later year in the request still yields 5, so which rows count is settled by the
        // edition, not by the year passed.
        assertThat(days.getJSONObject(0).getString(number + "届新团体数")).isEqualTo("5");
        // an edition over the new year: the month before its start counts nothing
        jdbc.update("UPDATE smdm_numbers SET start_time = ?, end_time = ? WHERE number = ?", new Timestamp(at("-06-01 00:00:00")),
                Timestamp.valueOf((year + 1) + "-03-31 23:59:59"), number);
        months = web.postJson("/teamBusinessReport/findAudienceNumByMonth",
                Map.of("exhibition", List.of(number), "type", 1, "month", List.of(5))).getJSONArray("data");
        // With the edition moved to run from June into the next year, the May rows written in the
        // first year no longer count.
        assertThat(months.getJSONObject(0).getString(number + "届新团体人数")).isEqualTo("0");
    }

    @Test
    void dayReportTaskCountsTodaysGroupRegistrations() {
        // Picks the first scheduled task whose runnable calls a method on a CountReportTask;
        // orElseThrow fails the test if none is registered.
        ScheduledTask task = schedulers.stream().flatMap(h -> h.getScheduledTasks().stream())
                .filter(t -> t.getTask().getRunnable() instanceof ScheduledMethodRunnable
                        && ((ScheduledMethodRunnable) t.getTask().getRunnable()).getTarget() instanceof CountReportTask)
                .findFirst().orElseThrow();
        // Spring cron fields second, minute, hour: the report is counted daily at 01:00.
        assertThat(((CronTask) task.getTask()).getExpression()).isEqualTo("0 0 1 * * ?");
        int number = 100000 + ThreadLocalRandom.current().nextInt(800000);
        // The edition spans yesterday to tomorrow, so today lies inside it.
        jdbc.update("INSERT INTO smdm_numbers (number, exhibit_name, start_time, end_time) VALUES (?, ?, ?, ?)", number, tag,
                java.sql.Date.valueOf(LocalDate.now().minusDays(1)), java.sql.Date.valueOf(LocalDate.now().plusDays(1)));
        // Today's midnight as epoch milliseconds, the day every report query below asks for.
        Map<String, Object> today = Map.of("exhibition", List.of(number), "type", 1, "day", List.of(java.sql.Date.valueOf(LocalDate.now()).getTime()));
        // First run gives a baseline that already holds whatever group registrations today has, so
        // the later checks compare differences.
        task.getTask().getRunnable().run();
        JSONObject teams = web.postJson("/teamBusinessReport/findTeamNumByDay", today).getJSONArray("data").getJSONObject(0);
        JSONObject people = web.postJson("/teamBusinessReport/findAudienceNumByDay", today).getJSONArray("data").getJSONObject(0);

        VisitRegisterGroupDubboService groups = HiveDubboConsumer.reference(VisitRegisterGroupDubboService.class);
        TeamBusinessDTO group = new TeamBusinessDTO();
        group.setName("Day" + tag);
        group.setIndustry("Trade" + tag);
        TeamBusinessStaffDTO member = new TeamBusinessStaffDTO();
        // saveTeamBusiness returns the new group's id, which links the member to it.
        member.setTeamBusinessId(groups.saveTeamBusiness(group));
        // "137" plus the last eight digits of the nanoTime tag gives an 11-digit mobile.
        member.setMobile("137" + tag.substring(tag.length() - 8));
        member.setName("Member" + tag);
        member.setCompany("Company" + tag);
        member.setDepartment("Dept" + tag);
        member.setPosition("Position" + tag);
        member.setMaster(false);
        groups.saveTeamBusinessMember(member);
        task.getTask().getRunnable().run();   // a second run recounts the day in the same row

        // Exactly one type-1 row dated today after two runs shows the second run updated the row
        // rather than adding another.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_team_business_day_report WHERE count_time = CURDATE() AND type = 1",
                Integer.class)).isEqualTo(1);
        // The new group and its single member each raise today's counts by one over the baseline.
        assertThat(web.postJson("/teamBusinessReport/findTeamNumByDay", today).getJSONArray("data").getJSONObject(0)
                .getIntValue(number + "届新团体数")).isEqualTo(teams.getIntValue(number + "届新团体数") + 1);
        assertThat(web.postJson("/teamBusinessReport/findAudienceNumByDay", today).getJSONArray("data").getJSONObject(0)
                .getIntValue(number + "届新团体人数")).isEqualTo(people.getIntValue(number + "届新团体人数") + 1);
    }
}
