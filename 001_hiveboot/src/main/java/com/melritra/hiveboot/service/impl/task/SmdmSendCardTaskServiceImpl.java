/*
 * Manages card-sending task records and keeps their detail rows in step: removing one task or a
 * batch also deletes the detail rows with the same task ids inside one transaction. The other
 * methods map straight onto mapper calls and report success as a positive row count.
 */
package com.melritra.hiveboot.service.impl.task;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmSendCardTask;
import com.melritra.hiveboot.bean.task.SmdmSendCardTaskExample;
import com.melritra.hiveboot.dao.task.SmdmSendCardTaskMapper;
import com.melritra.hiveboot.service.task.SmdmSendCardTaskBaseinfoService;
import com.melritra.hiveboot.service.task.SmdmSendCardTaskService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmSendCardTaskServiceImpl implements SmdmSendCardTaskService {

    @Autowired
    private SmdmSendCardTaskMapper smdmSendCardTaskMapper;

    @Autowired
    private SmdmSendCardTaskBaseinfoService smdmSendCardTaskBaseinfoService;

    @Override
    public Boolean createTask(SmdmSendCardTask task) {
        int i = smdmSendCardTaskMapper.insertSelective(task);
        return i > 0;
    }

    @Override
    @Transactional
    public boolean removeTask(Integer id) {
        int i = smdmSendCardTaskMapper.deleteByPrimaryKey(id);
        smdmSendCardTaskBaseinfoService.deleteBySendCardTaskId(id);
        return i > 0;
    }

    @Override
    public Boolean modifyTask(SmdmSendCardTask task) {
        int i = smdmSendCardTaskMapper.updateByPrimaryKeySelective(task);
        return i > 0;
    }

    @Override
    public SmdmSendCardTask findTaskById(Integer id) {
        return smdmSendCardTaskMapper.selectByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmSendCardTask> selectPageByPageParam(SmdmSendCardTask task) {
        PageParam<SmdmSendCardTask> pageParam = new PageParam<>(task, task.getPageNum(), task.getPageSize());
        List<SmdmSendCardTask> list = smdmSendCardTaskMapper.selectPageByPageParam(pageParam);
        return new PageData<>(pageParam.getPageNo().intValue(),pageParam.getPageSize().intValue(),pageParam.getDataTotal().intValue(),
                list);
    }

    @Override
    @Transactional
    public boolean batchRemoveTask(Integer[] ids) {
        SmdmSendCardTaskExample example = new SmdmSendCardTaskExample();
        SmdmSendCardTaskExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(Arrays.asList(ids));
        int i = smdmSendCardTaskMapper.deleteByExample(example);
        smdmSendCardTaskBaseinfoService.deleteBySendCardTaskIds(Arrays.asList(ids));
        return i > 0;
    }

    @Override
    public boolean updateTaskStatus(Integer id, Integer taskStatus) {
        SmdmSendCardTask smdmSendCardTask = smdmSendCardTaskMapper.selectByPrimaryKey(id);
        smdmSendCardTask.setTaskStatus(taskStatus);
        int i = smdmSendCardTaskMapper.updateByPrimaryKey(smdmSendCardTask);
        return i > 0;
    }

    @Override
    public List<SmdmSendCardTask> taskList(SmdmSendCardTask task) {
        SmdmSendCardTaskExample example = new SmdmSendCardTaskExample();
        SmdmSendCardTaskExample.Criteria criteria = example.createCriteria();
        // With no number set the criteria stay empty and every task is returned.
        if (task.getNumber()!=null){
            criteria.andNumberEqualTo(task.getNumber());
        }
        return smdmSendCardTaskMapper.selectByExample(example);
    }
}
