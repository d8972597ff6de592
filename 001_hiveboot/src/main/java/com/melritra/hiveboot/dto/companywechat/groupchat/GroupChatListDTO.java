/*
 * Request and response shapes for listing customer group chats: Params carries the filters, a
 * cursor and a page size, and Result returns chat ids with their statuses plus next_cursor. Paging
 * works by copying each Result.next_cursor into the next Params.cursor until it comes back empty.
 */
package com.melritra.hiveboot.dto.companywechat.groupchat;

import com.melritra.hiveboot.dto.companywechat.message.WeResultDTO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class GroupChatListDTO implements Serializable {

    @Data
    public static class Params {
        // 群状态过滤。0-所有列表(即包含有已离职成员的群) 1-离职待继承 2-离职继承中 3-离职继承完成 默认为0
        private Integer status_filter;

        // 群主过滤。如果不填，表示获取应用可见范围内全部群主的数据（但是不建议这么用，如果可见范围人数超过1000人，为了防止数据包过大，会报错 81017）
        private OwenFilter owner_filter;

        // 用于分页查询的游标，字符串类型，由上一次调用返回，首次调用不填
        private String cursor;

        // 分页，预期请求的数据量，取值范围 1 ~ 1000
        private Integer limit;
    }

    /**
     * Holds the owner userids that Params.owner_filter narrows the listing to.
     */
    @Data
    public static class OwenFilter {
        private List<String> userid_list;
    }

    @Data
    public static class GroupChat {
        // 群ID
        private String chat_id;

        // 客户群状态。0 - 正常 1 - 跟进人离职 2 - 离职继承中 3 - 离职继承完成 默认为0
        private Integer status;
    }

    /**
     * Adds the page of chats and its cursor to the inherited WeResultDTO fields.
     */
    @Data
    public static class Result extends WeResultDTO {
        // 客户群列表
        private List<GroupChat> group_chat_list;

        // 分页游标，再下次请求时填写以获取之后分页的记录。如果已经没有更多的数据则返回空
        private String next_cursor;
    }
}
