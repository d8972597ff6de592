/*
 * Pairs a favorites-folder id with a staff-record id on top of BaseBean; the Swagger annotations
 * only describe the two fields in generated API docs.
 */
package com.melritra.hiveboot.bean.favorite;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModelProperty;

/**
 * 收藏-企业人员收藏历史表
 */
public class SmdmFavoriteBusinessStaffBaseinfoHistoryKey extends BaseBean {

    @ApiModelProperty(value="收藏夹id(smdm_favorite.id)")
    private Integer favoriteId;

    @ApiModelProperty(value="企业人员id(smdm_business_staff_baseinfo.id)")
    private Integer businessStaffBaseinfoId;
}
