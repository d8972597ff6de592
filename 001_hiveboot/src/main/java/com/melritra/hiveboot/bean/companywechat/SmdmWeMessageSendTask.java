/*
 * Message send task record with a status, a linked customer message id, a message id, a send time
 * and a send type; Lombok supplies accessors, equality, a builder and both constructors.
 */
package com.melritra.hiveboot.bean.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SmdmWeMessageSendTask {

    @ApiModelProperty("主键id")
    private Long id;
    @ApiModelProperty("")
    private Integer checkStatus;
    @ApiModelProperty("")
    private Long customerMessageId;
    @ApiModelProperty("")
    private String msgid;
    @ApiModelProperty("发送时间，不传则即时发送")
    private Date sendTime;
    @ApiModelProperty("")
    private Integer sendType;
}
