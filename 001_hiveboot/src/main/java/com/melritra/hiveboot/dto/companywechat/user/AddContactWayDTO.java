/*
 * Request and reply for creating a contact-way configuration: Params sets the type, scene, remark,
 * skip_verify, state and member userids, and Result returns config_id and qr_code.
 */
package com.melritra.hiveboot.dto.companywechat.user;

import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class AddContactWayDTO implements Serializable {
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Params {
        private Integer type;
        private Integer scene;
        private String remark;
        private Boolean skip_verify;
        private String state;
        /**
         * Plain String array, not a List.
         */
        private String[] user;
    }
    @Data
    public static class Result extends com.melritra.hiveboot.dto.companywechat.message.WeResultDTO {
        private String config_id;
        private String qr_code;
    }
}
