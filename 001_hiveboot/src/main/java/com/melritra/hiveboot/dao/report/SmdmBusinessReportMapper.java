/*
 * Declares the MyBatis mapper for SmdmBusinessReport rows. Beside key and
 * SmdmBusinessReportExample operations, it reads by an example model and inserts a whole list in
 * one call. It also pages results through a PageParam wrapping SmdmBusinessReportReqVO. Three
 * finders take that same request VO, so its properties are the shared query inputs, and
 * findExportInfo returns untyped rows.
 */
package com.melritra.hiveboot.dao.report;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.report.SmdmBusinessReport;
import com.melritra.hiveboot.bean.report.SmdmBusinessReportExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.report.SmdmBusinessReportReqVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusinessReportMapper extends BaseMapper{
    int countByExample(SmdmBusinessReportExample example);

    int deleteByExample(SmdmBusinessReportExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusinessReport record);

    int insertSelective(SmdmBusinessReport record);

    List<SmdmBusinessReport> selectByExample(SmdmBusinessReportExample example);

    SmdmBusinessReport selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusinessReport record, @Param("example") SmdmBusinessReportExample example);

    int updateByExample(@Param("record") SmdmBusinessReport record, @Param("example") SmdmBusinessReportExample example);

    int updateByPrimaryKeySelective(SmdmBusinessReport record);

    int updateByPrimaryKey(SmdmBusinessReport record);

    List<SmdmBusinessReport> selectByModel(SmdmBusinessReport model);

    /**
     * The list is bound as reports, the name the statement refers to. The Integer result is
     * whatever count the statement yields.
     */
    Integer batchInsert(@Param("reports") List<SmdmBusinessReport> reports);

    List<SmdmBusinessReport> findByPageOrderByPresentNum(PageParam<SmdmBusinessReportReqVO> pageParam);

    Integer findCountDistinctBusinessId();

    List<SmdmBusinessReport> findByBusinessIdAndNumber(@Param("businessId")Integer businessId,@Param("number")Integer number);

    List<String> findDistinctBusinessNameByNumber(SmdmBusinessReportReqVO smdmBusinessReportReqVO);

    /**
     * Rows come back as maps keyed by column name or alias rather than as SmdmBusinessReport
     * beans.
     */
    List<Map<String, String>> findExportInfo(SmdmBusinessReportReqVO smdmBusinessReportReqVO);
}
