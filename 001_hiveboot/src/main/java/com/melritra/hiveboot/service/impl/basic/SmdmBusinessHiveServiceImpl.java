/*
 * Maps create, read, update and delete of business hive rows straight onto SmdmBusinessHiveMapper,
 * and adds two list queries and a paged search. Each method is a single mapper call except the
 * paged search. That search wraps the entity's filter values and paging numbers in a PageParam and
 * returns a PageData.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmBusinessHive;
import com.melritra.hiveboot.dao.basic.SmdmBusinessHiveMapper;
import com.melritra.hiveboot.service.basic.SmdmBusinessHiveService;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商务-蜂巢表(BusinessHive)表服务实现类
 */
@Service
public class SmdmBusinessHiveServiceImpl implements SmdmBusinessHiveService {

    @Autowired
    private SmdmBusinessHiveMapper smdmBusinessHiveMapper;


    @Override
    public SmdmBusinessHive queryObject (Integer id) {
        return smdmBusinessHiveMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save (SmdmBusinessHive smdmBusinessHive) {
        int count = smdmBusinessHiveMapper.insertSelective(smdmBusinessHive);
        return count>0?true:false;
    }

    @Override
    public boolean update(SmdmBusinessHive smdmBusinessHive){
        int count = smdmBusinessHiveMapper.updateByPrimaryKeySelective(smdmBusinessHive);
        // Success here needs exactly one updated row, whereas save accepts any positive count.
        return count==1? true:false;
    }

    @Override
    public void remove(Integer id) {
        smdmBusinessHiveMapper.deleteByPrimaryKey(id);
    }


    @Override
    public List<SmdmBusinessHive> queryList(HashMap<String, Object> hashMap) {
        return smdmBusinessHiveMapper.queryList(hashMap);
    }

    @Override
    public PageData<SmdmBusinessHive> selectPageByPageParam(SmdmBusinessHive smdmBusinessHive){
        // The entity serves both as the filter and as the carrier of pageNum and pageSize. The
        // total is read from pageParam only after the mapper call, which is where it can have been
        // filled in.
        PageParam<SmdmBusinessHive> pageParam = new PageParam<>(smdmBusinessHive,smdmBusinessHive.getPageNum(),smdmBusinessHive.getPageSize());
        List<SmdmBusinessHive> list = smdmBusinessHiveMapper.selectPageByPageParam(pageParam);
        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmBusinessHive> queryList() {
        return smdmBusinessHiveMapper.queryBusinessHiveList();
    }

}
