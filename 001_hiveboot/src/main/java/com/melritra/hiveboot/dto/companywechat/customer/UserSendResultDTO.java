/*
 * One member's row in GroupMessageResulttDTO.task_list; status is kept as a String, not a number.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import java.io.Serializable;
import lombok.Data;

@Data
public class UserSendResultDTO implements Serializable {
    private String userid; // 企业服务人员的userid
    private String status; // 发送状态：0-未发送 2-已发送
    private Long send_time; // 发送时间，未发送时不返回
}
