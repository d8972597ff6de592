/*
 * Plain Lombok bean with an id and a name; equals and hashCode use just those two fields.
 */
package com.melritra.hiveboot.bean.audience;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmExhibitorClassify {

    @ApiModelProperty("主键id")
    private Integer id;

    @ApiModelProperty("分类名称")
    private String name;
}
