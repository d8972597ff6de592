/*
 * Produces daily counts of new and old registered staff and of new and old team businesses, for
 * each type. countTeamBusinessReport runs by cron at 01:00 every day and calls count for each day
 * and for types 1 and 2. count reads the staff links created on that day and classifies each
 * person by a mobile lookup made relative to seven days before the link. Teams first registered
 * that day are classified by whether an earlier-numbered team with the same name and type exists.
 * One day report row is then saved.
 */
package com.melritra.hiveboot.task.report;

import com.melritra.common.utils.DateUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessDayReport;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.report.SmdmTeamBusinessDayReportService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class CountReportTask {
    @Autowired
    private SmdmTeamBusinessStaffInfoService smdmTeamBusinessStaffInfoService;
    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;
    @Autowired
    private SmdmTeamBusinessDayReportService smdmTeamBusinessDayReportService;
    @Autowired
    private SmdmTeamBusinessService smdmTeamBusinessService;

    @Scheduled(cron = "0 0 1 * * ?")
    public void countTeamBusinessReport() {
        // Recounts every day from the fixed start date up to now on each run, replacing the row of
        // each day and type.
        Date day = DateUtil.parseDate("2019-10-12", "yyyy-MM-dd");
        while (day.compareTo(new Date()) <= 0) {
            count(day, 1);
            count(day, 2);
            day = DateUtil.addDays(day, 1);
        }
    }

    /**
     * Counts cover links created from day inclusive up to day plus one exclusive, for the given
     * type; the result is saved with countTime set to day.
     */
    public void count(Date day, Integer type) {
        int newAudienceNum = 0;
        int oldAudienceNum = 0;
        int newTeamNum = 0;
        int oldTeamNum = 0;
        Date nextDay = DateUtil.addDays(day, 1);
        List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfos = smdmTeamBusinessStaffInfoService.selectByCreateTime(day, nextDay, type);
        for (SmdmTeamBusinessStaffInfo teamBusinessStaffInfo : teamBusinessStaffInfos) {
            SmdmBusinessStaffBaseinfo businessStaffBaseinfo = smdmBusinessStaffBaseinfoService.selectById(teamBusinessStaffInfo.getStaffInfoId());
            // A link whose staff record is missing is counted neither as new nor as old.
            if(businessStaffBaseinfo == null) {
                continue;
            }
            // The query receives the mobile and the link's creation time minus seven days; any
            // result marks the person as old, and an empty list marks them as new.
            List<SmdmBusinessStaffBaseinfo> businessStaffBaseinfos = smdmBusinessStaffBaseinfoService.findStaffInfoByMobileAndCreateTime(businessStaffBaseinfo.getMobile(), DateUtil.addDays(teamBusinessStaffInfo.getCreateTime(), -7));
            if(CollectionUtils.isNotEmpty(businessStaffBaseinfos)) {
                oldAudienceNum += 1;
                continue;
            }
            newAudienceNum += 1;
        }

        // Grouping makes each team that had a link that day appear once, however many people it
        // registered.
        Map<Integer, List<SmdmTeamBusinessStaffInfo>> collect = teamBusinessStaffInfos.stream()
                .collect(Collectors.groupingBy(SmdmTeamBusinessStaffInfo::getTeamBusinessId));
        for(Integer teamBusinessId : collect.keySet()) {
            List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfoList = smdmTeamBusinessStaffInfoService.findByTeamId(teamBusinessId);
            // 团队在当天之前已有登记人员，不计入当天的团队数
            boolean anyMatch = teamBusinessStaffInfoList.stream().anyMatch(x -> x.getCreateTime().compareTo(day) < 0);
            if(anyMatch) {
                continue;
            }

            SmdmTeamBusiness smdmTeamBusiness = smdmTeamBusinessService.queryObject(teamBusinessId);
            List<SmdmTeamBusiness> teamBusinesses = smdmTeamBusinessService.findByNameAndType(smdmTeamBusiness.getName(), type);
            // A team is old when another team with the same name and type has a smaller number,
            // e.g. numbers 3 and 5 under one name make the team numbered 5 old and the one
            // numbered 3 new.
            boolean hasEarlierNumber = teamBusinesses.stream().anyMatch(x -> x.getNumber().compareTo(smdmTeamBusiness.getNumber()) < 0);
            if(hasEarlierNumber) {
                oldTeamNum += 1;
                continue;
            }
            newTeamNum += 1;
        }

        SmdmTeamBusinessDayReport dayReport = new SmdmTeamBusinessDayReport();
        dayReport.setType(type);
        dayReport.setCountTime(day);
        dayReport.setNewAudiencNum(newAudienceNum);
        dayReport.setOldAudiencNum(oldAudienceNum);
        dayReport.setNewTeamNum(newTeamNum);
        dayReport.setOldTeamNum(oldTeamNum);
        dayReport.setCreateTime(new Date());
        // One row is saved for each day and type, even when all four counts are zero.
        smdmTeamBusinessDayReportService.save(dayReport);
    }
}
