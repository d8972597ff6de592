/*
 * Reads and writes template scope rows keyed by a Long id: criteria CRUD plus lookups and deletes
 * by user id, by chat id and by template ids.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlpScope;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlpScopeExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmWeMsgTlpScopeMapper extends BaseMapper {
    int countByExample(SmdmWeMsgTlpScopeExample example);

    int deleteByExample(SmdmWeMsgTlpScopeExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SmdmWeMsgTlpScope record);

    int insertSelective(SmdmWeMsgTlpScope record);

    List<SmdmWeMsgTlpScope> selectByExample(SmdmWeMsgTlpScopeExample example);

    SmdmWeMsgTlpScope selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SmdmWeMsgTlpScope record,
                                 @Param("example") SmdmWeMsgTlpScopeExample example);

    int updateByExample(@Param("record") SmdmWeMsgTlpScope record,
                        @Param("example") SmdmWeMsgTlpScopeExample example);

    int updateByPrimaryKeySelective(SmdmWeMsgTlpScope record);

    int updateByPrimaryKey(SmdmWeMsgTlpScope record);

    List<SmdmWeMsgTlpScope> selectByModel(SmdmWeMsgTlpScope record);

    /**
     * The list is bound as weixinNos, not userIds, so the statement must use that name.
     */
    void deleteByUserUserIds(@Param("weixinNos") List<String> userIds);

    List<SmdmWeMsgTlpScope> findByUseUserId(String userId);

    /**
     * Template ids are Integer values bound under the name ids.
     */
    void deleteByMsgTlpId(@Param("ids") List<Integer> ids);

    /**
     * findByChatId and deleteByChatId each take one unnamed String, which the statement may refer
     * to by any name; deleteByChatId returns no row count.
     */
    List<SmdmWeMsgTlpScope> findByChatId(String chatId);

    void deleteByChatId(String chatId);
}
