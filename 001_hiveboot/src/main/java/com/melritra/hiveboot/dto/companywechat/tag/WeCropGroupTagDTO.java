/*
 * One tag group with its tags nested in tag. order and deleted are wrapper types, so a key missing
 * from the reply stays null rather than 0 or false.
 */
package com.melritra.hiveboot.dto.companywechat.tag;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class WeCropGroupTagDTO implements Serializable {
    private String group_id; // 标签组id
    private String group_name; // 标签组名称
    private Long create_time; // 标签组创建时间
    private Integer order; // 标签组排序的次序值
    private Boolean deleted; // 标签组是否已经被删除
    private List<WeCropTagDTO> tag; // 标签组内的标签列表
}
