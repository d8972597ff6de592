/*
 * Adds status and type to whatever SmdmFavoriteBusinessStaffBaseinfoKey declares. equals and
 * hashCode compare those inherited fields too, because callSuper is true.
 */
package com.melritra.hiveboot.bean.favorite;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmFavoriteBusinessStaffBaseinfo extends SmdmFavoriteBusinessStaffBaseinfoKey {

    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
}
