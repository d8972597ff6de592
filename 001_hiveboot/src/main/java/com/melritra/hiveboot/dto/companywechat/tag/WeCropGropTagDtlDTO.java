/*
 * Reply that wraps the single tag group just created, with its tags, under tag_group.
 */
package com.melritra.hiveboot.dto.companywechat.tag;

import com.melritra.hiveboot.dto.companywechat.message.WeResultDTO;
import lombok.Data;

@Data
public class WeCropGropTagDtlDTO extends WeResultDTO {
    private WeCropGroupTagDTO tag_group; // 新建的标签组详情
}
