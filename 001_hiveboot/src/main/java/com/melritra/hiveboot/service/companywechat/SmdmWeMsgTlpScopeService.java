/*
 * Declares how SmdmWeMsgTlpScope records are stored, looked up and removed, keyed by message
 * template id, use-user id or chat id; implementations supply the behaviour.
 */
package com.melritra.hiveboot.service.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlpScope;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmWeMsgTlpScopeService {

    void batchInsertOrUpdate(List<SmdmWeMsgTlpScope> scopeList);

    void deleteByUserUserIds(List<String> initDeleteIds);

    List<SmdmWeMsgTlpScope> findByMsgTlpId(Long msgTlpId);

    List<SmdmWeMsgTlpScope> findByUseUserId(String useUserId);

    /**
     * The ids here are Integer while findByMsgTlpId takes a Long, so callers holding Long ids must
     * convert them.
     */
    void deleteByMsgTlpId(@Param("ids") List<Integer> asList);

    /**
     * 根据群id查询群范围
     *
     * @param chatId
     * @return
     */
    List<SmdmWeMsgTlpScope> findByChatId(String chatId);

    /**
     * 根据群id删除群范围
     *
     * @param chatId
     */
    void deleteByChatId(String chatId);


    void insert(SmdmWeMsgTlpScope scope);
}
