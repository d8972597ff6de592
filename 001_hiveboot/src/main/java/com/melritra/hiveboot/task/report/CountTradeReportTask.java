/*
 * Builds trade report rows for every number and every trade, doing one pass for type 1 and one for
 * type 2. Each row combines a registered count query and a present count query for the same
 * number, trade and type. The rows for each number are saved together with batchInsert. Every pass
 * reloads the full lists of numbers and trades.
 */
package com.melritra.hiveboot.task.report;

import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.basic.SmdmNumbers;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.bean.report.SmdmTradeReport;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.basic.SmdmNumbersService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.hiveboot.service.report.SmdmTradeReportService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CountTradeReportTask {

    @Autowired
    private SmdmNumbersService smdmNumbersService;

    @Autowired
    private SmdmTeamBusinessService smdmTeamBusinessService;

    @Autowired
    private SmdmTradeService smdmTradeService;

    @Autowired
    private SmdmTradeReportService smdmTradeReportService;

    /*
    统计贸易商数量报表信息
     */
    public void countTradeReport(){

        // Each call is a full pass. With 3 numbers and 5 trades, one call writes 15 rows and runs
        // 30 count queries.
        countInfo(1);
        countInfo(2);

    }

    /*
    统计当前贸易商数量信息  统计相关中间报表信息
     */
    public void countInfo(Integer type){

        // These are reloaded on every call, so the two passes each read them again.
        List<SmdmNumbers> exhibitions = smdmNumbersService.findAll();

        List<SmdmTrade> trades = smdmTradeService.findAll();

        for(SmdmNumbers exhibition:exhibitions){

            // Rows are collected per number and saved in one batch for that number.
            List<SmdmTradeReport> reports = new ArrayList<>();

            for(SmdmTrade trade:trades){
                // Two separate queries feed each row: one gives the registered business and staff
                // counts, the other the present counts.
                SmdmTeamBusiness registerResult = smdmTeamBusinessService.findCountByNumberAndTradeIdAndType(exhibition.getNumber(),trade.getId(),type);
                SmdmTeamBusiness presentResult = smdmTeamBusinessService.findPresentCountByNumberAndTradeIdAndType(exhibition.getNumber(),trade.getId(),type);
                SmdmTradeReport report = new SmdmTradeReport();
                report.setNumber(exhibition.getNumber());
                report.setType(type);
                report.setTradeId(trade.getId());
                report.setTradeName(trade.getName());
                // The counts are read from SmdmTeamBusiness objects that serve only as carriers
                // for the query results.
                report.setTradeBusinessNum(registerResult.getTradeBusinessNum());
                report.setTradeBusinessStaffNum(registerResult.getTradeBusinessStaffNum());
                report.setTradeBusinessPresentNum(presentResult.getTradeBusinessPresentNum());
                report.setTradeBusinessStaffPresentNum(presentResult.getTradeBusinessStaffPresentNum());
                // All rows written in one pass carry the time they were built.
                report.setCreateTime(new Date());
                reports.add(report);
            }
            // The batch is saved once per number after every trade has been counted.
            smdmTradeReportService.batchInsert(reports);

        }

    }
}
