/*
 * Thin persistence layer for staff base-info log rows: single-row insert, update and delete by
 * primary key, paged listing, batch insert, and deletion of all logs for one base-info record.
 * Each method either turns the mapper's row count into a boolean or ignores it.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoLog;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoLogExample;
import com.melritra.hiveboot.dao.audience.SmdmBusinessStaffBaseinfoLogMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmBusinessStaffBaseinfoLogServiceImpl implements SmdmBusinessStaffBaseinfoLogService {
    /**
     * The field name repeats the mapper's type name, and a variable takes precedence over a type
     * of the same name, so every call below goes through this injected instance rather than a
     * static method.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoLogMapper SmdmBusinessStaffBaseinfoLogMapper;


    @Override
    public boolean save(SmdmBusinessStaffBaseinfoLog smdmBusinessStaffBaseinfoLog) {
        int count = SmdmBusinessStaffBaseinfoLogMapper.insertSelective(smdmBusinessStaffBaseinfoLog);
        return count > 0;
    }

    @Override
    public boolean update(SmdmBusinessStaffBaseinfoLog smdmBusinessStaffBaseinfoLog) {
        int count = SmdmBusinessStaffBaseinfoLogMapper.updateByPrimaryKeySelective(smdmBusinessStaffBaseinfoLog);
        // Returns true only when exactly one row changed.
        return count == 1;
    }

    @Override
    public void remove(Integer id) {
        SmdmBusinessStaffBaseinfoLogMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmBusinessStaffBaseinfoLog>
    selectPageByPageParam(SmdmBusinessStaffBaseinfoLog smdmBusinessStaffBaseinfoLog) {
        PageParam<SmdmBusinessStaffBaseinfoLog> pageParam =
                new PageParam(smdmBusinessStaffBaseinfoLog, smdmBusinessStaffBaseinfoLog.getPageNum(), smdmBusinessStaffBaseinfoLog.getPageSize());
        List<SmdmBusinessStaffBaseinfoLog> list = SmdmBusinessStaffBaseinfoLogMapper.selectPageByPageParam(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public boolean batchInsert(List<SmdmBusinessStaffBaseinfoLog> list) {
        // The Integer result is unboxed for the comparison; the method returns true when at least
        // one row was inserted.
        Integer result = SmdmBusinessStaffBaseinfoLogMapper.batchInsert(list);
        return result > 0;
    }

    @Override
    public void deleteByBaseinfoId(Integer baseinfoId) {
        SmdmBusinessStaffBaseinfoLogExample example = new SmdmBusinessStaffBaseinfoLogExample();
        SmdmBusinessStaffBaseinfoLogExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(baseinfoId);
        SmdmBusinessStaffBaseinfoLogMapper.deleteByExample(example);
    }
}
