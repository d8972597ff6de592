/*
 * Stores meeting registration records in batches and deletes them by staff link, using one mapper.
 * A null or empty batch is skipped, and a delete builds a criteria example that matches a single
 * team business staff info id.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.hiveboot.bean.audience.SmdmTeamMeetingRegistRecord;
import com.melritra.hiveboot.bean.audience.SmdmTeamMeetingRegistRecordExample;
import com.melritra.hiveboot.dao.audience.SmdmTeamMeetingRegistRecordMapper;
import com.melritra.hiveboot.service.audience.SmdmTeamMeetingRegistRecordService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmTeamMeetingRegistRecordServiceImpl implements SmdmTeamMeetingRegistRecordService {

    @Autowired
    private SmdmTeamMeetingRegistRecordMapper teamMeetingRegistRecordMapper;

    @Override
    public void saveBatch(List<SmdmTeamMeetingRegistRecord> meetingRegistRecords) {
        // CollectionUtil.isNotEmpty is false for both null and an empty list, so the mapper is
        // never called with nothing to insert.
        if (CollectionUtil.isNotEmpty(meetingRegistRecords)) {
           teamMeetingRegistRecordMapper.saveBatch(meetingRegistRecords);
        }
    }

    @Override
    public void deleteByTeamBusinessStaffInfoId(Integer teamBusinessStaffInfoId) {
        SmdmTeamMeetingRegistRecordExample example = new SmdmTeamMeetingRegistRecordExample();
        SmdmTeamMeetingRegistRecordExample.Criteria criteria = example.createCriteria();
        // The delete matches on this one column only, so it removes zero, one or many rows, every
        // registration tied to that staff info id.
        criteria.andTeamBusinessStaffInfoIdEqualTo(teamBusinessStaffInfoId);
        teamMeetingRegistRecordMapper.deleteByExample(example);

    }
}
