/*
 * Request to publish a customer moment: text, attachments and a visible range. Result returns the
 * id of the asynchronous job. VisibleRange pairs a SendList of staff userids with a ContactList of
 * tag ids. Lombok's builder and constructors cover only the three top-level fields, since the
 * nested classes are static types, not members.
 */
package com.melritra.hiveboot.dto.companywechat.message;

import com.melritra.hiveboot.dto.companywechat.customer.TextMessageDTO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class PublishMomentDTO implements Serializable {

    @Data
    public static class SendList {
        // 参与客户联系人的员工userid列表
        private List<String> user_list;
    }

    @Data
    public static class ContactList {
        // 标签id列表。如果不传或者为空表示不设置标签
        private List<String> tag_list;
    }

    @Data
    public static class VisibleRange {
        // 参与客户联系人的员工id范围
        private SendList sender_list;

        // 参与客户联系人的外部联系人范围
        private ContactList external_contact_list;
    }

    /**
     * Neither ImageDTO, VideoDTO nor LinkDTO is the type of any field; attachments is a raw List,
     * so its elements may be of any type.
     */
    @Data
    public static class ImageDTO {
        // 图片的media_id，通过 获取客户朋友圈企业发表的列表 获取
        private String media_id;
    }

    @Data
    public static class VideoDTO {
        // 视频的media_id，通过 获取客户朋友圈企业发表的列表 获取
        private String media_id;
    }

    @Data
    public static class LinkDTO {
        // 标题
        private String title;

        // 链接
        private String url;

        // 封面的media_id，通过 获取客户朋友圈企业发表的列表 接口获取
        private String media_id;
    }

    // 文本消息内容
    private TextMessageDTO text;

    // 附件。最多只能添加9个图片、1个视频或者9个h5链接
    private List attachments;

    // 谁可以看该客户朋友圈。可见范围为null则表示公开
    private VisibleRange visible_range;

    /**
     * Adds jobid to the inherited WeResultDTO fields, so the response names a job rather than a
     * published moment.
     */
    @Data
    public static class Result extends WeResultDTO {

        // 异步任务id，最大长度为64字节
        private String jobid;
    }

}
