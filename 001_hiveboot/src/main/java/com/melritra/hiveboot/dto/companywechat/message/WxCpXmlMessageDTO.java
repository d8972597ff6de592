/*
 * Flat holder for the fields of a pushed callback event. Contact, group chat and tag changes share
 * this one type, and a handler branches on msgType, event and changeType.
 */
package com.melritra.hiveboot.dto.companywechat.message;

import java.io.Serializable;
import lombok.Data;

@Data
public class WxCpXmlMessageDTO implements Serializable {
    private String toUserName;
    private String fromUserName;
    private Long createTime;
    private String msgType;
    private String event;
    private String changeType;
    private String userId;
    private String externalUserId;
    private String state;
    private String welcomeCode;
    private String chatId;
    private String updateDetail;
    private String joinScene;
    private String quitScene;
    private String memChangeCnt;
    private String id;
    private String tagType;
    private String failReason;
}
