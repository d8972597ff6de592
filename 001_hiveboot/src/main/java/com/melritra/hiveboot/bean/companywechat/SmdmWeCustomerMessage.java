/*
 * Data holder for one message to a customer: its text, title, summary, an attachment of a coded
 * kind and a link target.
 */
package com.melritra.hiveboot.bean.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SmdmWeCustomerMessage {

    @ApiModelProperty("主键id")
    private Long id;
    @ApiModelProperty("小程序id")
    private String appid;
    @ApiModelProperty("附件类型，0：图片，1：视频，2：文件，3：链接，4：小程序")
    private Integer attachType;
    @ApiModelProperty("附件地址")
    private String attachUrl;
    @ApiModelProperty("文本内容")
    private String content;
    @ApiModelProperty("摘要")
    private String desc;
    @ApiModelProperty("客户id")
    private String externalUserid;
    @ApiModelProperty("是否生成互动雷达链接, 0：否，1：是")
    private Integer generateRadarLink;
    @ApiModelProperty("")
    private String sender;
    @ApiModelProperty("标题")
    private String title;
    @ApiModelProperty("要跳转的链接地址或小程序地址")
    private String toUrl;
}
