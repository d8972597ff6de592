/*
 * Stores the answers linked to questions. Answers are inserted in batches and deleted either for
 * one question id through a dedicated mapper statement or for several ids through example
 * criteria. findAnswerByQId reads one question's answers.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.hiveboot.bean.contact.SmdmQuestionAnswer;
import com.melritra.hiveboot.bean.contact.SmdmQuestionAnswerExample;
import com.melritra.hiveboot.dao.contact.SmdmQuestionAnswerMapper;
import com.melritra.hiveboot.service.contact.SmdmQuestionAnswerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmQuestionAnswerServiceImpl implements SmdmQuestionAnswerService {

    @Autowired
    private SmdmQuestionAnswerMapper questionAnswerMapper;

    @Override
    public void batchInsert(List<SmdmQuestionAnswer> list) {
        questionAnswerMapper.batchInsert(list);
    }

    /**
     * Delegates to a dedicated mapper statement rather than to example criteria as in
     * batchDeleteByQIds.
     */
    @Override
    public void batchDeleteByQId(Integer qId) {
        questionAnswerMapper.batchDeleteByQId(qId);
    }

    @Override
    public void batchDeleteByQIds(List<Integer> ids) {
        // Builds one criteria group with an IN over the question ids and deletes every answer that
        // matches.
        SmdmQuestionAnswerExample example = new SmdmQuestionAnswerExample();
        SmdmQuestionAnswerExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andQuestionIdIn(ids);
        questionAnswerMapper.deleteByExample(example);
    }

    @Override
    public List<SmdmQuestionAnswer> findAnswerByQId(Integer qId) {
        return questionAnswerMapper.findAnswerByQId(qId);
    }
}
