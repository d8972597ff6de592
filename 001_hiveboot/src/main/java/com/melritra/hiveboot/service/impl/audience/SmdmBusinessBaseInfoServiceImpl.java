/*
 * Spring service that reads and writes business base-info records, mostly by building a
 * SmdmBusinessBaseInfoExample with one criterion and passing it to the mapper's selectByExample or
 * updateByExampleSelective. Single-record CRUD, lookups by name, parent, hive, industry, trade or
 * id lists, and bulk rewrites of the industry, trade or follow-up fields all follow that pattern.
 * The team-flag methods parse a comma-separated id string and update one record per id, and the
 * clearing variant also calls the staff and department mappers for each business. The statistics
 * methods fetch a total and a grouped list from the mapper. They then append synthetic rows
 * holding the counts that the groups leave out, labelled "未知" (unknown) or "其它" (other).
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfoExample;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.audience.SmdmBusinessBaseInfoMapper;
import com.melritra.hiveboot.dao.audience.SmdmBusinessDepartmentMapper;
import com.melritra.hiveboot.dao.audience.SmdmBusinessStaffBaseinfoMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class keeps no state beyond the three injected mappers. Every method reaches the database
 * through them.
 */
@Service
public class SmdmBusinessBaseInfoServiceImpl implements SmdmBusinessBaseInfoService {

    /**
     * Mapper for the base-info table. Every method in the class calls it.
     */
    @Autowired
    private SmdmBusinessBaseInfoMapper businessBaseInfoMapper;

    /**
     * Used only by batchNoSetTeamCompany, to update team flags keyed by each business id.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoMapper smdmBusinessStaffBaseinfoMapper;

    /**
     * Also used only by batchNoSetTeamCompany, for department rows keyed by the same business id.
     */
    @Autowired
    private SmdmBusinessDepartmentMapper smdmBusinessDepartmentMapper;

    @Override
    public SmdmBusinessBaseInfo queryObject(Integer id) {
        return businessBaseInfoMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmBusinessBaseInfo smdmBusinessBaseInfo) {
        // The selective insert writes only non-null properties, so unset fields are left out of
        // the INSERT. True means at least one row was inserted.
        int count = businessBaseInfoMapper.insertSelective(smdmBusinessBaseInfo);
        return count > 0;
    }

    @Override
    public boolean update(SmdmBusinessBaseInfo smdmBusinessBaseInfo) {
        // Only non-null properties are written, so a column cannot be cleared to null through this
        // method. True means the key matched a row.
        int count = businessBaseInfoMapper.updateByPrimaryKeySelective(smdmBusinessBaseInfo);
        return count > 0;
    }

