/*
 * Spring MVC controller under /smsTaskTotal that reports on SMS tasks and their delivery reports.
 * The list and statistics endpoints first load the tasks matching the posted filter through
 * smsTaskService.listTaskSmsTotal, and return an empty success when nothing matches. Otherwise
 * they pass the task ids to the report service for counts and percentage breakdowns. The detail
 * endpoints page through recipients by detailType. The favorite endpoint binds either chosen ids
 * or a full detail result into a favorite in one batch call.
 */
package com.melritra.hiveboot.controller.task;

import cn.hutool.core.thread.ThreadUtil;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmSmsMengWangReport;
import com.melritra.hiveboot.bean.task.SmdmSmsTask;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.enums.EmailTaskSendStatus;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;
import com.melritra.hiveboot.service.task.SmdmSmsMengWangReportService;
import com.melritra.hiveboot.service.task.SmdmSmsTaskService;
import com.melritra.hiveboot.service.task.SmdmSmsWebpowerClickService;
import com.melritra.hiveboot.service.task.SmdmSmsWebpowerLogService;
import com.melritra.hiveboot.vo.task.SmsTaskFailTotalVO;
import com.melritra.hiveboot.vo.task.SmsTaskTotalVO;
import com.melritra.hiveboot.vo.task.SmsTaskVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StopWatch;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 短信任务
 */
