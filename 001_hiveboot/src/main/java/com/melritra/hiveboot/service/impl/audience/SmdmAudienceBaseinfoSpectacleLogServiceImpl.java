/*
 * Reads and writes log rows tied to audience base-info records by passing calls straight to one
 * mapper. The only logic here is building the criteria for the list query and turning the insert
 * count into a boolean in save; the batch insert and the count query hand their arguments to the
 * mapper unchanged.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoSpectacleLogExample;
import com.melritra.hiveboot.dao.audience.SmdmAudienceBaseinfoSpectacleLogMapper;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoSpectacleLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmAudienceBaseinfoSpectacleLogServiceImpl implements SmdmAudienceBaseinfoSpectacleLogService {
    @Autowired
    private SmdmAudienceBaseinfoSpectacleLogMapper mapper;

    @Override
    public List<SmdmAudienceBaseinfoSpectacleLog> queryList(Integer staffId) {
        SmdmAudienceBaseinfoSpectacleLogExample example = new SmdmAudienceBaseinfoSpectacleLogExample();
        SmdmAudienceBaseinfoSpectacleLogExample.Criteria criteria = example.createCriteria();
        criteria.andAudienceBaseinfoIdEqualTo(staffId);
        return mapper.selectByExample(example);
    }

    @Override
    public boolean save(SmdmAudienceBaseinfoSpectacleLog smdmAudienceBaseinfoSpectacleLog) {
        // insertSelective writes only the non-null fields. The result is true when at least one
        // row was inserted.
        int count = mapper.insertSelective(smdmAudienceBaseinfoSpectacleLog);
        return count > 0;
    }

    @Override
    public void batchInsert(List<SmdmAudienceBaseinfoSpectacleLog> list) {
        mapper.batchInsert(list);
    }

    @Override
    public Integer findCountByNumberAndAudienceBaseInfoId(Integer exhibition, List<Integer> ids) {
        // The count is worked out by the mapper query for the given exhibition value and id list,
        // and is returned unchanged.
        Integer count = mapper.findCountByNumberAndAudienceBaseInfoId(exhibition, ids);
        return count;
    }
}
