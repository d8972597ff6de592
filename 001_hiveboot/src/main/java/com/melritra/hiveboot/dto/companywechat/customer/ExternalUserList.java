/*
 * One page of contact details; next_cursor is the value to send for the following page.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import com.melritra.hiveboot.dto.companywechat.message.WeResultDTO;
import java.util.List;
import lombok.Data;

@Data
public class ExternalUserList extends WeResultDTO {
    private List<ExternalUserDetail> external_contact_list; // 客户详情列表
    private String next_cursor; // 分页游标
}
