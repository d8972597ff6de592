/*
 * Checks three housekeeping jobs against the local database. Two are triggered by handler name
 * through JobWeb after rows and HTTP endpoints are seeded. The third is a Spring scheduled method:
 * the test finds it among the registered ScheduledTaskHolder tasks and runs it directly, so it
 * need not wait for the cron. Names built from nanoTime keep leftovers from other runs out of the
 * rows each test asserts on.
 */
package com.melritra.hiveboot.jobHandler;

import static org.assertj.core.api.Assertions.assertThat;

import com.melritra.hiveboot.task.CountRepairedProgressTask;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.scheduling.support.ScheduledMethodRunnable;
import org.springframework.test.context.ActiveProfiles;

/**
 * The remaining jobs: syncWecomAccountInfoHandler renames users after their WeCom member (WeCom stand-in);
 * syncFavoriteHistoryHandler copies the members of favorites created over a year ago to the history table, marks those
 * favorites expired and removes their members; CountRepairedProgressTask, on its cron, counts per user the audiences last updated today and
 * yesterday (completed / not completed / failed the check) into smdm_repaired_progress.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HousekeepingJobsTest {

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Every scheduler bean that exposes its scheduled tasks; the progress test searches them for
     * the counting task.
     */
    @Autowired
    private List<ScheduledTaskHolder> schedulers;

    @Value("${stubs.port}")
    private String stubsPort;

    @Test
    void syncWecomAccountInfoRenamesUsersAfterTheirMember() {
        JobWeb jobs = new JobWeb(stubsPort);
        String userId = "wx" + System.nanoTime();
        // The member gives the new name, and the customer links an external contact to that same
        // userid as its follow user.
        jobs.post("/wecom/test/member", Map.of("userid", userId, "name", "企微新名"));
        jobs.post("/wecom/test/customer", Map.of("external_contact", Map.of("external_userid", "ext" + userId, "name", "客户"),
                "follow_user", List.of(Map.of("userid", userId))));
        // user 1 is the signed-in admin of the other tests: keep that id for it
        jdbc.update("INSERT IGNORE INTO smdm_user (id, username, name, enable) VALUES (1, 'admin', 'admin', 1)");
        // The user is matched on weixin_no, and weixin_name starts with a different value so that
        // a rename is visible.
        jdbc.update("INSERT INTO smdm_user (username, name, weixin_no, weixin_name, enable) VALUES (?, '跟进人', ?, '旧名', 1)", userId, userId);

        jobs.runOk("syncWecomAccountInfoHandler");

        assertThat(jdbc.queryForObject("SELECT weixin_name FROM smdm_user WHERE weixin_no = ?", String.class, userId)).isEqualTo("企微新名");
    }

    /**
     * Creates one active favorite with a single member and returns its id. The name must be
     * unique, because the id is read back by name.
     */
    private Integer favorite(String name, String created, int member) {
        jdbc.update("INSERT INTO smdm_favorite (name, type, open_status, status, create_time) VALUES (?, 1, 1, 1, ?)", name, created);
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_favorite WHERE name = ?", Integer.class, name);
        jdbc.update("INSERT INTO smdm_favorite_business_staff_baseinfo (favorite_id, business_staff_baseinfo_id, status, type)"
                + " VALUES (?, ?, 1, 1)", id, member);
        return id;
    }

    @Test
    void favoriteHistoryArchivesExpiresAndEmptiesFavoritesOlderThanAYear() {
        String tag = "Hist" + System.nanoTime();
        // A creation time far in the past puts this favorite over the one-year limit, while the
        // far-future one can never reach it, so the outcome does not depend on today's date.
        Integer old = favorite(tag + "old", "2001-01-01 00:00:00", 11);
        Integer recent = favorite(tag + "new", "2099-01-01 00:00:00", 12);
        String members = "SELECT count(*) FROM smdm_favorite_business_staff_baseinfo WHERE favorite_id = ?";

        new JobWeb(stubsPort).runOk("syncFavoriteHistoryHandler");

        assertThat(jdbc.queryForList("SELECT business_staff_baseinfo_id FROM smdm_favorite_business_staff_baseinfo_history"
                + " WHERE favorite_id = ?", Integer.class, old)).containsExactly(11);
        assertThat(jdbc.queryForObject("SELECT status FROM smdm_favorite WHERE id = ?", Integer.class, old)).isZero();
        assertThat(jdbc.queryForObject(members, Integer.class, old)).isZero();
        assertThat(jdbc.queryForObject("SELECT status FROM smdm_favorite WHERE id = ?", Integer.class, recent)).isEqualTo(1);
        assertThat(jdbc.queryForObject(members, Integer.class, recent)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_favorite_business_staff_baseinfo_history WHERE favorite_id = ?",
                Integer.class, recent)).isZero();
    }

    @Test
    void countRepairedProgressCountsEachUsersAudienceWorkOnItsSchedule() {
        // Finds the task whose scheduled method runnable targets a CountRepairedProgressTask bean.
        // orElseThrow fails the test if no scheduler registered it.
        ScheduledTask task = schedulers.stream().flatMap(h -> h.getScheduledTasks().stream())
                .filter(t -> t.getTask().getRunnable() instanceof ScheduledMethodRunnable
                        && ((ScheduledMethodRunnable) t.getTask().getRunnable()).getTarget() instanceof CountRepairedProgressTask)
                .findFirst().orElseThrow();
        // This cron fires at minutes 0 and 30 of each hour from 8 to 20, so the last run of a day
        // is at 20:30.
        assertThat(((CronTask) task.getTask()).getExpression()).isEqualTo("0 0/30 8-20 * * ?");
        String name = "完善" + System.nanoTime();
        jdbc.update("INSERT INTO smdm_user (username, name, enable) VALUES (?, ?, 1), (?, ?, 1)", name, name, name + "b", name + "b");
        int a = jdbc.queryForObject("SELECT id FROM smdm_user WHERE name = ?", Integer.class, name);
        int b = jdbc.queryForObject("SELECT id FROM smdm_user WHERE name = ?", Integer.class, name + "b");
        // Yesterday is exactly 24 hours back, so its row falls into the previous day's count.
        Date now = new Date(), yesterday = new Date(now.getTime() - 86_400_000L);
        // user a as update.do stamps it ("id-name"): completed, completed but failed the check, not completed, never marked;
        // one not completed yesterday; user b by name (as the repair import stamps): completed
        Object[][] rows = {{1, 2, a + "-" + name, now}, {1, 1, a + "-" + name, now}, {0, null, a + "-" + name, now},
                {null, null, a + "-" + name, now}, {0, null, a + "-" + name, yesterday}, {1, null, name + "b", now}};
        for (Object[] r : rows) {
            jdbc.update("INSERT INTO smdm_audience_baseinfo (name, is_completed, check_result, last_update_by, last_update_time) VALUES (?, ?, ?, ?, ?)",
                    name, r[0], r[1], r[2], r[3]);
        }
        // Newest rows come first, so today's row precedes yesterday's in the lists below. Each
        // value reads completed/not completed/failed.
        String progress = "SELECT concat(repaired_num, '/', wait_repaired_num, '/', error_num) FROM smdm_repaired_progress WHERE user_id = ? ORDER BY last_update_time DESC";

        // Running the runnable calls the scheduled method at once, on the test thread.
        task.getTask().getRunnable().run();

        assertThat(jdbc.queryForList(progress, String.class, a)).containsExactly("2/2/1", "0/1/0");
        assertThat(jdbc.queryForList(progress, String.class, b)).containsExactly("1/0/0");

        // a later run updates the day's row in place
        jdbc.update("UPDATE smdm_audience_baseinfo SET is_completed = 1 WHERE name = ? AND is_completed = 0 AND last_update_time > ?",
                name, new Date(now.getTime() - 60_000L));
        task.getTask().getRunnable().run();

        // Today's row moves from 2/2/1 to 3/1/1 and stays a single row for the day, while
        // yesterday's 0/1/0 is untouched.
        assertThat(jdbc.queryForList(progress, String.class, a)).containsExactly("3/1/1", "0/1/0");
    }
}
