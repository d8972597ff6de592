/*
 * Declares the MyBatis mapper for SmdmTeamBusinessCostReport rows, each method matched by name to
 * a mapped statement. It offers key and SmdmTeamBusinessCostReportExample reads, writes, counts
 * and deletes, a lookup by example model, and lookups by one id or by a list of ids.
 */
package com.melritra.hiveboot.dao.report;

import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCostReport;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCostReportExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTeamBusinessCostReportMapper extends BaseMapper{
    int countByExample(SmdmTeamBusinessCostReportExample example);

    int deleteByExample(SmdmTeamBusinessCostReportExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTeamBusinessCostReport record);

    int insertSelective(SmdmTeamBusinessCostReport record);

    List<SmdmTeamBusinessCostReport> selectByExample(SmdmTeamBusinessCostReportExample example);

    SmdmTeamBusinessCostReport selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTeamBusinessCostReport record, @Param("example") SmdmTeamBusinessCostReportExample example);

    int updateByExample(@Param("record") SmdmTeamBusinessCostReport record, @Param("example") SmdmTeamBusinessCostReportExample example);

    int updateByPrimaryKeySelective(SmdmTeamBusinessCostReport record);

    int updateByPrimaryKey(SmdmTeamBusinessCostReport record);

    List<SmdmTeamBusinessCostReport> selectByModel(SmdmTeamBusinessCostReport model);

    List<SmdmTeamBusinessCostReport> findByBusinessId(@Param("id")Integer id);

    /**
     * The list is bound as teamBusinessIds for the statement to read. An empty list is still
     * passed to the statement unchanged.
     */
    List<SmdmTeamBusinessCostReport> findByBusinessIds(@Param("teamBusinessIds")List<Integer> teamBusinessIds);
}
