/*
 * Holds one text entry tied to a person record by baseinfoId, with Integer status and type codes.
 * Lombok builds the accessors, and the equality it generates also includes BaseBean's.
 */
package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmBusinessStaffBaseinfoLog extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("人员id")
    private Integer baseinfoId;
    @ApiModelProperty("文本内容")
    private String content;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
}
