/*
 * Describes one actual QR code for the Swagger model: id, group chat id, name, code image URL,
 * expiry, status and member limit, with Lombok generating accessors, builder and both
 * constructors.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Builder
@Data
@ApiModel
@NoArgsConstructor
@AllArgsConstructor
public class WeActualQrcodeVO implements Serializable {

    @ApiModelProperty("主键id")
    private Integer id;

    @ApiModelProperty("群聊id")
    private String chatId;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("实际的员工二维码/进群码 url")
    private String actualQrcodeUrl;

    @ApiModelProperty("有效期")
    private String expireTime;

    @ApiModelProperty("状态")
    private String status;

    @ApiModelProperty("最大群人数")
    private Integer maxMemberNum;


}
