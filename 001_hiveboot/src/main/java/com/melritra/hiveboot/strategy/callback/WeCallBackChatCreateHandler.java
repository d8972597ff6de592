/*
 * Handles the group chat creation callback by handing the callback's chat id to saveGroupChatInfo;
 * the injected services other than the group chat service are not called here.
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
 * @desc 新建群聊回调事件
 */
@Service
public class WeCallBackChatCreateHandler implements WeCallBackEventHandler {

    private static final Logger log = LoggerFactory.getLogger(WeCallBackChatCreateHandler.class);

    @Autowired
    private SmdmWeGroupChatService weGroupChatService;
    @Autowired
    private SmdmWeGroupChatMemberService weGroupChatMemberService;
    @Autowired
    private CompanyWechatService companyWechatService;


    @Override
    public void handle(WxCpXmlMessageDTO messageDTO) {

        // Only the chat id is read from the message; any other callback fields have no effect on
        // what is saved.
        weGroupChatService.saveGroupChatInfo(messageDTO.getChatId());

    }

}
