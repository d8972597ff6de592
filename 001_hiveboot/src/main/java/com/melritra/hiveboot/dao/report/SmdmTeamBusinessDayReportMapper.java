/*
 * Declares the MyBatis mapper for SmdmTeamBusinessDayReport rows, with each method tied by name to
 * a mapped statement. It provides key and SmdmTeamBusinessDayReportExample operations and a lookup
 * by example model. It also has one query taking two Date bounds and a type that returns a single
 * object.
 */
package com.melritra.hiveboot.dao.report;

import com.melritra.hiveboot.bean.report.SmdmTeamBusinessDayReport;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessDayReportExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTeamBusinessDayReportMapper extends BaseMapper{
    int countByExample(SmdmTeamBusinessDayReportExample example);

    int deleteByExample(SmdmTeamBusinessDayReportExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTeamBusinessDayReport record);

    int insertSelective(SmdmTeamBusinessDayReport record);

    List<SmdmTeamBusinessDayReport> selectByExample(SmdmTeamBusinessDayReportExample example);

    SmdmTeamBusinessDayReport selectByPrimaryKey(Integer id);

    /**
     * record and example are both needed and bound by name, so the statement can take new values
     * from one and the row filter from the other.
     */
    int updateByExampleSelective(@Param("record") SmdmTeamBusinessDayReport record,
            @Param("example") SmdmTeamBusinessDayReportExample example);

    int updateByExample(@Param("record") SmdmTeamBusinessDayReport record, @Param("example") SmdmTeamBusinessDayReportExample example);

    int updateByPrimaryKeySelective(SmdmTeamBusinessDayReport record);

    int updateByPrimaryKey(SmdmTeamBusinessDayReport record);

    List<SmdmTeamBusinessDayReport> selectByModel(SmdmTeamBusinessDayReport model);

    SmdmTeamBusinessDayReport selectCountByCountTime(@Param("firstDayOfMonth")Date firstDayOfMonth,@Param("lastDayOfMonth")Date lastDayOfMonth,@Param("type")Integer type);
}
