/*
 * Presents an industry label with its name and audit fields, shared by the Chinese and English
 * label tables. Two conversion overloads each copy the same-named properties, and the argument's
 * compile-time type picks which one runs.
 */
package com.melritra.hiveboot.vo.label;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.label.SmdmIndustry;
import com.melritra.hiveboot.bean.label.SmdmIndustryEn;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 产业标签展示对象（中文、英文标签共用）
 */
@ApiModel
@Data
public class IndustryVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("标签名称")
    private String name;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;

    /**
     * Copies a Chinese industry label; a null label is ignored and the object keeps its values.
     */
    public void conversion(SmdmIndustry industry) {
        if (industry != null) {
            BeanHelper.copyProperties(industry, this);
        }
    }

    /**
     * Performs the same copy for the English label table, also skipping a null label.
     */
    public void conversion(SmdmIndustryEn industry) {
        if (industry != null) {
            BeanHelper.copyProperties(industry, this);
        }
    }
}
