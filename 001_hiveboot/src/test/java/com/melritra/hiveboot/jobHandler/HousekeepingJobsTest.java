package com.melritra.hiveboot.jobHandler;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.task.CountRepairedProgressTask;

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
 * syncFavoriteHistoryHandler asks for an existing transaction (PROPAGATION_MANDATORY) and so fails when triggered on
 * its own, writing nothing; CountRepairedProgressTask is scheduled on its cron and runs.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HousekeepingJobsTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private List<ScheduledTaskHolder> schedulers;

    @Value("${stubs.port}")
    private String stubsPort;

    @Test
    void syncWecomAccountInfoRenamesUsersAfterTheirMember() {
        JobWeb jobs = new JobWeb(stubsPort);
        String userId = "wx" + System.nanoTime();
        jobs.post("/wecom/test/member", Map.of("userid", userId, "name", "企微新名"));
        jobs.post("/wecom/test/customer", Map.of("external_contact", Map.of("external_userid", "ext" + userId, "name", "客户"),
                "follow_user", List.of(Map.of("userid", userId))));
        // user 1 is the signed-in admin of the other tests: keep that id for it
        jdbc.update("INSERT IGNORE INTO smdm_user (id, username, name, enable) VALUES (1, 'admin', 'admin', 1)");
        jdbc.update("INSERT INTO smdm_user (username, name, weixin_no, weixin_name, enable) VALUES (?, '跟进人', ?, '旧名', 1)", userId, userId);

        jobs.runOk("syncWecomAccountInfoHandler");

        assertThat(jdbc.queryForObject("SELECT weixin_name FROM smdm_user WHERE weixin_no = ?", String.class, userId)).isEqualTo("企微新名");
    }

    @Test
    void favoriteHistoryNeedsAnOuterTransaction() {
        int before = jdbc.queryForObject("SELECT count(*) FROM smdm_favorite_business_staff_baseinfo_history", Integer.class);

        JSONObject answer = new JobWeb(stubsPort).run("syncFavoriteHistoryHandler");

        assertThat(answer.getIntValue("code")).isEqualTo(500);
        assertThat(answer.getString("msg")).contains("IllegalTransactionStateException");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_favorite_business_staff_baseinfo_history", Integer.class)).isEqualTo(before);
    }

    @Test
    void countRepairedProgressRunsOnItsSchedule() {
        ScheduledTask task = schedulers.stream().flatMap(h -> h.getScheduledTasks().stream())
                .filter(t -> t.getTask().getRunnable() instanceof ScheduledMethodRunnable
                        && ((ScheduledMethodRunnable) t.getTask().getRunnable()).getTarget() instanceof CountRepairedProgressTask)
                .findFirst().orElseThrow();
        assertThat(((CronTask) task.getTask()).getExpression()).isEqualTo("0 0/30 8-20 * * ?");

        task.getTask().getRunnable().run();
    }
}
