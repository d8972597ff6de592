/*
 * Declares MyBatis operations on interest rows attached to audience records. It adds lookup by a
 * filled-in model and a bulk insert.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoInterest;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoInterestExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAudienceBaseinfoInterestMapper extends BaseMapper {
    int countByExample(SmdmAudienceBaseinfoInterestExample example);

    int deleteByExample(SmdmAudienceBaseinfoInterestExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAudienceBaseinfoInterest record);

    int insertSelective(SmdmAudienceBaseinfoInterest record);

    List<SmdmAudienceBaseinfoInterest> selectByExample(SmdmAudienceBaseinfoInterestExample example);

    SmdmAudienceBaseinfoInterest selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAudienceBaseinfoInterest record, @Param("example") SmdmAudienceBaseinfoInterestExample example);

    int updateByExample(@Param("record") SmdmAudienceBaseinfoInterest record, @Param("example") SmdmAudienceBaseinfoInterestExample example);

    int updateByPrimaryKeySelective(SmdmAudienceBaseinfoInterest record);

    int updateByPrimaryKey(SmdmAudienceBaseinfoInterest record);

    /**
     * Takes the model as its only argument, so the mapped SQL reads its properties directly as
     * filters.
     */
    List<SmdmAudienceBaseinfoInterest> selectByModel(SmdmAudienceBaseinfoInterest interest);

    /**
     * The explicit name list matches the name MyBatis would give a lone List argument anyway, so
     * the SQL iterates it as list either way.
     */
    void batchInsert(@Param("list") List<SmdmAudienceBaseinfoInterest> preRegisterInterests);
}
