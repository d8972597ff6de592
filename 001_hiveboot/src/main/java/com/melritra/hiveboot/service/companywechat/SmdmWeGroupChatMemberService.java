/*
 * Keeps group chat member rows: single or batch upsert, member count and valid members of one
 * chat, deletion by member list or chat id, an exit call taking content and a name, and a count
 * between two DateTime bounds.
 */
package com.melritra.hiveboot.service.companywechat;

import cn.hutool.core.date.DateTime;

import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatMember;

import java.util.List;

public interface SmdmWeGroupChatMemberService {
    void batchInsertOrUpdate(List<SmdmWeGroupChatMember> smdmWeGroupChatMemberList);

    void insertOrUpdate(SmdmWeGroupChatMember smdmWeGroupChatMember);

    int findCountByChatId(String chatId);

    void delMember(List<String> member);

    List<SmdmWeGroupChatMember> findValidMember(String chatId);

    void exit(String content, String name);

    /**
     * 统计新增群聊人数
     * @param startTime
     * @param endTime
     * @return
     */
    int countInDuration(DateTime startTime, DateTime endTime);

    void deleteByChatId(String chatId);
}
