/*
 * Declares the MyBatis mapper for team-business contact log records, with Example-criteria and
 * primary-key CRUD plus one query-by-model lookup. Each method maps by name to a SQL statement.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessContactLog;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessContactLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTeamBusinessContactLogMapper extends BaseMapper {
    int countByExample(SmdmTeamBusinessContactLogExample example);

    int deleteByExample(SmdmTeamBusinessContactLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTeamBusinessContactLog record);

    int insertSelective(SmdmTeamBusinessContactLog record);

    List<SmdmTeamBusinessContactLog> selectByExample(SmdmTeamBusinessContactLogExample example);

    SmdmTeamBusinessContactLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTeamBusinessContactLog record, @Param("example") SmdmTeamBusinessContactLogExample example);

    int updateByExample(@Param("record") SmdmTeamBusinessContactLog record, @Param("example") SmdmTeamBusinessContactLogExample example);

    int updateByPrimaryKeySelective(SmdmTeamBusinessContactLog record);

    int updateByPrimaryKey(SmdmTeamBusinessContactLog record);

    /**
     * The model is the sole unannotated argument, so its fields are read by bare name, and the
     * result is an empty list when nothing matches.
     */
    List<SmdmTeamBusinessContactLog> selectByModel(SmdmTeamBusinessContactLog smdmTeamBusinessContactLog);
}
