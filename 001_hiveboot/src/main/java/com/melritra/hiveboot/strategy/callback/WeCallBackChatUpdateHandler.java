/*
 * Handles a group chat change callback by fetching the chat's current details and comparing its
 * member ids with the members still stored as valid. add_member saves newly seen members along
 * with the admin id list, del_member marks members as exited, and any other change type copies
 * owner, name and notice onto the stored chat. A membership change with no id difference ends
 * early.
 */
package com.melritra.hiveboot.strategy.callback;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChat;
import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatMember;
import com.melritra.hiveboot.dto.companywechat.groupchat.GroupChatDetailsDTO;
import com.melritra.hiveboot.dto.companywechat.message.WxCpXmlMessageDTO;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatMemberService;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc 变更群成员回调
 */
@Service
public class WeCallBackChatUpdateHandler implements WeCallBackEventHandler {

    private static final Logger log = LoggerFactory.getLogger(WeCallBackChatUpdateHandler.class);

    @Autowired
    private SmdmWeGroupChatService weGroupChatService;
    @Autowired
    private SmdmWeGroupChatMemberService weGroupChatMemberService;
    @Autowired
    private CompanyWechatService companyWechatService;

    /**
     * Change type value that routes to saving new members.
     */
    private final String add_member = "add_member";
    /**
     * Change type value that routes to marking members as exited.
     */
    private final String del_member = "del_member";



    @Override
    public void handle(WxCpXmlMessageDTO messageDTO) {

        String chatId = messageDTO.getChatId();
        String changeType = messageDTO.getUpdateDetail();

        //请求最新群聊信息
        GroupChatDetailsDTO.Result result = companyWechatService.getGroupChatDetails(chatId);
        GroupChatDetailsDTO.GroupChat groupChatInfo = result.getGroup_chat();
        List<GroupChatDetailsDTO.Member> newestMemberList = groupChatInfo.getMember_list();
        List<String> newestUserIds = newestMemberList.stream().map(GroupChatDetailsDTO.Member::getUserid).collect(Collectors.toList());
        //旧的member信息DB中未删除的
        List<SmdmWeGroupChatMember> oldMemberList = weGroupChatMemberService.findValidMember(chatId);
        List<String> oldUserIds = oldMemberList.stream().map(SmdmWeGroupChatMember::getUserid).collect(Collectors.toList());

        List<String> adminUserIds = groupChatInfo.getAdmin_list().stream().map(GroupChatDetailsDTO.UserId::getUserid).collect(Collectors.toList());

        // Symmetric difference of the two id lists: old [a,b] and new [a,b,c] give [c], while old
        // [a,b] and new [a,c] give b and c.
        List<String> disjunction = (List<String>) CollectionUtil.disjunction(newestUserIds, oldUserIds);
        // 成员无变化时只有成员变更事件可以跳过，群名称、公告、群主变更仍需处理
        boolean memberChange = add_member.equals(changeType) || del_member.equals(changeType);
        // With no difference and a null change type, the method returns here; the comparisons
        // with changeType below also accept null.
        if (CollectionUtil.isEmpty(disjunction) && (memberChange || changeType == null)) {
            return;
        }
        log.info("群变更信息：{}，-{}-，{}", chatId, changeType, del_member.equals(changeType));
        log.info("新的userIds：{} ==> {}", newestUserIds.size() ,newestUserIds);
        log.info("旧的userIds：{} ==> {}", oldUserIds.size() , oldUserIds);
        if (add_member.equals(changeType)) {

            // For each id in the difference, the full member entry is looked up in the fresh list;
            // ids present only in the old list find no entry and are skipped.
            for (String userId : disjunction) {

                Optional<GroupChatDetailsDTO.Member> first = newestMemberList.stream().filter(member -> ObjectUtil.equal(member.getUserid(), userId)).findFirst();
                first.ifPresent(memberInfo -> weGroupChatService.saveMemberInfo(groupChatInfo, adminUserIds, memberInfo));
            }

        } else if (del_member.equals(changeType)) {
            // exit is called for every id in the difference, whichever list it came from.
            for (String userId : disjunction) {
                weGroupChatMemberService.exit(chatId, userId);
            }
        } else {
            //群名称、公告、群主变更
            SmdmWeGroupChat groupChat = weGroupChatService.finById(messageDTO.getChatId());
            groupChat.setOwner(groupChatInfo.getOwner());
            groupChat.setName(groupChatInfo.getName());
            groupChat.setNotice(groupChatInfo.getNotice());
            weGroupChatService.update(groupChat);
        }

    }


}
