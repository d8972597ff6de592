/*
 * A Lombok data bean holding one favorite record. It has an id, name, openStatus,
 * specifiedUserIds, status, type and userId. Its equals and hashCode also compare the BaseBean
 * fields, because callSuper is true.
 */
package com.melritra.hiveboot.bean.favorite;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmFavorite extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("打开状态，0：未打开， 1：已打开")
    private Integer openStatus;
    /**
     * The description in this annotation is empty, so generated API docs show no text for
     * specifiedUserIds.
     */
    @ApiModelProperty("")
    private String specifiedUserIds;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("员工id")
    private Integer userId;
}
