/*
 * Stores one call report row per calendar date and combines those rows into period summaries with
 * comparisons. Writes go through saveOrUpdate, which looks up an existing row with findByDate and
 * then either inserts through save or updates the found row by its id. findContrastInfo reads the
 * rows for each requested period through findInDuration and sums their counters. It builds
 * percentage strings with toRateString and adds the actual contact-add counts from the audience
 * service for the same period. Paged and unpaged listings both map raw rows to view objects
 * through transfromToVO.
 */
package com.melritra.hiveboot.service.impl.contact;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.audience.SmdmPotentialAddWxAudience;
import com.melritra.hiveboot.bean.contact.SmdmCallDayReport;
import com.melritra.hiveboot.bean.contact.SmdmCallDayReportExample;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.common.utils.PageInfoUtil;
import com.melritra.hiveboot.dao.contact.SmdmCallDayReportMapper;
import com.melritra.hiveboot.service.audience.SmdmPotentialAddWxAudienceService;
import com.melritra.hiveboot.service.contact.SmdmCallDayReportService;
import com.melritra.hiveboot.vo.contact.ContrastInfoVO;
import com.melritra.hiveboot.vo.contact.SmdmCallDayReportVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmCallDayReportServiceImpl implements SmdmCallDayReportService {

    @Autowired
    private SmdmCallDayReportMapper callDayReportMapper;
    @Autowired
    private SmdmPotentialAddWxAudienceService potentialAddWxAudienceService;

    @Override
    public void save(SmdmCallDayReport callDayReport) {
        // Creation time is stamped only on this insert path; the update branch in saveOrUpdate
        // does not set it.
        callDayReport.setCreateTime(new Date());
        callDayReportMapper.insertSelective(callDayReport);
    }

    @Override
    public void saveOrUpdate(SmdmCallDayReport callDayReport) {
        // Upsert keyed on the report date: a date with no row inserts, otherwise the incoming
        // object takes the stored id and only its non-null fields overwrite the row, because the
        // selective update skips nulls.
        SmdmCallDayReport old = findByDate(callDayReport.getDate());
        if (ObjectUtil.isNull(old)) {
            this.save(callDayReport);
        } else {
            callDayReport.setId(old.getId());
            callDayReportMapper.updateByPrimaryKeySelective(callDayReport);
        }
    }

    @Override
    public SmdmCallDayReport findByDate(Date date) {
        // Exact match on the date column; if several rows share the date only the first returned
        // row is used, and no row yields null.
        SmdmCallDayReportExample example = new SmdmCallDayReportExample();
        SmdmCallDayReportExample.Criteria criteria = example.createCriteria();
        criteria.andDateEqualTo(date);
        List<SmdmCallDayReport> list = callDayReportMapper.selectByExample(example);
        if (CollectionUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public PageInfo findPage(SmdmCallDayReport params) {
        // PageHelper pages only the next query on this thread, so findList must stay the first
        // mapper call after startPage.
        PageHelper.startPage(params.getPageNum(), params.getPageSize());
        List<SmdmCallDayReport> reports = callDayReportMapper.findList(params);
        List<SmdmCallDayReportVO> vos = CollUtil.newArrayList();
        for (SmdmCallDayReport report : reports) {
            SmdmCallDayReportVO vo = report.transfromToVO();
            vos.add(vo);
        }
        // Paging totals come from the raw report list returned by the paged query, while the VO
        // list supplies the content passed with it to PageInfoUtil.conversion.
        return PageInfoUtil.conversion(new PageInfo(reports), new PageInfo(), vos);
    }

    /**
     * Each inner list must hold at least four dates: start and end of the reported period, then
     * start and end of the comparison period. The comparison dates may be empty, in which case the
     * contrast registration count is left unset. One summary VO is produced per inner list, in
     * input order.
     */
    @Override
    public List<ContrastInfoVO> findContrastInfo(List<List<Date>> timeRanges) {
        Date startDate = null;
        Date endDate = null;
        Date contrastStartDate = null;
        Date contrastEndDate = null;
        List<ContrastInfoVO> vos = CollUtil.newArrayList();

        for (List<Date> timeRange : timeRanges) {
            startDate = timeRange.get(0);
            // The end is moved to the last instant of its day so that reports dated on the end day
            // still fall inside the inclusive range; for example, day D at midnight becomes D
            // 23:59:59.999.
            endDate = DateUtil.endOfDay(timeRange.get(1));
            contrastStartDate = timeRange.get(2);
            contrastEndDate = timeRange.get(3);

            ContrastInfoVO vo = new ContrastInfoVO();
            List<SmdmCallDayReport> callDayReports = findInDuration(startDate, endDate);
            // 日期
            vo.setDate(DateUtil.formatDate(startDate) + " / " + DateUtil.formatDate(endDate));
            vo.setContrastDate(DateUtil.formatDate(contrastStartDate) + " / " + DateUtil.formatDate(contrastEndDate));
            // 注册数
            int preRegistNum = callDayReports.stream().collect(Collectors.summingInt(SmdmCallDayReport::getPreRegistNum));
            vo.setPreRegistNum(preRegistNum);
            if (ObjectUtil.isNotEmpty(contrastStartDate) && ObjectUtil.isNotEmpty(contrastEndDate)) {
                // Like the main range, the contrast end is stretched to the end of its day.
                List<SmdmCallDayReport> contrastCallDayReports =
                    findInDuration(contrastStartDate, DateUtil.endOfDay(contrastEndDate));
                int contrastPreRegistNum =
                    contrastCallDayReports.stream().collect(Collectors.summingInt(SmdmCallDayReport::getPreRegistNum));
                vo.setContrastPreRegistNum(contrastPreRegistNum);
            }
            // 呼叫目标
            List<String> callGoals = callDayReports.stream().map(SmdmCallDayReport::getCallGoal).distinct().collect(Collectors.toList());
            // Distinct call goals across the period, joined with commas in first-seen order, so
            // goals A, B, A become "A,B".
            vo.setCallGoal(CollUtil.join(callGoals, ","));
            // 呼叫数
            Integer callNum = callDayReports.stream().collect(Collectors.summingInt(SmdmCallDayReport::getCallNum));
            vo.setCallNum(callNum);
            // 呼叫完成数
            Integer callCompletingNum =
                callDayReports.stream().collect(Collectors.summingInt(SmdmCallDayReport::getCallCompletingNum));
            vo.setCallCompletingNum(callCompletingNum);
            // 呼叫完成率
            BigDecimal callCompletingRate = NumberUtil.calculateRate(callCompletingNum, callNum);
            vo.setCallCompletingRate(toRateString(callCompletingRate));
            // 意向数
            Integer intentionNum = callDayReports.stream().collect(Collectors.summingInt(SmdmCallDayReport::getIntentionNum));
            vo.setIntentionNum(intentionNum);
            // 意向成功率
            BigDecimal intentionRate = NumberUtil.calculateRate(intentionNum, callCompletingNum);
            vo.setIntentionRate(toRateString(intentionRate));
            // 有接打电话失败人数
            Integer accessFailureNum =
                callDayReports.stream().collect(Collectors.summingInt(SmdmCallDayReport::getAccessFailureNum));
            // The access failure total is stored in the VO's lose-contact field.
            vo.setLoseContactNum(accessFailureNum);
            // 意向添加微信
            Integer intentionWeixinNum =
                callDayReports.stream().collect(Collectors.summingInt(SmdmCallDayReport::getIntentionWeixinNum));
            vo.setIntentionWeixinNum(intentionWeixinNum);
            // 意向添加微信率
            BigDecimal intentionWeixinRate = NumberUtil.calculateRate(intentionWeixinNum, callCompletingNum);
            vo.setIntentionWeixinRate(toRateString(intentionWeixinRate));
            // 实际添加微信
            List<SmdmPotentialAddWxAudience> potentialList =
                potentialAddWxAudienceService.findInDuration(startDate, endDate);
            // Actual adds come from the audience service over the same stretched period, not from
            // the call reports; entries with an empty external user id are not counted.
            List<SmdmPotentialAddWxAudience> addWeixinList = potentialList.stream()
                .filter(x -> StringUtils.isNotEmpty(x.getExternalUserid())).collect(Collectors.toList());
            Integer addWeixinNum = addWeixinList.size();
            vo.setAddWeixinNum(addWeixinNum);
            // Entries split on whether the external user id equals "-1": not equal counts as
            // company and equal counts as personal, so the two always sum to addWeixinNum. For ids
            // "a", "-1" and "", the totals are 2 added, 1 company and 1 personal.
            int addWeixinCompanyNum = addWeixinList.stream().filter(x -> !StringUtils.equals(x.getExternalUserid(), "-1")).collect(Collectors.toList()).size();
            vo.setAddWeixinCompanyNum(addWeixinCompanyNum);
            int addWeixinPersonalNum = addWeixinList.stream().filter(x -> StringUtils.equals(x.getExternalUserid(), "-1")).collect(Collectors.toList()).size();
            vo.setAddWeixinPersonalNum(addWeixinPersonalNum);
            // 导流通过率
            BigDecimal passRate = NumberUtil.calculateRate(addWeixinNum, intentionWeixinNum);
            vo.setPassRate(toRateString(passRate));

            vos.add(vo);
        }

        return vos;
    }

    /**
     * Appends a percent sign to the decimal's string form, so 12.50 becomes "12.50%"; no scaling
     * is done here.
     */
    private String toRateString(BigDecimal decimal) {
        return decimal + "%";
    }

    @Override
    public int update(SmdmCallDayReport params) {
        return callDayReportMapper.updateByPrimaryKeySelective(params);
    }

    /**
     * Chooses source keys by a fixed cutoff instant. A day strictly after it returns only the
     * workbench auto-register key, while the cutoff itself or any earlier day returns the two
     * fixed keys.
     */
    @Override
    public List<String> getPreSourceKeys(DateTime beginOfDay) {
        DateTime dateTime = DateUtil.parseDateTime("2021-10-12 00:00:00");
        if (DateUtil.compare(beginOfDay, dateTime) > 0) {
            return CollUtil.newArrayList(HiveConstant.PRE_SOURCE_KEY_WORKBENCH_AUTO_REGISTER);
        }
        return CollUtil.newArrayList("20210207HJZX", "20210312HJZX");
    }

    @Override
    public List<SmdmCallDayReportVO> findList(SmdmCallDayReport params) {
        // Same mapping as findPage but without PageHelper, so every matching row is returned.
        List<SmdmCallDayReport> reports = callDayReportMapper.findList(params);
        List<SmdmCallDayReportVO> vos = CollUtil.newArrayList();
        for (SmdmCallDayReport report : reports) {
            SmdmCallDayReportVO vo = report.transfromToVO();
            vos.add(vo);
        }
        return vos;
    }

    /**
     * Both bounds are inclusive on the date column, so callers pass an end-of-day end to include
     * the last day's rows.
     */
    @Override
    public List<SmdmCallDayReport> findInDuration(Date startDate, Date endDate) {
        SmdmCallDayReportExample example = new SmdmCallDayReportExample();
        SmdmCallDayReportExample.Criteria criteria = example.createCriteria();
        criteria.andDateGreaterThanOrEqualTo(startDate);
        criteria.andDateLessThanOrEqualTo(endDate);

        List<SmdmCallDayReport> list = callDayReportMapper.selectByExample(example);
        return list;
    }
}
