package com.melritra.hiveboot.service.task;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.task.SmdmSendCardTask;

import java.util.List;

/**
 * Service for send-card tasks; removal is logical.
 */
public interface SmdmSendCardTaskService {
    /**
     * 新建任务
     * @param sendCardTask
     * @return
     */
    Boolean createTask(SmdmSendCardTask sendCardTask);

    /**
     * 逻辑删除
     * @param id
     * @return
     */
    boolean removeTask(Integer id);

    /**
     * 修改任务
     * @param sendCardTask
     * @return
     */
    Boolean modifyTask(SmdmSendCardTask sendCardTask);

    /**
     * 根据任务id查询任务
     * @param id
     * @return
     */
    SmdmSendCardTask findTaskById(Integer id);

    /**
     * 分页查询
     * @param sendCardTask
     * @return
     */
    PageData<SmdmSendCardTask> selectPageByPageParam(SmdmSendCardTask sendCardTask);

    /**
     * 批量删除
     * @param ids
     * @return
     */
    boolean batchRemoveTask(Integer[] ids);

    /**
     * 修改任务状态
     * @param id
     * @param status
     * @return
     */
    boolean updateTaskStatus(Integer id, Integer status);

    /**
     * 查询所有发卡任务
     * @param sendCardTask
     * @return
     */
    List<SmdmSendCardTask> taskList(SmdmSendCardTask sendCardTask);
}
