/*
 * Data holder that links one customer, by externalUserid, to one industry tag id; @Data supplies
 * the accessors.
 */
package com.melritra.hiveboot.bean.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmWeCustomerTag {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("客户id")
    private String externalUserid;
    @ApiModelProperty("行业标签id(smdm_trade.id)")
    private Integer tradeId;
}
