/*
 * Checks the grouped totals endpoints against rows inserted straight into the staff, company and
 * audience tables. Each JSON answer is read into a map of name to "count share" by byName, or into
 * an exported sheet through ReportWeb.sheet. Before each test a random day and a nanoTime tag are
 * set. The helpers insert rows under that tag, timed on that day, and every query passes that day
 * as both start and end. Expected figures are worked out from the test's own rows only, except for
 * the index page, which counts the whole database and is checked loosely.
 */
package com.melritra.hiveboot.controller.total;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;
import com.melritra.hiveboot.controller.report.ReportWeb;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.HashMap;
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
import org.springframework.test.context.ActiveProfiles;

/**
 * Dashboards and audience analytics: the grouped counts of staff and companies over a date range, their shares,
 * the "未知" remainder, an Excel export, and the index page counts. Rows are created on a day of their own, so the
 * date range sees only them.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AnalyticsTotalsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ScopeWeb web;

    private String day;

    private String tag;

    @BeforeEach
    void setUp() {
        web = new ScopeWeb(rest, jdbc, "report-test-totals",
                "/staffTotal/groupSexTotal.do", "/staffTotal/groupSexTotalExport.do", "/staffTotal/staffArea.do",
                "/staffTotal/groupCountry.do", "/staffTotal/groupProvinceIndex.do", "/staffTotal/staffLableTotal.do",
                "/staffTotal/groupPositionExport.do", "/staffTotal/staffLableTotalExport.do",
                "/businessTotal/businessTotal.do", "/businessTotal/businessSize.do", "/businessTotal/businessArea.do",
                "/businessTotal/businessAreaDetailIndex.do", "/businessTotal/businessProvinceDetail.do", "/businessTotal/businessProvinceDetailIndex.do", "/index/indexTotal.do",
                "/index/businessTotal.do", "/index/businessStaffTotal.do", "/index/contactTotal.do", "/preRegist/findCountInfo", "/preRegist/total.do");
        // One of 10000 consecutive days, so two runs rarely pick the same day and rows left by
        // earlier runs seldom fall in range.
        day = LocalDate.of(1980, 1, 1).plusDays(ThreadLocalRandom.current().nextInt(10000)).toString();
        tag = "Tot" + System.nanoTime();
    }

    /**
     * Inserts one staff row with team_audience_flag 1, the flag that range() asks for, and with
     * the caller's statuts. max(id) under this run's tag returns the row just inserted as long as
     * ids grow with each insert.
     */
    private int staff(String sex, String country, String province, int statuts, String time) {
        jdbc.update("INSERT INTO smdm_business_staff_baseinfo (name, sex, country_name, province_name, statuts, team_audience_flag, create_time)"
                + " VALUES (?, ?, ?, ?, ?, 1, ?)", tag, sex, country, province, statuts, at(time));
        return jdbc.queryForObject("SELECT max(id) FROM smdm_business_staff_baseinfo WHERE name = ?", Integer.class, tag);
    }

    /** A time of the JVM's zone, bound as the program binds its dates (the driver converts it). */
    static Timestamp at(String time) {
        return Timestamp.valueOf(time);
    }

    /**
     * Fails at once, showing the whole answer, when code isn't 200. Otherwise it maps each data
     * row's key field to its total, adding a space and the percentages string when that key is
     * present. A key present with a null value gives "2 null"; an absent key gives just "2".
     */
    private static Map<String, String> byName(JSONObject answer, String key) {
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        Map<String, String> m = new HashMap<>();
        JSONArray rows = answer.getJSONArray("data");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            m.put(row.getString(key), row.getInteger("total") + (row.containsKey("percentages") ? " " + row.getString("percentages") : ""));
        }
        return m;
    }

    /**
     * startDate and endDate are both the test day. The 23:30 row below still counts and the
     * 00:00:01 row of the next day doesn't, so the end runs through the close of that day.
     */
    private String range() {
        return "?teamAudienceFlag=1&startDate=" + day + "&endDate=" + day;
    }

    @Test
    void staffCountsAreGroupedOverTheDateRangeWithTheUnknownRemainder() throws Exception {
        int s1 = staff("0", "中国", "P" + tag, 1, day + " 09:00:00");
        int s2 = staff("0", "中国", "P" + tag, 1, day + " 23:30:00");
        int s3 = staff("1", "日本", null, 1, day + " 12:00:00");
        // An all-null row: it lands in every 未知 group below and has no trade link.
        staff(null, null, null, 1, day + " 08:00:00");
        staff("1", "中国", null, 0, day + " 10:00:00");                    // not normal: left out
        staff("1", "中国", null, 1, LocalDate.parse(day).plusDays(1) + " 00:00:01"); // next day: left out
        // s1 and s2 share trade T1 and s3 has T2. The null row has no link, which is what makes 未知
        // count 1 for lableType 2.
        jdbc.update("INSERT INTO smdm_business_staff_baseinfo_trade (baseinfo_id, trade_id, trade_name) VALUES (?, -7, ?), (?, -7, ?), (?, -8, ?)",
                s1, "T1" + tag, s2, "T1" + tag, s3, "T2" + tag);

        // Of the six rows, the statuts 0 row and the next-day row drop out, leaving four: sex "0"
        // twice, "1" once and null once. So 男 is 2 of 4, 50.0%, while 女 and 未知 are 1 of 4, 25.0%
        // each.
        assertThat(byName(web.get("/staffTotal/groupSexTotal.do" + range()), "sexName"))
                .containsOnly(Map.entry("男", "2 50.0%"), Map.entry("女", "1 25.0%"), Map.entry("未知", "1 25.0%"));
        // 中国 is counted as 中国大陆, any other country as 境外, and null as 未知.
        assertThat(byName(web.get("/staffTotal/staffArea.do" + range()), "countryName"))
                .containsOnly(Map.entry("中国大陆", "2 50.0%"), Map.entry("境外", "1 25.0%"), Map.entry("未知", "1 25.0%"));
        assertThat(byName(web.get("/staffTotal/groupCountry.do" + range()), "countryName"))
                .containsOnly(Map.entry("中国", "2 50.0%"), Map.entry("日本", "1 25.0%"), Map.entry("未知", "1 25.0%"));
        // The province index lists the named province plus 其它 at 0, with percentages present but
        // null. Rows with no province don't appear.
        assertThat(byName(web.get("/staffTotal/groupProvinceIndex.do" + range()), "provinceName"))
                .containsOnly(Map.entry("P" + tag, "2 null"), Map.entry("其它", "0 null"));
        assertThat(byName(web.get("/staffTotal/staffLableTotal.do" + range() + "&lableType=2"), "tradeName"))
                .containsOnly(Map.entry("T1" + tag, "2 50.0%"), Map.entry("T2" + tag, "1 25.0%"), Map.entry("未知", "1 25.0%"));
        // Without lableType the label total is refused with 500.
        assertThat(web.get("/staffTotal/staffLableTotal.do" + range()).getString("code")).isEqualTo("500");

        // The export carries the same figures as the JSON, one row per group: name, count and
        // share.
        List<List<String>> sheet = ReportWeb.sheet(web, HttpMethod.GET, "/staffTotal/groupSexTotalExport.do" + range(), null);
        assertThat(sheet).contains(List.of("男", "2", "50.0%"), List.of("未知", "1", "25.0%"));
    }

    @Test
    void positionAndTopicLabelSharesAreExported() throws Exception {
        // Two staff rows, of which only s1 gets a position and a topic, so each share is 1 of 2,
        // 50.0%.
        int s1 = staff("0", "中国", null, 1, day + " 09:00:00");
        staff("1", "中国", null, 1, day + " 10:00:00");
        jdbc.update("UPDATE smdm_business_staff_baseinfo SET position_name = ? WHERE id = ?", "P" + tag, s1);
        jdbc.update("INSERT INTO smdm_business_staff_baseinfo_topic (baseinfo_id, topic_id, topic_name) VALUES (?, -9, ?)", s1, "T" + tag);

        assertThat(ReportWeb.sheet(web, HttpMethod.GET, "/staffTotal/groupPositionExport.do" + range(), null))
                .contains(List.of("P" + tag, "1", "50.0%"));
        // lableType 3 groups by the topic links in smdm_business_staff_baseinfo_topic.
        assertThat(ReportWeb.sheet(web, HttpMethod.GET, "/staffTotal/staffLableTotalExport.do" + range() + "&lableType=3", null))
                .contains(List.of("T" + tag, "1", "50.0%"));
    }

    @Test
    void companyCountsAreGroupedByLabelScaleCountryAndProvince() {
        // Three companies: two in 中国 with industry -5 and scales 1 and 2, only the first of them
        // with province PA; and one in 日本 with no industry, scale or province.
        for (Object[] c : new Object[][] {{-5, 1, "中国", "PA" + tag}, {-5, 2, "中国", null}, {null, null, "日本", null}}) {
            jdbc.update("INSERT INTO smdm_business_baseinfo (name, industry_id, industry_name, scale, country_name, province_name, create_time)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?)", tag, c[0], c[0] == null ? null : "I" + tag, c[1], c[2], c[3], at(day + " 11:00:00"));
        }
        // The company totals are asked without teamAudienceFlag.
        String range = "?startDate=" + day + "&endDate=" + day;
        // Shares are out of 3: 2/3 shows as 66.7%, 1/3 as 33.3%, and an empty group as .0%, with
        // no leading zero.
        assertThat(byName(web.get("/businessTotal/businessArea.do" + range), "countryName"))
                .containsOnly(Map.entry("中国大陆", "2 66.7%"), Map.entry("境外", "1 33.3%"), Map.entry("未知", "0 .0%"));
        assertThat(byName(web.get("/businessTotal/businessAreaDetailIndex.do" + range), "countryName"))
                .containsOnly(Map.entry("中国", "2 null"), Map.entry("日本", "1 null"), Map.entry("未知", "0 null"));
        // Both companies without a province, including the one in 日本, fall under 未知.
        assertThat(byName(web.get("/businessTotal/businessProvinceDetail.do" + range), "provinceName"))
                .containsOnly(Map.entry("PA" + tag, "1 33.3%"), Map.entry("未知", "2 66.7%"));
        // The index variant adds 其它 at 0 beside the named province and 未知.
        assertThat(byName(web.get("/businessTotal/businessProvinceDetailIndex.do" + range), "provinceName"))
                .containsOnly(Map.entry("PA" + tag, "1 null"), Map.entry("其它", "0 null"), Map.entry("未知", "2 null"));
        // lableType 1 groups by industry; the company with no industry is the 未知 one.
        assertThat(byName(web.get("/businessTotal/businessTotal.do?lableType=1&startDate=" + day + "&endDate=" + day), "industryName"))
                .containsOnly(Map.entry("I" + tag, "2 66.7%"), Map.entry("未知", "1 33.3%"));
        // Scales 1, 2 and null give three groups, at least one of which holds one company of
        // three.
        assertThat(byName(web.get("/businessTotal/businessSize.do?startDate=" + day + "&endDate=" + day), "scaleName"))
                .hasSize(3).containsValue("1 33.3%");

        // These index endpoints take no dates and count whole tables, so only lower bounds and
        // presence are checked.
        JSONObject index = web.get("/index/indexTotal.do");
        assertThat(index.getJSONObject("data").getInteger("businessInfoTotal")).as(index.toJSONString()).isGreaterThanOrEqualTo(3);
        assertThat(index.getJSONObject("data").getInteger("staffAudienceInfoTotal")).isNotNull();
        JSONObject business = web.get("/index/businessTotal.do");
        assertThat(business.getJSONObject("data").getJSONArray("infos")).as(business.toJSONString()).isNotEmpty();
        JSONObject staff = web.get("/index/businessStaffTotal.do");
        assertThat(staff.getJSONObject("data").getInteger("teamAudienceAddToWeekTota")).as(staff.toJSONString()).isNotNull();
        assertThat(web.get("/index/contactTotal.do").getString("code")).isEqualTo("200");
    }

    /**
     * Inserts one pre-registered audience at 15:00 on the test day with the given source,
     * department and province_id. A trade name is linked only when trade isn't null.
     */
    private int audience(String source, String department, Integer province, String trade) {
        jdbc.update("INSERT INTO smdm_audience_baseinfo (name, pre_regist_source, department_name, province_id, statuts, source_id, pre_regist_time)"
                + " VALUES (?, ?, ?, ?, 1, 28, ?)", tag, source, department, province, at(day + " 15:00:00"));
        int id = jdbc.queryForObject("SELECT max(id) FROM smdm_audience_baseinfo WHERE name = ?", Integer.class, tag);
        if (trade != null) {
            jdbc.update("INSERT INTO smdm_audience_baseinfo_trade (baseinfo_id, trade_name) VALUES (?, ?)", id, trade);
        }
        return id;
    }

    @Test
    void preRegistrationsAndArrivalsAreCountedPerSourceProvinceAndTrade() {
        // A random exhibition number keeps arrival rows from other runs out of these counts.
        int exhibition = 100000 + ThreadLocalRandom.current().nextInt(800000);
        int a1 = audience("S" + tag, "D" + tag, 440000, "TT" + tag);
        audience("S" + tag, null, 110000, "TT" + tag);
        audience("S2" + tag, null, null, null);
        // a1 gets two arrival rows for the same exhibition, yet it is counted as one arrival
        // below.
        jdbc.update("INSERT INTO smdm_audience_baseinfo_spectacle_log (audience_baseinfo_id, numbers) VALUES (?, ?), (?, ?)", a1, exhibition, a1, exhibition);
        // startDate and endDate go as epoch milliseconds of the first and last second of the test
        // day, in the JVM's zone.
        Map<String, Object> asked = new HashMap<>(Map.of("exhibition", exhibition, "startDate", at(day + " 00:00:00").getTime(),
                "endDate", at(day + " 23:59:59").getTime(), "pageNum", 1, "pageSize", 100));

        // type 1 groups by pre_regist_source. S has two registrations and the single arrival, S2
        // has one registration and none. dataTotal counts groups, not people.
        asked.put("type", 1);
        JSONObject sources = web.postJson("/preRegist/findCountInfo", asked).getJSONObject("data");
        assertThat(sources.getInteger("dataTotal")).isEqualTo(2);
        assertThat(sources.getJSONArray("pageData").toJavaList(Map.class)).containsExactly(
                Map.of("预登记来源", "S" + tag, "预登记数量", "2", "到场数量", "1"), Map.of("预登记来源", "S2" + tag, "预登记数量", "1", "到场数量", "0"));
        // type 4 splits by province. 440000 counts as 省内, while 110000 and the null province both
        // go to 省外. a1 is the 省内 one, so its arrival lands there.
        asked.put("type", 4);
        assertThat(web.postJson("/preRegist/findCountInfo", asked).getJSONObject("data").getJSONArray("pageData").toJavaList(Map.class))
                .containsExactly(Map.of("类型", "省内", "预登记数量", "1", "到场数量", "1"), Map.of("类型", "省外", "预登记数量", "2", "到场数量", "0"));
        // type 5 groups by trade link, and the audience with no trade is not listed.
        asked.put("type", 5);
        assertThat(web.postJson("/preRegist/findCountInfo", asked).getJSONObject("data").getJSONArray("pageData").toJavaList(Map.class))
                .containsExactly(Map.of("行业标签", "TT" + tag, "预登记数量", "2", "到场数量", "1"));

        // The GET total gives the same province split, without a percentages key.
        assertThat(byName(web.get("/preRegist/total.do?type=4&startDate=" + day + "&endDate=" + day), "provinceName"))
                .containsOnly(Map.entry("省内", "1"), Map.entry("省外", "2"));
        // type 6 groups by date, and all three registrations fall on the test day.
        assertThat(byName(web.get("/preRegist/total.do?type=6&startDate=" + day + "&endDate=" + day), "deliveredDate"))
                .containsOnly(Map.entry(day, "3"));
    }
}
