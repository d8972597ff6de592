/*
 * Manages bus task rows and cascades deletes down to their base-info rows and to the details of
 * those rows. Removal runs in a fixed order: delete the task rows, look up their base-info rows by
 * task id, delete those rows' details by base-info id, then delete the base-info rows by task id.
 * The lookup has to come before the base-info deletion, since the detail ids come from it. The
 * other methods are single mapper calls.
 */
package com.melritra.hiveboot.service.impl.task;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmBusTask;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmBusTaskExample;
import com.melritra.hiveboot.dao.task.SmdmBusTaskMapper;
import com.melritra.hiveboot.service.task.SmdmBusDetailService;
import com.melritra.hiveboot.service.task.SmdmBusTaskBaseinfoService;
import com.melritra.hiveboot.service.task.SmdmBusTaskService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmBusTaskServiceImpl implements SmdmBusTaskService {

    @Autowired
    private SmdmBusTaskMapper smdmBusTaskMapper;
    @Autowired
    private SmdmBusTaskBaseinfoService smdmBusTaskBaseinfoService;
    @Autowired
    private SmdmBusDetailService smdmBusDetailService;

    @Override
    public Boolean createTask(SmdmBusTask task) {
        // Selective insert writes only the non-null fields of the task.
        int i = smdmBusTaskMapper.insertSelective(task);
        return i > 0;
    }

    /**
    * @Description 删除任务，删除任务对应的参观团详细信息，参观团点到点信息
    * @Param [id]
    * @return boolean
    */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean removeTask(Integer id){
        //删除任务
        int i = smdmBusTaskMapper.deleteByPrimaryKey(id);
        //根据任务查询任务详细信息
        List<SmdmBusTaskBaseinfo> list = smdmBusTaskBaseinfoService.listByTaskId(id);
        // With no base-info rows there are no details to delete, so the detail call is skipped.
        if (ArrayUtil.isNotEmpty(list)) {
            //根据参观团详细信息的id,删除参观团点到点信息
            List<Integer> busTaskBaseinfoIds = list.stream().map(SmdmBusTaskBaseinfo::getId).collect(Collectors.toList());
            smdmBusDetailService.deleteByBusTaskBaseinfoIds(busTaskBaseinfoIds);
        }
        //根据任务id删除任务相关的参观团信息
        smdmBusTaskBaseinfoService.deleteByBusTaskId(id);
        // The result reflects only whether the task row itself was deleted.
        return i > 0;
    }

    @Override
    public Boolean modifyTask(SmdmBusTask task) {
        // Only non-null fields of the task are written.
        int i = smdmBusTaskMapper.updateByPrimaryKeySelective(task);
        return i > 0;
    }

    @Override
    public SmdmBusTask findTaskById(Integer id) {
        return smdmBusTaskMapper.selectByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmBusTask> selectPageByPageParam(SmdmBusTask task) {
        // Page number and size come from the task used as the filter.
        PageParam<SmdmBusTask> pageParam = new PageParam<>(task,task.getPageNum(),task.getPageSize());
        List<SmdmBusTask> list = smdmBusTaskMapper.selectPageByPageParam(pageParam);
        return new PageData<SmdmBusTask>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmBusTask> taskList(SmdmBusTask task) {
        SmdmBusTaskExample example = new SmdmBusTaskExample();
        SmdmBusTaskExample.Criteria criteria = example.createCriteria();
        // Number is an exact match and name a substring match, e.g. name "bus" becomes LIKE
        // "%bus%"; with neither set every task is returned.
        if (task.getNumber() != null){
            criteria.andNumberEqualTo(task.getNumber());
        }
        if (StringUtil.isNotBlank(task.getName())){
            criteria.andNameLike("%" + task.getName() + "%");
        }

        return smdmBusTaskMapper.selectByExample(example);
    }

    @Transactional
    @Override
    public boolean batchRemoveTask(Integer[] ids) {
        // Same cascade as removeTask, applied to all given ids with one query per level.
        SmdmBusTaskExample example = new SmdmBusTaskExample();
        SmdmBusTaskExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(Arrays.asList(ids));
        int i = smdmBusTaskMapper.deleteByExample(example);
        List<SmdmBusTaskBaseinfo> list = smdmBusTaskBaseinfoService.listByTaskIds(Arrays.asList(ids));
        if (ArrayUtil.isNotEmpty(list)) {
            List<Integer> busTaskBaseinfoIds = list.stream().map(SmdmBusTaskBaseinfo::getId).collect(Collectors.toList());
            smdmBusDetailService.deleteByBusTaskBaseinfoIds(busTaskBaseinfoIds);
        }
        smdmBusTaskBaseinfoService.deleteByBusTaskIds(Arrays.asList(ids));
        return i > 0;
    }

    @Override
    public boolean updateTaskStatus(Integer id, Integer taskStatus) {
        // Reads the whole row and writes it back with updateByPrimaryKey, so every column is
        // rewritten from the loaded values with only taskStatus changed.
        SmdmBusTask smdmBusTask = smdmBusTaskMapper.selectByPrimaryKey(id);
        smdmBusTask.setTaskStatus(taskStatus);
        int i = smdmBusTaskMapper.updateByPrimaryKey(smdmBusTask);
        return i > 0;
    }
}
