/*
 * Exercises the hive endpoints end to end against a server on a random port, checking each HTTP
 * answer and then the database rows behind it through JdbcTemplate. Each test gets a fresh
 * ScopeWeb client and a unique name tag from the nanosecond clock, so lookups by name find only
 * this run's rows. The first test covers creation, three list views, and adding and removing a
 * member. The second covers a refused removal, status-only removal, batch removal and a create
 * with no fields.
 */
package com.melritra.hiveboot.controller.hive;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Hives (work groups) and their members through the controllers.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmHiveControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        web = new ScopeWeb(rest, jdbc, "label-test-hive",
                "/hiveApi/findHiveByPage.do", "/hiveApi/createHive.do", "/hiveApi/modifyHive.do", "/hiveApi/removeHive.do",
                "/hiveApi/batchRemoveHive.do", "/hiveUser/createHiveUser.do", "/hiveUser/modifyHiveUser.do",
                "/hiveUser/findHiveUserByHiveId.do");
        // The nanosecond suffix keeps hive names distinct between runs. This matters because
        // createHive reads the id back by name, and queryForObject fails unless exactly one row
        // matches.
        tag = "Hive" + System.nanoTime();
    }

    /**
     * Pairs alternating keys and values, e.g. form("id", 5, "name", "x") gives {id=5, name=x}. An
     * odd count fails with an index error, a non-String key fails with a cast error, and a
     * repeated key keeps its last value.
     */
    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Creates through the API and requires code "200", with the full answer shown on failure. It
     * then reads the new id straight from the table by the unique name.
     */
    private Integer createHive(String name) {
        JSONObject answer = web.post("/hiveApi/createHive.do", form("name", name));
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        return jdbc.queryForObject("SELECT id FROM smdm_hive WHERE name = ?", Integer.class, name);
    }

    @Test
    void createListAndManageMembers() {
        Integer hiveId = createHive(tag);
        // Creating a hive also adds a membership row for user 1.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_hive_user WHERE hive_id = ? AND user_id = 1",
                Integer.class, hiveId)).isEqualTo(1);

        JSONArray mine = web.get("/hiveApi/findUserHive.do").getJSONArray("data");
        assertThat(mine.stream().map(o -> ((JSONObject) o).getString("name"))).contains(tag);
        JSONArray all = web.get("/hiveApi/findHiveAll.do").getJSONArray("data");
        assertThat(all.stream().map(o -> ((JSONObject) o).getString("name"))).contains(tag);
        JSONObject page = web.get("/hiveApi/findHiveByPage.do?name=" + tag);
        // The name filter is expected to put the new hive first on the page.
        assertThat(page.getJSONObject("data").getJSONArray("pageData").getJSONObject(0).getInteger("id")).isEqualTo(hiveId);

        // The member is inserted directly with the tag as username, so its id can be read back
        // uniquely.
        jdbc.update("INSERT INTO smdm_user (username, name, enable) VALUES (?, ?, 1)", tag, tag + "Member");
        Integer member = jdbc.queryForObject("SELECT id FROM smdm_user WHERE username = ?", Integer.class, tag);
        assertThat(web.post("/hiveUser/createHiveUser.do", form("hiveId", hiveId, "userIds", member)).getString("code"))
                .isEqualTo("200");
        JSONArray users = web.get("/hiveUser/findHiveUserByHiveId.do?hiveId=" + hiveId).getJSONArray("data");
        assertThat(users.stream().map(o -> ((JSONObject) o).getString("name"))).contains(tag + "Member");

        // Members are removed through the modify endpoint with removeUserIds, and that member's
        // row count must drop to zero.
        assertThat(web.post("/hiveUser/modifyHiveUser.do", form("hiveId", hiveId, "removeUserIds", member)).getString("code"))
                .isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_hive_user WHERE hive_id = ? AND user_id = ?",
                Integer.class, hiveId, member)).isZero();
    }

    @Test
    void removalIsSoftAndRefusedWhileCompaniesUseTheHive() {
        Integer used = createHive(tag + "U");
        // A company row pointing at this hive is what makes the removal below be refused with the
        // fixed message.
        jdbc.update("INSERT INTO smdm_business_baseinfo (name, hive_id, hive_name) VALUES (?, ?, ?)", tag, used, tag + "U");
        JSONObject refused = web.post("/hiveApi/removeHive.do", form("id", used));
        assertThat(refused.getString("message")).isEqualTo("该蜂巢下存在核心企业,不能删除.");

        Integer unused = createHive(tag + "N");
        assertThat(web.post("/hiveApi/modifyHive.do", form("id", unused, "name", tag + "R")).getString("code")).isEqualTo("200");
        assertThat(web.post("/hiveApi/removeHive.do", form("id", unused)).getString("code")).isEqualTo("200");
        // The row still exists after removal, with its new name and status 0, so removal only
        // changes the status.
        assertThat(jdbc.queryForMap("SELECT name, status FROM smdm_hive WHERE id = ?", unused))
                .containsEntry("name", tag + "R").containsEntry("status", 0);

        Integer free = createHive(tag + "F");
        assertThat(web.post("/hiveApi/batchRemoveHive.do", form("ids", free)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT status FROM smdm_hive WHERE id = ?", Integer.class, free)).isZero();
        // A create with no name is answered with code "500".
        assertThat(web.post("/hiveApi/createHive.do", form()).getString("code")).isEqualTo("500");
    }
}
