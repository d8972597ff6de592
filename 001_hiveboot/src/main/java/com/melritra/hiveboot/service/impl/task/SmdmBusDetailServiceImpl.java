/*
 * Manages bus detail rows, each tied to a task base info row by taskBaseinfoId, using the detail,
 * task and team-business mappers. Besides single-row CRUD and paging, it deletes details by task,
 * replaces all details of a task in one transaction, and bulk-saves details. The bulk save fills
 * masked mobiles from the task, sends a push for each detail whose driver data is complete, and
 * finally flags the task's team business as having a car sent. findListGroupByTeamId walks from
 * team ids to tasks to details and regroups the details per team.
 */
package com.melritra.hiveboot.service.impl.task;

import cn.hutool.extra.spring.SpringUtil;

import com.google.common.collect.Maps;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.TeamPushLog;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusDetailExample;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfoExample;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.enums.NotifyPushTypEnum;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.common.utils.UserContext;
import com.melritra.hiveboot.dao.audience.SmdmTeamBusinessMapper;
import com.melritra.hiveboot.dao.task.SmdmBusDetailMapper;
import com.melritra.hiveboot.dao.task.SmdmBusTaskBaseinfoMapper;
import com.melritra.hiveboot.service.audience.TeamPushLogService;
import com.melritra.hiveboot.service.task.SmdmBusDetailService;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmBusDetailServiceImpl implements SmdmBusDetailService {

    private final SmdmBusDetailMapper smdmBusDetailMapper;

    private final SmdmBusTaskBaseinfoMapper busTaskBaseInfoMapper;

    private final SmdmTeamBusinessMapper teamBusinessMapper;


    @Override
    public boolean save(SmdmBusDetail smdmBusDetail) {
        int i = smdmBusDetailMapper.insertSelective(smdmBusDetail);
        return i > 0;
    }

    @Override
    public boolean remove(Integer id) {
        int i = smdmBusDetailMapper.deleteByPrimaryKey(id);
        // True only if a row with that id existed and was deleted.
        return i > 0;
    }

    @Override
    public Boolean modify(SmdmBusDetail smdmBusDetail) {
        int i = smdmBusDetailMapper.updateByPrimaryKeySelective(smdmBusDetail);
        return i > 0;
    }

    @Override
    public SmdmBusDetail findInfoById(Integer id) {
        return smdmBusDetailMapper.selectByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmBusDetail> selectPageByPageParam(SmdmBusDetail smdmbusDetail) {
        PageParam<SmdmBusDetail> pageParam = new PageParam(smdmbusDetail, smdmbusDetail.getPageNum(), smdmbusDetail.getPageSize());
        List<SmdmBusDetail> list = smdmBusDetailMapper.selectPageByPageParam(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public boolean deleteByBusTaskBaseinfoIds(List<Integer> ids) {
        SmdmBusDetailExample example = new SmdmBusDetailExample();
        SmdmBusDetailExample.Criteria criteria = example.createCriteria();
        criteria.andTaskBaseinfoIdIn(ids);
        int i = smdmBusDetailMapper.deleteByExample(example);
        return i > 0;
    }

    @Override
    public void deleteByBusTaskBaseinfoId(Integer id) {
        SmdmBusDetailExample example = new SmdmBusDetailExample();
        SmdmBusDetailExample.Criteria criteria = example.createCriteria();
        criteria.andTaskBaseinfoIdEqualTo(id);
        smdmBusDetailMapper.deleteByExample(example);
    }

    @Override
    public List<SmdmBusDetail> findByTaskBaseinfoId(Integer id) {
        SmdmBusDetailExample example = new SmdmBusDetailExample();
        SmdmBusDetailExample.Criteria criteria = example.createCriteria();
        criteria.andTaskBaseinfoIdEqualTo(id);
        List<SmdmBusDetail> details = smdmBusDetailMapper.selectByExample(example);
        return details;
    }

    @Override
    public List<SmdmBusDetail> listByTaskBaseinfoId(Integer taskBaseinfoId) {
        SmdmBusDetailExample example = new SmdmBusDetailExample();
        SmdmBusDetailExample.Criteria criteria = example.createCriteria();
        criteria.andTaskBaseinfoIdEqualTo(taskBaseinfoId);
        return smdmBusDetailMapper.selectByExample(example);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean batchInsert(List<SmdmBusDetail> list, Integer taskBaseinfoId) {
        // Replace-all: every existing detail of the task is deleted before the new list is
        // inserted, and the transaction rolls the delete back if the insert throws. The items' own
        // taskBaseinfoId values are not compared with the parameter.
        SmdmBusDetailExample example = new SmdmBusDetailExample();
        SmdmBusDetailExample.Criteria criteria = example.createCriteria();
        criteria.andTaskBaseinfoIdEqualTo(taskBaseinfoId);
        smdmBusDetailMapper.deleteByExample(example);
        return smdmBusDetailMapper.batchInsert(list);
    }

    @Override
    public List<SmdmBusDetail> findByStartTime(String startTime) {
        return smdmBusDetailMapper.findByStartTime(startTime);
    }

    @Override
    public void updateByTaskBaseInfoId(Integer taskBaseInfoId, String startAddress, String startTime) {
        // A non-blank address updates only the task's start address and ignores startTime;
        // otherwise the details' start time is updated by task id.
        if (StringUtil.isNotBlank(startAddress)) {
            busTaskBaseInfoMapper.updateStartAddressById(taskBaseInfoId, startAddress);
        } else {
            smdmBusDetailMapper.updateStartTimeTaskBaseInfoId(taskBaseInfoId, startTime);
        }
    }

    /**
     * 批量保存班车明细，任务取第一条明细的 taskBaseinfoId；司机信息完整时推送通知
     *
     * @param busDetails
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchSave(List<SmdmBusDetail> busDetails) {
        // The list must be non-empty, because get(0) throws on an empty list, and the whole batch
        // is assumed to share the first detail's task. The task must exist, since its team
        // business id is read after the loop.
        Integer taskBaseInfoId = busDetails.get(0).getTaskBaseinfoId();
        SmdmBusTaskBaseinfo smdmBusTaskBaseinfo = busTaskBaseInfoMapper.selectByPrimaryKey(taskBaseInfoId);

        for (SmdmBusDetail smdmBusDetail : busDetails) {
            //手机号为空或被掩码时使用任务上设置的手机号
            if (StringUtil.isBlank(smdmBusDetail.getMobile()) || smdmBusDetail.getMobile().contains("*")) {
                smdmBusDetail.setMobile(smdmBusTaskBaseinfo.getMobile());
            }
            // A detail with an id is updated with last-update audit fields; one without an id is
            // inserted with full audit fields.
            if (Objects.nonNull(smdmBusDetail.getId())) {
                SupplementBasicUtil.supplementLastUpdate(smdmBusDetail, UserContext.get());
                smdmBusDetailMapper.updateByPrimaryKeySelective(smdmBusDetail);
            } else {
                SupplementBasicUtil.supplementBasic(smdmBusDetail, UserContext.get());
                smdmBusDetailMapper.insertSelective(smdmBusDetail);
            }
            // driverInfoIsNotNull also needs an id, so a newly inserted detail gets a push only if
            // the insert left its generated id on the object.
            if (driverInfoIsNotNull(smdmBusDetail)) {
                // The push service is looked up from the Spring context on each call rather than
                // injected.
                TeamPushLogService teamPushLogService = SpringUtil.getBean(TeamPushLogService.class);
                // 推送消息
                TeamPushLog teamPushLog = TeamPushLog.builder()
                        .taskBaseInfoId(taskBaseInfoId)
                        .pushType(NotifyPushTypEnum.TWO.getCode())
                        .teamId(smdmBusTaskBaseinfo.getTeamBusinessId())
                        .busDetailId(smdmBusDetail.getId())
                        .build();
                teamPushLogService.push(teamPushLog);
            }
        }
        // The flag is set once per batch, whether or not any push was sent.
        teamBusinessMapper.updateSendCarById(smdmBusTaskBaseinfo.getTeamBusinessId(), HiveConstant.BOOLEAN_TRUE);
    }

    @Override
    public Map<Integer, List<SmdmBusDetail>> findListGroupByTeamId(List<Integer> teamIdList) {
        // Three lookups (teams to tasks to details), returning an empty map if any stage finds
        // nothing.
        if (CollectionUtils.isEmpty(teamIdList)) {
            return Collections.emptyMap();
        }

        SmdmBusTaskBaseinfoExample example = new SmdmBusTaskBaseinfoExample();
        example.createCriteria().andTeamBusinessIdIn(teamIdList);
        List<SmdmBusTaskBaseinfo> busTaskBaseInfos = busTaskBaseInfoMapper.selectByExample(example);

        if (CollectionUtils.isEmpty(busTaskBaseInfos)) {
            return Collections.emptyMap();
        }
        List<Integer> busTaskBaseInfoIds = busTaskBaseInfos.stream().map(SmdmBusTaskBaseinfo::getId).collect(Collectors.toList());
        SmdmBusDetailExample busDetailExample = new SmdmBusDetailExample();
        busDetailExample.createCriteria().andTaskBaseinfoIdIn(busTaskBaseInfoIds);
        List<SmdmBusDetail> busDetailList = smdmBusDetailMapper.selectByExample(busDetailExample);

        // Even when teams were requested, no details at all yields an empty map rather than teams
        // with empty lists.
        if (CollectionUtils.isEmpty(busDetailList)) {
            return Collections.emptyMap();
        }

        // Collectors.toMap throws IllegalStateException if two tasks share a team id, so each team
        // must have at most one task here.
        Map<Integer, Integer> teamIdAndBusTaskBaseInfoIdMap = busTaskBaseInfos.stream().collect(Collectors.toMap(SmdmBusTaskBaseinfo::getTeamBusinessId, SmdmBusTaskBaseinfo::getId));

        Map<Integer, List<SmdmBusDetail>> busDetailMap = busDetailList.stream().collect(Collectors.groupingBy(SmdmBusDetail::getTaskBaseinfoId));

        Map<Integer, List<SmdmBusDetail>> result = Maps.newHashMap();
        // Every requested team gets an entry. Example: teams [1,2], where team 1 maps to task 10
        // with details a and b, and team 2 has no task or no details, gives {1:[a,b], 2:[]}.
        for (Integer teamId : teamIdList) {
            Integer busTaskBaseInfoId = teamIdAndBusTaskBaseInfoIdMap.get(teamId);
            result.put(teamId, busDetailMap.getOrDefault(busTaskBaseInfoId, Collections.emptyList()));
        }

        return result;
    }


    private boolean driverInfoIsNotNull(SmdmBusDetail busDetail) {
        String driverContact = busDetail.getDriverContact();
        String driverMobile = busDetail.getDriverMobile();
        String plateNumber = busDetail.getPlateNumber();
        Date startTime = busDetail.getStartTime();
        String startAddress = busDetail.getStartAddress();

        // All four strings must be non-blank, and both the start time and the detail id must be
        // set.
        return !StringUtils.isAnyBlank(driverMobile, driverContact, plateNumber, startAddress) && Objects.nonNull(startTime) && Objects.nonNull(busDetail.getId());
    }

    public SmdmBusDetailServiceImpl(final SmdmBusDetailMapper smdmBusDetailMapper, final SmdmBusTaskBaseinfoMapper busTaskBaseInfoMapper, final SmdmTeamBusinessMapper teamBusinessMapper) {
        this.smdmBusDetailMapper = smdmBusDetailMapper;
        this.busTaskBaseInfoMapper = busTaskBaseInfoMapper;
        this.teamBusinessMapper = teamBusinessMapper;
    }
}
