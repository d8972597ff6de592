/*
 * Runs as the "smsHandler" scheduled job, which finds the timed SMS tasks that fall in the current
 * clock minute and sends each one. It truncates the current time to the minute to form a
 * one-minute window and asks SmdmSmsTaskService for the tasks in that window. For each task it
 * loads the template, updates the task status and the send status, then hands the task and
 * template to sendSms. Each task runs in its own try block, so a failure is logged and the loop
 * moves on to the next task.
 */
package com.melritra.hiveboot.jobHandler;

import com.alibaba.dubbo.config.annotation.Reference;
import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.task.SmdmSmsTask;
import com.melritra.hiveboot.bean.template.sms.SmdmSmsTemplate;
import com.melritra.hiveboot.common.constant.TaskEmailConstant;
import com.melritra.hiveboot.service.task.SmdmSmsTaskService;
import com.melritra.hiveboot.service.task.SmdmSmsWebpowerClickService;
import com.melritra.hiveboot.service.task.SmdmSmsWebpowerCodeService;
import com.melritra.hiveboot.service.task.SmdmSmsWebpowerLogService;
import com.melritra.hiveboot.service.template.sms.SmdmSmsTemplateService;
import com.melritra.publicservice.export.WebPowerSmsServiceExport;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 查询当前这一分钟内的定时短信任务并发送
 */

@Component
@JobHandler(value = "smsHandler")
public class SmsHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SmsHandler.class);

    @Autowired
    private SmdmSmsTaskService smsTaskService;

    @Autowired
    private SmdmSmsTemplateService smdmSmsTemplateService;

    @Reference
    private WebPowerSmsServiceExport smsServiceExport;

    @Autowired
    private SmdmSmsWebpowerLogService smdmSmsWebpowerLogService;

    @Autowired
    private SmdmSmsWebpowerCodeService codeService;

    @Autowired
    private SmdmSmsWebpowerClickService clickService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.debug("smsHandler ====");
        // Truncating seconds and milliseconds pins the window to the whole minute: a run at
        // 10:15:42.300 queries from 10:15:00.000 to 10:16:00.000, whatever second the scheduler
        // fires in.
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);
        Date startDate = ca.getTime();
        ca.add(Calendar.MINUTE, 1);
        Date endDate = ca.getTime();
        // Whether each bound is inclusive is decided inside listTimingTask; this method only
        // supplies the two instants.
        List<SmdmSmsTask> list = smsTaskService.listTimingTask(startDate, endDate);
        if (ArrayUtil.isNotEmpty(list)) {
            log.debug("查询到的短信任务id： " + list.stream().map(SmdmSmsTask::getId).collect(Collectors.toList()).toString());
            for (SmdmSmsTask smdmSmsTask : list) {
                try {
                    SmdmSmsTemplate smdmSmsTemplate = smdmSmsTemplateService.queryObject(smdmSmsTask.getTemplateId());
                    // 定时发送先设置task状态
                    smsTaskService.updateTaskStatus(smdmSmsTask.getId(), TaskEmailConstant.TASK_STATUS_1);
                    // Both status writes happen before sendSms, and nothing in this method reverts
                    // them if the send throws; the catch below only logs.
                    smsTaskService.updateSendStatus(smdmSmsTask.getId(), TaskEmailConstant.SEND_STATUS_3);
                    // Timed sends pass null as the third argument.
                    smsTaskService.sendSms(smdmSmsTask, smdmSmsTemplate, null);
                } catch (Exception e) {
                    log.error("短信任务发送失败，任务id： " + smdmSmsTask.getId(), e);
                }
            }
        }
        return SUCCESS;
    }
}
