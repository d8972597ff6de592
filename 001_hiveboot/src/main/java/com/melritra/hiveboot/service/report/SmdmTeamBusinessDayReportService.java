package com.melritra.hiveboot.service.report;

import com.melritra.hiveboot.bean.report.SmdmTeamBusinessDayReport;

import java.util.Date;
import java.util.List;

/**
 * 统计服务
 */
public interface SmdmTeamBusinessDayReportService {

    /**
     * 日统计服务
     * @param smdmTeamBusinessDayReport
     */
    int save(SmdmTeamBusinessDayReport smdmTeamBusinessDayReport);

    /**
     * 查询洽谈周统计数据
     * @param countTimes
     * @return
     */
    List<SmdmTeamBusinessDayReport> selectByCountTime(List<Date> countTimes);

    /**
     * 看板统计实时数据
     * @param day
     * @return
     */
    SmdmTeamBusinessDayReport selectCountByCountTime(Date day,Date time,Integer type);
}
