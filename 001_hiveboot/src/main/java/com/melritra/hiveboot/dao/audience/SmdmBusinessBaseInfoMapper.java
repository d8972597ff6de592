/*
 * MyBatis mapper for business base info records, with the widest query surface in this package.
 * Besides the generated CRUD it serves paging, a name search, a batch insert, a hive name rename
 * by hive id, and many statistics queries. Most statistics methods take two Dates bound as
 * startDate and endDate, and return either one Integer total or entity lists whose fields the XML
 * fills with grouped results. For paging, the count takes the bare entity while the page query
 * takes a PageParam.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfoExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusinessBaseInfoMapper extends BaseMapper {

    int countByExample(SmdmBusinessBaseInfoExample example);

    int deleteByExample(SmdmBusinessBaseInfoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusinessBaseInfo record);

    int insertSelective(SmdmBusinessBaseInfo record);

    List<SmdmBusinessBaseInfo> selectByExample(SmdmBusinessBaseInfoExample example);

    SmdmBusinessBaseInfo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusinessBaseInfo record,
                                 @Param("example") SmdmBusinessBaseInfoExample example);

    int updateByExample(@Param("record") SmdmBusinessBaseInfo record,
                        @Param("example") SmdmBusinessBaseInfoExample example);

    int updateByPrimaryKeySelective(SmdmBusinessBaseInfo record);

    int updateByPrimaryKey(SmdmBusinessBaseInfo record);

    /**
     * The entity is the sole argument, so the XML reads its fields as filter values by property
     * name.
     */
    List<SmdmBusinessBaseInfo> selectByModel(SmdmBusinessBaseInfo smdmBusinessBaseInfo);

    /**
     * PageParam is the only argument, so the XML reaches its contents by property path; its type
     * argument fixes the row type to this entity.
     */
    List<SmdmBusinessBaseInfo> selectPageByPageParam(PageParam<SmdmBusinessBaseInfo> page);

    /**
     * Takes the bare entity rather than the PageParam, so only entity fields are available to this
     * count statement.
     */
    int selectCountByPageParam(SmdmBusinessBaseInfo item);

    /**
     * Bulk update keyed by hiveId that writes hiveName. The int result is the affected row count,
     * which is zero when no row carries that hive id.
     */
    int updateHiveNameByHiveId(@Param("hiveId") Integer hiveId,
                               @Param("hiveName") String hiveName);

    /**
     * Name search bound as "name". Any wildcard wrapping is done in the XML; a name equal to the
     * given one comes first.
     */
    List<SmdmBusinessBaseInfo> findBaseinfoByLikeName(@Param("name") String name);

    // 批量插入
    int batchInsert(List<SmdmBusinessBaseInfo> businessBaseInfoList);

    /**
     * Although it takes one id, it returns a List, so a miss gives an empty list and callers pick
     * the element themselves.
     */
    List<SmdmBusinessBaseInfo> queryBusinessInfoById(Integer id);

    List<SmdmBusinessBaseInfo> queryList(SmdmBusinessBaseInfo smdmBusinessBaseInfo);

    /**
     * Takes no arguments, so the total covers whatever rows the XML statement selects, with no
     * caller filter.
     */
    Integer listBusinessInfoTotal();

    /**
     * This and the weekly count below take no date, so any day or week window must come from the
     * SQL itself.
     */
    Integer listAddBusinessInfoToDay();

    Integer listAddBusinessInfoToWeek();

    /**
     * Returns entity rows as grouping results; the XML result mapping decides which fields hold
     * the group key and the count.
     */
    List<SmdmBusinessBaseInfo> selectIndustryTotal();

    /**
     * The tagType argument is bound as lableType and the two dates as startDate and endDate, so
     * the XML names differ from the Java ones.
     */
    List<SmdmBusinessBaseInfo> groupLableTotal(@Param("lableType") Integer tagType,
                                               @Param("startDate") Date startTime,
                                               @Param("endDate") Date endTime);

    /**
     * The end Date named bastTime is bound as endDate, as in the count methods that follow.
     */
    List<SmdmBusinessBaseInfo> groupScale(@Param("startDate") Date startTime,
                                          @Param("endDate") Date bastTime);

    /**
     * A single total for the startDate to endDate range, returned as a boxed Integer.
     */
    Integer listBusinessInfoTotalByDate(@Param("startDate") Date startTime,
                                        @Param("endDate") Date bastTime);

    Integer listBusinessInfoScaleTotalByDate(@Param("startDate") Date startTime,
                                             @Param("endDate") Date bastTime);

    Integer listBusinessInfoAreaTotalByDate(@Param("startDate") Date startTime,
                                            @Param("endDate") Date bastTime);

    Integer listBusinessInfoHasAreaTotalByDate(@Param("startDate") Date startTime,
                                               @Param("endDate") Date bastTime);

    /**
     * This and the next two country groupings share the same startDate and endDate binding and
     * return type; their SQL is what sets them apart.
     */
    List<SmdmBusinessBaseInfo> groupCountryByDate(@Param("startDate") Date startTime,
                                                  @Param("endDate") Date endTime);

    List<SmdmBusinessBaseInfo> groupCountryDetailByDate(@Param("startDate") Date startTime,
                                                        @Param("endDate") Date endTime);

    List<SmdmBusinessBaseInfo> groupCountryDetailIndexByDate(@Param("startDate") Date startTime,
                                                             @Param("endDate") Date endTime);

    /**
     * Province detail over the same startDate and endDate binding as the country groupings above.
     */
    List<SmdmBusinessBaseInfo> businessProvinceDetailIndex(@Param("startDate") Date startTime,
                                                           @Param("endDate") Date endTime);

    /**
     * This and the next province count bind bastTime as endDate, like the area counts above.
     */
    Integer listBusinessInfoProvinceTotalByDate(@Param("startDate") Date startTime,
                                                @Param("endDate") Date bastTime);

    Integer listBusinessInfoHasProvinceTotalByDate(@Param("startDate") Date startTime,
                                                   @Param("endDate") Date bastTime);

    List<SmdmBusinessBaseInfo> groupProvinceDetailByDate(@Param("startDate") Date startTime,
                                                         @Param("endDate") Date endTime);

    /**
     * Bound like the trade mapper method of the same name: tradeId as tradeId, and createTime as
     * endTime.
     */
    Integer findCountByTradeIdAndCreateTime(@Param("tradeId") Integer tradeId, @Param("endTime") Date createTime);

    /**
     * Has no filter and no paging, so it loads every row the statement selects into memory in one
     * call.
     */
    List<SmdmBusinessBaseInfo> findAll();
}
