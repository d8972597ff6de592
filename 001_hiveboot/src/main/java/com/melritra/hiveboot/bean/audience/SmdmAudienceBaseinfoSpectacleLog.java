/*
 * Carries one exhibition record for an audience baseinfo id, with the exhibition name, numbers and
 * year; Lombok generates the accessors, and equals and hashCode include the fields from BaseBean.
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
public class SmdmAudienceBaseinfoSpectacleLog extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer audienceBaseinfoId;
    @ApiModelProperty("展会名")
    private String exhibitionName;
    @ApiModelProperty("")
    private Integer numbers;
    @ApiModelProperty("")
    private Integer year;
}
