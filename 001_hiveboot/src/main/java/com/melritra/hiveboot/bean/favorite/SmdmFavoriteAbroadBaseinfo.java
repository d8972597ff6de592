/*
 * A link bean that ties an abroadBaseinfoId to a favorite through favoriteId, which points at
 * SmdmFavorite.id. Lombok supplies the accessors, and its equals and hashCode include the BaseBean
 * fields.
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
public class SmdmFavoriteAbroadBaseinfo extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer abroadBaseinfoId;
    @ApiModelProperty("收藏夹id(smdm_favorite.id)")
    private Integer favoriteId;
    @ApiModelProperty("状态")
    private Integer status;
}
