/*
 * Welcome message sent against the welcome_code from an add-contact event. It holds a text part
 * and a raw attachments list, and nested builder classes for image, link, mini-program, video and
 * file parts.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import java.io.Serializable;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class WeWelcomeMsg implements Serializable {
    private String welcome_code; // 通过添加外部联系人事件推送给企业的发送欢迎语的凭证
    private Text text; // 文本消息
    /**
     * Untyped List, so objects of the different nested classes can sit in one list.
     */
    private List attachments; // 附件
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Text {
        private String content;
    }
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Image {
        private String media_id;
        private String pic_url;
    }
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Link {
        private String title;
        private String picurl;
        private String desc;
        private String url;
    }
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class MiniProgram {
        private String title;
        private String pic_media_id;
        private String appid;
        private String page;
    }
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Video {
        private String media_id;
    }
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class File {
        /**
         * Holds only a media id, the same shape as Video.
         */
        private String media_id;
    }
}
