/*
 * Declares MyBatis mapper operations for SmdmEmailLog rows that combine primary-key access,
 * SmdmEmailLogExample criteria and one lookup by task id.
 */
package com.melritra.hiveboot.dao.template.email;

import com.melritra.hiveboot.bean.template.email.SmdmEmailLog;
import com.melritra.hiveboot.bean.template.email.SmdmEmailLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmEmailLogMapper extends BaseMapper {
    int countByExample(SmdmEmailLogExample example);

    int deleteByExample(SmdmEmailLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmEmailLog record);

    int insertSelective(SmdmEmailLog record);

    List<SmdmEmailLog> selectByExample(SmdmEmailLogExample example);

    SmdmEmailLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmEmailLog record, @Param("example") SmdmEmailLogExample example);

    int updateByExample(@Param("record") SmdmEmailLog record, @Param("example") SmdmEmailLogExample example);

    int updateByPrimaryKeySelective(SmdmEmailLog record);

    int updateByPrimaryKey(SmdmEmailLog record);

    /**
     * Returns a single record, so MyBatis gives null when nothing matches and throws if the
     * statement yields several rows for this task id.
     */
    SmdmEmailLog selectByTaskId(Integer fixTaskId);
}
