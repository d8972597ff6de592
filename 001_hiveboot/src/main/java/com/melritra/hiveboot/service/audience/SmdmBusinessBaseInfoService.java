/*
 * Declares the contract for SmdmBusinessBaseInfo records. It covers create, read, update and
 * remove by Integer id, batch and id-list lookups, bulk name updates keyed by hive, industry and
 * trade ids, and counting and grouping queries bounded by a start and end Date. Every method is
 * abstract. Transactions, null handling and query rules therefore come from the implementing
 * class, and callers see only the return types declared here.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.common.UserSession;

import java.util.Date;
import java.util.List;

public interface SmdmBusinessBaseInfoService {
    /**
     * The result is a boxed Boolean, so the type admits null, and unboxing it without a check can
     * throw.
     */
    Boolean isExisbyPid(Integer pid);
    void remove(Integer id);
    /**
     * save and update report success as a primitive boolean, so they never return null. remove
     * returns void, so a failure there can only surface as an exception.
     */
    boolean save(SmdmBusinessBaseInfo smdmBusinessBaseInfo);
    boolean update(SmdmBusinessBaseInfo smdmBusinessBaseInfo);
    boolean updateHiveNameByHiveId(Integer hiveId, String hiveName);
    boolean batchInsert(List<SmdmBusinessBaseInfo> smdmBusinessBaseInfo);

    SmdmBusinessBaseInfo queryObject(Integer id);
    /**
     * The single record argument is the only input, so it carries both the filter values and any
     * paging values the implementation reads.
     */
    PageData<SmdmBusinessBaseInfo> selectPageByPageParam(SmdmBusinessBaseInfo record);
    List<SmdmBusinessBaseInfo> findBaseinfoByName(String name);
    SmdmBusinessBaseInfo getBaseinfoByName(String name);
    List<SmdmBusinessBaseInfo>  findBaseInfoByIds(List<Integer> ids);
    List<SmdmBusinessBaseInfo> queryListByPid(Integer pid);
    List<SmdmBusinessBaseInfo> findBaseInfoByHiveId(Integer hiveId);
    /**
     * Overloads findBaseInfoByHiveId by argument type: one Integer picks the earlier form and a
     * List<Integer> picks this one. Passing a bare null literal is ambiguous at compile time and
     * needs a cast.
     */
    List<SmdmBusinessBaseInfo> findBaseInfoByHiveId(List<Integer> ids);
    List<SmdmBusinessBaseInfo> findBaseInfoByIndustryId(List<Integer> industryId);
    List<SmdmBusinessBaseInfo> findBaseInfoByTradeId(List<Integer> tradeId);
    /**
     * One record supplies the values for the whole id list. The void return gives the caller no
     * count of rows changed.
     */
    void updateBaseInfoByIds(List<Integer> ids, SmdmBusinessBaseInfo record);
    List<SmdmBusinessBaseInfo> findBaseinfoByLikeName(String businessName);
    List<SmdmBusinessBaseInfo> queryBusinessInfoById(Integer businessId);
    void updateIndustryNameByindustryId(Integer industryId, String industryName);

    List<SmdmBusinessBaseInfo> queryList(SmdmBusinessBaseInfo record);


    void updateTradeNameByTradeId(Integer tradeId, String tradeName);

    /**
     * The businesses arrive as one String rather than a list, so any splitting of several values
     * is left to the implementation.
     */
    void batchSetTeamCompany(String business);

    void batchNoSetTeamCompany(String business);


    //企业总数
    Integer listBusinessInfoTotal();
    //一天内新增企业
    Integer listAddBusinessInfoToDay();
    //一周内新增企业
    Integer listAddBusinessInfoToWeek();
    List<SmdmBusinessBaseInfo> selectIndustryTotal();
    /**
     * From here on, the statistics methods take startTime and endTime as java.util.Date. Whether
     * the bounds are inclusive, or may be null, is set by the implementation.
     */
    List<SmdmBusinessBaseInfo> groupLableTotal(Integer industryId,Date startTime,Date endTime);


    List<SmdmBusinessBaseInfo> groupScale(Date startTime,Date endTime);


    Integer listBusinessInfoTotalByDate(Date startTime,Date endTime);


    Integer listBusinessInfoScaleTotalByDate(Date startTime,Date endTime);


    Integer listBusinessInfoAreaTotalByDate(Date startTime,Date endTime);


    List<SmdmBusinessBaseInfo> groupCountryByDate(Date startTime,Date endTime);


    List<SmdmBusinessBaseInfo> groupCountryDetailByDate(Date startTime,Date endTime);


    List<SmdmBusinessBaseInfo> groupCountryDetailIndexByDate(Date startTime,Date endTime);

    List<SmdmBusinessBaseInfo> businessProvinceDetailIndex(Date startTime, Date endTime);

    Integer listBusinessInfoProvinceTotalByDate(Date startTime, Date endTime);

    List<SmdmBusinessBaseInfo> groupProvinceDetailByDate(Date startTime,Date endTime);

    /**
     * The String s sits between the follow user id and the acting UserSession. This signature does
     * not fix its meaning.
     */
    Boolean batchUpdateFollowInfo(List<Integer> ids, Integer followUserId, String s, UserSession currentUser);

    /**
     * Despite the is prefix, this returns a List, so a caller tests emptiness rather than a flag.
     * The id is a second argument beside the name.
     */
    List<SmdmBusinessBaseInfo> isExisbyName(String name, Integer id);

    Integer findCountByTradeIdAndCreateTime(Integer tradeId, Date date);

    List<SmdmBusinessBaseInfo> findALL();
}
