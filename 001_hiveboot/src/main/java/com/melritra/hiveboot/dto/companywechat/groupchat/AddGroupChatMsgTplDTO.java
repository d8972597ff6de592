/*
 * Request to create a group-chat welcome template from text, image, link, mini-program or video
 * parts, reusing the customer message DTOs.
 */
package com.melritra.hiveboot.dto.companywechat.groupchat;

import java.io.Serializable;
import lombok.Data;

@Data
public class AddGroupChatMsgTplDTO implements Serializable {
    private com.melritra.hiveboot.dto.companywechat.customer.TextMessageDTO text; // 消息文本内容
    private com.melritra.hiveboot.dto.companywechat.customer.ImageMessageDTO image; // 消息图片
    private com.melritra.hiveboot.dto.companywechat.customer.LinkMessageDTO link; // 消息图文
    private com.melritra.hiveboot.dto.companywechat.customer.MiniprogramMessageDTO miniprogram; // 消息小程序
    private com.melritra.hiveboot.dto.companywechat.customer.VideoDTO video; // 视频
    private Integer notify; // 是否通知成员将这条入群欢迎语应用到客户群中，0-不通知，1-通知
    /**
     * Result adds template_id to the errcode and errmsg it inherits from WeResultDTO.
     */
    @Data
    public static class Result extends com.melritra.hiveboot.dto.companywechat.message.WeResultDTO {
        private String template_id;
    }
}
