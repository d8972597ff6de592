/*
 * Calls the visit-registration Dubbo service from the test JVM and checks both its return values
 * and the tables it writes. Each registration derives its card, order, invite and identity fields
 * from one fresh mobile, so every finder can be traced back to that mobile. The first test starts
 * from an unknown mobile. The second starts from an audience row inserted beforehand and shows
 * what later registrations overwrite and what they keep.
 */
package com.melritra.hiveboot.dubbo;

import static org.assertj.core.api.Assertions.assertThat;

import com.github.pagehelper.PageInfo;
import com.melritra.hive.dubbo.visit.dto.VisitRegisterDTO;
import com.melritra.hive.dubbo.visit.service.VisitRegisterDubboService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Visit registration through Dubbo (injvm, as {@link HiveDubboConsumer} calls it): the audience is found or made
 * by mobile, the answers give its trades (key 3) and company scale (key 4), and a pre-register record is kept.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class VisitRegisterDubboTest {

    /** 金属制品 (1032) exists as a trade below; 工业机器人... (1034) has none, so it links nothing. */
    private static final String METAL = "金属制品";

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * The reference is taken when the test instance is built, which can be before the provider is
     * exported. HiveDubboConsumer turns off the startup check to allow this, and its cache hands
     * every instance the same proxy.
     */
    private final VisitRegisterDubboService visit = HiveDubboConsumer.reference(VisitRegisterDubboService.class);

    /**
     * "139" plus nanoTime mod 10^8, padded to eight digits, always gives an 11-digit mobile.
     */
    private static String mobile() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /**
     * number is the mobile mod 10^9; e.g. 13912345678 gives 912345678, which fits an int. It
     * serves as user, agent-register and invite-user id, so lookups by any of these reach this
     * registration.
     */
    private static VisitRegisterDTO registration(String mobile, String name, Map<String, Object>... answers) {
        VisitRegisterDTO dto = new VisitRegisterDTO();
        dto.setMobile(mobile);
        dto.setName(name);
        dto.setCompany(name + "公司");
        dto.setSource("");
        dto.setExhibitorInviteNo("INV" + mobile);
        dto.setCardNo("C" + mobile);
        dto.setOrderSn("O" + mobile);
        dto.setIdentityCard("I" + mobile);
        int number = (int) (Long.parseLong(mobile) % 1000000000L);
        dto.setUserId(number);
        dto.setAgentRegisterId(number);
        dto.setInviteUserId(number);
        dto.setQuestion(Arrays.asList((Object[]) answers));
        return dto;
    }

    /**
     * Map.of rejects nulls, so neither the key nor the values array may be null.
     */
    private static Map<String, Object> answer(int key, Integer... values) {
        return Map.of("key", key, "values", values);
    }

    private Map<String, Object> audience(String mobile) {
        return jdbc.queryForMap("SELECT id, name, company_scale, pre_regist_source, pre_regist_time, source_name"
                + " FROM smdm_audience_baseinfo WHERE mobile = ?", mobile);
    }

    private List<String> trades(Object audienceId) {
        return jdbc.queryForList("SELECT trade_name FROM smdm_audience_baseinfo_trade WHERE baseinfo_id = ?", String.class, audienceId);
    }

    @Test
    void registrationOfAnUnknownMobileThroughDubbo() {
        // Inserts the trade only when no row has that name yet, so repeated runs keep a single
        // row.
        jdbc.update("INSERT INTO smdm_trade (name) SELECT ? FROM dual WHERE NOT EXISTS (SELECT 1 FROM smdm_trade WHERE name = ?)", METAL, METAL);
        String mobile = mobile();

        // The source is sent empty, yet pre_regist_source comes back filled, so the service
        // supplies its own value.
        visit.saveRegisterInfo(registration(mobile, "Visit" + mobile, answer(3, 1032, 1034), answer(4, 1038, 1036)));

        Map<String, Object> audience = audience(mobile);
        assertThat(audience.get("name")).isEqualTo("Visit" + mobile);
        assertThat(audience.get("company_scale")).isEqualTo("500-999人");
        assertThat(audience.get("pre_regist_source")).isEqualTo("itesChina");
        assertThat(trades(audience.get("id"))).containsExactly(METAL);

        VisitRegisterDTO found = visit.findByMobile(mobile);
        assertThat(found.getBaseinfoId()).isEqualTo(audience.get("id"));
        assertThat(found.getNumbers()).isEqualTo(23);
        assertThat(found.getSource()).isEqualTo(audience.get("source_name"));
        assertThat(found.getQuestion()).hasSize(2);
        int number = found.getUserId();
        // Every finder must return the same single registration record.
        assertThat(List.of(visit.findByCardNo("C" + mobile), visit.findByOrderSn("O" + mobile), visit.findByIdentityCard("I" + mobile),
                visit.findByUserId(number), visit.findLastRegisterInfoByMobile(mobile), visit.findByAgentRegisterId(number).get(0),
                visit.findByInviteUserId(number).get(0))).extracting(VisitRegisterDTO::getId).containsOnly(found.getId());
        assertThat(visit.countBySourceAndExhibitorInviteNo(found.getSource(), "INV" + mobile)).isEqualTo(1);
        assertThat(visit.findInviteCountBySource(found.getSource())).filteredOn(r -> r.getExhibitorInviteNo().equals("INV" + mobile))
                .singleElement().extracting(VisitRegisterDTO::getInviteCount).isEqualTo(1);

        // The status comes first, then the record id.
        visit.updateSmsStatueById("sent", found.getId());
        assertThat(visit.findById(found.getId()).getSmsStatus()).isEqualTo("sent");
        PageInfo<VisitRegisterDTO> page = visit.findByPage(1, 10, found.getSource(), "INV" + mobile);
        assertThat(page.getTotal()).isEqualTo(1);
        assertThat(page.getList().get(0).getMobile()).isEqualTo(mobile);

        visit.removeById(found.getId());
        // Once the record is removed, findByMobile gives null rather than throwing.
        assertThat(visit.findByMobile(mobile)).isNull();
    }

    @Test
    void aKnownMobileKeepsItsAudienceAndItsTrades() {
        jdbc.update("INSERT INTO smdm_trade (name) SELECT ? FROM dual WHERE NOT EXISTS (SELECT 1 FROM smdm_trade WHERE name = ?)", METAL, METAL);
        String mobile = mobile();
        // A pre-existing audience with its own scale and registration time; every registration
        // below must reuse it.
        jdbc.update("INSERT INTO smdm_audience_baseinfo (name, mobile, statuts, company_scale, pre_regist_time)"
                + " VALUES ('before', ?, 1, '100人以下', '2020-01-02 03:04:05')", mobile);
        Object id = audience(mobile).get("id");
        jdbc.update("INSERT INTO smdm_audience_baseinfo_trade (baseinfo_id, trade_id, trade_name) VALUES (?, 0, 'kept')", id);

        visit.saveRegisterInfo(registration(mobile, "first", answer(3, 1032)));
        // The entries are applied in list order, so the last one, "second", sets the final name.
        visit.batchAddPartner(List.of(registration(mobile, "middle", answer(3, 1032)), registration(mobile, "second", answer(3, 1032))));

        Map<String, Object> audience = audience(mobile);
        assertThat(audience.get("id")).isEqualTo(id);
        assertThat(audience.get("name")).isEqualTo("second");
        // The first registration time is kept and is not overwritten by the later registrations.
        assertThat(audience.get("pre_regist_time").toString()).startsWith("2020-01-02");
        // no key-4 answer: the earlier scale stays
        assertThat(audience.get("company_scale")).isEqualTo("100人以下");
        // Three registrations with 1032 still leave a single METAL link beside the existing one.
        assertThat(trades(id)).containsExactlyInAnyOrder("kept", METAL);
        List<VisitRegisterDTO> records = visit.findByMobiles(List.of(mobile));
        assertThat(records).hasSize(3).allMatch(r -> id.equals(r.getBaseinfoId()));
        // Page 1 of size 2 reports all three records in the total but returns only two.
        PageInfo<VisitRegisterDTO> page = visit.findByPage(1, 2, null, "INV" + mobile);
        assertThat(page.getTotal()).isEqualTo(3);
        assertThat(page.getList()).hasSize(2);

        // Removing one id leaves two records; removing by mobile then clears the rest.
        visit.removeByIds(List.of(records.get(0).getId()));
        assertThat(visit.findByMobiles(List.of(mobile))).hasSize(2);
        visit.removeByMobiles(List.of(mobile));
        assertThat(visit.findByMobiles(List.of(mobile))).isEmpty();
    }
}
