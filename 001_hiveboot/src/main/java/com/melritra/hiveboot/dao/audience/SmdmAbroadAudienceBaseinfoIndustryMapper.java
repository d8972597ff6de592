/*
 * Declares MyBatis operations on industry rows attached to abroad audience records. It adds a bulk
 * insert to the usual criteria-based and id-based access.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoIndustryExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAbroadAudienceBaseinfoIndustryMapper extends BaseMapper{
    int countByExample(SmdmAbroadAudienceBaseinfoIndustryExample example);

    int deleteByExample(SmdmAbroadAudienceBaseinfoIndustryExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAbroadAudienceBaseinfoIndustry record);

    int insertSelective(SmdmAbroadAudienceBaseinfoIndustry record);

    List<SmdmAbroadAudienceBaseinfoIndustry> selectByExample(SmdmAbroadAudienceBaseinfoIndustryExample example);

    SmdmAbroadAudienceBaseinfoIndustry selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAbroadAudienceBaseinfoIndustry record, @Param("example") SmdmAbroadAudienceBaseinfoIndustryExample example);

    int updateByExample(@Param("record") SmdmAbroadAudienceBaseinfoIndustry record, @Param("example") SmdmAbroadAudienceBaseinfoIndustryExample example);

    int updateByPrimaryKeySelective(SmdmAbroadAudienceBaseinfoIndustry record);

    int updateByPrimaryKey(SmdmAbroadAudienceBaseinfoIndustry record);

    /**
     * With one unannotated List argument, MyBatis exposes it to the SQL as list and as collection.
     * The void return discards the inserted row count, so callers cannot check how many rows were
     * written.
     */
    void batchInsert(List<SmdmAbroadAudienceBaseinfoIndustry> audienceInfoIndustries);
}
