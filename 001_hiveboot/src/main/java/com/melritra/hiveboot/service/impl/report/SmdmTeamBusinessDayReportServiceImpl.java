/*
 * Stores daily team business statistics, keeping at most one row per count time and type. save
 * deletes any row with the same count time and type, then inserts the new one. selectByCountTime
 * reads every row whose count time is in a list of dates, and selectCountByCountTime asks the
 * mapper for one report for a type between two dates.
 */
package com.melritra.hiveboot.service.impl.report;

import com.melritra.hiveboot.bean.report.SmdmTeamBusinessDayReport;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessDayReportExample;
import com.melritra.hiveboot.dao.report.SmdmTeamBusinessDayReportMapper;
import com.melritra.hiveboot.service.report.SmdmTeamBusinessDayReportService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmTeamBusinessDayReportServiceImpl implements SmdmTeamBusinessDayReportService {


    @Autowired
    SmdmTeamBusinessDayReportMapper mapper;

    @Override
    public int save(SmdmTeamBusinessDayReport dayReport) {
        // 每天每种类型只保留一条统计
        SmdmTeamBusinessDayReportExample example = new SmdmTeamBusinessDayReportExample();
        // The match is exact equality on countTime, so two values on the same day but with
        // different times are treated as different keys.
        example.createCriteria().andCountTimeEqualTo(dayReport.getCountTime()).andTypeEqualTo(dayReport.getType());
        // The delete runs before the insert and no transaction is declared in this class, so a
        // failed insert leaves no row for that day and type.
        mapper.deleteByExample(example);
        // Returns the mapper's insert count.
        return mapper.insert(dayReport);
    }

    @Override
    public List<SmdmTeamBusinessDayReport> selectByCountTime(List<Date> dates) {
        SmdmTeamBusinessDayReportExample example = new SmdmTeamBusinessDayReportExample();
        SmdmTeamBusinessDayReportExample.Criteria criteria = example.createCriteria();
        // Only rows whose countTime exactly equals one of the given dates are returned.
        criteria.andCountTimeIn(dates);

        List<SmdmTeamBusinessDayReport> reports = mapper.selectByExample(example);
        return reports;
    }

    @Override
    public SmdmTeamBusinessDayReport selectCountByCountTime(Date firstDayOfMonth, Date lastDayOfMonth, Integer type) {
        SmdmTeamBusinessDayReport report = mapper.selectCountByCountTime(firstDayOfMonth,lastDayOfMonth,type);
        return report;
    }
}
