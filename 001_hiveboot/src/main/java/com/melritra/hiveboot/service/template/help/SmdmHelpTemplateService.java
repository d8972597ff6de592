/*
 * Declares lookup, save, update, single and batch delete, paged queries and name or full list
 * queries for help center maintenance records.
 */
package com.melritra.hiveboot.service.template.help;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.template.help.SmdmHelpTemplate;

import java.util.List;

/**
 * 帮助中心维护表Service
 */
public interface SmdmHelpTemplateService {
    SmdmHelpTemplate queryObject(Integer id);

    boolean save(SmdmHelpTemplate helpTemplate);

    boolean update(SmdmHelpTemplate helpTemplate);

    void deleteById(Integer id);

    PageData<SmdmHelpTemplate> selectPageByPageParam(SmdmHelpTemplate helpTemplate);

    List<SmdmHelpTemplate> queryListByName(String name);

    List<SmdmHelpTemplate> queryList();

    void deleteBatch(List<Integer> ids);
}
