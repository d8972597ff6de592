/*
 * Bean for one named interest entry with its creator and creation time; Lombok @Data derives the
 * accessors, equals, hashCode and toString from these four fields.
 */
package com.melritra.hiveboot.bean.audience;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

@ApiModel
@Data
public class SmdmInterest {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("行业标签名称(smdm_interest.interest_name)")
    private String interestName;
}
