/*
 * Carries the fields of an add-friend request: the adding staff member's IDs, the target's phone,
 * WeChat, group or external-user IDs, and optional remark, greeting and extra text.
 */
package com.melritra.hiveboot.dto.botorange;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Because token is final and initialised, Lombok leaves it out of the all-args constructor and the
 * builder and gives it no setter.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AddFriendDTO {

    /** 认证token */
    private final String token = "YOUR_TOKEN";

    /** 手机 */
    private String phoneNum;

    /** 群ID */
    private String roomId;

    /** 微信ID */
    private String contactId;

    /** 企业微信群ID */
    private String wecomChatId;

    /** 外部联系人ID */
    private String externalUserId;

    /** 备注 */
    private String remark;

    /** 打招呼内容 */
    private String helloMsg;

    /** 扩展信息 */
    private String extraInfo;

    /** 添加好友的员工ID */
    private String userId;

    /** 添加好友的员工企业微信ID */
    private String wecomUserId;
}
