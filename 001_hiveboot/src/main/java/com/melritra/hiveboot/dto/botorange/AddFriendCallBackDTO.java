/*
 * Envelope of an add-friend callback, with a string status code, a message and an untyped payload.
 */
package com.melritra.hiveboot.dto.botorange;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

@ApiModel
@Data
public class AddFriendCallBackDTO implements Serializable {
    @ApiModelProperty("返回码，0 为成功")
    private String code;
    @ApiModelProperty("说明")
    private String message;
    /**
     * Declared as Object, so its shape depends on the deserializer used.
     */
    @ApiModelProperty("回调数据")
    private Object data;
}
