/*
 * Pairs a favorites-folder id with a staff-record id. Lombok @Data generates accessors, equals,
 * hashCode and toString from these two fields only, leaving out inherited BaseBean state, and
 * @AllArgsConstructor takes favoriteId first, then businessStaffBaseinfoId.
 */
package com.melritra.hiveboot.bean.favorite;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *  收藏-企业人员收藏关系表
 */
@ApiModel
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SmdmFavoriteBusinessStaffBaseinfoKey extends BaseBean {

    @ApiModelProperty(value="收藏夹id(smdm_favorite.id)")
    private Integer favoriteId;

    @ApiModelProperty(value="企业人员id(smdm_business_staff_baseinfo.id)")
    private Integer businessStaffBaseinfoId;
}
