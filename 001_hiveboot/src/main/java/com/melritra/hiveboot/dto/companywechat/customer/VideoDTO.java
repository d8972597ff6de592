/*
 * Video attachment named only by an uploaded media_id, used as the video part of
 * AddGroupChatMsgTplDTO.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class VideoDTO implements Serializable {
    private String media_id; // 视频的media_id
}
