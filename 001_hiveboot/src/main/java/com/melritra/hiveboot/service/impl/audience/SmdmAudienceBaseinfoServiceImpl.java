/*
 * Keeps audience records and their label links in step. Creating, updating or removing a base row
 * goes together with its industry, topic, trade, association and interest link rows, and those
 * links are deleted and rewritten rather than compared. Two spreadsheet imports feed the table.
 * One reads a POI sheet row by row and splits it into qualified and unqualified records. The other
 * streams a file through EasyExcel and patches location ids in batches of 3000. Other methods move
 * staff records into the audience table and rehome their contact logs and favorite entries, while
 * most report queries go straight to the mapper.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.metadata.CellExtra;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.read.listener.ReadListener;
import com.alibaba.fastjson.JSONObject;
import com.melritra.common.bean.BaseBean;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.BeanHelper;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.association.SmdmAssociation;
import com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoExample;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoInterest;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmPreRegisterRecord;
import com.melritra.hiveboot.bean.basic.SmdmArea;
import com.melritra.hiveboot.bean.basic.SmdmCity;
import com.melritra.hiveboot.bean.basic.SmdmCountry;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.bean.basic.SmdmProvince;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.label.SmdmIndustry;
import com.melritra.hiveboot.bean.label.SmdmTopic;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.AudienceConstant;
import com.melritra.hiveboot.common.constant.ContactConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.common.utils.UserContext;
import com.melritra.common.utils.ValidateUtil;
import com.melritra.hiveboot.dao.audience.SmdmAudienceBaseinfoMapper;
import com.melritra.hiveboot.dto.audience.SupplementAudienceDTO;
import com.melritra.hiveboot.param.companywechat.WeCustomerCountParam;
import com.melritra.hiveboot.service.association.SmdmAssociationBaseinfoService;
import com.melritra.hiveboot.service.association.SmdmAssociationService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoIndustryService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoInterestService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoSpectacleLogService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTopicService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmPreRegisterRecordService;
import com.melritra.hiveboot.service.basic.SmdmAreaService;
import com.melritra.hiveboot.service.basic.SmdmCityService;
import com.melritra.hiveboot.service.basic.SmdmCountryService;
import com.melritra.hiveboot.service.basic.SmdmDataSourceService;
import com.melritra.hiveboot.service.basic.SmdmPositionService;
import com.melritra.hiveboot.service.basic.SmdmProvinceService;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.contact.SmdmContactLogService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.label.SmdmIndustryService;
import com.melritra.hiveboot.service.label.SmdmTopicService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.hiveboot.service.staffpool.SmdmPreStaffBaseInfoService;
import com.melritra.hiveboot.vo.audience.ProtheticDataVO;
import com.melritra.hiveboot.vo.report.GetCountInfoVO;
import com.melritra.hiveboot.vo.report.SmdmCallCenterCostFindByDateReqVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Holds no per-request state of its own; every method works through the injected mapper and the
 * label, location, user, contact, favorite and staff services below.
 */
@Service
public class SmdmAudienceBaseinfoServiceImpl implements SmdmAudienceBaseinfoService {

    /**
     * Mapper for the audience base table; besides example-based CRUD it exposes the custom page,
     * report and import queries used throughout this class.
     */
    @Resource
    private SmdmAudienceBaseinfoMapper smdmAudienceBaseinfoMapper;

    @Resource
    private SmdmAudienceBaseinfoIndustryService smdmAudienceBaseinfoIndustryService;

    @Resource
    private SmdmAssociationBaseinfoService smdmAssociationBaseinfoService;

    @Resource
    private SmdmAssociationService smdmAssociationService;

    @Resource
    private SmdmAudienceBaseinfoTopicService smdmAudienceBaseinfoTopicService;

    @Resource
    private SmdmAudienceBaseinfoTradeService smdmAudienceBaseinfoTradeService;

    @Autowired
    private SmdmPreStaffBaseInfoService smdmPreStaffBaseInfoService;

    @Autowired
    private SmdmUserService smdmUserService;

    @Autowired
    private SmdmDataSourceService smdmDataSourceService;

    @Autowired
    private SmdmIndustryService smdmIndustryService;

    @Autowired
    private SmdmTopicService smdmTopicService;

    @Autowired
    private SmdmTradeService smdmTradeService;

    @Autowired
    private SmdmCountryService smdmCountryService;

    @Autowired
    private SmdmProvinceService smdmProvinceService;

    @Autowired
    private SmdmCityService smdmCityService;

    @Autowired
    private SmdmAreaService smdmAreaService;

    @Autowired
    private SmdmAudienceBaseinfoSpectacleLogService smdmAudienceBaseinfoSpectacleLogService;

    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService smdmFavoriteBusinessStaffBaseinfoService;

    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;

    @Autowired
    private SmdmContactLogService smdmContactLogService;

    @Autowired
    private SmdmPreRegisterRecordService smdmPreRegisterRecordService;

    @Resource
    private SmdmAudienceBaseinfoInterestService audienceBaseinfoInterestService;

    @Resource
    private SmdmBusinessBaseInfoService businessBaseInfoService;

    @Resource
    private SmdmBusinessDepartmentService businessDepartmentService;

    @Resource
    private SmdmPositionService positionService;

    private Logger logger = LogManager.getLogger();

    /**
     * Deletes the base rows in one IN query, then clears each id's industry, topic, trade and
     * association links. The transaction makes the base delete and all link deletes commit or roll
     * back together.
     */
    @Transactional
    @Override
    public void batchRemove(Integer[] smdmAudienceBaseinfoIds) {
        SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
        SmdmAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(Arrays.asList(smdmAudienceBaseinfoIds));
        smdmAudienceBaseinfoMapper.deleteByExample(example);
        for (Integer baseinfoId : smdmAudienceBaseinfoIds) {
            smdmAudienceBaseinfoIndustryService.deleteByStaffBaseInfoId(baseinfoId);
            smdmAudienceBaseinfoTopicService.deleteByStaffBaseInfoId(baseinfoId);
            smdmAudienceBaseinfoTradeService.deleteByStaffBaseInfoId(baseinfoId);
            smdmAssociationBaseinfoService.deleteByStaffBaseInfoId(baseinfoId);
        }
    }

    /**
     * Inserts the base row first, because the label helpers read getId() to stamp each link, so
     * the insert must leave the generated key on the object. The Boolean only reflects the base
     * insert; link failures surface as exceptions.
     */
    @Override
    public Boolean save(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        int i = smdmAudienceBaseinfoMapper.insertSelective(smdmAudienceBaseinfo);
        insertLableList(smdmAudienceBaseinfo);
        insertAssociationLableList(smdmAudienceBaseinfo);
        return i > 0;
    }

    /**
     * Stamps every association link with the audience id, type 2 and the current time as join
     * time, then saves the list in one batch call. A null or empty list skips the batch save
     * entirely.
     */
    private void insertAssociationLableList(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        List<SmdmAssociationBaseinfo> associationLableList = smdmAudienceBaseinfo.getAssociationLableList();
        if (!CollectionUtils.isEmpty(associationLableList)) {
            for (SmdmAssociationBaseinfo smdmAssociationBaseinfo : associationLableList) {
                smdmAssociationBaseinfo.setBaseinfoId(smdmAudienceBaseinfo.getId());
                smdmAssociationBaseinfo.setType(2);
                smdmAssociationBaseinfo.setJoinTime(new Date());
            }
            smdmAssociationBaseinfoService.bacthSave(associationLableList);
        }
    }

    /**
     * Replace-all update. The base row is updated selectively, so null fields keep their stored
     * values. Then every industry, topic, trade, association and interest link of this id is
     * deleted and rebuilt from the lists carried by the passed object. A caller that sends only a
     * changed name therefore keeps the other columns but loses every label link.
     */
    @Override
    public Boolean update(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        int i = smdmAudienceBaseinfoMapper.updateByPrimaryKeySelective(smdmAudienceBaseinfo);
        smdmAudienceBaseinfoIndustryService.deleteByStaffBaseInfoId(smdmAudienceBaseinfo.getId());
        smdmAudienceBaseinfoTopicService.deleteByStaffBaseInfoId(smdmAudienceBaseinfo.getId());
        smdmAudienceBaseinfoTradeService.deleteByStaffBaseInfoId(smdmAudienceBaseinfo.getId());
        smdmAssociationBaseinfoService.deleteByStaffBaseInfoId(smdmAudienceBaseinfo.getId());
//        删除兴趣标签
        audienceBaseinfoInterestService.deleteByBaseinfoId(smdmAudienceBaseinfo.getId());
        insertLableList(smdmAudienceBaseinfo);
        insertAssociationLableList(smdmAudienceBaseinfo);
        return i > 0;
    }

    /**
     * Updates every row whose mobile equals the given one, writing only the non-null fields of the
     * passed object. Returns true when at least one row changed and false when no row has that
     * mobile.
     */
    @Override
    public Boolean updateByMobile(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
        SmdmAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andMobileEqualTo(smdmAudienceBaseinfo.getMobile());
        int i = smdmAudienceBaseinfoMapper.updateByExampleSelective(smdmAudienceBaseinfo, example);
        return i > 0;
    }

