/*
 * Shapes a country row and its audit fields for API responses, filled from an SmdmCountry record
 * in conversion.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.basic.SmdmCountry;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 国家展示对象
 */
@ApiModel
@Data
public class CountryVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String country;
    /**
     * createBy is the creator as text, not an id.
     */
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;

    /**
     * Copies the same-named properties of the SmdmCountry record.
     */
    public void conversion(SmdmCountry info) {
        // Null input does nothing, so a reused instance keeps its earlier values.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
