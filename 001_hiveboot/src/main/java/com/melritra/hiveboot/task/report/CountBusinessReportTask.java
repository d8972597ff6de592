/*
 * Builds one business report row for each team business that has registered staff, setting how
 * many staff registered against how many the attendance log counts. It loads all team businesses
 * and all trades once. For each team it reads the staff links, counts log entries for the team's
 * number and those staff ids, and resolves the trade name from the preloaded list. It then inserts
 * a new report row.
 */
package com.melritra.hiveboot.task.report;

import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.bean.report.SmdmBusinessReport;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoSpectacleLogService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.hiveboot.service.report.SmdmBusinessReportService;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CountBusinessReportTask {

    @Autowired
    private SmdmTeamBusinessStaffInfoService          smdmTeamBusinessStaffInfoService;
    @Autowired
    private SmdmBusinessStaffBaseinfoSpectacleLogService smdmBusinessStaffBaseinfoSpectacleLogService;
    @Autowired
    private SmdmBusinessReportService                 smdmBusinessReportService;
    @Autowired
    private SmdmTeamBusinessService                   smdmTeamBusinessService;
    @Autowired
    private SmdmTradeService                          smdmTradeService;

    /**
     * Every call inserts new rows rather than updating earlier ones, and each row is stamped with
     * the current time.
     */
    public void countBusinessReport() {
        List<SmdmTeamBusiness> teamBusinesses = smdmTeamBusinessService.findAll();
        List<SmdmTrade> trades = smdmTradeService.findAll();

        for (SmdmTeamBusiness teamBusiness : teamBusinesses) {
            List<SmdmTeamBusinessStaffInfo> staffInfos = smdmTeamBusinessStaffInfoService.findByTeamId(teamBusiness.getId());
            List<Integer> staffIds = staffInfos.stream().map(SmdmTeamBusinessStaffInfo::getStaffInfoId).collect(Collectors.toList());
            // Teams with no staff links get no report row at all, which also avoids running the
            // count query with an empty id list.
            if(CollectionUtils.isEmpty(staffIds)) {
                continue;
            }
            // registerNum is the number of staff links, and presentNum is what the log service
            // counts for the team's number and those ids; a null count is stored as 0, e.g. 12
            // links with a null count yield register 12 and present 0.
            Integer presentNum = smdmBusinessStaffBaseinfoSpectacleLogService.findCountByNumberAndStaffIds(teamBusiness.getNumber(), staffIds);

            SmdmBusinessReport report = new SmdmBusinessReport();
            report.setBusinessId(teamBusiness.getId());
            report.setBusinessName(teamBusiness.getName());
            report.setTradeId(teamBusiness.getTradeId());
            // The trade name comes from the first trade whose id equals the team's trade id,
            // compared with Objects.equals so that a null id on either side does not throw; no
            // match stores a null name.
            List<SmdmTrade> collect = trades.stream().filter(trade -> Objects.equals(trade.getId(), teamBusiness.getTradeId()))
                    .collect(Collectors.toList());
            if(CollectionUtils.isNotEmpty(collect)) {
                report.setTradeName(collect.get(0).getName());
            } else {
                report.setTradeName(null);
            }

            report.setType(teamBusiness.getType());
            report.setNumber(teamBusiness.getNumber());
            report.setRegisterNum(staffInfos.size());
            report.setPresentNum(presentNum == null ? 0 : presentNum);
            report.setCreateTime(new Date());
            smdmBusinessReportService.insert(report);
        }
    }
}
