/*
 * Mini-program card attachment: a title, a cover given as an uploaded media id rather than a URL,
 * the mini-program's appid and the page path it opens.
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
public class MiniprogramMessageDTO implements Serializable {
    private String title; // 小程序消息标题
    private String pic_media_id; // 小程序消息封面的mediaid
    private String appid; // 小程序appid
    private String page; // 小程序page路径
}
