package com.melritra.hiveboot.dto.mw;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 梦网状态报告: one delivery report of a MengWang push; custid is the sending task's id ("000" for a
 * message not sent by a task), status 0 delivered.
 */
@ApiModel
@Data
public class Rpts implements Serializable {

    @ApiModelProperty("梦网短信id")
    private Long msgid;

    /**
     * A String, so "000" for messages not sent by a task is kept. Check for it before reading a
     * task id.
     */
    @ApiModelProperty("用户自定义流水号（短信任务id）")
    private String custid;

    /**
     * pknum of pktotal marks one part of a split message. pknum 2 with pktotal 3 is the second of
     * three parts.
     */
    @ApiModelProperty("当前条数")
    private Integer pknum;

    @ApiModelProperty("总条数")
    private Integer pktotal;

    @ApiModelProperty("手机号")
    private String mobile;

    @ApiModelProperty("通道号")
    private String spno;

    @ApiModelProperty("扩展号")
    private String exno;

    /**
     * Both times are strings. Parse them with the pattern yyyy-MM-dd HH:mm:ss.
     */
    @ApiModelProperty("发送时间 yyyy-MM-dd HH:mm:ss")
    private String stime;

    @ApiModelProperty("状态报告时间 yyyy-MM-dd HH:mm:ss")
    private String rtime;

    @ApiModelProperty("接收状态：0成功")
    private Integer status;

    @ApiModelProperty("错误代码")
    private String errcode;

    @ApiModelProperty("错误描述")
    private String errdesc;
}
