/*
 * Data record tying a staff member id to a person id, with a type code and a creation time. It
 * extends nothing, so Lombok's equality covers only these five fields.
 */
package com.melritra.hiveboot.bean.contact;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

@ApiModel
@Data
public class SmdmViewMobile {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("人员id")
    private Integer baseinfoId;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("员工id")
    private Integer userId;
}
