/*
 * Follows the same tag pattern for SmdmBusinessStaffBaseinfoTrade rows and adds further members.
 * These are a single-row saveOrUpdate, an ungrouped selectTradeTotal, a count from a trade id and
 * start date, and lookups by staff id list or by one staff and trade pair.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTrade;
import com.melritra.hiveboot.common.UserSession;

import java.util.Date;
import java.util.List;

/**
 * @Description: 行业人员标签的业务接口
 **/
public interface SmdmBusinessStaffBaseinfoTradeService {
    List<SmdmBusinessStaffBaseinfoTrade> queryListByBaseinfoId(int id);

    void saveBaseInfo(List<SmdmBusinessStaffBaseinfoTrade> checkTradeList);

    /**
     * Takes one row and returns void, so the result does not tell the caller whether a row was
     * inserted or updated.
     */
    void saveOrUpdate(SmdmBusinessStaffBaseinfoTrade baseInfoTrade);

    void deleteByStaffBaseInfoId(Integer id);

    void batchRemoveByTradeId(List<Integer> tradeIds);

    void updateTradeNameByTradeId(Integer tradeId, String tradeIndustryName);

    List<SmdmBusinessStaffBaseinfoTrade> queryListByTrades(List<Integer> tradeIds);

    List<SmdmBusinessStaffBaseinfoTrade> selectTradeTotal();

    List<SmdmBusinessStaffBaseinfoTrade> groupLableTotal(Date startTime, Date endTime, Integer tradeId);

    void batchUpdateLable(Integer[] ids, Integer[] lableIds,UserSession user);

    /**
     * Same name and parameter types as
     * SmdmBusinessBaseInfoService.findCountByTradeIdAndCreateTime, but declared on the staff
     * trade-tag service.
     */
    Integer findCountByTradeIdAndCreateTime(Integer tradeId, Date startDate);

    List<SmdmBusinessStaffBaseinfoTrade> findByStaffIdList(List<Integer> staffIdList);

    /**
     * Returns a single row for the staff and trade pair, not a list.
     */
    SmdmBusinessStaffBaseinfoTrade findByStaffIdAndTradeId(Integer staffId, Integer tradeId);
}
