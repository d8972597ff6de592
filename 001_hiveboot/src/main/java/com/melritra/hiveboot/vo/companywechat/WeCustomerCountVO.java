/*
 * Wraps a customer total in an object, so the count is returned as a named field rather than as a
 * bare number.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

@ApiModel
@Data
public class WeCustomerCountVO implements Serializable {
    @ApiModelProperty("客户总数")
    private Integer total;
}
