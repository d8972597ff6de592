/*
 * Scheduled job that rebuilds one report row per team returned for HiveConstant.NUMBER, counting
 * registered staff and on-site sign-ins. It loads the teams and the full trade list once. For each
 * team it fetches the staff rows and asks the sign-in log service for a count scoped to the team's
 * number and staff IDs. It then copies team fields and the matching trade name onto a report. All
 * reports are written by a single batchInsertOrUpdate call after the loop, so nothing is stored if
 * any earlier call throws.
 */
package com.melritra.hiveboot.jobHandler.report;

import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.bean.report.SmdmBusinessReport;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoSpectacleLogService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.hiveboot.service.report.SmdmBusinessReportService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler("countBusinessReportHandler")
public class CountBusinessReportHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(CountBusinessReportHandler.class);

    @Autowired
    private SmdmTeamBusinessStaffInfoService smdmTeamBusinessStaffInfoService; // 团队锁定人员
    @Autowired
    private SmdmBusinessStaffBaseinfoSpectacleLogService smdmBusinessStaffBaseinfoSpectacleLogService; // 现场签到记录
    @Autowired
    private SmdmBusinessReportService smdmBusinessReportService;
    @Autowired
    private SmdmTeamBusinessService smdmTeamBusinessService;
    @Autowired
    private SmdmTradeService smdmTradeService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.info("countBusinessReportHandler executed...");
        // 查询团队信息
        List<SmdmTeamBusiness> teamBusinesses = smdmTeamBusinessService.findByNumbers(HiveConstant.NUMBER);

        // Trades are loaded once here and matched in memory for each team, so the loop makes no
        // trade queries.
        List<SmdmTrade> trades = smdmTradeService.findAll();

        List<SmdmBusinessReport> businessReports = new ArrayList<>();
        for (SmdmTeamBusiness teamBusiness : teamBusinesses) {
            // One staff query per team; the size of this list later becomes the registration
            // count.
            List<SmdmTeamBusinessStaffInfo> staffInfos = smdmTeamBusinessStaffInfoService.findByTeamId(teamBusiness.getId());
            List<Integer> staffIds = staffInfos.stream().map(SmdmTeamBusinessStaffInfo::getStaffInfoId).collect(Collectors.toList());
            // A team with no staff rows gets no report row at all, rather than a row of zeros, and
            // its sign-in count is never queried.
            if (CollectionUtils.isEmpty(staffIds)) continue;
            // 获取现场签到数量
            Integer presentNum = smdmBusinessStaffBaseinfoSpectacleLogService.findCountByNumberAndStaffIds(teamBusiness.getNumber(), staffIds);
            SmdmBusinessReport report = new SmdmBusinessReport();
            report.setBusinessId(teamBusiness.getId());
            report.setBusinessName(teamBusiness.getName());
            report.setTradeId(teamBusiness.getTradeId());
            // 获取行业
            List<SmdmTrade> collect = trades.stream().filter(trade -> Objects.equals(trade.getId(), teamBusiness.getTradeId())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(collect)) {
                report.setTradeName(collect.get(0).getName());
            } else {
                report.setTradeName(null);
            }
            report.setType(teamBusiness.getType());
            report.setNumber(teamBusiness.getNumber());
            report.setRegisterNum(staffInfos.size()); // 报名数量
            // A null count from the sign-in service is stored as 0.
            report.setPresentNum(presentNum == null ? 0 : presentNum);  // 现场签到数量
            // Stamped with the time of this run, not the team's creation time.
            report.setCreateTime(new Date());
            businessReports.add(report);
        }
        // Reached even when the list is empty, for example when no team has any staff rows.
        smdmBusinessReportService.batchInsertOrUpdate(businessReports);
        return SUCCESS;
    }

}
