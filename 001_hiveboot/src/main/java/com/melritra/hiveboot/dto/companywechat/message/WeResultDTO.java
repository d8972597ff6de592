/*
 * Common errcode and errmsg pair that the reply DTOs here extend to inherit error reporting.
 */
package com.melritra.hiveboot.dto.companywechat.message;

import java.io.Serializable;
import lombok.Data;

@Data
public class WeResultDTO implements Serializable {
    private Integer errcode; // 返回码，0 为成功
    private String errmsg; // 对返回码的文本描述
}
