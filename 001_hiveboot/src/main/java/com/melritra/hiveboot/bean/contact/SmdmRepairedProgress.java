/*
 * Holds one user's progress counts (repaired, awaiting repair, errors), a soft-delete flag and
 * audit fields; Lombok generates accessors, equals/hashCode, a builder and both constructors, and
 * Swagger annotations describe the fields in API docs.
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

@ApiModel
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SmdmRepairedProgress extends BaseBean {

    @ApiModelProperty(value = "主键id")
    private Integer id;

    /**
     * Holds the id of the matching smdm_user row.
     */
    @ApiModelProperty(value = "smdm_user.id")
    private Integer userId;

    @ApiModelProperty(value = "已完善数据数量")
    private Integer repairedNum;

    @ApiModelProperty(value = "待完善数据数量")
    private Integer waitRepairedNum;

    @ApiModelProperty(value = "待完善数据数量")
    private Integer errorNum;

    /**
     * Soft-delete flag, where 1 is not deleted and 2 is deleted.
     */
    @ApiModelProperty(value = "1: 未删除 2：已删除")
    private Integer isDeleted;

    @ApiModelProperty(value = "创建人")
    private String createBy;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "最后更新人")
    private String lastUpdateBy;

    @ApiModelProperty(value = "最后更新时间")
    private Date lastUpdateTime;

    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * This field and countRepairedNum have no ApiModelProperty, so API docs list them without a
     * description.
     */
    private String username;

    private Integer countRepairedNum;

}
