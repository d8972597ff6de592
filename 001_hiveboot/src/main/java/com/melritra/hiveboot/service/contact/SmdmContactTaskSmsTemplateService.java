/*
 * Declares batch insert, delete by task ids, lookup by task id and modification of
 * SmdmContactTaskSmsTemplate records, mirroring the email template service.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.hiveboot.bean.contact.SmdmContactTaskSmsTemplate;

import java.util.List;

public interface SmdmContactTaskSmsTemplateService {

    void modifyTaskSmsTemplate(List<SmdmContactTaskSmsTemplate> smdmContactTaskSmsTemplateList, Integer[] poolIds, Integer userId);

    /**
     * Returns a primitive boolean for the batch insert, as the email template service does.
     */
    boolean batchInsert(List<SmdmContactTaskSmsTemplate> smdmContactTaskSmsTemplateList);

    void deleteByTaskIds(List<Integer> taskIds);

    /**
     * 根据任务id 查询模板
     * @param taskId
     * @return
     */
    List<SmdmContactTaskSmsTemplate> findTemplateByTaskId(Integer taskId);
}
