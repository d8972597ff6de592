/*
 * Declares the MyBatis mapper for SmdmQuestionnaireQuestion: the usual id- and Example-based
 * operations plus a bulk insert of a list and two bulk deletes. Both deletes take one Integer
 * exposed to the statement as qId; they differ only in which statement runs, not in the parameter
 * name they pass.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireQuestion;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireQuestionExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmQuestionnaireQuestionMapper extends BaseMapper {
    int countByExample(SmdmQuestionnaireQuestionExample example);

    int deleteByExample(SmdmQuestionnaireQuestionExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmQuestionnaireQuestion record);

    int insertSelective(SmdmQuestionnaireQuestion record);

    List<SmdmQuestionnaireQuestion> selectByExample(SmdmQuestionnaireQuestionExample example);

    SmdmQuestionnaireQuestion selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmQuestionnaireQuestion record, @Param("example") SmdmQuestionnaireQuestionExample example);

    int updateByExample(@Param("record") SmdmQuestionnaireQuestion record, @Param("example") SmdmQuestionnaireQuestionExample example);

    int updateByPrimaryKeySelective(SmdmQuestionnaireQuestion record);

    int updateByPrimaryKey(SmdmQuestionnaireQuestion record);

    void batchInsert(List<SmdmQuestionnaireQuestion> smdmQuestionnaireQuestions);

    void batchDeleteByQId(@Param("qId") Integer qId);

    /**
     * Although the method name says QtId, the argument is still bound as qId, so its statement
     * must reference qId and not any other name.
     */
    void batchDeleteByQtId(@Param("qId") Integer qId);
}
