/*
 * Declares the MyBatis mapper for SmdmQuestion: the usual id- and Example-based count, delete,
 * insert, select and update operations, plus a paged query and a list query that takes a model
 * record. Arguments without @Param are passed to the statement as its single parameter object.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmQuestion;
import com.melritra.hiveboot.bean.contact.SmdmQuestionExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmQuestionMapper extends BaseMapper {
    int countByExample(SmdmQuestionExample example);

    int deleteByExample(SmdmQuestionExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmQuestion record);

    int insertSelective(SmdmQuestion record);

    List<SmdmQuestion> selectByExample(SmdmQuestionExample example);

    SmdmQuestion selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmQuestion record, @Param("example") SmdmQuestionExample example);

    int updateByExample(@Param("record") SmdmQuestion record, @Param("example") SmdmQuestionExample example);

    int updateByPrimaryKeySelective(SmdmQuestion record);

    int updateByPrimaryKey(SmdmQuestion record);


    /**
     * The PageParam is the single parameter object, so the statement reads its properties directly
     * off that wrapper rather than off a bare SmdmQuestion.
     */
    List<SmdmQuestion> selectPageByPageParam(PageParam<SmdmQuestion> pageParam);

    List<SmdmQuestion> questionAll(SmdmQuestion record);
}
