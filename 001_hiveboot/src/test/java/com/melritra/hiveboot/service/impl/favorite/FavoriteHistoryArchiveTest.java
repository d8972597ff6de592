package com.melritra.hiveboot.service.impl.favorite;

import static org.assertj.core.api.Assertions.assertThat;

import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoHistoryService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * The three steps the favorite-history job runs with one cut-off day: members of favorites created before the day
 * are copied to the history table, those favorites are marked expired and their members removed; newer favorites
 * keep theirs.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FavoriteHistoryArchiveTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private SmdmFavoriteService favoriteService;

    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService memberService;

    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoHistoryService historyService;

    private Integer favorite(String name, String created, int member) {
        jdbc.update("INSERT INTO smdm_favorite (name, type, open_status, status, create_time) VALUES (?, 1, 1, 1, ?)", name, created);
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_favorite WHERE name = ?", Integer.class, name);
        jdbc.update("INSERT INTO smdm_favorite_business_staff_baseinfo (favorite_id, business_staff_baseinfo_id, status, type)"
                + " VALUES (?, ?, 1, 1)", id, member);
        return id;
    }

    @Test
    void oldFavoritesAreArchivedExpiredAndEmptied() {
        String tag = "Hist" + System.nanoTime();
        Integer old = favorite(tag + "old", "2001-01-01 00:00:00", 11);
        Integer recent = favorite(tag + "new", "2099-01-01 00:00:00", 12);

        historyService.batchInsert("2002-01-01");
        favoriteService.updateStatus("2002-01-01");
        memberService.batchDelete("2002-01-01");

        assertThat(jdbc.queryForList("SELECT business_staff_baseinfo_id FROM smdm_favorite_business_staff_baseinfo_history"
                + " WHERE favorite_id = ?", Integer.class, old)).containsExactly(11);
        assertThat(jdbc.queryForObject("SELECT status FROM smdm_favorite WHERE id = ?", Integer.class, old)).isZero();
        assertThat(memberService.listCountByFId(old)).isZero();
        assertThat(jdbc.queryForObject("SELECT status FROM smdm_favorite WHERE id = ?", Integer.class, recent)).isEqualTo(1);
        assertThat(memberService.listCountByFId(recent)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_favorite_business_staff_baseinfo_history WHERE favorite_id = ?",
                Integer.class, recent)).isZero();
    }
}
