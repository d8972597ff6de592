/*
 * Binds one questionnaire answer submitted from the workbench request.
 */
package com.melritra.hiveboot.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.HashMap;
import java.util.List;
import lombok.Data;

/**
 * 工作台提交的一道问卷题目及所选答案（每个答案为 {"no": 答案编号, "answer": 答案内容}）
 */
@ApiModel
@Data
public class SmdmQuestionDTO {
    @ApiModelProperty("问题id")
    private Integer id;
    /**
     * A list, so one question may carry several selected answers; both map values are strings.
     */
    @ApiModelProperty("答案列表，每项含 no 与 answer")
    private List<HashMap<String, String>> answer;
}
