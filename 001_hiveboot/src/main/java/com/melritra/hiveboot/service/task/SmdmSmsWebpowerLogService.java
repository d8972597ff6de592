/*
 * Declares writes and reads for SmdmSmsWebpowerLog rows. Writes are batchSplitInsert and
 * batchModify over lists, and findNextId returns a String id. Reads return single rows (next,
 * last, and one for a list of task ids in plain and fail forms), full lists matched against an
 * entity, and paged plain and fail lists.
 */
package com.melritra.hiveboot.service.task;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerLog;

import java.util.List;

/**
 * @description: 针对明佳短信的回执处理接口
 */
public interface SmdmSmsWebpowerLogService {

    void batchSplitInsert(List<SmdmSmsWebpowerLog> list);

    SmdmSmsWebpowerLog findNextLog();

    SmdmSmsWebpowerLog findLastLog();

    List<SmdmSmsWebpowerLog> getlogListByParams(SmdmSmsWebpowerLog log);

    void batchModify(List<SmdmSmsWebpowerLog> list);

    String findNextId();

    SmdmSmsWebpowerLog findLogByTaskIds(List<Integer> smsIds);

    SmdmSmsWebpowerLog findFailLogByTaskIds(List<Integer> smsIds);

    PageData<SmdmSmsWebpowerLog> findLogListByTaskIds(SmdmSmsWebpowerLog log);

    PageData<SmdmSmsWebpowerLog> findFailLogListByTaskIds(SmdmSmsWebpowerLog log);

    List<SmdmSmsWebpowerLog> findLogListByModel(SmdmSmsWebpowerLog model);
}
