/*
 * Declares the MyBatis mapper for trade rows linked to staff base-info. Beside Example-driven CRUD
 * and a list insert, it offers an overall total, a per-section total and a per-label grouping over
 * a date window and team flag. It also has a per-base-info lookup and a count bounded by a trade
 * id and an end time.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTradeExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusinessStaffBaseinfoTradeMapper extends BaseMapper {
    int countByExample(SmdmBusinessStaffBaseinfoTradeExample example);

    int deleteByExample(SmdmBusinessStaffBaseinfoTradeExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusinessStaffBaseinfoTrade record);

    int insertSelective(SmdmBusinessStaffBaseinfoTrade record);

    List<SmdmBusinessStaffBaseinfoTrade> selectByExample(SmdmBusinessStaffBaseinfoTradeExample example);

    SmdmBusinessStaffBaseinfoTrade selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusinessStaffBaseinfoTrade record, @Param("example") SmdmBusinessStaffBaseinfoTradeExample example);

    int updateByExample(@Param("record") SmdmBusinessStaffBaseinfoTrade record, @Param("example") SmdmBusinessStaffBaseinfoTradeExample example);

    int updateByPrimaryKeySelective(SmdmBusinessStaffBaseinfoTrade record);

    int updateByPrimaryKey(SmdmBusinessStaffBaseinfoTrade record);

    /**
     * Unannotated list parameter, so the SQL iterates it as "list"; the void return discards how
     * many rows went in.
     */
    void batchInsert(List<SmdmBusinessStaffBaseinfoTrade> smdmBusinessStaffBaseinfoTrades);

    /**
     * Takes no arguments and returns a boxed Integer, which is null if the select yields no row.
     */
    Integer selectTradeTotal();

    /**
     * A parameterless grouping whose per-section values come back in trade objects, so the result
     * mapping decides which fields carry the section and total.
     */
    List<SmdmBusinessStaffBaseinfoTrade> selectSectionTradeTotal();

    List<SmdmBusinessStaffBaseinfoTrade> groupLableTotal(@Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("teamAudienceFlag") Integer teamAudienceFlag);

    List<SmdmBusinessStaffBaseinfoTrade> listByBaseinfoId(@Param("baseinfoId") Integer baseinfoId);

    /**
     * Only an end time is passed, so the lower bound of the window, if any, lives in the SQL; the
     * tradeId and endTime names must match the mapping.
     */
    Integer findCountByTradeIdAndCreateTime(@Param("tradeId") Integer tradeId, @Param("endTime") Date endTime);
}
