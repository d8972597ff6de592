/*
 * Declares questionnaire management: creating or updating a questionnaire together with its
 * SmdmQuestionnaireQuestion links, plain update, single and batch delete, paged and list queries,
 * and lookup by name.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaire;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireQuestion;

import java.util.List;

public interface SmdmQuestionnaireService {
    /**
     * 查询
     */
    SmdmQuestionnaire queryObject(Integer id);

    /**
     * 修改
     */
    Boolean update(SmdmQuestionnaire questionnaire);

    /**
     * 删除
     */
    void delete(Integer id);

    /**
     * content,channelName
     */
    PageData<SmdmQuestionnaire> selectPageByPageParam(SmdmQuestionnaire questionnaire);

    /**
     * 批量删除
     * @param asList
     */
    void deleteBatch(List<Integer> asList);

    Boolean updateQuestionnaire(SmdmQuestionnaire questionnaire, List<SmdmQuestionnaireQuestion> questionList);

    /**
     * Creation returns an int and updateQuestionnaire a Boolean, the same shapes the question
     * service uses.
     */
    int createQuestionnaire(SmdmQuestionnaire questionnaire, List<SmdmQuestionnaireQuestion> questionList);

    List<SmdmQuestionnaire> queryList(SmdmQuestionnaire smdmQuestionnaire);

    List<SmdmQuestionnaire> findInfoByName(String name);
}
