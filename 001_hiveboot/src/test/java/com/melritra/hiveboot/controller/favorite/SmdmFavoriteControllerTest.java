/*
 * Tests the favorite endpoints through ScopeWeb under the permission "label-test-favorite": staff
 * (type 1) and audience (type 2) favorites, member changes, copy, merge, de-duplication,
 * validation messages, the Excel match and the English favorites. The favorite helper creates a
 * favorite through save.do and inserts its members directly; members reads them back sorted, so
 * tests compare id lists exactly. Every name starts with the per-run tag, so each lookup by name
 * finds only rows of this run.
 */
package com.melritra.hiveboot.controller.favorite;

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
 * Favorites CN and EN through the controllers: create, edit, list, members, copy, merge, de-duplicate and the
 * favorite built from an uploaded Excel of pre-registration numbers.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmFavoriteControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ScopeWeb web;

    /**
     * Name prefix unique to each run, taken from nanoTime.
     */
    private String tag;

    @BeforeEach
    void signIn() {
        // The permission name and the URLs these requests may call.
        web = new ScopeWeb(rest, jdbc, "label-test-favorite",
                "/favorite/delete.do", "/favorite/save.do", "/favorite/update.do", "/favorite/find.do",
                "/favorite/favoriteList.do", "/favorite/findAll.do", "/favorite/deleteBatch.do", "/favorite/mergeFavorite.do",
                "/favorite/favoriteRepeat.do", "/favorite/removeFavoriteRepeat.do", "/favorite/matchAndCreateFavorite",
                "/favoriteStaffBaseinfo/delete.do", "/favoriteStaffBaseinfo/save.do", "/favoriteStaffBaseinfo/copyFavorite.do",
                "/favoriteStaffBaseinfo/find.do",
                "/v2/favoriteEn/save.do", "/v2/favoriteEn/favoriteList.do", "/v2/favoriteAbroadStaffBaseinfo/save.do");
        tag = "Fav" + System.nanoTime();
    }

    /**
     * Pairs names with values in a HashMap; a repeated name overwrites the earlier value, and an
     * odd number of arguments throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Creates a favorite open to all (openStatus 1, type 1) through the endpoint, then inserts
     * each member as an active type-1 link.
     */
    private Integer favorite(String name, Integer... members) {
        JSONObject answer = web.post("/favorite/save.do", form("name", name, "openStatus", 1, "type", 1));
        // On failure the whole reply is shown in the assertion message.
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        // queryForObject throws when the name matches no row or more than one, so names must be
        // unique per run.
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_favorite WHERE name = ?", Integer.class, name);
        for (Integer member : members) {
            jdbc.update("INSERT INTO smdm_favorite_business_staff_baseinfo (favorite_id, business_staff_baseinfo_id, status, type)"
                    + " VALUES (?, ?, 1, 1)", id, member);
        }
        return id;
    }

    /**
     * Sorted ascending, so containsExactly checks both the ids and their order.
     */
    private List<Integer> members(Integer favoriteId) {
        return jdbc.queryForList("SELECT business_staff_baseinfo_id FROM smdm_favorite_business_staff_baseinfo"
                + " WHERE favorite_id = ? ORDER BY business_staff_baseinfo_id", Integer.class, favoriteId);
    }

    @Test
    void createEditListAndAddMembers() {
        Integer id = favorite(tag);
        // openStatus 3 with specifiedUserIds "1"; validationMessages shows that 3 with no users is
        // refused.
        assertThat(web.post("/favorite/update.do", form("id", id, "name", tag + "x", "openStatus", 3, "specifiedUserIds", "1"))
                .getString("code")).isEqualTo("200");
        // Staff ids 7 and 8, sent wrapped in commas.
        assertThat(web.post("/favoriteStaffBaseinfo/save.do", form("favoriteId", id, "staffInfoIds", ",7,8,"))
                .getString("code")).isEqualTo("200");
        assertThat(members(id)).containsExactly(7, 8);

        JSONObject page = web.post("/favorite/favoriteList.do", form("name", tag + "x"));
        JSONObject row = page.getJSONObject("data").getJSONArray("pageData").getJSONObject(0);
        assertThat(row.getString("name")).isEqualTo(tag + "x");
        // total counts the two members just added.
        assertThat(row.getInteger("total")).isEqualTo(2);
        JSONArray related = web.get("/favorite/findAllWithRelated.do").getJSONArray("data");
        assertThat(related.stream().map(o -> ((JSONObject) o).getInteger("id"))).contains(id);

        Integer other = favorite(tag + "o", 8);
        // other already holds 8; copying 7 and 8 leaves 7 and 8 with no second 8.
        assertThat(web.post("/favoriteStaffBaseinfo/copyFavorite.do", form("oldFavoriteId", id, "newFavoriteId", other,
                "staffIds", Arrays.asList(7, 8))).getString("code")).isEqualTo("200");
        assertThat(members(other)).containsExactly(7, 8);

        assertThat(web.post("/favoriteStaffBaseinfo/delete.do", form("favoriteId", id, "staffInfoIds", "7")).getString("code"))
                .isEqualTo("200");
        // Deleting 7 leaves only 8.
        assertThat(members(id)).containsExactly(8);
        // Both ids joined by a comma; afterwards the member links of id are expected gone too.
        web.post("/favorite/deleteBatch.do", form("ids", id + "," + other));
        assertThat(members(id)).isEmpty();
    }

    @Test
    void membersPageListsExactlyTheFavoritesMembers() {
        // The same check runs for staff members with type 1 and for audience members with type 2.
        for (String table : List.of("smdm_business_staff_baseinfo", "smdm_audience_baseinfo")) {
            Integer[] rows = new Integer[3];
            for (int i = 0; i < 3; i++) {
                jdbc.update("INSERT INTO " + table + " (name, statuts) VALUES (?, 1)", tag + i);
                // max(id) picks the row just inserted even if an older row has the same name.
                rows[i] = jdbc.queryForObject("SELECT max(id) FROM " + table + " WHERE name = ?", Integer.class, tag + i);
            }
            int type = table.contains("audience") ? 2 : 1;
            jdbc.update("INSERT INTO smdm_favorite (name, type, open_status) VALUES (?, ?, 1)", tag + table, type);
            Integer id = jdbc.queryForObject("SELECT id FROM smdm_favorite WHERE name = ?", Integer.class, tag + table);
            // Rows 0 and 2 are linked and row 1 is left out, so the page must not list row 1.
            for (Integer member : List.of(rows[0], rows[2])) {
                jdbc.update("INSERT INTO smdm_favorite_business_staff_baseinfo (favorite_id, business_staff_baseinfo_id, status, type)"
                        + " VALUES (?, ?, 1, ?)", id, member, type);
            }
            JSONObject page = web.post("/favoriteStaffBaseinfo/find.do", form("favoriteIds", id, "pageNum", 1, "pageSize", 10))
                    .getJSONObject("data");
            // 2 of the 3 inserted rows.
            assertThat(page.getInteger("dataTotal")).isEqualTo(2);
            assertThat(page.getJSONArray("pageData").stream().map(o -> ((JSONObject) o).getInteger("id")))
                    .containsExactlyInAnyOrder(rows[0], rows[2]);
        }
    }

    @Test
    void mergeUnitesMembersAndReplacesTheOriginalsWhenAsked() {
        Integer a = favorite(tag + "a", 1, 2, 3);
        Integer b = favorite(tag + "b", 3, 4);
        // operationType 1 creates the merged favorite and keeps the originals.
        JSONObject kept = web.post("/favorite/mergeFavorite.do", form("favoriteIds", Arrays.asList(a, b), "name", tag + "keep",
                "type", 1, "openStatus", 1, "operationType", 1));
        assertThat(kept.getString("code")).as(kept.toJSONString()).isEqualTo("200");
        Integer keep = jdbc.queryForObject("SELECT id FROM smdm_favorite WHERE name = ?", Integer.class, tag + "keep");
        // {1, 2, 3} united with {3, 4} gives 1 to 4, with 3 only once.
        assertThat(members(keep)).containsExactly(1, 2, 3, 4);
        // The original a still has its members.
        assertThat(members(a)).containsExactly(1, 2, 3);

        // operationType 2 creates the merged favorite and deletes the originals along with their
        // members.
        web.post("/favorite/mergeFavorite.do", form("favoriteIds", Arrays.asList(a, b), "name", tag + "cover",
                "type", 1, "openStatus", 1, "operationType", 2));
        Integer cover = jdbc.queryForObject("SELECT id FROM smdm_favorite WHERE name = ?", Integer.class, tag + "cover");
        assertThat(members(cover)).containsExactly(1, 2, 3, 4);
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_favorite WHERE id IN (?, ?)", Integer.class, a, b)).isZero();
        assertThat(members(a)).isEmpty();
    }

    @Test
    void deDuplicateCountsAndMovesSharedMembers() {
        Integer a = favorite(tag + "a", 1, 2, 3);
        Integer b = favorite(tag + "b", 2, 3, 4);
        Integer c = favorite(tag + "c", 3, 5);
        Integer repeat = favorite(tag + "r");
        // a and b share 2 and 3, so the count is 2.
        assertThat(web.post("/favorite/favoriteRepeat.do", form("favoriteIds", Arrays.asList(a, b))).getInteger("data")).isEqualTo(2);
        // Only 3 is in all of a, b and c, so the count is 1 and not the 2 ids found in more than
        // one favorite.
        assertThat(web.post("/favorite/favoriteRepeat.do", form("favoriteIds", Arrays.asList(a, b, c))).getInteger("data")).isEqualTo(1);

        // Shared members stay in favoriteId a, are taken out of b and are copied into
        // repeatFavoriteId.
        JSONObject answer = web.post("/favorite/removeFavoriteRepeat.do",
                form("favoriteIds", Arrays.asList(a, b), "favoriteId", a, "repeatFavoriteId", repeat));
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        assertThat(members(a)).containsExactly(1, 2, 3);
        assertThat(members(b)).containsExactly(4);
        // repeat receives the shared ids 2 and 3.
        assertThat(members(repeat)).containsExactly(2, 3);
    }

    @Test
    void validationMessages() {
        // openStatus 2 with no specified users is refused with a message, and update refuses
        // openStatus 3 the same way.
        assertThat(web.post("/favorite/save.do", form("name", tag, "openStatus", 2)).getString("message")).isEqualTo("指定用户不能为空");
        assertThat(web.post("/favorite/update.do", form("id", 1, "name", tag, "openStatus", 3)).getString("message"))
                .isEqualTo("指定用户不能为空");
        // A save without openStatus answers code 500.
        assertThat(web.post("/favorite/save.do", form("name", tag)).getString("code")).isEqualTo("500");
        // De-duplication with a single favorite id answers code 500.
        assertThat(web.post("/favorite/favoriteRepeat.do", form("favoriteIds", 1)).getString("code")).isEqualTo("500");
        // A copy without staffIds is refused with a message.
        assertThat(web.post("/favoriteStaffBaseinfo/copyFavorite.do", form("oldFavoriteId", 1, "newFavoriteId", 2))
                .getString("message")).isEqualTo("请先选中需要复制的人员信息");
        Integer staff = favorite(tag + "s");
        jdbc.update("INSERT INTO smdm_favorite (name, type, open_status) VALUES (?, 2, 1)", tag + "aud");
        Integer audience = jdbc.queryForObject("SELECT id FROM smdm_favorite WHERE name = ?", Integer.class, tag + "aud");
        // A copy from a type-1 favorite into a type-2 favorite is refused with a message.
        assertThat(web.post("/favoriteStaffBaseinfo/copyFavorite.do", form("oldFavoriteId", staff, "newFavoriteId", audience,
                "staffIds", 1)).getString("message")).isEqualTo("收藏夹类型不一样，不能复制。");
    }

    @Test
    void excelMatchBuildsAnAudienceFavorite() {
        // A card number between 700000 and 799999 for a non-negative nanoTime; the next number is
        // also used.
        int no = 700000 + (int) (System.nanoTime() % 100000);
        // Records for baseinfo 41 and 42 under the two card numbers.
        jdbc.update("INSERT INTO smdm_pre_register_record (baseinfo_id, card_no) VALUES (?, ?)", 41, String.valueOf(no));
        jdbc.update("INSERT INTO smdm_pre_register_record (baseinfo_id, card_no) VALUES (?, ?)", 42, String.valueOf(no + 1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One header cell, then the two card numbers and the number 1, which the test expects to
        // match no member.
        EasyExcel.write(out).sheet("s").doWrite(Arrays.asList(
                Arrays.asList((Object) "预登记编号"), Arrays.asList((Object) no), Arrays.asList((Object) (no + 1)),
                Arrays.asList((Object) 1)));
        // ScopeWeb's upload takes the bytes, the filename and a map of form fields.
        JSONObject answer = web.upload("/favorite/matchAndCreateFavorite", out.toByteArray(), "m.xlsx",
                Collections.singletonMap("favoriteName", tag));
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
        Map<String, Object> fav = jdbc.queryForMap("SELECT id, type FROM smdm_favorite WHERE name = ?", tag);
        // A favorite built from pre-registration numbers is an audience favorite, type 2.
        assertThat(fav.get("type")).isEqualTo(2);
        // Only the two matched baseinfo ids, so the row with 1 added nothing.
        assertThat(members((Integer) fav.get("id"))).containsExactly(41, 42);
    }

    @Test
    void englishFavoriteCreateAndList() {
        // English favorites are stored in smdm_favorite_en, apart from smdm_favorite.
        assertThat(web.post("/v2/favoriteEn/save.do", form("name", tag, "openStatus", 1)).getString("code")).isEqualTo("200");
        JSONObject page = web.post("/v2/favoriteEn/favoriteList.do", form("name", tag));
        assertThat(page.getJSONObject("data").getJSONArray("pageData").getJSONObject(0).getString("name")).isEqualTo(tag);
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_favorite_en WHERE name = ?", Integer.class, tag);
        // Here staffInfoIds is "5,6" without surrounding commas.
        assertThat(web.post("/v2/favoriteAbroadStaffBaseinfo/save.do", form("favoriteId", id, "staffInfoIds", "5,6"))
                .getString("code")).isEqualTo("200");
        // Members of an English favorite are stored in smdm_favorite_abroad_baseinfo.
        assertThat(jdbc.queryForList("SELECT abroad_baseinfo_id FROM smdm_favorite_abroad_baseinfo WHERE favorite_id = ?"
                + " ORDER BY abroad_baseinfo_id", Integer.class, id)).containsExactly(5, 6);
    }
}
