/*
 * Reply holding one member's profile; status is the activation state as an Integer, next to the
 * inherited errcode and errmsg.
 */
package com.melritra.hiveboot.dto.companywechat.user;

import com.melritra.hiveboot.dto.companywechat.message.WeResultDTO;
import lombok.Data;

@Data
public class UserDetailsDTO extends WeResultDTO {
    private String userid; // 成员UserID
    private String name; // 成员名称
    private String mobile; // 手机号码
    private String position; // 职务信息
    private String email; // 邮箱
    private String avatar; // 头像url
    private Integer status; // 激活状态
}
