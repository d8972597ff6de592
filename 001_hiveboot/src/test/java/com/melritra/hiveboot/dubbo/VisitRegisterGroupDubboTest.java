/*
 * Calls the visiting-group Dubbo service from the test JVM and checks its answers against the
 * group, trade, company and staff tables. The first test takes one group and one member through
 * saving, the lookups, the master flag and removal. The second test saves the same member mobile
 * twice to show which rows are merged and which are repeated. Every name and mobile comes from one
 * nanoTime tag per test.
 */
package com.melritra.hiveboot.dubbo;

import static org.assertj.core.api.Assertions.assertThat;

import com.melritra.hive.dubbo.visit.dto.TeamBusinessDTO;
import com.melritra.hive.dubbo.visit.dto.TeamBusinessStaffDTO;
import com.melritra.hive.dubbo.visit.service.VisitRegisterGroupDubboService;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Visiting-group registration through Dubbo (injvm): a group is saved once per name with its trade, and a member
 * is saved as company, department, position, staff, trade link and group member.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class VisitRegisterGroupDubboTest {

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * This is the same cached proxy that HiveDubboConsumer hands every caller of this interface.
     * It is taken at construction, with the startup check off.
     */
    private final VisitRegisterGroupDubboService group = HiveDubboConsumer.reference(VisitRegisterGroupDubboService.class);

    /**
     * The group name and trade both carry the tag, so a second call with the same tag saves the
     * same name again.
     */
    private Integer saveGroup(String tag) {
        TeamBusinessDTO dto = new TeamBusinessDTO();
        dto.setName("Group" + tag);
        dto.setIndustry("Trade" + tag);
        dto.setVisitTime("2026-05-01");
        return group.saveTeamBusiness(dto);
    }

    /**
     * The mobile is "138" plus the tag's last eight characters, so one tag always gives one
     * mobile. A tag shorter than eight characters makes substring throw.
     */
    private TeamBusinessStaffDTO member(String tag, Integer groupId, String name) {
        TeamBusinessStaffDTO dto = new TeamBusinessStaffDTO();
        dto.setTeamBusinessId(groupId);
        dto.setMobile("138" + tag.substring(tag.length() - 8));
        dto.setName(name);
        dto.setSex(1);
        dto.setCompany("Company" + tag);
        dto.setDepartment("Dept" + tag);
        dto.setPosition("Position" + tag);
        dto.setMaster(false);
        return dto;
    }

    @Test
    void groupAndMemberThroughDubbo() {
        String tag = String.valueOf(System.nanoTime());
        Integer groupId = saveGroup(tag);
        // Saving the same name again returns the existing id.
        assertThat(saveGroup(tag)).isEqualTo(groupId);
        TeamBusinessDTO found = group.findByName("Group" + tag);
        assertThat(found.getId()).isEqualTo(groupId);
        assertThat(found.getTradeName()).isEqualTo("Trade" + tag);
        assertThat(group.getTeamBusinessById(groupId).getVisitTime()).isEqualTo("2026-05-01");
        // The group's trade name is stored once in smdm_trade.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_trade WHERE name = ?", Integer.class, "Trade" + tag)).isEqualTo(1);

        TeamBusinessStaffDTO dto = member(tag, groupId, "Member" + tag);
        Integer memberId = group.saveTeamBusinessMember(dto);
        // The company is reached through business_id. sex comes back as the string "1".
        Map<String, Object> staff = jdbc.queryForMap("SELECT s.id, s.business_name, s.department_name, s.position_name, s.sex,"
                + " b.name AS company FROM smdm_business_staff_baseinfo s JOIN smdm_business_baseinfo b ON b.id = s.business_id"
                + " WHERE s.mobile = ?", dto.getMobile());
        assertThat(staff).containsEntry("company", "Company" + tag).containsEntry("department_name", "Dept" + tag)
                .containsEntry("position_name", "Position" + tag).containsEntry("sex", "1");

        TeamBusinessStaffDTO saved = group.getById(memberId);
        assertThat(saved.getStaffInfoId()).isEqualTo(staff.get("id"));
        assertThat(saved.getMaster()).isFalse();
        assertThat(group.getByMobile(dto.getMobile()).getId()).isEqualTo(memberId);
        // The first argument is the staff id, not the member id, and the second is the group id.
        group.updateMaster(saved.getStaffInfoId(), groupId);
        assertThat(group.getByTeamBusinessId(groupId)).singleElement().matches(TeamBusinessStaffDTO::getMaster);

        group.removeById(memberId);
        assertThat(group.getById(memberId)).isNull();
        group.removeTeamBusiness(groupId);
        assertThat(group.getTeamBusinessById(groupId)).isNull();
    }

    @Test
    void aMemberSavedTwiceKeepsOneStaffAndOneTradeLink() {
        String tag = String.valueOf(System.nanoTime());
        Integer groupId = saveGroup(tag);

        Integer first = group.saveTeamBusinessMember(member(tag, groupId, "First" + tag));
        Integer second = group.saveTeamBusinessMember(member(tag, groupId, "Second" + tag));

        // Builds a throwaway member only to recompute the mobile from the tag.
        String mobile = member(tag, groupId, "").getMobile();
        // The second save renamed the single staff row instead of adding another.
        assertThat(jdbc.queryForList("SELECT name FROM smdm_business_staff_baseinfo WHERE mobile = ?", String.class, mobile))
                .containsExactly("Second" + tag);
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_staff_baseinfo_trade t JOIN smdm_business_staff_baseinfo s"
                + " ON s.id = t.baseinfo_id WHERE s.mobile = ?", Integer.class, mobile)).isEqualTo(1);
        // The company is kept once by name across both saves.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_baseinfo WHERE name = ?", Integer.class, "Company" + tag)).isEqualTo(1);
        // without the group-member id the member is added to the group again
        assertThat(second).isNotEqualTo(first);
        assertThat(group.getByTeamBusinessId(groupId)).hasSize(2);
    }
}
