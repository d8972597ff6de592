/*
 * Carries one SmdmIndustry record with id, name and a tradeIds list. Lombok @Data generates the
 * accessors, and its equals and hashCode include BaseBean's fields and compare tradeIds using the
 * list's own equals.
 */
package com.melritra.hiveboot.bean.label;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmIndustry extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("")
    private List<Integer> tradeIds;
}
