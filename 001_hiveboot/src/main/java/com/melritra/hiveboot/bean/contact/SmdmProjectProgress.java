/*
 * Records one project's progress as a data bean. The pid field links each record to a parent id,
 * so records can form a tree. Each record also has a time window, a current value measured against
 * a target, a status (1 normal, -1 abnormal) and fields for who created it, who last changed it
 * and when. Lombok generates the accessors, the builder and both constructors, and the bean does
 * no computation of its own.
 */
package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * No progress ratio is stored. One can be derived as projectCurrentValue over projectTarget, so 30
 * of 120 gives 25%, but a null or zero target must be guarded first.
 */
@ApiModel
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SmdmProjectProgress extends BaseBean {
    /**
     * 主键id
     */
    @ApiModelProperty("主键id")
    private Integer id;

    /**
     * 父级id
     */
    @ApiModelProperty("父级id")
    private Integer pid;

    /**
     * 项目名称
     */
    @ApiModelProperty("项目名称")
    private String projectName;

    /**
     * 项目开始时间
     */
    @ApiModelProperty("项目开始时间")
    private Date projectStartTime;

    /**
     * 项目结束时间
     */
    @ApiModelProperty("项目结束时间")
    private Date projectEndTime;

    /**
     * 项目描述
     */
    @ApiModelProperty("项目描述")
    private String projectDescribe;

    /**
     * 项目当前值
     */
    @ApiModelProperty("项目当前值")
    private Integer projectCurrentValue;

    /**
     * 项目目标
     */
    @ApiModelProperty("项目目标")
    private Integer projectTarget;

    /**
     * 状态(1:正常,-1:异常)
     */
    @ApiModelProperty("状态(1:正常,-1:异常)")
    private Integer status;

    /**
     * 创建人
     */
    @ApiModelProperty("创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @ApiModelProperty("创建时间")
    private Date createTime;

    /**
     * 最后更新人
     */
    @ApiModelProperty("最后更新人")
    private String lastUpdateBy;

    /**
     * 最后更新时间
     */
    @ApiModelProperty("最后更新时间")
    private Date lastUpdateTime;

    /**
     * 备注
     */
    @ApiModelProperty("备注")
    private String remark;
}
