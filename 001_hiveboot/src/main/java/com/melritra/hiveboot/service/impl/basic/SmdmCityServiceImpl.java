/*
 * Reads city rows through SmdmCityMapper by id, by parent id, by name or all at once. Per-parent
 * lists are cached in AreaUtil the same way the area lookups do it.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.basic.SmdmCity;
import com.melritra.hiveboot.bean.basic.SmdmCityExample;
import com.melritra.hiveboot.common.utils.AreaUtil;
import com.melritra.hiveboot.dao.basic.SmdmCityMapper;
import com.melritra.hiveboot.service.basic.SmdmCityService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmCityServiceImpl implements SmdmCityService {

    @Autowired
    private SmdmCityMapper cityMapper;


    @Override
    public SmdmCity queryObject(Integer id) {
        return cityMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<SmdmCity> queryList() {
        // Passing null as the example selects every row, the same result findAll gets from an
        // empty example.
        return cityMapper.selectByExample(null);
    }

    @Override
    public List<SmdmCity> findCityByPid(Integer pid) {
        // For pid 7 the key is findCityByPid_7. An empty stored list triggers a new query whose
        // result replaces it.
        String key = "findCityByPid_"+pid;
        List<SmdmCity> citylist = AreaUtil.get(key);
        if(ArrayUtil.isEmpty(citylist)){
            SmdmCityExample example = new SmdmCityExample();
            SmdmCityExample.Criteria createCriteria = example.createCriteria();
            createCriteria.andPidEqualTo(pid);
            citylist = cityMapper.selectByExample(example);
            AreaUtil.set(key,citylist);
        }
        return citylist;
    }

    @Override
    public SmdmCity findByName(String city) {
        // A null or empty name returns null before any query. Otherwise the name goes to the like
        // criterion unchanged, and the first match, if any, is returned.
        if(StringUtils.isEmpty(city)){
            return null;
        }
        SmdmCityExample example = new SmdmCityExample();
        SmdmCityExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andCityLike(city);
        List<SmdmCity> list = cityMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(list)){
            return null;
        }
        return list.get(0);
    }

    @Override
    public List<SmdmCity> findAll() {
        return cityMapper.selectByExample(new SmdmCityExample());
    }
}
