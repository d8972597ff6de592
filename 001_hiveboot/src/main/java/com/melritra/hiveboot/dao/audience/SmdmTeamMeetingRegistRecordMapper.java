/*
 * Declares the MyBatis mapper for team meeting registration records. It covers Example-based
 * counting, deletion, selection and update, primary-key access, model-based selection and a batch
 * save.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmTeamMeetingRegistRecord;
import com.melritra.hiveboot.bean.audience.SmdmTeamMeetingRegistRecordExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTeamMeetingRegistRecordMapper extends BaseMapper {
    int countByExample(SmdmTeamMeetingRegistRecordExample example);

    int deleteByExample(SmdmTeamMeetingRegistRecordExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTeamMeetingRegistRecord record);

    int insertSelective(SmdmTeamMeetingRegistRecord record);

    List<SmdmTeamMeetingRegistRecord> selectByExample(SmdmTeamMeetingRegistRecordExample example);

    SmdmTeamMeetingRegistRecord selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTeamMeetingRegistRecord record, @Param("example") SmdmTeamMeetingRegistRecordExample example);

    /**
     * record supplies the new values and example the criteria, and both names must match the ones
     * used in the mapped SQL.
     */
    int updateByExample(@Param("record") SmdmTeamMeetingRegistRecord record, @Param("example") SmdmTeamMeetingRegistRecordExample example);

    int updateByPrimaryKeySelective(SmdmTeamMeetingRegistRecord record);

    int updateByPrimaryKey(SmdmTeamMeetingRegistRecord record);

    List<SmdmTeamMeetingRegistRecord> selectByModel(SmdmTeamMeetingRegistRecord registRecord);

    /**
     * Has the same signature as SmdmTeamMeetingMapper.saveBatch. The unannotated list is reachable
     * in the SQL under MyBatis's default name for a List argument.
     */
    void saveBatch(List<SmdmTeamMeetingRegistRecord> list);
}
