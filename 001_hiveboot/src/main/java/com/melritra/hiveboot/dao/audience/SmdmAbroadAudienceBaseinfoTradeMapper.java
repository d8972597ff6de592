/*
 * Declares MyBatis operations on trade rows attached to abroad audience records. It adds a bulk
 * insert to the usual criteria-based and id-based access.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTradeExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAbroadAudienceBaseinfoTradeMapper extends BaseMapper {
    int countByExample(SmdmAbroadAudienceBaseinfoTradeExample example);

    int deleteByExample(SmdmAbroadAudienceBaseinfoTradeExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAbroadAudienceBaseinfoTrade record);

    int insertSelective(SmdmAbroadAudienceBaseinfoTrade record);

    List<SmdmAbroadAudienceBaseinfoTrade> selectByExample(SmdmAbroadAudienceBaseinfoTradeExample example);

    /**
     * Returns null when no row has this id.
     */
    SmdmAbroadAudienceBaseinfoTrade selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAbroadAudienceBaseinfoTrade record, @Param("example") SmdmAbroadAudienceBaseinfoTradeExample example);

    int updateByExample(@Param("record") SmdmAbroadAudienceBaseinfoTrade record, @Param("example") SmdmAbroadAudienceBaseinfoTradeExample example);

    int updateByPrimaryKeySelective(SmdmAbroadAudienceBaseinfoTrade record);

    int updateByPrimaryKey(SmdmAbroadAudienceBaseinfoTrade record);

    /**
     * A single unannotated List is exposed to the SQL as list. Because the return is void, the
     * number of rows inserted is discarded.
     */
    void batchInsert(List<SmdmAbroadAudienceBaseinfoTrade> trades);
}
