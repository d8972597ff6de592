/*
 * Every 30 seconds publishes moment tasks that are due, then fills in the moment id for tasks
 * still missing one. Publishing runs before the id lookup within each tick.
 */
package com.melritra.hiveboot.task;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.hiveboot.bean.companywechat.SmdmWeMomentTask;
import com.melritra.hiveboot.service.companywechat.SmdmWeMomentTaskService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 企微获取朋友圈ID任务
 */

@Component
public class CompanyWeChatGetMomentIdTask {

    @Autowired
    private SmdmWeMomentTaskService weMomentTaskService;

    /**
     * 发送朋友圈任务，获取朋友圈Id
     */
    @Scheduled(cron = "*/30 * * * * ?")
    public void handle() {
        publishMoment();

        findMomentIdIsNull();
    }

    public void publishMoment() {
        List<SmdmWeMomentTask> weMomentTasks = weMomentTaskService.findScheduleMomentTask();
        if (CollectionUtil.isEmpty(weMomentTasks)) {
            return;
        }
        for (SmdmWeMomentTask weMomentTask : weMomentTasks) {
            weMomentTaskService.publishMoment(weMomentTask);
        }
    }

    public void findMomentIdIsNull() {
        List<SmdmWeMomentTask> weMomentTasks = weMomentTaskService.findMomentIdIsNull();
        if (CollectionUtil.isEmpty(weMomentTasks)) {
            return;
        }

        for (SmdmWeMomentTask weMomentTask : weMomentTasks) {
            String momentId = weMomentTaskService.getMomentId(weMomentTask);
            // Only a non-empty id is written, so a task whose lookup returns nothing stays in the
            // missing-id set and is tried again on a later tick.
            if (StringUtils.isNotEmpty(momentId)) {
                weMomentTask.setMomentId(momentId);
                weMomentTaskService.update(weMomentTask);
            }

        }

    }

}
