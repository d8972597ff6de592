/*
 * Manages message send tasks. Tasks are inserted directly or built from a request with the user
 * session. The interface lists unsent tasks, sends one task with its customer message, and updates
 * a task's result by its Long id. It also uploads temporary materials and attachments from file
 * paths, returning a string, and pages tasks, radar summaries and radar details.
 */
package com.melritra.hiveboot.service.companywechat;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerMessage;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMessageSendTask;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.param.companywechat.WeMessageSendTaskAddParam;
import com.melritra.hiveboot.param.companywechat.WeMessageSendTaskParam;

import java.util.List;

public interface SmdmWeMessageSendTaskService {
    void insert(SmdmWeMessageSendTask sendTask);

    void add(WeMessageSendTaskAddParam param, UserSession userSession);

    String sendMessage(SmdmWeMessageSendTask messageSendTask, SmdmWeCustomerMessage message);

    List<SmdmWeMessageSendTask> findUnsentMessageTask();

    void updateByPrimaryKey(SmdmWeMessageSendTask messageSendTask);


    void updateTaskResult(Long taskId);

    PageInfo findPageByParam(WeMessageSendTaskParam param);


    String uploadTempMaterial(String filePath, Integer weMsgType);


    String uploadAttachment(String filePath, Integer weMsgType, Integer materialId);

    PageInfo findPageRadar(WeMessageSendTaskParam param);

    /**
     * Unlike the other paging methods, takes its page number and size as separate arguments
     * instead of inside a parameter object.
     */
    PageInfo findRadarDetails(Integer sendTaskId, Integer radarType, String userId, Integer pageNum, Integer pageSize);


}