    /**
     * Sets the audience id on each industry, topic and trade link and saves each non-empty list
     * with one call. Empty or null lists are skipped. The interest list is handed to the interest
     * service unchanged.
     */
    private void insertLableList(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        List<SmdmAudienceBaseinfoIndustry> industyLableList = smdmAudienceBaseinfo.getIndustyLableList();
        if (!CollectionUtils.isEmpty(industyLableList)) {
            for (SmdmAudienceBaseinfoIndustry smdmAudienceBaseinfoIndustry : industyLableList) {
                smdmAudienceBaseinfoIndustry.setBaseinfoId(smdmAudienceBaseinfo.getId());
            }
            smdmAudienceBaseinfoIndustryService.saveBaseInfo(industyLableList);
        }
        List<SmdmAudienceBaseinfoTopic> topicLableList = smdmAudienceBaseinfo.getTopicLableList();
        if (!CollectionUtils.isEmpty(topicLableList)) {
            for (SmdmAudienceBaseinfoTopic smdmAudienceBaseinfoTopic : topicLableList) {
                smdmAudienceBaseinfoTopic.setBaseinfoId(smdmAudienceBaseinfo.getId());
            }
            smdmAudienceBaseinfoTopicService.saveBaseInfo(topicLableList);
        }

        List<SmdmAudienceBaseinfoTrade> tradeLableList = smdmAudienceBaseinfo.getTradeLableList();
        if (!CollectionUtils.isEmpty(tradeLableList)) {
            for (SmdmAudienceBaseinfoTrade smdmAudienceBaseinfoTrade : tradeLableList) {
                smdmAudienceBaseinfoTrade.setBaseinfoId(smdmAudienceBaseinfo.getId());
            }
            smdmAudienceBaseinfoTradeService.saveBaseInfo(tradeLableList);
        }

        List<SmdmAudienceBaseinfoInterest> interestList = smdmAudienceBaseinfo.getInterestList();
        audienceBaseinfoInterestService.batchInsert(interestList);

    }

    /**
     * Loads the base row, then attaches its industry, trade, topic and association links with
     * separate queries. The id must exist, because the setters are called directly on the loaded
     * object. Interest labels are not attached here.
     */
    @Override
    public SmdmAudienceBaseinfo queryObject(Integer id) {
        SmdmAudienceBaseinfo info = smdmAudienceBaseinfoMapper.queryObject(id);
        info.setIndustyLableList(smdmAudienceBaseinfoIndustryService.queryListByBaseinfoId(id));
        info.setTradeLableList(smdmAudienceBaseinfoTradeService.queryListByBaseinfoId(id));
        info.setTopicLableList(smdmAudienceBaseinfoTopicService.queryListByBaseinfoId(id));
        info.setAssociationLableList(smdmAssociationBaseinfoService.queryListByBaseinfoId(id));
        return info;
    }

    @Override
    public PageData<SmdmAudienceBaseinfo> selectPageByPageParam(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        // The page number is 1-based, so pageNum 3 with pageSize 20 gives pageStart (3 - 1) * 20 =
        // 40. The total comes from a separate distinct count over the same filter.
        smdmAudienceBaseinfo.setPageStart((smdmAudienceBaseinfo.getPageNum() - 1) * smdmAudienceBaseinfo.getPageSize());
        List<SmdmAudienceBaseinfo> list = smdmAudienceBaseinfoMapper.selectPageByPageParam(smdmAudienceBaseinfo);
        Integer total = smdmAudienceBaseinfoMapper.selectDistinctCountByParam(smdmAudienceBaseinfo);
        // 预登记信息放入
        List<Integer> audienceIdList = list.stream().map(SmdmAudienceBaseinfo::getId).collect(Collectors.toList());
        // One call fetches pre-registration records for all ids on the page, keyed by audience id.
        // Records with no entry in the map keep the pre-registration fields the page query
        // returned.
        Map<Integer, SmdmPreRegisterRecord> preRegisterRecordMap = smdmPreRegisterRecordService.findNewestRecordByBaseInfoIds(audienceIdList);
        for (SmdmAudienceBaseinfo audienceBaseInfo : list) {
            SmdmPreRegisterRecord preRegisterRecord = preRegisterRecordMap.get(audienceBaseInfo.getId());
            if (ObjectUtil.isNotNull(preRegisterRecord)) {
                audienceBaseInfo.setPreRegistTime(preRegisterRecord.getPreRegistTime());
                audienceBaseInfo.setPreRegistSource(preRegisterRecord.getPreRegistSource());
                audienceBaseInfo.setPreRegistSourceUrl(preRegisterRecord.getPreRegistSourceUrl());
                audienceBaseInfo.setPreRegistSourceKey(preRegisterRecord.getPreRegistSourceKey());
            }
        }
        return new PageData<>(smdmAudienceBaseinfo.getPageNum(), smdmAudienceBaseinfo.getPageSize(), total, list);
    }

    /**
     * Writes the non-null fields by primary key. The result is success when a row changed and
     * otherwise a failure with the fixed message, which is also what an unknown id produces.
     */
    @Override
    public Resp updateCheckResult(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        int i = smdmAudienceBaseinfoMapper.updateByPrimaryKeySelective(smdmAudienceBaseinfo);
        if (i > 0) {
            return Resp.success();
        } else {
            return Resp.failure("修改检查结果信息失败");
        }
    }

    /**
     * Passes straight to the mapper; which rows count as having a pre-registration is decided in
     * the mapper query.
     */
    @Override
    public List<SmdmAudienceBaseinfo> findPreRegisterNotNull() {
        return smdmAudienceBaseinfoMapper.findPreRegisterNotNull();
    }

    @Override
    public List<SmdmAudienceBaseinfo> findByPreRegisterTime(Date startDate, Date endDate) {
        List<SmdmAudienceBaseinfo> audienceBaseinfos = smdmAudienceBaseinfoMapper.findByPreRegisterTime(startDate, endDate);
        return audienceBaseinfos;
    }

