/*
 * Carries one numbered record of an exhibit: id, exhibit name, number, year and a start and end
 * Date; Lombok's @Data writes the accessors, and equals and hashCode also include BaseBean.
 */
package com.melritra.hiveboot.bean.basic;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmNumbers extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("添加时间范围")
    private Date endTime;
    @ApiModelProperty("")
    private String exhibitName;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("添加时间范围")
    private Date startTime;
    @ApiModelProperty("")
    private Integer year;
}
