/*
 * Reply to creating a group send: msgid identifies the send when its results are paged later, and
 * fail_list names the recipients that were rejected.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import com.melritra.hiveboot.dto.companywechat.message.WeResultDTO;
import java.util.List;
import lombok.Data;

@Data
public class SendMessageResultDTO extends WeResultDTO {
    private List<String> fail_list; // 无效或无法发送的external_userid列表
    private String msgid; // 企业群发消息的id
}