    @Override
    public void remove(Integer id) {
        // The delete's row count is discarded, so removing an id that does not exist passes
        // without any signal.
        businessBaseInfoMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmBusinessBaseInfo> selectPageByPageParam(SmdmBusinessBaseInfo smdmBusinessBaseInfo) {
        // The same entity acts as the query filter and as the source of page number and size. The
        // returned page number is read back from pageParam rather than from the entity.
        PageParam<SmdmBusinessBaseInfo> pageParam = new PageParam<SmdmBusinessBaseInfo>(smdmBusinessBaseInfo, smdmBusinessBaseInfo.getPageNum(), smdmBusinessBaseInfo.getPageSize());
        List<SmdmBusinessBaseInfo> list = businessBaseInfoMapper.selectPageByPageParam(pageParam);
        // The total is counted in a separate query using the entity as filter. It therefore covers
        // every matching row, not just the current page.
        int count = businessBaseInfoMapper.selectCountByPageParam(smdmBusinessBaseInfo);
        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), count, list);
    }

    @Override
    public Boolean isExisbyPid(Integer id) {
        // True when at least one record names this id as its parent. A null list from the mapper
        // counts as no children.
        List<SmdmBusinessBaseInfo> list = queryListByPid(id);
        return list != null && !list.isEmpty() ? true : false;
    }

    @Override
    public List<SmdmBusinessBaseInfo> queryListByPid(Integer pid) {
        SmdmBusinessBaseInfoExample example = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria createCriteria = example.createCriteria();
        // This is an equality test on parentId, so only direct children match, not deeper
        // descendants.
        createCriteria.andParentIdEqualTo(pid);
        return businessBaseInfoMapper.selectByExample(example);
    }

    @Override
    public List<SmdmBusinessBaseInfo> findBaseinfoByName(String name) {
        SmdmBusinessBaseInfoExample businessBaseInfoExample = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria criteria = businessBaseInfoExample.createCriteria();
        // Exact name match, possibly several rows. findBaseinfoByLikeName covers partial matches.
        criteria.andNameEqualTo(name);
        List<SmdmBusinessBaseInfo> businessBaseInfos = businessBaseInfoMapper.selectByExample(businessBaseInfoExample);
        return businessBaseInfos;
    }

    @Override
    public List<SmdmBusinessBaseInfo> findBaseInfoByHiveId(Integer hivedId) {
        SmdmBusinessBaseInfoExample smdmBusinessBaseInfoExample = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria criteria = smdmBusinessBaseInfoExample.createCriteria();
        criteria.andHiveIdEqualTo(hivedId);
        return businessBaseInfoMapper.selectByExample(smdmBusinessBaseInfoExample);
    }

    @Override
    public SmdmBusinessBaseInfo getBaseinfoByName(String name) {
        SmdmBusinessBaseInfoExample businessBaseInfoExample = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria criteria = businessBaseInfoExample.createCriteria();
        criteria.andNameEqualTo(name);
        // No ordering is set on the example. When several records share the name, the one returned
        // is whichever the database lists first.
        List<SmdmBusinessBaseInfo> smdmBusinessBaseInfos = businessBaseInfoMapper.selectByExample(businessBaseInfoExample);
        if (ArrayUtil.isNotEmpty(smdmBusinessBaseInfos)) {
            return smdmBusinessBaseInfos.get(0);
        }
        // Null means no record carries this name.
        return null;
    }

    @Override
    public List<SmdmBusinessBaseInfo> findBaseInfoByIds(List<Integer> ids) {
        SmdmBusinessBaseInfoExample smdmBusinessBaseInfoExample = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria criteria = smdmBusinessBaseInfoExample.createCriteria();
        // IN filter on ids. Since no ordering is set, results need not follow the order of ids,
        // and ids with no row are simply absent.
        criteria.andIdIn(ids);
        return businessBaseInfoMapper.selectByExample(smdmBusinessBaseInfoExample);
    }

    @Override
    public void updateBaseInfoByIds(List<Integer> ids, SmdmBusinessBaseInfo baseInfo) {
        SmdmBusinessBaseInfoExample smdmBusinessBaseInfoExample = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria criteria = smdmBusinessBaseInfoExample.createCriteria();
        criteria.andIdIn(ids);
        // Every non-null property of baseInfo is copied onto all rows whose id is in ids.
        // Properties left null keep their stored values.
        businessBaseInfoMapper.updateByExampleSelective(baseInfo, smdmBusinessBaseInfoExample);
    }

    @Override
    public boolean updateHiveNameByHiveId(Integer hiveId, String name) {
        // Delegates to a mapper statement keyed by hive id. True when at least one row changed.
        return businessBaseInfoMapper.updateHiveNameByHiveId(hiveId, name) > 0;
    }

    @Override
    public boolean batchInsert(List<SmdmBusinessBaseInfo> list) {
        // True when the batch insert reports any affected row.
        return businessBaseInfoMapper.batchInsert(list) > 0;
    }

    @Override
    public List<SmdmBusinessBaseInfo> findBaseinfoByLikeName(String name) {
        return businessBaseInfoMapper.findBaseinfoByLikeName(name);
    }

    @Override
    public List<SmdmBusinessBaseInfo> queryBusinessInfoById(Integer id) {
        return businessBaseInfoMapper.queryBusinessInfoById(id);
    }

    @Override
    public void updateIndustryNameByindustryId(Integer industryId, String industryName) {
        // Only industryName is set on the template, so the selective update changes just that
        // column on every row with this industry id.
        SmdmBusinessBaseInfo businessBaseInfo = new SmdmBusinessBaseInfo();
        businessBaseInfo.setIndustryName(industryName);
        SmdmBusinessBaseInfoExample example = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIndustryIdEqualTo(industryId);
        businessBaseInfoMapper.updateByExampleSelective(businessBaseInfo, example);

    }

    @Override
    public void updateTradeNameByTradeId(Integer tradeId, String tradeName) {
        // Same pattern as the industry rename, but it writes tradeName on every row with this
        // trade id.
        SmdmBusinessBaseInfo businessBaseInfo = new SmdmBusinessBaseInfo();
        businessBaseInfo.setTradeName(tradeName);
        SmdmBusinessBaseInfoExample example = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andTradeIdEqualTo(tradeId);
        businessBaseInfoMapper.updateByExampleSelective(businessBaseInfo, example);

    }

    @Override
    public List<SmdmBusinessBaseInfo> findBaseInfoByIndustryId(List<Integer> industryIds) {
        SmdmBusinessBaseInfoExample example = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria createCriteria = example.createCriteria();
        // Matches records whose industry id is in the list. The trade and hive list lookups below
        // use the same IN-list shape.
        createCriteria.andIndustryIdIn(industryIds);
        return businessBaseInfoMapper.selectByExample(example);
    }

    @Override
    public List<SmdmBusinessBaseInfo> findBaseInfoByTradeId(List<Integer> tradeIds) {
        SmdmBusinessBaseInfoExample example = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andTradeIdIn(tradeIds);
        return businessBaseInfoMapper.selectByExample(example);
    }

    @Override
    public List<SmdmBusinessBaseInfo> findBaseInfoByHiveId(List<Integer> hiveIds) {
        SmdmBusinessBaseInfoExample example = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria createCriteria = example.createCriteria();
        // List overload of findBaseInfoByHiveId, taking several hive ids at once.
        createCriteria.andHiveIdIn(hiveIds);
        return businessBaseInfoMapper.selectByExample(example);

    }

    @Override
    @Transactional
    public void batchSetTeamCompany(String businessIds) {
        // The cleaned string is split on commas, so "3,7" gives ids 3 and 7. Each piece is parsed
        // with Integer.valueOf, so a blank or non-numeric piece throws NumberFormatException.
        businessIds = StringUtil.abandonStartEndStr(businessIds, ",");
        String[] ids = businessIds.split(",");
        for (String id : ids) {
            // The full row is loaded and written back selectively. Each id must name an existing
            // row, because the loaded object is used without a null check.
            SmdmBusinessBaseInfo businessBaseInfo = businessBaseInfoMapper.selectByPrimaryKey(Integer.valueOf(id));
            businessBaseInfo.setTeamAudienceFlag(HiveConstant.TEAM_AUDIENCE_FLAG);
            businessBaseInfoMapper.updateByPrimaryKeySelective(businessBaseInfo);
        }
    }

    @Override
    public void batchNoSetTeamCompany(String businessIds) {
        // Parses the ids the same way as batchSetTeamCompany.
        businessIds = StringUtil.abandonStartEndStr(businessIds, ",");
        String[] ids = businessIds.split(",");
        for (String id : ids) {
            SmdmBusinessBaseInfo businessBaseInfo = businessBaseInfoMapper.selectByPrimaryKey(Integer.valueOf(id));
            // After the business is marked with TEAM_AUDIENCE_FLAG_N, the staff and department
            // mappers update team flags for rows keyed by the same business id.
            businessBaseInfo.setTeamAudienceFlag(HiveConstant.TEAM_AUDIENCE_FLAG_N);
            businessBaseInfoMapper.updateByPrimaryKeySelective(businessBaseInfo);
            smdmBusinessStaffBaseinfoMapper.updateTeamFlagByBusinessId(Integer.valueOf(id));
            smdmBusinessDepartmentMapper.updateTeamFlagByBusinessId(Integer.valueOf(id));
        }
    }

    @Override
    public List<SmdmBusinessBaseInfo> queryList(SmdmBusinessBaseInfo businessBaseInfo) {
        return businessBaseInfoMapper.queryList(businessBaseInfo);
    }


    @Override
    public Integer listBusinessInfoTotal() {
        // countByExample with a null example applies no criteria, so every row is counted. A null
        // result is returned as 0.
        Integer result = businessBaseInfoMapper.countByExample(null);
        return result == null ? 0 : result;
    }

    @Override
    public Integer listAddBusinessInfoToDay() {
        Integer result = businessBaseInfoMapper.listAddBusinessInfoToDay();
        // As with the overall total, a null from the mapper becomes 0, and the weekly count below
        // does the same.
        return result == null ? 0 : result;
    }

    @Override
    public Integer listAddBusinessInfoToWeek() {
        Integer result = businessBaseInfoMapper.listAddBusinessInfoToWeek();
        return result == null ? 0 : result;
    }

    @Override
    public List<SmdmBusinessBaseInfo> selectIndustryTotal() {
        // Overall total from the mapper's listBusinessInfoTotal statement. The remainder rows
        // below are measured against this value.
        Integer total = businessBaseInfoMapper.listBusinessInfoTotal();
        List<SmdmBusinessBaseInfo> list = businessBaseInfoMapper.selectIndustryTotal();
        // Sum of the grouped counts. Each grouped row must carry a non-null total, because
        // getTotal is unboxed here.
        int sectionTotal = list.stream().mapToInt(SmdmBusinessBaseInfo::getTotal).sum();
        // Number of records with an industry id set. See industryNotTotal.
        Integer industryNotTotal = this.industryNotTotal();
        SmdmBusinessBaseInfo businessBaseInfo = new SmdmBusinessBaseInfo();
        // "未知" receives records with no industry id. For example, with 100 records of which 70
        // have an industry, this row gets 30.
        businessBaseInfo.setTotal(total - industryNotTotal);
        businessBaseInfo.setIndustryName("未知");
        list.add(businessBaseInfo);
        SmdmBusinessBaseInfo businessBaseInfo1 = new SmdmBusinessBaseInfo();
        // "其它" receives records that have an industry but fall outside the grouped rows. With 70
        // such records and groups summing to 60, this row gets 10.
        businessBaseInfo1.setTotal(industryNotTotal - sectionTotal);
        businessBaseInfo1.setIndustryName("其它");
        list.add(businessBaseInfo1);
        return list;
    }

    /**
     * Counts records with a non-null industry id by loading the matching rows and taking the list
     * size. The cost therefore grows with the number of such rows.
     */
    private Integer industryNotTotal() {
        SmdmBusinessBaseInfoExample example = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria criteria = example.createCriteria();
        criteria.andIndustryIdIsNotNull();
        return businessBaseInfoMapper.selectByExample(example).size();
    }

    @Override
    public List<SmdmBusinessBaseInfo> groupLableTotal(Integer type, Date startDate, Date endDate) {
        // Total for the date range. The remainder row below is measured against this value.
        Integer total = businessBaseInfoMapper.listBusinessInfoTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoMapper.groupLableTotal(type, startDate, endDate);
        int sectionTotal = list.stream().mapToInt(SmdmBusinessBaseInfo::getTotal).sum();
        SmdmBusinessBaseInfo businessBaseInfo = new SmdmBusinessBaseInfo();
        // The remainder row holds records in range that no group covers. For example, 50 in range
        // with groups summing to 45 gives 5.
        businessBaseInfo.setTotal(total - sectionTotal);
        // Type 1 means the groups are by industry, so the remainder label goes on industryName.
        // Any other type puts it on tradeName. Type must not be null, because it is unboxed for
        // this comparison.
        if (type == 1) {
            businessBaseInfo.setIndustryName("未知");
        } else {
            businessBaseInfo.setTradeName("未知");
        }
        list.add(businessBaseInfo);
        return list;
    }

    @Override
    public List<SmdmBusinessBaseInfo> groupScale(Date startDate, Date endDate) {
        // The total comes from the scale-specific statement. The remainder row appended below
        // carries a total but no label.
        Integer total = businessBaseInfoMapper.listBusinessInfoScaleTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoMapper.groupScale(startDate, endDate);
        int sectionTotal = list.stream().mapToInt(SmdmBusinessBaseInfo::getTotal).sum();
        SmdmBusinessBaseInfo businessBaseInfo = new SmdmBusinessBaseInfo();
        businessBaseInfo.setTotal(total - sectionTotal);
        list.add(businessBaseInfo);
        return list;
    }

    @Override
    public Integer listBusinessInfoTotalByDate(Date startDate, Date endDate) {
        return businessBaseInfoMapper.listBusinessInfoTotalByDate(startDate, endDate);
    }

    @Override
    public Integer listBusinessInfoScaleTotalByDate(Date startDate, Date endDate) {
        return businessBaseInfoMapper.listBusinessInfoScaleTotalByDate(startDate, endDate);
    }

    @Override
    public Integer listBusinessInfoAreaTotalByDate(Date startDate, Date endDate) {
        return businessBaseInfoMapper.listBusinessInfoAreaTotalByDate(startDate, endDate);
    }

    @Override
    public List<SmdmBusinessBaseInfo> groupCountryByDate(Date startDate, Date endDate) {
        // The total comes from the area statement. The remainder over the country groups is
        // labelled "未知" on countryName.
        Integer total = businessBaseInfoMapper.listBusinessInfoAreaTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoMapper.groupCountryByDate(startDate, endDate);
        int sectionTotal = list.stream().mapToInt(SmdmBusinessBaseInfo::getTotal).sum();
        SmdmBusinessBaseInfo businessBaseInfo = new SmdmBusinessBaseInfo();
        businessBaseInfo.setTotal(total - sectionTotal);
        businessBaseInfo.setCountryName("未知");
        list.add(businessBaseInfo);
        return list;
    }

    @Override
    public List<SmdmBusinessBaseInfo> groupCountryDetailByDate(Date startDate, Date endDate) {
        Integer total = businessBaseInfoMapper.listBusinessInfoAreaTotalByDate(startDate, endDate);
        // Same computation as groupCountryByDate but over the detailed country grouping. The
        // remainder row is again labelled "未知".
        List<SmdmBusinessBaseInfo> list = businessBaseInfoMapper.groupCountryDetailByDate(startDate, endDate);
        int sectionTotal = list.stream().mapToInt(SmdmBusinessBaseInfo::getTotal).sum();
        SmdmBusinessBaseInfo businessBaseInfo = new SmdmBusinessBaseInfo();
        businessBaseInfo.setTotal(total - sectionTotal);
        businessBaseInfo.setCountryName("未知");
        list.add(businessBaseInfo);
        return list;
    }

    @Override
    public List<SmdmBusinessBaseInfo> groupCountryDetailIndexByDate(Date startDate, Date endDate) {
        // totals counts all records in range per the area statement, while total counts those that
        // have an area.
        Integer totals = businessBaseInfoMapper.listBusinessInfoAreaTotalByDate(startDate, endDate);
        Integer total = businessBaseInfoMapper.listBusinessInfoHasAreaTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoMapper.groupCountryDetailIndexByDate(startDate, endDate);
        int sectionTotal = list.stream().mapToInt(SmdmBusinessBaseInfo::getTotal).sum();
        SmdmBusinessBaseInfo businessBaseInfo = new SmdmBusinessBaseInfo();
        businessBaseInfo.setTotal(total - sectionTotal);
        businessBaseInfo.setCountryName("其他");
        SmdmBusinessBaseInfo businessBaseInfo1 = new SmdmBusinessBaseInfo();
        // Only this "未知" row, holding records in range without an area, is appended. For example,
        // totals 100 and total 80 gives 20.
        businessBaseInfo1.setTotal(totals - total);
        businessBaseInfo1.setCountryName("未知");
        list.add(businessBaseInfo1);
        return list;
    }

    @Override
    public List<SmdmBusinessBaseInfo> businessProvinceDetailIndex(Date startDate, Date endDate) {
        // totals counts records in range per the province statement, while total counts those that
        // have a province.
        Integer totals = businessBaseInfoMapper.listBusinessInfoProvinceTotalByDate(startDate, endDate);
        Integer total = businessBaseInfoMapper.listBusinessInfoHasProvinceTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoMapper.businessProvinceDetailIndex(startDate, endDate);
        int sectionTotal = list.stream().mapToInt(SmdmBusinessBaseInfo::getTotal).sum();
        SmdmBusinessBaseInfo businessBaseInfo = new SmdmBusinessBaseInfo();
        // "其它" holds records that have a province outside the grouped rows. With total 80 and
        // groups summing to 70, it gets 10.
        businessBaseInfo.setTotal(total - sectionTotal);
        businessBaseInfo.setProvinceName("其它");
        list.add(businessBaseInfo);
        SmdmBusinessBaseInfo businessBaseInfo1 = new SmdmBusinessBaseInfo();
        // "未知" holds records without a province. With totals 100 and total 80, it gets 20.
        businessBaseInfo1.setTotal(totals - total);
        businessBaseInfo1.setProvinceName("未知");
        list.add(businessBaseInfo1);
        return list;
    }

    @Override
    public Integer listBusinessInfoProvinceTotalByDate(Date startDate, Date endDate) {
        return businessBaseInfoMapper.listBusinessInfoProvinceTotalByDate(startDate, endDate);
    }

    @Override
    public List<SmdmBusinessBaseInfo> groupProvinceDetailByDate(Date startDate, Date endDate) {
        // The remainder over the province groups is labelled "未知" on provinceName.
        Integer total = businessBaseInfoMapper.listBusinessInfoProvinceTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoMapper.groupProvinceDetailByDate(startDate, endDate);
        int sectionTotal = list.stream().mapToInt(SmdmBusinessBaseInfo::getTotal).sum();
        SmdmBusinessBaseInfo businessBaseInfo = new SmdmBusinessBaseInfo();
        businessBaseInfo.setTotal(total - sectionTotal);
        businessBaseInfo.setProvinceName("未知");
        list.add(businessBaseInfo);
        return list;
    }

    @Override
    public Boolean batchUpdateFollowInfo(List<Integer> businessId, Integer followUpId, String followUpName, UserSession user) {
        // The template carries the follow-up id, the follow-up name and a fresh lastUpdateTime. A
        // null followUpId or followUpName is skipped by the selective update, so neither can be
        // cleared this way.
        SmdmBusinessBaseInfo businessBaseInfo = new SmdmBusinessBaseInfo();
        businessBaseInfo.setFollowUpId(followUpId);
        businessBaseInfo.setFollowUpName(followUpName);
        businessBaseInfo.setLastUpdateTime(new Date());
        SmdmBusinessBaseInfoExample example = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(businessId);
        // One UPDATE covers every id in businessId. The result is true if any row changed.
        int result = businessBaseInfoMapper.updateByExampleSelective(businessBaseInfo, example);
        if (result > 0) {
            return true;
        }
        return false;
    }

    @Override
    public List<SmdmBusinessBaseInfo> isExisbyName(String name, Integer id) {
        SmdmBusinessBaseInfoExample example = new SmdmBusinessBaseInfoExample();
        SmdmBusinessBaseInfoExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        // When an id is given, that record is excluded, so editing a record does not clash with
        // its own name. A null id checks all records. An empty result means the name is free.
        if (id != null) {
            criteria.andIdNotEqualTo(id);
        }
        return businessBaseInfoMapper.selectByExample(example);
    }

    @Override
    public Integer findCountByTradeIdAndCreateTime(Integer tradeId, Date createTimeEnd) {
        // Delegates to the mapper, and a null result passes straight through, unlike the counters
        // above that turn null into 0.
        Integer countByTradeIdAndCreateTime = businessBaseInfoMapper.findCountByTradeIdAndCreateTime(tradeId, createTimeEnd);
        return countByTradeIdAndCreateTime;
    }

    @Override
    public List<SmdmBusinessBaseInfo> findALL() {
        // Returns every record as loaded by the mapper's findAll, with no filter applied here.
        List<SmdmBusinessBaseInfo> businessBaseInfos = businessBaseInfoMapper.findAll();
        return businessBaseInfos;
    }

}
