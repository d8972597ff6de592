/*
 * Holds one entry tying an abroad-audience record to a type code and a year. Lombok generates the
 * accessors, and equals/hashCode also take in inherited BaseBean state.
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
public class SmdmAbroadAudienceBaseinfoSpectacleLog extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer abroadAudienceBaseinfoId;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("")
    private Integer year;
}
