/*
 * Carries the settings of a mass-message task as a Lombok data class with a builder and both
 * constructors. The settings are the send type, the target contacts or group owners as delimited
 * strings, an optional send time, the text, and one attachment. The attachment is described by its
 * type, title, summary, URL, mini-program id and jump link, plus a radar-link flag.
 */
package com.melritra.hiveboot.param.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel
public class WeMessageSendTaskAddParam implements Serializable {

    /**
     * 群发类型
     */
    @ApiModelProperty("0：群发，1：群群发")
    private Integer type;

    /**
     * 外部联系人id集合；通过 count 接口获得（不传则发送给所有的客户）
     */
    @ApiModelProperty("外部联系人id集合，通过 count 接口获得，不传则发送给所有的客户")
    private String externalUserIdStr;

    /**
     * （群群发消息时传）
     */
    @ApiModelProperty("群主weixinNo，群群发消息时传，多个用‘，’隔开")
    private String senderStr;

    /**
     * 发送时间（空则即时发送）
     */
    @ApiModelProperty("发送时间，不传则即时发送")
    private Date sendTime;

    /**
     * 文本内容
     */
    @ApiModelProperty("文本内容")
    private String content;

    /**
     * 附件类型（0：图片，1：视频，2：文件，3：链接，4：小程序）
     */
    @ApiModelProperty("附件类型，0：图片，1：视频，2：文件，3：链接，4：小程序")
    private Integer attachType;

    /**
     * 标题
     */
    @ApiModelProperty("标题")
    private String title;

    /**
     * 摘要
     */
    @ApiModelProperty("摘要")
    private String desc;

    /**
     * Stores only a link, so a local attachment must already be uploaded, or a material chosen,
     * before its URL is set here.
     */
    @ApiModelProperty("本地附件上传之后返回的 oss 链接或者选择某个素材的链接（图片，文件，视频，链接封面，小程序封面）")
    private String attachUrl;

    /**
     * 小程序id
     */
    @ApiModelProperty("小程序id")
    private String appid;

    /**
     * 要跳转的链接，只有在附件类型为 3, 4 时需要
     */
    @ApiModelProperty("要跳转的链接，只有在附件类型为 3, 4 时需要")
    private String toUrl;

    /**
     * 是否生成互动雷达链接 0：否，1：是
     */
    @ApiModelProperty("是否生成互动雷达链接 0：否，1：是 ")
    private Integer generateRadarLink;
}
