/*
 * Drives one help template through its whole lifecycle over HTTP, against the application running
 * on a random port. It checks the code field of each answer and reads ids and leftover rows
 * straight from smdm_help_template through JdbcTemplate. A fresh ScopeWeb and a fresh name are
 * built before each test, so the lookups by name find only this test's row.
 */
package com.melritra.hiveboot.controller.template.help;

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
 * Call scripts (help templates) through their controller.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmHelpTemplateControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        web = new ScopeWeb(rest, jdbc, "label-test-help", "/helpTemplate/save.do", "/helpTemplate/update.do",
                "/helpTemplate/find.do", "/helpTemplate/helpTemplateList.do", "/helpTemplate/findAll.do",
                "/helpTemplate/delete.do", "/helpTemplate/deleteBatch.do");
        // nanoTime gives the name a different value on each run, so queryForObject by name finds
        // exactly one row; it would throw on none or several.
        tag = "Help" + System.nanoTime();
    }

    /**
     * Pairs alternate arguments into a map. An odd count throws ArrayIndexOutOfBoundsException, a
     * non-String key throws ClassCastException, a repeated key keeps its last value, and no
     * arguments give an empty form.
     */
    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    void createEditListAndDelete() {
        assertThat(web.post("/helpTemplate/save.do", form("name", tag)).getString("code")).isEqualTo("200");
        // The id is read back from the table by the unique name.
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_help_template WHERE name = ?", Integer.class, tag);
        assertThat(web.get("/helpTemplate/queryByName.do?name=" + tag).getBoolean("data")).isTrue();
        assertThat(web.post("/helpTemplate/update.do", form("id", id, "name", tag + "x")).getString("code")).isEqualTo("200");
        assertThat(web.post("/helpTemplate/find.do", form("id", id)).getJSONObject("data").getString("name")).isEqualTo(tag + "x");
        // The row is now named tag + "x", yet a name filter of tag still finds it, so the list
        // filter is not an exact match.
        JSONArray rows = web.post("/helpTemplate/helpTemplateList.do", form("name", tag)).getJSONObject("data").getJSONArray("pageData");
        assertThat(rows).hasSize(1);
        // The ids go as a comma-wrapped list, e.g. ",42," for id 42.
        assertThat(web.post("/helpTemplate/deleteBatch.do", form("ids", "," + id + ",")).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_help_template WHERE id = ?", Integer.class, id)).isZero();
        // A form with no name is refused with code 500.
        assertThat(web.post("/helpTemplate/save.do", form()).getString("code")).isEqualTo("500");
    }
}
