/*
 * Records, for one person by staffBaseinfoId, an exhibition name, a year, numbers and a type code,
 * along with its own audit fields. It extends no base class, unlike the other beans here, so
 * Lombok's @Data equality covers exactly these ten fields.
 */
package com.melritra.hiveboot.bean.audience;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

@ApiModel
@Data
public class SmdmBusinessStaffBaseinfoSpectacleLog {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("展会名")
    private String exhibitionName;
    @ApiModelProperty("最后更新人")
    private String lastUpdateBy;
    @ApiModelProperty("最后更新时间")
    private Date lastUpdateTime;
    @ApiModelProperty("")
    private Integer numbers;
    @ApiModelProperty("")
    private Integer staffBaseinfoId;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("")
    private Integer year;
}