@Controller
@RequestMapping("/smsTaskTotal")
public class SmdmSmsTaskTotalController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(SmdmSmsTaskTotalController.class);

    /**
     * Supplies the filtered task list that the list and statistics endpoints start from.
     */
    @Autowired
    private SmdmSmsTaskService smsTaskService;
    @Autowired
    private SmdmSmsWebpowerLogService smdmSmsWebpowerLogService;
    @Autowired
    private SmdmSmsWebpowerClickService clickService;
    /**
     * Persists the favorite-to-recipient records built by listSendSmsTotalToFavorite.
     */
    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService smdmFavoriteBusinessStaffBaseinfoService;
    @Autowired
    private SmdmFavoriteService smdmFavoriteService;
    /**
     * Source of every count, failure breakdown and recipient detail query in this controller.
     */
    @Autowired
    private SmdmSmsMengWangReportService smdmSmsMengWangReportService;
    /**
     * 短信任务信息列表
     */
    @ResponseBody
    @CommonController(description = "短信任务统计")
    @RequestMapping(value = "/listSmsTaskTotal.do", method = RequestMethod.POST)
    public Resp listSmsTaskTotal(SmdmSmsTask task) {
        // The posted task object acts as the query filter; an empty result returns Resp.success()
        // with no payload instead of an empty list.
        List<SmdmSmsTask> list = smsTaskService.listTaskSmsTotal(task);
        if (ArrayUtil.isEmpty(list)) {
            return Resp.success();
        }
        List<SmsTaskVO> vos = new ArrayList<>();
        for (SmdmSmsTask dt : list) {
            SmsTaskVO vo = new SmsTaskVO();
            // The status label and formatted send time are taken from the entity's raw status code
            // and time before conversion copies the remaining fields.
            vo.setSendStatusName(EmailTaskSendStatus.getByStatus(dt.getSendStatus()));
            vo.setSendTime(DateUtil.toDate(dt.getSendTime()));
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }


    /**
     * 发送统计
     */
    @ResponseBody
    @CommonController(description = "发送统计")
    @RequestMapping(value = "/smsSendStatistics.do", method = RequestMethod.POST)
    public Resp smsSendStatistics(SmdmSmsTask task) throws ExecutionException, InterruptedException {
        List<SmdmSmsTask> list = smsTaskService.listTaskSmsTotal(task);
        if (ArrayUtil.isEmpty(list)) {
            return Resp.success();
        }
        log.info("短信发送统计接口开始执行=============》");
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        // One id per matching task, in list order; this same list is handed, read-only, to all
        // four concurrent queries below.
        List<Integer> taskIds = list.stream().map(SmdmSmsTask::getId).collect(Collectors.toList());
        // The four counts run concurrently on Hutool's thread pool, so the total wait tracks the
        // slowest query rather than the sum of all four.
        Future<Integer> taskSendTotalCount = ThreadUtil.execAsync(() -> smdmSmsMengWangReportService.getTaskSendTotalCount(taskIds));
        // getSendTotalCount returns a list, and only its distinct entries are counted; for example
        // [a, b, a] yields 2. The result is a Long.
        Future<Long> sendTotalCount = ThreadUtil.execAsync(() -> smdmSmsMengWangReportService.getSendTotalCount(taskIds).stream().distinct().count());
        Future<Integer> sendSuccessTotalCount = ThreadUtil.execAsync(() -> smdmSmsMengWangReportService.getSendSuccessTotalCount(taskIds));
        Future<Integer> sendFailTotalCount = ThreadUtil.execAsync(() -> smdmSmsMengWangReportService.getSendFailTotalCount(taskIds));

        SmdmSmsMengWangReport smdmSmsMengWangReport = new SmdmSmsMengWangReport();
        // Each get() blocks until its query finishes; an exception inside a query surfaces from
        // this method as an ExecutionException.
        smdmSmsMengWangReport.setSendSmsTotal(taskSendTotalCount.get());
        // toIntExact throws ArithmeticException if the distinct count does not fit in an int.
        smdmSmsMengWangReport.setSendTotal(Math.toIntExact(sendTotalCount.get()));
        smdmSmsMengWangReport.setSendSuccessTotal(sendSuccessTotalCount.get());
        smdmSmsMengWangReport.setSendFailTotal(sendFailTotalCount.get());


        log.info("短信发送统计接口执行完成=============》");
        stopWatch.stop();
        stopWatch.prettyPrint();

        SmsTaskTotalVO taskTotalVO = new SmsTaskTotalVO();
        taskTotalVO.conversion(smdmSmsMengWangReport);
        //发送成功百分比
        if (!Objects.isNull(taskTotalVO.getSendSuccessTotal()) && !Objects.isNull(taskTotalVO.getSendSmsTotal()) && taskTotalVO.getSendSmsTotal() != 0) {
            taskTotalVO.setSendSuccessPercentage(NumberUtil.toFloat(taskTotalVO.getSendSuccessTotal() * 100, taskTotalVO.getSendSmsTotal()));
        }
        //发送失败百分比
        if (!Objects.isNull(taskTotalVO.getSendFailTotal()) && !Objects.isNull(taskTotalVO.getSendSmsTotal()) && taskTotalVO.getSendSmsTotal() != 0) {
            taskTotalVO.setSendFailPercentage(NumberUtil.toFloat(taskTotalVO.getSendFailTotal() * 100, taskTotalVO.getSendSmsTotal()));
        }
        return Resp.success(taskTotalVO);
    }


    /**
     * 报错统计
     */
    @ResponseBody
    @CommonController(description = "报错统计")
    @RequestMapping(value = "/smsSendFailStatistics.do", method = RequestMethod.POST)
    public Resp smsSendFailStatistics(SmdmSmsTask task) {
        List<SmdmSmsTask> list = smsTaskService.listTaskSmsTotal(task);
        if (ArrayUtil.isEmpty(list)) {
            return Resp.success();
        }
        // All matching task ids go into a single countFail call, so the breakdown is aggregated
        // across the tasks rather than per task.
        List<Integer> taskIds = list.stream().map(SmdmSmsTask::getId).collect(Collectors.toList());
        SmdmSmsMengWangReport smdmSmsMengWangReport = smdmSmsMengWangReportService.countFail(taskIds);

        SmsTaskFailTotalVO taskFailTotalVO = new SmsTaskFailTotalVO();
        taskFailTotalVO.conversion(smdmSmsMengWangReport);
        //发送失败百分比
        Integer failTotal = smdmSmsMengWangReport.getSendFailTotal();
        if (!Objects.isNull(failTotal) && failTotal != 0) {
            //关机
            if (!Objects.isNull(taskFailTotalVO.getShutDownTotal())) {
                // Each reason's share is its total times 100 over the failure total; for example 3
                // shutdowns out of 12 failures become toFloat(300, 12). A reason whose total is
                // null is skipped on its own.
                taskFailTotalVO.setShutDownPercentage(NumberUtil.toFloat(taskFailTotalVO.getShutDownTotal() * 100, failTotal));
            }
            //黑名单
            if (!Objects.isNull(taskFailTotalVO.getBlackListTotal())) {
                taskFailTotalVO.setBlackListPercentage(NumberUtil.toFloat(taskFailTotalVO.getBlackListTotal() * 100, failTotal));
            }
            //敏感词
            if (!Objects.isNull(taskFailTotalVO.getSensitiveWordsTotal())) {
                taskFailTotalVO.setSensitiveWordsPercentage(NumberUtil.toFloat(taskFailTotalVO.getSensitiveWordsTotal() * 100, failTotal));
            }
            //未知
            if (!Objects.isNull(taskFailTotalVO.getUnknownTotal())) {
                taskFailTotalVO.setUnknownPercentage(NumberUtil.toFloat(taskFailTotalVO.getUnknownTotal() * 100, failTotal));
            }
            //其它
            if (!Objects.isNull(taskFailTotalVO.getOthersTotal())) {
                taskFailTotalVO.setOthersPercentage(NumberUtil.toFloat(taskFailTotalVO.getOthersTotal() * 100, failTotal));
            }
        }
        return Resp.success(taskFailTotalVO);
    }

    /**
     * 短信发送总数详情
     */
    @ResponseBody
    @CommonController(description = "短信发送总数详情")
    @RequestMapping(value = "/listSendSmsDetailTotal.do", method = RequestMethod.POST)
    public Resp listSendSmsDetailTotal(SmdmSmsMengWangReport report) {
        // detailType is required to choose which recipient set to page. Without it, the method
        // returns error code "500" with the message configured for that key.
        if (report.getDetailType() == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        PageData<SmdmAudienceBaseinfo> smdmAudienceBaseinfoPageData = smdmSmsMengWangReportService.selectSendDetailPage(report);
        return Resp.success(smdmAudienceBaseinfoPageData);
    }

    /**
     * 短信发送失败总数详情
     */
    @ResponseBody
    @CommonController(description = "短信发送失败总数详情")
    @RequestMapping(value = "/listSendSmsFailDetailTotal.do", method = RequestMethod.POST)
    public Resp listSendSmsFailDetailTotal(SmdmSmsMengWangReport report) {
        // Same detailType guard as the send detail, but the page comes from the failure detail
        // query.
        if (report.getDetailType() == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        PageData<SmdmAudienceBaseinfo> smdmAudienceBaseinfoPageData = smdmSmsMengWangReportService.selectFailDetailPage(report);
        return Resp.success(smdmAudienceBaseinfoPageData);
    }

    /**
     * 短信发送总数详情全部加入收藏夹
     */
    @ResponseBody
    @CommonController(description = "短信发送总数详情全部加入收藏夹")
    @RequestMapping(value = "/listSendSmsTotalToFavorite.do", method = RequestMethod.POST)
    public Resp listSendSmsTotalToFavorite(SmdmSmsMengWangReport smdmSmsMengWangReport, Integer favoriteId, Integer[] staffInfoIds) {
        // Without a target favorite nothing can be bound, so the request is rejected before any
        // query runs.
        if (favoriteId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The session is used only to stamp audit fields on each new record through
        // supplementBasic.
        UserSession session = getSession();
        List<SmdmAudienceBaseinfo> smdmAudienceBaseinfos = new ArrayList<>();
        List<SmdmFavoriteBusinessStaffBaseinfo> favoriteBusinessStaffBaseinfos = new ArrayList<>();
        // With no explicit ids, every recipient from the unpaged detail query is added, not just
        // the page the user saw.
        if (ArrayUtil.isEmpty(staffInfoIds)) {
            // 大于 6 的详情类型对应失败详情，减去 6 后按失败类型查询
            if (smdmSmsMengWangReport.getDetailType() > 6) {
                // This changes the request object's detailType in place; for example, 8 becomes 2
                // before it is passed to selectFailDetail.
                smdmSmsMengWangReport.setDetailType(smdmSmsMengWangReport.getDetailType()-6);
                smdmAudienceBaseinfos = smdmSmsMengWangReportService.selectFailDetail(smdmSmsMengWangReport);
            } else {
                // Any detailType of 6 or less is passed unchanged to the send detail query.
                smdmAudienceBaseinfos = smdmSmsMengWangReportService.selectSendDetail(smdmSmsMengWangReport);
            }
            for (SmdmAudienceBaseinfo smdmAudienceBaseinfo : smdmAudienceBaseinfos) {
                SmdmFavoriteBusinessStaffBaseinfo smdmFavoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
                smdmFavoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
                // The audience record's id becomes the bound staff id. Apart from this id source,
                // records here match those in the explicit-id branch.
                smdmFavoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(smdmAudienceBaseinfo.getId());
                smdmFavoriteBusinessStaffBaseinfo.setType(2);
                smdmFavoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
                supplementBasic(smdmFavoriteBusinessStaffBaseinfo, session);
                favoriteBusinessStaffBaseinfos.add(smdmFavoriteBusinessStaffBaseinfo);
            }
        } else {
            // Explicit ids bypass the detail query, so detailType is ignored. Repeated ids in the
            // array produce repeated records, since nothing here removes duplicates.
            for (Integer id : staffInfoIds) {
                SmdmFavoriteBusinessStaffBaseinfo smdmFavoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
                smdmFavoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
                smdmFavoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(id);
                smdmFavoriteBusinessStaffBaseinfo.setType(2);
                smdmFavoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
                supplementBasic(smdmFavoriteBusinessStaffBaseinfo, session);
                favoriteBusinessStaffBaseinfos.add(smdmFavoriteBusinessStaffBaseinfo);
            }
        }
        // The service is called only when at least one record was built, and all records go in one
        // call. The response is a plain success either way.
        if (ArrayUtil.isNotEmpty(favoriteBusinessStaffBaseinfos)) {
            smdmFavoriteBusinessStaffBaseinfoService.favoriteStaffInfoBind(favoriteBusinessStaffBaseinfos);
        }
        return Resp.success();
    }


}
