/*
 * Adds answer content and answer type to the fields inherited from SmdmQuestionAnswerKey; because
 * of callSuper, equals and hashCode compare those inherited fields too.
 */
package com.melritra.hiveboot.bean.contact;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmQuestionAnswer extends SmdmQuestionAnswerKey {

    @ApiModelProperty("")
    private String answerContent;
    @ApiModelProperty("")
    private String answerType;
}
