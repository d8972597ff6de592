/*
 * Response that adds member userids to the inherited WeResultDTO fields.
 */
package com.melritra.hiveboot.dto.companywechat.message;

import lombok.Data;

@Data
public class FollowUserList extends WeResultDTO {
    // 配置了客户联系功能的成员userid列表
    private String []follow_user;
}
