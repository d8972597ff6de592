/*
 * Tests the visiting-group endpoints over HTTP, setting up most fixtures by direct SQL and
 * checking results in both the answers and the tables. The team, staff and member helpers insert a
 * group, a person and the link between them, reading ids back with max(id). Besides the web calls,
 * tests publish a ContactLogEvent through the ApplicationEventPublisher, inspect messages captured
 * by NotifyServerStub, and start the release job through the stub server's /job/run URL on the
 * configured stubs.port. The tag from System.nanoTime keeps group names unique per test, and the
 * lock tests reset locks for follow-up id 1 so earlier runs do not affect the lock limit.
 */
package com.melritra.hiveboot.controller.audience;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.controller.ScopeWeb;
import com.melritra.hiveboot.event.contact.ContactLogEvent;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

import stubs.notify.NotifyServerStub;

/**
 * Visiting groups through /v2/teamBusiness and friends: create, edit, detail (with its trade), paged list, duplicate-name
 * check, lock, release (by hand and by the release job), merge, the
 * master contact, push notifications and their log, the group contact log (and the event copying a master's contact).
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TeamBusinessTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ApplicationEventPublisher events;

    /**
     * Collects notification messages as JSON objects; messages() is read to check what the push
     * calls sent.
     */
    @Autowired
    private NotifyServerStub notifyStub;

    /**
     * Port of the stub server, used to build the job-trigger URL.
     */
    @Value("${stubs.port}")
    private String stubsPort;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        // The helper receives a label and the endpoint paths used below.
        web = new ScopeWeb(rest, jdbc, "groups-team-test",
                "/v2/teamBusiness/save.do", "/v2/teamBusiness/update.do", "/v2/teamBusiness/findSmdmTeamBusiness.do",
                "/v2/teamBusiness/businessBaseInfoPage.do", "/v2/teamBusiness/lock", "/v2/teamBusiness/unLock",
                "/v2/teamBusiness/release", "/v2/teamBusiness/mergeTeamBusiness.do", "/v2/teamBusiness/setMaster.do",
                "/v2/teamBusiness/remove.do", "/v2/teamBusinessContactLog/save.do", "/v2/teamBusinessContactLog/listLog.do");
        tag = "Grp" + System.nanoTime();
    }

    /**
     * Even positions are String keys and odd positions their values; an odd argument count throws
     * ArrayIndexOutOfBoundsException.
     */
    static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Inserts an enabled, unlocked group with exhibition 'expo', number 23 and type 1; followUpId
     * may be null to make a group without a follow-up person. max(id) returns the newest row if
     * the name ever occurs twice.
     */
    private Integer team(String name, Integer followUpId) {
        jdbc.update("INSERT INTO smdm_team_business (name, exhibition_name, number, type, status, locked, follow_up_id, create_time)"
                + " VALUES (?, 'expo', 23, 1, 1, 0, ?, now())", name, followUpId);
        return jdbc.queryForObject("SELECT max(id) FROM smdm_team_business WHERE name = ?", Integer.class, name);
    }

    /**
     * The id is found by mobile, so each staff row needs a fresh mobile from mobile().
     */
    private Integer staff(String name, String mobile) {
        jdbc.update("INSERT INTO smdm_business_staff_baseinfo (name, mobile) VALUES (?, ?)", name, mobile);
        return jdbc.queryForObject("SELECT max(id) FROM smdm_business_staff_baseinfo WHERE mobile = ?", Integer.class, mobile);
    }

    /**
     * master is 1 for the master contact and 0 for other members.
     */
    private void member(Integer teamId, Integer staffId, int master) {
        jdbc.update("INSERT INTO smdm_team_business_staff_info (team_business_id, staff_info_id, is_master, number)"
                + " VALUES (?, ?, ?, 23)", teamId, staffId, master);
    }

    /**
     * "139" plus the low eight decimal digits of nanoTime, zero-padded: nanoTime 12345678901234
     * gives 78901234 and the mobile "13978901234".
     */
    private String mobile() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000);
    }

    @Test
    void createEditDetailAndPagedList() {
        // Name, exhibition, number and type are enough to save a group.
        assertThat(web.post("/v2/teamBusiness/save.do", form("name", tag, "exhibitionName", "expo", "number", 23, "type", 1))
                .getString("code")).isEqualTo("200");
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_team_business WHERE name = ?", Integer.class, tag);
        // Without a name the save answers code 500.
        assertThat(web.post("/v2/teamBusiness/save.do", form("exhibitionName", "expo")).getString("code")).isEqualTo("500");

        // the group's trade: one of two new trades whose id is not the group's id
        jdbc.update("INSERT INTO smdm_trade (name) VALUES (?), (?)", tag + "甲", tag + "乙");
        // The chosen trade's id is different from the group's id, so a matching tradeName in the
        // detail comes from the tradeId sent with the update.
        Map<String, Object> trade = jdbc.queryForMap("SELECT id, name FROM smdm_trade WHERE name IN (?, ?) AND id <> ? ORDER BY id LIMIT 1",
                tag + "甲", tag + "乙", id);
        // visitTime is free text and comes back unchanged in the detail.
        assertThat(web.post("/v2/teamBusiness/update.do", form("id", id, "visitTime", "5月20日", "tradeId", trade.get("id")))
                .getString("code")).isEqualTo("200");
        // The master link is added by SQL; the detail then reports that staff member's name as
        // masterStaffInfoName.
        Integer staffId = staff(tag, mobile());
        member(id, staffId, 1);
        JSONObject detail = web.get("/v2/teamBusiness/findSmdmTeamBusiness.do?id=" + id).getJSONObject("data");
        assertThat(detail.getString("visitTime")).isEqualTo("5月20日");
        assertThat(detail.getString("masterStaffInfoName")).isEqualTo(tag);
        assertThat(detail.getString("tradeName")).isEqualTo(trade.get("name"));

        // The paged list is read by GET with query parameters; the single match reports one member
        // through staffInfoCount.
        JSONObject page = web.get("/v2/teamBusiness/businessBaseInfoPage.do?pageNum=1&pageSize=5&name=" + tag).getJSONObject("data");
        assertThat(page.getLong("total")).isEqualTo(1);
        JSONObject row = page.getJSONArray("list").getJSONObject(0);
        assertThat(row.getString("name")).isEqualTo(tag);
        assertThat(row.getInteger("staffInfoCount")).isEqualTo(1);
        assertThat(row.getString("createTime")).isNotBlank();

        // Removing the group also removes its member links.
        assertThat(web.post("/v2/teamBusiness/remove.do", form("id", id)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_team_business_staff_info WHERE team_business_id = ?",
                Integer.class, id)).isZero();
    }

    @Test
    void savedGroupsAreFoundByNameAndReleasedWhenDue() {
        // Each saved name is found by the duplicate check with the same exhibition, number and
        // type; a third, unsaved name is not.
        List<String> names = Arrays.asList(tag + "a", tag + "b");
        for (String name : names) {
            assertThat(web.post("/v2/teamBusiness/save.do", form("name", name, "exhibitionName", "expo", "number", 23, "type", 1))
                    .getString("code")).isEqualTo("200");
            assertThat(web.get("/v2/teamBusiness/isExisbyName.do?exhibitionName=expo&number=23&type=1&name=" + name)
                    .getBoolean("data")).isTrue();
        }
        assertThat(web.get("/v2/teamBusiness/isExisbyName.do?exhibitionName=expo&number=23&type=1&name=" + tag + "c")
                .getBoolean("data")).isFalse();

        // Backdating create_time by eight days makes both groups due; the job endpoint runs
        // teamBusinessReleaseJobHandler with an empty param and must answer code 200.
        jdbc.update("UPDATE smdm_team_business SET create_time = now() - INTERVAL 8 DAY WHERE name IN (?, ?)", names.get(0), names.get(1));
        assertThat(JSON.parseObject(new String(web.fetch("http://127.0.0.1:" + stubsPort
                + "/job/run?handler=teamBusinessReleaseJobHandler&param="), StandardCharsets.UTF_8)).getIntValue("code")).isEqualTo(200);
        // After the job both groups have status -1.
        assertThat(jdbc.queryForList("SELECT status FROM smdm_team_business WHERE name IN (?, ?)", Integer.class,
                names.get(0), names.get(1))).containsExactly(-1, -1);
    }

    @Test
    void lockNeedsAFollowUpPersonAndUnlockClearsIt() {
        // Clears locks left on follow-up id 1's groups so the number of locked groups starts from
        // zero here.
        jdbc.update("UPDATE smdm_team_business SET locked = 0 WHERE follow_up_id = 1");
        Integer noFollowUp = team(tag + "a", null);
        Integer followed = team(tag + "b", 1);
        // A group without a follow-up person cannot be locked on its own and stays unlocked.
        assertThat(web.postJson("/v2/teamBusiness/lock", Collections.singletonList(noFollowUp)).getString("code")).isNotEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT locked FROM smdm_team_business WHERE id = ?", Integer.class, noFollowUp)).isZero();

        // A list mixing that group with a followed one succeeds, and the followed group is locked.
        assertThat(web.postJson("/v2/teamBusiness/lock", Arrays.asList(noFollowUp, followed)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT locked FROM smdm_team_business WHERE id = ?", Integer.class, followed)).isEqualTo(1);

        assertThat(web.postJson("/v2/teamBusiness/unLock", Collections.singletonList(followed)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT locked FROM smdm_team_business WHERE id = ?", Integer.class, followed)).isZero();
    }

    @Test
    void lockStopsAtThirtyLockedTeamsOfTheUser() {
        jdbc.update("UPDATE smdm_team_business SET locked = 0 WHERE follow_up_id = 1");
        // Thirty-one groups for follow-up id 1: the first thirty lock in one call, and the
        // thirty-first is refused and stays unlocked.
        Integer[] ids = new Integer[31];
        for (int i = 0; i < 31; i++) {
            ids[i] = team(tag + i, 1);
        }
        assertThat(web.postJson("/v2/teamBusiness/lock", Arrays.asList(ids).subList(0, 30)).getString("code")).isEqualTo("200");
        assertThat(web.postJson("/v2/teamBusiness/lock", Collections.singletonList(ids[30])).getString("code")).isNotEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT locked FROM smdm_team_business WHERE id = ?", Integer.class, ids[30])).isZero();
        // Clears the thirty locks again so later tests and runs start from no locks.
        jdbc.update("UPDATE smdm_team_business SET locked = 0 WHERE follow_up_id = 1");
    }

    @Test
    void releaseDisablesTheTeamAndMovesMembersToTheAudience() {
        Integer id = team(tag, 1);
        String mobile = mobile();
        member(id, staff(tag, mobile), 1);
        // Release sets status -1 and copies the member into the audience table, found once by
        // mobile.
        assertThat(web.postJson("/v2/teamBusiness/release", Collections.singletonList(id)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT status FROM smdm_team_business WHERE id = ?", Integer.class, id)).isEqualTo(-1);
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_audience_baseinfo WHERE mobile = ?", Integer.class, mobile)).isEqualTo(1);
    }

    @Test
    void mergeMovesMembersDropsDuplicatesAndDeletesTheMergedTeams() {
        // None of the groups has a follow-up person; shared belongs to target and other, and only
        // belongs to other and third.
        Integer target = team(tag + "t", null);
        Integer other = team(tag + "o", null);
        Integer third = team(tag + "h", null);
        Integer shared = staff(tag + "s", mobile());
        Integer only = staff(tag + "x", mobile());
        member(target, shared, 1);
        member(other, shared, 0);
        member(other, only, 0);
        // a member of two merged teams, not of the target, is moved once
        member(third, only, 0);
        // Target is also listed among the merged ids; afterwards other is deleted, target holds
        // shared and only once each, and other has no member links left.
        assertThat(web.post("/v2/teamBusiness/mergeTeamBusiness.do",
                form("teamBusinessIds", Arrays.asList(target, other, third), "teamBusinessId", target)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_team_business WHERE id = ?", Integer.class, other)).isZero();
        assertThat(jdbc.queryForList("SELECT staff_info_id FROM smdm_team_business_staff_info WHERE team_business_id = ?"
                + " ORDER BY staff_info_id", Integer.class, target)).containsExactly(shared, only);
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_team_business_staff_info WHERE team_business_id = ?",
                Integer.class, other)).isZero();
        // A merge request without teamBusinessIds answers code 500.
        assertThat(web.post("/v2/teamBusiness/mergeTeamBusiness.do", form("teamBusinessId", target)).getString("code")).isEqualTo("500");
    }

    @Test
    void masterContactIsUniqueInTheTeam() {
        // first starts as master and second as a plain member.
        Integer id = team(tag, null);
        Integer first = staff(tag + "1", mobile());
        Integer second = staff(tag + "2", mobile());
        member(id, first, 1);
        member(id, second, 0);
        // After setMaster exactly one link, second's, has is_master 1.
        assertThat(web.post("/v2/teamBusiness/setMaster.do", form("teamBusinessId", id, "staffInfoId", second))
                .getBoolean("data")).isTrue();
        assertThat(jdbc.queryForList("SELECT staff_info_id FROM smdm_team_business_staff_info WHERE team_business_id = ?"
                + " AND is_master = 1", Integer.class, id)).containsExactly(second);
        assertThat(web.get("/v2/teamBusiness/findTeamHaveMaster?teamBusinessId=" + id).getBoolean("data")).isTrue();

        // the web site's group user id picks the master too
        int groupUserId = 700000000 + (int) (System.nanoTime() % 100000000);
        jdbc.update("UPDATE smdm_team_business_staff_info SET visit_group_user_id = ? WHERE team_business_id = ? AND staff_info_id = ?",
                groupUserId, id, first);
        // Looking up the group user id set on first's link moves the master back to first.
        assertThat(web.get("/v2/teamBusiness/settingMaster/" + groupUserId).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForList("SELECT staff_info_id FROM smdm_team_business_staff_info WHERE team_business_id = ?"
                + " AND is_master = 1", Integer.class, id)).containsExactly(first);

        // A group with no members reports no master.
        assertThat(web.get("/v2/teamBusiness/findTeamHaveMaster?teamBusinessId=" + team(tag + "none", null)).getBoolean("data")).isFalse();
    }

    @Test
    void pushLogIsStoredSentToTheMasterAndConfirmed() {
        Integer id = team(tag, null);
        String mobile = mobile();
        member(id, staff(tag, mobile), 1);
        // Pushes are saved as JSON; the listed log names the master as receiver and the stub
        // receives a message with the group id, the master's mobile and the expected Chinese
        // title.
        assertThat(web.postJson("/team/pushLog/save", form("teamId", id, "pushType", 3)).getString("code")).isEqualTo("200");
        JSONObject log = web.get("/team/pushLog/list?teamId=" + id).getJSONArray("data").getJSONObject(0);
        assertThat(log.getString("receiveUserName")).isEqualTo(tag);
        assertThat(notifyStub.messages()).anySatisfy(m -> {
            assertThat(m.getInteger("teamId")).isEqualTo(id);
            assertThat(m.getString("receiveMobile")).isEqualTo(mobile);
            assertThat(m.getString("title")).isEqualTo("开展前一天通知");
        });

        // Counts this group's messages before the manual push so that push can be shown to add
        // exactly one.
        long before = notifyStub.messages().stream().filter(m -> id.equals(m.getInteger("teamId"))).count();
        assertThat(web.get("/team/pushLog/push?id=" + log.getInteger("id")).getString("code")).isEqualTo("200");
        assertThat(notifyStub.messages().stream().filter(m -> id.equals(m.getInteger("teamId"))).count()).isEqualTo(before + 1);

        // Confirming the log entry sets its status to 3.
        assertThat(web.postJson("/team/pushLog/confirm", form("id", log.getInteger("id"))).getString("code")).isEqualTo("200");
        assertThat(web.get("/team/pushLog/list?teamId=" + id).getJSONArray("data").getJSONObject(0).getInteger("status")).isEqualTo(3);
    }

    @Test
    void contactLogOfTheMasterLandsInTheGroupContactLog() {
        Integer id = team(tag, null);
        String mobile = mobile();
        Integer master = staff(tag, mobile);
        member(id, master, 1);
        // The contact carries the master's staff id, status 2 and the tag as remark; the count is
        // checked right after publishing.
        SmdmContactLog contact = new SmdmContactLog();
        contact.setStaffId(master);
        contact.setContactStatus(2);
        contact.setRemark(tag);
        contact.setCreateTime(new Date());
        events.publishEvent(new ContactLogEvent(contact));
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_team_business_contact_log WHERE team_business_id = ?"
                + " AND be_contact_mode = ? AND remark = ?", Integer.class, id, mobile, tag)).isEqualTo(1);

        // A manual log entry with its own contact time makes two entries in the list.
        assertThat(web.post("/v2/teamBusinessContactLog/save.do", form("teamBusinessId", id, "mode", 2, "beContactMode", mobile,
                "contactTime", "2026-01-02 10:00:00")).getString("code")).isEqualTo("200");
        List<?> logs = web.get("/v2/teamBusinessContactLog/listLog.do?teamBusinessId=" + id).getJSONArray("data");
        assertThat(logs).hasSize(2);

        // The same event for a non-master member adds no row, so the count stays at 2.
        Integer plain = staff(tag + "p", mobile());
        member(id, plain, 0);
        contact.setStaffId(plain);
        events.publishEvent(new ContactLogEvent(contact));
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_team_business_contact_log WHERE team_business_id = ?",
                Integer.class, id)).isEqualTo(2);
    }
}
