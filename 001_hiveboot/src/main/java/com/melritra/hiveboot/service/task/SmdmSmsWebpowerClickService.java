/*
 * Declares writes and reads for SmdmSmsWebpowerClick rows: batch insert and batch modify over
 * lists, and getNextId returning a String id. Reads return one row for a whole list of task ids,
 * or an Integer count that takes a SmdmSmsWebpowerLog as its argument.
 */
package com.melritra.hiveboot.service.task;

import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerClick;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerLog;

import java.util.List;

/**
 * @description: 针对明佳短信的回执处理接口
 */
public interface SmdmSmsWebpowerClickService {

    void batchModify(List<SmdmSmsWebpowerClick> list);

    void batchInsert(List<SmdmSmsWebpowerClick> toAddList);

    String getNextId();

    SmdmSmsWebpowerClick findClickByTaskIds(List<Integer> taskIds);

    Integer findClickCountByTaskIds(SmdmSmsWebpowerLog smdmSmsWebPowerLog);
}
