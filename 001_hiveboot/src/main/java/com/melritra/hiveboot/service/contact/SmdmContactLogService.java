/*
 * Declares creation, update, batch update and querying of SmdmContactLog records, with paging
 * through PageData or PageHelper's PageInfo, lookups by task or staff id, and a time-window query
 * filtered by staff ids.
 */
package com.melritra.hiveboot.service.contact;

import cn.hutool.core.date.DateTime;

import com.github.pagehelper.PageInfo;
import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;

import java.util.List;

public interface SmdmContactLogService {

    /**
     * 创建联系日志
     *
     * @param contactLog
     */
    Boolean createLog(SmdmContactLog contactLog);

    /**
     * name,status,staffId
     *
     * @param contactLog
     */
    PageData<SmdmContactLog> selectPageByPageParam(SmdmContactLog contactLog);

    List<SmdmContactLog> queryList(SmdmContactLog contactLog);

    void update(SmdmContactLog contactLog);

    void batchUpdate(List<SmdmContactLog> contactLogList);

    /**
     * 查询未接通日志
     *
     * @param contactLog
     * @return
     */
    PageInfo<SmdmContactLog> selectTrrtPageByPageParam(SmdmContactLog contactLog);

    /**
     * Bounds are hutool DateTime values and the staff filter is a list of Integer ids.
     */
    List<SmdmContactLog> selectInDuration(DateTime startDate, DateTime endDate, List<Integer> staffIdList);

    /**
     * 根据taskId查询日志信息（包含工作人员状态）
     *
     * @param id
     */
    List<SmdmContactLog> findByTaskId(Integer id);

    List<SmdmContactLog> getByStaffId(Integer staffId);


}
