/*
 * Delivery-report push body: a command, the push's sequence id, and the batch of Rpts reports.
 */
package com.melritra.hiveboot.dto.mw;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 梦网推送数据: the body MengWang posts to the report URL.
 */
@ApiModel
@Data
public class SendDataDto implements Serializable {

    @ApiModelProperty("命令")
    private String cmd;

    @ApiModelProperty("推送流水号")
    private Long seqid;

    /**
     * One push can carry several reports.
     */
    @ApiModelProperty("状态报告")
    private List<Rpts> rpts;
}
