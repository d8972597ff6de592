/*
 * Summarises a bus task with its exhibition name, session number, status and creator. It has no
 * conversion of its own, and equality ignores BaseVO's fields because of callSuper = false.
 */
package com.melritra.hiveboot.vo.task;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 巴士任务展示对象
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = false)
public class BusTaskVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("任务名称")
    private String name;
    @ApiModelProperty("展会名称")
    private String exhibitName;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("任务状态")
    private Integer taskStatus;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
}
