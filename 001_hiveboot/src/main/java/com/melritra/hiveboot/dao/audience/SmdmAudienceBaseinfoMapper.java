/*
 * Declares MyBatis operations on audience base-info records, well beyond the usual criteria and id
 * access. It adds lookups by mobile, email, union id and favorite, a bulk insert, export queries,
 * and reporting queries that count registrations and attendance within a date range by source,
 * department, position, province or trade. Many reporting methods return rows as maps rather than
 * typed objects, and several share number, startDate and endDate arguments. Each method runs the
 * mapped statement whose id matches its name.
 */
package com.melritra.hiveboot.dao.audience;

import com.alibaba.fastjson.JSONObject;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.dto.audience.SupplementAudienceDTO;
import com.melritra.hiveboot.param.companywechat.WeCustomerCountParam;
import com.melritra.hiveboot.vo.audience.ProtheticDataVO;
import com.melritra.hiveboot.vo.report.SmdmCallCenterCostFindByDateReqVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface SmdmAudienceBaseinfoMapper extends BaseMapper {
    int countByExample(SmdmAudienceBaseinfoExample example);

    int deleteByExample(SmdmAudienceBaseinfoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAudienceBaseinfo record);

    int insertSelective(SmdmAudienceBaseinfo record);

    List<SmdmAudienceBaseinfo> selectByExample(SmdmAudienceBaseinfoExample example);

    SmdmAudienceBaseinfo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAudienceBaseinfo record, @Param("example") SmdmAudienceBaseinfoExample example);

    int updateByExample(@Param("record") SmdmAudienceBaseinfo record, @Param("example") SmdmAudienceBaseinfoExample example);

    int updateByPrimaryKeySelective(SmdmAudienceBaseinfo record);

    int updateByPrimaryKey(SmdmAudienceBaseinfo record);

    List<SmdmAudienceBaseinfo> selectByModel(SmdmAudienceBaseinfo model);

    /**
     * Unlike the other mappers' paged query, this one takes the bare model under the name p. The
     * SQL therefore reads filters as p.property, and no PageParam is passed in.
     */
    List<SmdmAudienceBaseinfo> selectPageByPageParam(@Param("p") SmdmAudienceBaseinfo param);

    List<SmdmAudienceBaseinfo> queryInfoList(@Param("p") SmdmAudienceBaseinfo param);

    /**
     * MyBatis turns the insert's row count into this boolean as count greater than zero: 3 rows
     * gives true, 0 rows gives false.
     */
    boolean batchInsert(List<SmdmAudienceBaseinfo> audienceBaseinfos);

    /**
     * The boxed Integer lets MyBatis return null when the query yields no row. A caller that
     * unboxes it to int would then throw.
     */
    Integer listAudienceInfoTotal();

    /**
     * The id is exposed under the explicit name id. MyBatis throws if more than one row comes
     * back.
     */
    SmdmAudienceBaseinfo queryObject(@Param("id")Integer id);

    List<SmdmAudienceBaseinfo> selectByFavoriteId(@Param("favoriteId")Integer favoriteId);

    int insertByMobile(SmdmAudienceBaseinfo audienceBaseinfo);

    List<SmdmAudienceBaseinfo> listByExcelPage(PageParam<SmdmAudienceBaseinfo> pageParam);

    List<SmdmAudienceBaseinfo> listByExcel(SmdmAudienceBaseinfo excelModel);

    /**
     * Both dates reach the SQL as startDate and endDate, whatever the Java parameter names start
     * and end are.
     */
    List<SmdmAudienceBaseinfo> tradeLabelTotal(@Param("startDate") Date start,@Param("endDate") Date end);

    List<SmdmAudienceBaseinfo> groupByDataAndPreType(@Param("startDate")Date startDate,@Param("endDate")Date endDate);

    /**
     * A single unannotated String can be referenced by any name in the SQL. If more than one row
     * matches, MyBatis throws rather than picking one.
     */
    SmdmAudienceBaseinfo selectByEmail(String email);

    SmdmAudienceBaseinfo selectByMobile(String mobile);

    Integer selectDistinctCountByParam(@Param("p")SmdmAudienceBaseinfo param);

    /**
     *首次注册时间不为空
     * @return
     */
    List<SmdmAudienceBaseinfo> findPreRegisterNotNull();

    /**
     * 根据首次注册时间查询
     * @param startDate
     * @param endDate
     * @return
     */
    List<SmdmAudienceBaseinfo> findByPreRegisterTime(@Param("startDate")Date startDate,@Param("endDate")Date endDate);

    /**
     * Takes a raw PageParam and returns each row as a map keyed by column label. Because generics
     * are erased, the values are whatever types the JDBC driver returns, not necessarily String.
     */
    List<Map<String, String>> findPageOfPreRegisterSource(PageParam pageParam);

    List<Map<String, String>> findSpectacleNumOfSource(@Param("sources")List<String> sources,@Param("number")Integer number,
                                                       @Param("startDate")Date startDate,@Param("endDate")Date endDate);

    List<Map<String, String>> findPageOfDepartmentName(PageParam pageParam);

    List<Map<String, String>> findSpectacleNumOfDepartment(@Param("names")List<String> names,@Param("number")Integer number,
                                                           @Param("startDate")Date startDate,@Param("endDate")Date endDate);

    List<Map<String, String>> findPageOfPosition(PageParam pageParam);

    List<Map<String, String>> findSpectacleNumOfPosition(@Param("names")List<String>names,@Param("number")Integer number,
                                                         @Param("startDate")Date startDate,@Param("endDate")Date endDate);

    /**
     * Returns a boxed count that is null rather than zero if the query produces no row. The type
     * value is passed straight through to the SQL.
     */
    Integer findPreRegisterNumOfProvince(@Param("startDate")Date startDate,@Param("endDate")Date endDate,
                                         @Param("type")Integer type);

    Integer findPresentNumOfProvince(@Param("number")Integer number,@Param("startDate")Date startDate,
                                     @Param("endDate")Date endDate,@Param("type")Integer type);

    List<Map<String, String>> findPreRegisterNumOfTrade(@Param("startDate")Date startDate,@Param("endDate")Date endDate);

    List<Map<String, String>> findSpectacleNumOfTrade(@Param("number")Integer number,@Param("startDate")Date startDate,
                                                      @Param("endDate")Date endDate);

    /**
     * The request object is exposed as vo, so the SQL reads its fields as vo.property alongside
     * the separate typeId value.
     */
    Integer findPreRegisterNumOfSourceKeys(@Param("vo") SmdmCallCenterCostFindByDateReqVO vo,@Param("typeId")Integer typeId);

    Integer findPresentNumOfSourceKeys(@Param("vo") SmdmCallCenterCostFindByDateReqVO vo,@Param("typeId")Integer typeId);

    /**
     * Returns an Integer rather than a boolean, so interpreting the value is left to the caller.
     * The result is null when no row comes back.
     */
    Integer isPreRegisterForNumber(@Param("mobile")String mobile,@Param("number")Integer number);

    /**
     * The whole parameter object is exposed as param, so the SQL reads its properties as
     * param.property.
     */
    List<String> selectMobileByParam(@Param("param")WeCustomerCountParam param);

    /**
     * 修正数据
     * @param vo
     * @return
     */
    int update(ProtheticDataVO vo);

    /**
     * A lone unannotated List is exposed to the SQL as list.
     */
    List<Integer> findIdByPreRegistNo(List<Integer> preRegistNos);

    /**
     * 根据手机把唯一标志写入受众表
     *
     * @param mobile
     * @param unionid
     */
    void updateUnionidByMobile(@Param("mobile") String mobile, @Param("unionid") String unionid);

    List<SupplementAudienceDTO> findSupplementAudience();

    /**
     * Returns null when no row matches, and throws if several rows share the union id.
     */
    SmdmAudienceBaseinfo findByUnionid(String unionid);

    /**
     * The fastjson JSONObject implements Map, so MyBatis fills one per row, with column labels as
     * keys.
     */
    List<JSONObject> selectExhibitionList();

    /**
     * The Java list exhibitionIds is visible to the SQL only as exhibitionIdList.
     */
    List<SmdmAudienceBaseinfo> selectMasterContact(@Param("exhibitionIdList") List<Integer> exhibitionIds);

    List<SmdmAudienceBaseinfo> selectNotProvinceAndCityList();

    /**
     * The void return means the caller cannot tell whether any row carried this union id.
     */
    void updateIsAddWechatByUnionId(@Param("unionId") String unionId);

    /**
     * If the query returns no row or a null value, MyBatis cannot hand null back through a
     * primitive boolean and throws a BindingException instead.
     */
    boolean getAddWechatById(@Param("id") Integer id);
}
