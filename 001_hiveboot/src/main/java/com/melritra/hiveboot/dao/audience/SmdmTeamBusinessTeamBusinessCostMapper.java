/*
 * Declares the MyBatis mapper for cost rows tied to team business records. It pairs the usual
 * Example and primary-key access with a batch insert and with lookup and removal by business id.
 * It reads back a different type, the report bean SmdmTeamBusinessCost, from the one it writes.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessTeamBusinessCost;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessTeamBusinessCostExample;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCost;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTeamBusinessTeamBusinessCostMapper extends BaseMapper {
    int countByExample(SmdmTeamBusinessTeamBusinessCostExample example);

    int deleteByExample(SmdmTeamBusinessTeamBusinessCostExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTeamBusinessTeamBusinessCost record);

    int insertSelective(SmdmTeamBusinessTeamBusinessCost record);

    List<SmdmTeamBusinessTeamBusinessCost> selectByExample(SmdmTeamBusinessTeamBusinessCostExample example);

    SmdmTeamBusinessTeamBusinessCost selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTeamBusinessTeamBusinessCost record, @Param("example") SmdmTeamBusinessTeamBusinessCostExample example);

    int updateByExample(@Param("record") SmdmTeamBusinessTeamBusinessCost record, @Param("example") SmdmTeamBusinessTeamBusinessCostExample example);

    int updateByPrimaryKeySelective(SmdmTeamBusinessTeamBusinessCost record);

    int updateByPrimaryKey(SmdmTeamBusinessTeamBusinessCost record);

    List<SmdmTeamBusinessTeamBusinessCost> selectByModel(SmdmTeamBusinessTeamBusinessCost teamBusinessCost);

    /**
     * The whole list is bound as costs for a single statement, and the Integer result is whatever
     * MyBatis reports for that statement.
     */
    Integer batchInsert(@Param("costs") List<SmdmTeamBusinessTeamBusinessCost> costList);

    List<SmdmTeamBusinessCost> findByBusinessId(@Param("businessId") Integer businessId);

    Integer deleteByBusinessId(Integer id);
}
