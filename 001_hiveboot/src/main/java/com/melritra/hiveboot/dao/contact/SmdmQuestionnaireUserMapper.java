/*
 * Declares the MyBatis mapper for SmdmQuestionnaireUser records: count, delete, insert, select and
 * update operations keyed by an Integer id or an SmdmQuestionnaireUserExample, plus a bulk insert
 * of a list that returns an int. Each call runs the same-named mapped statement.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireUser;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireUserExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmQuestionnaireUserMapper extends BaseMapper {
    int countByExample(SmdmQuestionnaireUserExample example);

    int deleteByExample(SmdmQuestionnaireUserExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmQuestionnaireUser record);

    int insertSelective(SmdmQuestionnaireUser record);

    List<SmdmQuestionnaireUser> selectByExample(SmdmQuestionnaireUserExample example);

    SmdmQuestionnaireUser selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmQuestionnaireUser record, @Param("example") SmdmQuestionnaireUserExample example);

    int updateByExample(@Param("record") SmdmQuestionnaireUser record, @Param("example") SmdmQuestionnaireUserExample example);

    int updateByPrimaryKeySelective(SmdmQuestionnaireUser record);

    int updateByPrimaryKey(SmdmQuestionnaireUser record);

    /**
     * 批量插入
     * @param allUsers
     */
    int batchInsert(List<SmdmQuestionnaireUser> allUsers);
}