    /**
     * Wraps the VO and its paging values in a PageParam that the mapper query receives. The total
     * is read back from that PageParam after the query rather than counted here. The department
     * and position pages below follow the same pattern.
     */
    @Override
    public PageData findPageOfPreRegisterSource(GetCountInfoVO vo) {
        PageParam pageParam = new PageParam(vo, vo.getPageNum(), vo.getPageSize());
        List<Map<String, String>> sources = smdmAudienceBaseinfoMapper.findPageOfPreRegisterSource(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), sources);
    }

    @Override
    public List<Map<String, String>> findSpectacleNumOfSource(List<String> sources, Integer number, Date startDate, Date endDate) {
        return smdmAudienceBaseinfoMapper.findSpectacleNumOfSource(sources, number, startDate, endDate);
    }

    @Override
    public PageData findPageOfDepartmentName(GetCountInfoVO vo) {
        PageParam pageParam = new PageParam(vo, vo.getPageNum(), vo.getPageSize());
        List<Map<String, String>> departmentNames = smdmAudienceBaseinfoMapper.findPageOfDepartmentName(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), departmentNames);
    }

    @Override
    public List<Map<String, String>> findSpectacleNumOfDepartment(List<String> names, Integer number, Date startDate, Date endDate) {
        return smdmAudienceBaseinfoMapper.findSpectacleNumOfDepartment(names, number, startDate, endDate);
    }

    @Override
    public PageData findPageOfPositionName(GetCountInfoVO vo) {
        PageParam pageParam = new PageParam(vo, vo.getPageNum(), vo.getPageSize());
        List<Map<String, String>> positionNames = smdmAudienceBaseinfoMapper.findPageOfPosition(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), positionNames);
    }

    @Override
    public List<Map<String, String>> findSpectacleNumOfPosition(List<String> names, Integer number, Date startDate, Date endDate) {
        return smdmAudienceBaseinfoMapper.findSpectacleNumOfPosition(names, number, startDate, endDate);
    }

    /**
     * The type argument is passed unchanged to the mapper, which does the counting.
     */
    @Override
    public Integer findPreRegisterNumOfProvince(Date startDate, Date endDate, Integer type) {
        return smdmAudienceBaseinfoMapper.findPreRegisterNumOfProvince(startDate, endDate, type);
    }

    @Override
    public Integer findPresentNumOfProvince(Integer number, Date startDate, Date endDate, Integer type) {
        return smdmAudienceBaseinfoMapper.findPresentNumOfProvince(number, startDate, endDate, type);
    }

    /**
     * Only the VO's start and end dates reach the mapper; its paging fields play no part here.
     */
    @Override
    public List<Map<String, String>> findPreRegisterNumOfTrade(GetCountInfoVO vo) {
        return smdmAudienceBaseinfoMapper.findPreRegisterNumOfTrade(vo.getStartDate(), vo.getEndDate());
    }

    @Override
    public List<Map<String, String>> findSpectacleNumOfTrade(Integer number, Date startDate, Date endDate) {
        return smdmAudienceBaseinfoMapper.findSpectacleNumOfTrade(number, startDate, endDate);
    }

    /**
     * The VO and type id go to the mapper unchanged; the present-count variant below takes the
     * same arguments.
     */
    @Override
    public Integer findPreRegisterNumOfSourceKeys(SmdmCallCenterCostFindByDateReqVO vo, Integer typeId) {
        return smdmAudienceBaseinfoMapper.findPreRegisterNumOfSourceKeys(vo, typeId);
    }

    @Override
    public Integer findPresentNumOfSourceKeys(SmdmCallCenterCostFindByDateReqVO vo, Integer typeId) {
        return smdmAudienceBaseinfoMapper.findPresentNumOfSourceKeys(vo, typeId);
    }

    /**
     * Normalises date bounds and label filters through fillQueryParam. It then pins the query to
     * HiveConstant.NUMBER, overwriting any number the caller set, before listing. The passed
     * object is modified in place.
     */
    @Override
    public List<SmdmAudienceBaseinfo> queryInfoList(SmdmAudienceBaseinfo audienceBaseinfo) {
        this.fillQueryParam(audienceBaseinfo);
        audienceBaseinfo.setNumber(HiveConstant.NUMBER);
        return smdmAudienceBaseinfoMapper.queryInfoList(audienceBaseinfo);
    }

    /**
     * Runs both end dates through DateUtil.to24Hour when present; a null bound stays null. It also
     * copies the label filters from queryIndustrys, queryTopics and queryTrades into the label
     * list fields.
     */
    private void fillQueryParam(SmdmAudienceBaseinfo audienceBaseInfo) {
        Date endDate = audienceBaseInfo.getEndDate();
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
            audienceBaseInfo.setEndDate(endDate);
        }
        Date endLastUpdateTime = audienceBaseInfo.getEndLastUpdateTime();
        if (endLastUpdateTime != null) {
            endLastUpdateTime = DateUtil.to24Hour(endLastUpdateTime);
            audienceBaseInfo.setEndLastUpdateTime(endLastUpdateTime);
        }
        audienceBaseInfo.setIndustyLableList(audienceBaseInfo.queryIndustrys());
        audienceBaseInfo.setTopicLableList(audienceBaseInfo.queryTopics());
        audienceBaseInfo.setTradeLableList(audienceBaseInfo.queryTrades());

    }

    /**
     * Inserts each record followed by its labels and associations inside one transaction, so a
     * failure on any record rolls back every earlier one. Always returns true; errors arrive as
     * exceptions instead. An empty list does nothing.
     */
    @Transactional
    @Override
    public boolean batchInsert(List<SmdmAudienceBaseinfo> list) {
        for (SmdmAudienceBaseinfo info : list) {
            smdmAudienceBaseinfoMapper.insertSelective(info);
            this.insertLableList(info);
            this.insertAssociationLableList(info);
        }

        return true;
    }

    /**
     * Only the follow-up id and name are set on a blank record, so the selective update changes
     * just those two columns on every listed id. Returns true when at least one row changed.
     */
    @Override
    public Boolean batchUpdateFollowInfo(List<Integer> ids, Integer userId, String userName, UserSession session) {
        SmdmAudienceBaseinfo info = new SmdmAudienceBaseinfo();
        info.setFollowUpId(userId);
        info.setFollowUpName(userName);

        SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
        SmdmAudienceBaseinfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(ids);
        int count = smdmAudienceBaseinfoMapper.updateByExampleSelective(info, example);
        return count > 0;
    }

    /**
     * Counts only rows whose status is HiveConstant.STATUS_NORMAL.
     */
    @Override
    public Integer listAudienceInfoTotal() {
        SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
        SmdmAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andStatutsEqualTo(HiveConstant.STATUS_NORMAL);
        return smdmAudienceBaseinfoMapper.countByExample(example);
    }

    /**
     * Returns the first normal-status row with this mobile, or null if there is none. With no
     * ordering clause, which of several matching rows comes back depends on the database.
     */
    @Override
    public SmdmAudienceBaseinfo findAudienceInfoByMobile(String mobile) {
        SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
        SmdmAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andMobileEqualTo(mobile);
        criteria.andStatutsEqualTo(HiveConstant.STATUS_NORMAL);
        List<SmdmAudienceBaseinfo> list = smdmAudienceBaseinfoMapper.selectByExample(example);
        if(ArrayUtil.isNotEmpty(list)){
            return list.get(0);
        }

        return null;
    }

    /**
     * A record that already has an id is only updated, and its labels stay as they are. A record
     * without an id is inserted, then gets trade, industry, topic and association links parsed
     * from its comma-separated id strings. The preList batch update runs last in the same
     * transaction, so a failed insert or parse also leaves those pre-pool rows unchanged.
     */
    @Transactional
    @Override
    public void transferDataToAudience(List<SmdmAudienceBaseinfo> list, UserSession session, List<SmdmPreStaffBaseInfo> preList) {
        for(SmdmAudienceBaseinfo info :list){
            if(info.getId() != null){
                smdmAudienceBaseinfoMapper.updateByPrimaryKeySelective(info);
                continue;
            }
            smdmAudienceBaseinfoMapper.insertSelective(info);
            //添加labels
            this.insertTradeBaseinfo(info,session);
            this.insertIndustryBaseinfo(info,session);
            this.insertTopicBaseinfo(info,session);
            this.insertAssociatonBaseinfo(info,session);
        }
        if(ArrayUtil.isNotEmpty(preList)){
            smdmPreStaffBaseInfoService.batchUpdate(preList);
        }
    }


    /**
     * Turns the comma-separated trade ids into one link row each and saves them one at a time; the
     * other three helpers batch instead. For example, "3,7" yields rows with tradeId 3 and 7. An
     * empty string does nothing, and a part that is not a bare integer, such as " 7", makes
     * parseInt throw. Audit fields hold the bare user id rather than the "id-name" form of
     * supplementBasic.
     */
    public void insertTradeBaseinfo(SmdmAudienceBaseinfo audienceBaseinfo, UserSession userSession){
        String tradeLabel = audienceBaseinfo.getTradeLabel();
        if(StringUtils.isEmpty(tradeLabel)){
            return;
        }
        Date current = new Date();
        String userId = userSession.getUserId().toString();
        String[] split = tradeLabel.split(",");
        for (String tradeId : split) {
            SmdmAudienceBaseinfoTrade baseinfoTrade = new SmdmAudienceBaseinfoTrade();
            baseinfoTrade.setBaseinfoId(audienceBaseinfo.getId());
            baseinfoTrade.setTradeId(Integer.parseInt(tradeId));
            baseinfoTrade.setCreateBy(userId);
            baseinfoTrade.setCreateTime(current);
            baseinfoTrade.setLastUpdateBy(userId);
            baseinfoTrade.setLastUpdateTime(current);
            smdmAudienceBaseinfoTradeService.save(baseinfoTrade);
        }
    }

    /**
     * Same parsing as the trade helper, but the industry links are collected and saved with one
     * saveBaseInfo call, all sharing one timestamp and creator.
     */
    public void insertIndustryBaseinfo(SmdmAudienceBaseinfo audienceBaseinfo, UserSession userSession){
        String industyLabel = audienceBaseinfo.getIndustyLabel();
        if(StringUtils.isEmpty(industyLabel)){
            return;
        }
        Date current = new Date();
        String userId = userSession.getUserId().toString();
        String[] split = industyLabel.split(",");
        List<SmdmAudienceBaseinfoIndustry> baseinfoIndustryList = new ArrayList<>();
        for (String industryId : split) {
            SmdmAudienceBaseinfoIndustry baseinfoIndustry = new SmdmAudienceBaseinfoIndustry();
            baseinfoIndustry.setBaseinfoId(audienceBaseinfo.getId());
            baseinfoIndustry.setIndustryId(Integer.parseInt(industryId));
            baseinfoIndustry.setCreateBy(userId);
            baseinfoIndustry.setCreateTime(current);
            baseinfoIndustry.setLastUpdateBy(userId);
            baseinfoIndustry.setLastUpdateTime(current);
            baseinfoIndustryList.add(baseinfoIndustry);
        }
        smdmAudienceBaseinfoIndustryService.saveBaseInfo(baseinfoIndustryList);
    }

    /**
     * Topic counterpart of the industry helper: parse the ids, build links with shared audit
     * values, and save them in one call.
     */
    public void insertTopicBaseinfo(SmdmAudienceBaseinfo audienceBaseinfo, UserSession userSession){
        String topicLabel = audienceBaseinfo.getTopicLabel();
        if(StringUtils.isEmpty(topicLabel)){
            return;
        }
        Date current = new Date();
        String userId = userSession.getUserId().toString();
        String[] split = topicLabel.split(",");
        List<SmdmAudienceBaseinfoTopic> baseinfoTopicList = new ArrayList<>();
        for (String topicId : split) {
            SmdmAudienceBaseinfoTopic baseinfoTopic = new SmdmAudienceBaseinfoTopic();
            baseinfoTopic.setBaseinfoId(audienceBaseinfo.getId());
            baseinfoTopic.setTopicId(Integer.parseInt(topicId));
            baseinfoTopic.setCreateBy(userId);
            baseinfoTopic.setCreateTime(current);
            baseinfoTopic.setLastUpdateBy(userId);
            baseinfoTopic.setLastUpdateTime(current);
            baseinfoTopicList.add(baseinfoTopic);
        }
        smdmAudienceBaseinfoTopicService.saveBaseInfo(baseinfoTopicList);
    }

    /**
     * Builds association links from the id string with type 2 and a join time equal to the audit
     * time, then saves them through one bacthSave call.
     */
    public void insertAssociatonBaseinfo(SmdmAudienceBaseinfo audienceBaseinfo, UserSession userSession){
        String associationLabel = audienceBaseinfo.getAssociationLabel();
        if(StringUtils.isEmpty(associationLabel)){
            return;
        }
        Date current = new Date();
        String userId = userSession.getUserId().toString();
        String[] split = associationLabel.split(",");
        List<SmdmAssociationBaseinfo> associationBaseinfoList = new ArrayList<>();
        for (String associationId : split) {
            SmdmAssociationBaseinfo associationBaseinfo = new SmdmAssociationBaseinfo();
            associationBaseinfo.setBaseinfoId(audienceBaseinfo.getId());
            associationBaseinfo.setAssociationId(Integer.parseInt(associationId));
            associationBaseinfo.setType(2);
            associationBaseinfo.setJoinTime(current);
            associationBaseinfo.setCreateBy(userId);
            associationBaseinfo.setCreateTime(current);
            associationBaseinfo.setLastUpdateBy(userId);
            associationBaseinfo.setLastUpdateTime(current);
            associationBaseinfoList.add(associationBaseinfo);
        }
        smdmAssociationBaseinfoService.bacthSave(associationBaseinfoList);
    }

    /**
     * 导入受众基本信息,并添加到收藏夹
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public List<SmdmAudienceBaseinfo> processAudienceBaseInfoExcel(Sheet sheet, UserSession session,Integer favoriteId) {
        // Parses the whole sheet first, sorting every row into one of two lists. Only qualified
        // records are written; unqualified ones are returned with their remarkExcel reasons and
        // never saved. Without a favoriteId the plain batch insert is used. With one, each
        // inserted record also gets a favorite link carrying its new id, and all links are bound
        // in one call at the end. rollbackFor Exception means any failure, even one thrown while
        // parsing a later row, undoes all inserts.
        List<SmdmAudienceBaseinfo> qualified = new ArrayList<SmdmAudienceBaseinfo>();
        List<SmdmAudienceBaseinfo> unqualified = new ArrayList<SmdmAudienceBaseinfo>();

        this.installSheetData(sheet, session, qualified, unqualified);
        if(null == favoriteId){
            //添加受众基本信息
            this.batchInsert(qualified);
        }else{
            List<SmdmFavoriteBusinessStaffBaseinfo> list = new ArrayList<SmdmFavoriteBusinessStaffBaseinfo>();
            for (SmdmAudienceBaseinfo info :qualified) {
                smdmAudienceBaseinfoMapper.insertSelective(info);
                this.insertLableList(info);
                this.insertAssociationLableList(info);

                SmdmFavoriteBusinessStaffBaseinfo favoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
                favoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(info.getId());
                favoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
                // The favorite link's audit fields come from the same session as the audience
                // record.
                this.supplementBasic(favoriteBusinessStaffBaseinfo, session);
                list.add(favoriteBusinessStaffBaseinfo);

            }
            if (ArrayUtil.isNotEmpty(list)) {
                smdmFavoriteBusinessStaffBaseinfoService.favoriteStaffInfoBind(list);
            }

        }

        return unqualified;
    }

    /**
     * 从excel中一行一行读取数据
     */
    @Override
    public void installSheetData(Sheet sheet, UserSession session, List<SmdmAudienceBaseinfo> qualified,
                        List<SmdmAudienceBaseinfo> unqualified){
        // Per-call caches mapping a name to its id, for locations, follow-up users and data
        // sources, so a name repeated across rows is looked up once after its first hit.
        Map<String, Integer> country = new HashMap<>();
        Map<String, Integer> province = new HashMap<>();
        Map<String, Integer> city = new HashMap<>();
        Map<String, Integer> area = new HashMap<>();
        Map<String, Integer> followUp = new HashMap<>();
        Map<String, Integer> dataSource = new HashMap<>();

        //查看重复手机号
        Set<String> mobileListExcel = new HashSet<String>();

        // getLastRowNum is the zero-based index of the last row, which is why the loop bound below
        // is inclusive.
        int rowNum = sheet.getLastRowNum();

        // Sheet rows 0 and 1 are skipped as headers, so data starts at the third row. Null or
        // blank rows are passed over without producing any record or reason.
        for(int i = 2;i<= rowNum;i++){

            // Each row gets its own reason buffer and flag. Every failed check appends a reason
            // ending in a comma and clears the flag, but the row is still fully built, so the
            // unqualified output shows everything that was read.
            StringBuilder remarkExcel = new StringBuilder();
            Boolean dataFlag = true;
            SmdmAudienceBaseinfo smdmAudienceBaseinfo =new SmdmAudienceBaseinfo();
            String currentCellValue =null;

            Row currentRow = sheet.getRow(i);

            if(null == currentRow || ExcelTool.isRowEmpty(currentRow)){
                continue;
            }

            //公司名称
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(0));
            if (StringUtil.isBlank(currentCellValue)) {
                remarkExcel.append("公司名为空,");
                dataFlag = false;
            }
            // A name shorter than 3 characters is rejected too. Both checks can fire on the same
            // row, each adding its own reason.
            if(currentCellValue.length()<3){
                remarkExcel.append("公司名至少3个中文字符,");
                dataFlag = false;
            }

            //手机号
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(4));
            // Removes plain spaces only, so "138 0000 0000" becomes "13800000000"; tabs and other
            // whitespace stay.
            currentCellValue = currentCellValue.replaceAll(" ", "");

            // A valid number is remembered the first time it is seen, so the first row with it can
            // pass and every later row with the same number in this sheet is rejected.
            if (!StringUtil.isBlank(currentCellValue) && ValidateUtil.isTelphone(currentCellValue)) {
                //判断excel中手机号重复
                if (mobileListExcel.contains(currentCellValue)) {
                    remarkExcel.append("手机号码在excel中存在重复数据,");
                    dataFlag = false;
                } else {
                    mobileListExcel.add(currentCellValue);
                }
            } else {
                remarkExcel.append("手机号码为空或者格式不正确,");
                dataFlag = false;
            }
            //判断系统中手机号重复
            SmdmAudienceBaseinfo baseInfo = findAudienceInfoByMobile(currentCellValue);
            // The database check runs whatever the format result was, and only against
            // normal-status rows. A row can therefore carry both a format reason and an
            // already-exists reason.
            if (baseInfo != null) {
                remarkExcel.append("手机号码在系统中已经存在,");
                dataFlag = false;
            }
            // The cleaned number is stored even on rejected rows, so it shows in the returned
            // list.
            smdmAudienceBaseinfo.setMobile(currentCellValue);

            this.installBasic(smdmAudienceBaseinfo,currentRow);

            //国家
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(7));
            // The raw name is always stored. The id is set only when a lookup matches, and only
            // hits are cached, so an unknown name is looked up again on every row where it
            // appears. Province, city and area follow the same pattern.
            smdmAudienceBaseinfo.setCountryName(currentCellValue);
            if (country.containsKey(currentCellValue)) {
                smdmAudienceBaseinfo.setCountryId(country.get(currentCellValue));
            } else {
                SmdmCountry smdmCountry = smdmCountryService.findByName(currentCellValue);
                if (smdmCountry != null) {
                    smdmAudienceBaseinfo.setCountryId(smdmCountry.getId());
                    country.put(currentCellValue, smdmCountry.getId());
                }
            }

            //省份
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(8));
            smdmAudienceBaseinfo.setProvinceName(currentCellValue);
            if (province.containsKey(currentCellValue)) {
                smdmAudienceBaseinfo.setProvinceId(province.get(currentCellValue));
            } else {
                SmdmProvince smdmProvince = smdmProvinceService.findByName(currentCellValue);
                if (smdmProvince != null) {
                    smdmAudienceBaseinfo.setProvinceId(smdmProvince.getId());
                    province.put(currentCellValue, smdmProvince.getId());
                }
            }

            //市
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(9));
            smdmAudienceBaseinfo.setCityName(currentCellValue);
            if (city.containsKey(currentCellValue)) {
                smdmAudienceBaseinfo.setCityId(city.get(currentCellValue));
            } else {
                SmdmCity smdmCity = smdmCityService.findByName(currentCellValue);
                if (smdmCity != null) {
                    smdmAudienceBaseinfo.setCityId(smdmCity.getId());
                    city.put(currentCellValue, smdmCity.getId());
                }
            }

            //区
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(10));
            smdmAudienceBaseinfo.setAreaName(currentCellValue);
            if (area.containsKey(currentCellValue)) {
                smdmAudienceBaseinfo.setAreaId(area.get(currentCellValue));
            } else {
                SmdmArea smdmArea = smdmAreaService.findByName(currentCellValue);
                if (smdmArea != null) {
                    smdmAudienceBaseinfo.setAreaId(smdmArea.getId());
                    area.put(currentCellValue, smdmArea.getId());
                }
            }

            //受众等级
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(12));
            smdmAudienceBaseinfo.setProtectionLevelExcel(currentCellValue);
            // Only these three literal labels map to protection levels 1 to 3. Any other text, or
            // an empty cell, leaves the level unset while protectionLevelExcel keeps the raw text.
            if ("普通".equals(currentCellValue)) {
                smdmAudienceBaseinfo.setProtectionLevel(AudienceConstant.PROTECTION_LEVEL_1);
            } else if ("重要".equals(currentCellValue)) {
                smdmAudienceBaseinfo.setProtectionLevel(AudienceConstant.PROTECTION_LEVEL_2);
            } else if ("特殊".equals(currentCellValue)) {
                smdmAudienceBaseinfo.setProtectionLevel(AudienceConstant.PROTECTION_LEVEL_3);
            }

            //跟进人
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(13));
            // The follow-up column is always looked up, even when empty.
            this.installFollowUp(followUp,smdmAudienceBaseinfo,currentCellValue);

            //来源渠道
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(14));
            // An empty source cell skips the lookup entirely and leaves source name and id unset.
            if(StringUtils.isNotEmpty(currentCellValue)) {
                this.installDataSource(dataSource,smdmAudienceBaseinfo,currentCellValue);
            }

            //产业
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(20));
            // Industry, trade, topic and association cells hold comma-separated names that the
            // install helpers resolve to ids through the label services.
            this.installIndusty(session,smdmAudienceBaseinfo,currentCellValue);

            //行业
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(21));
            this.installTrade(session,smdmAudienceBaseinfo,currentCellValue);

            //主题
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(22));
            this.installTopic(session,smdmAudienceBaseinfo,currentCellValue);

            //主营
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(23));
            smdmAudienceBaseinfo.setMainBusiness(currentCellValue);

            //备注
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(24));
            smdmAudienceBaseinfo.setRemark(currentCellValue);

            //协会
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(25));
            this.installAssociation(session,smdmAudienceBaseinfo,currentCellValue);

            // Audit fields and normal status are set on every row, qualified or not.
            this.supplementBasic(smdmAudienceBaseinfo,session);
            smdmAudienceBaseinfo.setStatuts(HiveConstant.STATUS_NORMAL);
            // Rows that failed any check keep their collected reasons in remarkExcel so they can
            // be reported back.
            if (dataFlag == true) {
                qualified.add(smdmAudienceBaseinfo);
            } else {
                smdmAudienceBaseinfo.setRemarkExcel(remarkExcel.toString());
                unqualified.add(smdmAudienceBaseinfo);
            }
        }

    }

    /**
     * Property names in spreadsheet column order. Positions 0 to 25 match the cell indexes read by
     * installSheetData and installBasic; for example, 4 is mobile and 12 is protectionLevelExcel.
     * remarkExcel comes last at 26 for rejection reasons. Reordering one side without the other
     * shifts every column.
     */
    @Override
    public List<String> listTitle(){
        List<String> list = new ArrayList<>();
        list.add("businessName");
        list.add("departmentName");
        list.add("name");
        list.add("sexExcel");
        list.add("mobile");
        list.add("email");
        list.add("positionName");
        list.add("countryName");
        list.add("provinceName");
        list.add("cityName");
        list.add("areaName");
        list.add("address");
        list.add("protectionLevelExcel");
        list.add("followUpName");
        list.add("sourceName");
        list.add("telphone");
        list.add("fax");
        list.add("weixin");
        list.add("qq");
        list.add("lastExhibitorNumber");
        list.add("industyLabel");
        list.add("tradeLabel");
        list.add("topicLabel");
        list.add("mainBusiness");
        list.add("remark");
        list.add("associationLabel");
        list.add("remarkExcel");
        return list;
    }

    @Override
    public Integer isPreRegisterForNumber(String mobile, Integer number) {
        return smdmAudienceBaseinfoMapper.isPreRegisterForNumber(mobile, number);
    }

    @Override
    public List<String> selectMobileByParam(WeCustomerCountParam param) {
        return smdmAudienceBaseinfoMapper.selectMobileByParam(param);
    }

    /**
     * Builds a name-to-id map from a list whose element class is passed explicitly. If two entries
     * share a name, the later id wins. A class other than the three location types yields an empty
     * map, and the unchecked casts assume the list really holds the named class.
     */
    private Map<String, Integer> toMap(List list, Class c){
        Map<String, Integer> map = new HashMap<>();
        if (ObjectUtil.equals(c, SmdmProvince.class)) {
            List<SmdmProvince> provinces = (List<SmdmProvince>) list;
            for (SmdmProvince province : provinces) {
                map.put(province.getProvince(), province.getId());
            }
        }
        if (ObjectUtil.equals(c, SmdmCity.class)) {
            List<SmdmCity> cities = (List<SmdmCity>) list;
            for (SmdmCity city : cities) {
                map.put(city.getCity(), city.getId());
            }
        }
        if (ObjectUtil.equals(c, SmdmArea.class)) {
            List<SmdmArea> areas = (List<SmdmArea>) list;
            for (SmdmArea area : areas) {
                map.put(area.getArea(), area.getId());
            }
        }
        return map;
    }

    /**
     * A blank email returns null without a query. Otherwise the first row with this email is
     * returned, regardless of status.
     */
    @Override
    public SmdmAudienceBaseinfo findByEmail(String email) {
        if (StringUtils.isBlank(email)) {
            return null;
        }
        SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
        SmdmAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andEmailEqualTo(email);
        List<SmdmAudienceBaseinfo> list = smdmAudienceBaseinfoMapper.selectByExample(example);
        if (CollUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public SmdmAudienceBaseinfo findByUnionid(String unionid) {
        // A blank union id returns null without querying.
        if (StringUtils.isBlank(unionid)) {
            return null;
        }

        SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
        example.createCriteria().andUnionIdEqualTo(unionid);
        // Descending creation time puts the newest row first, which is what the final get(0)
        // relies on.
        example.setOrderByClause("create_time desc");

        List<SmdmAudienceBaseinfo> audienceBaseinfoList = smdmAudienceBaseinfoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(audienceBaseinfoList)) {
            return null;
        }

        // 根据 unionId 可能查到多条，这里只取最新的一条
        return audienceBaseinfoList.get(0);
    }

    @Override
    public List<SupplementAudienceDTO> findSupplementAudience() {
        return smdmAudienceBaseinfoMapper.findSupplementAudience();
    }

    /**
     * Passed unchanged to the mapper; whether several rows sharing a mobile all change is decided
     * there.
     */
    @Override
    public void updateUnionidByMobile(String mobile, String unionid) {
        smdmAudienceBaseinfoMapper.updateUnionidByMobile(mobile, unionid);
    }

    @Override
    public List<Integer> findIdByPreRegistNo(List<Integer> preRegistNo) {
        return smdmAudienceBaseinfoMapper.findIdByPreRegistNo(preRegistNo);
    }

    /**
     * Loads every province, city and area once into name-to-id maps. It then streams the first
     * sheet through EasyExcel into ProtheticDataVO rows and updates each row's location ids and
     * audit fields through mapper.update. Names missing from the maps give null ids. Each update
     * is issued on its own, so rows written before a failure stay written.
     */
    @Override
    public void importProtheticData(MultipartFile file) throws IOException {
        Map<String, Integer> provinceMap = toMap(smdmProvinceService.provinceAll(), SmdmProvince.class);
        Map<String, Integer> cityMap = toMap(smdmCityService.findAll(), SmdmCity.class);
        Map<String, Integer> areaMap = toMap(smdmAreaService.findAll(), SmdmArea.class);
        // One timestamp is shared by every row of the import.
        Date now = new Date();
        EasyExcel.read(file.getInputStream(), ProtheticDataVO.class, new ReadListener<ProtheticDataVO>() {

            // 每3000条存储数据库，然后清理list，方便内存回收
            public static final int BATCH_COUNT = 3000;
            // The buffer is replaced with a fresh list after each flush rather than cleared.
            private List<ProtheticDataVO> cachedDataList = new ArrayList<>(BATCH_COUNT);

            @Override
            public void onException(Exception e, AnalysisContext analysisContext) throws Exception {
            }

            @Override
            public void invokeHead(Map<Integer, ReadCellData<?>> map, AnalysisContext analysisContext) {
            }

            // Flushes at 3000 rows. With 7,500 data rows, saveData runs after rows 3000 and 6000,
            // and doAfterAllAnalysed writes the last 1,500.
            @Override
            public void invoke(ProtheticDataVO data, AnalysisContext context) {
                cachedDataList.add(data);
                if (cachedDataList.size() >= BATCH_COUNT) {
                    saveData();
                    // 存储完成清理 list
                    cachedDataList = new ArrayList<>(BATCH_COUNT);
                }
            }

            /**
             * 加上存储数据库
             */
            private void saveData() {
                System.out.println("cachedDataList.size: " + cachedDataList.size());
                // Each VO is updated on its own. The location ids are matched by exact name, and
                // lastUpdateBy is fixed to "admin".
                for (ProtheticDataVO protheticDataVO : cachedDataList) {
                    protheticDataVO.setProvinceId(provinceMap.get(protheticDataVO.getProvinceName()));
                    protheticDataVO.setCityId(cityMap.get(protheticDataVO.getCityName()));
                    protheticDataVO.setAreaId(areaMap.get(protheticDataVO.getAreaName()));
                    protheticDataVO.setLastUpdateBy("admin");
                    protheticDataVO.setLastUpdateTime(now);
                    smdmAudienceBaseinfoMapper.update(protheticDataVO);
                }
            }


            @Override
            public void extra(CellExtra cellExtra, AnalysisContext analysisContext) {
            }
            @Override
            public void doAfterAllAnalysed(AnalysisContext analysisContext) {
                // Writes whatever remains below 3000. When the row count is an exact multiple of
                // 3000 the buffer is empty and nothing more is updated.
                saveData();
            }

            @Override
            public boolean hasNext(AnalysisContext analysisContext) {
                // Reading continues while the current row number is below the total count reported
                // by the context.
                return analysisContext.getCurrentRowNum() < analysisContext.getTotalCount();
            }
        }).sheet().doRead();
    }

    /**
     * Copies the columns that need no lookup or validation straight onto the record. The company
     * name is read here again, independent of the length check in installSheetData.
     */
    private void installBasic(SmdmAudienceBaseinfo smdmAudienceBaseinfo,Row currentRow){
        String currentCellValue;
        //公司名称
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(0));
        smdmAudienceBaseinfo.setBusinessName(currentCellValue);

        //部门名称
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(1));
        smdmAudienceBaseinfo.setDepartmentName(currentCellValue);

        //姓名
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(2));
        smdmAudienceBaseinfo.setName(currentCellValue);

        //性别
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(3));
        smdmAudienceBaseinfo.setSexExcel(currentCellValue);
        // Accepts either literal label or the digits "0" and "1". Any other value leaves sex unset
        // while sexExcel keeps the raw text.
        if("男".equals(currentCellValue) || "0".equals(currentCellValue)) {
            smdmAudienceBaseinfo.setSex("0");
        } else if("女".equals(currentCellValue) || "1".equals(currentCellValue)) {
            smdmAudienceBaseinfo.setSex("1");
        }

        //邮箱
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(5));
        smdmAudienceBaseinfo.setEmail(currentCellValue);

        //职位
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(6));
        smdmAudienceBaseinfo.setPositionName(currentCellValue);

        //地址
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(11));
        smdmAudienceBaseinfo.setAddress(currentCellValue);

        //固定电话
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(15));
        smdmAudienceBaseinfo.setTelphone(currentCellValue);

        //传真
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(16));
        smdmAudienceBaseinfo.setFax(currentCellValue);

        //微信
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(17));
        smdmAudienceBaseinfo.setWeixin(currentCellValue);

        //QQ
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(18));
        smdmAudienceBaseinfo.setQq(currentCellValue);

        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(19));
        // An empty cell gives null. Other text must parse as an integer: "12" gives 12, while
        // "12a" throws NumberFormatException, which aborts the whole import and, under
        // rollbackFor, undoes its inserts.
        smdmAudienceBaseinfo.setLastExhibitorNumber("".equals(currentCellValue) ? null : Integer.valueOf(currentCellValue));
    }

    /**
     * On a cache miss, the first user from a name-like search is taken. The cache key is that
     * user's stored name while the record keeps the cell text. A later row therefore hits the
     * cache only when its text equals the stored name exactly; otherwise the search runs again. No
     * match leaves both follow-up fields unset.
     */
    private void installFollowUp(Map<String, Integer> followUp,SmdmAudienceBaseinfo smdmAudienceBaseinfo,String currentCellValue){
        if (followUp.containsKey(currentCellValue)) {
            smdmAudienceBaseinfo.setFollowUpId(followUp.get(currentCellValue));
            smdmAudienceBaseinfo.setFollowUpName(currentCellValue);
        } else {
            List<SmdmUser> smdmUserList = smdmUserService.findUserByLikeName(currentCellValue);
            if(!CollectionUtils.isEmpty(smdmUserList)) {
                SmdmUser smdmUser = smdmUserList.get(0);
                smdmAudienceBaseinfo.setFollowUpId(smdmUser.getId());
                smdmAudienceBaseinfo.setFollowUpName(currentCellValue);
                followUp.put(smdmUser.getName(), smdmUser.getId());
            }
        }
    }

    /**
     * Same like-search pattern for data sources: the first hit wins and is cached under the
     * source's stored name, not the cell text.
     */
    private void installDataSource(Map<String, Integer> dataSource,SmdmAudienceBaseinfo smdmAudienceBaseinfo,String currentCellValue) {
        if(dataSource.containsKey(currentCellValue)) {
            smdmAudienceBaseinfo.setSourceName(currentCellValue);
            smdmAudienceBaseinfo.setSourceId(dataSource.get(currentCellValue));
        } else {
            List<SmdmDataSource> smdmDataSourceList = smdmDataSourceService.findDataSourceByLikeName(currentCellValue);
            if(!CollectionUtils.isEmpty(smdmDataSourceList)) {
                SmdmDataSource smdmDataSource = smdmDataSourceList.get(0);
                smdmAudienceBaseinfo.setSourceName(currentCellValue);
                smdmAudienceBaseinfo.setSourceId(smdmDataSource.getId());
                dataSource.put(smdmDataSource.getName(), smdmDataSource.getId());
            }
        }
    }

    /**
     * Keeps the raw text in associationLabel and resolves all comma-separated names in one query.
     * Names with no matching association are dropped from the link list without a reason, so the
     * row can still qualify. The audience id is stamped later by insertAssociationLableList.
     */
    private void installAssociation(UserSession session,SmdmAudienceBaseinfo smdmAudienceBaseinfo,String currentCellValue){
        if (StringUtil.isNotBlank(currentCellValue)) {
            smdmAudienceBaseinfo.setAssociationLabel(currentCellValue);
            String[] split = currentCellValue.split(",");
            List<String> associationList = Arrays.asList(split);
            List<SmdmAssociation> smdmAssociations = smdmAssociationService.queryListByNames(associationList);
            List<SmdmAssociationBaseinfo> list = new ArrayList<>();
            for (SmdmAssociation smdmAssociation : smdmAssociations) {
                SmdmAssociationBaseinfo smdmAssociationBaseinfo = new SmdmAssociationBaseinfo();
                smdmAssociationBaseinfo.setAssociationId(smdmAssociation.getId());
                this.supplementBasic(smdmAssociationBaseinfo,session);
                list.add(smdmAssociationBaseinfo);
            }
            smdmAudienceBaseinfo.setAssociationLableList(list);
        }
    }

    /**
     * Same pattern for industries. Each link carries the industry id and name plus audit fields;
     * the audience id is filled in by insertLableList once the record exists.
     */
    private void installIndusty(UserSession session,SmdmAudienceBaseinfo smdmAudienceBaseinfo,String currentCellValue){
        if (StringUtil.isNotBlank(currentCellValue)) {
            smdmAudienceBaseinfo.setIndustyLabel(currentCellValue);
            String[] split = currentCellValue.split(",");
            List<String> industyList = Arrays.asList(split);
            List<SmdmIndustry> industrys = smdmIndustryService.queryListByNames(industyList);
            List<SmdmAudienceBaseinfoIndustry> audienceBaseinfoIndustryList = new ArrayList<>();
            for (SmdmIndustry smdmIndustry : industrys) {
                SmdmAudienceBaseinfoIndustry bi = new SmdmAudienceBaseinfoIndustry();
                bi.setIndustryId(smdmIndustry.getId());
                bi.setIndustryName(smdmIndustry.getName());
                this.supplementBasic(bi, session);
                audienceBaseinfoIndustryList.add(bi);
            }

            smdmAudienceBaseinfo.setIndustyLableList(audienceBaseinfoIndustryList);
        }
    }

    /**
     * Trade counterpart: unmatched names are dropped, and matched ones become links with id, name
     * and audit fields.
     */
    private void installTrade(UserSession session,SmdmAudienceBaseinfo smdmAudienceBaseinfo,String currentCellValue){
        if (StringUtil.isNotBlank(currentCellValue)) {
            smdmAudienceBaseinfo.setTradeLabel(currentCellValue);
            String[] split = currentCellValue.split(",");
            List<String> tradeList = Arrays.asList(split);
            List<SmdmTrade> trades = smdmTradeService.queryListByNames(tradeList);
            List<SmdmAudienceBaseinfoTrade> audienceBaseinfoTrades = new ArrayList<>();
            for (SmdmTrade smdmTrade : trades) {
                SmdmAudienceBaseinfoTrade bt = new SmdmAudienceBaseinfoTrade();
                bt.setTradeId(smdmTrade.getId());
                bt.setTradeName(smdmTrade.getName());
                this.supplementBasic(bt, session);
                audienceBaseinfoTrades.add(bt);
            }

            smdmAudienceBaseinfo.setTradeLableList(audienceBaseinfoTrades);
        }
    }

    /**
     * Topic counterpart of the industry and trade helpers, resolving all names in one query.
     */
    private void installTopic(UserSession session,SmdmAudienceBaseinfo smdmAudienceBaseinfo,String currentCellValue){
        if (StringUtil.isNotBlank(currentCellValue)) {
            smdmAudienceBaseinfo.setTopicLabel(currentCellValue);
            String[] split = currentCellValue.split(",");
            List<String> topicList = Arrays.asList(split);
            List<SmdmTopic> topics = smdmTopicService.queryListByNames(topicList);
            List<SmdmAudienceBaseinfoTopic> audienceBaseinfoTopics = new ArrayList<>();
            for (SmdmTopic smdmTopic : topics) {
                SmdmAudienceBaseinfoTopic bt = new SmdmAudienceBaseinfoTopic();
                bt.setTopicId(smdmTopic.getId());
                bt.setTopicName(smdmTopic.getName());
                this.supplementBasic(bt, session);
                audienceBaseinfoTopics.add(bt);
            }
            smdmAudienceBaseinfo.setTopicLableList(audienceBaseinfoTopics);
        }
    }

    /**
     * Writes "userId-name" into both creator and updater; for example, user 15 named ops gives
     * "15-ops". The two times come from separate new Date() calls and may differ by a millisecond.
     */
    protected void supplementBasic(BaseBean bean, UserSession session) {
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

    /**
     * Updater-only variant: sets lastUpdateBy in the same "userId-name" form and the update time,
     * leaving the creation fields untouched.
     */
    protected void supplementLastUpdate(BaseBean bean, UserSession session) {

        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append("-");
        sb.append(session.getName());

        bean.setLastUpdateBy(sb.toString());
        bean.setLastUpdateTime(new Date());
    }

    /**
     * Reads mobile numbers from the first column starting at row 0, with no header row skipped.
     * For each number that matches a record of any status, a log is built for the first match with
     * a fixed exhibition name and the number and year from HiveConstant. Unknown or blank numbers
     * are skipped silently, and a number listed twice gets two logs. All logs are inserted in one
     * batch at the end.
     */
    @Override
    public void importAudienceSpectacleLog(Sheet sheet, UserSession session) {
        List<SmdmAudienceBaseinfoSpectacleLog> logList = new ArrayList<>();
        int rowNum = sheet.getLastRowNum() ;
        for(int i = 0;i<= rowNum;i++){

            Row currentRow = sheet.getRow(i);
            if(null == currentRow || ExcelTool.isRowEmpty(currentRow)){
                continue;
            }

            String phone = ExcelTool.getStringCellValue(currentRow.getCell(0));

            if(StringUtil.isNotBlank(phone)){
                SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
                SmdmAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
                criteria.andMobileEqualTo(phone);
                List<SmdmAudienceBaseinfo> list = smdmAudienceBaseinfoMapper.selectByExample(example);
                if(ArrayUtil.isNotEmpty(list)){
                    SmdmAudienceBaseinfo info = list.get(0);
                    SmdmAudienceBaseinfoSpectacleLog log = new SmdmAudienceBaseinfoSpectacleLog();
                    log.setAudienceBaseinfoId(info.getId());
                    log.setExhibitionName("SIMM机械展");
                    log.setNumbers(HiveConstant.NUMBER);
                    log.setYear(HiveConstant.YEAR);
                    this.supplementBasic(log,session);
                    logList.add(log);
                }
            }
        }

        smdmAudienceBaseinfoSpectacleLogService.batchInsert(logList);
    }

    /**
     * Returns the first record with this mobile whose id differs from the given one, of any
     * status, or null when no other record uses the number.
     */
    @Override
    public SmdmAudienceBaseinfo findAudienceInfoByMobileAndNotId(String mobile,Integer id) {
        SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
        SmdmAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andMobileEqualTo(mobile);
        criteria.andIdNotEqualTo(id);
        List<SmdmAudienceBaseinfo> list = smdmAudienceBaseinfoMapper.selectByExample(example);
        if(ArrayUtil.isNotEmpty(list)){
            return list.get(0);
        }

        return null;
    }

    /**
     * Each record is updated on its own by primary key, writing only its non-null fields; an empty
     * list does nothing.
     */
    @Override
    public void batchUpdate(List<SmdmAudienceBaseinfo> audienceList) {
        for (SmdmAudienceBaseinfo info : audienceList) {
            smdmAudienceBaseinfoMapper.updateByPrimaryKeySelective(info);
        }
    }

    /**
     * Sets businessName on every listed id in one statement. A null name changes nothing, because
     * the selective update skips null fields.
     */
    @Override
    public void batchUpdateBusinessName(List<Integer> ids, String businessName) {
        SmdmAudienceBaseinfo smdmAudienceBaseinfo = new SmdmAudienceBaseinfo();
        smdmAudienceBaseinfo.setBusinessName(businessName);
        SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
        SmdmAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(ids);
        smdmAudienceBaseinfoMapper.updateByExampleSelective(smdmAudienceBaseinfo,example);
    }

    @Override
    public List<SmdmAudienceBaseinfo> selectByFavoriteId(Integer favoriteId) {
        return smdmAudienceBaseinfoMapper.selectByFavoriteId(favoriteId);
    }

    @Override
    public int insertByMobile(SmdmAudienceBaseinfo audienceBaseinfo) {
        return smdmAudienceBaseinfoMapper.insertByMobile(audienceBaseinfo);
    }

    /**
     * Inserts only the base row, without the label and association links that save writes.
     */
    @Override
    public boolean saveInfo(SmdmAudienceBaseinfo info) {
        int i = smdmAudienceBaseinfoMapper.insertSelective(info);
        return i > 0;
    }

    @Override
    public SmdmAudienceBaseinfo selectById(Integer id) {
        // Returns the bare row, unlike queryObject, which also attaches the label lists.
        return smdmAudienceBaseinfoMapper.selectByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmAudienceBaseinfo> listByExcelPage(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        // Same PageParam pattern as the report pages: the total is read back from pageParam after
        // the mapper query.
        PageParam<SmdmAudienceBaseinfo> pageParam = new PageParam<SmdmAudienceBaseinfo>(smdmAudienceBaseinfo, smdmAudienceBaseinfo.getPageNum(), smdmAudienceBaseinfo.getPageSize());
        List<SmdmAudienceBaseinfo> list = smdmAudienceBaseinfoMapper.listByExcelPage(pageParam);
        return new PageData<>(pageParam.getPageNo(),pageParam.getPageSize(),pageParam.getDataTotal(), list);
    }

    @Override
    public  List<SmdmAudienceBaseinfo>  listByExcel(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        List<SmdmAudienceBaseinfo> list = smdmAudienceBaseinfoMapper.listByExcel(smdmAudienceBaseinfo);
        return list;
    }


    /**
     * 备备库中选择员工转入受众库中
     */
    @Override
    public Boolean staffInfoToAudience(SmdmAudienceBaseinfo smdmAudienceBaseinfo, SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo, UserSession session) {
        // Saves the audience record by insert or update and then reads its id, so an insert must
        // leave the generated key on the object. The staff's contact logs are queried and changed
        // in memory before the staff record is modified, then written back. Finally the audience's
        // favorite entries (type 2) are enabled and the staff's (type 1) disabled. The result
        // reflects only the staff modify.
        this.saveOrUpdate(smdmAudienceBaseinfo);

        Integer audienceInfoId = smdmAudienceBaseinfo.getId();
        Integer staffBaseinfoId = smdmBusinessStaffBaseinfo.getId();
        List<SmdmContactLog> smdmContactLogList = installUpdateContactLog(audienceInfoId,staffBaseinfoId);

        Boolean result = smdmBusinessStaffBaseinfoService.modify(smdmBusinessStaffBaseinfo);

        if(!CollectionUtils.isEmpty(smdmContactLogList)) {
            smdmContactLogService.batchUpdate(smdmContactLogList);
        }
        //通讯录切换
        smdmFavoriteBusinessStaffBaseinfoService.updateStatusByBaseInfoId(audienceInfoId, AudienceConstant.STAFF_INFO_TYPE_2, HiveConstant.ENABLE);
        smdmFavoriteBusinessStaffBaseinfoService.updateStatusByBaseInfoId(staffBaseinfoId,AudienceConstant.STAFF_INFO_TYPE_1,HiveConstant.DISABLED);
        return result;
    }

    /**
     * Moves contact logs of CONTACT_TASK_TYPE_1 from the staff id to the audience id with
     * CONTACT_TASK_TYPE_2 by changing the queried objects in place. The returned list is the
     * queried one; logList holds the same objects.
     */
    private List<SmdmContactLog> installUpdateContactLog(Integer audienceInfoId,Integer staffBaseinfoId){
        List<SmdmContactLog> logList = new ArrayList<>();
        SmdmContactLog smdmContactLog = new SmdmContactLog();
        smdmContactLog.setStaffId(staffBaseinfoId);
        smdmContactLog.setType(ContactConstant.CONTACT_TASK_TYPE_1);
        List<SmdmContactLog> smdmContactLogList = smdmContactLogService.queryList(smdmContactLog);
        if(!CollectionUtils.isEmpty(smdmContactLogList)) {
            for(SmdmContactLog log : smdmContactLogList) {
                log.setStaffId(audienceInfoId);
                log.setType(ContactConstant.CONTACT_TASK_TYPE_2);
                logList.add(log);
            }
        }
        return smdmContactLogList;
    }

    /**
     * A present id means update by primary key; otherwise insert. The result is the affected row
     * count, not the record id.
     */
    @Override
    public Integer saveOrUpdate(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        Integer id = smdmAudienceBaseinfo.getId();
        if(id != null) {
            return smdmAudienceBaseinfoMapper.updateByPrimaryKeySelective(smdmAudienceBaseinfo);
        }
        return smdmAudienceBaseinfoMapper.insertSelective(smdmAudienceBaseinfo);
    }

    @Override
    public List<SmdmAudienceBaseinfo> listByData(Date startDate, Date endDate) {
        SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
        SmdmAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        // Fixed filter of source id 28 and status 1. Either date bound may be null, leaving that
        // side open, and both bounds compare inclusively on pre-registration time.
        criteria.andSourceIdEqualTo(28);
        criteria.andStatutsEqualTo(1);
        if(startDate != null) {
            criteria.andPreRegistTimeGreaterThanOrEqualTo(startDate);
        }
        if(endDate != null) {
            criteria.andPreRegistTimeLessThanOrEqualTo(endDate);
        }
        return smdmAudienceBaseinfoMapper.selectByExample(example);
    }

    @Override
    public List<SmdmAudienceBaseinfo> tradeLabelTotal(Date startDate,Date endDate){
        return smdmAudienceBaseinfoMapper.tradeLabelTotal(startDate,endDate);
    }

    @Override
    public List<SmdmAudienceBaseinfo> groupByDataAndPreType(Date startDate,Date endDate){
        return smdmAudienceBaseinfoMapper.groupByDataAndPreType(startDate,endDate);
    }

    /**
     * Builds one audience row per staff record. Business, department and position names are each
     * fetched once by id list and turned into id-to-name maps; Collectors.toMap throws if a
     * fetched list repeats an id. The staff objects are marked DISABLED in memory only, so
     * persisting that change is up to the caller.
     */
    @Override
    public void batchStaffToAudience(List<SmdmBusinessStaffBaseinfo> staffBaseInfoList) {
        // A null or empty list returns before any lookup.
        if (CollectionUtils.isEmpty(staffBaseInfoList)) {
            return;
        }

        List<Integer> businessIdList = staffBaseInfoList.stream()
                .map(SmdmBusinessStaffBaseinfo::getBusinessId)
                .collect(Collectors.toList());
        List<SmdmBusinessBaseInfo> businessBaseInfoList = businessBaseInfoService.findBaseInfoByIds(businessIdList);
        Map<Integer, String> businessMap = businessBaseInfoList.stream()
                .collect(Collectors.toMap(SmdmBusinessBaseInfo::getId, SmdmBusinessBaseInfo::getName));

        List<Integer> departmentIdList = staffBaseInfoList.stream()
                .map(SmdmBusinessStaffBaseinfo::getDepartmentId)
                .collect(Collectors.toList());
        List<SmdmBusinessDepartment> businessDepartments = businessDepartmentService.findByIds(departmentIdList);
        Map<Integer, String> departmentMap = businessDepartments.stream()
                .collect(Collectors.toMap(SmdmBusinessDepartment::getId, SmdmBusinessDepartment::getName));

        List<Integer> positionIdList = staffBaseInfoList.stream()
                .map(SmdmBusinessStaffBaseinfo::getPositionId)
                .collect(Collectors.toList());
        List<SmdmPosition> positionList = positionService.findByIds(positionIdList);
        Map<Integer, String> positionMap = positionList.stream()
                .collect(Collectors.toMap(SmdmPosition::getId, SmdmPosition::getName));

        staffBaseInfoList.forEach(staff -> {
            SmdmAudienceBaseinfo audienceBaseInfo = new SmdmAudienceBaseinfo();
            audienceBaseInfo.setStatuts(HiveConstant.ENABLE);
            // id and the audit fields are excluded from the copy, so the insert gets a fresh key
            // and this method's own audit values.
            BeanHelper.copyProperties(staff, audienceBaseInfo, new String[]{"id", "createBy", "createTime", "lastUpdateBy", "lastUpdateTime"});
            audienceBaseInfo.setBusinessName(businessMap.get(staff.getBusinessId()));
            audienceBaseInfo.setDepartmentName(departmentMap.get(staff.getDepartmentId()));
            audienceBaseInfo.setPositionName(positionMap.get(staff.getPositionId()));
            UserSession session = UserContext.get();
            audienceBaseInfo.setCreateTime(new Date());
            audienceBaseInfo.setLastUpdateTime(new Date());
            // With no session in UserContext, for example outside a request, the audit fields fall
            // back to "1-admin".
            audienceBaseInfo.setCreateBy(Objects.nonNull(session) ? session.getUserId() + "-" +session.getName() : "1-admin");
            audienceBaseInfo.setLastUpdateBy(Objects.nonNull(session) ? session.getUserId() + "-" +session.getName() : "1-admin");
            smdmAudienceBaseinfoMapper.insert(audienceBaseInfo);
            staff.setStatuts(HiveConstant.DISABLED);
        });
    }

    /**
     * 导入展商总部联系人
     */
    @Override
    public void importExhibitionMasterContact(UserSession session) {
        // Collects each exhibitor's id and name, then fetches their master contacts in one query.
        // Each contact is inserted as an audience record with audit fields from the session and
        // the exhibitor's name as business name. Collectors.toMap throws before any insert if two
        // exhibitors share an id.
        List<JSONObject> exhibitionList = smdmAudienceBaseinfoMapper.selectExhibitionList();
        List<Integer> exhibitionIdList = exhibitionList.stream()
                .map(exhibition -> exhibition.getInteger("id"))
                .collect(Collectors.toList());
        Map<Integer, String> nameMap = exhibitionList.stream()
                .collect(Collectors.toMap(map -> map.getInteger("id"), map -> map.getString("name")));

        List<SmdmAudienceBaseinfo> masterContact = smdmAudienceBaseinfoMapper.selectMasterContact(exhibitionIdList);
        masterContact.forEach(audienceBaseinfo -> {
            supplementBasic(audienceBaseinfo, session);
            // A contact whose exhibitor id is not in the map gets an empty business name instead
            // of null.
            audienceBaseinfo.setBusinessName(nameMap.getOrDefault(audienceBaseinfo.getExhibitorId(), ""));
            smdmAudienceBaseinfoMapper.insertSelective(audienceBaseinfo);
        });

    }

    @Override
    public List<SmdmAudienceBaseinfo> findByMobiles(List<String> mobileList) {
        // A null or empty input returns an immutable empty list without querying. Otherwise only
        // normal-status rows matching any of the mobiles are returned, possibly several per
        // mobile.
        if (CollectionUtils.isEmpty(mobileList)) {
            return Collections.emptyList();
        }

        SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
        example.createCriteria()
                .andMobileIn(mobileList)
                .andStatutsEqualTo(HiveConstant.STATUS_NORMAL);

        return smdmAudienceBaseinfoMapper.selectByExample(example);
    }

    @Override
    public List<SmdmAudienceBaseinfo> findByEmails(List<String> emails) {
        // Email counterpart of findByMobiles: empty input skips the query, and only normal-status
        // rows are returned.
        if (CollectionUtils.isEmpty(emails)) {
            return Collections.emptyList();
        }

        SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
        example.createCriteria()
                .andEmailIn(emails)
                .andStatutsEqualTo(HiveConstant.STATUS_NORMAL);

        return smdmAudienceBaseinfoMapper.selectByExample(example);
    }

    @Override
    public void updateIsAddWechatByUnionId(String unionId) {
        smdmAudienceBaseinfoMapper.updateIsAddWechatByUnionId(unionId);
    }

    @Override
    public boolean getAddWechatById(Integer id) {
        return smdmAudienceBaseinfoMapper.getAddWechatById(id);
    }

}
