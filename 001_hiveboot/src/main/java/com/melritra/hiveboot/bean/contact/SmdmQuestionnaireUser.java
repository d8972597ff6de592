/*
 * Holds one row tying a questionnaire, a question, a staff id and a pool id to an answerNo and the
 * userAnswer text; with plain @Data, equality compares all seven fields.
 */
package com.melritra.hiveboot.bean.contact;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmQuestionnaireUser {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String answerNo;
    @ApiModelProperty("")
    private Integer poolId;
    @ApiModelProperty("")
    private Integer questionId;
    @ApiModelProperty("")
    private Integer questionnaireId;
    @ApiModelProperty("")
    private Integer staffId;
    @ApiModelProperty("")
    private String userAnswer;
}
