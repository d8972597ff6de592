/*
 * Declares the MyBatis mapper for potential-audience records added through a Wx channel. Besides
 * Example-driven CRUD and query-by-model, it serves a paged view returned as VO objects, lookups
 * by task and base-info or by mobile, and a bulk follow-up assignment over a list of ids.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmPotentialAddWxAudience;
import com.melritra.hiveboot.bean.audience.SmdmPotentialAddWxAudienceExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.audience.PotentialAddWxAudienceVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmPotentialAddWxAudienceMapper extends BaseMapper {
    int countByExample(SmdmPotentialAddWxAudienceExample example);

    int deleteByExample(SmdmPotentialAddWxAudienceExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmPotentialAddWxAudience record);

    int insertSelective(SmdmPotentialAddWxAudience record);

    List<SmdmPotentialAddWxAudience> selectByExample(SmdmPotentialAddWxAudienceExample example);

    SmdmPotentialAddWxAudience selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmPotentialAddWxAudience record, @Param("example") SmdmPotentialAddWxAudienceExample example);

    int updateByExample(@Param("record") SmdmPotentialAddWxAudience record, @Param("example") SmdmPotentialAddWxAudienceExample example);

    int updateByPrimaryKeySelective(SmdmPotentialAddWxAudience record);

    int updateByPrimaryKey(SmdmPotentialAddWxAudience record);

    List<SmdmPotentialAddWxAudience> selectByModel(SmdmPotentialAddWxAudience smdmPotentialAddWxAudience);

    /**
     * Results map into PotentialAddWxAudienceVO rather than the entity, so the statement needs its
     * own result mapping for the VO's fields.
     */
    List<PotentialAddWxAudienceVO> findPage(SmdmPotentialAddWxAudience smdmPotentialAddWxAudience);

    /**
     * Returns a list, so several rows for one task and base-info pair all come back.
     */
    List<SmdmPotentialAddWxAudience> findByTaskIdAndBaseinfoId(@Param("taskId") Integer taskId, @Param("baseinfoId") Integer baseinfoId);

    List<SmdmPotentialAddWxAudience> findByMobile(String mobile);

    void updateFollowUpIdByIds(@Param("idList") List<Integer> idsList, @Param("followUpId") Integer followUpId, @Param("followUpTime") Date followUpTime);
}
