/*
 * Declares the MyBatis mapper for SmdmQuestionnaire: id- and Example-based count, delete, insert,
 * select and update operations, a paged query taking a PageParam and a list query taking a model
 * record. MyBatis generates the implementation and runs the same-named statement for each call.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaire;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmQuestionnaireMapper extends BaseMapper{
    int countByExample(SmdmQuestionnaireExample example);

    int deleteByExample(SmdmQuestionnaireExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmQuestionnaire record);

    int insertSelective(SmdmQuestionnaire record);

    List<SmdmQuestionnaire> selectByExample(SmdmQuestionnaireExample example);

    SmdmQuestionnaire selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmQuestionnaire record, @Param("example") SmdmQuestionnaireExample example);

    int updateByExample(@Param("record") SmdmQuestionnaire record, @Param("example") SmdmQuestionnaireExample example);

    int updateByPrimaryKeySelective(SmdmQuestionnaire record);

    int updateByPrimaryKey(SmdmQuestionnaire record);

    /**
     * As the only unannotated argument, the PageParam becomes the parameter object, so its
     * properties are referenced in the statement without any prefix.
     */
    List<SmdmQuestionnaire> selectPageByPageParam(PageParam<SmdmQuestionnaire> pageParam);

    List<SmdmQuestionnaire> queryList(SmdmQuestionnaire record);

}
