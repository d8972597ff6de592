/*
 * Groups a contact pool record, a contact log record and questionnaire answers into one object so
 * they travel together; each field is set on its own and may be null.
 */
package com.melritra.hiveboot.dto;

import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.bean.contact.SmdmContactPool;

public class SmdmContactDTO {
    private SmdmContactPool smdmContactPool;
    private SmdmContactLog smdmContactLog;
    /**
     * Nests the questionnaire id and its question list, so reading answers needs a null check at
     * this level and again inside it.
     */
    private QuestionnaireUserDTO questionnaireUserDTO;

    public SmdmContactPool getSmdmContactPool() {
        return smdmContactPool;
    }

    public void setSmdmContactPool(SmdmContactPool smdmContactPool) {
        this.smdmContactPool = smdmContactPool;
    }

    public SmdmContactLog getSmdmContactLog() {
        return smdmContactLog;
    }

    public void setSmdmContactLog(SmdmContactLog smdmContactLog) {
        this.smdmContactLog = smdmContactLog;
    }

    public QuestionnaireUserDTO getQuestionnaireUserDTO() {
        return questionnaireUserDTO;
    }

    public void setQuestionnaireUserDTO(QuestionnaireUserDTO questionnaireUserDTO) {
        this.questionnaireUserDTO = questionnaireUserDTO;
    }
}
