/*
 * Delete request that names tags by id and whole groups by group_id in one body.
 */
package com.melritra.hiveboot.dto.companywechat.tag;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class WeTagDelDTO implements Serializable {
    private List<String> tag_id; // 标签的id列表
    private List<String> group_id; // 标签组的id列表
}
