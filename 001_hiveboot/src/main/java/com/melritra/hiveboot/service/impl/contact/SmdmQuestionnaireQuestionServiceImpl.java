/*
 * Deletes, inserts and reads rows of the questionnaire-question link table through
 * SmdmQuestionnaireQuestionMapper. Methods named with QId match on the questionnaire id, and those
 * named with QtId match on the question id. That is why the questionnaire and question services
 * each call a different pair of them when deleting.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireQuestion;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireQuestionExample;
import com.melritra.hiveboot.dao.contact.SmdmQuestionnaireQuestionMapper;
import com.melritra.hiveboot.service.contact.SmdmQuestionnaireQuestionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc   :问卷问题关系 service实现层
 */

@Service
public class SmdmQuestionnaireQuestionServiceImpl implements SmdmQuestionnaireQuestionService {

    @Autowired
    private SmdmQuestionnaireQuestionMapper questionnaireQuestionMapper;

    @Override
    public void batchDeleteByQId(Integer questionnaireId) {
        questionnaireQuestionMapper.batchDeleteByQId(questionnaireId);
    }

    @Override
    public void batchDeleteByQIds(List<Integer> ids) {
        // Builds one IN condition on questionnaire id and deletes every link row it matches.
        SmdmQuestionnaireQuestionExample execute = new SmdmQuestionnaireQuestionExample();
        SmdmQuestionnaireQuestionExample.Criteria createCriteria = execute.createCriteria();
        createCriteria.andQuestionnaireIdIn(ids);
        questionnaireQuestionMapper.deleteByExample(execute);
    }

    @Override
    public void batchInsert(List<SmdmQuestionnaireQuestion> list) {
        questionnaireQuestionMapper.batchInsert(list);
    }

    @Override
    public void batchDeleteByQtId(Integer questionId) {
        questionnaireQuestionMapper.batchDeleteByQtId(questionId);
    }

    @Override
    public void batchDeleteByQtIds(List<Integer> ids) {
        // Same as batchDeleteByQIds but matches on question id, removing a batch of questions from
        // every questionnaire that holds them.
        SmdmQuestionnaireQuestionExample execute = new SmdmQuestionnaireQuestionExample();
        SmdmQuestionnaireQuestionExample.Criteria createCriteria = execute.createCriteria();
        createCriteria.andQuestionIdIn(ids);
        questionnaireQuestionMapper.deleteByExample(execute);
    }

    @Override
    public List<SmdmQuestionnaireQuestion> queryListByQId(Integer questionnaireId) {
        SmdmQuestionnaireQuestionExample example = new SmdmQuestionnaireQuestionExample();
        SmdmQuestionnaireQuestionExample.Criteria criteria = example.createCriteria();
        criteria.andQuestionnaireIdEqualTo(questionnaireId);
        return questionnaireQuestionMapper.selectByExample(example);
    }

}
