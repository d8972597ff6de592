/*
 * Plain holder of a code with its classify group and reason text; Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.melritra.hiveboot.bean.task;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmSmsWebpowerCode {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String classify;
    @ApiModelProperty("")
    private String code;
    @ApiModelProperty("")
    private String reason;
}
