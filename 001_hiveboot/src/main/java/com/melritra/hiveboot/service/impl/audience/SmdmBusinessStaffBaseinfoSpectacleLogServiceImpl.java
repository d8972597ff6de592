/*
 * Reads and writes spectacle log rows kept for each staff base-info record, passing each call
 * straight to the mapper.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoSpectacleLogExample;
import com.melritra.hiveboot.dao.audience.SmdmBusinessStaffBaseinfoSpectacleLogMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoSpectacleLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmBusinessStaffBaseinfoSpectacleLogServiceImpl implements SmdmBusinessStaffBaseinfoSpectacleLogService {
    @Autowired
    private SmdmBusinessStaffBaseinfoSpectacleLogMapper mapper;


    @Override
    public List<SmdmBusinessStaffBaseinfoSpectacleLog> queryList(Integer staffId) {
        SmdmBusinessStaffBaseinfoSpectacleLogExample example = new SmdmBusinessStaffBaseinfoSpectacleLogExample();
        SmdmBusinessStaffBaseinfoSpectacleLogExample.Criteria criteria =
                example.createCriteria();
        criteria.andStaffBaseinfoIdEqualTo(staffId);

        return mapper.selectByExample(example);
    }

    @Override
    public boolean save(SmdmBusinessStaffBaseinfoSpectacleLog smdmBusinessStaffBaseinfoSpectacleLog) {
        int count = mapper.insertSelective(smdmBusinessStaffBaseinfoSpectacleLog);
        // Returns true when the selective insert wrote at least one row.
        return count > 0;
    }

    @Override
    public void batchInsert(List<SmdmBusinessStaffBaseinfoSpectacleLog> list) {
        mapper.batchInsert(list);
    }

    @Override
    public Integer findCountByNumberAndStaffIds(Integer number, List<Integer> staffIds) {
        Integer count = mapper.findCountByNumberAndStaffIds(number,staffIds);
        return count;
    }
}
