/*
 * Seeds groups, staff links and bus rows directly with JDBC, triggers the group job handlers by
 * name through JobWeb, and checks the statuses and push log rows they leave. The team helper
 * builds a group of a given age and size, and can mark its first member as master. Each group gets
 * a unique name from nanoTime. The release test picks ages and sizes on both sides of the limits,
 * so each rule is tested at its edge.
 */
package com.melritra.hiveboot.jobHandler;

import static org.assertj.core.api.Assertions.assertThat;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Group jobs through the trigger: teamBusinessReleaseJobHandler releases unlocked groups of this edition that are at
 * least 7 days old and have fewer than 10 staff (their staff go to the audience pool); busStartPreviousDayJobHandler
 * logs a reminder to the group's master for every bus leaving tomorrow; exhibitionStartPreviousDayJobHandler runs
 * only on its fixed date.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TeamJobsTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Value("${stubs.port}")
    private String stubsPort;

    /**
     * Returns the generated id of the row just inserted, read through LAST_INSERT_ID, which the
     * database keeps per connection.
     */
    private int insert(String sql, Object... args) {
        jdbc.update(sql, args);
        return jdbc.queryForObject("SELECT LAST_INSERT_ID()", Integer.class);
    }

    /**
     * Creates an unlocked, active group, created daysOld days ago, with the given number of staff.
     * Only member 0 gets the given master flag, and every link starts with sync 1.
     */
    private int team(int daysOld, int staff, int master) {
        int team = insert("INSERT INTO smdm_team_business (name, number, type, locked, status, create_time) VALUES (?, 23, 1, 0, 1, ?)",
                "释放团" + System.nanoTime(), Timestamp.valueOf(LocalDateTime.now().minusDays(daysOld)));
        for (int i = 0; i < staff; i++) {
            int id = insert("INSERT INTO smdm_business_staff_baseinfo (name, mobile, statuts) VALUES (?, ?, 1)", "成员" + i, JobWeb.mobile("130"));
            jdbc.update("INSERT INTO smdm_team_business_staff_info (team_business_id, staff_info_id, number, is_master, sync) VALUES (?, ?, 23, ?, 1)",
                    team, id, i == 0 ? master : 0);
        }
        return team;
    }

    private int status(int team) {
        return jdbc.queryForObject("SELECT status FROM smdm_team_business WHERE id = ?", Integer.class, team);
    }

    @Test
    void releaseTakesOnlyOldSmallUnlockedGroups() {
        // At 7 days old with 2 staff, the first group meets both limits. The 8-day-old group with
        // 10 staff is held back, because 10 is not fewer than 10. The 6-day-old group is one day
        // too young.
        int old = team(7, 2, 0);
        int full = team(8, 10, 0);
        int young = team(6, 1, 0);
        // Keeps one staff mobile of the released group, to check where that person ends up.
        String mobile = jdbc.queryForObject("SELECT s.mobile FROM smdm_business_staff_baseinfo s JOIN smdm_team_business_staff_info t"
                + " ON t.staff_info_id = s.id WHERE t.team_business_id = ? LIMIT 1", String.class, old);

        new JobWeb(stubsPort).runOk("teamBusinessReleaseJobHandler");

        // The released group gets status -1, and the two held back keep status 1.
        assertThat(status(old)).isEqualTo(-1);
        assertThat(status(full)).isEqualTo(1);
        assertThat(status(young)).isEqualTo(1);
        // Release must put the staff member into the audience pool exactly once and set the staff
        // row's statuts to -1.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_audience_baseinfo WHERE mobile = ?", Integer.class, mobile)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT statuts FROM smdm_business_staff_baseinfo WHERE mobile = ?", Integer.class, mobile)).isEqualTo(-1);
    }

    @Test
    void busStartRemindsTheMasterOfEveryBusLeavingTomorrow() {
        int team = team(0, 1, 1);
        // Locked groups are outside what the release job takes.
        jdbc.update("UPDATE smdm_team_business SET locked = 1 WHERE id = ?", team);
        int master = jdbc.queryForObject("SELECT staff_info_id FROM smdm_team_business_staff_info WHERE team_business_id = ?", Integer.class, team);
        int task = insert("INSERT INTO smdm_bus_task_baseinfo (team_business_id, team_business_name) VALUES (?, '巴士团')", team);
        // A departure at noon tomorrow falls within the next day. The second bus leaves the day
        // after and must get no reminder.
        int bus = insert("INSERT INTO smdm_bus_detail (task_baseinfo_id, plate_number, start_time) VALUES (?, '粤B12345', ?)",
                task, Timestamp.valueOf(LocalDateTime.now().plusDays(1).withHour(12)));
        int dayAfter = insert("INSERT INTO smdm_bus_detail (task_baseinfo_id, plate_number, start_time) VALUES (?, '粤B54321', ?)",
                task, Timestamp.valueOf(LocalDateTime.now().plusDays(2).withHour(12)));
        JobWeb jobs = new JobWeb(stubsPort);

        jobs.runOk("busStartPreviousDayJobHandler");

        // The reminder row must carry push_type 4, the master's staff id as receiver, and the team
        // and task ids seeded above.
        assertThat(jdbc.queryForMap("SELECT team_id, task_base_info_id, push_type, receive_user FROM team_push_log WHERE bus_detail_id = ?", bus))
                .isEqualTo(Map.of("team_id", team, "task_base_info_id", task, "push_type", 4, "receive_user", master));
        assertThat(jdbc.queryForObject("SELECT count(*) FROM team_push_log WHERE bus_detail_id = ?", Integer.class, dayAfter)).isZero();

        // the show-starts-tomorrow reminder is tied to its fixed date and writes nothing on any other day
        jobs.runOk("exhibitionStartPreviousDayJobHandler");
        // A push_type 3 row is the show-start reminder, and none may exist for this team after the
        // run.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM team_push_log WHERE team_id = ? AND push_type = 3", Integer.class, team)).isZero();
    }
}
