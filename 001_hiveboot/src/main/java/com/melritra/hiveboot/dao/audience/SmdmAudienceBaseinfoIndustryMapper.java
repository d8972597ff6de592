/*
 * Declares MyBatis operations on industry rows attached to audience records. It adds a bulk insert
 * and a lookup of all rows for one audience record to the usual access.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoIndustryExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAudienceBaseinfoIndustryMapper extends BaseMapper {
    int countByExample(SmdmAudienceBaseinfoIndustryExample example);

    int deleteByExample(SmdmAudienceBaseinfoIndustryExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAudienceBaseinfoIndustry record);

    int insertSelective(SmdmAudienceBaseinfoIndustry record);

    List<SmdmAudienceBaseinfoIndustry> selectByExample(SmdmAudienceBaseinfoIndustryExample example);

    SmdmAudienceBaseinfoIndustry selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAudienceBaseinfoIndustry record, @Param("example") SmdmAudienceBaseinfoIndustryExample example);

    int updateByExample(@Param("record") SmdmAudienceBaseinfoIndustry record, @Param("example") SmdmAudienceBaseinfoIndustryExample example);

    int updateByPrimaryKeySelective(SmdmAudienceBaseinfoIndustry record);

    int updateByPrimaryKey(SmdmAudienceBaseinfoIndustry record);

    /**
     * The lone List argument is exposed to the SQL as list. The void return discards the inserted
     * row count.
     */
    void batchInsert(List<SmdmAudienceBaseinfoIndustry> industries);

    /**
     * The Java argument is named audienceId, but the SQL sees it only as baseinfoId, so renaming
     * the annotation means changing the mapped statement too.
     */
    List<SmdmAudienceBaseinfoIndustry> listByBaseinfoId(@Param("baseinfoId")Integer audienceId);
}
