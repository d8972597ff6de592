/*
 * Service for number records that carry exhibit names. It supports keyword search, lookup by a
 * list of numbers, a full listing, paged search and single-row writes. findNumbersAll wraps a
 * non-blank keyword in percent wildcards for a LIKE match on the exhibit name. findByNumber and
 * batchRemove build IN criteria from the values they are given.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmNumbers;
import com.melritra.hiveboot.bean.basic.SmdmNumbersExample;
import com.melritra.hiveboot.dao.basic.SmdmNumbersMapper;
import com.melritra.hiveboot.service.basic.SmdmNumbersService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SmdmNumbersServiceImpl implements SmdmNumbersService {
    @Resource
    private SmdmNumbersMapper smdmNumbersMapper;

    @Override
    public List<SmdmNumbers> findNumbersAll(String exhibitName) {
        SmdmNumbersExample example = new SmdmNumbersExample();
        SmdmNumbersExample.Criteria crite = example.createCriteria();
        // For example, "expo" becomes "%expo%" and matches any exhibit name containing it. A null
        // or blank keyword adds no filter.
        if(StringUtil.isNotBlank(exhibitName)){
            exhibitName = "%" + exhibitName + "%";
            crite.andExhibitNameLike(exhibitName);
            example.setOrderByClause("year desc");
        }

        example.setOrderByClause("number desc");
        return smdmNumbersMapper.selectByExample(example);
    }

    @Override
    public SmdmNumbers queryObject(Integer id) {
        return smdmNumbersMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean batchRemove(Integer[] id) {
        SmdmNumbersExample example = new SmdmNumbersExample();
        SmdmNumbersExample.Criteria criteria = example.createCriteria();
        // Arrays.asList wraps the array as a list for the IN clause. Returns true when at least
        // one row was deleted.
        criteria.andIdIn(Arrays.asList(id));
        int i = smdmNumbersMapper.deleteByExample(example);
        return i > 0;
    }

    @Override
    public Boolean save(SmdmNumbers smdmNumbers) {
        int i = smdmNumbersMapper.insertSelective(smdmNumbers);
        return i > 0;
    }

    @Override
    public Boolean update(SmdmNumbers smdmNumbers) {
        int i = smdmNumbersMapper.updateByPrimaryKeySelective(smdmNumbers);
        // Any positive row count counts as success.
        return i > 0;
    }

    @Override
    public PageData<SmdmNumbers> selectPageByPageParam(SmdmNumbers smdmNumbers) {
        PageParam<SmdmNumbers> pageParam = new PageParam<>(smdmNumbers,smdmNumbers.getPageNum(),smdmNumbers.getPageSize());
        List<SmdmNumbers> list = smdmNumbersMapper.selectPageByPageParam(pageParam);
        return new PageData<>(pageParam.getPageNo(),pageParam.getPageSize(),pageParam.getDataTotal(),list);
    }

    @Override
    public List<SmdmNumbers> findAll() {
        // A null example applies no criteria, so every row is returned.
        return smdmNumbersMapper.selectByExample(null);
    }

    @Override
    public List<SmdmNumbers> findByNumber(List<Integer> exhibition) {
        SmdmNumbersExample example=new SmdmNumbersExample();
        SmdmNumbersExample.Criteria criteria = example.createCriteria();
        // Selects the rows whose number equals any value in the list.
        criteria.andNumberIn(exhibition);
        return smdmNumbersMapper.selectByExample(example);
    }

}
