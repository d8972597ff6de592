/*
 * Responds to a tag change callback by running the tag group service's sync; the message contents
 * are not read.
 */
package com.melritra.hiveboot.strategy.callback;

import com.melritra.hiveboot.dto.companywechat.message.WxCpXmlMessageDTO;
import com.melritra.hiveboot.service.companywechat.SmdmWeTagGroupService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeCallBackTagChangeHandler implements WeCallBackEventHandler {

    @Autowired
    private SmdmWeTagGroupService weTagGroupService;
    @Override
    public void handle(WxCpXmlMessageDTO messageDTO) {
        weTagGroupService.sync();
    }
}
