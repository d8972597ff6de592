/*
 * Declares batch insert of SmdmQuestionAnswer options, deletion by one question id or many, and
 * lookup of options by question id.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.hiveboot.bean.contact.SmdmQuestionAnswer;

import java.util.List;

public interface SmdmQuestionAnswerService {

    void batchInsert(List<SmdmQuestionAnswer> smdmQuestionAnswerList);

    void batchDeleteByQId(Integer structureId);

    void batchDeleteByQIds(List<Integer> questionIds);

    /**
     * 根据questionId 查询选项
     * @param id
     * @return
     */
    List<SmdmQuestionAnswer> findAnswerByQId(Integer id);
}
