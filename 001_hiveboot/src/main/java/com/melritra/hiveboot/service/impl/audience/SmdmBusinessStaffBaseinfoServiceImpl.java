/*
 * Manages visitor staff base-info rows through SmdmBusinessStaffBaseinfoMapper and keeps their
 * side records in step: industry, topic and trade label rows, operation logs,
 * exhibition-experience logs, team memberships, favorite bindings and contact logs. Write paths
 * save the main row first and only then build child rows, because every child row takes the main
 * row's id. Several paths build the change log before saving, so the diff can compare against the
 * row as stored. Conversion methods move audience and pre-staff data into staff rows, re-pointing
 * spectacle logs, contact logs and favorites from the audience id to the staff id. Statistics
 * methods return mapper groupings with one remainder row appended, and an Excel import and a
 * remote web sync round out the class. Audit text everywhere is the operator string "userId-name"
 * taken from UserSession.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.metadata.CellExtra;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.read.listener.ReadListener;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.common.bean.BaseBean;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.BeanHelper;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.api.WebApi;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoExample;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoLog;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.basic.SmdmArea;
import com.melritra.hiveboot.bean.basic.SmdmCity;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.bean.basic.SmdmProvince;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.AudienceConstant;
import com.melritra.hiveboot.common.constant.ContactConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.log.StaffBaseinfoLog;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.dao.audience.SmdmBusinessStaffBaseinfoMapper;
import com.melritra.hiveboot.dao.label.SmdmTradeMapper;
import com.melritra.hiveboot.dto.audience.BusinessStaffSyncDTO;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoSpectacleLogService;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoIndustryService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoLogService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoSpectacleLogService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTopicService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.basic.SmdmAreaService;
import com.melritra.hiveboot.service.basic.SmdmCardNoService;
import com.melritra.hiveboot.service.basic.SmdmCityService;
import com.melritra.hiveboot.service.basic.SmdmPositionService;
import com.melritra.hiveboot.service.basic.SmdmProvinceService;
import com.melritra.hiveboot.service.contact.SmdmContactLogService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.staffpool.SmdmPreStaffBaseInfoService;
import com.melritra.hiveboot.vo.audience.BusinessStaffBaseinfoVO;
import com.melritra.hiveboot.vo.audience.ProtheticDataVO;
import com.melritra.hiveboot.vo.audience.SmdmTeamBusinessStaffInfoExcelVO;
import com.melritra.hiveboot.vo.contact.QuickQueryVO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * 观众管理-观众基础信息-service
 *
 */
@Service
public class SmdmBusinessStaffBaseinfoServiceImpl implements SmdmBusinessStaffBaseinfoService {

    /**
     * The one mapper for the staff table; every read and write of the main row goes through it,
     * and callers read getId() right after insertSelective to link labels, logs and team rows to
     * the new row.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoMapper smdmBusinessStaffBaseinfoMapper;
    /**
     * Holds the industry label rows keyed by baseinfoId; queryObject reads them, update deletes
     * them, and insertLableList writes them.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoIndustryService smdmBusinessStaffBaseinfoIndustryService;
    /**
     * Topic label rows, handled in the same three places as the industry labels.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoTopicService smdmBusinessStaffBaseinfoTopicService;
    /**
     * Trade label rows, handled like the industry and topic labels.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoTradeService smdmBusinessStaffBaseinfoTradeService;
    /**
     * Receives the comma-joined department ids from batchSetTeamInfo; businessDepartmentService
     * further down has the same type and feeds the department name lookup in the Excel import.
     */
    @Autowired
    private SmdmBusinessDepartmentService smdmBusinessDepartmentService;
    /**
     * Receives the comma-joined company ids from batchSetTeamInfo.
     */
    @Autowired
    private SmdmBusinessBaseInfoService smdmBusinessBaseInfoService;
    /**
     * Stores the operation logs built by staffBaseinfoLog: one at a time in save, update, setVip
     * and updateFollowInfo, and in batches elsewhere.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoLogService smdmBusinessStaffBaseinfoLogService;
    /**
     * Stores exhibition-experience logs, and is also read during the audience merge to find the
     * records a staff row already has.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoSpectacleLogService smdmBusinessStaffBaseinfoSpectacleLogService;
    /**
     * Only used by transferDataToStaff, to write back the pre-staff rows after their data has been
     * moved.
     */
    @Autowired
    private SmdmPreStaffBaseInfoService smdmPreStaffBaseInfoService;
    /**
     * Updates the audience rows that audienceToStaff and audienceBatchToStaff convert.
     */
    @Autowired
    private SmdmAudienceBaseinfoService audienceBaseinfoService;
    /**
     * Used by batchInsert to bind staff rows to a favorite set;
     * favoriteBusinessStaffBaseinfoService further down has the same type and serves the
     * conversion paths.
     */
    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService smdmFavoriteBusinessStaffBaseinfoService;
    /**
     * Read by the spectacle-log merge to get an audience's exhibition history.
     */
    @Autowired
    private SmdmAudienceBaseinfoSpectacleLogService smdmAudienceBaseinfoSpectacleLogService;
    /**
     * Finds the contact logs of an audience and writes them back re-pointed at the staff row.
     */
    @Autowired
    private SmdmContactLogService smdmContactLogService;
    /**
     * Switches favorite entries on or off by base-info id and type during conversions.
     */
    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService favoriteBusinessStaffBaseinfoService;
    /**
     * Team membership rows: created in save and batchInsert, checked for duplicates in
     * batchInsert, deleted in batchRemove.
     */
    @Autowired
    private SmdmTeamBusinessStaffInfoService smdmTeamBusinessStaffInfoService;
    /**
     * Issues a card number for each new team membership row; it is called once per row created.
     */
    @Autowired
    private SmdmCardNoService smdmCardNoService;

    /**
     * Supplies the team row whose number is copied onto new memberships and whose visit group id
     * and name feed syncToWeb.
     */
    @Autowired
    private SmdmTeamBusinessService smdmTeamBusinessService;

    /**
     * The province list from this service, and the city and area lists from the next two, become
     * name-to-id maps for the Excel import.
     */
    @Autowired
    private SmdmProvinceService smdmProvinceService;

    @Autowired
    private SmdmCityService smdmCityService;

    @Autowired
    private SmdmAreaService smdmAreaService;

    @Autowired
    private SmdmBusinessDepartmentService businessDepartmentService;

    /**
     * Position list for the import's name-to-id map.
     */
    @Autowired
    private SmdmPositionService positionService;
    @Resource
    private SmdmTradeMapper tradeMapper;

    /**
     * Remote client called by syncToWeb to create or update a group user.
     */
    @Resource
    private WebApi webApi;

    /**
     * Loads one row and attaches its three label lists, giving the caller the full edit view. The
     * id must exist, because the setters run directly on the mapper result.
     */
    @Override
    public SmdmBusinessStaffBaseinfo queryObject(Integer id) {
        SmdmBusinessStaffBaseinfo info = smdmBusinessStaffBaseinfoMapper.queryObject(id);
        info.setIndustyLableList(smdmBusinessStaffBaseinfoIndustryService.queryListByBaseinfoId(id));
        info.setTopicLableList(smdmBusinessStaffBaseinfoTopicService.queryListByBaseinfoId(id));
        info.setTradeLableList(smdmBusinessStaffBaseinfoTradeService.queryListByBaseinfoId(id));
        return info;
    }

    /**
     * Upserts by mobile number: if a row with the same mobile exists, it is overwritten instead of
     * a second row being inserted. In both cases the incoming bean ends up holding the stored id.
     * That id then links the labels, the creation log and, when a team id is given, one new team
     * membership. Everything runs in one transaction, so any failure rolls all of it back.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean save(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo, UserSession session) {
        // 判断手机号重复
        SmdmBusinessStaffBaseinfo oldStaff = smdmBusinessStaffBaseinfoMapper.selectByMobile(smdmBusinessStaffBaseinfo.getMobile());
        // No row with this mobile exists yet, so this is a plain insert; the generated id is read
        // from the bean afterwards.
        if (Objects.isNull(oldStaff)) {
            smdmBusinessStaffBaseinfoMapper.insertSelective(smdmBusinessStaffBaseinfo);
        } else {
            //此id不能被覆盖
            Integer oldStaffId = oldStaff.getId();
            //老对象赋值新值
            BeanUtils.copyProperties(smdmBusinessStaffBaseinfo, oldStaff);
            // BeanUtils.copyProperties copies every matching property, id included, so the
            // incoming id (often null) has just replaced the stored one; restoring it keeps the
            // update aimed at the existing row. Example: stored id 42 and incoming id null leave
            // oldStaff with id null after the copy. This line sets 42 back, and the bean is given
            // 42 so the labels and logs also point at 42.
            oldStaff.setId(oldStaffId);
            //修改老对象
            smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(oldStaff);
            //新id赋值
            smdmBusinessStaffBaseinfo.setId(oldStaffId);
        }

        // Labels are added only after the id is settled. They are appended to whatever label rows
        // the record already has, since this path deletes none.
        insertLableList(smdmBusinessStaffBaseinfo);

        //基础信息操作日志
        String log = StaffBaseinfoLog.logContent(smdmBusinessStaffBaseinfo.getName(), smdmBusinessStaffBaseinfo.getExhibitorNumber());
        SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(smdmBusinessStaffBaseinfo, AudienceConstant.STAFF_INFO_LOG_1, session, log);
        smdmBusinessStaffBaseinfoLogService.save(staffBaseinfoLog);

        // 如果有团队id 则新增一条观众信息于团队中
        if (smdmBusinessStaffBaseinfo.getTeamBusinessId() != null) {
            // The membership takes the team's number and a fresh card number. The team must exist,
            // because getNumber is called on the lookup result without a check.
            SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo = new SmdmTeamBusinessStaffInfo();
            smdmTeamBusinessStaffInfo.setTeamBusinessId(smdmBusinessStaffBaseinfo.getTeamBusinessId());
            smdmTeamBusinessStaffInfo.setStaffInfoId(smdmBusinessStaffBaseinfo.getId());
            SmdmTeamBusiness smdmTeamBusiness = smdmTeamBusinessService.queryObject(smdmBusinessStaffBaseinfo.getTeamBusinessId());
            smdmTeamBusinessStaffInfo.setNumber(smdmTeamBusiness.getNumber());
            String cardNo = smdmCardNoService.getCardNo();
            smdmTeamBusinessStaffInfo.setCardNo(cardNo);
            smdmTeamBusinessStaffInfo.setVisitGroupUserId(smdmBusinessStaffBaseinfo.getVisitGroupUserId());
            // Stamps creator and updater as "userId-name" and sets both times to now.
            supplementBasic(smdmTeamBusinessStaffInfo, session);
            smdmTeamBusinessStaffInfoService.save(smdmTeamBusinessStaffInfo);
        }
        return true;
    }

    /**
     * Bare insert with no labels, logs or team link; returns true when the mapper reports at least
     * one inserted row.
     */
    @Override
    public boolean save(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        int count = smdmBusinessStaffBaseinfoMapper.insertSelective(smdmBusinessStaffBaseinfo);
        return count > 0;
    }

