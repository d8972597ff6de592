/*
 * Sends one batch of at most 20 addresses from the task returned by getLatestUnSendEmailTask, then
 * stores the remaining addresses back on the task. execute reads the task's JSON array of
 * addresses and passes the first 20 to sendEmail. sendEmail builds the message from the task's
 * template, drops invalid addresses, calls the remote email service and writes a send log. execute
 * then removes the batch from the array and saves the task, marking it SUCCESS once the array is
 * empty, so repeated runs work through a task 20 addresses at a time.
 */
package com.melritra.hiveboot.jobHandler;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Validator;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.fastjson.JSON;
import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.hiveboot.bean.task.SmdmEmailTask;
import com.melritra.hiveboot.bean.template.email.SmdmEmailLog;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplate;
import com.melritra.hiveboot.common.enums.EmailTaskStatus;
import com.melritra.hiveboot.service.task.SmdmEmailTaskService;
import com.melritra.hiveboot.service.template.email.SmdmEmailLogService;
import com.melritra.hiveboot.service.template.email.SmdmEmailTemplateService;
import com.melritra.publicservice.export.LDCXEmailServiceExport;
import com.melritra.publicservice.pojo.Resp;
import com.melritra.publicservice.pojo.ldcx.EmailDTO;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@JobHandler(value = "emailTaskSenderHandler")
public class EmailTaskSenderHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(EmailTaskSenderHandler.class);
    @Resource
    private SmdmEmailTaskService emailTaskService;
    @Resource
    private SmdmEmailTemplateService emailTemplateService;
    @Reference
    private LDCXEmailServiceExport emailServiceExport;
    @Resource
    private SmdmEmailLogService emailLogService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.info("开始执行邮件发送任务=====================");
        SmdmEmailTask emailTask = emailTaskService.getLatestUnSendEmailTask();
        if (Objects.isNull(emailTask)) {
            return ReturnT.SUCCESS;
        }
        String emailArrayStr = emailTask.getEmail();
        if (StringUtils.isBlank(emailArrayStr)) {
            return ReturnT.SUCCESS;
        }
        List<String> emailList = JSON.parseArray(emailArrayStr, String.class);
        // Example: 45 stored addresses are sent over three runs as 20, 20 and 5. After the third
        // run the saved array is [] and the status is SUCCESS.
        List<String> sendEmailList = CollUtil.sub(emailList, 0, 20);
        log.info("开始发送邮件=====================");
        sendEmail(sendEmailList, emailTask);
        log.info("发送邮件完成=====================");
        // Removal is by value, so later copies of a sent address go too. Addresses filtered out
        // inside sendEmail were part of this batch, so they are dropped unsent. If sendEmail
        // threw, this line is never reached and the next run retries the same batch.
        emailList.removeIf(sendEmailList::contains);
        if (CollectionUtils.isEmpty(emailList)) {
            emailTask.setTaskStatus(EmailTaskStatus.SUCCESS.getStatus());
        }
        emailTask.setEmail(JSON.toJSONString(emailList));
        emailTaskService.modifyTask(emailTask);
        log.info("更新邮箱=====================");
        return ReturnT.SUCCESS;
    }

    /**
     * Template type 1 takes the template body as content and type 2 takes a storage key; any other
     * type leaves content unset.
     */
    private void sendEmail(List<String> sendEmailList, SmdmEmailTask task) throws Exception {
        SmdmEmailTemplate smdmEmailTemplate = emailTemplateService.queryObject(task.getTemplateId());
        EmailDTO emailDTO = new EmailDTO();
        emailDTO.setTaskId(task.getId().toString());
        emailDTO.setTaskName(task.getName());
        emailDTO.setEmailName(smdmEmailTemplate.getName());
        emailDTO.setEmailType(smdmEmailTemplate.getType().toString());
        emailDTO.setIsMarketing(smdmEmailTemplate.getMarketing().toString());
        if (smdmEmailTemplate.getType() == 1) {
            emailDTO.setContent(smdmEmailTemplate.getContent());
        }else if (smdmEmailTemplate.getType() == 2) {
            String key = smdmEmailTemplate.getFileUrl().substring(smdmEmailTemplate.getFileUrl().indexOf("/hive/") + 1, smdmEmailTemplate.getFileUrl().length());
            emailDTO.setContent(key);
        }
        emailDTO.setSubject(smdmEmailTemplate.getSubject());
        // 排除无效的邮箱地址
        sendEmailList = excludeInvalidEmailAddress(sendEmailList);
        emailDTO.setContackList(sendEmailList);
        log.info("发送邮箱：{}", String.join(",", sendEmailList));
        Resp resp = emailServiceExport.sendEmailSync(emailDTO);
        log.info("邮件发送结果：{}", JSON.toJSONString(resp));
        // Only code 200 counts as success. Any other code throws, which skips the send log here
        // and the task update in execute.
        if (!resp.getCode().equals("200")) {
            throw new RuntimeException("邮件发送失败：" + resp.getMessage());
        }
        SmdmEmailLog smdmEmailLog = new SmdmEmailLog();
        smdmEmailLog.setTaskId(task.getId());
        // The count and the list logged are the addresses actually passed to the service, after
        // filtering.
        smdmEmailLog.setEmailNum(sendEmailList.size());
        smdmEmailLog.setRecieverEmail(JSON.toJSONString(sendEmailList));
        emailLogService.save(smdmEmailLog);
    }

    /**
     * A batch in which every address fails checkEmail yields an empty list, which is still sent
     * and logged with a count of 0.
     */
    private static List<String> excludeInvalidEmailAddress(List<String> sendEmailList) {
        return sendEmailList.stream()
               .filter(EmailTaskSenderHandler::checkEmail)
               .collect(Collectors.toList());
    }

    private static boolean checkEmail(String email) {
        // An address needs to pass Hutool's isEmail check and also contain no apostrophe.
        return Validator.isEmail(email) && !email.contains("'");
    }

}
