/*
 * Image attachment given by media_id or pic_url, made through the builder or filled through the
 * no-arg constructor.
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
public class ImageMessageDTO implements Serializable {
    private String media_id; // 图片的media_id
    private String pic_url; // 图片的链接
}
