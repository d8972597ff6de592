/*
 * Declares listing by an Integer id, single save, batch insert, and a count by number and staff id
 * list for SmdmBusinessStaffBaseinfoSpectacleLog entries.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoSpectacleLog;

import java.util.List;

public interface SmdmBusinessStaffBaseinfoSpectacleLogService {
    List<SmdmBusinessStaffBaseinfoSpectacleLog> queryList(Integer id);

    boolean save(SmdmBusinessStaffBaseinfoSpectacleLog smdmBusinessStaffBaseinfoSpectacleLog);

    void batchInsert(List<SmdmBusinessStaffBaseinfoSpectacleLog> logList);

    /**
     * Returns one Integer count for a single number across a whole list of staff ids.
     */
    Integer findCountByNumberAndStaffIds(Integer number, List<Integer> ids);
}
