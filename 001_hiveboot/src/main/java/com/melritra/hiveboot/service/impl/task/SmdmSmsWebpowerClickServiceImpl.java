/*
 * Passes SMS click-record work straight to SmdmSmsWebpowerClickMapper with no logic of its own:
 * batch insert and batch modify of click lists, fetching the next id, and lookups by a task-id
 * list or by a log bean. Each method returns what the mapper returns, so nulls, empty results and
 * exceptions reach the caller unchanged.
 */
package com.melritra.hiveboot.service.impl.task;

import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerClick;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerLog;
import com.melritra.hiveboot.dao.task.SmdmSmsWebpowerClickMapper;
import com.melritra.hiveboot.service.task.SmdmSmsWebpowerClickService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmSmsWebpowerClickServiceImpl implements SmdmSmsWebpowerClickService {
    @Autowired
    private SmdmSmsWebpowerClickMapper clickMapper;

    @Override
    public void batchModify(List<SmdmSmsWebpowerClick> smsWebpowerClickList) {
        clickMapper.batchModify(smsWebpowerClickList);
    }

    @Override
    public void batchInsert(List<SmdmSmsWebpowerClick> smsWebpowerClickList) {
        clickMapper.batchInsert(smsWebpowerClickList);
    }

    @Override
    public String getNextId() {
        return clickMapper.findNextId();
    }

    @Override
    public SmdmSmsWebpowerClick findClickByTaskIds(List<Integer> taskIds) {
        return clickMapper.findClickByTaskIds(taskIds);
    }

    @Override
    public Integer findClickCountByTaskIds(SmdmSmsWebpowerLog webpowerLog) {
        return clickMapper.findClickCountByTaskIds(webpowerLog);
    }
}
