/*
 * Declares operations on team-staff info records, each keyed by its own id and tied to a team id
 * and a staff id. Lookups are offered by team id, list of team ids, staff id, mobile, number and a
 * creation-time window. Some results come back as Maps for bulk callers. Only setMaster and
 * removeTeamStaffInfo report success, as boolean; the other writes are void. The @Service
 * annotation on an interface does not register a Spring bean by itself, so the bean has to come
 * from an implementing class.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public interface SmdmTeamBusinessStaffInfoService {

    void deleteByTeamId(Integer id);

    /**
     * List form of deleteByTeamId, for removing the records of several teams in one call.
     */
    void deleteByTeamIds(List<Integer> teamIds);

    List<SmdmTeamBusinessStaffInfo> listByTeamIds(List<Integer> teamIds);

    /**
     * Takes the record id and the team id it belongs to, and returns whether the change succeeded.
     */
    boolean setMaster(Integer id, Integer teamBusId);

    /**
     * 删除游离人员
     * @param teamStaffId 团组id
     * @param staffId 人员id
     * @return 删除结果
     */
    boolean removeTeamStaffInfo(Integer teamStaffId, Integer staffId);

    void batchInsert(List<SmdmTeamBusinessStaffInfo> teamStaffInfos);

    void save(SmdmTeamBusinessStaffInfo teamStaffInfo);

    void deleteByBaseinfoId(Integer id);

    /**
     * Returns a List, so the signature allows more than one record for the same team and staff
     * pair.
     */
    List<SmdmTeamBusinessStaffInfo> findByTeamIdAndStaffId(Integer teamId, Integer staffId);

    List<SmdmTeamBusinessStaffInfo> listByTeamId(Integer teamId);

    /**
     * Returns a single record despite the list-style name. findMasterContact takes the same team
     * id and also returns a single record.
     */
    SmdmTeamBusinessStaffInfo listMasterByTeamId(Integer teamId);

    void update(SmdmTeamBusinessStaffInfo staffInfo);

    void deleteById(Integer id);

    /**
     * Returns Strings rather than records, filtered by a list of team ids and a number id.
     */
    List<String> selectArrivedStaffByTeamId(List<Integer> teamIds, Integer numberId);

    List<SmdmTeamBusinessStaffInfo> selectByCreateTime(Date startTime, Date endTime,Integer number_id);

    Integer findCountByNumberAndStaffIds(Integer numberId, List<Integer> staffIds);

    /**
     * Takes a single Integer even though the parameter is named staffIds.
     */
    Integer findPreRegisterNum(Integer staffIds);

    Integer findPresentNum(SmdmTeamBusiness teamBusiness);

    List<SmdmTeamBusinessStaffInfo> findByTeamId(Integer teamId);

    /**
     * 批量更新备注
     * @param ids 待更新记录
     * @param remark 备注信息
     */
    void batchUpdateRemarkByIds(List<Integer> ids, String remark);

    SmdmTeamBusinessStaffInfo findMasterContact(Integer teamId);

    /**
     * Returns a Map from Integer keys to base-info records for the given ids, so bulk callers can
     * look up each entry without a query per id.
     */
    Map<Integer,SmdmBusinessStaffBaseinfo> findMasterContactByTeamBusinessIds(List<Integer> ids);

    List<SmdmBusinessStaffBaseinfo> findStaffByTeamIds(List<Integer> teamIds);

    /**
     * Takes a list named staffIds and returns Integer-keyed lists of base-info records.
     */
    Map<Integer,List<SmdmBusinessStaffBaseinfo>> findStaffGroupByTeamId(List<Integer> staffIds);

    List<SmdmTeamBusinessStaffInfo> findByTeamIds(List<Integer> teamIds);

    Integer findCountByTeamId(Integer teamId);

    /**
     * 查询获取当前届次下所有的未同步的人员数据
     * @return 当前期次下所有的人员数据
     * @param numberId 期次
     */
    List<SmdmTeamBusinessStaffInfo> findCurrentNumberNoSyncList(Integer numberId);

    /**
     * 同步人员信息
     * @param id 本地人员id
     * @param syncStatus 同步状态
     * @param webStaffId web端人员id
     */
    void updateSync(Integer id, Integer syncStatus, Integer webStaffId);

    /**
     * 通过待接待表 id 删除团组数据
     * @param id 待接待表 id
     */
    void deleteByVisitGroupUserId(Integer id);

    /**
     * 通过待接待表 id 设置主联系人
     * @param id 待接待表 id
     */
    void settingMasterByVisitGroupUserId(Integer id);

    /**
     * Returns an Integer rather than a record for the staff and number pair.
     */
    Integer findByStaffIdAndNumber(Integer staffId,Integer numberId);

    List<Integer> findMasterContactIdByTeamIds(List<Integer> ids);

    SmdmTeamBusinessStaffInfo findByStaffId(Integer staffId);

    SmdmTeamBusinessStaffInfo findByMobile(String mobile);

    SmdmTeamBusinessStaffInfo findById(Integer teamStaffInfoId);

    /**
     * Removes one record by its own id, the write counterpart to findById above.
     */
    void removeById(Integer teamStaffInfoId);
}
