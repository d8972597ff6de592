package com.melritra.hiveboot.service.task;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.task.SmdmBusTask;

import java.util.List;

/**
 * Service for bus tasks; create and modify return a boxed Boolean, while remove returns a
 * primitive boolean.
 */
public interface SmdmBusTaskService {

    /**
     * 新建
     * @param busTask 提交数据
     * @return 是否执行成功
     */
    Boolean createTask(SmdmBusTask busTask);

    /**
     * 根据巴士任务id删除巴士任务(逻辑删除)
     * @param busTaskId 巴士任务id
     * @return 是否执行成功
     */
    boolean removeTask(Integer busTaskId);

    /**
     * 根据id修改巴士任务数据
     * @param busTask
     * @return 是否执行成功
     */
    Boolean modifyTask(SmdmBusTask busTask);

    /**
     * 根据id获取巴士任务
     * @param busTaskId 巴士任务id
     * @return 巴士任务
     */
    SmdmBusTask findTaskById(Integer busTaskId);

    /**
     * 分页查询巴士任务数据
     * @param busTask 参数对象
     * @return 分页数据, 总记录数从数据库获取
     */
    PageData<SmdmBusTask> selectPageByPageParam(SmdmBusTask busTask);

    /**
     * 批量删除
     * @param ids
     * @return
     */
    boolean batchRemoveTask(Integer[] ids);

    /**
     * 修改巴士任务状态
     * @param id
     * @param status
     * @return
     */
    boolean updateTaskStatus(Integer id, Integer status);

    /**
     * 查询巴士任务列表
     * @param smdmBusTask
     * @return
     */
    List<SmdmBusTask> taskList(SmdmBusTask smdmBusTask);
}
