/*
 * Request and reply for creating a group join-way configuration: Params lists the target chats,
 * scene, state and auto-room settings, and Result returns only config_id.
 */
package com.melritra.hiveboot.dto.companywechat.user;

import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class AddJoinWayDTO implements Serializable {
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Params {
        private Integer scene;
        private String remark;
        private Integer auto_create_room;
        private String room_base_name;
        private Integer room_base_id;
        /**
         * String array of chat ids, the same kind of value as chat_id in GroupChatDetailsDTO.
         */
        private String[] chat_id_list;
        private String state;
    }
    @Data
    public static class Result extends com.melritra.hiveboot.dto.companywechat.message.WeResultDTO {
        private String config_id;
    }
}
