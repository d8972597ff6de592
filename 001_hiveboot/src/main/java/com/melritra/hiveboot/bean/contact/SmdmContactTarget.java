/*
 * Holds one contact target record (id, begin date, exhibit name, name, session number and status)
 * as a Lombok @Data bean whose generated equals and hashCode also compare the BaseBean fields.
 */
package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmContactTarget extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Date beginDate;
    @ApiModelProperty("")
    private String exhibitName;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("状态")
    private Integer status;
}
