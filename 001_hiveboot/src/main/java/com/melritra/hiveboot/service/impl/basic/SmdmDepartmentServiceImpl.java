/*
 * Passes department reads and writes to the department mapper and wraps paged queries in PageData.
 * findAll and findByIds build criteria objects. An example with no criteria selects every row,
 * while findByIds filters on the given id list. findByIds returns an immutable empty list without
 * querying when the list is null or empty.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmDepartment;
import com.melritra.hiveboot.bean.basic.SmdmDepartmentExample;
import com.melritra.hiveboot.dao.basic.SmdmDepartmentMapper;
import com.melritra.hiveboot.service.basic.SmdmDepartmentService;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmDepartmentServiceImpl implements SmdmDepartmentService {

    @Autowired
    private SmdmDepartmentMapper departmentMapper;

    @Override
    public SmdmDepartment queryObject(Integer id) {
        return departmentMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmDepartment smdmDepartment) {
        int count = departmentMapper.insertSelective(smdmDepartment);
        return count > 0;
    }

    @Override
    public boolean update(SmdmDepartment smdmDepartment) {
        int count = departmentMapper.updateByPrimaryKeySelective(smdmDepartment);
        // Returns true only when exactly one row changed, and a missing id gives false.
        return count == 1;
    }

    @Override
    public void remove(Integer id) {
        departmentMapper.deleteByPrimaryKey(id);
    }

    @Override
    public List<Long> queryDetpIdList(Integer id) {
        return departmentMapper.queryDetpIdList(id);
    }

    @Override
    public PageData<SmdmDepartment> selectPageByPageParam(SmdmDepartment smdmDepartment) {
        // The filter record supplies the page number and size. Totals are read from param after
        // the mapper has run.
        PageParam<SmdmDepartment> param = new PageParam<>(smdmDepartment, smdmDepartment.getPageNum(), smdmDepartment.getPageSize());
        List<SmdmDepartment> list = departmentMapper.selectPageByPageParam(param);
        return new PageData<>(param.getPageNo(), param.getPageSize(), param.getDataTotal(), list);
    }

    @Override
    public List<SmdmDepartment> queryList(){
        return departmentMapper.queryDepartmentList();
    }


    @Override
    public List<SmdmDepartment> findDepartmentByLikeName(String name) {
        return departmentMapper.findDepartmentByLikeName(name);
    }

    @Override
    public List findAll() {
        // A fresh example places no filter, so every department row is returned.
        SmdmDepartmentExample example=new SmdmDepartmentExample();
        return departmentMapper.selectByExample(example);
    }

    @Override
    public List<SmdmDepartment> findByIds(List<Integer> departmentIds) {
        // Null and empty input both return before any criteria are built. The returned list is
        // immutable, so callers cannot add to it.
        if(CollectionUtils.isEmpty(departmentIds)){
            return Collections.emptyList();
        }
        SmdmDepartmentExample example=new SmdmDepartmentExample();
        SmdmDepartmentExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(departmentIds);
        return departmentMapper.selectByExample(example);
    }

}
