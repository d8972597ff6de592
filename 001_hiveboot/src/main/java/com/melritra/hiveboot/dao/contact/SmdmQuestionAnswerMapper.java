/*
 * Declares the MyBatis mapper for SmdmQuestionAnswer records, combining Example-based counts,
 * deletes, selects and updates with three list operations keyed by a question id: a batch insert,
 * a batch delete and an answer lookup. Each call runs the same-named mapped statement.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmQuestionAnswer;
import com.melritra.hiveboot.bean.contact.SmdmQuestionAnswerExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmQuestionAnswerMapper extends BaseMapper {
    int countByExample(SmdmQuestionAnswerExample example);

    int deleteByExample(SmdmQuestionAnswerExample example);

    int insert(SmdmQuestionAnswer record);

    int insertSelective(SmdmQuestionAnswer record);

    List<SmdmQuestionAnswer> selectByExample(SmdmQuestionAnswerExample example);

    int updateByExampleSelective(@Param("record") SmdmQuestionAnswer record, @Param("example") SmdmQuestionAnswerExample example);

    int updateByExample(@Param("record") SmdmQuestionAnswer record, @Param("example") SmdmQuestionAnswerExample example);

    int updateByPrimaryKeySelective(SmdmQuestionAnswer record);

    int updateByPrimaryKey(SmdmQuestionAnswer record);

    /**
     * Returns void, so the caller learns nothing of how many records went in, and an exception is
     * the only sign of failure.
     */
    void batchInsert(List<SmdmQuestionAnswer> smdmQuestionAnswerList);

    /**
     * The Integer is bound under the name qId; findAnswerByQId binds its id argument under that
     * same name, so both statements reference qId.
     */
    void batchDeleteByQId(@Param("qId") Integer qId);

    List<SmdmQuestionAnswer> findAnswerByQId(@Param("qId") Integer id);
}
