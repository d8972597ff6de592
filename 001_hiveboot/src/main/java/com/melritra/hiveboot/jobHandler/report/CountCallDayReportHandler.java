/*
 * Scheduled job that builds one daily call report for the current day from that day's contact
 * logs, filtered to the contact target ID held in configuration. countByDate reads the logs
 * between the start and end of the day. It then derives counts and rates in sequence: completed
 * calls, hang-ups, intention statuses, pre-registrations, WeChat intention and new WeChat
 * customers. It also builds a word cloud of hang-up remarks that WordCloudUtils generates and
 * uploads. All figures accumulate on one SmdmCallDayReport that is saved once at the end, so any
 * early return leaves the day without a stored report.
 */
package com.melritra.hiveboot.jobHandler.report;

import static com.melritra.hiveboot.common.utils.NumberUtil.calculateRate;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ObjectUtil;

import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.hiveboot.bean.audience.SmdmPotentialAddWxAudience;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomer;
import com.melritra.hiveboot.bean.contact.SmdmCallDayReport;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.common.utils.WordCloudUtils;
import com.melritra.hiveboot.service.audience.SmdmPotentialAddWxAudienceService;
import com.melritra.hiveboot.service.audience.SmdmPreRegisterRecordService;
import com.melritra.hiveboot.service.basic.SmdmConfigService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;
import com.melritra.hiveboot.service.contact.SmdmCallDayReportService;
import com.melritra.hiveboot.service.contact.SmdmContactLogService;
import com.melritra.hiveboot.service.contact.SmdmPreregistMonthTargetService;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler("countCallDayReportHandler")
public class CountCallDayReportHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(CountCallDayReportHandler.class);

    @Autowired
    private SmdmContactLogService contactLogService;
    @Autowired
    private SmdmPreRegisterRecordService preRegisterRecordService;
    @Autowired
    private SmdmPreregistMonthTargetService preregistMonthTargetService;
    @Autowired
    private SmdmCallDayReportService callDayReportService;
    @Autowired
    private SmdmConfigService configService;
    @Autowired
    private SmdmPotentialAddWxAudienceService potentialAddWxAudienceService;
    @Autowired
    private SmdmWeCustomerService weCustomerService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.info("countCallDayReportHandler executed...");

        // Always reports on the current date; the param passed in by the scheduler is not read.
        countByDate(new Date());

        return SUCCESS;
    }

    /**
     * 统计指定日期的通话日报
     *
     * @param date 日期
     */
    private void countByDate(Date date) {
        // These two bounds scope every time-range query below to the same calendar day.
        DateTime beginOfDay = DateUtil.beginOfDay(date);
        DateTime endOfDay = DateUtil.endOfDay(date);

        SmdmCallDayReport callDayReport = new SmdmCallDayReport();
        // The report keeps the full timestamp passed in, while the queries use the day's start and
        // end.
        callDayReport.setDate(date);

        /**
         * 通过配置拿到
         * contactTargetId —> 手机联系配置ID
         */
        List<Integer> targetIds = getCallTargetIds(beginOfDay);

        // 预注册来源渠道KEY
        List<String> preSourceKeys = callDayReportService.getPreSourceKeys(beginOfDay);


        // Only logs whose target is in targetIds and whose time falls inside this day are read.
        List<SmdmContactLog> contactLogs = contactLogService.selectInDuration(beginOfDay, endOfDay, targetIds);
        //当天没有联系数据不做统计
        if(CollectionUtil.isEmpty(contactLogs)){
            // No logs means no report is saved for the day, not a report of zeros.
            return;
        }

        int sourcePreRegistNum = preRegisterRecordService.countBySourceAndDate(preSourceKeys, endOfDay);
        callDayReport.setSourcePreRegistNum(sourcePreRegistNum);

        // 距月目标差值：月目标数 - 来源预注册数
        int monthTarget = preregistMonthTargetService.findTargetNumByDate(beginOfDay);

        // Example: a month target of 500 and 320 source pre-registrations give 180; the value
        // turns negative once the target is exceeded.
        callDayReport.setDistanceOfTarget(monthTarget - sourcePreRegistNum);
        /**
         * 当天的目标量
         */
        callDayReport.setCallGoal(contactLogs.get(0).getCallGoal());
        // Counts every contact log, so five calls to one staff member count five times; this is the
        // base for the completion rate.
        int callNum = contactLogs.size();
        callDayReport.setCallNum(callNum);

        // A call counts as completed when its duration is above 0. Most rates below use this count
        // as their base; the add rate uses callNum instead.
        List<SmdmContactLog> callCompletingLogs = contactLogs.stream().filter(log -> NumberUtil.compare(log.getCallDuration(), 0) > 0).collect(Collectors.toList());
        int callCompletingNum = callCompletingLogs.size();
        callDayReport.setCallCompletingNum(callCompletingNum);
        if (callNum == 0 || callCompletingNum == 0) {
            // If no call connected, everything set so far is discarded and nothing is saved for
            // the day.
            return;
        }

        BigDecimal callCompletingRate = calculateRate(callCompletingNum, callNum);
        callDayReport.setCallCompletingRate(callCompletingRate);

        // Hang-ups are connected calls whose remark contains the character 挂; a zero-length call
        // with that remark is not counted.
        List<SmdmContactLog> abandonLogs = contactLogs.stream().filter(log ->
                NumberUtil.compare(log.getCallDuration(), 0) > 0
                        && StringUtils.isNotEmpty(log.getRemark())
                        && log.getRemark().contains("挂")).collect(Collectors.toList());
        int abandonNum = abandonLogs.size();
        callDayReport.setAbandonNum(abandonNum);

        BigDecimal abandonRate = calculateRate(abandonNum, callCompletingNum);
        callDayReport.setAbandonRate(abandonRate);

        // averagingInt yields 0.0 for an empty list, so no hang-ups stores 0. intValue truncates,
        // for example durations 30 and 45 average 37.5 and store 37.
        int abandonAverageDuration = abandonLogs.stream().collect(Collectors.averagingInt(SmdmContactLog::getCallDuration)).intValue();
        callDayReport.setAbandonAverageDuration(new BigDecimal(abandonAverageDuration));

        // Status 113 is counted only among completed calls, against the completed-call base.
        List<SmdmContactLog> noIntentionLogs = callCompletingLogs.stream().filter(log -> ObjectUtil.equal(log.getDetailStatus(), 113)).collect(Collectors.toList());
        int noIntentionNum = noIntentionLogs.size();
        callDayReport.setNoIntentionNum(noIntentionNum);

        BigDecimal noIntentionRate = calculateRate(noIntentionNum, callCompletingNum);
        callDayReport.setNoIntentionRate(noIntentionRate);

        // Statuses 111 and 112 are counted together here, while the two averages below take each
        // status separately.
        List<SmdmContactLog> intentionLogs = callCompletingLogs.stream().filter(log -> ObjectUtil.equal(log.getDetailStatus(), 111) || ObjectUtil.equal(log.getDetailStatus(), 112)).collect(Collectors.toList());
        int intentionNum = intentionLogs.size();
        callDayReport.setIntentionNum(intentionNum);

        BigDecimal intentionRate = calculateRate(intentionNum, callCompletingNum);
        callDayReport.setIntentionRate(intentionRate);

        // Same empty-list and truncation rules as the hang-up average: no completed call with
        // status 111 stores 0.
        int intentionStrongAverageDuration = callCompletingLogs.stream().filter(log -> ObjectUtil.equal(log.getDetailStatus(), 111))
                .collect(Collectors.averagingInt(SmdmContactLog::getCallDuration)).intValue();
        callDayReport.setIntentionStrongAverageDuration(new BigDecimal(intentionStrongAverageDuration));

        int intentionGeneralAverageDuration = callCompletingLogs.stream().filter(log -> ObjectUtil.equal(log.getDetailStatus(), 112))
                .collect(Collectors.averagingInt(SmdmContactLog::getCallDuration)).intValue();
        callDayReport.setIntentionGeneralAverageDuration(new BigDecimal(intentionGeneralAverageDuration));

        // Each hang-up remark is passed whole, with duplicates kept, so repeated remarks each
        // appear in the input to the word cloud.
        List<String> abandonScene = abandonLogs.stream().map(SmdmContactLog::getRemark).collect(Collectors.toList());
        // 拒绝场景生成云图
        String url = null;
        try {
            // Only UnsupportedEncodingException is caught, in which case the URL stays null and
            // the report is still saved. Any other exception from generation or upload ends the
            // run before anything is saved.
            url = WordCloudUtils.generateAndUploadOSS(abandonScene);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        callDayReport.setRejectSceneUrl(url);
        // 通话预约调研量
        List<SmdmContactLog> preRegistLogs = callCompletingLogs.stream().filter(SmdmContactLog::getPreRegistFlag).collect(Collectors.toList());
        // Only completed calls carrying the pre-registration flag are counted.
        int preRegistNum = preRegistLogs.size();
        callDayReport.setPreRegistNum(preRegistNum);

        // Unlike the completed-call metrics, status 123 is counted over all logs of the day,
        // including zero-duration ones.
        List<SmdmContactLog> accessFailureLogs = contactLogs.stream().filter(log -> ObjectUtil.equal(log.getDetailStatus(), 123)).collect(Collectors.toList());
        int accessFailureNum = accessFailureLogs.size();
        callDayReport.setAccessFailureNum(accessFailureNum);

        BigDecimal callPreRegistRate = calculateRate(preRegistNum, callCompletingNum);
        callDayReport.setCallPreRegistRate(callPreRegistRate);

        // These records are selected by their own time range for the same day and are not linked
        // to the contact logs.
        List<SmdmPotentialAddWxAudience> potentialList = potentialAddWxAudienceService.findInDuration(beginOfDay, endOfDay);
        int intentionWeixinNum = potentialList.size();
        callDayReport.setIntentionWeixinNum(intentionWeixinNum);

        BigDecimal intentionWeixinRate = calculateRate(intentionWeixinNum, callCompletingNum);
        callDayReport.setIntentionWeixinRate(intentionWeixinRate);

        // 当天按添加方式2新增的企业微信客户
        List<SmdmWeCustomer> weCustomers = weCustomerService.findByCreateTimeAndAddWay(beginOfDay, endOfDay, 2);

        int addWeixinNum= weCustomers.size();
        callDayReport.setAddWeixinNum(addWeixinNum);

        // Types 2 and 1 are split out separately; a customer of any other type counts toward
        // addWeixinNum only.
        int addWeixinCompanyNum = weCustomers.stream().filter(x->ObjectUtil.equal(x.getType(),2)).collect(Collectors.toList()).size();
        callDayReport.setAddWeixinCompanyNum(addWeixinCompanyNum);

        int addWeixinPersonalNum = weCustomers.stream().filter(x->ObjectUtil.equal(x.getType(),1)).collect(Collectors.toList()).size();
        callDayReport.setAddWeixinPersonalNum(addWeixinPersonalNum);

        // Add rate uses the call count as the base, while pass rate uses intention WeChat
        // count, which may be 0.
        BigDecimal addWeixinRate = calculateRate(addWeixinNum, callNum);
        callDayReport.setAddWeixinRate(addWeixinRate);

        BigDecimal passRate = calculateRate(addWeixinNum, intentionWeixinNum);
        callDayReport.setPassRate(passRate);

        // Written once with every field set above; whether a repeat run on the same day replaces
        // or adds a report is left to saveOrUpdate.
        callDayReportService.saveOrUpdate(callDayReport);
    }

    /**
     * Returns a one-element list holding the configured contact target ID, which selectInDuration
     * uses as its target filter.
     */
    private List<Integer> getCallTargetIds(DateTime beginOfDay) {
        // 手机联系的目标ID
        Integer targetId = configService.getContactTargetId();
        // beginOfDay 参数暂未使用
        return CollUtil.newArrayList(targetId);
    }
}
