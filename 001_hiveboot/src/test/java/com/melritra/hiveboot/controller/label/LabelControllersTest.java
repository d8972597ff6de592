/*
 * Drives the label endpoints over HTTP on a random port and checks both the JSON answers and the
 * tables they write. Industries go through a full cycle of create, page, find, name check, rename
 * and delete. Topics, trades and EN industries are created and found through their paged lists in
 * one loop. Missing fields must yield code "500". An Excel sheet built in memory with EasyExcel is
 * uploaded to the trade import, and the rows it writes are checked in the audience trade table.
 */
package com.melritra.hiveboot.controller.label;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * CN and EN label taxonomies (industries, topics, trades) through their controllers, and the trade Excel import.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LabelControllersTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        web = new ScopeWeb(rest, jdbc, "label-test",
                "/industry/createIndustry.do", "/industry/modifyIndustry.do", "/industry/removeIndustry.do",
                "/industry/industryListByPage.do", "/industry/findSmdmIndustryById.do",
                "/v2/industryEn/createIndustry.do", "/v2/industryEn/industryListByPage.do",
                "/topic/createTopic.do", "/topic/topicListByPage.do", "/v2/topicEn/createTopic.do", "/v2/topicEn/topicListByPage.do",
                "/trade/createTrade.do", "/trade/tradeListByPage.do", "/trade/tradeList.do", "/trade/importTradeLabelFromExcel",
                "/v2/tradeEn/createTrade.do", "/v2/tradeEn/tradeListByPage.do");
        // The nanosecond tag keeps every label name unique per run, which the single-row lookups
        // by name depend on.
        tag = "Lbl" + System.nanoTime();
    }

    /**
     * Builds a map from alternating keys and values. An odd length or a non-String key throws, and
     * a repeated key keeps its last value.
     */
    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    void industryCreateFindEditCheckNameAndRemove() {
        assertThat(web.post("/industry/createIndustry.do", form("name", tag)).getString("code")).isEqualTo("200");
        // queryForObject needs exactly one industry with this name, which the tag provides.
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_industry WHERE name = ?", Integer.class, tag);

        JSONObject page = web.get("/industry/industryListByPage.do?name=" + tag);
        assertThat(page.getJSONObject("data").getJSONArray("pageData").getJSONObject(0).getString("name")).isEqualTo(tag);
        assertThat(web.get("/industry/findSmdmIndustryById.do?id=" + id).getJSONObject("data").getString("name")).isEqualTo(tag);
        assertThat(web.get("/industry/isExisbyName.do?name=" + tag).getBoolean("data")).isTrue();
        // Passing the industry's own id makes the same-name check return false, so the check
        // leaves that id out of the comparison.
        assertThat(web.get("/industry/isExisbyName.do?name=" + tag + "&id=" + id).getBoolean("data")).isFalse();

        assertThat(web.post("/industry/modifyIndustry.do", form("id", id, "name", tag + "x")).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT name FROM smdm_industry WHERE id = ?", String.class, id)).isEqualTo(tag + "x");

        assertThat(web.post("/industry/removeIndustry.do", form("id", id)).getString("code")).isEqualTo("200");
        // Unlike hive removal, the industry row is deleted outright.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_industry WHERE id = ?", Integer.class, id)).isZero();
    }

    @Test
    void topicsAndTradesCnAndEnAreListed() {
        for (String base : Arrays.asList("/topic/", "/v2/topicEn/", "/trade/", "/v2/tradeEn/", "/v2/industryEn/")) {
            // The path picks the entity kind, and "/v2/industryEn/" contains neither word, so it
            // falls to Industry. For "/v2/tradeEn/" the name becomes tag+"TradeEn", the create
            // path "/v2/tradeEn/createTrade.do" and the list path
            // "/v2/tradeEn/tradeListByPage.do".
            String kind = base.contains("topic") ? "Topic" : base.contains("trade") ? "Trade" : "Industry";
            String name = tag + kind + (base.startsWith("/v2") ? "En" : "");
            JSONObject created = web.post(base + "create" + kind + ".do", form("name", name));
            assertThat(created.getString("code")).as(base + created).isEqualTo("200");
            JSONObject page = web.get(base + kind.toLowerCase() + "ListByPage.do?name=" + name);
            JSONArray rows = page.getJSONObject("data").getJSONArray("pageData");
            // Exactly one match is required, which relies on the unique tagged name.
            assertThat(rows).as(base + page).hasSize(1);
            assertThat(rows.getJSONObject(0).getString("name")).isEqualTo(name);
        }
        // The unpaged trade list must contain the CN trade made in the loop.
        JSONArray all = web.get("/trade/tradeList.do").getJSONArray("data");
        assertThat(all.stream().map(o -> ((JSONObject) o).getString("name"))).contains(tag + "Trade");
    }

    @Test
    void missingNamesAndIdsAreRejected() {
        // Each call leaves out one required field: the name on create, the id on modify and
        // remove, and the name on the existence check.
        assertThat(web.post("/industry/createIndustry.do", form()).getString("code")).isEqualTo("500");
        assertThat(web.post("/industry/modifyIndustry.do", form("name", tag)).getString("code")).isEqualTo("500");
        assertThat(web.post("/industry/removeIndustry.do", form()).getString("code")).isEqualTo("500");
        assertThat(web.get("/industry/isExisbyName.do").getString("code")).isEqualTo("500");
    }

    @Test
    void tradeExcelImportLabelsAudiences() throws Exception {
        // Offsets a fixed base by the clock modulo 90000, so audience ids from separate runs are
        // unlikely to repeat.
        int audience = 900000 + (int) (System.nanoTime() % 90000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A header row comes first. Then one audience has two comma-separated ids with two names,
        // and a second has a single pair, so the import should produce three rows.
        List<List<Object>> rows = Arrays.asList(
                Arrays.asList("观众id", "商圈标签id", "商圈标签名称"),
                Arrays.asList(audience, "11,12", tag + "A," + tag + "B"),
                Arrays.asList(audience + 1, "13", tag + "C"));
        // Writes the lists into an in-memory xlsx workbook, with the first list as the header
        // line.
        EasyExcel.write(out).sheet("s").doWrite(rows);
        JSONObject answer = web.upload("/trade/importTradeLabelFromExcel", out.toByteArray(), "t.xlsx", Collections.emptyMap());
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        // Reads only rows whose trade names start with this run's tag, ordered by trade id so ids
        // 11, 12 and 13 come out in that order.
        List<Map<String, Object>> saved = jdbc.queryForList(
                "SELECT baseinfo_id, trade_id, trade_name FROM smdm_audience_baseinfo_trade WHERE trade_name LIKE ? ORDER BY trade_id",
                tag + "%");
        assertThat(saved).hasSize(3);
        // Row 0 pairs the first audience with id 11 and name tag+"A", so ids and names are matched
        // by position after splitting.
        assertThat(saved.get(0)).containsEntry("baseinfo_id", audience).containsEntry("trade_id", 11).containsEntry("trade_name", tag + "A");
        // Row 2 holds id 13, which belongs to the second audience.
        assertThat(saved.get(2)).containsEntry("baseinfo_id", audience + 1).containsEntry("trade_id", 13);
    }
}
