/*
 * Request body listing the favourite folder ids to compare for repeated entries.
 */
package com.melritra.hiveboot.dto.favorite;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 收藏夹重复数据查询参数
 */
@ApiModel
@Data
public class FavoriteRepeatDTO {

    @ApiModelProperty("收藏夹id（至少两个）")
    private List<Integer> favoriteIds;
}
