/*
 * Declares a batch insert of SmdmSmsMwLog rows and an update of stored log data driven by a single
 * Rpts record.
 */
package com.melritra.hiveboot.service.task;

import com.melritra.hiveboot.bean.task.SmdmSmsMwLog;
import com.melritra.hiveboot.dto.mw.Rpts;

import java.util.List;

public interface SmdmSmsMwLogService {

    void batchInsert(List<SmdmSmsMwLog> list);

    void updateLogByCustId(Rpts rpts);
}
