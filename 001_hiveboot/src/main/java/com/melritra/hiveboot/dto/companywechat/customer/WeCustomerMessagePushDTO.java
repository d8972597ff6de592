/*
 * Builder-made request for one group send from one sender to a list of customers, with a text body
 * and attachments.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import java.io.Serializable;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WeCustomerMessagePushDTO implements Serializable {
    private String chat_type; // 群发任务的类型，默认为single，表示发送给客户，group表示发送给客户群
    private List<String> external_userid; // 客户的外部联系人id列表
    private String sender; // 发送企业群发消息的成员userid
    private TextMessageDTO text; // 消息文本内容
    /**
     * Raw List, so attachments of any shape go in without a type check.
     */
    private List attachments; // 附件
}
