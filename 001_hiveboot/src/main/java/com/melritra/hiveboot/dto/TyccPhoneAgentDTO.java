/*
 * Holds the extension number and password used to update one call-center agent.
 */
package com.melritra.hiveboot.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 修改呼叫中心坐席的参数（原样发给呼叫中心 updateUser 接口）
 */
@ApiModel
@Data
public class TyccPhoneAgentDTO {
    @ApiModelProperty("坐席号")
    private String exten;
    @ApiModelProperty("坐席密码")
    private String password;
}
