/*
 * Declares MyBatis operations on abroad audience base-info records. It covers id-based and
 * criteria-based access plus model-driven lookups for plain lists, paged lists and spreadsheet
 * export. Filters arrive either as a filled-in model object or wrapped inside a PageParam.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAbroadAudienceBaseinfoMapper extends BaseMapper {
    int countByExample(SmdmAbroadAudienceBaseinfoExample example);

    int deleteByExample(SmdmAbroadAudienceBaseinfoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAbroadAudienceBaseinfo record);

    int insertSelective(SmdmAbroadAudienceBaseinfo record);

    List<SmdmAbroadAudienceBaseinfo> selectByExample(SmdmAbroadAudienceBaseinfoExample example);

    SmdmAbroadAudienceBaseinfo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAbroadAudienceBaseinfo record, @Param("example") SmdmAbroadAudienceBaseinfoExample example);

    int updateByExample(@Param("record") SmdmAbroadAudienceBaseinfo record, @Param("example") SmdmAbroadAudienceBaseinfoExample example);

    int updateByPrimaryKeySelective(SmdmAbroadAudienceBaseinfo record);

    int updateByPrimaryKey(SmdmAbroadAudienceBaseinfo record);

    List<SmdmAbroadAudienceBaseinfo> selectByModel(SmdmAbroadAudienceBaseinfo model);

    /**
     * Takes a PageParam around the model, so paging values and filters arrive together as one
     * argument.
     */
    List<SmdmAbroadAudienceBaseinfo> selectPageByPageParam(PageParam<SmdmAbroadAudienceBaseinfo> pageParam);

    List<SmdmAbroadAudienceBaseinfo> queryInfoList(SmdmAbroadAudienceBaseinfo model);

    /**
     * Takes the model directly, so the mapped SQL reads its properties without any prefix.
     */
    List<SmdmAbroadAudienceBaseinfo> listByExcel(SmdmAbroadAudienceBaseinfo excelModel);

    /**
     * Paged counterpart of listByExcel: the same model is wrapped in a PageParam, so its filters
     * are reached through the wrapper's properties.
     */
    List<SmdmAbroadAudienceBaseinfo> listByExcelPage(PageParam<SmdmAbroadAudienceBaseinfo> pageParam);
}
