/*
 * Permission record holding an id, name, parent id, flags, URL and sort order; Lombok's @Data
 * generates getters, setters, equals, hashCode and toString.
 */
package com.melritra.hiveboot.bean.basic;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmAuth {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("权限名称")
    private String name;
    /**
     * Nothing here restricts the value, so any Integer, including null, can be set.
     */
    @ApiModelProperty("是否启用(1:启用;-1:禁用)")
    private Integer enable;
    @ApiModelProperty("")
    private Integer isMenu;
    @ApiModelProperty("父级id")
    private Integer pid;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("")
    private String url;
    @ApiModelProperty("")
    private String validKey;
    @ApiModelProperty("")
    private Integer sort;
}
