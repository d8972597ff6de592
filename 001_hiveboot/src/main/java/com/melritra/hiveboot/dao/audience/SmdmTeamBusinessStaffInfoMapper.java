/*
 * Declares the MyBatis mapper for staff rows linked to team business records; its methods are
 * bound to mapped statements by name, and it holds no state of its own. Besides Example-based and
 * primary-key access, it offers lookups by team id list, creation-time window, visit group user
 * and expo number, plus narrow updates keyed by team and staff ids or by an id list.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfoExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTeamBusinessStaffInfoMapper extends BaseMapper {
    int countByExample(SmdmTeamBusinessStaffInfoExample example);

    int deleteByExample(SmdmTeamBusinessStaffInfoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTeamBusinessStaffInfo record);

    int insertSelective(SmdmTeamBusinessStaffInfo record);

    List<SmdmTeamBusinessStaffInfo> selectByExample(SmdmTeamBusinessStaffInfoExample example);

    SmdmTeamBusinessStaffInfo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTeamBusinessStaffInfo record, @Param("example") SmdmTeamBusinessStaffInfoExample example);

    int updateByExample(@Param("record") SmdmTeamBusinessStaffInfo record, @Param("example") SmdmTeamBusinessStaffInfoExample example);

    int updateByPrimaryKeySelective(SmdmTeamBusinessStaffInfo record);

    int updateByPrimaryKey(SmdmTeamBusinessStaffInfo record);

    List<SmdmTeamBusinessStaffInfo> selectByModel(SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo);

    /**
     * Takes a list bound as teamIdList and a single arriveNumber, and returns plain strings rather
     * than staff objects.
     */
    List<String> selectArrivedStaffByTeamId(@Param("teamIdList") List<Integer> teamIdList,
                                            @Param("arriveNumber") Integer arriveNumber);

    /**
     * The window bounds are java.util.Date values bound as startTime and endTime, and teamType
     * reaches the SQL as type.
     */
    List<SmdmTeamBusinessStaffInfo> selectByCreateTime(@Param("startTime") Date startTime,
                                                       @Param("endTime") Date endTime,
                                                       @Param("type") Integer teamType);

    /**
     * Returns a boxed Integer: if the statement yields no row, MyBatis returns null, so callers
     * should check before unboxing.
     */
    Integer findCountByNumberAndStaffIds(@Param("number") Integer expoNumber,
                                                @Param("staffIds") List<Integer> staffIds);

    Integer findCountByTeamBusinessId(@Param("id") Integer teamBusinessId);

    void batchUpdateRemarkByIds(@Param("ids") List<Integer> ids, @Param("remark") String remark);

    Integer countPresentNum(Integer expoId);

    List<SmdmTeamBusinessStaffInfo> selectCurrentNumberNoSyncList(@Param("number") Integer expoId);

    void updateSync(@Param("teamId") Integer teamId, @Param("staffId") Integer staffId, @Param("sync") Integer sync);

    void deleteByVisitGroupUserId(@Param("visitGroupUserId") Integer visitGroupUserId);

    SmdmTeamBusinessStaffInfo findByVisitGroupUserId(@Param("visitGroupUserId") Integer visitGroupUserId);

    void updateOtherNotMaster(@Param("teamBusinessId") Integer teamBusinessId, @Param("staffInfoId") Integer staffInfoId);
}
