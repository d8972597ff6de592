/*
 * Stores trade records and keeps the trade name that is copied into three related services in step
 * with them. update pushes the new name into business base info, staff base info and audience base
 * info, then updates the trade row, and all four writes share one transaction. batchRemove refuses
 * to delete trades that business base info still references; otherwise it clears the staff links
 * and then deletes the trades. Lookups by id, name or id list use selectByExample criteria, and
 * paging uses the trade itself as the query filter inside a PageParam.
 */
package com.melritra.hiveboot.service.impl.label;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.bean.label.SmdmTradeExample;
import com.melritra.hiveboot.dao.label.SmdmTradeMapper;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTradeService;
import com.melritra.hiveboot.service.label.SmdmTradeService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * @Description : 行业
 */
@Service
public class SmdmTradeServiceImpl implements SmdmTradeService {

   @Autowired
   private SmdmTradeMapper tradeMapper;

    @Autowired
    private SmdmBusinessBaseInfoService businessBaseInfoService;

    @Autowired
    private SmdmBusinessStaffBaseinfoTradeService staffBaseinfoTradeService;

    @Autowired
    private SmdmAudienceBaseinfoTradeService smdmAudienceBaseinfoTradeService;



    @Override
    public SmdmTrade queryObject(Integer id) {
        return tradeMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmTrade trade) {
        // Returns true only when the mapper reports at least one inserted row.
        return tradeMapper.insertSelective(trade)>0?Boolean.TRUE:Boolean.FALSE;
    }

    /**
     * Any exception from the three name updates or the row update rolls all of them back. A
     * zero-row update raises no exception, so an unknown id still commits the name changes.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public boolean update(SmdmTrade trade) {
        businessBaseInfoService.updateTradeNameByTradeId(trade.getId(), trade.getName());
        staffBaseinfoTradeService.updateTradeNameByTradeId(trade.getId(), trade.getName());
        smdmAudienceBaseinfoTradeService.updateTradeNameByTradeId(trade.getId(), trade.getName());
        // Returns false when no trade row matched the id, even though the copied names were
        // already updated above.
        return tradeMapper.updateByPrimaryKeySelective(trade)> 0?Boolean.TRUE:Boolean.FALSE;
    }

    @Override
    public void deleteById(Integer id) {
        tradeMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmTrade> selectPageByPageParam(SmdmTrade trade) {
        // The trade carries both the filter fields and the page number and size. The total is read
        // from pageParam only after the mapper query has run.
        PageParam<SmdmTrade> pageParam = new PageParam<>(trade, trade.getPageNum(), trade.getPageSize());
        List<SmdmTrade> list = tradeMapper.selectPageByPageParam(pageParam);
        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmTrade> queryList() {
        SmdmTradeExample example = new SmdmTradeExample();
        // Raw SQL fragment that sorts the full list so the most recently updated trades come
        // first.
        example.setOrderByClause(" last_update_time desc ");
        return tradeMapper.selectByExample(example);
    }


    @Override
    public boolean batchRemove(Integer[] id) {
        // A null array throws NullPointerException here, before any query runs.
        List<Integer> ids = Arrays.asList(id);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.findBaseInfoByTradeId(ids);
        // The whole batch is refused if even one id is still referenced, so nothing is deleted.
        // For example, for ids [1, 2] where only 2 is in use, the method returns false and trade 1
        // remains.
        if(!CollectionUtils.isEmpty(list)){
            return false;
        }
        // Staff-to-trade links are removed before the trade rows themselves are deleted.
        staffBaseinfoTradeService.batchRemoveByTradeId(ids);
        SmdmTradeExample example = new SmdmTradeExample();
        SmdmTradeExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(Arrays.asList(id));
        tradeMapper.deleteByExample(example);
        return true;
    }


    @Override
    public List<SmdmTrade> queryListByName(String name) {
        // A null or empty name returns a new mutable empty list without querying.
        if (StrUtil.isEmpty(name)) {
            return CollUtil.newArrayList();
        }
        SmdmTradeExample example = new SmdmTradeExample();
        SmdmTradeExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        return tradeMapper.selectByExample(example);
    }


    @Override
    public List<SmdmDataSource> findInfoByName(String name, Integer id) {
        return tradeMapper.findInfoByName(name, id);
    }

    @Override
    public List<SmdmTrade> queryListByNames(List<String> tradeList) {
        // 查询行业数据
        SmdmTradeExample example = new SmdmTradeExample();

        SmdmTradeExample.Criteria criteria = example.createCriteria();

        // Matches any trade whose name appears in tradeList.
        criteria.andNameIn(tradeList);
        return tradeMapper.selectByExample(example);
    }

    @Override
    public SmdmTrade findById(Integer id) {
        SmdmTradeExample example = new SmdmTradeExample();
        SmdmTradeExample.Criteria criteria = example.createCriteria();
        criteria.andIdEqualTo(id);
        List<SmdmTrade> smdmTrades = tradeMapper.selectByExample(example);
        // Throws IndexOutOfBoundsException when no trade has this id, whereas queryObject goes
        // through selectByPrimaryKey.
        return smdmTrades.get(0);
    }

    @Override
    public List<SmdmTrade> findAll() {
        List<SmdmTrade> trades = tradeMapper.findAll();
        return trades;
    }

    @Override
    public SmdmTrade findByName(String tradeName) {
        SmdmTradeExample example = new SmdmTradeExample();

        SmdmTradeExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(tradeName);
        List<SmdmTrade> tradeList = tradeMapper.selectByExample(example);

        // Returns null when no trade has the name. When several trades share it, the first row the
        // query returns is used.
        if (CollUtil.isEmpty(tradeList)) {
            return null;
        }
        return tradeList.get(0);
    }

    @Override
    public List<SmdmTrade> findByIds(List<Integer> ids) {
        // A null or empty id list returns an immutable empty list and skips the query.
        if (CollectionUtils.isEmpty(ids)) {
            return Collections.emptyList();
        }
        SmdmTradeExample example = new SmdmTradeExample();
        SmdmTradeExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(ids);
        return tradeMapper.selectByExample(example);
    }


}
