/*
 * Handles team meetings through one mapper. findPage pages a mapper query with PageHelper and
 * wraps the rows in PageInfo. add stamps a fixed number, the creation time and the creator before
 * it inserts, and update stamps the updater and time before a selective update. The other methods
 * are lookups, a batch insert and a delete by key, each passed straight to the mapper.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollectionUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamMeeting;
import com.melritra.hiveboot.bean.audience.SmdmTeamMeetingExample;
import com.melritra.hiveboot.bean.audience.SmdmTeamMeetingRegistRecord;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.audience.SmdmTeamMeetingMapper;
import com.melritra.hiveboot.service.audience.SmdmTeamMeetingService;
import com.melritra.hiveboot.vo.audience.SmdmTeamMeetingVO;
import com.melritra.hiveboot.vo.audience.TeamMeetingExcelVO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmTeamMeetingServiceImpl implements SmdmTeamMeetingService {

    @Autowired
    private SmdmTeamMeetingMapper teamMeetingMapper;

    @Override
    public PageInfo findPage(SmdmTeamMeeting params) {
        // PageHelper keeps the paging in a thread-local that the next MyBatis query consumes, so
        // no other query may run between this line and findPage. For example, pageNum 2 with
        // pageSize 10 yields rows 11–20.
        PageHelper.startPage(params.getPageNum(), params.getPageSize());
        List<SmdmTeamMeetingVO> list = teamMeetingMapper.findPage(params);

        // PageInfo is built from the paged list, so it carries the total count and page numbers
        // along with this page's rows.
        return new PageInfo(list);
    }

    @Override
    public int add(SmdmTeamMeeting params, UserSession session) {
        // Every meeting added here gets the same HiveConstant.NUMBER, and findByNumber filters on
        // that same number field.
        params.setNumber(HiveConstant.NUMBER);
        params.setCreateTime(new Date());
        // The session must be non-null, because the creator is read from the session user's name.
        params.setCreateBy(session.getName());
        return teamMeetingMapper.insert(params);
    }

    @Override
    public int update(SmdmTeamMeeting params, UserSession session) {
        params.setUpdateBy(session.getName());
        params.setUpdateTime(new Date());
        // Only the update audit fields are set here. Creation time and creator stay as stored,
        // because the selective update writes only non-null properties.
        return teamMeetingMapper.updateByPrimaryKeySelective(params);
    }

    @Override
    public int delete(Integer id) {
        // Returns the count of deleted rows, which is 0 when no meeting has that id.
        return teamMeetingMapper.deleteByPrimaryKey(id);
    }

    @Override
    public List<SmdmTeamMeeting> findByNumber(Integer number) {
        SmdmTeamMeetingExample example = new SmdmTeamMeetingExample();
        SmdmTeamMeetingExample.Criteria criteria = example.createCriteria();
        criteria.andNumberEqualTo(number);
        return teamMeetingMapper.selectByExample(example);
    }

    @Override
    public void saveBatch(List<SmdmTeamMeetingRegistRecord> meetingRegistRecords) {
        // A null or empty list skips the mapper, as in the registration record service.
        if (CollectionUtil.isNotEmpty(meetingRegistRecords)) {
            teamMeetingMapper.saveBatch(meetingRegistRecords);
        }
    }

    @Override
    public SmdmTeamMeeting findById(Integer meetingId) {
        return teamMeetingMapper.selectByPrimaryKey(meetingId);
    }

    @Override
    public List<TeamMeetingExcelVO> findRegistedAudienceInfo(Integer serialNo, Integer number) {
        return teamMeetingMapper.findRegistedAudienceInfo(serialNo, number);
    }
}
