/*
 * Creates the reminder push-log records sent on the day before an exhibition opens. execute
 * returns at once unless today's date equals a fixed date string. Otherwise it loads the team
 * businesses selected by HiveConstant.NUMBER, their bus tasks and each team's master contact.
 * buildTeamPushLogDTO makes one log per bus task, and a single batchSave call saves them all, so
 * teams with no bus task get no record.
 */
package com.melritra.hiveboot.jobHandler;

import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.enums.NotifyPushTypEnum;
import com.melritra.hiveboot.dto.audience.TeamPushLogDTO;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.audience.TeamPushLogService;
import com.melritra.hiveboot.service.task.SmdmBusTaskBaseinfoService;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * @Description 展会开始前一天提醒
 */
@Component
@JobHandler(value = "exhibitionStartPreviousDayJobHandler")
@AllArgsConstructor
public class ExhibitionStartPreviousDayJobHandler extends IJobHandler {

    private final SmdmTeamBusinessService teamBusinessService;

    private final SmdmBusTaskBaseinfoService busTaskBaseInfoService;

    private final TeamPushLogService teamPushLogService;

    private final SmdmTeamBusinessStaffInfoService teamBusinessStaffInfoService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // Compared as yyyy-MM-dd text from the server clock. The job therefore does its work only
        // when it runs on that one calendar day; on every other day it returns SUCCESS without any
        // query.
        String currentDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        String exhibitionStartPreviousDay = "2023-03-28";
        // 判断今天是否是展会开始前一天，如果不是则直接返回
        if (!currentDate.equals(exhibitionStartPreviousDay)) {
            return ReturnT.SUCCESS;
        }
        List<SmdmTeamBusiness> teamBusinesses = teamBusinessService.findByNumbers(HiveConstant.NUMBER);
        if (CollectionUtils.isEmpty(teamBusinesses)) {
            return ReturnT.SUCCESS;
        }
        List<Integer> teamIdList = teamBusinesses.stream().map(SmdmTeamBusiness::getId).collect(Collectors.toList());
        // Both maps are keyed by id. Collectors.toMap throws IllegalStateException on a repeated
        // id, which ends the run before batchSave.
        Map<Integer, SmdmTeamBusiness> teamBusinessMap = teamBusinesses.stream().collect(Collectors.toMap(SmdmTeamBusiness::getId, obj -> obj));
        List<SmdmBusTaskBaseinfo> busTaskBaseInfos = busTaskBaseInfoService.findByTeamBusinessIds(teamIdList);
        Map<Integer, SmdmBusTaskBaseinfo> busTaskBaseInfoMap = busTaskBaseInfos.stream().collect(Collectors.toMap(SmdmBusTaskBaseinfo::getId, obj -> obj));
        Map<Integer, SmdmBusinessStaffBaseinfo> staffBaseInfoMap = teamBusinessStaffInfoService.findMasterContactByTeamBusinessIds(teamIdList);
        List<TeamPushLogDTO> teamPushLogList = buildTeamPushLogDTO(teamBusinessMap, busTaskBaseInfoMap, staffBaseInfoMap);
        teamPushLogService.batchSave(teamPushLogList);
        return ReturnT.SUCCESS;
    }

    /**
     * Iterates over the tasks, not the teams, so a team with two bus tasks produces two logs with
     * the same receiver. The order follows the map's iteration order, which toMap does not fix.
     */
    private List<TeamPushLogDTO> buildTeamPushLogDTO(Map<Integer, SmdmTeamBusiness> teamBusinessMap,
                                                     Map<Integer, SmdmBusTaskBaseinfo> busTaskBaseInfoMap,
                                                     Map<Integer, SmdmBusinessStaffBaseinfo> staffBaseInfoMap) {
        return busTaskBaseInfoMap.entrySet().stream().map(entry -> {
            SmdmBusTaskBaseinfo smdmBusTaskBaseinfo = entry.getValue();
            TeamPushLogDTO teamPushLogDTO = new TeamPushLogDTO();
            // Team, team id and staff are all looked up by the task's team business id. Staff is
            // null for teams without a master contact, and then receiver id and name stay unset.
            teamPushLogDTO.setSmdmTeamBusiness(teamBusinessMap.get(smdmBusTaskBaseinfo.getTeamBusinessId()));
            teamPushLogDTO.setBusTaskBaseInfo(smdmBusTaskBaseinfo);
            teamPushLogDTO.setTeamId(smdmBusTaskBaseinfo.getTeamBusinessId());
            teamPushLogDTO.setTaskBaseInfoId(entry.getKey());
            // Push type THREE sets these entries apart from the FOUR used by the bus departure
            // reminder job.
            teamPushLogDTO.setPushType(NotifyPushTypEnum.THREE.getCode());
            teamPushLogDTO.setStaff(staffBaseInfoMap.get(smdmBusTaskBaseinfo.getTeamBusinessId()));
            SmdmBusinessStaffBaseinfo staff = teamPushLogDTO.getStaff();
            if (Objects.nonNull(staff)) {
                teamPushLogDTO.setReceiveUser(staff.getId());
                teamPushLogDTO.setReceiveUserName(staff.getName());
            }
            return teamPushLogDTO;
        }).collect(Collectors.toList());
    }

}
