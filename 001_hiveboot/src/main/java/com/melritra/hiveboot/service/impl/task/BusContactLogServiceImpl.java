/*
 * A thin service over the contact-log mapper: it lists logs matching a model object and saves one
 * log, reporting success only when exactly one row is inserted. The mapper arrives through the
 * constructor.
 */
package com.melritra.hiveboot.service.impl.task;

import com.melritra.hiveboot.bean.task.BusContactLog;
import com.melritra.hiveboot.dao.task.BusContactLogMapper;
import com.melritra.hiveboot.service.task.BusContactLogService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BusContactLogServiceImpl implements BusContactLogService {

    private final BusContactLogMapper busContactLogMapper;

    @Override
    public List<BusContactLog> list(BusContactLog busContactLog) {
        return busContactLogMapper.selectByModel(busContactLog);
    }

    @Override
    public boolean save(BusContactLog busContactLog) {
        // Any insert count other than one is reported as false.
        return busContactLogMapper.insert(busContactLog) == 1;
    }

    public BusContactLogServiceImpl(final BusContactLogMapper busContactLogMapper) {
        this.busContactLogMapper = busContactLogMapper;
    }
}
