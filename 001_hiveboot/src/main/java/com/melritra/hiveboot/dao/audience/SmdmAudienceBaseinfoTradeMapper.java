/*
 * MyBatis mapper for trade rows linked to audience base info. It offers generated CRUD by criteria
 * and by key, a batch insert, a list by parent id, and a count of rows for one trade id bounded by
 * a date.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTradeExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAudienceBaseinfoTradeMapper extends BaseMapper {
    int countByExample(SmdmAudienceBaseinfoTradeExample example);

    int deleteByExample(SmdmAudienceBaseinfoTradeExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAudienceBaseinfoTrade record);

    int insertSelective(SmdmAudienceBaseinfoTrade record);

    List<SmdmAudienceBaseinfoTrade> selectByExample(SmdmAudienceBaseinfoTradeExample example);

    SmdmAudienceBaseinfoTrade selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAudienceBaseinfoTrade record,
                                 @Param("example") SmdmAudienceBaseinfoTradeExample example);

    int updateByExample(@Param("record") SmdmAudienceBaseinfoTrade record,
                        @Param("example") SmdmAudienceBaseinfoTradeExample example);

    int updateByPrimaryKeySelective(SmdmAudienceBaseinfoTrade record);

    int updateByPrimaryKey(SmdmAudienceBaseinfoTrade record);
    /**
     * Void return, so callers cannot see how many rows the batch wrote.
     */
    void batchInsert(List<SmdmAudienceBaseinfoTrade> SmdmAudienceBaseinfoTrades);

    /**
     * The parent id is bound as baseinfoId, and a miss yields an empty list.
     */
    List<SmdmAudienceBaseinfoTrade> listByBaseinfoId(@Param("baseinfoId") Integer audienceBaseinfoId);

    /**
     * The createTime argument is bound as endTime, so the XML compares against endTime.
     * SmdmBusinessBaseInfoMapper binds its method of the same name the same way.
     */
    Integer findCountByTradeIdAndCreateTime(@Param("tradeId") Integer tradeId, @Param("endTime") Date createTime);
}
