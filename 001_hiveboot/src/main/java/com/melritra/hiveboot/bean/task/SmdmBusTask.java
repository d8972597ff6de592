/*
 * Data bean for a bus task record with an exhibit name, a name, a session number and a task
 * status; Lombok generates the accessors and an equality that also compares BaseBean's fields.
 */
package com.melritra.hiveboot.bean.task;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmBusTask extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String exhibitName;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("")
    private Integer taskStatus;
}
