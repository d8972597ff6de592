/*
 * Declares the links between questionnaires and questions: batch insert, deletion by one or many
 * question ids or questionnaire ids, and lookup of links by questionnaire id.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireQuestion;

import java.util.List;

public interface SmdmQuestionnaireQuestionService {
    void batchDeleteByQId(Integer structureId);

    void batchDeleteByQIds(List<Integer> questionIds);

    void batchInsert(List<SmdmQuestionnaireQuestion> smdmQuestionnaireQuestionList);

    void batchDeleteByQtId(Integer questionnaireId);

    void batchDeleteByQtIds(List<Integer> questionnaireIds);

    List<SmdmQuestionnaireQuestion> queryListByQId(Integer questionnaireId);
}
