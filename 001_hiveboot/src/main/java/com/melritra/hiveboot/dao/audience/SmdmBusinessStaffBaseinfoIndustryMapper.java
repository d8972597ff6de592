/*
 * MyBatis mapper for industry rows attached to business staff base info. It offers the generated
 * CRUD, a batch insert that returns an int count, two lookups by parent id, and a grouped total
 * over a date range filtered by a team flag.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoIndustryExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusinessStaffBaseinfoIndustryMapper extends BaseMapper {
    int countByExample(SmdmBusinessStaffBaseinfoIndustryExample example);

    int deleteByExample(SmdmBusinessStaffBaseinfoIndustryExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusinessStaffBaseinfoIndustry record);

    int insertSelective(SmdmBusinessStaffBaseinfoIndustry record);

    List<SmdmBusinessStaffBaseinfoIndustry> selectByExample(SmdmBusinessStaffBaseinfoIndustryExample example);

    SmdmBusinessStaffBaseinfoIndustry selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusinessStaffBaseinfoIndustry record,
                                 @Param("example") SmdmBusinessStaffBaseinfoIndustryExample example);

    int updateByExample(@Param("record") SmdmBusinessStaffBaseinfoIndustry record,
                        @Param("example") SmdmBusinessStaffBaseinfoIndustryExample example);

    int updateByPrimaryKeySelective(SmdmBusinessStaffBaseinfoIndustry record);

    int updateByPrimaryKey(SmdmBusinessStaffBaseinfoIndustry record);

    /**
     * Returns the row count MyBatis reports for the batch statement.
     */
    int batchInsert(List<SmdmBusinessStaffBaseinfoIndustry> businessStaffBaseinfoIndustryList);

    /**
     * Takes a primitive int, so null cannot be passed here; listByBaseinfoId below takes an
     * Integer under the same bound name baseinfoId.
     */
    List<SmdmBusinessStaffBaseinfoIndustry> queryListByBaseinfoId(@Param("baseinfoId") int baseinfoId);

    /**
     * Besides the startDate and endDate range, teamAudienceFlag is a boxed Integer that callers
     * may pass as null; the XML decides how null is handled.
     */
    List<SmdmBusinessStaffBaseinfoIndustry> groupLableTotal(@Param("startDate") Date startTime,
                                                            @Param("endDate") Date endTime,
                                                            @Param("teamAudienceFlag") Integer teamAudienceFlag);

    List<SmdmBusinessStaffBaseinfoIndustry> listByBaseinfoId(@Param("baseinfoId") Integer businessStaffBaseinfoId);
}
