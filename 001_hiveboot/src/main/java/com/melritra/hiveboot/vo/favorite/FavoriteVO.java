/*
 * Presents a favorites folder, with its visibility, the users it is shared with, its type and its
 * member count. The same class serves the Chinese and English folder tables through two conversion
 * overloads that each copy the same-named properties. The compile-time type of the argument
 * decides which overload runs.
 */
package com.melritra.hiveboot.vo.favorite;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.favorite.SmdmFavorite;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteEn;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 收藏夹展示对象（中文、英文收藏夹共用）
 */
@ApiModel
@Data
public class FavoriteVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("收藏夹名称")
    private String name;
    @ApiModelProperty("公开状态（1：公开，2：指定用户可见，3：私有）")
    private Integer openStatus;
    @ApiModelProperty("指定用户id，逗号分隔")
    private String specifiedUserIds;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("类型（1：企业人员，2：普通观众）")
    private Integer type;
    @ApiModelProperty("创建用户id")
    private Integer userId;
    /**
     * Nothing in this class computes the count, so it is filled by the source record's same-named
     * property or set by the caller.
     */
    @ApiModelProperty("收藏人数")
    private Integer total;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;

    /**
     * Fills the object from a Chinese folder record; a null record leaves it unchanged.
     */
    public void conversion(SmdmFavorite bean) {
        if (bean != null) {
            BeanHelper.copyProperties(bean, this);
        }
    }

    /**
     * Performs the same copy for an English folder record, so one response type covers both
     * tables; a null record is likewise ignored.
     */
    public void conversion(SmdmFavoriteEn bean) {
        if (bean != null) {
            BeanHelper.copyProperties(bean, this);
        }
    }
}
