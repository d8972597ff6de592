/*
 * Declares save, list, delete by team id, newest-per-id lookup and master-log reads for team
 * business contact logs. A SmdmTeamBusinessContactLog record serves as the query input for the
 * list and master-log reads.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessContactLog;
import com.melritra.hiveboot.vo.audience.TeamBusinessContactLogVO;

import java.util.List;
import java.util.Map;

public interface SmdmTeamBusinessContactLogService {

    /**
     * 新增团队联系日志
     * @return
     */
    boolean save(SmdmTeamBusinessContactLog smdmAudienceBaseinfo);

    /**
     * Uses the record as the filter and returns SmdmTeamBusinessContactLog rows, whereas
     * getMasterContactLog returns TeamBusinessContactLogVO view objects.
     */
    List<SmdmTeamBusinessContactLog> listLog(SmdmTeamBusinessContactLog smdmAudienceBaseinfo);
    /**
     * 根据teamId删除联系记录
     * @param id
     */
    void deleteByTeamId(Integer id);

    /**
     * 根据一堆团队企业id找到最近的一个联系记录
     * @param teamBusinessIds
     */
    Map<Integer, SmdmTeamBusinessContactLog> findNewestByTeamBusinessIds(List<Integer> teamBusinessIds);

    /**
     * Takes the same record type as listLog but returns TeamBusinessContactLogVO objects, so
     * callers of the two methods handle different element types.
     */
    List<TeamBusinessContactLogVO> getMasterContactLog(SmdmTeamBusinessContactLog smdmAudienceBaseinfo);
}
