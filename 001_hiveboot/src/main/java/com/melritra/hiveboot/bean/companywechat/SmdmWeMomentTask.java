/*
 * Moment task record with attachment type and URL, text, target link, schedule and sender and tag
 * fields, each of senders and tags held both as a string and as a list. It extends BaseBean and
 * Lombok generates accessors with equality that also compares the BaseBean fields.
 */
package com.melritra.hiveboot.bean.companywechat;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true makes equals and hashCode include the BaseBean fields, so two tasks with equal
 * own fields but different inherited values are not equal.
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmWeMomentTask extends BaseBean {

    @ApiModelProperty("主键id")
    private Long id;
    @ApiModelProperty("附件类型，0：图片，1：视频，2：文件，3：链接，4：小程序")
    private Integer attachType;
    @ApiModelProperty("附件地址")
    private String attachUrl;
    @ApiModelProperty("文本内容")
    private String content;
    /**
     * Carries several ids for a batch delete request, not a single record's key.
     */
    @ApiModelProperty("删除时传的id")
    private List<Long> ids;
    @ApiModelProperty("")
    private String jobId;
    @ApiModelProperty("")
    private String momentId;
    @ApiModelProperty("发送时间，不传则即时发送")
    private Date sendTime;
    @ApiModelProperty("")
    private List<String> senderList;
    @ApiModelProperty("")
    private String senders;
    @ApiModelProperty("")
    private List<String> tagList;
    @ApiModelProperty("标签")
    private String tags;
    @ApiModelProperty("标题")
    private String title;
    @ApiModelProperty("要跳转的链接地址或小程序地址")
    private String toUrl;
}
