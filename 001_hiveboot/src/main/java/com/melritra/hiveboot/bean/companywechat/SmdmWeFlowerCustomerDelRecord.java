/*
 * Data holder for one deletion record: which staff member and which customer were involved, when
 * it happened, and a type code; Lombok supplies accessors, a builder and both constructors.
 */
package com.melritra.hiveboot.bean.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SmdmWeFlowerCustomerDelRecord {

    @ApiModelProperty("主键id")
    private Long id;
    @ApiModelProperty("")
    private Date delTime;
    @ApiModelProperty("客户id")
    private String externalUserid;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("员工id")
    private String userId;
}
