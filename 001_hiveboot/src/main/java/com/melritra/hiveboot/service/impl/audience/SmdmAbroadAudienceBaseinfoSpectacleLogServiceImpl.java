/*
 * Reads and writes the spectacle log rows of abroad audience base-info records through one mapper:
 * a query by base-info id, a single selective insert that reports whether a row was written, and a
 * pass-through batch insert.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoSpectacleLogExample;
import com.melritra.hiveboot.dao.audience.SmdmAbroadAudienceBaseinfoSpectacleLogMapper;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoSpectacleLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmAbroadAudienceBaseinfoSpectacleLogServiceImpl implements
        SmdmAbroadAudienceBaseinfoSpectacleLogService {

    @Autowired
    private SmdmAbroadAudienceBaseinfoSpectacleLogMapper mapper;

    /**
     * The staffId argument is matched against the abroad audience base-info id column.
     */
    @Override
    public List<SmdmAbroadAudienceBaseinfoSpectacleLog> queryList(Integer staffId) {
        SmdmAbroadAudienceBaseinfoSpectacleLogExample example =
                new SmdmAbroadAudienceBaseinfoSpectacleLogExample();
        SmdmAbroadAudienceBaseinfoSpectacleLogExample.Criteria criteria =
                example.createCriteria();
        criteria.andAbroadAudienceBaseinfoIdEqualTo(staffId);
        return mapper.selectByExample(example);
    }

    @Override
    public boolean save(SmdmAbroadAudienceBaseinfoSpectacleLog smdmAudienceBaseinfoSpectacleLog) {
        // insertSelective writes only non-null fields; a count above zero yields true and a count
        // of zero yields false.
        int count =  mapper.insertSelective(smdmAudienceBaseinfoSpectacleLog);
        return count>0?true:false;
    }

    @Override
    public void batchInsert(List<SmdmAbroadAudienceBaseinfoSpectacleLog> list) {
        mapper.batchInsert(list);
    }

}
