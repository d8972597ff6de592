/*
 * Holds one area entry with its name and a parent id; Lombok @Data generates accessors and
 * equality.
 */
package com.melritra.hiveboot.bean.basic;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmArea {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String area;
    @ApiModelProperty("父级id")
    private Integer pid;
}
