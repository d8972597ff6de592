/*
 * One page of per-member send results. getCursor is a second getter that reads next_cursor, so
 * both return the same value.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import com.melritra.hiveboot.dto.companywechat.message.WeResultDTO;
import java.util.List;
import lombok.Data;

@Data
public class GroupMessageResulttDTO extends WeResultDTO {
    private String next_cursor;
    private List<UserSendResultDTO> task_list;
    public String getCursor() { return next_cursor; }
}
