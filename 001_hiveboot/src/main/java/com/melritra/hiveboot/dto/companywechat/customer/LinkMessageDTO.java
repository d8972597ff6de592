/*
 * Link-card attachment with a title, cover image URL, description and target URL, built through
 * the Lombok builder or filled field by field.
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
public class LinkMessageDTO implements Serializable {
    private String title; // 图文消息标题
    private String picurl; // 图文消息封面的url
    private String desc; // 图文消息的描述
    private String url; // 图文消息的链接
}
