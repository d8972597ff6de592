/*
 * Spring service that stores question rows through SmdmQuestionMapper and keeps two dependent
 * record sets in step with them: answers, whose questionId points at the question, and
 * questionnaire-question links, matched by question id. Creating or updating a question writes the
 * question row first and then replaces its answers, stamping each answer with the question's id.
 * Deleting removes the question, its answers and its links. The methods that touch several tables
 * are @Transactional, so their writes commit or roll back together; the rest are single-mapper
 * reads and updates.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmQuestion;
import com.melritra.hiveboot.bean.contact.SmdmQuestionAnswer;
import com.melritra.hiveboot.bean.contact.SmdmQuestionExample;
import com.melritra.hiveboot.dao.contact.SmdmQuestionMapper;
import com.melritra.hiveboot.service.contact.SmdmQuestionAnswerService;
import com.melritra.hiveboot.service.contact.SmdmQuestionService;
import com.melritra.hiveboot.service.contact.SmdmQuestionnaireQuestionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @desc   :问题 service实现
 */

@Service
public class SmdmQuestionServiceImpl implements SmdmQuestionService {

    @Autowired
    private SmdmQuestionMapper questionMapper;
    @Autowired
    private SmdmQuestionAnswerService questionAnswerService;
    @Autowired
    private SmdmQuestionnaireQuestionService questionnaireQuestionService;

    @Override
    public SmdmQuestion queryObject(Integer questionId) {
        return questionMapper.selectByPrimaryKey(questionId);
    }

    @Override
    public Boolean update(SmdmQuestion question) {
        int count =  questionMapper.updateByPrimaryKeySelective(question);
        return  count == 1;
    }

    @Override
    public PageData<SmdmQuestion> selectPageByPageParam(SmdmQuestion question) {
        PageParam<SmdmQuestion> pageParam = new PageParam<>(question, question.getPageNum(),question.getPageSize());
        List<SmdmQuestion> list = questionMapper.selectPageByPageParam(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    @Transactional
    public void delete(Integer questionId) {
        questionMapper.deleteByPrimaryKey(questionId);
        questionAnswerService.batchDeleteByQId(questionId);
        questionnaireQuestionService.batchDeleteByQtId(questionId);
    }

    @Override
    @Transactional
    public void deleteBatch(List<Integer> ids) {
        SmdmQuestionExample execute = new SmdmQuestionExample();
        SmdmQuestionExample.Criteria createCriteria = execute.createCriteria();
        createCriteria.andIdIn(ids);
        questionMapper.deleteByExample(execute);
        questionAnswerService.batchDeleteByQIds(ids);
        questionnaireQuestionService.batchDeleteByQtIds(ids);
    }

    @Override
    @Transactional
    public int createQuestion(SmdmQuestion question, List<SmdmQuestionAnswer> list) {
        Integer id = questionMapper.insertSelective(question);
        if(ArrayUtil.isNotEmpty(list)) {
            for (SmdmQuestionAnswer smdmQuestionAnswer : list) {
                smdmQuestionAnswer.setQuestionId(question.getId());
            }
            questionAnswerService.batchInsert(list);
        }
        return id;
    }

    @Override
    @Transactional
    public Boolean updateQuestion(SmdmQuestion question, List<SmdmQuestionAnswer> list) {
        // Returns true when one question row was updated, but the answer replacement below runs
        // whatever the count is.
        int count =  questionMapper.updateByPrimaryKeySelective(question);
        // Old answers are deleted before the new list is inserted, so passing an empty list leaves
        // the question with no answers.
        questionAnswerService.batchDeleteByQId(question.getId());
        if(ArrayUtil.isNotEmpty(list)) {
            for (SmdmQuestionAnswer smdmQuestionAnswer : list) {
                smdmQuestionAnswer.setQuestionId(question.getId());
            }
            questionAnswerService.batchInsert(list);
        }
        return count == 1;
    }

    @Override
    public List<SmdmQuestion> queryListByQIds(List<Integer> questionIds) {
        SmdmQuestionExample execute = new SmdmQuestionExample();
        SmdmQuestionExample.Criteria createCriteria = execute.createCriteria();
        createCriteria.andIdIn(questionIds);
        return questionMapper.selectByExample(execute);
    }

    @Override
    public List<SmdmQuestion> questionAll(SmdmQuestion question) {
        return questionMapper.questionAll(question);

    }

    @Override
    public List<SmdmQuestion> findInfoByContent(String content) {
        SmdmQuestionExample smdmQuestionExample = new SmdmQuestionExample();
        SmdmQuestionExample.Criteria criteria = smdmQuestionExample.createCriteria();
        criteria.andContentEqualTo(content);
        return questionMapper.selectByExample(smdmQuestionExample);
    }

}
