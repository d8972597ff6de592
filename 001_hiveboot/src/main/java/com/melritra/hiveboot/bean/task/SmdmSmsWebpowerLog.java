/*
 * Holds one SMS send log: the recipient's baseinfo fields, mobile and company, message ids,
 * schedule and delivery times, send and delivery status, SMS count, and the task and sending user.
 * Lombok @Data writes the accessors and toString, and callSuper = true makes equals and hashCode
 * also call BaseBean's versions.
 */
package com.melritra.hiveboot.bean.task;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmSmsWebpowerLog extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String apiResult;
    @ApiModelProperty("人员id")
    private Integer baseinfoId;
    @ApiModelProperty("")
    private String baseinfoName;
    @ApiModelProperty("")
    private Integer baseinfoType;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("")
    private String codeClassify;
    @ApiModelProperty("")
    private String deliverStatus;
    @ApiModelProperty("")
    private Date deliveredTime;
    @ApiModelProperty("")
    private String department;
    @ApiModelProperty("")
    private String lastMessageId;
    @ApiModelProperty("梦网返回短信Id")
    private String messageId;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("")
    private String nextId;
    @ApiModelProperty("")
    private String nextMessageId;
    @ApiModelProperty("")
    private String position;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("")
    private Date scheduleTime;
    /**
     * The numeric fields are Integer, not int, so an unset status, count or id reads as null
     * rather than 0, and unboxing it into an int throws a NullPointerException.
     */
    @ApiModelProperty("发送状态")
    private Integer sendStatus;
    @ApiModelProperty("发送人id")
    private Integer sendUserId;
    @ApiModelProperty("")
    private Integer smsCount;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("任务Id")
    private Integer taskId;
}
