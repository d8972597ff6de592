/*
 * Declares management of SmdmWeSource channel records: create and update with the caller's
 * session, paging, lookup by id or source key, delete, name and key existence checks, and a
 * string-to-string map of sources.
 */
package com.melritra.hiveboot.service.companywechat;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeSource;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;
import java.util.Map;

public interface SmdmWeSourceService {
    /**
     * 查询用户渠道
     *
     * @param sourceKey
     * @return
     */
    SmdmWeSource findBySourceKey(String sourceKey);

    /**
     * Deletes by a single Long, while findById takes an Integer sourceId.
     */
    int delete(Long widthTagIds);

    int add(SmdmWeSource smdmWeSource, UserSession userSession);

    int update(SmdmWeSource sws, UserSession userSession);

    PageInfo findPage(SmdmWeSource smdmWeSource);

    SmdmWeSource findById(Integer sourceId);

    List<SmdmWeSource> findAll();

    Map<String, String> getSourceMap();

    boolean isNameExist(SmdmWeSource smdmWeSource);

    boolean isKeyExist(SmdmWeSource smdmWeSource);
}
