/*
 * Spring service over the staff-to-trade link table, where each row ties a staff baseinfo id to a
 * trade id and a copy of the trade name. Lookups, deletes and renames build a criteria Example and
 * pass it to the link mapper; saveOrUpdate and batchUpdateLable check for an existing staff/trade
 * pair before inserting. The two count methods combine totals from the staff mapper with the link
 * mapper's grouped rows, then append "其他" (other) and "未知" (unknown) buckets. New rows in
 * batchUpdateLable take their name from the trade mapper and audit fields from the session.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollUtil;

import com.melritra.common.bean.BaseBean;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTradeExample;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dao.audience.SmdmBusinessStaffBaseinfoMapper;
import com.melritra.hiveboot.dao.audience.SmdmBusinessStaffBaseinfoTradeMapper;
import com.melritra.hiveboot.dao.label.SmdmTradeMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTradeService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @className SmdmBusinessStaffBaseinfoTradeServiceImpl
 * @description 观众行业标签关系表
 */
@Service
public class SmdmBusinessStaffBaseinfoTradeServiceImpl implements SmdmBusinessStaffBaseinfoTradeService {

    /**
     * Link-table mapper; all reads and writes of link rows go through it, and it also supplies the
     * trade counts.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoTradeMapper businessStaffBaseinfoTradeMapper;

    /**
     * Supplies staff totals for selectTradeTotal and groupLableTotal.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoMapper smdmBusinessStaffBaseinfoMapper;

    /**
     * Source of the trade id and name copied into rows built by batchUpdateLable.
     */
    @Autowired
    private SmdmTradeMapper smdmTradeMapper;

    @Override
    public List<SmdmBusinessStaffBaseinfoTrade> queryListByBaseinfoId(int baseinfoId) {
        // Returns every trade link for one staff id; batchUpdateLable calls it per staff to find
        // trades already attached.
        SmdmBusinessStaffBaseinfoTradeExample example = new SmdmBusinessStaffBaseinfoTradeExample();
        SmdmBusinessStaffBaseinfoTradeExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andBaseinfoIdEqualTo(baseinfoId);
        return businessStaffBaseinfoTradeMapper.selectByExample(example);
    }

    @Override
    public void saveBaseInfo(List<SmdmBusinessStaffBaseinfoTrade> tradeLableList) {
        // Inserts the rows unchanged, with no duplicate check and no audit stamping here.
        businessStaffBaseinfoTradeMapper.batchInsert(tradeLableList);
    }

    @Override
    public void saveOrUpdate(SmdmBusinessStaffBaseinfoTrade smdmBusinessStaffBaseinfoTrade) {
        // Despite the name this only inserts: the row goes in when no row with the same staff id
        // and trade id exists, and an existing row is left as it is.
        SmdmBusinessStaffBaseinfoTradeExample example = new SmdmBusinessStaffBaseinfoTradeExample();
        example.or().andBaseinfoIdEqualTo(smdmBusinessStaffBaseinfoTrade.getBaseinfoId())
                .andTradeIdEqualTo(smdmBusinessStaffBaseinfoTrade.getTradeId());
        List<SmdmBusinessStaffBaseinfoTrade> list = businessStaffBaseinfoTradeMapper.selectByExample(example);
        // Both ids come from the argument, so a null staff id or trade id reaches the criteria as
        // given.
        if (ArrayUtil.isEmpty(list)) {
            businessStaffBaseinfoTradeMapper.insertSelective(smdmBusinessStaffBaseinfoTrade);
        }
    }

    @Override
    public void deleteByStaffBaseInfoId(Integer id) {
        SmdmBusinessStaffBaseinfoTradeExample example = new SmdmBusinessStaffBaseinfoTradeExample();
        SmdmBusinessStaffBaseinfoTradeExample.Criteria createCriteria = example.createCriteria();
        // Removes all trade links of one staff record.
        createCriteria.andBaseinfoIdEqualTo(id);
        businessStaffBaseinfoTradeMapper.deleteByExample(example);
    }

