/*
 * A thin service over the department-type mapper that can list all rows, fetch one by id, insert,
 * update, delete and run a paged search. Writes count as successful when the mapper reports at
 * least one affected row, and the result is a boxed Boolean.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmDepartmentType;
import com.melritra.hiveboot.dao.basic.SmdmDepartmentTypeMapper;
import com.melritra.hiveboot.service.basic.SmdmDepartmentTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmDepartmentTypeServiceImpl implements SmdmDepartmentTypeService {

    @Autowired
    private SmdmDepartmentTypeMapper departmentTypeMapper;

    @Override
    public List<SmdmDepartmentType> selectAll() {
        // Passing null as the example applies no criteria, so every department-type row is
        // returned.
        return departmentTypeMapper.selectByExample(null);
    }

    @Override
    public void remove(Integer id) {
        departmentTypeMapper.deleteByPrimaryKey(id);
    }

    @Override
    public Boolean save(SmdmDepartmentType smdmDepartmentType) {
        return departmentTypeMapper.insertSelective(smdmDepartmentType) > 0;
    }

    @Override
    public Boolean update(SmdmDepartmentType smdmDepartmentType) {
        // Unlike the department update, any positive row count counts as success here, not only
        // exactly one.
        return departmentTypeMapper.updateByPrimaryKeySelective(smdmDepartmentType) > 0;
    }

    @Override
    public SmdmDepartmentType queryObject(Integer id) {
        return departmentTypeMapper.selectByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmDepartmentType> selectPageByPageParam(SmdmDepartmentType smdmDepartmentType) {
        // The filter record carries the page number and size. pageNo, pageSize and dataTotal come
        // from param after the mapper call.
        PageParam<SmdmDepartmentType> param = new PageParam<>(smdmDepartmentType, smdmDepartmentType.getPageNum(), smdmDepartmentType.getPageSize());
        List<SmdmDepartmentType> list = departmentTypeMapper.selectPageByPageParam(param);
        return new PageData<>(param.getPageNo(), param.getPageSize(), param.getDataTotal(), list);
    }
}
