/*
 * Carries an email task for display, mixing stored columns with display values such as the send
 * mode name. It declares no conversion, so it is filled through BaseVO's inherited conversion or
 * through the setters. equals and hashCode compare only the fields declared here.
 */
package com.melritra.hiveboot.vo.task;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 邮件任务展示对象; sendTime is the formatted send time, emailSubject the subject of the task's template.
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = false)
public class EmailTaskVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;

    @ApiModelProperty("任务名称")
    private String name;

    @ApiModelProperty("邮件模板id")
    private Integer templateId;

    @ApiModelProperty("邮件主题")
    private String emailSubject;

    @ApiModelProperty("收藏夹id，逗号分隔")
    private String favoriteIds;

    @ApiModelProperty("发送方式：1草稿 2定时发送 3立即发送")
    private Integer sendStatus;

    /**
     * Nothing in this class maps sendStatus to this name, so whoever sets one must set the other
     * to match.
     */
    @ApiModelProperty("发送方式名称")
    private String sendStatusName;

    /**
     * The send time is held as text, while createTime stays a Date.
     */
    @ApiModelProperty("发送时间")
    private String sendTime;

    @ApiModelProperty("任务状态")
    private Integer taskStatus;

    @ApiModelProperty("任务关联类型")
    private Integer taskAssociatedType;

    @ApiModelProperty("webpower邮件id")
    private Integer webpowerMailingId;

    @ApiModelProperty("状态")
    private Integer status;

    @ApiModelProperty("创建人")
    private String createBy;

    @ApiModelProperty("创建时间")
    private Date createTime;
}
