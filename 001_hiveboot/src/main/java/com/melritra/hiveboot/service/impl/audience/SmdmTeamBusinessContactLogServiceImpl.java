/*
 * Stores team business contact logs and queries them by team, by contact mode or by the contacted
 * mobile. getMasterContactLog runs through three other services and this class. It gets the team's
 * master contact from the staff-info service, loads that staff member's base info, finds logs
 * whose beContactMode equals the staff member's mobile, and returns them as VOs sorted newest
 * first. findNewestByTeamBusinessIds selects logs for several teams in one query and keeps the
 * latest log per team.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessContactLog;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessContactLogExample;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.dao.audience.SmdmTeamBusinessContactLogMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessContactLogService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.contact.SmdmContactLogService;
import com.melritra.hiveboot.vo.audience.TeamBusinessContactLogVO;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * smdm_team_business_contact_log 服务实现类
 * </p>
 */
@Service
public class SmdmTeamBusinessContactLogServiceImpl implements SmdmTeamBusinessContactLogService {


    @Resource
    private SmdmTeamBusinessContactLogMapper mapper;

    /**
     * Supplies the master contact of a team for getMasterContactLog.
     */
    @Resource
    private SmdmTeamBusinessStaffInfoService teamBusinessStaffInfoService;

    /**
     * Resolves the master contact's staff id to base info, whose mobile is used to match logs.
     */
    @Resource
    private SmdmBusinessStaffBaseinfoService businessStaffBaseinfoService;

    @Resource
    private SmdmContactLogService contactLogService;

    @Override
    public boolean save(SmdmTeamBusinessContactLog smdmTeamBusinessContactLog) {
        int i = mapper.insertSelective(smdmTeamBusinessContactLog);
        // True when the insert affected at least one row.
        return i > 0;
    }

    @Override
    public List<SmdmTeamBusinessContactLog> listLog(SmdmTeamBusinessContactLog smdmTeamBusinessContactLog){
        SmdmTeamBusinessContactLogExample example = new SmdmTeamBusinessContactLogExample();
        SmdmTeamBusinessContactLogExample.Criteria criteria = example.createCriteria();
        if (smdmTeamBusinessContactLog.getMode() != null) {
            criteria.andModeEqualTo(smdmTeamBusinessContactLog.getMode());
        }
        if (smdmTeamBusinessContactLog.getTeamBusinessId() != null) {
            criteria.andTeamBusinessIdEqualTo(smdmTeamBusinessContactLog.getTeamBusinessId());
        }
        example.setOrderByClause("contact_time desc");
        return mapper.selectByExample(example);
    }

    @Override
    public void deleteByTeamId(Integer id) {
        SmdmTeamBusinessContactLogExample example = new SmdmTeamBusinessContactLogExample();
        SmdmTeamBusinessContactLogExample.Criteria criteria = example.createCriteria();
        criteria.andTeamBusinessIdEqualTo(id);
        mapper.deleteByExample(example);
    }

    @Override
    public Map<Integer, SmdmTeamBusinessContactLog> findNewestByTeamBusinessIds(List<Integer> teamBusinessIdList) {
        if (CollectionUtils.isEmpty(teamBusinessIdList)) {
            return Collections.emptyMap();
        }
        SmdmTeamBusinessContactLogExample example = new SmdmTeamBusinessContactLogExample();
        SmdmTeamBusinessContactLogExample.Criteria criteria = example.createCriteria();
        criteria.andTeamBusinessIdIn(teamBusinessIdList);
        example.setOrderByClause("contact_time desc");
        List<SmdmTeamBusinessContactLog> teamBusinessContactLogs = mapper.selectByExample(example);
        if (CollectionUtils.isEmpty(teamBusinessContactLogs)) {
            return Collections.emptyMap();
        }
        Map<Integer, SmdmTeamBusinessContactLog> resultMap = Maps.newHashMap();
        Map<Integer, List<SmdmTeamBusinessContactLog>> map = teamBusinessContactLogs.stream()
                .collect(Collectors.groupingBy(SmdmTeamBusinessContactLog::getTeamBusinessId));
        for (Map.Entry<Integer, List<SmdmTeamBusinessContactLog>> entry : map.entrySet()) {
            // The group is sorted again in memory, so the pick does not rely on the query order
            // surviving the grouping. A null contactTime in a group would make the comparator
            // throw.
            SmdmTeamBusinessContactLog smdmTeamBusinessContactLog = entry.getValue().stream()
                    .sorted(Comparator.comparing(SmdmTeamBusinessContactLog::getContactTime, Comparator.reverseOrder())).findFirst().orElse(null);
            resultMap.put(entry.getKey(), smdmTeamBusinessContactLog);
        }
        return resultMap;
    }

    @Override
    public List<TeamBusinessContactLogVO> getMasterContactLog(SmdmTeamBusinessContactLog smdmTeamBusinessContactLog) {
        // Without a master contact the team has no mobile to match, so an empty list is returned.
        SmdmTeamBusinessStaffInfo masterContact =
                teamBusinessStaffInfoService.findMasterContact(smdmTeamBusinessContactLog.getTeamBusinessId());
        if (Objects.isNull(masterContact)) {
            return Collections.emptyList();
        }
        SmdmBusinessStaffBaseinfo businessStaffBaseInfo = businessStaffBaseinfoService.findById(masterContact.getStaffInfoId());
        // Matching uses only beContactMode equal to the mobile. It therefore includes logs
        // recorded under any team, not just the requested teamBusinessId.
        List<SmdmTeamBusinessContactLog> teamBusinessContactLogs =
                findByBeContactMode(businessStaffBaseInfo.getMobile());
        List<TeamBusinessContactLogVO> teamBusinessContactLogVOList = Lists.newArrayList();
        for (SmdmTeamBusinessContactLog teamBusinessContactLog : teamBusinessContactLogs) {
            TeamBusinessContactLogVO vo = new TeamBusinessContactLogVO();
            vo.conversion(teamBusinessContactLog);
            // The contact time is set directly from the log. The sort below reads it from the VO
            // and would throw on a null value.
            vo.setContactTime(teamBusinessContactLog.getContactTime());
            teamBusinessContactLogVOList.add(vo);
        }

        // Orders newest first by comparing o2 to o1.
        return teamBusinessContactLogVOList
                .stream()
                .sorted((o1, o2) -> o2.getContactTime().compareTo(o1.getContactTime()))
                .collect(Collectors.toList());
    }

    /**
     * Exact match of beContactMode against the given mobile, newest contact first. Also used by
     * getMasterContactLog.
     */
    public List<SmdmTeamBusinessContactLog> findByBeContactMode(String mobile) {
        SmdmTeamBusinessContactLogExample example = new SmdmTeamBusinessContactLogExample();
        example.createCriteria().andBeContactModeEqualTo(mobile);
        example.setOrderByClause("contact_time desc");
        return mapper.selectByExample(example);
    }


}
