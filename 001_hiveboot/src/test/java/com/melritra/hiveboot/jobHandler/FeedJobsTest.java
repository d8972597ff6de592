/*
 * Drives the feed and group jobs end to end. Each step loads records into the HTTP endpoints on
 * stubs.port, triggers a handler by name through JobWeb, and checks both the rows the handler
 * wrote and what it reported back to the endpoint. Mobiles, emails, ids and names come from
 * nanoTime or random numbers, so the tests can run again and again on the same database without
 * meeting earlier rows. Within each test the order matters, because each second feed relies on the
 * row the first one created.
 */
package com.melritra.hiveboot.jobHandler;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.web.client.RestTemplate;

/**
 * The feed jobs through the trigger, against the feed, ITES and user-base stand-ins: the pre-registration feeds
 * upsert audiences (by mobile, overseas ones by email) and acknowledge what they took; the group feeds build the
 * group, its companies and staff; the group push sends unsynced staff to the web; the user base fills union ids.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FeedJobsTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Value("${stubs.port}")
    private String stubsPort;

    private final RestTemplate rest = new RestTemplate();

    /**
     * Builds a URL on the stubs port, used to read back what the endpoints still list after a
     * handler has run.
     */
    private String stub(String path) {
        return "http://127.0.0.1:" + stubsPort + path;
    }

    /**
     * Inserts the trade only when no row has that name, so repeated runs keep it as a single row.
     */
    private void tradeEn(String name) {
        if (jdbc.queryForObject("SELECT count(*) FROM smdm_trade_en WHERE name = ?", Integer.class, name) == 0) {
            jdbc.update("INSERT INTO smdm_trade_en (name) VALUES (?)", name);
        }
    }

    @Test
    void preRegistrationFeedsUpsertAndAcknowledge() {
        JobWeb jobs = new JobWeb(stubsPort);
        // CN feed: by mobile, a second record of the same mobile updates the row
        String mobile = JobWeb.mobile("135");
        // The HashMap gives the record a mutable backing map, because the same record is changed
        // with put and fed again below.
        JSONObject cn = new JSONObject(new HashMap<>(Map.of("uniqueNo", "U" + mobile, "name", "王五", "phone", mobile, "comFullName", "甲公司")));
        jobs.feed("audience", List.of(cn));
        jobs.runOk("syncPreRegistrationHandler");
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_audience_baseinfo WHERE mobile = ?", Integer.class, mobile);
        // The feed is acknowledged by uniqueNo, so after the first run the acks hold just U plus
        // the mobile.
        assertThat(jobs.acks("audience")).containsExactly("U" + mobile);
        // A new uniqueNo with the same mobile must update the existing row: the query below
        // expects exactly one row, carrying the first run's id and the new company name.
        cn.put("uniqueNo", "V" + mobile);
        cn.put("comFullName", "乙公司");
        jobs.feed("audience", List.of(cn));
        jobs.runOk("syncPreRegistrationHandler");
        assertThat(jdbc.queryForList("SELECT id, business_name FROM smdm_audience_baseinfo WHERE mobile = ?", mobile))
                .containsExactly(Map.of("id", id, "business_name", "乙公司"));

        // overseas feed: by email, with the trade of the third answer
        String trade = "Mold & die industry";
        tradeEn(trade);
        // The nanoTime suffix keeps the email unique, because overseas audiences are matched by
        // email.
        String email = "abroad" + System.nanoTime() + "@mail.example";
        JSONObject en = new JSONObject(new HashMap<>(Map.of("uniqueNo", "A" + email, "firstName", "Ann", "email", email, "company", "Ann Ltd",
                "sex", " Madame ", "questionContent", "[{\"answer\":\"1\"},{\"answer\":\"2\"},{\"answer\":\"9,1025,1020\"}]")));
        jobs.feed("abroad", List.of(en));
        jobs.runOk("syncAbroadPreRegistrationHandler");
        en.put("uniqueNo", "B" + email);
        en.put("company", "Ann Holding");
        jobs.feed("abroad", List.of(en));
        jobs.runOk("syncAbroadPreRegistrationHandler");
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT id, company, sex FROM smdm_abroad_audience_baseinfo WHERE email = ?", email);
        // A single row proves the second record updated by email instead of inserting a new one.
        // DISTINCT keeps the trade check to the name, even if both runs wrote a trade row.
        assertThat(rows).hasSize(1);
        assertThat(rows.get(0)).containsEntry("company", "Ann Holding").containsEntry("sex", 1);
        assertThat(jdbc.queryForList("SELECT DISTINCT trade_name FROM smdm_abroad_audience_baseinfo_trade WHERE baseinfo_id = ?",
                String.class, rows.get(0).get("id"))).containsExactly(trade);
        // The acknowledgement list must hold only the second record's uniqueNo.
        assertThat(jobs.acks("abroad")).containsExactly("B" + email);

        // ITES English feed
        String itesEmail = "ites" + System.nanoTime() + "@mail.example";
        // The ITES feed keys its records by cardNo, not uniqueNo, and that cardNo is what comes
        // back in the acks.
        jobs.feed("itesAbroad", List.of(Map.of("cardNo", "C" + itesEmail, "firstName", "Bo", "email", itesEmail)));
        jobs.runOk("syncItesAbroadPreRegistrationHandler");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_abroad_audience_baseinfo WHERE email = ?", Integer.class, itesEmail)).isEqualTo(1);
        assertThat(jobs.acks("itesAbroad")).containsExactly("C" + itesEmail);

        // ITES Chinese registrations (web API): stored with a pre-registration record, their trade and company scale, then acknowledged
        String itesTrade = "汽车、摩托车整车及零部件";
        // Same guard as tradeEn, but for the Chinese trade table.
        if (jdbc.queryForObject("SELECT count(*) FROM smdm_trade WHERE name = ?", Integer.class, itesTrade) == 0) {
            jdbc.update("INSERT INTO smdm_trade (name) VALUES (?)", itesTrade);
        }
        String itesMobile = JobWeb.mobile("134");
        // A random remote id avoids clashing with ids posted by earlier runs.
        int remoteId = ThreadLocalRandom.current().nextInt(1, 1_000_000_000);
        // The question answers are what the handler turns into the trade and company scale checked
        // below.
        jobs.post("/ites/visit/regist/info/sync", List.of(Map.of("id", remoteId, "name", "赵六", "mobile", itesMobile, "company", "丙公司",
                "question", List.of(Map.of("key", 3, "values", List.of(1025)), Map.of("key", 4, "values", List.of(1037))))));
        jobs.runOk("syncItesPreRegistHandler");
        Map<String, Object> itesAudience = jdbc.queryForMap("SELECT id, pre_regist_source, company_scale FROM smdm_audience_baseinfo WHERE mobile = ?", itesMobile);
        // The pre_regist_source value marks the row as coming from this registration source.
        assertThat(itesAudience).containsEntry("pre_regist_source", "itesChina").containsEntry("company_scale", "100-499人");
        assertThat(jdbc.queryForList("SELECT trade_name FROM smdm_audience_baseinfo_trade WHERE baseinfo_id = ?", String.class, itesAudience.get("id")))
                .containsExactly(itesTrade);
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_pre_register_record r JOIN smdm_audience_baseinfo a ON a.id = r.baseinfo_id WHERE a.mobile = ?", Integer.class, itesMobile)).isEqualTo(1);
        // Once acknowledged, the registration endpoint no longer lists this mobile, which is how
        // the test sees that the handler acknowledged it.
        assertThat(rest.getForObject(stub("/ites/visit/regist/info/sync"), String.class)).doesNotContain(itesMobile);
    }

    @Test
    void groupFeedsBuildTheGroupAndThePushSendsItsStaff() {
        JobWeb jobs = new JobWeb(stubsPort);
        // The nanoTime suffix makes the group and company names unique, so the team lookup below
        // finds only this run's group.
        String team = "参观团" + System.nanoTime();
        String company = "团公司" + System.nanoTime();
        int firstId = ThreadLocalRandom.current().nextInt(1, 1_000_000_000);
        String m1 = JobWeb.mobile("133");
        String m2 = JobWeb.mobile("133");
        // Card numbers for both mobiles are registered first, so the handler can attach them to
        // the staff links checked below.
        jobs.post("/feed/cardNo", List.of("G" + m1, "G" + m2));
        // Both members share these group fields. Only id, name, phone and master flag differ, and
        // a is the master.
        Map<String, Object> common = Map.of("groupUniqudId", team, "numbers", 23, "comFullName", company, "department", "采购部",
                "position", "经理", "industry", "团行业" + team);
        JSONObject a = new JSONObject(new HashMap<>(common));
        a.putAll(Map.of("id", firstId, "name", "甲", "phone", m1, "isMaster", 1));
        JSONObject b = new JSONObject(new HashMap<>(common));
        b.putAll(Map.of("id", firstId + 1, "name", "乙", "phone", m2, "isMaster", 0));
        jobs.feed("group", List.of(a, b));

        jobs.runOk("syncGroupAudienceHandler");

        // The name is looked up with spaces removed. Number 23 and type 1 are the values the
        // stored group must carry.
        Integer teamId = jdbc.queryForObject("SELECT id FROM smdm_team_business WHERE name = ? AND number = 23 AND type = 1", Integer.class,
                team.replace(" ", ""));
        assertThat(jdbc.queryForList("SELECT s.mobile FROM smdm_team_business_staff_info t JOIN smdm_business_staff_baseinfo s"
                + " ON s.id = t.staff_info_id WHERE t.team_business_id = ? ORDER BY s.mobile", String.class, teamId))
                .containsExactlyInAnyOrder(m1, m2);
        assertThat(jdbc.queryForList("SELECT card_no FROM smdm_team_business_staff_info WHERE team_business_id = ?", String.class, teamId))
                .containsExactlyInAnyOrder("G" + m1, "G" + m2);
        // Group records are acknowledged by their numeric id, given as strings.
        assertThat(jobs.acks("group")).containsExactlyInAnyOrder(String.valueOf(firstId), String.valueOf(firstId + 1));

        // push: both unsynced staff links of this edition go to the web, in a group of the team's name
        jobs.runOk("syncTeamBusinessToWebJobHandler");
        assertThat(jdbc.queryForList("SELECT sync FROM smdm_team_business_staff_info WHERE team_business_id = ?", Boolean.class, teamId))
                .containsOnly(true);
        Integer groupId = jdbc.queryForObject("SELECT visit_group_id FROM smdm_team_business WHERE id = ?", Integer.class, teamId);
        // The web side's existsByName answer for the team name must contain the stored group id,
        // which ties the local row to the web group.
        assertThat(rest.getForObject(stub("/ites/web/visit/group/existsByName?name={n}"), String.class, team)).contains(groupId.toString());

        // ITES group users of a web group become staff of a new group named after it
        String webTeam = "网站团" + System.nanoTime();
        // Saving a web group first yields the id that the ITES user below points at. trim drops
        // whitespace around the returned number.
        int webGroupId = Integer.parseInt(jobs.post("/ites/web/visit/group/save", Map.of("name", webTeam, "number", 23)).trim());
        String m3 = JobWeb.mobile("132");
        int userId = ThreadLocalRandom.current().nextInt(1, 1_000_000_000);
        jobs.post("/ites/web/visit/group/sync", List.of(Map.of("id", userId, "groupId", webGroupId, "name", "丙", "mobile", m3,
                "company", "网站公司" + webTeam, "department", "行政部", "position", "主任", "master", true)));

        jobs.runOk("syncItesGroupAudienceHandler");

        // The new group takes the web group's name, stores its id and is marked synced.
        assertThat(jdbc.queryForMap("SELECT visit_group_id, sync FROM smdm_team_business WHERE name = ? AND number = 23", webTeam))
                .containsEntry("visit_group_id", webGroupId).containsEntry("sync", true);
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_staff_baseinfo WHERE mobile = ?", Integer.class, m3)).isEqualTo(1);
        // After the run the web endpoint no longer lists the user's mobile.
        assertThat(rest.getForObject(stub("/ites/web/visit/group/sync"), String.class)).doesNotContain(m3);
    }

    @Test
    void syncBasicUserHandlerFillsUnionIdsByMobile() {
        JobWeb jobs = new JobWeb(stubsPort);
        String mobile = JobWeb.mobile("131");
        // The audience starts without a union id, and its mobile is the key the user base is
        // matched on.
        jdbc.update("INSERT INTO smdm_audience_baseinfo (name, mobile) VALUES ('用户库观众', ?)", mobile);
        // A second user with an empty mobile is posted alongside. The run must still succeed, and
        // the seeded row must get the union id of its own mobile.
        jobs.post("/basicUser/users", List.of(Map.of("mobile", mobile, "unionid", "un-" + mobile), Map.of("mobile", "", "unionid", "none")));

        jobs.runOk("syncBasicUserHandler");

        assertThat(jdbc.queryForObject("SELECT unionid FROM smdm_audience_baseinfo WHERE mobile = ?", String.class, mobile))
                .isEqualTo("un-" + mobile);
    }
}
