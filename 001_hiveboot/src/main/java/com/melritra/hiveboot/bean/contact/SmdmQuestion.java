/*
 * Carries a question's id, answer, text content and type code as a bean; Lombok supplies the
 * accessors, and its equality also compares inherited BaseBean state.
 */
package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmQuestion extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String answer;
    @ApiModelProperty("文本内容")
    private String content;
    /**
     * The two documented codes, 1 and 2, are held as text rather than numbers.
     */
    @ApiModelProperty("1：参观团 2：商协会")
    private String type;
}
