/*
 * Manages the link rows between audience base-info records and trade labels through the generated
 * mapper's example queries. Reads and deletes select rows by base-info id, while renames and
 * counts select by trade id. batchUpdateLable combines these steps: it loads each trade, checks
 * existing links through queryListByBaseinfoId, stamps new rows with supplementBasic, and inserts
 * them in one batch at the end.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.common.bean.BaseBean;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTradeExample;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dao.audience.SmdmAudienceBaseinfoIndustryMapper;
import com.melritra.hiveboot.dao.audience.SmdmAudienceBaseinfoTradeMapper;
import com.melritra.hiveboot.dao.label.SmdmIndustryMapper;
import com.melritra.hiveboot.dao.label.SmdmTradeMapper;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTradeService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmAudienceBaseinfoTradeServiceImpl implements SmdmAudienceBaseinfoTradeService {
    @Autowired
    private SmdmAudienceBaseinfoTradeMapper smdmAudienceBaseinfoTradeMapper;
    @Autowired
    private SmdmAudienceBaseinfoIndustryMapper smdmAudienceBaseinfoIndustryMapper;
    @Autowired
    private SmdmTradeMapper smdmTradeMapper;
    @Autowired
    private SmdmIndustryMapper smdmIndustryMapper;

    /**
     * Builds an example whose only criterion is base-info id equality, so every link row for that
     * base-info record is returned, whatever its trade.
     */
    @Override
    public List<SmdmAudienceBaseinfoTrade> queryListByBaseinfoId(int baseinfoId) {
        SmdmAudienceBaseinfoTradeExample example = new SmdmAudienceBaseinfoTradeExample();
        SmdmAudienceBaseinfoTradeExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(baseinfoId);
        return smdmAudienceBaseinfoTradeMapper.selectByExample(example);
    }

    @Override
    public void save(SmdmAudienceBaseinfoTrade smdmAudienceBaseinfoTrade) {
        smdmAudienceBaseinfoTradeMapper.insertSelective(smdmAudienceBaseinfoTrade);
    }

    /**
     * Passes the whole list to the mapper's batch insert in one call, with no check against links
     * already stored.
     */
    @Override
    public void saveBaseInfo(List<SmdmAudienceBaseinfoTrade> tradeLableList) {
        smdmAudienceBaseinfoTradeMapper.batchInsert(tradeLableList);
    }

    /**
     * The filter is the base-info id column, so all trade links of that base-info record are
     * removed.
     */
    @Override
    public void deleteByStaffBaseInfoId(Integer id) {
        SmdmAudienceBaseinfoTradeExample example = new SmdmAudienceBaseinfoTradeExample();
        SmdmAudienceBaseinfoTradeExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(id);
        smdmAudienceBaseinfoTradeMapper.deleteByExample(example);
    }

    /**
     * Links every base-info id in ids to every trade in lableIds, skipping pairs already stored.
     * For example, with ids [1, 2] and lableIds [5], if base-info 1 already has trade 5, only the
     * row for base-info 2 and trade 5 is built. Rows are collected and inserted together after
     * both loops.
     */
    @Override
    public void batchUpdateLable(Integer[] ids, Integer[] lableIds, UserSession session) {
        List<SmdmAudienceBaseinfoTrade> list = new ArrayList<>();
        SmdmAudienceBaseinfoTrade smdmAudienceBaseinfoTrade;
        for (Integer lableId : lableIds) {
            // The trade is loaded once per label so its id and name can be copied onto each new
            // link row.
            SmdmTrade smdmTrade = smdmTradeMapper.selectByPrimaryKey(lableId);
            for (Integer id : ids) {
                // Existing links for this base-info id are read from the database for each label
                // and id pair.
                List<SmdmAudienceBaseinfoTrade> smdmAudienceBaseinfoTrades = queryListByBaseinfoId(id);
                List<Integer> collect = smdmAudienceBaseinfoTrades.stream().map(SmdmAudienceBaseinfoTrade::getTradeId).collect(Collectors.toList());
                if (ArrayUtil.isNotEmpty(collect) && collect.contains(lableId)) continue;
                smdmAudienceBaseinfoTrade = new SmdmAudienceBaseinfoTrade();
                smdmAudienceBaseinfoTrade.setBaseinfoId(id);
                smdmAudienceBaseinfoTrade.setTradeId(smdmTrade.getId());
                // The trade name is copied onto the link row, and updateTradeNameByTradeId
                // rewrites this copy when a trade is renamed.
                smdmAudienceBaseinfoTrade.setTradeName(smdmTrade.getName());
                //补充基类信息
                supplementBasic(smdmAudienceBaseinfoTrade, session);
                list.add(smdmAudienceBaseinfoTrade);
            }
        }

        // The batch insert is skipped when every pair was already linked or either array was
        // empty.
        if (CollectionUtil.isNotEmpty(list)) {
            smdmAudienceBaseinfoTradeMapper.batchInsert(list);
        }
    }

    //通用补充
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

    /**
     * Sets only tradeName on the record, and the selective update writes just the non-null fields.
     * Every link row with this trade id gets the new name and keeps its other columns.
     */
    @Override
    public void updateTradeNameByTradeId(Integer tradeId, String name) {
        SmdmAudienceBaseinfoTrade trade = new SmdmAudienceBaseinfoTrade();
        trade.setTradeName(name);
        SmdmAudienceBaseinfoTradeExample example = new SmdmAudienceBaseinfoTradeExample();
        SmdmAudienceBaseinfoTradeExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andTradeIdEqualTo(tradeId);
        smdmAudienceBaseinfoTradeMapper.updateByExampleSelective(trade, example);
    }

    /**
     * Delegates to a custom mapper query keyed by trade id and an end time, and returns its count
     * unchanged.
     */
    @Override
    public Integer findCountByTradeIdAndCreateTime(Integer id, Date endTime) {
        Integer count = smdmAudienceBaseinfoTradeMapper.findCountByTradeIdAndCreateTime(id,endTime);
        return count;
    }
}
