/*
 * Reads and writes the rows that link a team business to its staff members; each row holds the
 * team and staff ids, a master flag, and fields such as number, mobile, sync and remark. Most
 * methods build a criteria example and hand it to the mapper for a select, count, update or
 * delete, and the rest forward to custom mapper queries. Batch readers first load link rows, then
 * fetch staff base info in one call and, for the grouped view, department and position names, and
 * join them in memory by id. The staff base info service is fetched from the Spring context at
 * call time, while the other collaborators come through the constructor. Two transactional methods
 * move the master flag within a team by clearing it on other rows and setting it on one.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.google.common.collect.Maps;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfoExample;
import com.melritra.hiveboot.bean.basic.SmdmDepartment;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.audience.SmdmTeamBusinessStaffInfoMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoSpectacleLogService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.basic.SmdmDepartmentService;
import com.melritra.hiveboot.service.basic.SmdmPositionService;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmTeamBusinessStaffInfoServiceImpl implements SmdmTeamBusinessStaffInfoService {

    /**
     * All persistence goes through this mapper, either with criteria examples or with its custom
     * queries.
     */
    private final SmdmTeamBusinessStaffInfoMapper mapper;

    /**
     * Used only by findPresentNum to count the staff recorded for a team's number.
     */
    private final SmdmBusinessStaffBaseinfoSpectacleLogService businessStaffBaseinfoSpectacleLogService;

    /**
     * Used, together with positionService, only by findStaffGroupByTeamId to turn department and
     * position ids into names.
     */
    private final SmdmDepartmentService          departmentService;

    private final SmdmPositionService            positionService;

    @Override
    public void deleteByTeamId(Integer teamId) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria smdmTeamBusinessStaffInfoCriteria = example
            .createCriteria();
        smdmTeamBusinessStaffInfoCriteria.andTeamBusinessIdEqualTo(teamId);
        mapper.deleteByExample(example);
    }

    @Override
    public void deleteByBaseinfoId(Integer id) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria smdmTeamBusinessStaffInfoCriteria = example
            .createCriteria();
        smdmTeamBusinessStaffInfoCriteria.andStaffInfoIdEqualTo(id);
        mapper.deleteByExample(example);
    }

    @Override
    public void deleteByTeamIds(List<Integer> teamIds) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria smdmTeamBusinessStaffInfoCriteria = example
            .createCriteria();
        smdmTeamBusinessStaffInfoCriteria.andTeamBusinessIdIn(teamIds);
        mapper.deleteByExample(example);
    }

    @Override
    public List<SmdmTeamBusinessStaffInfo> listByTeamIds(List<Integer> teamIds) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria smdmTeamBusinessStaffInfoCriteria = example
            .createCriteria();
        smdmTeamBusinessStaffInfoCriteria.andTeamBusinessIdIn(teamIds);
        return mapper.selectByExample(example);
    }

    @Override
    public List<SmdmTeamBusinessStaffInfo> listByTeamId(Integer teamBusinessId) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria smdmTeamBusinessStaffInfoCriteria = example
            .createCriteria();
        smdmTeamBusinessStaffInfoCriteria.andTeamBusinessIdEqualTo(teamBusinessId);
        return mapper.selectByExample(example);
    }

    @Override
    public SmdmTeamBusinessStaffInfo listMasterByTeamId(Integer teamBusinessId) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria criteria = example.createCriteria();
        criteria.andTeamBusinessIdEqualTo(teamBusinessId);
        criteria.andIsMasterEqualTo(1);
        List<SmdmTeamBusinessStaffInfo> list = mapper.selectByExample(example);
        return ArrayUtil.isEmpty(list) ? null : list.get(0);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean setMaster(Integer teamBusinessId, Integer staffInfoId) {
        // Selective updates write only non-null fields, so an entity with just isMaster set
        // changes no other column.
        SmdmTeamBusinessStaffInfo info = new SmdmTeamBusinessStaffInfo();
        info.setIsMaster(0);
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        example.createCriteria().andIsMasterEqualTo(1).andTeamBusinessIdEqualTo(teamBusinessId);
        mapper.updateByExampleSelective(info, example);

        SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo = new SmdmTeamBusinessStaffInfo();
        smdmTeamBusinessStaffInfo.setIsMaster(1);
        SmdmTeamBusinessStaffInfoExample smdmTeamBusinessStaffInfoExample = new SmdmTeamBusinessStaffInfoExample();
        smdmTeamBusinessStaffInfoExample.createCriteria().andStaffInfoIdEqualTo(staffInfoId)
            .andTeamBusinessIdEqualTo(teamBusinessId);
        int i = mapper.updateByExampleSelective(smdmTeamBusinessStaffInfo,
            smdmTeamBusinessStaffInfoExample);
        return i > 0;
    }

    @Override
    public boolean removeTeamStaffInfo(Integer teamBusinessId, Integer staffInfoId) {
        SmdmTeamBusinessStaffInfoExample smdmTeamBusinessStaffInfoExample = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria smdmTeamBusinessStaffInfoCriteria = smdmTeamBusinessStaffInfoExample
            .createCriteria();
        smdmTeamBusinessStaffInfoCriteria.andStaffInfoIdEqualTo(staffInfoId);
        smdmTeamBusinessStaffInfoCriteria.andTeamBusinessIdEqualTo(teamBusinessId);
        int i = mapper.deleteByExample(smdmTeamBusinessStaffInfoExample);
        return i > 0;
    }

    @Override
    public void batchInsert(List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfolist) {
        for (SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo : teamBusinessStaffInfolist) {
            mapper.insertSelective(smdmTeamBusinessStaffInfo);
        }
    }

    @Override
    public void save(SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo) {
        mapper.insertSelective(smdmTeamBusinessStaffInfo);
    }

    @Override
    public List<SmdmTeamBusinessStaffInfo> findByTeamIdAndStaffId(Integer teamBusinessId,
                                                                  Integer staffInfoId) {
        SmdmTeamBusinessStaffInfoExample smdmTeamBusinessStaffInfoExample = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria smdmTeamBusinessStaffInfoCriteria = smdmTeamBusinessStaffInfoExample
            .createCriteria();
        smdmTeamBusinessStaffInfoCriteria.andStaffInfoIdEqualTo(staffInfoId);
        smdmTeamBusinessStaffInfoCriteria.andTeamBusinessIdEqualTo(teamBusinessId);
        return mapper.selectByExample(smdmTeamBusinessStaffInfoExample);
    }

    @Override
    public void update(SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo) {
        mapper.updateByPrimaryKeySelective(smdmTeamBusinessStaffInfo);
    }

    @Override
    public void deleteById(Integer id) {
        mapper.deleteByPrimaryKey(id);
    }

    @Override
    public List<String> selectArrivedStaffByTeamId(List<Integer> teamIdList, Integer arriveNumber) {
        return mapper.selectArrivedStaffByTeamId(teamIdList, arriveNumber);
    }

    @Override
    public List<SmdmTeamBusinessStaffInfo> selectByCreateTime(Date startTime, Date endTime,
                                                              Integer type) {
        List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfos = mapper.selectByCreateTime(startTime,
            endTime, type);
        return teamBusinessStaffInfos;
    }

    @Override
    public Integer findCountByNumberAndStaffIds(Integer number, List<Integer> staffIds) {
        Integer count = mapper.findCountByNumberAndStaffIds(number, staffIds);
        return count;
    }

    @Override
    public Integer findPreRegisterNum(Integer id) {
        return mapper.findCountByTeamBusinessId(id);
    }

    @Override
    public Integer findPresentNum(SmdmTeamBusiness teamBusiness) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria criteria = example.createCriteria();
        criteria.andTeamBusinessIdEqualTo(teamBusiness.getId());
        List<SmdmTeamBusinessStaffInfo> list = mapper.selectByExample(example);
        Integer result = 0;
        if (CollectionUtils.isEmpty(list)) {
            return result;
        }
        List<Integer> ids = list.stream().map(SmdmTeamBusinessStaffInfo::getStaffInfoId)
            .collect(Collectors.toList());
        result = businessStaffBaseinfoSpectacleLogService.findCountByNumberAndStaffIds(
            teamBusiness.getNumber(), ids);
        return result;
    }

    @Override
    public List<SmdmTeamBusinessStaffInfo> findByTeamId(Integer id) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria criteria = example.createCriteria();
        criteria.andTeamBusinessIdEqualTo(id);
        return mapper.selectByExample(example);
    }

    @Override
    public SmdmTeamBusinessStaffInfo findMasterContact(Integer teamBusinessId) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria criteria = example.createCriteria();
        criteria.andTeamBusinessIdEqualTo(teamBusinessId);
        criteria.andIsMasterEqualTo(HiveConstant.BOOLEAN_TRUE);
        List<SmdmTeamBusinessStaffInfo> list = mapper.selectByExample(example);
        if (CollUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void batchUpdateRemarkByIds(List<Integer> teamBusinessStaffInfoIds, String remark) {
        if(CollectionUtil.isEmpty(teamBusinessStaffInfoIds)) {
            return;
        }
        mapper.batchUpdateRemarkByIds(teamBusinessStaffInfoIds, remark);
    }

    @Override
    public Map<Integer, SmdmBusinessStaffBaseinfo> findMasterContactByTeamBusinessIds(List<Integer> teamBusinessIdList) {
        if(CollectionUtil.isEmpty(teamBusinessIdList)) {
            return Collections.emptyMap();
        }
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria criteria = example.createCriteria();
        criteria.andTeamBusinessIdIn(teamBusinessIdList);
        criteria.andIsMasterEqualTo(HiveConstant.BOOLEAN_TRUE);
        List<SmdmTeamBusinessStaffInfo> list = mapper.selectByExample(example);
        if(CollectionUtils.isEmpty(list)) {
            return Collections.emptyMap();
        }
        // 员工id集合
        List<Integer> staffIdList = list.stream().map(SmdmTeamBusinessStaffInfo::getStaffInfoId).collect(Collectors.toList());
        // 记录经营单位和员工的map
        Map<Integer, Integer> idMap = list.stream().collect(Collectors
                .toMap(SmdmTeamBusinessStaffInfo::getTeamBusinessId, SmdmTeamBusinessStaffInfo::getStaffInfoId, (k, v) -> k));
        // Looked up from the Spring context on each call instead of being held as a constructor
        // field.
        SmdmBusinessStaffBaseinfoService businessStaffBaseInfoService =
                SpringUtil.getBean(SmdmBusinessStaffBaseinfoService.class);
        List<SmdmBusinessStaffBaseinfo> staffList = businessStaffBaseInfoService.findByIds(staffIdList);
        // Collectors.toMap rejects duplicate keys, so this step relies on findByIds returning each
        // id only once.
        Map<Integer, SmdmBusinessStaffBaseinfo> staffMap = staffList.stream().collect(Collectors.toMap(SmdmBusinessStaffBaseinfo::getId, obj -> obj));
        Map<Integer, SmdmBusinessStaffBaseinfo> resultMap = Maps.newHashMap();
        for(Map.Entry<Integer, Integer> entry : idMap.entrySet()) {
            Integer teamBusinessId = entry.getKey();
            Integer staffId = entry.getValue();
            resultMap.put(teamBusinessId, staffMap.get(staffId));
        }
        return resultMap;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> findStaffByTeamIds(List<Integer> teamIdList) {
        List<SmdmTeamBusinessStaffInfo> list = findByTeamIds(teamIdList);
        if(CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        List<Integer> staffIdList = list.stream().map(SmdmTeamBusinessStaffInfo::getStaffInfoId).collect(Collectors.toList());
        SmdmBusinessStaffBaseinfoService businessStaffBaseInfoService =
                SpringUtil.getBean(SmdmBusinessStaffBaseinfoService.class);
        return businessStaffBaseInfoService.findByIds(staffIdList);
    }

    @Override
    public List<SmdmTeamBusinessStaffInfo> findByTeamIds(List<Integer> teamIdList) {
        if(CollectionUtils.isEmpty(teamIdList)) {
            return Collections.emptyList();
        }
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        SmdmTeamBusinessStaffInfoExample.Criteria criteria = example.createCriteria();
        criteria.andTeamBusinessIdIn(teamIdList);
        return mapper.selectByExample(example);
    }

    @Override
    public Map<Integer, List<SmdmBusinessStaffBaseinfo>> findStaffGroupByTeamId(List<Integer> teamIdList) {
        if(CollectionUtils.isEmpty(teamIdList)) {
            return Collections.emptyMap();
        }
        List<SmdmTeamBusinessStaffInfo> list = findByTeamIds(teamIdList);
        if(CollectionUtils.isEmpty(list)) {
            return Collections.emptyMap();
        }
        // If a staff id appears twice in the list, which happens when one staff member belongs to
        // two of the requested teams, the first flag is kept. The map is keyed by staff only, so
        // a master flag is not tied to a particular team.
        Map<Integer, Integer> masterMap = list.stream().collect(Collectors.toMap(SmdmTeamBusinessStaffInfo::getStaffInfoId, SmdmTeamBusinessStaffInfo::getIsMaster, (first, second) -> first));
        List<Integer> staffIdList = list.stream().map(SmdmTeamBusinessStaffInfo::getStaffInfoId).collect(Collectors.toList());
        Map<Integer, List<SmdmTeamBusinessStaffInfo>> teamMap = list.stream()
                .collect(Collectors.groupingBy(SmdmTeamBusinessStaffInfo::getTeamBusinessId));
        SmdmBusinessStaffBaseinfoService businessStaffBaseInfoService =
                SpringUtil.getBean(SmdmBusinessStaffBaseinfoService.class);
        List<SmdmBusinessStaffBaseinfo> staffBaseinfoList = businessStaffBaseInfoService.findByIds(staffIdList);
        // 获取部门名称的list
        final List<Integer> departmentIds = staffBaseinfoList.stream().map(SmdmBusinessStaffBaseinfo::getDepartmentId).collect(Collectors.toList());
        final List<SmdmDepartment> departments = departmentService.findByIds(departmentIds);
        // Collectors.toMap throws on a null value or a repeated key, so each department, and in
        // the map below each position, must come back once and with a non-null name.
        final Map<Integer, String> departmentMap = departments.stream().collect(Collectors.toMap(SmdmDepartment::getId, SmdmDepartment::getName));
        // 获取职务名称的list
        final List<Integer> postIds = staffBaseinfoList.stream().map(SmdmBusinessStaffBaseinfo::getPositionId).collect(Collectors.toList());
        final List<SmdmPosition> positionList = positionService.findByIds(postIds);
        final Map<Integer, String> postMap = positionList.stream().collect(Collectors.toMap(SmdmPosition::getId, SmdmPosition::getName));

        Map<Integer, List<SmdmBusinessStaffBaseinfo>> resultMap = Maps.newHashMap();
        // For each team, the shared staffBaseinfoList is filtered down to that team's staff ids.
        // The same base info object lands in every team that lists the staff member: teams 1 {s1,
        // s2} and 2 {s2} give {1: [s1, s2], 2: [s2]} with a single s2 instance, so the setters
        // below change it in both lists. A linked staff member missing from the base info results
        // is left out of the team's list.
        for(Map.Entry<Integer, List<SmdmTeamBusinessStaffInfo>> entry : teamMap.entrySet()) {
            List<Integer> staffIds = entry.getValue().stream().map(SmdmTeamBusinessStaffInfo::getStaffInfoId).collect(Collectors.toList());
            List<SmdmBusinessStaffBaseinfo> value = staffBaseinfoList.stream().filter(staff -> {
                return staffIds.contains(staff.getId());
            }).collect(Collectors.toList());
            value.forEach(staff -> {
                staff.setIsMaster(masterMap.get(staff.getId()));
                // A department or position id not found by the bulk lookup leaves the
                // corresponding name null.
                staff.setDepartmentName(departmentMap.get(staff.getDepartmentId()));
                staff.setPositionName(postMap.get(staff.getPositionId()));
            });
            resultMap.put(entry.getKey(), value);
        }
        return resultMap;
    }

    @Override
    public Integer findCountByTeamId(Integer teamId) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        example.createCriteria().andTeamBusinessIdEqualTo(teamId);
        return mapper.countByExample(example);
    }

    @Override
    public List<SmdmTeamBusinessStaffInfo> findCurrentNumberNoSyncList(Integer number) {
        return mapper.selectCurrentNumberNoSyncList(number);
    }

    @Override
    public void updateSync(Integer teamId, Integer staffId, Integer sync) {
        mapper.updateSync(teamId, staffId, sync);
    }

    @Override
    public void deleteByVisitGroupUserId(Integer visitGroupUserId) {
        mapper.deleteByVisitGroupUserId(visitGroupUserId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void settingMasterByVisitGroupUserId(Integer visitGroupUserId) {
        SmdmTeamBusinessStaffInfo teamBusinessStaffInfo = this.findByVisitGroupUserId(visitGroupUserId);
        if(Objects.isNull(teamBusinessStaffInfo)) {
            return;
        }
        teamBusinessStaffInfo.setIsMaster(HiveConstant.BOOLEAN_TRUE);
        mapper.updateByPrimaryKey(teamBusinessStaffInfo);
        mapper.updateOtherNotMaster(teamBusinessStaffInfo.getTeamBusinessId(), teamBusinessStaffInfo.getStaffInfoId());
    }

    @Override
    public Integer findByStaffIdAndNumber(Integer staffId, Integer number) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        example.createCriteria().andStaffInfoIdEqualTo(staffId).andNumberEqualTo(number);
        return mapper.countByExample(example);
    }

    @Override
    public List<Integer> findMasterContactIdByTeamIds(List<Integer> teamIds) {
        if(CollectionUtils.isEmpty(teamIds)) {
            return Collections.emptyList();
        }
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        example.createCriteria().andTeamBusinessIdIn(teamIds)
                .andIsMasterEqualTo(HiveConstant.BOOLEAN_TRUE);
        List<SmdmTeamBusinessStaffInfo> list = mapper.selectByExample(example);
        return list.stream().map(SmdmTeamBusinessStaffInfo::getStaffInfoId)
                .collect(Collectors.toList());
    }

    @Override
    public SmdmTeamBusinessStaffInfo findByStaffId(Integer staffId) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        example.createCriteria().andStaffInfoIdEqualTo(staffId)
                .andNumberEqualTo(HiveConstant.NUMBER);
        List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfos = mapper
                .selectByExample(example);
        if(CollectionUtils.isEmpty(teamBusinessStaffInfos)) {
            return null;
        }
        return teamBusinessStaffInfos.get(0);
    }

    @Override
    public SmdmTeamBusinessStaffInfo findByMobile(String mobile) {
        SmdmTeamBusinessStaffInfoExample example = new SmdmTeamBusinessStaffInfoExample();
        example.createCriteria().andMobileEqualTo(mobile)
                .andNumberEqualTo(HiveConstant.NUMBER);
        List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfos = mapper
                .selectByExample(example);
        if(CollectionUtils.isEmpty(teamBusinessStaffInfos)) {
            return null;
        }
        return teamBusinessStaffInfos.get(0);
    }

    @Override
    public SmdmTeamBusinessStaffInfo findById(Integer id) {
        return mapper.selectByPrimaryKey(id);
    }

    @Override
    public void removeById(Integer id) {
        mapper.deleteByPrimaryKey(id);
    }

    /**
     * Single-row lookup used by settingMasterByVisitGroupUserId to pick the row that becomes
     * master.
     */
    private SmdmTeamBusinessStaffInfo findByVisitGroupUserId(Integer visitGroupUserId) {
        return mapper.findByVisitGroupUserId(visitGroupUserId);
    }

    /**
     * This is the only constructor, so Spring injects all four collaborators through it.
     */
    public SmdmTeamBusinessStaffInfoServiceImpl(final SmdmTeamBusinessStaffInfoMapper mapper,
            final SmdmBusinessStaffBaseinfoSpectacleLogService businessStaffBaseinfoSpectacleLogService,
            final SmdmDepartmentService departmentService,
            final SmdmPositionService positionService) {
        this.mapper = mapper;
        this.businessStaffBaseinfoSpectacleLogService = businessStaffBaseinfoSpectacleLogService;
        this.departmentService = departmentService;
        this.positionService = positionService;
    }
}
