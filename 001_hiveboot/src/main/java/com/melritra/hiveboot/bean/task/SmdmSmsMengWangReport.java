/*
 * Holds one SMS report record: identifiers for the task, sender, message and mobile number, send
 * and receive status codes, error details and timestamps, plus a group of integer counters and an
 * array of task ids. The class has no logic of its own. Lombok's @Data generates the accessors,
 * equals, hashCode and toString, and @Builder on the full constructor generates a fluent builder.
 */
package com.melritra.hiveboot.bean.task;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

import java.util.Date;

@Data
@ApiModel
public class SmdmSmsMengWangReport extends BaseBean {
    @ApiModelProperty("任务Id")
    private String taskId;
    @ApiModelProperty("发送人id")
    private Integer sendUserId;
    @ApiModelProperty("梦网返回短信Id")
    private String messageId;
    @ApiModelProperty("目标手机号码")
    private String mobile;
    @ApiModelProperty("发送状态")
    private Integer sendStatus;
    @ApiModelProperty("接收状态")
    private Integer receiveStatus;
    @ApiModelProperty("短信任务中的第几条")
    private Integer pknum;
    @ApiModelProperty("短信任务中总条数")
    private Integer pktotal;
    @ApiModelProperty("梦网返回错误代码")
    private String errcode;
    @ApiModelProperty("梦网返回详细错误描述")
    private String errdesc;
    @ApiModelProperty("蜂巢发送时间")
    private Date hiveSendTime;
    @ApiModelProperty("短信运营商发送时间")
    private Date operatorSendTime;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("最后更新时间")
    private Date lastUpdateTime;
    @ApiModelProperty("最后更新人")
    private String lastUpdateBy;
    private Integer sendSmsTotal;
    private Integer sendTotal;
    private Integer sendSuccessTotal;
    private Integer sendFailTotal;
    private Integer shutDownTotal;
    private Integer sensitiveWordsTotal;
    private Integer blackListTotal;
    private Integer unknownTotal;
    private Integer othersTotal;
    private Integer detailType;
    /**
     * Holds several task ids as Integer values, while taskId above is a single String.
     */
    private Integer[] taskIds;


    /**
     * Lombok turns this constructor into a static builder() with one method per parameter; any
     * that are not called leave their field null.
     */
    @Builder
    public SmdmSmsMengWangReport(String taskId, Integer sendUserId, String messageId, String mobile, Integer sendStatus, Integer receiveStatus, Integer pknum, Integer pktotal, String errcode, String errdesc, Date hiveSendTime, Date operatorSendTime, Date createTime, String createBy, Date lastUpdateTime, String lastUpdateBy, Integer sendSmsTotal, Integer sendTotal, Integer sendSuccessTotal, Integer sendFailTotal, Integer shutDownTotal, Integer sensitiveWordsTotal, Integer blackListTotal, Integer unknownTotal, Integer othersTotal, Integer detailType, Integer[] taskIds) {
        this.taskId = taskId;
        this.sendUserId = sendUserId;
        this.messageId = messageId;
        this.mobile = mobile;
        this.sendStatus = sendStatus;
        this.receiveStatus = receiveStatus;
        this.pknum = pknum;
        this.pktotal = pktotal;
        this.errcode = errcode;
        this.errdesc = errdesc;
        this.hiveSendTime = hiveSendTime;
        this.operatorSendTime = operatorSendTime;
        this.createTime = createTime;
        this.createBy = createBy;
        this.lastUpdateTime = lastUpdateTime;
        this.lastUpdateBy = lastUpdateBy;
        this.sendSmsTotal = sendSmsTotal;
        this.sendTotal = sendTotal;
        this.sendSuccessTotal = sendSuccessTotal;
        this.sendFailTotal = sendFailTotal;
        this.shutDownTotal = shutDownTotal;
        this.sensitiveWordsTotal = sensitiveWordsTotal;
        this.blackListTotal = blackListTotal;
        this.unknownTotal = unknownTotal;
        this.othersTotal = othersTotal;
        this.detailType = detailType;
        this.taskIds = taskIds;
    }

    /**
     * Declaring the builder constructor removes Java's implicit default constructor, so this empty
     * one brings back plain construction for code that creates the bean and then fills it through
     * setters.
     */
    public SmdmSmsMengWangReport(){

    }

}
