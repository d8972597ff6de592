/*
 * Shapes a city row for API responses; conversion fills it from an SmdmCity record, and Lombok's
 * @Data generates the accessors, equals, hashCode and toString.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.basic.SmdmCity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 城市展示对象
 */
@ApiModel
@Data
public class CityVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String city;
    @ApiModelProperty("父级id")
    private Integer pid;

    /**
     * Copies the same-named properties of the SmdmCity record.
     */
    public void conversion(SmdmCity info) {
        // A null record is skipped, so the fields keep whatever values they already had.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
