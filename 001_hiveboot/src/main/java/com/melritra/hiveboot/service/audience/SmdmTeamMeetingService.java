/*
 * Declares team meeting operations: paging, add, update and delete, lookup by id and by number,
 * and batch saving of registration records. Registered audience rows are exported as
 * TeamMeetingExcelVO for one meeting within one number.
 */
package com.melritra.hiveboot.service.audience;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamMeeting;
import com.melritra.hiveboot.bean.audience.SmdmTeamMeetingRegistRecord;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.vo.audience.TeamMeetingExcelVO;

import java.util.List;

public interface SmdmTeamMeetingService {

    /**
     * Returns a raw PageInfo, so the element type is not checked at compile time and callers must
     * cast the list items.
     */
    PageInfo findPage(SmdmTeamMeeting smdmTeamMeeting);

    /**
     * Both add and update take the acting UserSession along with the meeting and return an int.
     */
    int add(SmdmTeamMeeting SmdmTeamMeeting, UserSession userSession);

    int update(SmdmTeamMeeting SmdmTeamMeeting, UserSession userSession);

    int delete(Integer id);

    List<SmdmTeamMeeting> findByNumber(Integer numberId);

    void saveBatch(List<SmdmTeamMeetingRegistRecord> stmrrs);

    SmdmTeamMeeting findById(Integer id);

    List<TeamMeetingExcelVO> findRegistedAudienceInfo(Integer meetingId, Integer numberId);
}
