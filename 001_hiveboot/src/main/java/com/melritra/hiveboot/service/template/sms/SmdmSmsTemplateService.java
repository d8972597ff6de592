/*
 * Declares single, paged, name, id-list and full list queries for SMS templates, along with save,
 * update and single or batch delete. sendSms takes two strings and the session user and returns a
 * boolean.
 */
package com.melritra.hiveboot.service.template.sms;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.template.sms.SmdmSmsTemplate;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

/**
 * 短信模板Service
 */
public interface SmdmSmsTemplateService {
    SmdmSmsTemplate queryObject(Integer id);

    boolean save(SmdmSmsTemplate record);

    boolean update(SmdmSmsTemplate smdmSmsTemplate);

    void deleteById(Integer id);

    PageData<SmdmSmsTemplate> selectPageByPageParam(SmdmSmsTemplate record);

    List<SmdmSmsTemplate> queryListByName(String name);

    List<SmdmSmsTemplate> queryListByIds(List<Integer> ids);

    void deleteBatch(List<Integer> ids);

    boolean sendSms(String moile,String cont,UserSession user);

    List<SmdmSmsTemplate> queryList();
}
