/*
 * Declares the MyBatis mapper for staff base-info records. MyBatis binds each method by its name
 * to a mapped SQL statement and builds the implementation itself, so renaming a method or an
 * @Param value means changing the mapping to match. Besides insert, select, update and delete by
 * key or by an Example criteria object, it offers lookups by favorite, business, mobile and team,
 * and two team-flag updates. It also has a run of statistics queries that take the same startDate,
 * endDate and teamAudienceFlag triple.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoExample;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.audience.ProtheticDataVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusinessStaffBaseinfoMapper extends BaseMapper {
    int countByExample(SmdmBusinessStaffBaseinfoExample example);

    int deleteByExample(SmdmBusinessStaffBaseinfoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusinessStaffBaseinfo record);

    int insertSelective(SmdmBusinessStaffBaseinfo record);

    List<SmdmBusinessStaffBaseinfo> selectByExample(SmdmBusinessStaffBaseinfoExample example);

    /**
     * A single-object return goes through MyBatis selectOne, so no matching row gives null and
     * more than one row throws instead of returning the first.
     */
    SmdmBusinessStaffBaseinfo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusinessStaffBaseinfo record, @Param("example") SmdmBusinessStaffBaseinfoExample example);

    int updateByExample(@Param("record") SmdmBusinessStaffBaseinfo record, @Param("example") SmdmBusinessStaffBaseinfoExample example);

    int updateByPrimaryKeySelective(SmdmBusinessStaffBaseinfo record);

    int updateByPrimaryKey(SmdmBusinessStaffBaseinfo record);

    List<SmdmBusinessStaffBaseinfo> selectByModel(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo);

    /**
     * The "p" name means the statement reads fields as p.field even though there is only one
     * argument.
     */
    List<SmdmBusinessStaffBaseinfo> selectPageByPageParam(@Param("p") SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo);

    /**
     * A boolean return is derived by MyBatis from the affected-row count: 3 rows inserted gives
     * true, 0 rows gives false, so the exact count is lost.
     */
    boolean batchInsert(List<SmdmBusinessStaffBaseinfo> smdmBusinessStaffBaseinfoList);

    List<SmdmBusinessStaffBaseinfo> selectByStaffBaseInfo(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo);

    List<SmdmBusinessStaffBaseinfo> selectByFavoriteId(@Param("favoriteId") Integer favoriteId);

    SmdmBusinessStaffBaseinfo queryObject(Integer id);

    /**
     * Returning void discards the affected-row count, so callers cannot tell whether any record
     * matched the department.
     */
    void updateTeamFlagByDepartmentId(@Param("departmentId") Integer departmentId);

    void updateTeamFlagByBusinessId(@Param("businessId") Integer businessId);

    /**
     * An Integer return stays null when a select yields no row, so callers unboxing it to int
     * without a null check would throw.
     */
    Integer listStaffInfoCondition(@Param("teamAudienceFlag") Integer teamAudienceFlag);

    /**
     * No parameters are passed, so any notion of "today" has to come from the SQL itself.
     */
    Integer listAddStaffInfoToDay();

    Integer listAddStaffInfoToWeekCondition(@Param("teamAudienceFlag") Integer teamAudienceFlag);

    /**
     * Each statistics method from here on takes the same three named values, so a caller can pass
     * one date window and flag to all of them and compare the counts and groupings.
     */
    Integer listStaffInfoTotal(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    Integer listStaffInfoHasIndustyTotal(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    Integer listStaffInfoHasTopicTotal(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    Integer listStaffInfoHasTradeTotal(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    Integer listStaffInfoHasSexTotal(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    /**
     * Grouped results come back as base-info objects, so each group's key and total have to land
     * in fields of that type through the result mapping.
     */
    List<SmdmBusinessStaffBaseinfo> groupSexTotal(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    Integer listStaffInfoHasCountryTotal(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    List<SmdmBusinessStaffBaseinfo> groupAreaTotal(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    List<SmdmBusinessStaffBaseinfo> groupCountryIndex(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    List<SmdmBusinessStaffBaseinfo> groupCountry(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    Integer listStaffInfoHasProvinceTotal(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    List<SmdmBusinessStaffBaseinfo> groupProvinceIndex(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    List<SmdmBusinessStaffBaseinfo> groupProvince(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    Integer listStaffInfoHasPositionTotal(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    List<SmdmBusinessStaffBaseinfo> groupPositionIndex(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    List<SmdmBusinessStaffBaseinfo> groupPosition(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    List<SmdmBusinessStaffBaseinfo> quickQuery(PageParam pageParam);

    Integer selectTotal();

    List<SmdmBusinessStaffBaseinfo> queryTeamStaffInfoList(SmdmTeamBusiness smdmTeamBusiness);

    List<SmdmBusinessStaffBaseinfo> listByExcel(SmdmBusinessStaffBaseinfo paramBaseinfo);

    List<SmdmBusinessStaffBaseinfo> findByBusinessId(@Param("businessId") Integer businessId);

    /**
     * Both the number and the type value must be given by name in the SQL, as number and type.
     */
    List<SmdmBusinessStaffBaseinfo> findNotSendCardStaffInfo(@Param("number") Integer number, @Param("type") Integer type);

    void updateProtheticData(ProtheticDataVO protheticDataVO);

    /**
     * Returning void hides whether any row had the given mobile, so a mobile with no record passes
     * silently.
     */
    void updateOpenId(@Param("mobile") String mobile, @Param("openId") String openId);

    /**
     * Goes through selectOne, so two records sharing a mobile make this throw rather than pick
     * one.
     */
    SmdmBusinessStaffBaseinfo selectByMobile(@Param("mobile") String mobile);
}