    /**
     * 安装日志
     *
     * @param smdmBusinessStaffBaseinfo
     * @param type
     * @param session
     * @param log
     * @return
     */
    private SmdmBusinessStaffBaseinfoLog staffBaseinfoLog(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo, Integer type, UserSession session, String log) {
        // Builds one operation log for a staff row without saving it. baseinfoId comes from the
        // bean's current id, so call this only after the row has been inserted or when the id is
        // already known. Creator and updater are the operator string; for example, userId 7 and
        // name "ops" give "7-ops". The two timestamps come from separate new Date() calls.
        SmdmBusinessStaffBaseinfoLog logInfo = new SmdmBusinessStaffBaseinfoLog();
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append("-");
        sb.append(session.getName());
        String str = sb.toString();
        logInfo.setBaseinfoId(smdmBusinessStaffBaseinfo.getId());
        logInfo.setContent(log);
        logInfo.setType(type);
        logInfo.setStatus(HiveConstant.STATUS_NORMAL);
        logInfo.setCreateBy(str);
        logInfo.setLastUpdateBy(str);
        logInfo.setCreateTime(new Date());
        logInfo.setLastUpdateTime(new Date());
        return logInfo;
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean update(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo, UserSession session) {
        // Updates one row by id, logs the differences, and replaces all three label sets; returns
        // true only when exactly one row was updated.
        Integer id = smdmBusinessStaffBaseinfo.getId();
        SmdmBusinessStaffBaseinfo oldInfo = smdmBusinessStaffBaseinfoMapper.queryObject(id);
        int count = smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(smdmBusinessStaffBaseinfo);
        // The row is read again after the write, so the diff compares the stored state before and
        // after rather than the partial incoming bean. Audit fields are left out of the
        // comparison.
        SmdmBusinessStaffBaseinfo newInfo = smdmBusinessStaffBaseinfoMapper.queryObject(id);
        // A reflection failure while diffing is printed and swallowed: the update still commits,
        // just without a change log. An empty diff also writes no log.
        try {
            String log = StaffBaseinfoLog.logInfoUpdate(newInfo, oldInfo, new String[]{"createBy", "createTime", "lastUpdateBy", "lastUpdateTime"});
            if (StringUtil.isNotBlank(log)) {
                SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(smdmBusinessStaffBaseinfo, AudienceConstant.STAFF_INFO_LOG_2, session, log);
                smdmBusinessStaffBaseinfoLogService.save(staffBaseinfoLog);
            }
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // Label replacement is delete-then-insert: all existing rows of the three kinds are
        // removed, then the incoming lists are written. A null or empty incoming list therefore
        // leaves that kind with no labels.
        smdmBusinessStaffBaseinfoIndustryService.deleteByStaffBaseInfoId(smdmBusinessStaffBaseinfo.getId());
        smdmBusinessStaffBaseinfoTopicService.deleteByStaffBaseInfoId(smdmBusinessStaffBaseinfo.getId());
        smdmBusinessStaffBaseinfoTradeService.deleteByStaffBaseInfoId(smdmBusinessStaffBaseinfo.getId());
        insertLableList(smdmBusinessStaffBaseinfo);
        return count == 1;
    }

    /**
     * Selective update only, with no log and no label change; returns true when exactly one row
     * matched.
     */
    @Override
    public boolean modify(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        int count = smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(smdmBusinessStaffBaseinfo);
        return count == 1;
    }

    @Override
    public void remove(Integer id) {
        // Deletes only the main row. Its labels, logs and team memberships stay in place, whereas
        // batchRemove also clears logs and memberships.
        smdmBusinessStaffBaseinfoMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmBusinessStaffBaseinfo> selectPageByPageParam(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        // PageHelper applies the page to the next query run on this thread, so the mapper call
        // must follow directly. The total from PageInfo is narrowed to int for PageData.
        PageHelper.startPage(smdmBusinessStaffBaseinfo.getPageNum(), smdmBusinessStaffBaseinfo.getPageSize());
        List<SmdmBusinessStaffBaseinfo> list = smdmBusinessStaffBaseinfoMapper.selectPageByPageParam(smdmBusinessStaffBaseinfo);
        PageInfo<SmdmBusinessStaffBaseinfo> pageInfo = new PageInfo<>(list);
        return new PageData<>(pageInfo.getPageNum(), pageInfo.getPageSize(), (int) pageInfo.getTotal(), list);
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> findStaffInfoById(Integer baseInfoId) {

        // The parameter is matched against the businessId column, so this returns every staff row
        // of one business.
        SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
        SmdmBusinessStaffBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andBusinessIdEqualTo(baseInfoId);
        return smdmBusinessStaffBaseinfoMapper.selectByExample(example);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean batchInsert(List<SmdmBusinessStaffBaseinfo> list, UserSession session, Integer favoriteId, Integer teamBusinessId) {
        List<SmdmBusinessStaffBaseinfoLog> loglist = new ArrayList<>();
        List<SmdmBusinessStaffBaseinfoSpectacleLog> spectacleLoglist = new ArrayList<>();
        List<SmdmFavoriteBusinessStaffBaseinfo> favoritelist = new ArrayList<>();
        List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfolist = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            // 有id说明为更新
            if (info.getId() != null) {
                smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(info);
            } else {
                smdmBusinessStaffBaseinfoMapper.insertSelective(info);
            }
            // Labels are written immediately for each bean, once its save has fixed the id; the
            // other child rows are only collected here and written after the loop.
            insertLableList(info);
            // A creation log is kept only for beans that carry an exhibitor number; beans without
            // one still get the spectacle log below.
            if (StringUtil.isNotBlank(info.getExhibitorNumber())) {

                //基础信息操作日志
                String log = StaffBaseinfoLog.logContent(info.getName(), info.getExhibitorNumber());
                SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(info, AudienceConstant.STAFF_INFO_LOG_1, session, log);
                loglist.add(staffBaseinfoLog);
            }
            //参展经历日志
            SmdmBusinessStaffBaseinfoSpectacleLog spectacleLog = installSpectacleLog(info, session);
            // Every bean gets exactly one spectacle log, whose type is chosen from its exhibitor
            // number and team flag.
            spectacleLoglist.add(spectacleLog);

            // 有收藏集id则绑定到收藏集
            if (favoriteId != null) {
                // The binding uses the bean's id, so the favorite set refers to the saved row; its
                // audit fields are stamped by supplementBasic.
                SmdmFavoriteBusinessStaffBaseinfo favoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
                favoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(info.getId());
                favoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
                supplementBasic(favoriteBusinessStaffBaseinfo, session);
                favoritelist.add(favoriteBusinessStaffBaseinfo);
            }

            // 如果有团队id 则新增一条观众信息于团队中
            if (teamBusinessId != null) {
                // A staff row already in this team is skipped. The continue ends this bean's turn,
                // which loses nothing because the membership is the last step in the loop.
                List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfos = smdmTeamBusinessStaffInfoService.findByTeamIdAndStaffId(teamBusinessId, info.getId());
                if (ArrayUtil.isNotEmpty(teamBusinessStaffInfos)) {
                    continue;
                }
                SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo = new SmdmTeamBusinessStaffInfo();
                smdmTeamBusinessStaffInfo.setStaffInfoId(info.getId());
                smdmTeamBusinessStaffInfo.setTeamBusinessId(teamBusinessId);
                // The team is looked up again for each bean; since teamBusinessId is the same each
                // time, so is the number copied from it.
                SmdmTeamBusiness smdmTeamBusiness = smdmTeamBusinessService.queryObject(teamBusinessId);
                smdmTeamBusinessStaffInfo.setNumber(smdmTeamBusiness.getNumber());
                String cardNo = smdmCardNoService.getCardNo();
                smdmTeamBusinessStaffInfo.setCardNo(cardNo);
                supplementBasic(smdmTeamBusinessStaffInfo, session);
                teamBusinessStaffInfolist.add(smdmTeamBusinessStaffInfo);
            }
        }
        // Writes follow the loop in a fixed order: operation logs, spectacle logs, favorite
        // bindings, then team memberships. An empty list makes no call.
        if (!CollectionUtils.isEmpty(loglist)) {
            smdmBusinessStaffBaseinfoLogService.batchInsert(loglist);
        }
        if (ArrayUtil.isNotEmpty(spectacleLoglist)) {
            smdmBusinessStaffBaseinfoSpectacleLogService.batchInsert(spectacleLoglist);
        }
        if (ArrayUtil.isNotEmpty(favoritelist)) {
            smdmFavoriteBusinessStaffBaseinfoService.favoriteStaffInfoBind(favoritelist);
        }
        if (ArrayUtil.isNotEmpty(teamBusinessStaffInfolist)) {
            smdmTeamBusinessStaffInfoService.batchInsert(teamBusinessStaffInfolist);
        }
        return true;
    }

    /**
     * 新增标签
     *
     * @param info
     */
    private void insertLableList(SmdmBusinessStaffBaseinfo info) {
        
        // Stamps the owner id on every label of each of the three kinds and saves each list in one
        // call; a null or empty list is skipped. The bean must already hold its database id,
        // because that id is copied onto every label as its owner.
        List<SmdmBusinessStaffBaseinfoIndustry> industyLableList = info.getIndustyLableList();
        if (!CollectionUtils.isEmpty(industyLableList)) {
            for (SmdmBusinessStaffBaseinfoIndustry smdmBusinessStaffBaseinfoIndustry : industyLableList) {
                smdmBusinessStaffBaseinfoIndustry.setBaseinfoId(info.getId());
            }
            smdmBusinessStaffBaseinfoIndustryService.saveBaseInfo(industyLableList);
        }
        List<SmdmBusinessStaffBaseinfoTopic> topicLableList = info.getTopicLableList();
        if (!CollectionUtils.isEmpty(topicLableList)) {
            for (SmdmBusinessStaffBaseinfoTopic smdmBusinessStaffBaseinfoTopic : topicLableList) {
                smdmBusinessStaffBaseinfoTopic.setBaseinfoId(info.getId());
            }
            smdmBusinessStaffBaseinfoTopicService.saveBaseInfo(topicLableList);
        }
        List<SmdmBusinessStaffBaseinfoTrade> tradeLableList = info.getTradeLableList();
        if (!CollectionUtils.isEmpty(tradeLableList)) {
            for (SmdmBusinessStaffBaseinfoTrade smdmBusinessStaffBaseinfoTrade : tradeLableList) {
                smdmBusinessStaffBaseinfoTrade.setBaseinfoId(info.getId());
            }
            smdmBusinessStaffBaseinfoTradeService.saveBaseInfo(tradeLableList);
        }

    }

    /**
     * 安装参展日志
     *
     * @param info
     * @param session
     * @return
     */
    private SmdmBusinessStaffBaseinfoSpectacleLog installSpectacleLog(SmdmBusinessStaffBaseinfo info, UserSession session) {
        // Builds one exhibition-experience log for a staff row, using the fixed exhibition name
        // "SIMM机械展" and the edition number and year from HiveConstant. The operator string is
        // built the same way as in staffBaseinfoLog.
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append("-");
        sb.append(session.getName());
        String str = sb.toString();
        //参展经历日志
        SmdmBusinessStaffBaseinfoSpectacleLog spectacleLog = new SmdmBusinessStaffBaseinfoSpectacleLog();
        spectacleLog.setStaffBaseinfoId(info.getId());
        spectacleLog.setExhibitionName("SIMM机械展");
        // The type is chosen in order. A blank exhibitor number gives SPECTAC_LOG_0 whatever the
        // team flag. Otherwise, a team flag equal to STAFF_BASE_INFO gives SPECTAC_LOG_2, and
        // anything else gives SPECTAC_LOG_1.
        if (StringUtil.isBlank(info.getExhibitorNumber())) {
            spectacleLog.setType(AudienceConstant.SPECTAC_LOG_0);
        } else if (info.getTeamAudienceFlag() == AudienceConstant.STAFF_BASE_INFO) {
            spectacleLog.setType(AudienceConstant.SPECTAC_LOG_2);
        } else {
            spectacleLog.setType(AudienceConstant.SPECTAC_LOG_1);
        }
        spectacleLog.setNumbers(HiveConstant.NUMBER);
        spectacleLog.setYear(HiveConstant.YEAR);
        spectacleLog.setCreateBy(str);
        spectacleLog.setLastUpdateBy(str);
        spectacleLog.setCreateTime(new Date());
        spectacleLog.setLastUpdateTime(new Date());
        return spectacleLog;
    }

    @Override
    public Boolean batchSetVip(List<Integer> list, Byte vipStatus, UserSession session) {
        // Sets one VIP value on every listed id in a single update, then reads the same rows back
        // so each log shows the name and VIP value as stored. Only ids that match a row produce a
        // log. Returns true when at least one row changed.
        SmdmBusinessStaffBaseinfo info = new SmdmBusinessStaffBaseinfo();
        info.setIsVip(vipStatus);
        SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
        SmdmBusinessStaffBaseinfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(list);
        int count = smdmBusinessStaffBaseinfoMapper.updateByExampleSelective(info, example);
        // The same example is reused for the read, so the logs cover exactly the rows the update
        // targeted.
        List<SmdmBusinessStaffBaseinfo> infoList = smdmBusinessStaffBaseinfoMapper.selectByExample(example);
        List<SmdmBusinessStaffBaseinfoLog> logs = new ArrayList<>();
        //添加日志
        for (SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo : infoList) {
            String logVip = StaffBaseinfoLog.logVip(smdmBusinessStaffBaseinfo.getName(), smdmBusinessStaffBaseinfo.getIsVip().intValue());
            SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(smdmBusinessStaffBaseinfo, AudienceConstant.STAFF_INFO_LOG_3, session, logVip);
            logs.add(staffBaseinfoLog);
        }
        if (!CollectionUtils.isEmpty(logs)) {
            smdmBusinessStaffBaseinfoLogService.batchInsert(logs);
        }
        if (count > 0) {
            return true;
        }
        return false;
    }

    @Override
    public Boolean batchUpdateFollowInfo(List<Integer> list, Integer followUpId, String followUpName, UserSession session) {
        // Same pattern as batchSetVip, for the follow-up person: one update for all ids, one
        // STAFF_INFO_LOG_5 log per row read back, and true when at least one row changed.
        SmdmBusinessStaffBaseinfo info = new SmdmBusinessStaffBaseinfo();
        info.setFollowUpId(followUpId);
        info.setFollowUpName(followUpName);
        SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
        SmdmBusinessStaffBaseinfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(list);
        int count = smdmBusinessStaffBaseinfoMapper.updateByExampleSelective(info, example);
        List<SmdmBusinessStaffBaseinfo> infoList = smdmBusinessStaffBaseinfoMapper.selectByExample(example);
        List<SmdmBusinessStaffBaseinfoLog> logs = new ArrayList<>();
        //添加日志
        for (SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo : infoList) {
            String log = StaffBaseinfoLog.logFollow(smdmBusinessStaffBaseinfo.getName(), smdmBusinessStaffBaseinfo.getFollowUpName());
            SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(smdmBusinessStaffBaseinfo, AudienceConstant.STAFF_INFO_LOG_5, session, log);
            logs.add(staffBaseinfoLog);
        }
        if (!CollectionUtils.isEmpty(logs)) {
            smdmBusinessStaffBaseinfoLogService.batchInsert(logs);
        }
        if (count > 0) {
            return true;
        }
        return false;
    }

    @Override
    @Transactional
    public Boolean setVip(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo, UserSession session) {
        // The log is built from the incoming bean, so the caller must fill in the name and a
        // non-null isVip. The log is saved before the update and rolls back with it on an
        // exception, but it stays when zero rows match and false is returned.
        String logVip = StaffBaseinfoLog.logVip(smdmBusinessStaffBaseinfo.getName(), smdmBusinessStaffBaseinfo.getIsVip().intValue());
        SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(smdmBusinessStaffBaseinfo, AudienceConstant.STAFF_INFO_LOG_3, session, logVip);
        smdmBusinessStaffBaseinfoLogService.save(staffBaseinfoLog);
        return smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(smdmBusinessStaffBaseinfo) == 1;
    }

    @Override
    public Boolean updateFollowInfo(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo, UserSession session) {
        // Same order as setVip, for the follow-up name: the log comes from the incoming bean
        // first, then the update runs, and the result is true only for exactly one row.
        String log = StaffBaseinfoLog.logFollow(smdmBusinessStaffBaseinfo.getName(), smdmBusinessStaffBaseinfo.getFollowUpName());
        SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(smdmBusinessStaffBaseinfo, AudienceConstant.STAFF_INFO_LOG_5, session, log);
        smdmBusinessStaffBaseinfoLogService.save(staffBaseinfoLog);
        return smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(smdmBusinessStaffBaseinfo) == 1;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> queryInfoList(SmdmBusinessStaffBaseinfo info) {
        // The bean is both the filter and the holder of the normalized values, so this call
        // changes the caller's object.
        fillQueryParam(info);
        return smdmBusinessStaffBaseinfoMapper.selectByStaffBaseInfo(info);
    }

    private void fillQueryParam(SmdmBusinessStaffBaseinfo staffBaseInfo) {
        // Prepares a query bean in place: each end bound that is present is replaced by the result
        // of DateUtil.to24Hour applied to it, and null bounds stay null.
        Date endDate = staffBaseInfo.getEndDate();
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
            staffBaseInfo.setEndDate(endDate);
        }
        Date endLastUpdateTime = staffBaseInfo.getEndLastUpdateTime();
        if (endLastUpdateTime != null) {
            endLastUpdateTime = DateUtil.to24Hour(endLastUpdateTime);
            staffBaseInfo.setEndLastUpdateTime(endLastUpdateTime);
        }
        // The three label lists are overwritten with what the bean's queryIndustrys, queryTopics
        // and queryTrades return, replacing any lists it held.
        staffBaseInfo.setIndustyLableList(staffBaseInfo.queryIndustrys());
        staffBaseInfo.setTopicLableList(staffBaseInfo.queryTopics());
        staffBaseInfo.setTradeLableList(staffBaseInfo.queryTrades());
    }

    @Override
    @Transactional
    public void batchRemove(Integer[] ids) {
        // Deletes the listed rows in one statement, then clears each id's operation logs and team
        // memberships one id at a time; label and spectacle-log rows are not touched here.
        SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
        SmdmBusinessStaffBaseinfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(Arrays.asList(ids));
        smdmBusinessStaffBaseinfoMapper.deleteByExample(example);
        //删除日志及团队观众关联
        for (Integer id : ids) {
            smdmBusinessStaffBaseinfoLogService.deleteByBaseinfoId(id);
            smdmTeamBusinessStaffInfoService.deleteByBaseinfoId(id);
        }
    }

    @Override
    @Transactional
    public void batchSetTeamInfo(List<SmdmBusinessStaffBaseinfo> list, UserSession session) {

        // Applies team settings row by row, passes the distinct business and department ids to the
        // company and department services, then logs each change. Ids are deduplicated using
        // comma-terminated strings.
        StringBuffer businessIds = new StringBuffer();
        StringBuffer departmentIds = new StringBuffer();
        for (SmdmBusinessStaffBaseinfo info : list) {
            Integer businessId = info.getBusinessId();
            // The duplicate check wraps both sides in commas so it matches whole ids only.
            // Example: after ids 5 and 12 the buffer is "5,12,". For 12, the check looks for
            // ",12," in ",5,12," and finds it, so nothing is added. For 2, it looks for ",2," and
            // finds nothing, so the buffer becomes "5,12,2,". A null id is appended as the text
            // null.
            Integer departmentId = info.getDepartmentId();
            // 逗号分隔拼接id并去重
            if (("," + businessIds).indexOf("," + businessId + ",") < 0) {
                businessIds.append(businessId).append(",");
            }
            if (("," + departmentIds).indexOf("," + departmentId + ",") < 0) {
                departmentIds.append(departmentId).append(",");
            }
            // Each row is written as given, before any id string is passed on.
            smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(info);
        }
        // Both services receive the strings with their trailing comma, for example "5,12,2,".
        smdmBusinessDepartmentService.batchSetTeamDepartment(departmentIds.toString());
        smdmBusinessBaseInfoService.batchSetTeamCompany(businessIds.toString());
        List<SmdmBusinessStaffBaseinfoLog> logs = new ArrayList<>();
        //添加日志
        for (SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo : list) {
            // The log text uses the incoming name and team flag, not values read back from the
            // table.
            String log = StaffBaseinfoLog.logTeam(smdmBusinessStaffBaseinfo.getName(), smdmBusinessStaffBaseinfo.getTeamAudienceFlag());
            SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(smdmBusinessStaffBaseinfo, AudienceConstant.STAFF_INFO_LOG_6, session, log);
            logs.add(staffBaseinfoLog);
        }
        if (!CollectionUtils.isEmpty(logs)) {
            smdmBusinessStaffBaseinfoLogService.batchInsert(logs);
        }
    }

    @Override
    @Transactional
    public void setPrimaryInfo(Integer id, Integer primaryContact, UserSession session) {
        // Makes one staff row a primary contact of the given kind, first demoting the holders that
        // kind would clash with, and logs every demotion as STAFF_INFO_LOG_4. The target row is
        // read once up front, so its department and business ids drive the searches. The final
        // write always sets the target's value, even for kinds that match none of the three
        // branches.
        List<SmdmBusinessStaffBaseinfoLog> logs = new ArrayList<>();
        SmdmBusinessStaffBaseinfo info = smdmBusinessStaffBaseinfoMapper.selectByPrimaryKey(id);
        Integer departmentId = info.getDepartmentId();
        Integer businessId = info.getBusinessId();
        //设置部门负责人，将该部门负责人重置为部门内部员工
        if (AudienceConstant.PRIMART_CONTACT_D == primaryContact) {
            // Department mode: every row in the target's department that is not already
            // PRIMART_CONTACT is reset to it, the target included. Example: department 3 holds A
            // with PRIMART_CONTACT_D, B with PRIMART_CONTACT, and the target T. Only A is updated
            // and logged, then T is set to PRIMART_CONTACT_D at the end.
            SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
            SmdmBusinessStaffBaseinfoExample.Criteria createCriteria = example.createCriteria();
            createCriteria.andDepartmentIdEqualTo(departmentId);
            List<SmdmBusinessStaffBaseinfo> list = smdmBusinessStaffBaseinfoMapper.selectByExample(example);
            for (SmdmBusinessStaffBaseinfo staffInfo : list) {
                if (staffInfo.getPrimaryContact() != AudienceConstant.PRIMART_CONTACT) {
                    staffInfo.setPrimaryContact(AudienceConstant.PRIMART_CONTACT);
                    //添加日志
                    smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(staffInfo);
                    String log = StaffBaseinfoLog.logPrimary(staffInfo.getName(), AudienceConstant.PRIMART_CONTACT, primaryContact);
                    SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(staffInfo, AudienceConstant.STAFF_INFO_LOG_4, session, log);
                    logs.add(staffBaseinfoLog);
                }
            }
        }
        //设置企业负责人，将该企业负责人重置为普通员工
        if (AudienceConstant.PRIMART_CONTACT_C == primaryContact) {
            // Company mode: across the whole business, only rows holding exactly PRIMART_CONTACT_C
            // are reset; department heads and dual holders keep their values.
            SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
            SmdmBusinessStaffBaseinfoExample.Criteria createCriteria = example.createCriteria();
            createCriteria.andBusinessIdEqualTo(businessId);
            List<SmdmBusinessStaffBaseinfo> list = smdmBusinessStaffBaseinfoMapper.selectByExample(example);
            for (SmdmBusinessStaffBaseinfo staffInfo : list) {
                if (staffInfo.getPrimaryContact() == AudienceConstant.PRIMART_CONTACT_C) {
                    staffInfo.setPrimaryContact(AudienceConstant.PRIMART_CONTACT);
                    //添加日志
                    smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(staffInfo);
                    String log = StaffBaseinfoLog.logPrimary(staffInfo.getName(), AudienceConstant.PRIMART_CONTACT, primaryContact);
                    SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(staffInfo, AudienceConstant.STAFF_INFO_LOG_4, session, log);
                    logs.add(staffBaseinfoLog);
                }
            }
        }
        // 设置双重负责人 将该部门内部负责人以及该企业内部负责人重置为员工
        if (AudienceConstant.PRIMART_CONTACT_D_C == primaryContact) {
            // 将企业负责人重置为普通员工
            SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
            // Dual mode runs two passes. In the first, business rows holding PRIMART_CONTACT_C or
            // PRIMART_CONTACT_D_C are reset and logged as a company change.
            SmdmBusinessStaffBaseinfoExample.Criteria createCriteria = example.createCriteria();
            createCriteria.andBusinessIdEqualTo(businessId);
            List<SmdmBusinessStaffBaseinfo> list = smdmBusinessStaffBaseinfoMapper.selectByExample(example);
            for (SmdmBusinessStaffBaseinfo staffInfo : list) {
                if ((staffInfo.getPrimaryContact() == AudienceConstant.PRIMART_CONTACT_C)
                        || (staffInfo.getPrimaryContact() == AudienceConstant.PRIMART_CONTACT_D_C)) {
                    staffInfo.setPrimaryContact(AudienceConstant.PRIMART_CONTACT);
                    //添加日志
                    smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(staffInfo);
                    String log = StaffBaseinfoLog.logPrimary(staffInfo.getName(), AudienceConstant.PRIMART_CONTACT, AudienceConstant.PRIMART_CONTACT_C);
                    SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(staffInfo, AudienceConstant.STAFF_INFO_LOG_4, session, log);
                    logs.add(staffBaseinfoLog);
                }
            }
            // The second pass reads the department again after the first pass has written, so rows
            // already reset there are skipped. The remaining rows not at PRIMART_CONTACT are reset
            // and logged as a department change.
            SmdmBusinessStaffBaseinfoExample exampleD = new SmdmBusinessStaffBaseinfoExample();
            SmdmBusinessStaffBaseinfoExample.Criteria createCriteriaD = exampleD.createCriteria();
            createCriteriaD.andDepartmentIdEqualTo(departmentId);
            List<SmdmBusinessStaffBaseinfo> listD = smdmBusinessStaffBaseinfoMapper.selectByExample(exampleD);
            // 将部门内部负责人重置为普通员工
            for (SmdmBusinessStaffBaseinfo staffInfo : listD) {
                if (staffInfo.getPrimaryContact() != AudienceConstant.PRIMART_CONTACT) {
                    staffInfo.setPrimaryContact(AudienceConstant.PRIMART_CONTACT);
                    //添加日志
                    smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(staffInfo);
                    String log = StaffBaseinfoLog.logPrimary(staffInfo.getName(), AudienceConstant.PRIMART_CONTACT, AudienceConstant.PRIMART_CONTACT_D);
                    SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(staffInfo, AudienceConstant.STAFF_INFO_LOG_4, session, log);
                    logs.add(staffBaseinfoLog);
                }
            }
        }

        // The target's in-memory copy was read before any demotion, so this write sets its final
        // value even if a pass above reset it. The logs are inserted only after all updates.
        info.setPrimaryContact(primaryContact);
        smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(info);
        if (!CollectionUtils.isEmpty(logs)) {
            smdmBusinessStaffBaseinfoLogService.batchInsert(logs);
        }

    }

    @Override
    @Transactional
    public void batchNoSetTeamInfo(List<SmdmBusinessStaffBaseinfo> list, UserSession session) {
        // Like batchSetTeamInfo without the department and company calls: each row is updated as
        // given, then one STAFF_INFO_LOG_6 log per row is written in a batch.
        for (SmdmBusinessStaffBaseinfo info : list) {
            smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(info);
        }
        List<SmdmBusinessStaffBaseinfoLog> logs = new ArrayList<>();
        //添加日志
        for (SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo : list) {
            String log = StaffBaseinfoLog.logTeam(smdmBusinessStaffBaseinfo.getName(), smdmBusinessStaffBaseinfo.getTeamAudienceFlag());
            SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(smdmBusinessStaffBaseinfo, AudienceConstant.STAFF_INFO_LOG_6, session, log);
            logs.add(staffBaseinfoLog);
        }
        if (!CollectionUtils.isEmpty(logs)) {
            smdmBusinessStaffBaseinfoLogService.batchInsert(logs);
        }

    }

    @Override
    public SmdmBusinessStaffBaseinfo findStaffInfoByMobile(String mobile) {
        // A blank mobile returns null without querying. Otherwise only rows with enabled status
        // count, and the first of several matches is returned.
        if (StringUtil.isBlank(mobile)) {
            return null;
        }
        SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
        SmdmBusinessStaffBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andMobileEqualTo(mobile);
        criteria.andStatutsEqualTo(HiveConstant.ENABLE);
        List<SmdmBusinessStaffBaseinfo> list = smdmBusinessStaffBaseinfoMapper.selectByExample(example);
        if (ArrayUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public SmdmBusinessStaffBaseinfo findStaffInfoByMobileAndBusinessId(String mobile, Integer businessId) {
        // There is no status filter here, unlike findStaffInfoByMobile; with several matches, the
        // first one the mapper returns wins.
        SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
        SmdmBusinessStaffBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andMobileEqualTo(mobile);
        criteria.andBusinessIdEqualTo(businessId);
        List<SmdmBusinessStaffBaseinfo> list = smdmBusinessStaffBaseinfoMapper.selectByExample(example);
        if (ArrayUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    @Transactional
    public void transferDataToStaff(List<SmdmBusinessStaffBaseinfo> list, UserSession session, List<SmdmPreStaffBaseInfo> preList) {
        // Moves pre-staff data into staff rows. For each bean the change log is built before
        // saveOrUpdate, because the diff reads the stored row and must see it before it is
        // overwritten. The logs are written in one batch, then the given pre-staff rows are
        // updated as the caller prepared them.
        List<SmdmBusinessStaffBaseinfoLog> loglist = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            loglist.addAll(installStaffLog(info, session));
            this.saveOrUpdate(info);
        }
        if (!CollectionUtils.isEmpty(loglist)) {
            smdmBusinessStaffBaseinfoLogService.batchInsert(loglist);
        }
        //将preStaff数据更改为转化状态
        if (ArrayUtil.isNotEmpty(preList)) {
            smdmPreStaffBaseInfoService.batchUpdate(preList);
        }
    }

    @Override
    public Boolean audienceToStaff(SmdmAudienceBaseinfo smdmAudienceBaseinfo, SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo, UserSession session) {

        // Converts one audience record into a staff row, building the log before the save for the
        // same reason as transferDataToStaff. After the save the staff id is known, and the
        // audience data is re-pointed. Spectacle logs are merged, contact logs moved and the
        // audience row updated. Then the audience's favorite entries are disabled and the staff
        // row's enabled. Returns the audience update result, not the staff save result.
        List<SmdmBusinessStaffBaseinfoLog> loglist = installStaffLog(smdmBusinessStaffBaseinfo, session);

        this.saveOrUpdate(smdmBusinessStaffBaseinfo);

        Integer audienceInfoId = smdmAudienceBaseinfo.getId();
        Integer staffBaseinfoId = smdmBusinessStaffBaseinfo.getId();

        // smdm_business_staff_baseinfo_spectacle_log表添加数据
        List<SmdmBusinessStaffBaseinfoSpectacleLog> staffLogList = this.installSpectacleLog(audienceInfoId, staffBaseinfoId);
        //smdm_contact_log修改业务状态
        List<SmdmContactLog> smdmContactLogList = this.installUpdateContactLog(audienceInfoId, staffBaseinfoId);

        // smdm_audience更新对象并返回更新成功信息
        Boolean result = audienceBaseinfoService.update(smdmAudienceBaseinfo);

        // Child writes happen only after the audience update call; empty lists are skipped.
        if (!CollectionUtils.isEmpty(loglist)) {
            smdmBusinessStaffBaseinfoLogService.batchInsert(loglist);
        }

        if (!CollectionUtils.isEmpty(staffLogList)) {
            smdmBusinessStaffBaseinfoSpectacleLogService.batchInsert(staffLogList);
        }
        if (!CollectionUtils.isEmpty(smdmContactLogList)) {
            smdmContactLogService.batchUpdate(smdmContactLogList);

        }
        // Favorite entries are addressed by base-info id together with a type: the audience's
        // entries (STAFF_INFO_TYPE_2) are disabled and the staff row's entries (STAFF_INFO_TYPE_1)
        // are enabled.
        favoriteBusinessStaffBaseinfoService.updateStatusByBaseInfoId(audienceInfoId, AudienceConstant.STAFF_INFO_TYPE_2, HiveConstant.DISABLED);
        favoriteBusinessStaffBaseinfoService.updateStatusByBaseInfoId(staffBaseinfoId, AudienceConstant.STAFF_INFO_TYPE_1, HiveConstant.ENABLE);
        return result;
    }

    @Override
    public Integer saveOrUpdate(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        // Chooses update or insert depending on whether the bean has an id, and returns the
        // affected-row count, not the id; after an insert, callers read the id from the bean.
        Integer id = smdmBusinessStaffBaseinfo.getId();
        if (id != null) {
            return smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(smdmBusinessStaffBaseinfo);
        }
        return smdmBusinessStaffBaseinfoMapper.insertSelective(smdmBusinessStaffBaseinfo);
    }

    @Override
    public List<SmdmTeamBusinessStaffInfoExcelVO> findNotSendCardStaffInfo(Integer type) {
        // Rows are selected by the current edition number from HiveConstant and the given type,
        // then each is copied property by property into an Excel row bean.
        List<SmdmBusinessStaffBaseinfo> staffBaseinfos = smdmBusinessStaffBaseinfoMapper.findNotSendCardStaffInfo(HiveConstant.NUMBER, type);
        List<SmdmTeamBusinessStaffInfoExcelVO> excelBOS = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo staffBaseinfo : staffBaseinfos) {
            SmdmTeamBusinessStaffInfoExcelVO excelBO = new SmdmTeamBusinessStaffInfoExcelVO();
            BeanUtils.copyProperties(staffBaseinfo, excelBO);
            excelBOS.add(excelBO);
        }
        return excelBOS;
    }

    /**
     * 构造观众基础日志
     *
     * @param smdmBusinessStaffBaseinfo
     * @param session
     * @return
     */
    private List<SmdmBusinessStaffBaseinfoLog> installStaffLog(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo, UserSession session) {
        // Builds zero, one or two logs for a bean about to be saved. For a bean with an id, the
        // listed display fields are diffed against the stored row; a reflection error is printed
        // and produces no change log. Independently, a bean whose sourceId equals PRE_SOURCE_ID_1
        // gets a STAFF_INFO_LOG_7 entry built from its business name.
        List<SmdmBusinessStaffBaseinfoLog> loglist = new ArrayList<>();

        Integer id = smdmBusinessStaffBaseinfo.getId();
        if (id != null) {
            SmdmBusinessStaffBaseinfo oldInfo = smdmBusinessStaffBaseinfoMapper.queryObject(id);
            try {
                // Only these fields take part in the diff, so changes to any other column leave no
                // log from this path.
                String[] field = {"name", "businessName", "departmentName", "positionName", "address", "email",
                        "sourceName", "followUpName", "countryName", "provinceName", "cityName", "areaName", "telphone"};
                String log = StaffBaseinfoLog.logInfoUpdate(smdmBusinessStaffBaseinfo, oldInfo, field);
                if (StringUtil.isNotBlank(log)) {
                    SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(smdmBusinessStaffBaseinfo, AudienceConstant.STAFF_INFO_LOG_2, session, log);
                    loglist.add(staffBaseinfoLog);
                }
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // This check does not depend on the id branch above, so a bean without an id can still get
        // this log.
        if (smdmBusinessStaffBaseinfo.getSourceId() == AudienceConstant.PRE_SOURCE_ID_1) {
            //基础信息操作日志
            String log = StaffBaseinfoLog.logBusinessName(smdmBusinessStaffBaseinfo);
            SmdmBusinessStaffBaseinfoLog staffBaseinfoLog = staffBaseinfoLog(smdmBusinessStaffBaseinfo, AudienceConstant.STAFF_INFO_LOG_7, session, log);
            loglist.add(staffBaseinfoLog);
        }
        return loglist;
    }

    private List<SmdmBusinessStaffBaseinfoSpectacleLog> installSpectacleLog(Integer audienceInfoId, Integer staffBaseinfoId) {
        // Builds the staff-side copies of an audience's exhibition history without writing them.
        // If the staff row has no records, every audience record is copied; otherwise only records
        // with no match are copied, per the rule below. Example: the audience holds (expo A, 3)
        // and (expo B, 4) and the staff holds (expo A, 3), so only (expo B, 4) is returned. Each
        // copy gets the staff id as its owner.
        List<SmdmBusinessStaffBaseinfoSpectacleLog> staffLogList = new ArrayList<>();

        List<SmdmAudienceBaseinfoSpectacleLog> audienceBaseinfoSpectacleLogList = smdmAudienceBaseinfoSpectacleLogService.queryList(audienceInfoId);
        List<SmdmBusinessStaffBaseinfoSpectacleLog> staffBaseinfoSpectacleLogList = smdmBusinessStaffBaseinfoSpectacleLogService.queryList(staffBaseinfoId);
        if (!CollectionUtils.isEmpty(audienceBaseinfoSpectacleLogList)) {
            // With no staff history there is nothing to match against, so all audience records are
            // copied straight over.
            if (CollectionUtils.isEmpty(staffBaseinfoSpectacleLogList)) {
                for (SmdmAudienceBaseinfoSpectacleLog log : audienceBaseinfoSpectacleLogList) {
                    SmdmBusinessStaffBaseinfoSpectacleLog l = new SmdmBusinessStaffBaseinfoSpectacleLog();
                    BeanHelper.copyProperties(log, l);
                    l.setStaffBaseinfoId(staffBaseinfoId);
                    staffLogList.add(l);
                }
            } else {
                // When both sides have records, each audience record is compared with the staff
                // records on exhibition name and numbers. An audience record is copied once, and
                // only if no staff record matches it.
                for (SmdmAudienceBaseinfoSpectacleLog log : audienceBaseinfoSpectacleLogList) {
                    boolean matched = false;
                    for (SmdmBusinessStaffBaseinfoSpectacleLog staffLog : staffBaseinfoSpectacleLogList) {
                        if (log.getExhibitionName().equals(staffLog.getExhibitionName()) && log.getNumbers().equals(staffLog.getNumbers())) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        continue;
                    }
                    SmdmBusinessStaffBaseinfoSpectacleLog l = new SmdmBusinessStaffBaseinfoSpectacleLog();
                    BeanHelper.copyProperties(log, l);
                    l.setStaffBaseinfoId(staffBaseinfoId);
                    staffLogList.add(l);
                }
            }
        }
        return staffLogList;
    }


    private List<SmdmContactLog> installUpdateContactLog(Integer audienceInfoId, Integer staffBaseinfoId) {
        // Finds the contact logs filed under the audience id with type CONTACT_TASK_TYPE_2 and
        // rewrites each one in memory to the staff id and CONTACT_TASK_TYPE_1. The returned list
        // is the query result itself, with its entries already changed and ready for batchUpdate;
        // nothing is written here.
        List<SmdmContactLog> logList = new ArrayList<>();
        SmdmContactLog smdmContactLog = new SmdmContactLog();
        smdmContactLog.setStaffId(audienceInfoId);
        smdmContactLog.setType(ContactConstant.CONTACT_TASK_TYPE_2);
        List<SmdmContactLog> smdmContactLogList = smdmContactLogService.queryList(smdmContactLog);
        if (!CollectionUtils.isEmpty(smdmContactLogList)) {
            for (SmdmContactLog log : smdmContactLogList) {
                log.setStaffId(staffBaseinfoId);
                log.setType(ContactConstant.CONTACT_TASK_TYPE_1);
                logList.add(log);
            }
        }
        return smdmContactLogList;
    }

    @Override
    public Integer listStaffInfoCondition(Integer teamAudienceFlag) {
        // Counts rows with normal status, optionally limited to one team flag; a null flag counts
        // across all flags.
        SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
        SmdmBusinessStaffBaseinfoExample.Criteria createCriteria = example.createCriteria();
        if (teamAudienceFlag != null) {
            createCriteria.andTeamAudienceFlagEqualTo(teamAudienceFlag);
        }
        createCriteria.andStatutsEqualTo(HiveConstant.STATUS_NORMAL);
        return smdmBusinessStaffBaseinfoMapper.countByExample(example);
    }

    @Override
    public Integer listAddStaffInfoToDay() {
        // A null total from the mapper becomes 0, here and in the weekly count below.
        Integer total = smdmBusinessStaffBaseinfoMapper.listAddStaffInfoToDay();
        return total == null ? 0 : total;
    }

    @Override
    public Integer listAddStaffInfoToWeekCondition(Integer teamAudienceFlag) {
        Integer total = smdmBusinessStaffBaseinfoMapper.listAddStaffInfoToWeekCondition(teamAudienceFlag);
        return total == null ? 0 : total;
    }

    @Override
    public Integer listStaffInfoTotal(Date startDate, Date endDate, Integer teamAudienceFlag) {
        // Passed straight through; unlike the two counts above, a null result is returned as is.
        return smdmBusinessStaffBaseinfoMapper.listStaffInfoTotal(startDate, endDate, teamAudienceFlag);
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> groupAreaTotal(Date startDate, Date endDate, Integer teamAudienceFlag) {
        // Returns the mapper's country groups plus one row named "未知" for rows with no country.
        // Example: 100 rows in range, 80 of them with a country, give an unknown row of 20. The
        // three queries run separately with the same arguments.
        Integer totals = smdmBusinessStaffBaseinfoMapper.listStaffInfoTotal(startDate, endDate, teamAudienceFlag);
        Integer total = smdmBusinessStaffBaseinfoMapper.listStaffInfoHasCountryTotal(startDate, endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> groupTotal = smdmBusinessStaffBaseinfoMapper.groupAreaTotal(startDate, endDate, teamAudienceFlag);
        SmdmBusinessStaffBaseinfo info = new SmdmBusinessStaffBaseinfo();
        info.setTotal(totals - total);
        info.setCountryName("未知");
        groupTotal.add(info);
        return groupTotal;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> groupSexTotal(Date startDate, Date endDate, Integer teamAudienceFlag) {
        // Same scheme for sex: the "未知" row holds all rows in range minus those with a sex value.
        Integer totals = smdmBusinessStaffBaseinfoMapper.listStaffInfoTotal(startDate, endDate, teamAudienceFlag);
        Integer total = smdmBusinessStaffBaseinfoMapper.listStaffInfoHasSexTotal(startDate, endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> groupTotal = smdmBusinessStaffBaseinfoMapper.groupSexTotal(startDate, endDate, teamAudienceFlag);
        SmdmBusinessStaffBaseinfo info = new SmdmBusinessStaffBaseinfo();
        info.setTotal(totals - total);
        info.setSexName("未知");
        groupTotal.add(info);
        return groupTotal;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> groupCountryIndex(Date startDate, Date endDate, Integer teamAudienceFlag) {
        // The appended "其它" row holds rows that have a country but fall outside the returned
        // groups. Example: 80 rows with a country and groups summing to 65 give 15. Every group
        // must carry a non-null total, since the sum unboxes each one.
        Integer total = smdmBusinessStaffBaseinfoMapper.listStaffInfoHasCountryTotal(startDate, endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> groupTotal = smdmBusinessStaffBaseinfoMapper.groupCountryIndex(startDate, endDate, teamAudienceFlag);
        int sectionTotal = groupTotal.stream().mapToInt(SmdmBusinessStaffBaseinfo::getTotal).sum();
        SmdmBusinessStaffBaseinfo info = new SmdmBusinessStaffBaseinfo();
        info.setTotal(total - sectionTotal);
        info.setCountryName("其它");
        groupTotal.add(info);
        return groupTotal;
    }


    @Override
    public List<SmdmBusinessStaffBaseinfo> groupCountry(Date startDate, Date endDate, Integer teamAudienceFlag) {
        // Same unknown-row scheme as groupAreaTotal, using the mapper's groupCountry result as the
        // groups.
        Integer totals = smdmBusinessStaffBaseinfoMapper.listStaffInfoTotal(startDate, endDate, teamAudienceFlag);
        Integer total = smdmBusinessStaffBaseinfoMapper.listStaffInfoHasCountryTotal(startDate, endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> groupTotal = smdmBusinessStaffBaseinfoMapper.groupCountry(startDate, endDate, teamAudienceFlag);
        SmdmBusinessStaffBaseinfo info = new SmdmBusinessStaffBaseinfo();
        info.setTotal(totals - total);
        info.setCountryName("未知");
        groupTotal.add(info);
        return groupTotal;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> groupProvinceIndex(Date startDate, Date endDate, Integer teamAudienceFlag) {
        // Province version of groupCountryIndex: the "其它" row is the rows with a province minus
        // the sum of the listed groups.
        Integer total = smdmBusinessStaffBaseinfoMapper.listStaffInfoHasProvinceTotal(startDate, endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> groupTotal = smdmBusinessStaffBaseinfoMapper.groupProvinceIndex(startDate, endDate, teamAudienceFlag);
        int sectionTotal = groupTotal.stream().mapToInt(SmdmBusinessStaffBaseinfo::getTotal).sum();
        SmdmBusinessStaffBaseinfo info = new SmdmBusinessStaffBaseinfo();
        info.setTotal(total - sectionTotal);
        info.setProvinceName("其它");
        groupTotal.add(info);
        return groupTotal;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> groupProvince(Date startDate, Date endDate, Integer teamAudienceFlag) {
        // Province version of the unknown-row scheme: all rows in range minus those with a
        // province.
        Integer totals = smdmBusinessStaffBaseinfoMapper.listStaffInfoTotal(startDate, endDate, teamAudienceFlag);
        Integer total = smdmBusinessStaffBaseinfoMapper.listStaffInfoHasProvinceTotal(startDate, endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> groupTotal = smdmBusinessStaffBaseinfoMapper.groupProvince(startDate, endDate, teamAudienceFlag);
        SmdmBusinessStaffBaseinfo info = new SmdmBusinessStaffBaseinfo();
        info.setTotal(totals - total);
        info.setProvinceName("未知");
        groupTotal.add(info);
        return groupTotal;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> groupPosition(Date startDate, Date endDate, Integer teamAudienceFlag) {
        // Position version: the "未知" row is all rows in range minus those with a position.
        Integer totals = smdmBusinessStaffBaseinfoMapper.listStaffInfoTotal(startDate, endDate, teamAudienceFlag);
        Integer total = smdmBusinessStaffBaseinfoMapper.listStaffInfoHasPositionTotal(startDate, endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> groupTotal = smdmBusinessStaffBaseinfoMapper.groupPosition(startDate, endDate, teamAudienceFlag);
        SmdmBusinessStaffBaseinfo info = new SmdmBusinessStaffBaseinfo();
        info.setTotal(totals - total);
        info.setPositionName("未知");
        groupTotal.add(info);
        return groupTotal;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> groupPositionIndex(Date startDate, Date endDate, Integer teamAudienceFlag) {
        // Position version of the "其它" row: rows with a position that the returned groups do not
        // cover.
        Integer total = smdmBusinessStaffBaseinfoMapper.listStaffInfoHasPositionTotal(startDate, endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> groupTotal = smdmBusinessStaffBaseinfoMapper.groupPositionIndex(startDate, endDate, teamAudienceFlag);
        int sectionTotal = groupTotal.stream().mapToInt(SmdmBusinessStaffBaseinfo::getTotal).sum();
        SmdmBusinessStaffBaseinfo info = new SmdmBusinessStaffBaseinfo();
        info.setTotal(total - sectionTotal);
        info.setPositionName("其它");
        groupTotal.add(info);
        return groupTotal;
    }

    @Override
    public PageData quickQuery(QuickQueryVO vo) {
        // The page request travels inside PageParam, and the page number, size and total are read
        // back from it after the query, so the mapper call must come first. Each row is converted
        // to a view object, with mobile and email masked by NumberUtil.
        PageParam<QuickQueryVO> pageParam = new PageParam<>(vo, vo.getPageNum(), vo.getPageSize());
        List<SmdmBusinessStaffBaseinfo> smdmBusinessStaffBaseinfos = smdmBusinessStaffBaseinfoMapper.quickQuery(pageParam);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        if (ArrayUtil.isNotEmpty(smdmBusinessStaffBaseinfos)) {
            for (SmdmBusinessStaffBaseinfo info : smdmBusinessStaffBaseinfos) {
                BusinessStaffBaseinfoVO baseinfoVO = new BusinessStaffBaseinfoVO();
                baseinfoVO.conversion(info);
                baseinfoVO.setMobile(NumberUtil.hiddenMobile(info.getMobile()));
                baseinfoVO.setEmail(NumberUtil.hiddenEmail(info.getEmail()));
                vos.add(baseinfoVO);
            }
        }
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), vos);
    }

    @Override
    public SmdmBusinessStaffBaseinfo findInfoByMobileAndNotId(String mobile, Integer id) {
        // Finds another row using the same mobile, ignoring the row with the given id; returns the
        // first match or null.
        SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
        SmdmBusinessStaffBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andMobileEqualTo(mobile);
        criteria.andIdNotEqualTo(id);
        List<SmdmBusinessStaffBaseinfo> list = smdmBusinessStaffBaseinfoMapper.selectByExample(example);
        if (ArrayUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 公用对象基础属性
     *
     * @param bean
     * @param session
     */
    protected void supplementBasic(BaseBean bean, UserSession session) {
        // Stamps audit fields on any BaseBean with the same "userId-name" string used in the logs;
        // the two times come from separate new Date() calls.
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append("-");
        sb.append(session.getName());
        String str = sb.toString();
        bean.setCreateBy(str);
        bean.setLastUpdateBy(str);
        bean.setCreateTime(new Date());
        bean.setLastUpdateTime(new Date());
    }

    @Override
    @Transactional
    public Boolean audienceBatchToStaff(List<SmdmAudienceBaseinfo> audienceList, List<SmdmBusinessStaffBaseinfo> staffInfoList, UserSession session) {
        // Batch form of audienceToStaff. Each staff bean names its audience through
        // getAudienceBaseInfoId. For each bean, the log is built before the save, then its
        // spectacle and contact changes are gathered and its favorite entries enabled. After the
        // loop, the audience rows are updated, the gathered rows written, and the favorite entries
        // of every audience in audienceList disabled. Returns true unless an exception rolls it
        // all back.
        List<SmdmBusinessStaffBaseinfoLog> loglist = new ArrayList<>();
        List<SmdmBusinessStaffBaseinfoSpectacleLog> spectacleLogList = new ArrayList<>();
        List<SmdmContactLog> smdmContactLogList = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : staffInfoList) {
            loglist.addAll(installStaffLog(info, session));
            this.saveOrUpdate(info);
            Integer audienceInfoId = info.getAudienceBaseInfoId();
            Integer staffBaseinfoId = info.getId();
            spectacleLogList.addAll(this.installSpectacleLog(audienceInfoId, staffBaseinfoId));
            smdmContactLogList.addAll(installUpdateContactLog(audienceInfoId, staffBaseinfoId));
            // The favorite switch is skipped for a bean whose id is still null after the save.
            if (info.getId() != null)
                favoriteBusinessStaffBaseinfoService.updateStatusByBaseInfoId(info.getId(), AudienceConstant.STAFF_INFO_TYPE_1, HiveConstant.ENABLE);
        }
        audienceBaseinfoService.batchUpdate(audienceList);
        if (!CollectionUtils.isEmpty(loglist)) {
            smdmBusinessStaffBaseinfoLogService.batchInsert(loglist);
        }

        if (!CollectionUtils.isEmpty(spectacleLogList)) {
            smdmBusinessStaffBaseinfoSpectacleLogService.batchInsert(spectacleLogList);
        }
        if (!CollectionUtils.isEmpty(smdmContactLogList)) {
            smdmContactLogService.batchUpdate(smdmContactLogList);
        }
        // The ids to disable come from audienceList, not from the staff beans, so both lists must
        // describe the same audiences.
        List<Integer> ids = audienceList.stream().map(SmdmAudienceBaseinfo::getId).collect(Collectors.toList());
        favoriteBusinessStaffBaseinfoService.updateStatusByBaseInfoIds(ids, AudienceConstant.STAFF_INFO_TYPE_2, HiveConstant.DISABLED);

        return true;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> selectByFavoriteId(Integer favoriteId) {
        return smdmBusinessStaffBaseinfoMapper.selectByFavoriteId(favoriteId);
    }

    @Override
    public SmdmBusinessStaffBaseinfo selectById(Integer id) {
        return smdmBusinessStaffBaseinfoMapper.queryObject(id);
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> queryTeamStaffInfoList(SmdmTeamBusiness smdmTeamBusiness) {
        return smdmBusinessStaffBaseinfoMapper.queryTeamStaffInfoList(smdmTeamBusiness);
    }

    @Override
    public SmdmBusinessStaffBaseinfo findMasterInfo(Integer businessId) {
        SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
        // Returns the first staff row of the business whose primaryContact equals 2, or null when
        // none matches.
        example.or()
                .andBusinessIdEqualTo(businessId)
                .andPrimaryContactEqualTo(2);
        List<SmdmBusinessStaffBaseinfo> list = smdmBusinessStaffBaseinfoMapper.selectByExample(example);
        return ArrayUtil.isNotEmpty(list) ? list.get(0) : null;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> listByExcel(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        return smdmBusinessStaffBaseinfoMapper.listByExcel(smdmBusinessStaffBaseinfo);
    }


    @Override
    public List<SmdmBusinessStaffBaseinfo> findStaffInfoByMobileAndCreateTime(String mobile, Date date) {
        SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
        SmdmBusinessStaffBaseinfoExample.Criteria criteria = example.createCriteria();
        // Matches on mobile and a creation time strictly earlier than the given date.
        criteria.andMobileEqualTo(mobile).andCreateTimeLessThan(date);
        List<SmdmBusinessStaffBaseinfo> businessStaffBaseinfos = smdmBusinessStaffBaseinfoMapper.selectByExample(example);
        return businessStaffBaseinfos;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> findByBusinessId(Integer businessId) {
        List<SmdmBusinessStaffBaseinfo> staffBaseinfos = smdmBusinessStaffBaseinfoMapper.findByBusinessId(businessId);
        return staffBaseinfos;
    }

    @Override
    public void updateById(SmdmBusinessStaffBaseinfo businessStaffBaseinfo, UserSession session) {
        // Without a session, the updater is recorded as "1-admin"; the row is then updated
        // selectively by id.
        businessStaffBaseinfo.setLastUpdateBy(Objects.nonNull(session) ? session.getUserId() + "-" + session.getName() : "1-admin");
        businessStaffBaseinfo.setLastUpdateTime(new Date());
        smdmBusinessStaffBaseinfoMapper.updateByPrimaryKeySelective(businessStaffBaseinfo);
    }

    @Override
    public void importProtheticData(MultipartFile file) throws IOException {

        // Lookup maps are built once, before reading, from the full province, city, area,
        // department and position lists, so each name in the sheet becomes an id with a map lookup
        // instead of a query.
        Map<String, Integer> provinceMap = toMap(smdmProvinceService.provinceAll(), SmdmProvince.class);
        Map<String, Integer> cityMap = toMap(smdmCityService.findAll(), SmdmCity.class);
        Map<String, Integer> areaMap = toMap(smdmAreaService.findAll(), SmdmArea.class);
        Map<String, Integer> departmentMap = toMap(businessDepartmentService.findAll(), SmdmBusinessDepartment.class);
        Map<String, Integer> positionMap = toMap(positionService.findAll(), SmdmPosition.class);
        // One timestamp is used for the whole import, so every updated row gets the same
        // lastUpdateTime.
        Date now = new Date();
        EasyExcel.read(file.getInputStream(), ProtheticDataVO.class, new ReadListener<ProtheticDataVO>() {
            // Rows are buffered and flushed in groups of this size. Example: 7000 rows flush at
            // 3000 and 6000 inside invoke, and the last 1000 flush in doAfterAllAnalysed.
            public static final int BATCH_COUNT = 3000;
            private List<ProtheticDataVO> cachedDataList = new ArrayList<>(BATCH_COUNT);

            // This override neither rethrows nor records the exception it receives.
            @Override
            public void onException(Exception e, AnalysisContext analysisContext) throws Exception {

            }

            @Override
            public void invokeHead(Map<Integer, ReadCellData<?>> map, AnalysisContext analysisContext) {

            }

            @Override
            public void invoke(ProtheticDataVO data, AnalysisContext context) {
                // After a flush the buffer is replaced by a new list, so the flushed rows are not
                // sent again at the end.
                cachedDataList.add(data);
                if (cachedDataList.size() >= BATCH_COUNT) {
                    saveData();
                    cachedDataList = new ArrayList<>(BATCH_COUNT);
                }
            }

            // Fills each row's ids from the lookup maps; a name missing from a map yields a null
            // id. Each row is then written by its own updateProtheticData call, with "admin" as
            // the updater.
            private void saveData() {
                System.out.println("cachedDataList.size: " + cachedDataList.size());
                for (ProtheticDataVO protheticDataVO : cachedDataList) {
                    protheticDataVO.setProvinceId(provinceMap.get(protheticDataVO.getProvinceName()));
                    protheticDataVO.setCityId(cityMap.get(protheticDataVO.getCityName()));
                    protheticDataVO.setAreaId(areaMap.get(protheticDataVO.getAreaName()));
                    protheticDataVO.setDepartmentId(departmentMap.get(protheticDataVO.getDepartmentName()));
                    protheticDataVO.setPositionId(positionMap.get(protheticDataVO.getPositionName()));
                    protheticDataVO.setLastUpdateBy("admin");
                    protheticDataVO.setLastUpdateTime(now);
                    smdmBusinessStaffBaseinfoMapper.updateProtheticData(protheticDataVO);
                }
            }

            @Override
            public void extra(CellExtra cellExtra, AnalysisContext analysisContext) {

            }

            // Flushes whatever is left in the buffer; with an empty buffer, no update runs.
            @Override
            public void doAfterAllAnalysed(AnalysisContext context) {
                saveData();
            }

            @Override
            public boolean hasNext(AnalysisContext analysisContext) {
                // Reading continues while the current row number is below the context's total
                // count.
                return (analysisContext.getCurrentRowNum() < analysisContext.getTotalCount());
            }
        }).sheet().doRead();
    }

    @Override
    public SmdmBusinessStaffBaseinfo findById(Integer staffInfoId) {
        return smdmBusinessStaffBaseinfoMapper.selectByPrimaryKey(staffInfoId);
    }

    @Override
    public List<SmdmBusinessStaffBaseinfo> findByIds(List<Integer> staffIdList) {
        // A null or empty list returns an empty list without running a query.
        if (CollectionUtils.isEmpty(staffIdList)) {
            return Collections.emptyList();
        }
        SmdmBusinessStaffBaseinfoExample example = new SmdmBusinessStaffBaseinfoExample();
        SmdmBusinessStaffBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(staffIdList);
        return smdmBusinessStaffBaseinfoMapper.selectByExample(example);
    }

    @Override
    public void updateOpenId(String mobile, String openId) {
        smdmBusinessStaffBaseinfoMapper.updateOpenId(mobile, openId);
    }

    @Override
    public Integer syncToWeb(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        // Builds the payload from the staff row and its team, then creates or updates the remote
        // group user. The team must exist, since its visit group id and name are read without a
        // check.
        SmdmTeamBusiness teamBusiness = smdmTeamBusinessService.findById(smdmBusinessStaffBaseinfo.getTeamBusinessId());
        String tradeLabel = smdmBusinessStaffBaseinfo.getTradeLabel();

        BusinessStaffSyncDTO businessStaffSyncDTO = new BusinessStaffSyncDTO();
        // Matching properties are copied first; the explicit setters after this line override
        // fields whose names differ or that need fixed values, such as sync and sex.
        BeanUtils.copyProperties(smdmBusinessStaffBaseinfo, businessStaffSyncDTO);
        businessStaffSyncDTO.setMaster(smdmBusinessStaffBaseinfo.getIsMaster());
        businessStaffSyncDTO.setPosition(smdmBusinessStaffBaseinfo.getPositionName());
        businessStaffSyncDTO.setDepartment(smdmBusinessStaffBaseinfo.getDepartmentName());
        businessStaffSyncDTO.setGroupId(teamBusiness.getVisitGroupId());
        businessStaffSyncDTO.setIndustry(tradeLabel);
        businessStaffSyncDTO.setCompany(teamBusiness.getName());
        businessStaffSyncDTO.setSync(HiveConstant.BOOLEAN_TRUE);
        businessStaffSyncDTO.setIdentityCardType(smdmBusinessStaffBaseinfo.getIdentityCardType());
        // The remote id is the stored visitGroupUserId: when it is present the call updates,
        // otherwise it creates.
        businessStaffSyncDTO.setId(smdmBusinessStaffBaseinfo.getVisitGroupUserId());
        businessStaffSyncDTO.setSex(1);

        Resp resp;
        if (Objects.nonNull(businessStaffSyncDTO.getId())) {
            resp = webApi.updateGroupUser(businessStaffSyncDTO);
        } else {
            resp = webApi.saveGroupUser(businessStaffSyncDTO);
        }
        // Any code other than the string "200" is raised as a RuntimeException carrying the remote
        // message; on success, the data is cast to Integer and returned.
        if (!"200".equals(resp.getCode())) {
            throw new RuntimeException(resp.getMessage());
        }

        return (Integer) resp.getData();
    }

    private Map<String, Integer> toMap(List list, Class c) {
        // Turns a reference list into a name-to-id map, choosing the name field by the class
        // passed in. The list is cast without checks, so it must hold instances of that class. A
        // class outside the five handled gives an empty map, and a repeated name keeps the id of
        // its last occurrence.
        Map<String, Integer> map = new HashMap<>();
        if (ObjectUtil.equals(c, SmdmProvince.class)) {
            List<SmdmProvince> provinces = list;
            for (SmdmProvince province : provinces) {
                map.put(province.getProvince(), province.getId());
            }
        } else if (ObjectUtil.equals(c, SmdmCity.class)) {
            List<SmdmCity> cities = list;
            for (SmdmCity city : cities) {
                map.put(city.getCity(), city.getId());
            }
        } else if (ObjectUtil.equals(c, SmdmArea.class)) {
            List<SmdmArea> areas = list;
            for (SmdmArea area : areas) {
                map.put(area.getArea(), area.getId());
            }
        } else if (ObjectUtil.equals(c, SmdmBusinessDepartment.class)) {
            List<SmdmBusinessDepartment> departments = list;
            for (SmdmBusinessDepartment department : departments) {
                map.put(department.getName(), department.getId());
            }
        } else if (ObjectUtil.equals(c, SmdmPosition.class)) {
            List<SmdmPosition> positions = list;
            for (SmdmPosition position : positions) {
                map.put(position.getName(), position.getId());
            }
        }
        return map;
    }

}
