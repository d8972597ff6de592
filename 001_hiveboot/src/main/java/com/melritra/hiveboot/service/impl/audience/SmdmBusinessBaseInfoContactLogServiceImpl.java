/*
 * Stores and reads contact log entries for business base-info records through a generated mapper
 * and its example criteria. Entries are written one at a time, listed newest contact first with
 * optional filters, and deleted in bulk by business base-info id.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfoContactLog;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfoContactLogExample;
import com.melritra.hiveboot.dao.audience.SmdmBusinessBaseInfoContactLogMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoContactLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmBusinessBaseInfoContactLogServiceImpl implements SmdmBusinessBaseInfoContactLogService {

    @Autowired
    private SmdmBusinessBaseInfoContactLogMapper mapper;

    /**
     * A selective insert leaves null fields out of the statement. Success means at least one row
     * was affected.
     */
    @Override
    public boolean save(SmdmBusinessBaseInfoContactLog smdmBusinessBaseInfoContactLog) {
        int i = mapper.insertSelective(smdmBusinessBaseInfoContactLog);
        return i > 0;
    }

    /**
     * Each filter is applied only when its field is non-null, so a probe with both mode and
     * business base-info id null lists every entry, latest contact_time first.
     */
    @Override
    public List<SmdmBusinessBaseInfoContactLog> listLog(SmdmBusinessBaseInfoContactLog smdmBusinessBaseInfoContactLog) {
        SmdmBusinessBaseInfoContactLogExample example = new SmdmBusinessBaseInfoContactLogExample();
        SmdmBusinessBaseInfoContactLogExample.Criteria criteria = example.createCriteria();
        if (smdmBusinessBaseInfoContactLog.getMode() != null) {
            criteria.andModeEqualTo(smdmBusinessBaseInfoContactLog.getMode());
        }

        if (smdmBusinessBaseInfoContactLog.getBusinessBaseinfoId() != null) {
            criteria.andBusinessBaseinfoIdEqualTo(smdmBusinessBaseInfoContactLog.getBusinessBaseinfoId());
        }
        example.setOrderByClause("contact_time desc");
        return mapper.selectByExample(example);
    }

    /**
     * The id is matched against the business base-info id column, so all log entries of that
     * record are deleted.
     */
    @Override
    public void deleteByTeamId(Integer id) {
        SmdmBusinessBaseInfoContactLogExample example = new SmdmBusinessBaseInfoContactLogExample();
        SmdmBusinessBaseInfoContactLogExample.Criteria criteria = example.createCriteria();
        criteria.andBusinessBaseinfoIdEqualTo(id);
        mapper.deleteByExample(example);
    }
}
