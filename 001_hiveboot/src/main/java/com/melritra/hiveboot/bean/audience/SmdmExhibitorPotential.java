/*
 * Bean for a company record with a type text, a remark and a nullable Boolean sync status; Lombok
 * @Data generates the accessors, equals, hashCode and toString.
 */
package com.melritra.hiveboot.bean.audience;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmExhibitorPotential {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("")
    private String exhibitorType;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("")
    private Boolean syncStatus;
}