    @Override
    public void updateTradeNameByTradeId(Integer tradeId, String tradeIdName) {
        // Only tradeName is set, so the selective update writes that column alone.
        SmdmBusinessStaffBaseinfoTrade trade = new SmdmBusinessStaffBaseinfoTrade();
        trade.setTradeName(tradeIdName);
        SmdmBusinessStaffBaseinfoTradeExample exampleTrade = new SmdmBusinessStaffBaseinfoTradeExample();
        SmdmBusinessStaffBaseinfoTradeExample.Criteria criteriaTrade = exampleTrade.createCriteria();
        // Unlike the topic rename, there is no not-equal filter, so every row with this trade id
        // is rewritten even when its name already matches.
        criteriaTrade.andTradeIdEqualTo(tradeId);
        businessStaffBaseinfoTradeMapper.updateByExampleSelective(trade, exampleTrade);
    }

    @Override
    public void batchRemoveByTradeId(List<Integer> tradeId) {
        SmdmBusinessStaffBaseinfoTradeExample example = new SmdmBusinessStaffBaseinfoTradeExample();
        SmdmBusinessStaffBaseinfoTradeExample.Criteria criteria = example.createCriteria();
        // Deletes link rows for any of the listed trade ids, across all staff.
        criteria.andTradeIdIn(tradeId);
        businessStaffBaseinfoTradeMapper.deleteByExample(example);
    }

    @Override
    public List<SmdmBusinessStaffBaseinfoTrade> queryListByTrades(List<Integer> iList) {
        SmdmBusinessStaffBaseinfoTradeExample example = new SmdmBusinessStaffBaseinfoTradeExample();
        SmdmBusinessStaffBaseinfoTradeExample.Criteria criteria = example.createCriteria();
        // Fetches link rows whose trade id is in the list.
        criteria.andTradeIdIn(iList);
        return businessStaffBaseinfoTradeMapper.selectByExample(example);
    }

