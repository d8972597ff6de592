/*
 * Scheduled job that releases unlocked teams that are at least seven days old, unless they already
 * hold ten or more staff rows. It reads the unlocked teams and keeps those whose creation time
 * plus seven days is not after now. A team created exactly seven days ago therefore qualifies. It
 * loads staff rows for those teams in one query, groups them by team ID, drops full teams from the
 * candidate list and passes the rest to releaseTeam in one call.
 */
package com.melritra.hiveboot.jobHandler;

import cn.hutool.core.date.DateUtil;

import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@RequiredArgsConstructor
@JobHandler("teamBusinessReleaseJobHandler")
public class TeamBusinessReleaseJobHandler extends IJobHandler {

    private final SmdmTeamBusinessService teamBusinessService;
    private final SmdmTeamBusinessStaffInfoService teamBusinessStaffInfoService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        List<SmdmTeamBusiness> teamBusinesses = teamBusinessService.findNoLockedList();
        // With no unlocked teams the job ends here and never queries staff rows or calls
        // releaseTeam.
        if (CollectionUtils.isEmpty(teamBusinesses)) {
            return ReturnT.SUCCESS;
        }
        // 获取未锁定团队中，创建时间已满7天的团队ID
        List<Integer> teamIdList = teamBusinesses.stream()
                .filter(teamBusiness -> !DateUtil.toLocalDateTime(teamBusiness.getCreateTime()).plusDays(7).isAfter(LocalDateTime.now()))
                .map(SmdmTeamBusiness::getId).collect(Collectors.toList());

        // 团队人数达10人锁定，不释放
        List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfos = teamBusinessStaffInfoService.findByTeamIds(teamIdList);
        // Teams with no staff rows never appear in this map, so they stay in teamIdList and are
        // released.
        Map<Integer, List<SmdmTeamBusinessStaffInfo>> teamBusinessMap = teamBusinessStaffInfos.stream().collect(Collectors.groupingBy(SmdmTeamBusinessStaffInfo::getTeamBusinessId));
        for (Map.Entry<Integer, List<SmdmTeamBusinessStaffInfo>> entry : teamBusinessMap.entrySet()) {
            int size = entry.getValue().size();
            // Ten or more rows keeps the team. Example: a team with 10 rows is removed from the
            // list, while one with 9 is still released.
            if (size >= 10) {
                teamIdList.removeIf(teamId -> teamId.equals(entry.getKey()));
            }
        }

        // 释放团队
        teamBusinessService.releaseTeam(teamIdList);

        return ReturnT.SUCCESS;
    }

}
