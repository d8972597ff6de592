/*
 * Starts the email tasks scheduled for the current minute. execute truncates the clock to the
 * minute and asks SmdmEmailTaskService for timed tasks in that one-minute window. Each task found
 * is marked as immediate send and sending, saved in that state and then passed to sendEmail.
 */
package com.melritra.hiveboot.jobHandler;

import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.task.SmdmEmailTask;
import com.melritra.hiveboot.common.enums.EmailTaskSendStatus;
import com.melritra.hiveboot.common.enums.EmailTaskStatus;
import com.melritra.hiveboot.service.task.SmdmEmailTaskService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description 获取需执行的邮件任务并启动
 */
@Component
@JobHandler(value = "emailHandler")
public class EmailHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(EmailHandler.class);
    @Resource
    private SmdmEmailTaskService emailTaskService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.debug("emailHandler ====");
        // Window example: a run at 10:15:42.318 queries from 10:15:00.000 to 10:16:00.000. The job
        // therefore has to fire every minute for every scheduled minute to be picked up. How the
        // end bound is treated depends on listTimingTask.
        Calendar ca = Calendar.getInstance();
        //得到当前日期
        ca.setTime(new Date());
        //秒和毫秒清零，精确到分钟
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);
        //当前分钟的起始时间
        Date startDate = ca.getTime();
        //下一分钟的起始时间
        ca.add(Calendar.MINUTE, 1);
        Date endDate = ca.getTime();
        List<SmdmEmailTask> list = emailTaskService.listTimingTask(startDate, endDate);
        if (ArrayUtil.isNotEmpty(list)) {
            log.debug("查询到的邮件任务id：" + list.stream().map(SmdmEmailTask::getId).collect(Collectors.toList()).toString());
            // Each task is updated and sent on its own; a task that fails is logged and the
            // remaining tasks of the minute are still sent.
            for (SmdmEmailTask smdmEmailTask : list) {
                try {
                    smdmEmailTask.setSendStatus(EmailTaskSendStatus.IMMEDIATELY_SEND.getStatus());
                    smdmEmailTask.setTaskStatus(EmailTaskStatus.SENDING.getStatus());
                    // The new status is saved before sending, so a task whose send throws stays
                    // marked as sending and is not set back.
                    emailTaskService.modifyTask(smdmEmailTask);
                    emailTaskService.sendEmail(smdmEmailTask);
                } catch (Exception e) {
                    log.error("邮件任务发送失败，任务id： " + smdmEmailTask.getId(), e);
                }
            }
        }
        return SUCCESS;
    }
}
