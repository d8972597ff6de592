/*
 * Body that adds and removes tags on one external contact, as one member sees it, in a single
 * call.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class CutomerTagEdit implements Serializable {
    private String userid; // 添加外部联系人的userid
    private String external_userid; // 外部联系人userid
    private List<String> add_tag; // 要标记的标签列表
    private List<String> remove_tag; // 要移除的标签列表
}
