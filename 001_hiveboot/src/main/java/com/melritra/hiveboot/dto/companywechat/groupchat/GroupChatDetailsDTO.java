/*
 * Request and reply shapes for reading one group chat: Params picks the chat and the need_name
 * flag, and Result wraps a GroupChat with its members and admins.
 */
package com.melritra.hiveboot.dto.companywechat.groupchat;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class GroupChatDetailsDTO implements Serializable {
    @Data
    public static class Params {
        private String chat_id;
        private Integer need_name;
    }
    @Data
    public static class UserId {
        private String userid;
    }
    @Data
    public static class Member {
        private String userid;
        private Integer type;
        private String unionid;
        private Long join_time;
        private Integer join_scene;
        /**
         * A nested object, not a plain string, so the reply's invitor key must hold an object with
         * a userid inside.
         */
        private UserId invitor;
        private String group_nickname;
        private String name;
        private String state;
    }
    @Data
    public static class GroupChat {
        private String chat_id;
        private String name;
        private String owner;
        private Long create_time;
        private String notice;
        private List<Member> member_list;
        private List<UserId> admin_list;
    }
    @Data
    public static class Result extends com.melritra.hiveboot.dto.companywechat.message.WeResultDTO {
        private GroupChat group_chat;
    }
}
