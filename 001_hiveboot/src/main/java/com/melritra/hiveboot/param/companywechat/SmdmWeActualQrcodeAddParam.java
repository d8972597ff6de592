/*
 * Carries one actual QR code entry (a staff QR code or a group join code) for a flexible QR code
 * record. It can be built with the builder, the all-args constructor or the no-args constructor
 * with setters.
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

/**
 *
 * 添加实际群码参数列表 SmdmWeActualQrcodeAddParam
 *
 */
@ApiModel("添加实际群码参数列表")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SmdmWeActualQrcodeAddParam implements Serializable {


    /**
     * Holds the id of the flexible QR code row that this actual code belongs to.
     */
    @ApiModelProperty("smdm_we_flexible_qrcode.id")
    private Integer qrcodeId;

    @ApiModelProperty("活码对应的员工id")
    private String userid;

    @ApiModelProperty("群聊id")
    private String relationId;

    @ApiModelProperty("实际的员工二维码/进群码 url")
    private String actualQrcodeUrl;

    @ApiModelProperty("有效日期")
    private Date expireTime;

    @ApiModelProperty("最大群人数")
    private Integer maxMemberNum;


}
