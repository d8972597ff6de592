/*
 * Declares single, paged and list queries for email template records, lookups by name or by a list
 * of ids, saving and updating (each returning a boolean), and deleting one record or a batch by
 * id.
 */
package com.melritra.hiveboot.service.template.email;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplate;

import java.util.List;

/**
 * 邮件模板基础信息表Service
 */
public interface SmdmEmailTemplateService {
    SmdmEmailTemplate queryObject(Integer id);

    boolean save(SmdmEmailTemplate emailTemplate);

    boolean update(SmdmEmailTemplate emailTemplate);

    void deleteById(Integer id);

    PageData<SmdmEmailTemplate> selectPageByPageParam(SmdmEmailTemplate emailTemplate);

    List<SmdmEmailTemplate> queryListByName(String name);

    List<SmdmEmailTemplate> queryListByIds(List<Integer> ids);

    void deleteBatch(List<Integer> ids);

    List<SmdmEmailTemplate> queryList();
}
