/*
 * Maintains English trade labels through SmdmTradeEnMapper: lookup, insert, update, delete, paged
 * and full listing, and name searches. Batch removal first deletes the abroad-audience rows linked
 * to the trade ids through the linked service, then deletes the labels themselves. Update writes
 * only the label table and reports whether any row changed.
 */
package com.melritra.hiveboot.service.impl.label;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.label.SmdmTradeEn;
import com.melritra.hiveboot.bean.label.SmdmTradeEnExample;
import com.melritra.hiveboot.dao.label.SmdmTradeEnMapper;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.label.SmdmTradeEnService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 组织标签行业（英文）接口实现类
 */
@Service
public class SmdmTradeEnServiceImpl implements SmdmTradeEnService {

    /**
     * Every label-table query in this class goes through this mapper.
     */
    @Autowired
    private SmdmTradeEnMapper tradeMapper;
    /**
     * Used only by batchRemove, to delete the linked abroad-audience rows first.
     */
    @Autowired
    private SmdmAbroadAudienceBaseinfoTradeService abroadAudienceBaseinfoTradeService;

    @Override
    public SmdmTradeEn queryObject(Integer id) {
        return tradeMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmTradeEn trade) {
        // True when at least one row was inserted; insertSelective skips columns whose fields are
        // null.
        return tradeMapper.insertSelective(trade) > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    @Transactional
    public boolean update(SmdmTradeEn trade) {
        // True when any row changed, so an id that matches no row gives false.
        return tradeMapper.updateByPrimaryKeySelective(trade) > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public void deleteById(Integer id) {
        tradeMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmTradeEn> selectPageByPageParam(SmdmTradeEn trade) {
        // Filter fields and page settings come from the same bean. The returned number, size and
        // total are read from pageParam after the query.
        PageParam<SmdmTradeEn> pageParam = new PageParam<>(trade,trade.getPageNum(), trade.getPageSize());
        List<SmdmTradeEn> list = tradeMapper.selectPageByPageParam(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmTradeEn> queryList() {
        SmdmTradeEnExample example = new SmdmTradeEnExample();
        // Puts the most recently updated trades first.
        example.setOrderByClause(" last_update_time desc ");
        return tradeMapper.selectByExample(example);
    }

    /**
     * Linked rows go first, then the labels with the same ids. A null array fails in Arrays.asList
     * before any delete. Returns true whenever no exception is thrown, even if no row matched.
     */
    @Override
    public boolean batchRemove(Integer[] id) {
        // 删除行业ID关联的数据
        List<Integer> ids = Arrays.asList(id);
        abroadAudienceBaseinfoTradeService.batchRemoveByTradeId(ids);
        // 删除此行业ID的标签
        SmdmTradeEnExample example = new SmdmTradeEnExample();
        SmdmTradeEnExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(Arrays.asList(id));
        tradeMapper.deleteByExample(example);
        return true;
    }

    @Override
    public List<SmdmTradeEn> queryListByName(String name) {
        SmdmTradeEnExample example = new SmdmTradeEnExample();
        SmdmTradeEnExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        return tradeMapper.selectByExample(example);
    }

    /**
     * Checks for a duplicate name. With name "Retail" and id 9 it returns every "Retail" row
     * except row 9. A null id excludes nothing, which suits a record not yet saved.
     */
    @Override
    public List<SmdmTradeEn> findInfoByName(String name, Integer id) {
        SmdmTradeEnExample example = new SmdmTradeEnExample();
        SmdmTradeEnExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        if(id != null){
            criteria.andIdNotEqualTo(id);
        }
        return tradeMapper.selectByExample(example);
    }

    @Override
    public List<SmdmTradeEn> queryListByNames(List<String> tradeList) {
        SmdmTradeEnExample example = new SmdmTradeEnExample();
        SmdmTradeEnExample.Criteria criteria = example.createCriteria();
        // Matches rows whose name equals any entry in tradeList.
        criteria.andNameIn(tradeList);
        return tradeMapper.selectByExample(example);
    }
}
