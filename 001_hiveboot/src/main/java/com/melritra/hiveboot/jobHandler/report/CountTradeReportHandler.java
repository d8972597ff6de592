/*
 * Builds per-trade list counts for a scheduled job. execute walks the numbers 21, 22 and 23 and
 * calls countInfo with type 1 and then type 2 for each one. countInfo loads the SmdmNumbers rows
 * for one number and all trades, then fetches registered and present counts per trade. It saves
 * one SmdmTradeReport per trade, in one batch per row.
 */
package com.melritra.hiveboot.jobHandler.report;

import cn.hutool.core.collection.CollUtil;

import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.basic.SmdmNumbers;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.bean.report.SmdmTradeReport;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.basic.SmdmNumbersService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.hiveboot.service.report.SmdmTradeReportService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 分行业名单统计
 **/
@Component
@JobHandler("countTradeReportHandler")
public class CountTradeReportHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(CountTradeReportHandler.class);

    @Autowired
    private SmdmNumbersService smdmNumbersService;
    @Autowired
    private SmdmTeamBusinessService smdmTeamBusinessService;
    @Autowired
    private SmdmTradeService smdmTradeService;
    @Autowired
    private SmdmTradeReportService smdmTradeReportService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // The numbers are fixed here rather than read from param, so every run makes six countInfo
        // passes.
        ArrayList<Integer> numbers = CollUtil.newArrayList(21, 22, 23);

        for (Integer number : numbers) {
            log.info("countTradeReportHandler executed...");
            countInfo(1, number);
            countInfo(2, number);
        }

        return SUCCESS;

    }

    /**
     * Each matched row issues two count queries per trade, so the work grows as rows times trades;
     * type passes unchanged into both queries and the report.
     */
    public void countInfo(Integer type, Integer number) {

        List<SmdmNumbers> exhibitions = smdmNumbersService.findByNumber(Arrays.asList(number));
        List<SmdmTrade> trades = smdmTradeService.findAll();

        // If findByNumber returns nothing, no report is written for that number and type.
        for (SmdmNumbers exhibition : exhibitions) {
            List<SmdmTradeReport> reports = new ArrayList<>();
            for (SmdmTrade trade : trades) {
                // SmdmTeamBusiness serves here only as a holder for aggregate counts: one query
                // supplies the register counts and the other the present counts.
                SmdmTeamBusiness registerResult = smdmTeamBusinessService.findCountByNumberAndTradeIdAndType(exhibition.getNumber(), trade.getId(), type);
                SmdmTeamBusiness presentResult = smdmTeamBusinessService.findPresentCountByNumberAndTradeIdAndType(exhibition.getNumber(), trade.getId(), type);

                SmdmTradeReport report = new SmdmTradeReport();
                report.setNumber(exhibition.getNumber());
                report.setType(type);
                report.setTradeId(trade.getId());
                report.setTradeName(trade.getName());
                report.setTradeBusinessNum(registerResult.getTradeBusinessNum());
                report.setTradeBusinessStaffNum(registerResult.getTradeBusinessStaffNum());
                report.setTradeBusinessPresentNum(presentResult.getTradeBusinessPresentNum());
                report.setTradeBusinessStaffPresentNum(presentResult.getTradeBusinessStaffPresentNum());
                report.setCreateTime(new Date());

                reports.add(report);
            }

            // The list is rebuilt for each row, so a batch never mixes rows; with no trades, an
            // empty list is passed.
            smdmTradeReportService.batchInsertOrUpdate(reports);
        }

    }
}
