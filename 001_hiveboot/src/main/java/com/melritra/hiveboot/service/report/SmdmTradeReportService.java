/*
 * Declares batch insert and batch insert-or-update for SmdmTradeReport rows, and a single-row
 * lookup keyed by trade id, number and type together. It also has a query driven by a request VO
 * that returns SmdmTradeReportExcelVO rows instead of the stored entity.
 */
package com.melritra.hiveboot.service.report;

import com.melritra.hiveboot.bean.report.SmdmTradeReport;
import com.melritra.hiveboot.vo.report.SmdmTradeReportExcelVO;
import com.melritra.hiveboot.vo.report.SmdmTradeReportReqVO;

import java.util.List;

/**
 * 主贸团会议状态统计
 */
public interface SmdmTradeReportService {

    Integer batchInsert(List<SmdmTradeReport> tradeReports);

    SmdmTradeReport findByTradeIdAndNumberAndType(Integer tradeId, Integer number, Integer type);

    List<SmdmTradeReportExcelVO> findByTypeAndNumbers(SmdmTradeReportReqVO req);

    void batchInsertOrUpdate(List<SmdmTradeReport> insertTradeReport);
}
