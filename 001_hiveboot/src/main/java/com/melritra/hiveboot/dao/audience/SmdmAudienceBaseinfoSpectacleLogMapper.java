/*
 * Declares the MyBatis mapper for spectacle log rows tied to audience base info. It covers the
 * generated CRUD calls by criteria object and by primary key, a list batch insert, and one count
 * query, with the SQL kept in the matching mapper XML under these method names. A single criteria
 * object built by the caller can drive countByExample, selectByExample and the ByExample updates
 * and deletes, so the same filter applies to all of them.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoSpectacleLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAudienceBaseinfoSpectacleLogMapper extends BaseMapper {
    int countByExample(SmdmAudienceBaseinfoSpectacleLogExample example);

    int deleteByExample(SmdmAudienceBaseinfoSpectacleLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAudienceBaseinfoSpectacleLog record);

    int insertSelective(SmdmAudienceBaseinfoSpectacleLog record);

    List<SmdmAudienceBaseinfoSpectacleLog> selectByExample(SmdmAudienceBaseinfoSpectacleLogExample example);

    SmdmAudienceBaseinfoSpectacleLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAudienceBaseinfoSpectacleLog record,
                                 @Param("example") SmdmAudienceBaseinfoSpectacleLogExample example);

    int updateByExample(@Param("record") SmdmAudienceBaseinfoSpectacleLog record,
                        @Param("example") SmdmAudienceBaseinfoSpectacleLogExample example);

    int updateByPrimaryKeySelective(SmdmAudienceBaseinfoSpectacleLog record);

    int updateByPrimaryKey(SmdmAudienceBaseinfoSpectacleLog record);
    /**
     * Returns void, so callers get no row count back for the batch. The list is the only
     * unannotated argument, which MyBatis exposes to the XML as list.
     */
    void batchInsert(List<SmdmAudienceBaseinfoSpectacleLog> SmdmAudienceBaseinfoSpectacleLogs);

    /**
     * The number argument is bound under the name exhibition, not number, and the id list under
     * ids, so the XML must use those two names.
     */
    Integer findCountByNumberAndAudienceBaseInfoId(@Param("exhibition") Integer number, @Param("ids") List<Integer> ids);
}
