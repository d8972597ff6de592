/*
 * Declares the MyBatis mapper for SmdmTradeReport rows, each method resolved by name to a mapped
 * statement. Beyond key and SmdmTradeReportExample operations, it reads by example model, inserts
 * a list in one call, and filters by trade id, number and type. It also returns
 * SmdmTradeReportExcelVO rows for a SmdmTradeReportReqVO.
 */
package com.melritra.hiveboot.dao.report;

import com.melritra.hiveboot.bean.report.SmdmTradeReport;
import com.melritra.hiveboot.bean.report.SmdmTradeReportExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.report.SmdmTradeReportExcelVO;
import com.melritra.hiveboot.vo.report.SmdmTradeReportReqVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTradeReportMapper extends BaseMapper{
    int countByExample(SmdmTradeReportExample example);

    int deleteByExample(SmdmTradeReportExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTradeReport record);

    int insertSelective(SmdmTradeReport record);

    List<SmdmTradeReport> selectByExample(SmdmTradeReportExample example);

    SmdmTradeReport selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTradeReport record, @Param("example") SmdmTradeReportExample example);

    int updateByExample(@Param("record") SmdmTradeReport record, @Param("example") SmdmTradeReportExample example);

    int updateByPrimaryKeySelective(SmdmTradeReport record);

    int updateByPrimaryKey(SmdmTradeReport record);

    List<SmdmTradeReport> selectByModel(SmdmTradeReport model);

    /**
     * The list is bound under the name list for a single statement. The Integer result carries the
     * count that statement reports.
     */
    Integer batchInsert(@Param("list") List<SmdmTradeReport> list);

    List<SmdmTradeReport> findByTradeIdAndNumberAndType(@Param("tradeId")Integer tradeId,@Param("number") Integer number,@Param("type")Integer type);

    /**
     * Rows are mapped straight to SmdmTradeReportExcelVO instead of SmdmTradeReport, and filters
     * are read from the request VO's properties.
     */
    List<SmdmTradeReportExcelVO> findByTypeAndNumbers(SmdmTradeReportReqVO smdmTradeReportReqVO);
}
