/*
 * Declares MyBatis operations on attendance log rows of abroad audience records. It adds a bulk
 * insert to the usual criteria-based and id-based access.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoSpectacleLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAbroadAudienceBaseinfoSpectacleLogMapper extends BaseMapper{
    int countByExample(SmdmAbroadAudienceBaseinfoSpectacleLogExample example);

    int deleteByExample(SmdmAbroadAudienceBaseinfoSpectacleLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAbroadAudienceBaseinfoSpectacleLog record);

    int insertSelective(SmdmAbroadAudienceBaseinfoSpectacleLog record);

    List<SmdmAbroadAudienceBaseinfoSpectacleLog> selectByExample(SmdmAbroadAudienceBaseinfoSpectacleLogExample example);

    /**
     * Returns null when no row has this id.
     */
    SmdmAbroadAudienceBaseinfoSpectacleLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAbroadAudienceBaseinfoSpectacleLog record, @Param("example") SmdmAbroadAudienceBaseinfoSpectacleLogExample example);

    int updateByExample(@Param("record") SmdmAbroadAudienceBaseinfoSpectacleLog record, @Param("example") SmdmAbroadAudienceBaseinfoSpectacleLogExample example);

    /**
     * Insert and update methods return the affected row count that MyBatis reports.
     */
    int updateByPrimaryKeySelective(SmdmAbroadAudienceBaseinfoSpectacleLog record);

    int updateByPrimaryKey(SmdmAbroadAudienceBaseinfoSpectacleLog record);

    /**
     * The lone List argument is exposed to the SQL as list. The void return drops the row count,
     * so a partial or empty insert is not visible to the caller here.
     */
    void batchInsert(List<SmdmAbroadAudienceBaseinfoSpectacleLog> logs);
}
