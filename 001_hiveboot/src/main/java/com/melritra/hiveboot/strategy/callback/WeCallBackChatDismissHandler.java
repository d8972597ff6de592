/*
 * Handles the group chat dismissal callback by deleting the stored group chat with the callback's
 * chat id through the group chat service.
 */
package com.melritra.hiveboot.strategy.callback;

import com.melritra.hiveboot.dto.companywechat.message.WxCpXmlMessageDTO;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatMemberService;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc 解散群聊回调
 */
@Service
public class WeCallBackChatDismissHandler implements WeCallBackEventHandler {

    private static final Logger log = LoggerFactory.getLogger(WeCallBackChatDismissHandler.class);

    @Autowired
    private SmdmWeGroupChatService weGroupChatService;
    @Autowired
    private SmdmWeGroupChatMemberService weGroupChatMemberService;
    @Autowired
    private CompanyWechatService companyWechatService;

    @Override
    public void handle(WxCpXmlMessageDTO messageDTO) {

        // Only the chat id is read from the message; what the deletion covers beyond the chat
        // record is left to deleteByChatId.
        weGroupChatService.deleteByChatId(messageDTO.getChatId());
    }




}
