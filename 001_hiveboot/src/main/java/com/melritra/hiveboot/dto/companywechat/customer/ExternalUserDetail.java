/*
 * Reply for one external contact: the contact itself, the members who added it, and each member's
 * remark and tags. Its errcode and errmsg come from WeResultDTO.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import com.melritra.hiveboot.dto.companywechat.message.WeResultDTO;
import java.util.List;
import lombok.Data;

@Data
public class ExternalUserDetail extends WeResultDTO {
    private com.melritra.hiveboot.bean.companywechat.SmdmWeCustomer external_contact; // 外部联系人详情
    private List<FollowUser> follow_user; // 添加了此外部联系人的企业成员
    /**
     * Single follower entry, filled instead of the follow_user list when details are fetched in
     * batches per member.
     */
    private FollowUser follow_info; // 按成员批量获取时，该成员的跟进信息
    private String next_cursor;
    /**
     * Per-member view of the contact; tags holds the labels this member gave it.
     */
    @Data
    public static class FollowUser {
        private String userid;
        private String remark;
        private String description;
        private Long createtime;
        private List<Tag> tags;
        private String remark_corp_name;
        private List<String> remark_mobiles;
        private String oper_userid;
        private Integer add_way;
        private String state;
    }
    @Data
    public static class Tag {
        private String group_name;
        private String tag_name;
        private String tag_id;
        private Integer type;
    }
}
