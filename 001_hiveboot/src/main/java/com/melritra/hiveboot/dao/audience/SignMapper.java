/*
 * Declares MyBatis operations on sign records, by id or by criteria object, plus a bulk lookup by
 * team ids.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.Sign;
import com.melritra.hiveboot.bean.audience.SignExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SignMapper extends BaseMapper{
    int countByExample(SignExample example);

    int deleteByExample(SignExample example);

    int deleteByPrimaryKey(Integer id);

    /**
     * Insert, update and delete methods return the affected row count that MyBatis reports.
     */
    int insert(Sign record);

    int insertSelective(Sign record);

    List<Sign> selectByExample(SignExample example);

    Sign selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") Sign record, @Param("example") SignExample example);

    int updateByExample(@Param("record") Sign record, @Param("example") SignExample example);

    int updateByPrimaryKeySelective(Sign record);

    int updateByPrimaryKey(Sign record);

    List<Sign> selectByModel(Sign model);

    /**
     * The list reaches the mapped SQL under the name teamIdList. An empty or null list is passed
     * through unchanged, so the SQL decides what that case returns.
     */
    List<Sign> listByTeamIds(@Param("teamIdList") List<Integer> teamIdList);
}
