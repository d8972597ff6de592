/*
 * Serves country rows through SmdmCountryMapper and keeps the full country list in AreaUtil. Each
 * write method clears that cache by setting it to null, so the next countryAll call reloads rows
 * that include the change. Name lookup and paging go to the database directly.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmCountry;
import com.melritra.hiveboot.bean.basic.SmdmCountryExample;
import com.melritra.hiveboot.common.utils.AreaUtil;
import com.melritra.hiveboot.dao.basic.SmdmCountryMapper;
import com.melritra.hiveboot.service.basic.SmdmCountryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmCountryServiceImpl implements SmdmCountryService{
    @Autowired
    private SmdmCountryMapper countryMapper;

    @Override
    public List<SmdmCountry> countryAll() {
        // The whole country list is cached until a country is written; an empty cache reloads it
        // from the database.
        List<SmdmCountry> countryList = AreaUtil.getCountryList();
        if(ArrayUtil.isEmpty(countryList)){
            countryList = countryMapper.selectByExample(null) ;
            AreaUtil.setCountryList(countryList);
        }
        return countryList;
    }

    @Override
    public SmdmCountry findByName(String country) {

        SmdmCountryExample example = new SmdmCountryExample();
        SmdmCountryExample.Criteria createCriteria = example.createCriteria();
        // Unlike the area and city lookups, the name must match exactly, and the first of several
        // matches is returned.
        createCriteria.andCountryEqualTo(country);
        List<SmdmCountry> list = countryMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public PageData<SmdmCountry> selectPageByPageParam(SmdmCountry smdmCountry) {
        // Paging values travel on the entity itself, and the total is read from pageParam after
        // the mapper call.
        PageParam<SmdmCountry> pageParam = new PageParam<>(smdmCountry,smdmCountry.getPageNum(),smdmCountry.getPageSize());
        List<SmdmCountry> list = countryMapper.selectPageByPageParam(pageParam);
        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public Boolean delete(Integer id) {
        int i = countryMapper.deleteByPrimaryKey(id);
        // The cache is cleared whether or not a row was deleted. The result is true only when the
        // delete removed a row.
        AreaUtil.setCountryList(null);
        return i>0;
    }

    @Override
    public Boolean update(SmdmCountry smdmCountry) {
        int i = countryMapper.updateByPrimaryKeySelective(smdmCountry);
        AreaUtil.setCountryList(null);
        return i>0;
    }

    @Override
    public Boolean save(SmdmCountry smdmCountry) {
        int i = countryMapper.insertSelective(smdmCountry);
        AreaUtil.setCountryList(null);
        return i>0;
    }
}
