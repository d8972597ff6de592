/*
 * Serves report endpoints that count new and old groups, either as headcounts or as numbers of
 * groups, for chosen exhibition editions, grouped by requested days, weeks or months. Each
 * endpoint loads the requested editions through SmdmNumbersService. For every requested period it
 * moves the period's calendar date into the year of an edition's end or start, checks that against
 * the edition's dates, and asks SmdmTeamBusinessDayReportService for counts over the shifted
 * range. Each period yields one ordered map: a period label, then one new/old pair per edition
 * written by setAudienceValue or setTeamValue, with zeros where the period lies outside the
 * edition.
 */
package com.melritra.hiveboot.controller.report;

import cn.hutool.core.date.DateUtil;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.basic.SmdmNumbers;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessDayReport;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.DateUtils;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmNumbersService;
import com.melritra.hiveboot.service.report.SmdmTeamBusinessDayReportService;
import com.melritra.hiveboot.vo.report.TeamBusinesssReportVO;
import com.melritra.hiveboot.vo.report.WeekDateVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 展会团体数据表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/teamBusinessReport")
public class SmdmTeamBusinessDayReportController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(SmdmTeamBusinessDayReportController.class);

    /**
     * Supplies selectCountByCountTime(start, end, type), whose result carries the new and old
     * headcounts and group counts that every endpoint reads.
     */
    @Autowired
    SmdmTeamBusinessDayReportService service;
    /**
     * Turns the request's exhibition selection into edition records that hold a number, a start
     * time and an end time.
     */
    @Autowired
    SmdmNumbersService smdmNumbersService;

    /**
     * 导出人数相关
     *
     * @return
     */
    @ExculdeSecurity
    @CommonController(description = "根据多个具体到天的日期统计往届团体数据")
    @PostMapping("/export")
    public Resp export() {
        return Resp.success();
    }

    /**
     * 按天根据场次统计观众人数
     *
     * @param vo
     * @return
     */
    @ExculdeSecurity
    @CommonController(description = "根据多个具体到天的日期统计往届团体数据")
    @PostMapping("/findAudienceNumByDay")
    public Resp findAudienceNumByDay(@RequestBody TeamBusinesssReportVO vo) {
        // Only the month, day and time of each requested date matter below, because the year is
        // overwritten per edition so each edition is compared on the same calendar day.
        List<Date> dates = vo.getDay();
        List<SmdmNumbers> exhibitions = smdmNumbersService.findByNumber(vo.getExhibition());
        List<Map<String, String>> maps = new ArrayList<>();
        // One row per requested date. An empty date list gives an empty result, and an empty
        // edition list gives rows holding only the date.
        for (Date date : dates) {
            // LinkedHashMap keeps the date column first, then each edition's pair in the order
            // findByNumber returned the editions.
            Map<String, String> map = new LinkedHashMap<>();
            map.put("日期", DateUtil.format(date, "yyyy-MM-dd"));
            for (SmdmNumbers exhibition : exhibitions) {
                // A fresh Calendar is built per edition because its year is changed in place.
                // Reusing one would carry the previous edition's year into the next check.
                Calendar calendar = DateUtils.toCalendar(date);
                Calendar exhibitionStart = DateUtils.toCalendar(exhibition.getStartTime());
                Calendar exhibitionEnd = DateUtils.toCalendar(exhibition.getEndTime());
                // First try the edition's end year. Example: for an edition from 2019-12-30 to
                // 2020-01-03, a requested 2021-12-31 becomes 2020-12-31, which is after the end,
                // so the start-year branch runs.
                calendar.set(Calendar.YEAR, exhibitionEnd.get(Calendar.YEAR));
                // Both bounds are inclusive and compare full timestamps, so the time of day in the
                // requested date is weighed against the edition's start and end times.
                if (calendar.compareTo(exhibitionStart) >= 0 && calendar.compareTo(exhibitionEnd) <= 0) {
                    // Counts from the shifted timestamp through hutool's end of that day
                    // (23:59:59.999). The request's type is passed through unchanged.
                    SmdmTeamBusinessDayReport report = this.service.selectCountByCountTime(calendar.getTime(), DateUtil.endOfDay(calendar.getTime()), vo.getType());
                    setAudienceValue(exhibition.getNumber(), report.getNewAudiencNum(), report.getOldAudiencNum(), map);
                } else {
                    // Second try uses the start year, which covers editions that cross New Year:
                    // in the example above, 2019-12-31 lies inside the edition and is queried.
                    calendar.set(Calendar.YEAR, exhibitionStart.get(Calendar.YEAR));
                    if (calendar.compareTo(exhibitionStart) >= 0 && calendar.compareTo(exhibitionEnd) <= 0) {
                        SmdmTeamBusinessDayReport report = this.service.selectCountByCountTime(calendar.getTime(), DateUtil.endOfDay(calendar.getTime()), vo.getType());
                        setAudienceValue(exhibition.getNumber(), report.getNewAudiencNum(), report.getOldAudiencNum(), map);
                    } else {
                        // The date is outside the span in both years, so the edition gets zero for
                        // both counts and no query is made.
                        setAudienceValue(exhibition.getNumber(),0,0,map);
                    }
                }
            }
            maps.add(map);
        }
        return Resp.success(maps);
    }

    /**
     * 按天根据场次统计团体数量
     *
     * @param vo
     * @return
     */
    @ExculdeSecurity
    @CommonController(description = "根据多个具体到天的日期统计往届团体数据")
    @PostMapping("/findTeamNumByDay")
    public Resp findTeamNumByDay(@RequestBody TeamBusinesssReportVO vo) {
        // Same day-shifting logic as findAudienceNumByDay. The only difference is that it writes
        // group counts instead of headcounts.
        List<Date> dates = vo.getDay();
        List<SmdmNumbers> exhibitions = smdmNumbersService.findByNumber(vo.getExhibition());
        List<Map<String, String>> maps = new ArrayList<>();
        for (Date date : dates) {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("日期", DateUtil.format(date, "yyyy-MM-dd"));
            for (SmdmNumbers exhibition : exhibitions) {
                Calendar calendar = DateUtils.toCalendar(date);
                Calendar exhibitionStart = DateUtils.toCalendar(exhibition.getStartTime());
                Calendar exhibitionEnd = DateUtils.toCalendar(exhibition.getEndTime());
                calendar.set(Calendar.YEAR, exhibitionEnd.get(Calendar.YEAR));
                if (calendar.compareTo(exhibitionStart) >= 0 && calendar.compareTo(exhibitionEnd) <= 0) {
                    SmdmTeamBusinessDayReport report = this.service.selectCountByCountTime(calendar.getTime(), DateUtil.endOfDay(calendar.getTime()), vo.getType());
                    setTeamValue(exhibition.getNumber(), report.getNewTeamNum(), report.getOldTeamNum(), map);
                } else {
                    calendar.set(Calendar.YEAR, exhibitionStart.get(Calendar.YEAR));
                    if (calendar.compareTo(exhibitionStart) >= 0 && calendar.compareTo(exhibitionEnd) <= 0) {
                        SmdmTeamBusinessDayReport report = this.service.selectCountByCountTime(calendar.getTime(), DateUtil.endOfDay(calendar.getTime()), vo.getType());
                        setTeamValue(exhibition.getNumber(), report.getNewTeamNum(), report.getOldTeamNum(), map);
                    } else {
                        setTeamValue(exhibition.getNumber(), 0, 0, map);
                    }
                }
            }
            maps.add(map);
        }

        return Resp.success(maps);
    }

    /**
     * Sets the page size and page number of the given report to null and returns that same object
     * rather than a copy.
     */
    public SmdmTeamBusinessDayReport removePageInfo(SmdmTeamBusinessDayReport report) {
        report.setPageSize(null);
        report.setPageNum(null);
        return report;
    }



    /**
     * 根据周统计观众人数
     *
     * @param vo
     * @return
     */
    @ExculdeSecurity
    @CommonController(description = "根据周统计往届团体数据")
    @PostMapping("/findAudienceNumByWeek")
    public Resp findAudienceNumByWeek(@RequestBody TeamBusinesssReportVO vo) {
        // Each week carries its own start and end dates. The row is labelled by the start date
        // only.
        List<WeekDateVO> weeks = vo.getWeeks();
        List<SmdmNumbers> exhibitions = smdmNumbersService.findByNumber(vo.getExhibition());
        List<Map<String, String>> maps = new ArrayList<>();
        for (WeekDateVO week : weeks) {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("周开始日期", DateUtil.format(week.getStartDate(), "yyyy-MM-dd"));
            for (SmdmNumbers exhibition : exhibitions) {
                Calendar exhibitionStart = DateUtils.toCalendar(exhibition.getStartTime());
                Calendar exhibitionEnd = DateUtils.toCalendar(exhibition.getEndTime());
                Calendar weekStart = DateUtils.toCalendar(week.getStartDate());
                Calendar weekEnd = DateUtils.toCalendar(week.getEndDate());
                // Both week bounds move into the edition's end year and keep their month, day and
                // time.
                weekStart.set(Calendar.YEAR, exhibitionEnd.get(Calendar.YEAR));
                weekEnd.set(Calendar.YEAR, exhibitionEnd.get(Calendar.YEAR));
                // The test is for overlap, not containment: a week counts if any part of it
                // touches the edition. For example, the week 2020-01-02 to 01-08 qualifies against
                // an edition ending 2020-01-03.
                if (weekStart.compareTo(exhibitionEnd) <= 0 && weekEnd.compareTo(exhibitionStart) >= 0) {
                    // The query spans the whole shifted week, not only its overlap with the
                    // edition. Its end is the week end as given, without extending it to the end
                    // of that day.
                    SmdmTeamBusinessDayReport report = this.service.selectCountByCountTime(weekStart.getTime(), weekEnd.getTime(), vo.getType());
                    setAudienceValue(exhibition.getNumber(), report.getNewAudiencNum(), report.getOldAudiencNum(), map);
                } else {
                    // Retry with both bounds in the edition's start year, for editions whose span
                    // runs into a new year.
                    weekStart.set(Calendar.YEAR, exhibitionStart.get(Calendar.YEAR));
                    weekEnd.set(Calendar.YEAR, exhibitionStart.get(Calendar.YEAR));
                    if (weekStart.compareTo(exhibitionEnd) <= 0 && weekEnd.compareTo(exhibitionStart) >= 0) {
                        SmdmTeamBusinessDayReport report = this.service.selectCountByCountTime(weekStart.getTime(), weekEnd.getTime(), vo.getType());
                        setAudienceValue(exhibition.getNumber(), report.getNewAudiencNum(), report.getOldAudiencNum(), map);
                    } else {
                        setAudienceValue(exhibition.getNumber(), 0, 0, map);
                    }
                }
            }
            maps.add(map);
        }

        return Resp.success(maps);
    }

    /**
     * 根据周统计团体数量
     *
     * @param vo
     * @return
     */
    @ExculdeSecurity
    @CommonController(description = "根据周统计往届团体数据")
    @PostMapping("/findTeamNumByWeek")
    public Resp findTeamNumByWeek(@RequestBody TeamBusinesssReportVO vo) {
        // Same week-shifting logic as findAudienceNumByWeek, but it writes group counts.
        List<WeekDateVO> weeks = vo.getWeeks();
        List<SmdmNumbers> exhibitions = smdmNumbersService.findByNumber(vo.getExhibition());
        List<Map<String, String>> maps = new ArrayList<>();
        for (WeekDateVO week : weeks) {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("周开始日期", DateUtil.format(week.getStartDate(), "yyyy-MM-dd"));
            for (SmdmNumbers exhibition : exhibitions) {
                Calendar exhibitionStart = DateUtils.toCalendar(exhibition.getStartTime());
                Calendar exhibitionEnd = DateUtils.toCalendar(exhibition.getEndTime());
                Calendar weekStart = DateUtils.toCalendar(week.getStartDate());
                Calendar weekEnd = DateUtils.toCalendar(week.getEndDate());
                weekStart.set(Calendar.YEAR, exhibitionEnd.get(Calendar.YEAR));
                weekEnd.set(Calendar.YEAR, exhibitionEnd.get(Calendar.YEAR));
                if (weekStart.compareTo(exhibitionEnd) <= 0 && weekEnd.compareTo(exhibitionStart) >= 0) {
                    SmdmTeamBusinessDayReport report = this.service.selectCountByCountTime(weekStart.getTime(), weekEnd.getTime(), vo.getType());
                    setTeamValue(exhibition.getNumber(), report.getNewTeamNum(), report.getOldTeamNum(), map);
                } else {
                    weekStart.set(Calendar.YEAR, exhibitionStart.get(Calendar.YEAR));
                    weekEnd.set(Calendar.YEAR, exhibitionStart.get(Calendar.YEAR));
                    if (weekStart.compareTo(exhibitionEnd) <= 0 && weekEnd.compareTo(exhibitionStart) >= 0) {
                        SmdmTeamBusinessDayReport report = this.service.selectCountByCountTime(weekStart.getTime(), weekEnd.getTime(), vo.getType());
                        setTeamValue(exhibition.getNumber(), report.getNewTeamNum(), report.getOldTeamNum(), map);
                    } else {
                        setTeamValue(exhibition.getNumber(), 0, 0, map);
                    }
                }
            }
            maps.add(map);
        }
        return Resp.success(maps);
    }

    /**
     * 根据月统计往届团体人数
     *
     * @param vo
     * @return
     */
    @ExculdeSecurity
    @CommonController(description = "根据月份统计往届团体人数数据")
    @RequestMapping(value = "/findAudienceNumByMonth", method = RequestMethod.POST)
    public Resp findAudienceNumByMonth(@RequestBody TeamBusinesssReportVO vo) {
        // Months arrive 1-based (1 is January), while Calendar.MONTH is 0-based, hence every month
        // - 1 below.
        List<Integer> months = vo.getMonth();
        List<SmdmNumbers> exhibitions = smdmNumbersService.findByNumber(vo.getExhibition());
        List<Map<String, String>> res = new ArrayList<>();
        for (Integer month : months) {
            // A raw Map is used here, and setAudienceValue and setTeamValue also accept raw maps.
            Map map = new LinkedHashMap();
            map.put("月份", month.toString());
            for (SmdmNumbers exhibition : exhibitions) {
                Date endTime = exhibition.getEndTime();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(endTime);
                // Any requested month up to the edition's end month is placed in the end year.
                // Example: for an edition ending 2020-01-05 (MONTH 0), month 1 gives January 2020.
                if (month - 1 <= calendar.get(Calendar.MONTH)) {
                    calendar.set(Calendar.MONTH, month - 1);
                } else {
                    // Later months fall back to the start year. For an edition starting
                    // 2019-12-28, month 12 (index 11) is not below start MONTH 11, so December
                    // 2019 is used, while month 6 is below it and gets zeros.
                    calendar.setTime(exhibition.getStartTime());
                    if (month - 1 < calendar.get(Calendar.MONTH)) {
                        setAudienceValue(exhibition.getNumber(), 0, 0, map);
                        // Skips the query and the shared tail below, because the zeros are already
                        // written.
                        continue;
                    } else {
                        calendar.set(Calendar.MONTH, month - 1);
                    }
                }
                // Queries the whole chosen month, from the date DateUtils.getFirstDayOfMonth
                // returns through the end of the day returned by getLastDayOfMonth.
                Date date = DateUtils.getFirstDayOfMonth(calendar.getTime());
                Date lastDayOfMonth = DateUtils.getLastDayOfMonth(date);
                SmdmTeamBusinessDayReport report = this.service.selectCountByCountTime(date, DateUtil.endOfDay(lastDayOfMonth), vo.getType());
                setAudienceValue(exhibition.getNumber(), report.getNewAudiencNum(), report.getOldAudiencNum(), map);
            }
            res.add(map);
        }
        return Resp.success(res);
    }

    /**
     * 根据月统计往届团体数
     *
     * @param vo
     * @return
     */
    @ExculdeSecurity
    @CommonController(description = "根据月份统计往届团体数据")
    @RequestMapping(value = "/findTeamNumByMonth", method = RequestMethod.POST)
    public Resp findTeamNumByMonth(@RequestBody TeamBusinesssReportVO vo) {
        // Same month placement as findAudienceNumByMonth, but it writes group counts.
        List<Integer> months = vo.getMonth();
        List<SmdmNumbers> exhibitions = smdmNumbersService.findByNumber(vo.getExhibition());
        List<Map<String, String>> res = new ArrayList<>();
        for (Integer month : months) {
            Map map = new LinkedHashMap();
            map.put("月份", month.toString());
            for (SmdmNumbers exhibition : exhibitions) {
                Date endTime = exhibition.getEndTime();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(endTime);
                if (month - 1 <= calendar.get(Calendar.MONTH)) {
                    calendar.set(Calendar.MONTH, month - 1);
                } else {
                    calendar.setTime(exhibition.getStartTime());
                    if (month - 1 < calendar.get(Calendar.MONTH)) {
                        setTeamValue(exhibition.getNumber(), 0, 0, map);
                        continue;
                    } else {
                        calendar.set(Calendar.MONTH, month - 1);
                    }
                }
                Date date = DateUtils.getFirstDayOfMonth(calendar.getTime());
                Date lastDayOfMonth = DateUtils.getLastDayOfMonth(date);
                SmdmTeamBusinessDayReport report = this.service.selectCountByCountTime(date, DateUtil.endOfDay(lastDayOfMonth), vo.getType());
                setTeamValue(exhibition.getNumber(), report.getNewTeamNum(), report.getOldTeamNum(), map);
            }
            res.add(map);
        }
        return Resp.success(res);
    }

    /**
     * Adds one edition's two headcount columns, keyed by the edition number plus a new or old
     * label, so a repeated edition number overwrites its earlier pair. A null count throws
     * NullPointerException at toString.
     */
    public void setAudienceValue(Integer number, Integer newAudienceNum, Integer oldAudienceNum, Map map) {
        map.put(number + "届新团体人数", newAudienceNum.toString());
        map.put(number + "届旧团体人数", oldAudienceNum.toString());
    }

    /**
     * Group-count counterpart of setAudienceValue, with the same keying and the same null
     * behaviour.
     */
    public void setTeamValue(Integer number, Integer newTeamNum, Integer oldTeamNum, Map map) {
        map.put(number + "届新团体数", newTeamNum.toString());
        map.put(number + "届旧团体数", oldTeamNum.toString());
    }
}