    @Override
    public List<SmdmBusinessStaffBaseinfoTrade> selectTradeTotal() {
        // total is the link mapper's trade count and totals the overall staff count; the section
        // list gives per-trade rows.
        Integer total = businessStaffBaseinfoTradeMapper.selectTradeTotal();
        Integer totals = smdmBusinessStaffBaseinfoMapper.selectTotal();
        List<SmdmBusinessStaffBaseinfoTrade> tradeTotal = businessStaffBaseinfoTradeMapper.selectSectionTradeTotal();
        // Each row's total is unboxed while summing, so a row with a null total throws
        // NullPointerException.
        int sectionTotal = tradeTotal.stream().mapToInt(SmdmBusinessStaffBaseinfoTrade::getTotal).sum();
        SmdmBusinessStaffBaseinfoTrade trade = new SmdmBusinessStaffBaseinfoTrade();
        // Example: total 80 with section rows summing to 60 gives "其他" 20, and totals 100 gives
        // "未知" 100 - 80 = 20; both rows are appended after the section rows.
        trade.setTotal(total - sectionTotal);
        trade.setTradeName("其他");
        tradeTotal.add(trade);
        SmdmBusinessStaffBaseinfoTrade trade1 = new SmdmBusinessStaffBaseinfoTrade();
        trade1.setTotal(totals - total);
        trade1.setTradeName("未知");
        tradeTotal.add(trade1);
        return tradeTotal;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfoTrade> groupLableTotal(Date startDate, Date endDate, Integer teamAudienceFlag) {
        // Same scheme as selectTradeTotal but limited to the date range and team flag: 50 staff
        // and 35 with a trade give "未知" 15.
        Integer totals = smdmBusinessStaffBaseinfoMapper.listStaffInfoTotal(startDate, endDate, teamAudienceFlag);
        Integer total = smdmBusinessStaffBaseinfoMapper.listStaffInfoHasTradeTotal(startDate, endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfoTrade> groupTotal = businessStaffBaseinfoTradeMapper.groupLableTotal(startDate, endDate, teamAudienceFlag);
        SmdmBusinessStaffBaseinfoTrade info = new SmdmBusinessStaffBaseinfoTrade();
        // Unboxing both counts here means a null from either staff-mapper call throws.
        info.setTotal(totals - total);
        info.setTradeName("未知");
        groupTotal.add(info);
        return groupTotal;
    }

    /**
     * Example: ids [3,4], lableIds [9], staff 3 already linked to trade 9, so one row (4,9) is
     * built and inserted.
     */
    @Override
    public void batchUpdateLable(Integer[] ids, Integer[] lableIds, UserSession session) {
        List<SmdmBusinessStaffBaseinfoTrade> list = new ArrayList<>();
        SmdmBusinessStaffBaseinfoTrade smdmBusinessStaffBaseinfoTrade = null;
        for (Integer labelId : lableIds) {
            // Fetched once per label; if it comes back null, getId throws when the first unlinked
            // staff is reached.
            SmdmTrade smdmTrade =  smdmTradeMapper.selectByPrimaryKey(labelId);
            for (Integer id : ids) {
                // Existing links are read from the database for each label-staff pair; rows built
                // earlier in this call are not yet inserted, so they are not part of this check.
                List<SmdmBusinessStaffBaseinfoTrade> businessStaffBaseinfoTrades = queryListByBaseinfoId(id);
                List<Integer> collect = businessStaffBaseinfoTrades.stream().map(SmdmBusinessStaffBaseinfoTrade::getTradeId).collect(Collectors.toList());
                // Proceeds when the staff has no trade links or none with this label id.
                if (!(CollUtil.isNotEmpty(collect) && collect.contains(labelId))) {
                    smdmBusinessStaffBaseinfoTrade = new SmdmBusinessStaffBaseinfoTrade();
                    smdmBusinessStaffBaseinfoTrade.setBaseinfoId(id);
                    smdmBusinessStaffBaseinfoTrade.setTradeId(smdmTrade.getId());
                    smdmBusinessStaffBaseinfoTrade.setTradeName(smdmTrade.getName());
                    supplementBasic(smdmBusinessStaffBaseinfoTrade,session);
                    list.add(smdmBusinessStaffBaseinfoTrade);
                }
            }
        }
        // Avoids calling the batch insert with an empty list when every pair was already linked.
        if(CollUtil.isNotEmpty(list)){
            businessStaffBaseinfoTradeMapper.batchInsert(list);
        }
    }

    @Override
    public Integer findCountByTradeIdAndCreateTime(Integer tradeId, Date endTime) {
        // Delegates straight to the mapper with the trade id and cut-off time and returns its
        // count unchanged.
        Integer count = businessStaffBaseinfoTradeMapper.findCountByTradeIdAndCreateTime(
                tradeId,endTime);
        return count;
    }

    @Override
    public List<SmdmBusinessStaffBaseinfoTrade> findByStaffIdList(List<Integer> staffId) {
        SmdmBusinessStaffBaseinfoTradeExample example = new SmdmBusinessStaffBaseinfoTradeExample();
        // Fetches trade links for any staff id in the list.
        example.createCriteria().andBaseinfoIdIn(staffId);
        return businessStaffBaseinfoTradeMapper.selectByExample(example);
    }

    @Override
    public SmdmBusinessStaffBaseinfoTrade findByStaffIdAndTradeId(Integer staffId, Integer tradeId) {
        SmdmBusinessStaffBaseinfoTradeExample example = new SmdmBusinessStaffBaseinfoTradeExample();
        example.createCriteria().andBaseinfoIdEqualTo(staffId).andTradeIdEqualTo(tradeId);
        List<SmdmBusinessStaffBaseinfoTrade> businessStaffBaseinfoTradeList = businessStaffBaseinfoTradeMapper.selectByExample(example);

        // No matching pair returns null rather than an empty result; when several rows match, the
        // first row the mapper returns is used.
        if (CollectionUtils.isEmpty(businessStaffBaseinfoTradeList)) {
            return null;
        }
        return businessStaffBaseinfoTradeList.get(0);
    }

    /**
     * Audit string is userId-name, e.g. "7-admin", written to both creator and updater; the two
     * timestamps come from separate new Date() calls.
     */
    private void supplementBasic(BaseBean bean, UserSession session) {
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append("-");
        sb.append(session.getName());
        String str = sb.toString();
        bean.setCreateBy(str);
        bean.setLastUpdateBy(str);
        bean.setCreateTime(new Date());
        bean.setLastUpdateTime(new Date());
    }

}
