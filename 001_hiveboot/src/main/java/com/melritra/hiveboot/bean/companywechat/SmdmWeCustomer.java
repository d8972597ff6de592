package com.melritra.hiveboot.bean.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmWeCustomer {

    @ApiModelProperty("主键id")
    private String id;
    @ApiModelProperty("客户id")
    private String externalUserid;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("")
    private String unionid;
}
