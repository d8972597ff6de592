/*
 * Declares group chat operations. These are syncing chats, saving one owner's chats and each
 * member's details, and paging chats and members. It also handles welcome messages, lookups and
 * updates by chat id, and three grouped counts by tag, source and join scene. exportMemberInfo
 * writes into the servlet response it is given and returns nothing.
 */
package com.melritra.hiveboot.service.companywechat;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChat;
import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatExample;
import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatMember;
import com.melritra.hiveboot.dto.companywechat.groupchat.GroupChatDetailsDTO;
import com.melritra.hiveboot.param.companywechat.GroupChatParam;
import com.melritra.hiveboot.vo.companywechat.GroupChatVO;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

public interface SmdmWeGroupChatService {
    void sync();

    PageInfo findPage(GroupChatParam request);

    List<SmdmWeGroupChatMember> findMemberInfo(GroupChatParam request);

    PageInfo findPageMemberInfo(GroupChatParam request);

    void addWelcomMsg(String chatId, Integer roleType);

    /**
     * saveGroupChatInfo takes an owner id, while saveMemberInfo takes one GroupChat, its invited
     * user list and a single Member per call.
     */
    void saveGroupChatInfo(String ownId);

    void saveMemberInfo(GroupChatDetailsDTO.GroupChat groupChat, List<String> invitedUsers, GroupChatDetailsDTO.Member member);

    void deleteByChatId(String chatId);

    SmdmWeGroupChat finById(String chatId);

    void update(SmdmWeGroupChat smdmWeGroupChat);

    List<String> findAllOwner();

    List<String> findNamesByChatIds(List<String> chatIds);

    List<GroupChatVO> findAll();

    /**
     * Filters through a SmdmWeGroupChatExample criteria object, not the GroupChatParam the paging
     * methods take.
     */
    int countByExample(SmdmWeGroupChatExample example);

    void exportMemberInfo(GroupChatParam request, HttpServletResponse response);


    /**
     * 标签分组
     *
     * @param request
     * @return
     */
    PageInfo countByTag(GroupChatParam request);

    /**
     * 搜索关键字分组
     *
     * @param request
     * @return
     */
    PageInfo countBySource(GroupChatParam request);

    /**
     * 入群方式分组
     *
     * @param request
     * @return
     */
    PageInfo countByJoinScene(GroupChatParam request);
}
