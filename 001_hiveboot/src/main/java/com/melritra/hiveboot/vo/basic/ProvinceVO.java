/*
 * Shapes a province row, an id and its name, for API responses, filled from an SmdmProvince record
 * in conversion.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.basic.SmdmProvince;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 省份展示对象
 */
@ApiModel
@Data
public class ProvinceVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String province;

    /**
     * Copies the same-named properties of the SmdmProvince record.
     */
    public void conversion(SmdmProvince info) {
        // With a null record, the fields stay as they were.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
