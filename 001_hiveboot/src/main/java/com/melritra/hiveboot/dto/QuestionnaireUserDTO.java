/*
 * Pairs one questionnaire id with a list of question entries; both are plain fields, null until
 * set, with no checks.
 */
package com.melritra.hiveboot.dto;

import java.util.List;

public class QuestionnaireUserDTO {

    private Integer questionnaireId;
    private List<SmdmQuestionDTO> list;

    public Integer getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(Integer questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public List<SmdmQuestionDTO> getList() {
        return list;
    }

    public void setList(List<SmdmQuestionDTO> list) {
        this.list = list;
    }
}
