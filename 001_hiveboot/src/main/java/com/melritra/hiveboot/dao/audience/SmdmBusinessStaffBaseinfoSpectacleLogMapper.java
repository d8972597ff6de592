/*
 * Declares the MyBatis mapper for log rows tied to staff base-info. It pairs the standard
 * Example-based insert, select, update and delete with a list insert and a count keyed by a number
 * and a set of staff ids. Each method maps by name to a SQL statement.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoSpectacleLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusinessStaffBaseinfoSpectacleLogMapper extends BaseMapper {
    int countByExample(SmdmBusinessStaffBaseinfoSpectacleLogExample example);

    int deleteByExample(SmdmBusinessStaffBaseinfoSpectacleLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusinessStaffBaseinfoSpectacleLog record);

    int insertSelective(SmdmBusinessStaffBaseinfoSpectacleLog record);

    List<SmdmBusinessStaffBaseinfoSpectacleLog> selectByExample(SmdmBusinessStaffBaseinfoSpectacleLogExample example);

    SmdmBusinessStaffBaseinfoSpectacleLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusinessStaffBaseinfoSpectacleLog record, @Param("example") SmdmBusinessStaffBaseinfoSpectacleLogExample example);

    int updateByExample(@Param("record") SmdmBusinessStaffBaseinfoSpectacleLog record, @Param("example") SmdmBusinessStaffBaseinfoSpectacleLogExample example);

    int updateByPrimaryKeySelective(SmdmBusinessStaffBaseinfoSpectacleLog record);

    int updateByPrimaryKey(SmdmBusinessStaffBaseinfoSpectacleLog record);

    void batchInsert(List<SmdmBusinessStaffBaseinfoSpectacleLog> logs);

    /**
     * staffIds is a named collection, typically iterated in the SQL; an empty list still reaches
     * the statement as-is, and a result with no row comes back as null.
     */
    Integer findCountByNumberAndStaffIds(@Param("number") Integer number, @Param("staffIds") List<Integer> staffIds);
}
