/*
 * Exercises the reference-data pages over HTTP as user 1 through BasicWeb. They cover departments
 * and their tree, department types, positions, countries, provinces, cities and areas, exhibition
 * editions, data sources, pre-registration URLs and one config value. Rows are either created
 * through the save endpoints or inserted directly with JdbcTemplate, then read back through the
 * list endpoints. The list and page helpers unwrap the two answer shapes: a data array, or a data
 * object that holds pageData.
 */
package com.melritra.hiveboot.controller.basic;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OrganisationAndReferenceDataTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private BasicWeb web;

    /**
     * JUnit builds a new instance for each test method by default, so every test gets its own tag
     * to prefix the names it creates.
     */
    private final String tag = "b" + System.nanoTime();

    @BeforeEach
    void signIn() {
        web = new BasicWeb(rest, jdbc);
    }

    private static List<JSONObject> list(JSONObject answer) {
        return answer.getJSONArray("data").toJavaList(JSONObject.class);
    }

    private static List<JSONObject> page(JSONObject answer) {
        return answer.getJSONObject("data").getJSONArray("pageData").toJavaList(JSONObject.class);
    }

    @Test
    void departmentTreeTypesAndPositions() {
        // A save with no name is refused with 500.
        assertThat(web.post("/department/save.do").getString("code")).isEqualTo("500");
        // The root is top level with pid 0; its id is read back by its unique name so that the
        // child can point to it.
        web.post("/department/save.do", "name", tag + "-root", "pid", 0);
        Integer root = jdbc.queryForObject("SELECT id FROM smdm_department WHERE name = ?", Integer.class, tag + "-root");
        web.post("/department/save.do", "name", tag + "-child", "pid", root);
        // findAllByLevel answers nested departments: the root is found among the top entries by
        // id, and its list holds the child.
        JSONObject tree = list(web.get("/department/findAllByLevel.do")).stream()
                .filter(d -> d.getInteger("id").equals(root)).findFirst().orElseThrow();
        assertThat(tree.getJSONArray("list").getJSONObject(0).getString("name")).isEqualTo(tag + "-child");
        // A department that still has a child must not be deletable.
        assertThat(web.get("/department/delete.do?id=" + root).getString("message")).isEqualTo("请先删除子部门");

        assertThat(web.post("/departmentType/save.do").getString("code")).isEqualTo("500");
        assertThat(web.post("/departmentType/save.do", "name", tag + "-type").getString("code")).isEqualTo("200");
        assertThat(list(web.get("/departmentType/findList.do"))).anySatisfy(t -> assertThat(t.getString("name")).isEqualTo(tag + "-type"));
        // a list that is not empty stays cached
        web.post("/position/save.do", "name", tag + "-pos0");
        web.get("/position/findList.do");
        // The list was loaded once just before this save, so the second fetch can only show
        // tag-pos if saving refreshes that cached list.
        assertThat(web.post("/position/save.do", "name", tag + "-pos").getString("code")).isEqualTo("200");
        assertThat(list(web.get("/position/findList.do"))).anySatisfy(p -> assertThat(p.getString("name")).isEqualTo(tag + "-pos"));
        // hasSize(1) expects an exact name match: a prefix or LIKE match would also return
        // tag-pos0 and give two rows.
        assertThat(page(web.get("/position/positionList.do?name=" + tag + "-pos"))).hasSize(1);
    }

    @Test
    void geography() {
        // The country list is loaded once before save.do adds tag-land, so the later find must
        // still include the new country.
        jdbc.update("INSERT INTO smdm_country (country) VALUES (?)", tag + "-old");
        web.get("/country/find.do");
        assertThat(web.post("/country/save.do", "country", tag + "-land").getString("code")).isEqualTo("200");
        // The three levels are chained by pid: city.pid holds the province id and area.pid holds
        // the city id.
        jdbc.update("INSERT INTO smdm_province (province) VALUES (?)", tag + "-prov");
        Integer prov = jdbc.queryForObject("SELECT id FROM smdm_province WHERE province = ?", Integer.class, tag + "-prov");
        jdbc.update("INSERT INTO smdm_city (city, pid) VALUES (?, ?)", tag + "-city", prov);
        Integer city = jdbc.queryForObject("SELECT id FROM smdm_city WHERE city = ?", Integer.class, tag + "-city");
        jdbc.update("INSERT INTO smdm_area (area, pid) VALUES (?, ?)", tag + "-area", city);

        assertThat(list(web.get("/country/find.do"))).anySatisfy(c -> assertThat(c.getString("country")).isEqualTo(tag + "-land"));
        assertThat(web.get("/province/findProvinceById.do?id=" + prov).getJSONObject("data").getString("province")).isEqualTo(tag + "-prov");
        assertThat(list(web.get("/city/findCityByPid.do?pid=" + prov))).extracting(c -> c.getString("city")).containsExactly(tag + "-city");
        assertThat(list(web.get("/area/findAreaByPid.do?pid=" + city))).extracting(a -> a.getString("area")).containsExactly(tag + "-area");
        // Without pid the city lookup answers 500.
        assertThat(web.get("/city/findCityByPid.do").getString("code")).isEqualTo("500");
    }

    @Test
    void exhibitionEditionsAndDataSources() {
        // year is required on create; without it the answer is 500.
        assertThat(web.post("/numbers/create.do", "exhibitName", tag, "number", 21).getString("code")).isEqualTo("500");
        assertThat(web.post("/numbers/create.do", "exhibitName", tag, "year", 2026, "number", 21).getString("code")).isEqualTo("200");
        JSONObject edition = page(web.get("/numbers/listByPage.do?exhibitName=" + tag)).get(0);
        assertThat(edition.getInteger("number")).isEqualTo(21);
        // modify without an id is refused; with the id it succeeds and changes number from 21 to
        // 22.
        assertThat(web.post("/numbers/modify.do", "exhibitName", tag, "year", 2026, "number", 22).getString("code")).isEqualTo("500");
        assertThat(web.post("/numbers/modify.do", "id", edition.getInteger("id"), "exhibitName", tag, "year", 2026, "number", 22)
                .getString("code")).isEqualTo("200");

        // type is required for a data source; without it the answer is 500.
        assertThat(web.post("/dataSource/save.do", "name", tag + "-cn").getString("code")).isEqualTo("500");
        assertThat(web.post("/dataSource/save.do", "name", tag + "-cn", "type", "1").getString("code")).isEqualTo("200");
        // isExisbyName answers a boolean in data.
        assertThat(web.get("/dataSource/isExisbyName.do?name=" + tag + "-cn").getBoolean("data")).isTrue();
        assertThat(web.post("/v2/dataSourceEn/save.do", "name", tag + "-en", "type", "2").getString("code")).isEqualTo("200");
        assertThat(list(web.get("/v2/dataSourceEn/findAll.do"))).anySatisfy(d -> assertThat(d.getString("name")).isEqualTo(tag + "-en"));
    }

    @Test
    void preRegistrationUrlsAndConfig() {
        assertThat(web.post("/v2/preRegisterUrlType/save.do").getString("code")).isEqualTo("500");
        assertThat(web.post("/v2/preRegisterUrlType/save.do", "name", tag + "-type").getString("code")).isEqualTo("200");
        Integer typeId = list(web.get("/v2/preRegisterUrlType/listAll.do")).stream()
                .filter(t -> (tag + "-type").equals(t.getString("name"))).findFirst().orElseThrow().getInteger("id");
        // A source with only oldUrl, and no typeId or other fields, is refused.
        assertThat(web.post("/v2/preRegisterUrlSource/save.do", "oldUrl", "https://reg.example/r?x=1").getString("code")).isEqualTo("500");
        assertThat(web.post("/v2/preRegisterUrlSource/save.do", "typeId", typeId, "sourceKey", tag, "sourceName", "ad",
                "oldUrl", "https://reg.example/r?x=1", "websiteSource", 1, "languageType", 1).getString("code")).isEqualTo("200");
        // newUrl must be oldUrl with &origin= and the sourceKey, here the tag, added after its
        // existing query.
        JSONObject source = list(web.get("/v2/preRegisterUrlSource/listAll.do?languageType=1&typeId=" + typeId)).get(0);
        assertThat(source.getString("newUrl")).isEqualTo("https://reg.example/r?x=1&origin=" + tag);

        // The value written by updateContactTargetId must come back from getContactTargetId as the
        // same integer.
        assertThat(web.post("/config/updateContactTargetId", "targetId", 42).getString("code")).isEqualTo("200");
        assertThat(web.get("/config/getContactTargetId").getInteger("data")).isEqualTo(42);
    }
}
