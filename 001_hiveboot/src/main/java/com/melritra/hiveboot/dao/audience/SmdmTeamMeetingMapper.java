/*
 * Declares the MyBatis mapper for team meeting rows. Alongside Example and primary-key access, it
 * adds a search returning SmdmTeamMeetingVO view objects, a batch save of registration records and
 * an export query returning TeamMeetingExcelVO rows.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmTeamMeeting;
import com.melritra.hiveboot.bean.audience.SmdmTeamMeetingExample;
import com.melritra.hiveboot.bean.audience.SmdmTeamMeetingRegistRecord;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.audience.SmdmTeamMeetingVO;
import com.melritra.hiveboot.vo.audience.TeamMeetingExcelVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTeamMeetingMapper extends BaseMapper {

    int countByExample(SmdmTeamMeetingExample example);

    int deleteByExample(SmdmTeamMeetingExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTeamMeeting record);

    int insertSelective(SmdmTeamMeeting record);

    List<SmdmTeamMeeting> selectByExample(SmdmTeamMeetingExample example);

    SmdmTeamMeeting selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTeamMeeting record, @Param("example") SmdmTeamMeetingExample example);

    int updateByExample(@Param("record") SmdmTeamMeeting record, @Param("example") SmdmTeamMeetingExample example);

    int updateByPrimaryKeySelective(SmdmTeamMeeting record);

    int updateByPrimaryKey(SmdmTeamMeeting record);

    List<SmdmTeamMeeting> selectByModel(SmdmTeamMeeting smdmTeamMeeting);

    List<SmdmTeamMeetingVO> findPage(SmdmTeamMeeting teamMeeting);

    void saveBatch(List<SmdmTeamMeetingRegistRecord> list);

    /**
     * Returns one TeamMeetingExcelVO per row the statement yields, selected by serialNo and
     * number.
     */
    List<TeamMeetingExcelVO> findRegistedAudienceInfo(@Param("serialNo") Integer serialNo,
                                                      @Param("number") Integer number);

}
