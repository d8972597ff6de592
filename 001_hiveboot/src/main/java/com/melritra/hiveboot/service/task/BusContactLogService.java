package com.melritra.hiveboot.service.task;

import com.melritra.hiveboot.bean.task.BusContactLog;

import java.util.List;

/**
 * 巴士联系记录
 */
public interface BusContactLogService {
    /**
     * 获取巴士联系列表
     * @param contactLog
     * @return
     */
    List<BusContactLog> list(BusContactLog contactLog);

    /**
     * 新增记录
     * @param contactLog
     * @return 是否执行成功
     */
    boolean save(BusContactLog contactLog);
}
