/*
 * Takes one association through its whole life via the controller, as a signed-in admin with the
 * association URLs granted. The steps are create, rename, list, attach members, a refused removal,
 * then a successful one, and finally a create with no name. Each result is checked through the
 * JSON code or message and, where it matters, directly in the database.
 */
package com.melritra.hiveboot.controller.association;

import static org.assertj.core.api.Assertions.assertThat;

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
 * Associations (communities) and their audience members through the controller.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmAssociationControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        // These seven URLs are granted under the auth label-test-association, and ScopeWeb joins
        // them with spaces into that auth's url.
        web = new ScopeWeb(rest, jdbc, "label-test-association", "/association/createAssociation.do",
                "/association/modifyAssociation.do", "/association/removeAssociation.do", "/association/associationListByPage.do",
                "/association/findSmdmAssociationById.do", "/association/saveAudienceAssociate.do", "/association/delete.do");
        // nanoTime keeps the name unique, so lookups by name find only this run's row.
        tag = "Asso" + System.nanoTime();
    }

    /**
     * Reads kv as alternating keys and values. An odd count throws ArrayIndexOutOfBoundsException,
     * and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    void createEditMembersAndRemove() {
        assertThat(web.post("/association/createAssociation.do", form("name", tag)).getString("code")).isEqualTo("200");
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_association WHERE name = ?", Integer.class, tag);
        assertThat(web.post("/association/modifyAssociation.do", form("id", id, "name", tag + "x")).getString("code")).isEqualTo("200");
        JSONObject page = web.get("/association/associationListByPage.do?name=" + tag);
        assertThat(page.getJSONObject("data").getJSONArray("pageData").getJSONObject(0).getString("name")).isEqualTo(tag + "x");
        assertThat(web.get("/association/isExisbyName.do?name=" + tag + "x").getBoolean("data")).isTrue();

        // The id list has leading and trailing commas, yet exactly 31 and 32 must be stored with
        // type 2, so empty pieces produce no row.
        assertThat(web.post("/association/saveAudienceAssociate.do", form("associateId", id, "staffInfoIds", ",31,32,"))
                .getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForList("SELECT baseinfo_id FROM smdm_association_baseinfo WHERE association_id = ? AND type = 2"
                + " ORDER BY baseinfo_id", Integer.class, id)).containsExactly(31, 32);

        // Removal is refused while members still point at the association.
        JSONObject refused = web.post("/association/removeAssociation.do", form("id", id));
        assertThat(refused.getString("message")).isEqualTo("删除失败,请先移除引用此的人员");

        // Its answer is not checked; the successful removal after it shows the members were
        // detached.
        web.post("/association/delete.do", form("associateId", id, "staffInfoIds", "31,32"));
        assertThat(web.post("/association/removeAssociation.do", form("id", id)).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_association WHERE id = ?", Integer.class, id)).isZero();
        assertThat(web.post("/association/createAssociation.do", form()).getString("code")).isEqualTo("500");
    }
}
