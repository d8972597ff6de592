/*
 * Seeds teams, staff links, sign-ins, costs and call logs straight into the database, then
 * triggers report jobs by handler name through an HTTP job endpoint on the port from stubs.port.
 * It then checks the report tables, the JSON report endpoints and the exported sheets. Every test
 * works on exhibition number 23, which setUp ensures exists. Names and ids come from the
 * nanosecond clock so each run's rows can be picked out among others. Several jobs run twice to
 * show that a rerun updates its rows instead of adding new ones.
 */
package com.melritra.hiveboot.controller.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Visiting-group reports: the report jobs triggered by name through the job executor, then the trade report, the
 * group report and the cost report read back over HTTP and as Excel.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ReportJobsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * The port of the local HTTP endpoint that the job runs are requested from.
     */
    @Value("${stubs.port}")
    private int stubsPort;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void setUp() {
        web = new ScopeWeb(rest, jdbc, "report-test-groups",
                "/tradeReport/findTradeBusinessNum", "/tradeReport/findTradeBusinessStaffNum", "/tradeReport/export",
                "/businessReport/findCountInfo", "/businessReport/export", "/teamBusinessCost/add",
                "/teamBusinessCost/findPageByType", "/teamBusinessCost/findAll", "/teamBusinessCostReport/findPage",
                "/teamBusinessCostReport/export", "/call/day/report/findPage", "/call/day/report/findContrastInfo");
        tag = "Rep" + System.nanoTime();
        // Exhibition 23 is created only when missing, since every team, staff link and sign-in
        // below uses that number.
        if (jdbc.queryForObject("SELECT count(*) FROM smdm_numbers WHERE number = 23", Integer.class) == 0) {
            jdbc.update("INSERT INTO smdm_numbers (number, exhibit_name, start_time, end_time) VALUES (23, '23', '2026-01-01', '2026-12-31')");
        }
    }

    /**
     * Calls the job endpoint with the handler name and an empty param, and fails with the raw
     * answer unless its code field is 200. The callers read the job's output right after this
     * returns.
     */
    private void run(String handler) {
        String answer = rest.getRestTemplate().getForObject("http://127.0.0.1:" + stubsPort + "/job/run?handler=" + handler + "&param=", String.class);
        assertThat(JSON.parseObject(answer).getInteger("code")).as(handler + ": " + answer).isEqualTo(200);
    }

    /**
     * Inserts an active team for exhibition 23 and links each given staff id to it. The id is
     * taken as max(id) for the name, so the newest team wins if a name repeats.
     */
    private int team(String name, int trade, int type, int... staff) {
        jdbc.update("INSERT INTO smdm_team_business (name, number, trade_id, type, status, create_time) VALUES (?, 23, ?, ?, 1, now())", name, trade, type);
        int id = jdbc.queryForObject("SELECT max(id) FROM smdm_team_business WHERE name = ?", Integer.class, name);
        for (int s : staff) {
            jdbc.update("INSERT INTO smdm_team_business_staff_info (team_business_id, staff_info_id, number) VALUES (?, ?, 23)", id, s);
        }
        return id;
    }

    /**
     * Records one sign-in of a staff member at the given exhibition number. Repeated calls add
     * duplicate rows.
     */
    private void signIn(int staff, int number) {
        jdbc.update("INSERT INTO smdm_business_staff_baseinfo_spectacle_log (staff_baseinfo_id, numbers) VALUES (?, ?)", staff, number);
    }

    /**
     * Accepts either a plain data array or a paged object with pageData. It returns the first row
     * whose key field equals value, and fails with the whole answer when none does.
     */
    private static Map<String, Object> row(JSONObject answer, String key, String value) {
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        Object data = answer.get("data");
        JSONArray rows = data instanceof JSONArray ? (JSONArray) data : answer.getJSONObject("data").getJSONArray("pageData");
        return rows.stream().map(r -> (JSONObject) r).filter(r -> value.equals(r.getString(key))).findFirst()
                .orElseThrow(() -> new AssertionError(value + " not in " + answer));
    }

    @Test
    void tradeAndGroupReportsAreCountedByTheJobs() throws Exception {
        jdbc.update("INSERT INTO smdm_trade (name) VALUES (?)", "Tr" + tag);
        int trade = jdbc.queryForObject("SELECT id FROM smdm_trade WHERE name = ?", Integer.class, "Tr" + tag);
        // Staff ids start from a high clock-derived base so they do not match existing staff.
        int base = 900000000 + (int) (System.nanoTime() % 90000000);
        int a = team("GA" + tag, trade, 1, base, base + 1, base + 2);
        team("GB" + tag, trade, 1, base + 3);
        team("GC" + tag, trade, 2, base + 4);
        signIn(base, 23);
        signIn(base + 1, 23);
        signIn(base + 1, 23);
        signIn(base + 2, 22);   // another exhibition
        signIn(base + 4, 23);

        run("countTradeReportHandler");
        run("countTradeReportHandler");   // a second run updates the rows it wrote
        // Type 1 has GA with 3 staff and GB with 1: 2 teams and 4 staff. Present at 23 are base
        // and base+1; the double sign-in counts once, and base+2 at exhibition 22 does not count,
        // giving 2 staff in 1 team. Type 2 has only GC with base+4 present, so all four counts are
        // 1. ORDER BY type puts type 1 first.
        assertThat(jdbc.queryForList("SELECT trade_business_num, trade_business_staff_num, trade_business_present_num, trade_business_staff_present_num"
                + " FROM smdm_trade_report WHERE trade_id = ? AND number = 23 ORDER BY type", trade))
                .containsExactly(Map.of("trade_business_num", 2, "trade_business_staff_num", 4, "trade_business_present_num", 1,
                                "trade_business_staff_present_num", 2),
                        Map.of("trade_business_num", 1, "trade_business_staff_num", 1, "trade_business_present_num", 1,
                                "trade_business_staff_present_num", 1));
        Map<String, Object> asked = Map.of("type", 1, "exhibition", List.of(23));
        // The endpoint shows registered/present pairs, so type 1 reads "2/1" for teams and "4/2"
        // for staff.
        assertThat(row(web.postJson("/tradeReport/findTradeBusinessNum", asked), "行业标签", "Tr" + tag)).containsEntry("23届企业数量", "2/1");
        assertThat(row(web.postJson("/tradeReport/findTradeBusinessStaffNum", asked), "行业标签", "Tr" + tag)).containsEntry("23届核心观众数量", "4/2");
        // The export row carries the trade, the exhibition number, the four type 1 counts in
        // order, and a type label.
        assertThat(ReportWeb.sheet(web, HttpMethod.POST, "/tradeReport/export", asked))
                .contains(List.of("Tr" + tag, "23", "2", "1", "4", "2", "参观团"));

        run("countBusinessReportHandler");
        run("countBusinessReportHandler");
        // GA has 3 linked staff and 2 present at 23; the duplicate and other-exhibition sign-ins
        // again add nothing. After two runs there is still a single row.
        assertThat(jdbc.queryForList("SELECT register_num, present_num, trade_name FROM smdm_business_report WHERE business_id = ?", a))
                .containsExactly(Map.of("register_num", 3, "present_num", 2, "trade_name", "Tr" + tag));
        Map<String, Object> groups = Map.of("exhibition", List.of(23), "pageNum", 1, "pageSize", 100000);
        assertThat(row(web.postJson("/businessReport/findCountInfo", groups), "公司名", "GA" + tag))
                .containsEntry("行业标签", "Tr" + tag).containsEntry("23届人数", "3/2");
        // GB's only staff member never signed in, giving "1/0".
        assertThat(ReportWeb.sheet(web, HttpMethod.POST, "/businessReport/export", Map.of("exhibition", List.of(23))))
                .contains(List.of("GA" + tag, "Tr" + tag, "3/2"), List.of("GB" + tag, "Tr" + tag, "1/0"));
    }

    @Test
    void groupCostsAreReportedByTheCostJob() throws Exception {
        String hotel = "Hotel" + tag;
        // This type 3 cost later appears in the report's hotel list.
        assertThat(web.postJson("/teamBusinessCost/add", Map.of("type", 3, "costName", hotel, "price", 150.5)).getString("code")).isEqualTo("200");
        int cost = jdbc.queryForObject("SELECT id FROM smdm_team_business_cost WHERE cost_name = ?", Integer.class, hotel);
        assertThat(row(web.postJson("/teamBusinessCost/findPageByType", Map.of("type", 3, "pageNum", 1, "pageSize", 100000)), "costName", hotel))
                .containsEntry("id", cost);
        assertThat(row(web.postJson("/teamBusinessCost/findAll", Map.of()), "costName", hotel)).isNotNull();

        int base = 800000000 + (int) (System.nanoTime() % 90000000);
        // Trade -1 matches no trade. Two staff are linked and only base signs in, so the report
        // expects 2 registered and 1 present.
        int group = team("GH" + tag, -1, 1, base, base + 1);
        signIn(base, 23);
        jdbc.update("INSERT INTO smdm_team_business_team_business_cost (business_id, cost_id, num) VALUES (?, ?, 2)", group, cost);
        run("countTeamBusinessCostHandler");
        // total_price is price times num: 150.5 × 2 = 301.00, read back with two decimals.
        assertThat(jdbc.queryForMap("SELECT num, total_price, register_num, present_num FROM smdm_team_business_cost_report WHERE business_id = ?", group))
                .containsEntry("num", 2).containsEntry("total_price", new BigDecimal("301.00"))
                .containsEntry("register_num", 2).containsEntry("present_num", 1);

        JSONObject page = web.postJson("/teamBusinessCostReport/findPage", Map.of("name", "GH" + tag, "pageNum", 1, "pageSize", 10));
        Map<String, Object> report = row(page, "businessName", "GH" + tag);
        assertThat(report).containsEntry("registerNum", 2).containsEntry("presentNum", 1);
        // The row returned by row is a JSONObject at runtime, so it can be cast back to reach the
        // nested hotel cost list.
        JSONObject hotelCost = ((JSONObject) report).getJSONArray("hotel").getJSONObject(0);
        assertThat(hotelCost.getBigDecimal("totalPrice")).isEqualByComparingTo("301");
        assertThat(hotelCost.getBigDecimal("price")).isEqualByComparingTo("150.5");
        List<String> exported = ReportWeb.sheet(web, HttpMethod.POST, "/teamBusinessCostReport/export", Map.of("name", "GH" + tag, "pageNum", 1, "pageSize", 10))
                .stream().filter(r -> r.get(0).equals("GH" + tag)).findFirst().orElseThrow();
        // The exported line shows the counts as "2/1", the price and total in several number
        // formats, and a price/total pair with four decimals.
        assertThat(exported).contains("2/1", "150.50", "301.0", "150.5000/301.0000");

        // Raising the quantity to 3 and rerunning should give 150.5 × 3 = 451.50 in the same row.
        // queryForMap would fail if a second row had been added.
        jdbc.update("UPDATE smdm_team_business_team_business_cost SET num = 3 WHERE business_id = ?", group);
        run("countTeamBusinessCostHandler");   // a rerun updates the report
        assertThat(jdbc.queryForMap("SELECT num, total_price FROM smdm_team_business_cost_report WHERE business_id = ?", group))
                .containsEntry("num", 3).containsEntry("total_price", new BigDecimal("451.50"));
    }

    @Test
    void callDayReportCountsTodaysCallsAndDrawsTheRefusalWordCloud() {
        // The first configured contactTargetId, ordered by id, becomes the task's target. When
        // none exists, a non-positive clock-derived value is inserted and read back.
        List<String> configured = jdbc.queryForList("SELECT `value` FROM smdm_config WHERE config_key = 'contactTargetId' ORDER BY id", String.class);
        if (configured.isEmpty()) {
            jdbc.update("INSERT INTO smdm_config (config_key, `value`) VALUES ('contactTargetId', ?)", String.valueOf(-(System.nanoTime() % 1000000)));
            configured = jdbc.queryForList("SELECT `value` FROM smdm_config WHERE config_key = 'contactTargetId' ORDER BY id", String.class);
        }
        jdbc.update("INSERT INTO smdm_contact_task (name, target_id) VALUES (?, ?)", tag, Integer.valueOf(configured.get(0)));
        int task = jdbc.queryForObject("SELECT max(id) FROM smdm_contact_task WHERE name = ?", Integer.class, tag);
        java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());
        // Each entry holds a call duration, a detail status and a remark; the zero-length call has
        // no remark.
        Object[][] logs = {{30, 111, "客户说太忙直接挂了"}, {0, 123, null}, {20, 113, "没兴趣挂断"}};
        // Each log gets a clock-derived staff id, and all logs share one timestamp so they fall on
        // today.
        for (int i = 0; i < logs.length; i++) {
            jdbc.update("INSERT INTO smdm_contact_log (task_id, staff_id, call_duration, detail_status, remark, call_goal, create_time)"
                    + " VALUES (?, ?, ?, ?, ?, '100', ?)", task, 700000000 + (int) (System.nanoTime() % 90000000), logs[i][0], logs[i][1], logs[i][2], now);
        }
        // Only the staff member on the 30-second call gets a pre-registration with the
        // workbenchAutoRegister source, which is what should make today's preRegistNum positive.
        jdbc.update("INSERT INTO smdm_pre_register_record (baseinfo_id, pre_regist_source_key)"
                + " SELECT staff_id, 'workbenchAutoRegister' FROM smdm_contact_log WHERE task_id = ? AND call_duration = 30", task);

        run("countCallDayReportHandler");
        run("countCallDayReportHandler");   // a rerun on the same day updates that day's row
        // One row for today after two runs shows that the rerun updated that row.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_call_day_report WHERE date = CURDATE()", Integer.class)).isEqualTo(1);
        // Midnight today in the JVM's zone, as epoch milliseconds, used as both the start and the
        // end of the range.
        long today = java.sql.Date.valueOf(java.time.LocalDate.now()).getTime();
        assertThat(web.postJson("/call/day/report/findPage", Map.of("startDate", today, "endDate", today)).getJSONObject("data")
                .getJSONArray("list").toJavaList(JSONObject.class)).extracting(d -> d.getString("date")).containsExactly(java.time.LocalDate.now().toString());
        // The contrast request compares the same one-day range with itself, so the contrast figure
        // must equal the base figure.
        JSONObject contrast = web.postJson("/call/day/report/findContrastInfo", List.of(List.of(today, today, today, today)))
                .getJSONArray("data").getJSONObject(0);
        assertThat(contrast.getInteger("preRegistNum")).isPositive();
        assertThat(contrast.getInteger("contrastPreRegistNum")).isEqualTo(contrast.getInteger("preRegistNum"));
        Map<String, Object> report = jdbc.queryForMap("SELECT call_num, call_completing_num, abandon_num, reject_scene_url FROM smdm_call_day_report"
                + " WHERE date = CURDATE()");
        // These are lower bounds rather than exact values, since calls logged earlier today by
        // other runs are counted as well.
        assertThat((Integer) report.get("call_num")).isGreaterThanOrEqualTo(3);
        assertThat((Integer) report.get("call_completing_num")).isGreaterThanOrEqualTo(2);
        assertThat((Integer) report.get("abandon_num")).isGreaterThanOrEqualTo(2);
        // The stored word cloud address is fetched, and the bytes must begin with the PNG
        // signature: 0x89 followed by "PNG".
        byte[] png = rest.getRestTemplate().getForObject((String) report.get("reject_scene_url"), byte[].class);
        assertThat(png).startsWith(0x89, 'P', 'N', 'G');
    }
}
