/*
 * Reply listing tag groups, each carrying its own tags as WeCropGroupTagDTO.
 */
package com.melritra.hiveboot.dto.companywechat.tag;

import com.melritra.hiveboot.dto.companywechat.message.WeResultDTO;
import java.util.List;
import lombok.Data;

@Data
public class WeCropGroupTagListDTO extends WeResultDTO {
    private List<WeCropGroupTagDTO> tag_group; // 标签组列表
}
