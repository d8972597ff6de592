/*
 * Plain-text body with a single content field, reused by WeCustomerMessagePushDTO and
 * AddGroupChatMsgTplDTO.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TextMessageDTO implements Serializable {
    private String content; // 消息文本内容
}
