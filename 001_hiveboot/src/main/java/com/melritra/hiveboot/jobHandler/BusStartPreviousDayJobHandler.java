/*
 * Creates reminder push-log records for bus trips that leave the next day. execute finds the bus
 * details whose start time matches tomorrow's date. It then loads their bus tasks by id and the
 * master contact of each task's team. buildTeamPushLogDTO turns every detail into one log entry,
 * and a single batchSave call stores them all. A run that finds no matching details returns
 * SUCCESS without calling the other services.
 */
package com.melritra.hiveboot.jobHandler;

import com.google.common.collect.Lists;
import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.common.enums.NotifyPushTypEnum;
import com.melritra.hiveboot.dto.audience.TeamPushLogDTO;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.audience.TeamPushLogService;
import com.melritra.hiveboot.service.task.SmdmBusDetailService;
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
 * @Description 大巴出发前一天提醒
 */
@Component
@JobHandler(value = "busStartPreviousDayJobHandler")
@AllArgsConstructor
public class BusStartPreviousDayJobHandler extends IJobHandler {

    private final SmdmBusDetailService busDetailService;

    private final SmdmBusTaskBaseinfoService busTaskBaseInfoService;

    private final TeamPushLogService teamPushLogService;

    private final SmdmTeamBusinessStaffInfoService teamBusinessStaffInfoService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // Tomorrow's date as yyyy-MM-dd, taken from the server clock, so a run late in the evening
        // and a run just after midnight look up different days.
        String startTime = LocalDateTime.now().plusDays(1L).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        List<SmdmBusDetail> busDetailList = busDetailService.findByStartTime(startTime);
        if (CollectionUtils.isEmpty(busDetailList)) {
            return ReturnT.SUCCESS;
        }
        List<Integer> taskBaseInfoIds = busDetailList.stream().map(SmdmBusDetail::getTaskBaseinfoId).collect(Collectors.toList());
        List<SmdmBusTaskBaseinfo> busTaskBaseInfos = busTaskBaseInfoService.listByIds(taskBaseInfoIds);
        // Keyed by task id so each detail can find its task. Collectors.toMap throws
        // IllegalStateException on a repeated id, which ends the run before batchSave.
        Map<Integer, SmdmBusTaskBaseinfo> busTaskBaseInfoMap = busTaskBaseInfos.stream().collect(Collectors.toMap(SmdmBusTaskBaseinfo::getId, obj -> obj));
        List<Integer> teamIdList = busTaskBaseInfos.stream().map(SmdmBusTaskBaseinfo::getTeamBusinessId).collect(Collectors.toList());
        // Maps a team business id to that team's master contact. Teams without a contact are
        // absent from the map, which leaves the staff of their logs null below.
        Map<Integer, SmdmBusinessStaffBaseinfo> staffBaseInfoMap = teamBusinessStaffInfoService.findMasterContactByTeamBusinessIds(teamIdList);
        List<TeamPushLogDTO> teamPushLogList = buildTeamPushLogDTO(busDetailList, busTaskBaseInfoMap, staffBaseInfoMap);
        teamPushLogService.batchSave(teamPushLogList);
        return ReturnT.SUCCESS;
    }

    /**
     * Builds exactly one log per bus detail, even when several details share a task, so a task
     * with three details yields three logs, each holding a one-element detail list. Push type FOUR
     * marks all of them.
     */
    private List<TeamPushLogDTO> buildTeamPushLogDTO(List<SmdmBusDetail> busDetailList,
                                                     Map<Integer, SmdmBusTaskBaseinfo> busTaskBaseInfoMap,
                                                     Map<Integer, SmdmBusinessStaffBaseinfo> staffBaseInfoMap) {
        return busDetailList.stream().map(smdmBusDetail -> {
            SmdmBusTaskBaseinfo smdmBusTaskBaseinfo = busTaskBaseInfoMap.get(smdmBusDetail.getTaskBaseinfoId());
            TeamPushLogDTO teamPushLogDTO = new TeamPushLogDTO();
            teamPushLogDTO.setBusDetailList(Lists.newArrayList(smdmBusDetail));
            teamPushLogDTO.setBusTaskBaseInfo(smdmBusTaskBaseinfo);
            // A detail whose task was not returned by listByIds still gets a log, with a null team
            // id, task and staff.
            teamPushLogDTO.setTeamId(Objects.nonNull(smdmBusTaskBaseinfo) ? smdmBusTaskBaseinfo.getTeamBusinessId() : null);
            teamPushLogDTO.setTaskBaseInfoId(smdmBusDetail.getTaskBaseinfoId());
            teamPushLogDTO.setPushType(NotifyPushTypEnum.FOUR.getCode());
            teamPushLogDTO.setStaff(Objects.nonNull(smdmBusTaskBaseinfo) ? staffBaseInfoMap.get(smdmBusTaskBaseinfo.getTeamBusinessId()) : null);
            SmdmBusinessStaffBaseinfo staff = teamPushLogDTO.getStaff();
            // Receiver id and name stay unset when no contact was found for the team.
            if (Objects.nonNull(staff)) {
                teamPushLogDTO.setReceiveUser(staff.getId());
                teamPushLogDTO.setReceiveUserName(staff.getName());
            }
            return teamPushLogDTO;
        }).collect(Collectors.toList());
    }

}
