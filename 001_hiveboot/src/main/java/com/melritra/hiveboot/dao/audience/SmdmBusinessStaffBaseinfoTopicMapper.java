/*
 * Declares the MyBatis mapper for topic rows linked to staff base-info. It has the standard
 * Example-driven CRUD, a list insert, a per-label grouping over a date window and team flag, and a
 * lookup of every topic row for one base-info id.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTopicExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusinessStaffBaseinfoTopicMapper extends BaseMapper {
    int countByExample(SmdmBusinessStaffBaseinfoTopicExample example);

    int deleteByExample(SmdmBusinessStaffBaseinfoTopicExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusinessStaffBaseinfoTopic record);

    int insertSelective(SmdmBusinessStaffBaseinfoTopic record);

    List<SmdmBusinessStaffBaseinfoTopic> selectByExample(SmdmBusinessStaffBaseinfoTopicExample example);

    SmdmBusinessStaffBaseinfoTopic selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusinessStaffBaseinfoTopic record, @Param("example") SmdmBusinessStaffBaseinfoTopicExample example);

    int updateByExample(@Param("record") SmdmBusinessStaffBaseinfoTopic record, @Param("example") SmdmBusinessStaffBaseinfoTopicExample example);

    int updateByPrimaryKeySelective(SmdmBusinessStaffBaseinfoTopic record);

    int updateByPrimaryKey(SmdmBusinessStaffBaseinfoTopic record);

    void batchInsert(List<SmdmBusinessStaffBaseinfoTopic> smdmBusinessStaffBaseinfoTopics);

    /**
     * Takes the same startDate, endDate and teamAudienceFlag triple as the staff statistics
     * queries, so its groups line up with those totals when given the same values.
     */
    List<SmdmBusinessStaffBaseinfoTopic> groupLableTotal(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    /**
     * Returns an empty list, not null, when the base-info id has no rows, because MyBatis always
     * returns a list for list-typed selects.
     */
    List<SmdmBusinessStaffBaseinfoTopic> listByBaseinfoId(@Param("baseinfoId") Integer baseinfoId);
}
