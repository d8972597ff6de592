/*
 * Contract for one callback handler, selected per event by WeCallBackEventContext.
 */
package com.melritra.hiveboot.strategy.callback;

import com.melritra.hiveboot.dto.companywechat.message.WxCpXmlMessageDTO;

public interface WeCallBackEventHandler {

    void handle(WxCpXmlMessageDTO messageDTO);
}
