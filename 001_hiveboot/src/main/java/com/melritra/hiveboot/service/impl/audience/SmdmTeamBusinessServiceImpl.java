/*
 * Manages team-business records and the data attached to them: members, contact logs, sign-ins,
 * bus tasks and trades. Single-table reads and writes go through teamBusinessMapper, mostly built
 * from SmdmTeamBusinessExample criteria. The paged and list views fetch their teams first, then
 * batch-load related rows keyed by the page's team ids and merge them into each row. Lock, unlock,
 * release and merge change flags or move members across several tables, and some of these run in
 * one transaction. The current user comes from UserContext or a passed UserSession, and syncToWeb
 * pushes a single team to WebApi.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.api.WebApi;
import com.melritra.hiveboot.bean.audience.Sign;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessContactLog;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessExample;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.PageInfoUtil;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.common.utils.UserContext;
import com.melritra.hiveboot.dao.audience.SignMapper;
import com.melritra.hiveboot.dao.audience.SmdmTeamBusinessMapper;
import com.melritra.hiveboot.dao.audience.SmdmTeamBusinessStaffInfoMapper;
import com.melritra.hiveboot.dao.label.SmdmTradeMapper;
import com.melritra.hiveboot.dto.audience.TeamBusinessSyncDTO;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessContactLogService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.task.SmdmBusDetailService;
import com.melritra.hiveboot.service.task.SmdmBusTaskBaseinfoService;
import com.melritra.hiveboot.vo.audience.MobileTeamBusinessVO;
import com.melritra.hiveboot.vo.audience.TeamBusinessVO;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

@Service
@AllArgsConstructor
public class SmdmTeamBusinessServiceImpl implements SmdmTeamBusinessService {

    private final SmdmTeamBusinessMapper teamBusinessMapper;

    private final SmdmTeamBusinessStaffInfoService teamBusinessStaffInfoService;

    private final SmdmTeamBusinessContactLogService smdmTeamBusinessContactLogService;

    /**
     * Used directly, not through its service, only for the per-team counts in countPreRegisterNum
     * and countPresentNum.
     */
    private final SmdmTeamBusinessStaffInfoMapper smdmTeamBusinessStaffInfoMapper;

    private final SmdmAudienceBaseinfoService audienceBaseInfoService;

    private final SmdmBusinessStaffBaseinfoService businessStaffBaseInfoService;

    private final SmdmBusTaskBaseinfoService busTaskBaseInfoService;

    private final SmdmBusDetailService busDetailService;

    /**
     * Read only by selectList, to attach each team's sign-in rows.
     */
    private final SignMapper signMapper;

    /**
     * Read only by syncToWeb, to turn the team's tradeId into an industry name.
     */
    private final SmdmTradeMapper tradeMapper;

    private final WebApi webApi;


    /**
     * 通过ID获取团对团关系表
     */
    @Override
    public SmdmTeamBusiness queryObject(Integer id) {
        return teamBusinessMapper.queryObject(id);
    }

    /**
     * 保存团对团关系表
     *
     * @param smdmTeamBusiness
     */
    @Override
    public boolean save(SmdmTeamBusiness smdmTeamBusiness) {
        // insertSelective writes only the non-null properties of the entity, so columns left null
        // keep their database defaults. The result is true when at least one row was inserted.
        int count = teamBusinessMapper.insertSelective(smdmTeamBusiness);
        return count > 0;
    }

    /**
     * 根据主键更新团对团关系表
     *
     * @param smdmTeamBusiness
     */
    @Override
    public boolean update(SmdmTeamBusiness smdmTeamBusiness) {
        int count = teamBusinessMapper.updateByPrimaryKeySelective(smdmTeamBusiness);
        return count > 0;
    }

    /**
     * 批量插入团对团关系表
     *
     * @param list
     */
    @Override
    public boolean batchInsert(List<SmdmTeamBusiness> list) {
        // Issues one insert per element, with no transaction of its own. A null or empty list
        // inserts nothing, and the method returns true whatever the per-row counts were.
        if (ArrayUtil.isNotEmpty(list)) {
            for (SmdmTeamBusiness smdmTeamBusiness : list) {
                teamBusinessMapper.insertSelective(smdmTeamBusiness);
            }
        }
        return true;
    }
    /**
     * Deletes the team row, then its member rows, then its contact logs. rollbackFor = Exception
     * makes checked exceptions roll back all three deletes as well, not only runtime ones.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void remove(Integer id) {
        teamBusinessMapper.deleteByPrimaryKey(id);
        teamBusinessStaffInfoService.deleteByTeamId(id);
        smdmTeamBusinessContactLogService.deleteByTeamId(id);
    }

    @Override
    public PageData<SmdmTeamBusiness> selectPageByPageParam(SmdmTeamBusiness smdmTeamBusiness) {
        PageParam<SmdmTeamBusiness> pageParam = new PageParam<SmdmTeamBusiness>(smdmTeamBusiness, smdmTeamBusiness.getPageNum(), smdmTeamBusiness.getPageSize());
        // The offset is derived from the 1-based page number, so pageNum 3 with pageSize 20 starts
        // at row 40. Both values must be non-null, or unboxing throws.
        smdmTeamBusiness.setStartRowNum((smdmTeamBusiness.getPageNum() - 1) * smdmTeamBusiness.getPageSize());
        // The mapper returns two result sets. The first holds the page rows, and the first element
        // of the second holds the total row count.
        List<List> lists = teamBusinessMapper.selectPageByPageParam(smdmTeamBusiness);
        int count = (Integer) lists.get(1).get(0);
        return new PageData<SmdmTeamBusiness>(pageParam.getPageNo(), pageParam.getPageSize(), count, lists.get(0));
    }

    @Override
    public List<Integer> businessStaffBaseInfoCount(SmdmTeamBusiness smdmTeamBusiness) {
        return teamBusinessMapper.businessStaffBaseInfoCount(smdmTeamBusiness);
    }

    @Override
    public boolean isExisbyName(String name, String exhibitionName, Integer number, Integer type, Integer id) {
        SmdmTeamBusinessExample example = new SmdmTeamBusinessExample();
        SmdmTeamBusinessExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        criteria.andExhibitionNameEqualTo(exhibitionName);
        criteria.andNumberEqualTo(number);
        criteria.andTypeEqualTo(type);
        criteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
        // When an id is given, that row is excluded, so checking a record that is being edited
        // does not count the record against itself.
        if (id != null) {
            criteria.andIdNotEqualTo(id);
        }
        int count = teamBusinessMapper.countByExample(example);
        return count > 0;
    }

    @Override
    public List<SmdmTeamBusiness> businessBaseInfoList(Integer type) {
        SmdmTeamBusinessExample example = new SmdmTeamBusinessExample();
        SmdmTeamBusinessExample.Criteria criteria = example.createCriteria();
        if (type != null) {
            criteria.andTypeEqualTo(type);
        }
        return teamBusinessMapper.selectByExample(example);
    }

    @Override
    public SmdmTeamBusiness findByNameAndNumberAndType(String teamName, Integer number, Integer type) {
        SmdmTeamBusinessExample example = new SmdmTeamBusinessExample();
        SmdmTeamBusinessExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(teamName);
        criteria.andNumberEqualTo(number);
        criteria.andTypeEqualTo(type);
        List<SmdmTeamBusiness> list = teamBusinessMapper.selectByExample(example);
        if (ArrayUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public Boolean batchUpdateFollowInfo(List<Integer> ids, Integer followUpId, String followUpName) {
        // Only the follow-up fields are set on the template entity. updateByExampleSelective skips
        // null properties, so every other column of the matched rows is left as it is. Passing
        // null values therefore leaves the old follow-up data in place rather than clearing it.
        SmdmTeamBusiness info = new SmdmTeamBusiness();
        info.setFollowUpId(followUpId);
        info.setFollowUpName(followUpName);
        SmdmTeamBusinessExample example = new SmdmTeamBusinessExample();
        SmdmTeamBusinessExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(ids);
        int count = teamBusinessMapper.updateByExampleSelective(info, example);
        return count > 0;
    }

    @Override
    public Boolean updateTeamFlag(Integer teamFlag, List<Integer> ids) {
        SmdmTeamBusiness info = new SmdmTeamBusiness();
        info.setTeamFlag(teamFlag);
        SmdmTeamBusinessExample example = new SmdmTeamBusinessExample();
        SmdmTeamBusinessExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(ids);
        int count = teamBusinessMapper.updateByExampleSelective(info, example);
        return count > 0;
    }

    /**
     * Members of every team in teamBusinessIds other than the target are moved onto teamBusinessId
     * and those teams are deleted. An id equal to the target is skipped, so the target may appear
     * in the array. Members are matched on staffInfoId. A duplicate's row is deleted and not
     * updated. existStaffInfo grows as members are moved, so a member who appears in two merged
     * teams but not in the target is moved once.
     */
    @Transactional
    @Override
    public Boolean mergeTeamBusiness(Integer[] teamBusinessIds, Integer teamBusinessId, UserSession session) {
        // The target team's current members seed the duplicate check, keyed by staffInfoId.
        List<SmdmTeamBusinessStaffInfo> list = teamBusinessStaffInfoService.listByTeamId(teamBusinessId);
        List<Integer> existStaffInfo = list.stream().map(v -> v.getStaffInfoId()).collect(Collectors.toList());

        for (Integer id : teamBusinessIds) {
            if (!id.equals(teamBusinessId)) {
                // 删除被合并的团
                teamBusinessMapper.deleteByPrimaryKey(id);

                List<SmdmTeamBusinessStaffInfo> staffInfos = teamBusinessStaffInfoService.listByTeamId(id);

                for (SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo : staffInfos) {
                    if (existStaffInfo.contains(smdmTeamBusinessStaffInfo.getStaffInfoId())) {
                        //被合并的团中如果有存在该成员, 则删除
                        teamBusinessStaffInfoService.deleteById(smdmTeamBusinessStaffInfo.getId());
                        continue;
                    }
                    // The id is recorded before the update, so the same person found in a later
                    // merged team takes the delete branch instead.
                    existStaffInfo.add(smdmTeamBusinessStaffInfo.getStaffInfoId());
                    smdmTeamBusinessStaffInfo.setTeamBusinessId(teamBusinessId);
                    // Each moved member row gets last-update data from the passed session. The
                    // target's own member rows are not touched. @Transactional has no rollbackFor
                    // here, so by Spring's default only unchecked exceptions roll the merge back.
                    SupplementBasicUtil.supplementLastUpdate(smdmTeamBusinessStaffInfo, session);
                    teamBusinessStaffInfoService.update(smdmTeamBusinessStaffInfo);
                }
            }
        }
        return true;
    }

    @Override
    public List<SmdmTeamBusiness> listByNumberAndType(Integer number, int type) {
        return teamBusinessMapper.listByNumberAndType(number, type);
    }

    @Override
    public List<SmdmTeamBusiness> selectByCreateTime(Date date, Date addDays, Integer type) {
        SmdmTeamBusinessExample example = new SmdmTeamBusinessExample();
        SmdmTeamBusinessExample.Criteria criteria = example.createCriteria();
        // Both ends of the creation-time range are inclusive, and type must match exactly.
        criteria.andCreateTimeGreaterThanOrEqualTo(date).andCreateTimeLessThanOrEqualTo(addDays).andTypeEqualTo(type);
        List<SmdmTeamBusiness> teamBusinesses = teamBusinessMapper.selectByExample(example);
        return teamBusinesses;
    }

    @Override
    public List<SmdmTeamBusiness> findByNameAndType(String name, Integer type) {

        SmdmTeamBusinessExample example = new SmdmTeamBusinessExample();
        SmdmTeamBusinessExample.Criteria criteria = example.createCriteria();
        // The name is wrapped in % for a substring match, so any % or _ inside it also acts as a
        // SQL wildcard. A null name becomes the text "null" through Java string concatenation.
        criteria.andNameLike("%" + name + "%").andTypeEqualTo(type);

        List<SmdmTeamBusiness> teamBusinesses = teamBusinessMapper.selectByExample(example);


        return teamBusinesses;
    }

    @Override
    public List<SmdmTeamBusiness> findByNumbers(Integer numbers) {
        return teamBusinessMapper.findByNumbers(numbers);
    }

    @Override
    public List<SmdmTeamBusiness> findByNumberAndTradeId(Integer number, Integer id) {
        SmdmTeamBusinessExample example = new SmdmTeamBusinessExample();
        SmdmTeamBusinessExample.Criteria criteria = example.createCriteria();
        // Matches on number and tradeId only, with no type or status filter.
        criteria.andNumberEqualTo(number).andTradeIdEqualTo(id);
        List<SmdmTeamBusiness> teamBusinesses = teamBusinessMapper.selectByExample(example);
        return teamBusinesses;
    }

    @Override
    public SmdmTeamBusiness findCountByNumberAndTradeIdAndType(Integer number, Integer id,Integer type) {
        SmdmTeamBusiness smdmTeamBusiness = teamBusinessMapper.findCountByNumberAndTradeIdAndType(number, id,type);
        return smdmTeamBusiness;
    }

    @Override
    public SmdmTeamBusiness findPresentCountByNumberAndTradeIdAndType(Integer number, Integer id, Integer type) {
        return teamBusinessMapper.findPresentCountByNumberAndTradeIdAndType(number, id, type);
    }

    @Override
    public List<SmdmTeamBusiness> findAll() {
        return teamBusinessMapper.findAll();
    }

    @Override
    public Integer countPreRegisterNum(Integer teamBusinessId) {
        // Counts member rows for one team through the staff-info mapper rather than the team
        // table.
        return smdmTeamBusinessStaffInfoMapper.findCountByTeamBusinessId(teamBusinessId);
    }

    @Override
    public SmdmTeamBusiness findById(Integer id) {
        return teamBusinessMapper.selectByPrimaryKey(id);
    }

    @Override
    public PageInfo<TeamBusinessVO> selectPage(SmdmTeamBusiness smdmTeamBusiness) {
        // PageHelper.startPage applies to the next query run on this thread. It must stay directly
        // before selectPage, or a different query would be paged.
        PageHelper.startPage(smdmTeamBusiness.getPageNum(), smdmTeamBusiness.getPageSize());
        List<SmdmTeamBusiness> teamBusinessList = teamBusinessMapper.selectPage(smdmTeamBusiness);
        if (CollectionUtils.isEmpty(teamBusinessList)) {
            // An empty page returns a PageInfo over an empty list, so the total is 0 and no
            // related data is loaded.
            return new PageInfo<>(Collections.emptyList());
        }
        //记录Dao查询的结果
        PageInfo<SmdmTeamBusiness> page = new PageInfo<>(teamBusinessList);

        // The ids of this page only drive the three batch lookups below, so each related table is
        // queried once per page rather than once per team.
        List<Integer> teamBusinessIdList = teamBusinessList.stream().map(SmdmTeamBusiness::getId).collect(Collectors.toList());

        //最新的一条联系记录
        Map<Integer, SmdmTeamBusinessContactLog> contactLogMap = smdmTeamBusinessContactLogService.findNewestByTeamBusinessIds(teamBusinessIdList);

        // 成员信息
        List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfos = teamBusinessStaffInfoService.listByTeamIds(teamBusinessIdList);
        // Teams with no member rows are missing from this grouping, which is why getOrDefault is
        // used at the count below.
        Map<Integer, List<SmdmTeamBusinessStaffInfo>> teamStaffMap = teamBusinessStaffInfos.stream().collect(Collectors.groupingBy(SmdmTeamBusinessStaffInfo::getTeamBusinessId));

        //被设为负责人的成员
        Map<Integer, SmdmBusinessStaffBaseinfo> staffMap = teamBusinessStaffInfoService.findMasterContactByTeamBusinessIds(teamBusinessIdList);

        List<TeamBusinessVO> teamBusinessVOList = teamBusinessList.stream().map(teamBusiness -> {
            TeamBusinessVO teamBusinessVO = new TeamBusinessVO();
            // Fields with matching names are copied first. Date fields are then set again through
            // DateUtil. Contact time uses toDate and the next contact time uses toDateShort.
            BeanUtils.copyProperties(teamBusiness, teamBusinessVO);
            teamBusinessVO.setCreateTime(DateUtil.toDate(teamBusiness.getCreateTime()));

            SmdmTeamBusinessContactLog smdmTeamBusinessContactLog = contactLogMap.get(teamBusinessVO.getId());
            if (Objects.nonNull(smdmTeamBusinessContactLog)) {
                teamBusinessVO.setContactTime(DateUtil.toDate(smdmTeamBusinessContactLog.getContactTime()));
                teamBusinessVO.setNextContactTime(DateUtil.toDateShort(smdmTeamBusinessContactLog.getNextContactTime()));
            }

            SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = staffMap.get(teamBusinessVO.getId());
            if (Objects.nonNull(smdmBusinessStaffBaseinfo)) {
                teamBusinessVO.setMasterStaffInfoName(smdmBusinessStaffBaseinfo.getName());
                teamBusinessVO.setMasterStaffInfoMobile(smdmBusinessStaffBaseinfo.getMobile());
            }

            int size = teamStaffMap.getOrDefault(teamBusinessVO.getId(), Collections.emptyList()).size();
            teamBusinessVO.setStaffInfoCount(size);
            return teamBusinessVO;
        }).collect(Collectors.toList());

        // Combines the paging figures from the mapper's PageInfo with the VO list as content.
        PageInfo pageInfo = PageInfoUtil.conversion(page, new PageInfo(), teamBusinessVOList);

        return pageInfo;
    }

    @Override
    public void lock(List<Integer> idList) {

        // The most teams one user may have locked at the same time.
        int lockedCount = 30;

        //只统计有跟进人的团
        List<Integer> haveFollUpIdList = findByIds(idList).stream().filter(teamBusiness -> Objects.nonNull(teamBusiness.getFollowUpId())).map(SmdmTeamBusiness::getId).collect(Collectors.toList());
        Assert.isTrue(!CollectionUtils.isEmpty(haveFollUpIdList), "选择的记录没有跟进人,无法锁定");

        //用户已经锁定的团队数量
        Integer count = selectLockedTeamCount();
        // Example: a user who already holds 28 locked teams can lock 2 more chosen teams that have
        // follow-up persons (28 + 2 = 30), but 3 are rejected (31 > 30).
        Assert.isTrue((count + haveFollUpIdList.size()) <= lockedCount, "锁定数量超过" + lockedCount);

        // The locked flag is written for every id passed in. The cap check above counted only the
        // ids with a follow-up person.
        teamBusinessMapper.updateLocked(idList, HiveConstant.BOOLEAN_TRUE);
    }

    private Integer selectLockedTeamCount() {
        SmdmTeamBusinessExample example = new SmdmTeamBusinessExample();
        // Counts locked rows whose follow-up person is the current user. This needs UserContext to
        // hold a user for the current thread.
        example.createCriteria().andFollowUpIdEqualTo(UserContext.get().getUserId()).andLockedEqualTo(HiveConstant.BOOLEAN_TRUE);
        return teamBusinessMapper.countByExample(example);
    }

    @Override
    public void unLock(List<Integer> idList) {

        // A null or empty list returns without issuing any update.
        if (CollectionUtils.isEmpty(idList)) {
            return;
        }
        teamBusinessMapper.updateLocked(idList, HiveConstant.BOOLEAN_FALSE);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void releaseTeam(List<Integer> idList) {

        if (CollectionUtils.isEmpty(idList)) {
            return;
        }

        // 将所有成员名字与手机号转优质阵容库
        List<SmdmBusinessStaffBaseinfo> staffBaseInfoList = teamBusinessStaffInfoService.findStaffByTeamIds(idList);
        audienceBaseInfoService.batchStaffToAudience(staffBaseInfoList);

        // 更新成员基础信息
        staffBaseInfoList.forEach(staff -> businessStaffBaseInfoService.updateById(staff, UserContext.get()));
        // 将商务团标记删除
        teamBusinessMapper.updateStatus(idList, HiveConstant.DISABLED);

    }

    @Override
    public Integer countPresentNum(Integer teamBusinessId) {
        // Delegates the present-member count for one team to the staff-info mapper.
        return smdmTeamBusinessStaffInfoMapper.countPresentNum(teamBusinessId);
    }

    @Override
    public List<SmdmTeamBusiness> findCurrentYearNoSyncList() {
        SmdmTeamBusinessExample example = new SmdmTeamBusinessExample();
        SmdmTeamBusinessExample.Criteria criteria = example.createCriteria();
        // Selects rows whose number equals HiveConstant.NUMBER and whose sync flag is false. There
        // is no status filter.
        criteria.andNumberEqualTo(HiveConstant.NUMBER).andSyncEqualTo(false);
        return teamBusinessMapper.selectByExample(example);
    }

    @Override
    public void updateSync(List<Integer> teamIdList, Integer sync) {
        teamBusinessMapper.updateSync(teamIdList, sync);
    }


    @Override
    public List<SmdmTeamBusiness> findNoLockedList() {
        SmdmTeamBusinessExample example = new SmdmTeamBusinessExample();
        // Filters on HiveConstant.NUMBER, an unlocked flag, and a status equal to
        // HiveConstant.BOOLEAN_TRUE.
        example.createCriteria().andNumberEqualTo(HiveConstant.NUMBER)
                .andLockedEqualTo(HiveConstant.BOOLEAN_FALSE)
                .andStatusEqualTo(HiveConstant.BOOLEAN_TRUE);
        return teamBusinessMapper.selectByExample(example);
    }

    @Override
    public List<SmdmTeamBusiness> selectList(SmdmTeamBusiness smdmTeamBusiness) {

        // The number filter is forced onto the caller's object before the query, so the passed
        // argument is changed.
        smdmTeamBusiness.setNumber(HiveConstant.NUMBER);

        List<SmdmTeamBusiness> teamBusinesses = teamBusinessMapper.selectList(smdmTeamBusiness);
        if (CollectionUtils.isEmpty(teamBusinesses)) {
            return Collections.emptyList();
        }

        List<Integer> teamIdList = teamBusinesses.stream().map(SmdmTeamBusiness::getId).collect(Collectors.toList());

        //团队的签到情况
        List<Sign> signList = signMapper.listByTeamIds(teamIdList);
        // Sign-in rows are grouped by team id. Teams without sign-ins get an empty list below.
        Map<Integer, List<Sign>> signMap = signList.stream().collect(Collectors.groupingBy(Sign::getTeamId));

        //设为接待团队负责人的成员信息
        Map<Integer, SmdmBusinessStaffBaseinfo> staffMap = teamBusinessStaffInfoService.findMasterContactByTeamBusinessIds(teamIdList);

        //团队所包含的车次信息
        Map<Integer, List<SmdmBusDetail>> busDetailMap = busDetailService.findListGroupByTeamId(teamIdList);

        teamBusinesses.forEach(teamBusiness -> {
            teamBusiness.setSignList(signMap.getOrDefault(teamBusiness.getId(), Collections.emptyList()));
            SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = staffMap.get(teamBusiness.getId());
            if (Objects.nonNull(smdmBusinessStaffBaseinfo)) {
                teamBusiness.setMasterStaffInfoName(smdmBusinessStaffBaseinfo.getName());
                teamBusiness.setMasterStaffInfoMobile(smdmBusinessStaffBaseinfo.getMobile());
            }
            // Teams with no bus details get null here, not an empty list, because get is used
            // instead of getOrDefault.
            teamBusiness.setBusDetailList(busDetailMap.get(teamBusiness.getId()));
        });

        return teamBusinesses;
    }

    @Override
    public void setArrived(Integer id) {
        teamBusinessMapper.updateArrived(id, HiveConstant.BOOLEAN_TRUE);
    }

    @Override
    public MobileTeamBusinessVO findTeamAndBusInfo(Integer teamId, Integer busDetailId) {

        MobileTeamBusinessVO mobileTeamBusinessVO = new MobileTeamBusinessVO();
        SmdmTeamBusiness smdmTeamBusiness = teamBusinessMapper.selectByPrimaryKey(teamId);
        // Team fields are copied first, and bus and visit data are then added. teamId must refer
        // to an existing row for copyProperties to have a source.
        BeanUtils.copyProperties(smdmTeamBusiness, mobileTeamBusinessVO);

        List<SmdmTeamBusinessStaffInfo> businessStaffInfoList = teamBusinessStaffInfoService.findByTeamId(teamId);

        SmdmBusTaskBaseinfo busTaskBaseInfo = null;
        SmdmBusDetail busDetail = null;
        // A busDetailId of zero or less means no bus was chosen. The team's first bus task and
        // that task's first bus detail are then used. Otherwise the chosen detail and its own task
        // are loaded. A null busDetailId fails when it is unboxed.
        if (busDetailId <= 0) {
            List<SmdmBusTaskBaseinfo> busTaskBaseinfoList = busTaskBaseInfoService.findInfoByTeamBusinessId(teamId);
            // At least one bus task must exist for the team, or get(0) throws
            // IndexOutOfBoundsException.
            busTaskBaseInfo = busTaskBaseinfoList.get(0);

            List<SmdmBusDetail> busDetailList = busDetailService.findByTaskBaseinfoId(busTaskBaseInfo.getId());
            if (!CollectionUtils.isEmpty(busDetailList)) {
                busDetail = busDetailList.get(0);
            }
        } else {
            busDetail = busDetailService.findInfoById(busDetailId);
            busTaskBaseInfo = busTaskBaseInfoService.findInfoById(busDetail.getTaskBaseinfoId());
        }
        // The start address comes from the task first, and is replaced by the bus detail's start
        // address when a detail was found.
        mobileTeamBusinessVO.setStartAddress(busTaskBaseInfo.getStartAddress());
        mobileTeamBusinessVO.setBusTaskInfoId(busTaskBaseInfo.getId());

        // The visit count is the number of member rows for the team, not a count of attendees.
        mobileTeamBusinessVO.setVisitCount(businessStaffInfoList.size());

        if (Objects.nonNull(busDetail)) {
            mobileTeamBusinessVO.setStartTime(busDetail.getStartTime());
            mobileTeamBusinessVO.setDriverMobile(busDetail.getDriverMobile());
            mobileTeamBusinessVO.setPlateNumber(busDetail.getPlateNumber());
            mobileTeamBusinessVO.setDriverContact(busDetail.getContact());
            mobileTeamBusinessVO.setStartAddress(busDetail.getStartAddress());
        }
        return mobileTeamBusinessVO;
    }

    @Override
    public void updateVisitTime(Integer teamId, String visitTime) {
        teamBusinessMapper.updateVisitTime(teamId, visitTime);
    }

    @Override
    public List<SmdmTeamBusiness> findByIds(List<Integer> idList) {
        // A null or empty list returns an empty result without querying, so callers such as lock
        // never build an empty IN condition.
        if(CollectionUtils.isEmpty(idList)){
            return Collections.emptyList();
        }
        SmdmTeamBusinessExample example = new SmdmTeamBusinessExample();
        example.createCriteria().andIdIn(idList);
        return teamBusinessMapper.selectByExample(example);
    }

    @Override
    public Integer syncToWeb(SmdmTeamBusiness teamBusiness) {
        TeamBusinessSyncDTO visitGroup = new TeamBusinessSyncDTO();
        // Properties with matching names are copied into the sync DTO. Industry and number are
        // then set explicitly.
        BeanUtils.copyProperties(teamBusiness, visitGroup);
        SmdmTrade smdmTrade = tradeMapper.selectByPrimaryKey(teamBusiness.getTradeId());

        // The industry name is blank when the trade row is not found. The method returns whatever
        // WebApi.saveGroup returns.
        visitGroup.setIndustry(Objects.isNull(smdmTrade)? "" : smdmTrade.getName());
        visitGroup.setNumber(HiveConstant.NUMBER);

        return webApi.saveGroup(visitGroup);
    }
}
