/*
 * Holds one cost row linking a business, by id and name, to a cost item id with a quantity; Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.melritra.hiveboot.bean.audience;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmTeamBusinessTeamBusinessCost {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("smdm_business_baseinfo.id")
    private Integer businessId;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("费用项id(smdm_team_business_cost.id)")
    private Integer costId;
    @ApiModelProperty("数量")
    private Integer num;
}
