/*
 * Spring service for questionnaires: it writes questionnaire rows through SmdmQuestionnaireMapper
 * and keeps their question links in step through SmdmQuestionnaireQuestionService, matched by
 * questionnaire id. Create and update save the questionnaire, then stamp each supplied link with
 * its id and insert the links. Update first deletes the old links, so the given list replaces
 * them. Deletes remove the questionnaire and its links. These methods are @Transactional, so both
 * tables change together or not at all.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaire;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireExample;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireQuestion;
import com.melritra.hiveboot.dao.contact.SmdmQuestionnaireMapper;
import com.melritra.hiveboot.service.contact.SmdmQuestionnaireQuestionService;
import com.melritra.hiveboot.service.contact.SmdmQuestionnaireService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @desc   :问卷调查名称表 service实现层
 */

@Service
public class SmdmQuestionnaireServiceImpl implements SmdmQuestionnaireService {

    @Autowired
    private SmdmQuestionnaireMapper questionnaireMapper;

    @Autowired
    private SmdmQuestionnaireQuestionService questionnaireQuestionService;

    @Override
    public SmdmQuestionnaire queryObject(Integer questionnaireId) {
        return questionnaireMapper.selectByPrimaryKey(questionnaireId);
    }

    @Override
    public Boolean update(SmdmQuestionnaire questionnaire) {
        int count =  questionnaireMapper.updateByPrimaryKeySelective(questionnaire);
        return  count == 1;
    }

    @Override
    public PageData<SmdmQuestionnaire> selectPageByPageParam(SmdmQuestionnaire questionnaire) {
        PageParam<SmdmQuestionnaire> pageParam = new PageParam<>(questionnaire, questionnaire.getPageNum(),questionnaire.getPageSize());
        List<SmdmQuestionnaire> list = questionnaireMapper.selectPageByPageParam(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    @Transactional
    public void delete(Integer questionnaireId) {
        // Deletes the row and then the links matched by questionnaire id. Under @Transactional, a
        // runtime exception from either step undoes both.
        questionnaireMapper.deleteByPrimaryKey(questionnaireId);
        questionnaireQuestionService.batchDeleteByQId(questionnaireId);
    }

    @Override
    @Transactional
    public void deleteBatch(List<Integer> ids) {
        // One IN-list delete for the questionnaires, then the links for the same ids through the
        // questionnaire-id delete.
        SmdmQuestionnaireExample execute = new SmdmQuestionnaireExample();
        SmdmQuestionnaireExample.Criteria createCriteria = execute.createCriteria();
        createCriteria.andIdIn(ids);
        questionnaireMapper.deleteByExample(execute);
        questionnaireQuestionService.batchDeleteByQIds(ids);
    }

    @Override
    @Transactional
    public int createQuestionnaire( SmdmQuestionnaire questionnaire, List<SmdmQuestionnaireQuestion> list) {
        Integer id = questionnaireMapper.insertSelective(questionnaire);
        if(ArrayUtil.isNotEmpty(list)) {
            for (SmdmQuestionnaireQuestion questionnaireQuestion : list) {
                questionnaireQuestion.setQuestionnaireId(questionnaire.getId());
            }
            questionnaireQuestionService.batchInsert(list);
        }
        return id;
    }

    @Override
    @Transactional
    public Boolean updateQuestionnaire(SmdmQuestionnaire questionnaire, List<SmdmQuestionnaireQuestion> list) {
        // count reflects only the questionnaire row; the link replacement below runs even when
        // count is 0.
        int count =  questionnaireMapper.updateByPrimaryKeySelective(questionnaire);
        // Clearing the old links before inserting means an empty list leaves the questionnaire
        // with none, and saving the same list twice does not duplicate links.
        questionnaireQuestionService.batchDeleteByQId(questionnaire.getId());
        if(ArrayUtil.isNotEmpty(list)) {
            for (SmdmQuestionnaireQuestion questionnaireQuestion : list) {
                questionnaireQuestion.setQuestionnaireId(questionnaire.getId());
            }
            questionnaireQuestionService.batchInsert(list);
        }
        return count == 1;
    }

    @Override
    public List<SmdmQuestionnaire> queryList(SmdmQuestionnaire questionnaire) {
        return questionnaireMapper.queryList(questionnaire);
    }

    @Override
    public List<SmdmQuestionnaire> findInfoByName(String name) {
        SmdmQuestionnaireExample  example = new SmdmQuestionnaireExample();
        SmdmQuestionnaireExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        return questionnaireMapper.selectByExample(example);
    }

}
