/*
 * Every 30 seconds sends each unsent customer message task. For each task it loads the task's
 * customer message, sends it, stores the returned message id and sets check status 1. Tasks are
 * handled one at a time in list order. An exception from any step leaves the loop, so later tasks
 * wait for the next run.
 */
package com.melritra.hiveboot.task;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerMessage;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMessageSendTask;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerMessageService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMessageSendTaskService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class CompanyWeChatSendCustomerMessageTask {
    private static final Logger log = LoggerFactory.getLogger(CompanyWeChatSendCustomerMessageTask.class);

    @Resource
    private SmdmWeMessageSendTaskService weMessageSendTaskService;

    @Resource
    private SmdmWeCustomerMessageService weCustomerMessageService;

    /**
     * 向客户推送消息
     */
    @Scheduled(cron = "*/30 * * * * ?")
    public void sendCustomerMessageTask() {
        List<SmdmWeMessageSendTask> tasks =  weMessageSendTaskService.findUnsentMessageTask();
        if (CollectionUtil.isEmpty(tasks)) {
            return;
        }
        for (SmdmWeMessageSendTask task : tasks) {
            // Task and message are logged as JSON before sending, so a failed send still leaves
            // both in the log.
            log.info("发送任务：{}", JSON.toJSONString(task));
            SmdmWeCustomerMessage weCustomerMessage = weCustomerMessageService.findById(task.getCustomerMessageId());
            log.info("客户消息：{}", JSON.toJSONString(weCustomerMessage));
            String msgId = weMessageSendTaskService.sendMessage(task, weCustomerMessage);
            log.info("消息id：{}" , msgId);
            // The new id and status reach the database together in one primary-key update after
            // the send.
            task.setMsgid(msgId);
            task.setCheckStatus(1);  // 已发送
            weMessageSendTaskService.updateByPrimaryKey(task);
        }
    }

}
