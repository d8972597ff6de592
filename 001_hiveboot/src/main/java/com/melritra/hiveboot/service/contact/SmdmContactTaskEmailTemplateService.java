/*
 * Declares batch insert, delete by task ids, lookup by task id and modification of
 * SmdmContactTaskEmailTemplate records.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.hiveboot.bean.contact.SmdmContactTaskEmailTemplate;

import java.util.List;

public interface SmdmContactTaskEmailTemplateService {

    /**
     * Uses the same list, pool id array and user id shape as the SMS template and task user modify
     * methods.
     */
    void modifyTaskEmailTemplate(List<SmdmContactTaskEmailTemplate> smdmContactTaskEmailTemplateList, Integer[] poolIds, Integer userId);

    boolean batchInsert(List<SmdmContactTaskEmailTemplate> smdmContactTaskEmailTemplateList);

    void deleteByTaskIds(List<Integer> taskIds);

    /**
     * 根据taskId 查询
     * @param id
     * @return
     */
    List<SmdmContactTaskEmailTemplate> findTemplateByTaskId(Integer id);
}
