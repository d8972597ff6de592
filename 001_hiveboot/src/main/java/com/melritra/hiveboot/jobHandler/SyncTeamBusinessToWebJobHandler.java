/*
 * Scheduled job that pushes team visitor staff to the web side through WebApi. execute loads the
 * team-staff links for HiveConstant.NUMBER and fetches the teams, staff, trades, departments and
 * positions in batches, indexing them by id. It then walks the staff list. For each staff member
 * it finds or creates the web group by team name and saves the user into that group. It marks the
 * link synced on a 200 response and stores the group id on the team.
 */
package com.melritra.hiveboot.jobHandler;

import com.alibaba.fastjson.JSON;
import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.api.WebApi;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.basic.SmdmDepartment;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dto.audience.BusinessStaffSyncDTO;
import com.melritra.hiveboot.dto.audience.TeamBusinessSyncDTO;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.basic.SmdmDepartmentService;
import com.melritra.hiveboot.service.basic.SmdmPositionService;
import com.melritra.hiveboot.service.label.SmdmTradeService;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * @Description: 同步团队观众信息到官网
 */
@Component
@JobHandler("syncTeamBusinessToWebJobHandler")
public class SyncTeamBusinessToWebJobHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SyncTeamBusinessToWebJobHandler.class);
    private final SmdmTeamBusinessService teamBusinessService;
    private final SmdmTeamBusinessStaffInfoService teamBusinessStaffInfoService;
    private final WebApi webApi;
    private final SmdmBusinessStaffBaseinfoTradeService staffBaseInfoTradeService;
    private final SmdmTradeService tradeService;
    private final SmdmBusinessStaffBaseinfoService businessStaffBaseInfoService;
    private final SmdmDepartmentService departmentService;
    private final SmdmPositionService positionService;

    /**
     * rollbackFor = Exception makes checked exceptions roll back the transaction as well as
     * runtime ones.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.info("同步参观团到官网===============================================开始");
        // The links are loaded with HiveConstant.NUMBER. An empty result ends the run with SUCCESS
        // before any other lookup is made.
        List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfos
                = teamBusinessStaffInfoService.findCurrentNumberNoSyncList(HiveConstant.NUMBER);
        if (CollectionUtils.isEmpty(teamBusinessStaffInfos)) {
            return ReturnT.SUCCESS;
        }
        // Staff ids and team ids are taken from the same links, so both lists follow the links'
        // order and may hold repeats.
        List<Integer> staffInfoIds = teamBusinessStaffInfos.stream()
                .map(SmdmTeamBusinessStaffInfo::getStaffInfoId).collect(Collectors.toList());
        List<Integer> teamIds = teamBusinessStaffInfos.stream()
                .map(SmdmTeamBusinessStaffInfo::getTeamBusinessId).collect(Collectors.toList());
        // One staff member in two teams within this batch keeps the first link; the other stays
        // unsynced and is picked up on the next run.
        Map<Integer, SmdmTeamBusinessStaffInfo> teamStaffIdMap = teamBusinessStaffInfos.stream()
                .collect(Collectors.toMap(SmdmTeamBusinessStaffInfo::getStaffInfoId, obj -> obj, (first, second) -> first));
        // Batch lookups stand in for per-row queries. Teams and trades are keyed by id, and
        // departments and positions are reduced to id-to-name maps for the loop below.
        List<SmdmTeamBusiness> teamBusinessList = teamBusinessService.findByIds(teamIds);
        Map<Integer, SmdmTeamBusiness> teamBusinessMap = teamBusinessList
                .stream().collect(Collectors.toMap(SmdmTeamBusiness::getId, obj -> obj));
        List<SmdmBusinessStaffBaseinfo> staffBaseInfoList
                = businessStaffBaseInfoService.findByIds(staffInfoIds);
        List<Integer> tradeIds
                = teamBusinessList.stream()
                .map(SmdmTeamBusiness::getTradeId).collect(Collectors.toList());
        List<SmdmTrade> tradeList = tradeService.findByIds(tradeIds);

        Map<Integer, SmdmTrade> tradeMap = tradeList.stream()
                .collect(Collectors.toMap(SmdmTrade::getId, obj -> obj));

        List<Integer> departmentIds = staffBaseInfoList.stream()
                .map(SmdmBusinessStaffBaseinfo::getDepartmentId).collect(Collectors.toList());

        List<SmdmDepartment> departments = departmentService.findByIds(departmentIds);
        Map<Integer, String> departmentMap = departments.stream()
                .collect(Collectors.toMap(SmdmDepartment::getId, SmdmDepartment::getName));

        List<Integer> postIds = staffBaseInfoList.stream()
                .map(SmdmBusinessStaffBaseinfo::getPositionId).collect(Collectors.toList());

        List<SmdmPosition> positionList = positionService.findByIds(postIds);
        Map<Integer, String> postMap = positionList.stream()
                .collect(Collectors.toMap(SmdmPosition::getId, SmdmPosition::getName));
        // The loop runs over staff base records, not over links, and a staff record with no entry
        // in teamStaffIdMap is skipped.
        for (SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo : staffBaseInfoList) {
            SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo
                    = teamStaffIdMap.get(smdmBusinessStaffBaseinfo.getId());
            if (Objects.isNull(smdmTeamBusinessStaffInfo)) {
                continue;
            }
            SmdmTeamBusiness teamBusiness
                    = teamBusinessMap.get(smdmTeamBusinessStaffInfo.getTeamBusinessId());
            // The web group is matched by team name, and a null id means no such group exists. In
            // that case one is created from the team's copied properties, the industry name and
            // the current number, and its id is used for the user.
            Integer groupId = webApi.existsByName(teamBusiness.getName());
            // An empty SmdmTrade is used when the team's trade id has no entry, so getName can be
            // called without a null check. An empty industry is then sent as "".
            String industry = tradeMap.getOrDefault(teamBusiness
                    .getTradeId(), new SmdmTrade()).getName();
            if (Objects.isNull(groupId)) {
                //同步参观团信息
                TeamBusinessSyncDTO visitGroup = new TeamBusinessSyncDTO();
                BeanUtils.copyProperties(teamBusiness, visitGroup);
                visitGroup.setIndustry(StringUtils.isEmpty(industry) ? "" : industry);
                visitGroup.setNumber(HiveConstant.NUMBER);
                groupId = webApi.saveGroup(visitGroup);
            }
            // 新增参观团用户
            BusinessStaffSyncDTO businessStaffSyncDTO = new BusinessStaffSyncDTO();
            // Position and department names default to "" when their id has no match. The company
            // sent is the team name, and the sync flag is set to true.
            BeanUtils.copyProperties(smdmBusinessStaffBaseinfo, businessStaffSyncDTO);
            businessStaffSyncDTO.setMaster(smdmTeamBusinessStaffInfo.getIsMaster());
            businessStaffSyncDTO.setPosition(postMap.getOrDefault(smdmBusinessStaffBaseinfo.getPositionId(), ""));
            businessStaffSyncDTO.setDepartment(departmentMap.getOrDefault(smdmBusinessStaffBaseinfo.getDepartmentId(), ""));
            businessStaffSyncDTO.setGroupId(groupId);
            businessStaffSyncDTO.setIdentityCardType(smdmBusinessStaffBaseinfo.getIdentityCardType());
            businessStaffSyncDTO.setIndustry(StringUtils.isEmpty(industry) ? "" : industry);
            businessStaffSyncDTO.setCompany(teamBusiness.getName());
            businessStaffSyncDTO.setSync(HiveConstant.BOOLEAN_TRUE);
            log.info("同步信息========================================");
            log.info(JSON.toJSONString(businessStaffSyncDTO));
            Resp resp = webApi.saveGroupUser(businessStaffSyncDTO);
            // Only a response code of "200" marks this team-staff link as synced. Any other code
            // leaves the link unchanged.
            if ("200".equals(resp.getCode())) {
                teamBusinessStaffInfoService.updateSync(teamBusiness
                        .getId(), smdmBusinessStaffBaseinfo.getId(), HiveConstant.BOOLEAN_TRUE);
            }
            // The team's visit group id is updated whatever the response code. Later staff of the
            // same team in this run still look the group up by name through existsByName.
            teamBusiness.setVisitGroupId(groupId);
            teamBusinessService.update(teamBusiness);
        }
        return ReturnT.SUCCESS;
    }

    /**
     * Constructor injection fills all eight final service fields.
     */
    public SyncTeamBusinessToWebJobHandler(final SmdmTeamBusinessService teamBusinessService,
                                           final SmdmTeamBusinessStaffInfoService teamBusinessStaffInfoService, final WebApi webApi, final SmdmBusinessStaffBaseinfoTradeService staffBaseInfoTradeService, final SmdmTradeService tradeService, final SmdmBusinessStaffBaseinfoService businessStaffBaseInfoService, final SmdmDepartmentService departmentService, final SmdmPositionService positionService) {
        this.teamBusinessService = teamBusinessService;
        this.teamBusinessStaffInfoService = teamBusinessStaffInfoService;
        this.webApi = webApi;
        this.staffBaseInfoTradeService = staffBaseInfoTradeService;
        this.tradeService = tradeService;
        this.businessStaffBaseInfoService = businessStaffBaseInfoService;
        this.departmentService = departmentService;
        this.positionService = positionService;
    }
}
