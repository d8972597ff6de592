/*
 * Stores a pre-registration target per month, keyed by a year-month string. findTargetNumByDate
 * turns a date into that key and returns the target number, or 0 when the month has none. findPage
 * pages the list through PageHelper, and the other methods are thin wrappers over the mapper.
 */
package com.melritra.hiveboot.service.impl.contact;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.contact.SmdmPreregistMonthTarget;
import com.melritra.hiveboot.bean.contact.SmdmPreregistMonthTargetExample;
import com.melritra.hiveboot.dao.contact.SmdmPreregistMonthTargetMapper;
import com.melritra.hiveboot.service.contact.SmdmPreregistMonthTargetService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmPreregistMonthTargetServiceImpl implements SmdmPreregistMonthTargetService {
    @Autowired
    private SmdmPreregistMonthTargetMapper preregistMonthTargetMapper;

    @Override
    public int findTargetNumByDate(DateTime beginOfDay) {
        // The key is a four-digit year, a hyphen and a two-digit month, so every day of one month
        // maps to the same row.
        String month = DateUtil.format(beginOfDay,"yyyy-MM");
        SmdmPreregistMonthTargetExample example = new SmdmPreregistMonthTargetExample();
        example.createCriteria().andMonthEqualTo(month);
        List<SmdmPreregistMonthTarget> list = preregistMonthTargetMapper.selectByExample(example);
        // A missing month gives 0 rather than null. If a month has several rows, only the first
        // one is used.
        if(CollectionUtil.isNotEmpty(list)){
            return list.get(0).getTargetNum();
        }
        return 0;
    }

    @Override
    public PageInfo findPage(SmdmPreregistMonthTarget params) {
        // PageHelper.startPage applies to the next query on the current thread, so it must come
        // right before mapper.findPage with nothing in between.
        PageHelper.startPage(params.getPageNum(), params.getPageSize());
        List<SmdmPreregistMonthTarget> list = preregistMonthTargetMapper.findPage(params);
        return new PageInfo(list);
    }

    @Override
    public int add(SmdmPreregistMonthTarget params) {
        return preregistMonthTargetMapper.insertSelective(params);
    }

    @Override
    public int update(SmdmPreregistMonthTarget params) {
        return preregistMonthTargetMapper.updateByPrimaryKeySelective(params);
    }

    @Override
    public int delete(SmdmPreregistMonthTarget params) {
        // Deletes by id only; the other fields of params are ignored.
        return preregistMonthTargetMapper.deleteByPrimaryKey(params.getId());
    }

    /**
     * Same month lookup as findTargetNumByDate but with a string key, returning the whole row, or
     * null when the month has none.
     */
    @Override
    public SmdmPreregistMonthTarget findByMonth(String month) {
        SmdmPreregistMonthTargetExample example = new SmdmPreregistMonthTargetExample();
        SmdmPreregistMonthTargetExample.Criteria criteria = example.createCriteria();
        criteria.andMonthEqualTo(month);
        List<SmdmPreregistMonthTarget> list = preregistMonthTargetMapper.selectByExample(example);
        if (CollUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }
}
