/*
 * Builder-made request that pages through a group send's per-member results by msgid, with limit
 * and the previous reply's cursor.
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
public class GroupMessageRequesttDTO implements Serializable {
    private String msgid;
    private Integer limit;
    private String cursor;
}
