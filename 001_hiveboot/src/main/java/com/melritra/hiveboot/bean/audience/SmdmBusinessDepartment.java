/*
 * Holds a department row: its id, the owning business base-info id, a name and a 0/1
 * team-enterprise flag; Lombok equality also includes BaseBean's fields.
 */
package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmBusinessDepartment extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("smdm_business_baseinfo.id")
    private Integer businessId;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("团体企业标识(0:否,1:是)")
    private Integer teamAudienceFlag;
}
