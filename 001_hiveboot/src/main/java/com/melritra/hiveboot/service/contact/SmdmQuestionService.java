/*
 * Declares question management: creating or updating a question together with its
 * SmdmQuestionAnswer list, plain update, single and batch delete, paged and full queries, and
 * lookups by ids or by content.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.contact.SmdmQuestion;
import com.melritra.hiveboot.bean.contact.SmdmQuestionAnswer;

import java.util.List;

public interface SmdmQuestionService {

    /**
     * 查询
     */
    SmdmQuestion queryObject(Integer id);

    /**
     * 修改
     */
    Boolean update(SmdmQuestion question);

    /**
     * 删除
     */
    void delete(Integer id);

    /**
     * content,channelName
     */
    PageData<SmdmQuestion> selectPageByPageParam(SmdmQuestion question);

    void deleteBatch(List<Integer> ids);

    /**
     * Creation returns an int while updateQuestion returns a Boolean; both take the answer list
     * along with the question.
     */
    int createQuestion(SmdmQuestion smdmQuestion, List<SmdmQuestionAnswer> smdmQuestionAnswerList);

    Boolean updateQuestion(SmdmQuestion smdmQuestion, List<SmdmQuestionAnswer> smdmQuestionAnswerList);

    List<SmdmQuestion> queryListByQIds(List<Integer> questionIds);

    List<SmdmQuestion> questionAll(SmdmQuestion question);

    List<SmdmQuestion> findInfoByContent(String name);
}
