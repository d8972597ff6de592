/*
 * Reads area rows through SmdmAreaMapper by id, by parent id, by name or all at once. It keeps the
 * per-parent lists in AreaUtil so that repeated lookups for the same parent skip the database.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.basic.SmdmArea;
import com.melritra.hiveboot.bean.basic.SmdmAreaExample;
import com.melritra.hiveboot.common.utils.AreaUtil;
import com.melritra.hiveboot.dao.basic.SmdmAreaMapper;
import com.melritra.hiveboot.service.basic.SmdmAreaService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmAreaServiceImpl implements SmdmAreaService {

    @Autowired
    private SmdmAreaMapper areaMapper;

    @Override
    public List<SmdmArea> areaAll() {
        return areaMapper.selectByExample(null) ;
    }

    @Override
    public SmdmArea findAreaById(Integer id) {
        return areaMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<SmdmArea> findAreaByPid(Integer pid) {
        // The key joins the prefix and pid with no separator, so pid 12 gives findAreaByPid12.
        // When ArrayUtil.isEmpty accepts the stored list, the mapper is queried and its result is
        // stored under that key.
        String key = "findAreaByPid" + pid;
        List<SmdmArea> arealist = AreaUtil.get(key);
        if (ArrayUtil.isEmpty(arealist)) {
            SmdmAreaExample example = new SmdmAreaExample();
            SmdmAreaExample.Criteria createCriteria = example.createCriteria();
            createCriteria.andPidEqualTo(pid);
            arealist = areaMapper.selectByExample(example);
            AreaUtil.set(key, arealist);
        }
        return arealist;
    }

    @Override
    public SmdmArea findByName(String name) {
        SmdmAreaExample example = new SmdmAreaExample();
        SmdmAreaExample.Criteria createCriteria = example.createCriteria();
        // The name goes to the like criterion as given, with no % added here. Only the first
        // matching row is returned, or null when none match.
        createCriteria.andAreaLike(name);
        List<SmdmArea> list = areaMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public List<SmdmArea> findAll() {
        return areaMapper.selectByExample(new SmdmAreaExample());
    }
}
