/*
 * Routes each incoming company WeChat callback to a handler bean chosen by the event and change
 * type joined with an underscore. Spring fills the map through the setter with the
 * WeCallBackEventHandler beans, and WeCallBackEventType translates the joined key into a map key.
 */
package com.melritra.hiveboot.strategy.callback;

import cn.hutool.core.util.ObjectUtil;

import com.melritra.hiveboot.common.enums.WeCallBackEventType;
import com.melritra.hiveboot.dto.companywechat.message.WxCpXmlMessageDTO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeCallBackEventContext {

    /**
     * Static so callers can use handle without a bean reference; it stays empty until Spring runs
     * the setter.
     */
    private static Map<String, WeCallBackEventHandler> eventHandlerMap = new ConcurrentHashMap<>();

    @Autowired
    public void setEventHandlerMap(Map<String, WeCallBackEventHandler> map) {
        // key: 处理器的BeanId
        // value: 对应的处理器对象
        eventHandlerMap = map;
    }

    public static void handle(WxCpXmlMessageDTO wxCpXmlMessage) {
        WeCallBackEventHandler eventHandler = getEventHandler(wxCpXmlMessage.getEvent() + "_" + wxCpXmlMessage.getChangeType());
        // Events with no mapped handler are dropped silently.
        if (ObjectUtil.isNotNull(eventHandler)) {
            eventHandler.handle(wxCpXmlMessage);
        }
    }

    public static WeCallBackEventHandler getEventHandler(String eventType) {
        return eventHandlerMap.get(WeCallBackEventType.getEventHandler(eventType));
    }

}
