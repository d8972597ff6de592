/*
 * Carries one district record to API clients. pid holds the parent record's id, which lets a
 * client place the district under that parent.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.basic.SmdmArea;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 区县展示对象
 */
@ApiModel
@Data
public class AreaVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String area;
    @ApiModelProperty("父级id")
    private Integer pid;

    /**
     * Copies the same-named properties of the SmdmArea record.
     */
    public void conversion(SmdmArea info) {
        // Null input changes nothing.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
