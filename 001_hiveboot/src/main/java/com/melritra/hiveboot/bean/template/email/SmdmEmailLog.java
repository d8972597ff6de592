/*
 * Holds email send data: recipient name and address, an email count, send status, sending user,
 * task id and a webpowerMailingId. Lombok generates the accessors and toString, and callSuper =
 * true makes equals and hashCode include BaseBean's results.
 */
package com.melritra.hiveboot.bean.template.email;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmEmailLog extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer emailNum;
    @ApiModelProperty("")
    private String recieverEmail;
    @ApiModelProperty("")
    private String recieverName;
    @ApiModelProperty("发送状态")
    private Integer sendStatus;
    @ApiModelProperty("发送人id")
    private Integer sendUserId;
    @ApiModelProperty("任务Id")
    private Integer taskId;
    @ApiModelProperty("")
    private Integer webpowerMailingId;
}
