/*
 * Builder-made request to create tags: the target group is named by group_id or group_name, and
 * tag lists the new tags by name.
 */
package com.melritra.hiveboot.dto.companywechat.tag;

import java.io.Serializable;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WeTagGroupAddDTO implements Serializable {
    private String group_id; // 标签组id
    private String group_name; // 标签组名称
    private Integer order; // 标签组次序值
    private List<Tag> tag; // 标签列表
    /**
     * The nested builder lets each entry be made as Tag.builder().name(...).build().
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Tag {
        private String name;
    }
}
