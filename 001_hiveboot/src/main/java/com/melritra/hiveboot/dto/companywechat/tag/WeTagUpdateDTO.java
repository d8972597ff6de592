/*
 * Edit request for one tag or tag group by id, setting a new name and order.
 */
package com.melritra.hiveboot.dto.companywechat.tag;

import java.io.Serializable;
import lombok.Data;

@Data
public class WeTagUpdateDTO implements Serializable {
    private String id; // 标签或标签组的id
    private String name; // 新的标签或标签组名称
    private Integer order; // 标签/标签组的次序值
}
