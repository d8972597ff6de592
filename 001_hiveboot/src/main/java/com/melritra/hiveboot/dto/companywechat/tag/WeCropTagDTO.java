/*
 * One tag inside a tag group; create_time and order are wrapper types and stay null when absent.
 */
package com.melritra.hiveboot.dto.companywechat.tag;

import java.io.Serializable;
import lombok.Data;

@Data
public class WeCropTagDTO implements Serializable {
    private String id; // 标签id
    private String name; // 标签名称
    private Long create_time; // 标签创建时间
    private Integer order; // 标签排序的次序值
    private Boolean deleted; // 标签是否已经被删除
}
