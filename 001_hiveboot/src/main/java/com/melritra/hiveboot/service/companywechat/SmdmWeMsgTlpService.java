/*
 * Declares operations on SmdmWeMsgTlp records: insert and update, paged search, lookup by id,
 * use-user id or description, a full list and batch delete.
 */
package com.melritra.hiveboot.service.companywechat;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlp;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.param.companywechat.WeMessageSendTaskParam;
import com.melritra.hiveboot.param.companywechat.WeMsgTlpParam;

import java.util.List;

public interface SmdmWeMsgTlpService {

    int insert(SmdmWeMsgTlp weMsgTlp);

    /**
     * add takes a WeMsgTlpParam plus the caller's UserSession, while insert above takes a ready
     * SmdmWeMsgTlp and no session.
     */
    int add(WeMsgTlpParam wMTP, UserSession userSession);

    /**
     * Returns a raw PageHelper PageInfo for the key, page number and page size.
     */
    PageInfo searchByKey(String key, Integer pageNo, Integer pageSize);

    int update(SmdmWeMsgTlp wMTP, UserSession userSession);

    int batchDelete(List<Integer> ids);

    SmdmWeMsgTlp findByUseUserId(String useUserId);

    /**
     * selectById takes an Integer id and findById a Long id.
     */
    SmdmWeMsgTlp selectById(Integer id);


    PageInfo findPageRadarInfo(WeMessageSendTaskParam radarParam);

    SmdmWeMsgTlp findById(Long id);

    List<SmdmWeMsgTlp> findAll();

    SmdmWeMsgTlp findByDesc(String desc);
}
