/*
 * Thin service over the gateway log mapper: a list of log rows goes to the mapper in one insert
 * call, and one gateway report object is handed whole to the mapper to update log rows.
 */
package com.melritra.hiveboot.service.impl.task;

import com.melritra.hiveboot.bean.task.SmdmSmsMwLog;
import com.melritra.hiveboot.dao.task.SmdmSmsMwLogMapper;
import com.melritra.hiveboot.dto.mw.Rpts;
import com.melritra.hiveboot.service.task.SmdmSmsMwLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmSmsMwLogServiceImpl implements SmdmSmsMwLogService {

    @Autowired
    private SmdmSmsMwLogMapper mapper;

    @Override
    public void batchInsert(List<SmdmSmsMwLog> logList) {
        mapper.batchInsert(logList);
    }

    @Override
    public void updateLogByCustId(Rpts info) {
        mapper.updateLogByCustId(info);
    }
}
