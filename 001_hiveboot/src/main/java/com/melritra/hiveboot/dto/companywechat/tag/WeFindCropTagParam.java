/*
 * Query filter that looks up tags by tag id or by whole group through group_id.
 */
package com.melritra.hiveboot.dto.companywechat.tag;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class WeFindCropTagParam implements Serializable {
    private List<String> tag_id; // 要查询的标签id
    private List<String> group_id; // 要查询的标签组id
}
