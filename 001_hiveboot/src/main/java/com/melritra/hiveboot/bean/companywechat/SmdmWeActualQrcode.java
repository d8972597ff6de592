/*
 * A Lombok @Data bean, marked for Swagger with @ApiModel, that holds one actual QR code record:
 * its URL, creator and updater with their times, an expiry time, a member cap and two link fields.
 * Lombok supplies the getters, setters, equals, hashCode and toString.
 */
package com.melritra.hiveboot.bean.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

@ApiModel
@Data
public class SmdmWeActualQrcode {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("实际的员工二维码/进群码 url")
    private String actualQrcodeUrl;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("更新人")
    private String updateBy;
    @ApiModelProperty("更新时间")
    private Date updateTime;
    @ApiModelProperty("有效期")
    private Date expireTime;
    @ApiModelProperty("最大群人数")
    private Integer maxMemberNum;
    @ApiModelProperty("smdm_we_flexible_qrcode.id")
    private Integer qrcodeId;
    @ApiModelProperty("群聊id")
    private String relationId;
}
