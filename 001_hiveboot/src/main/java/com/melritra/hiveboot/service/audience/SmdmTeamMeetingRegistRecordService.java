/*
 * Declares two void writes on meeting registration records: a batch save, and a delete keyed by
 * team staff info id.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmTeamMeetingRegistRecord;

import java.util.List;

public interface SmdmTeamMeetingRegistRecordService {

    void saveBatch(List<SmdmTeamMeetingRegistRecord> smdmTeamMeetingRegistRecords);

    /**
     * 团组管理-参加会议
     * 根据 团组人员id 删除
     * @param id 人员id
     */
    void deleteByTeamBusinessStaffInfoId(Integer id);
}
