package com.melritra.hiveboot.service.task;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.task.SmdmSmsTask;
import com.melritra.hiveboot.bean.template.sms.SmdmSmsTemplate;
import com.melritra.hiveboot.common.UserSession;

import java.util.Date;
import java.util.List;

/**
 * @description: 短信计划
 */
public interface SmdmSmsTaskService {

    /**
     * Creates a task for the given session and returns a String.
     */
    String createTask(SmdmSmsTask task, UserSession session);

    /**
     * 根据ID删除短信计划(逻辑删除)
     * @param id
     * @return
     */
    boolean removeTask(Integer id);

    /**
     * 修改短信计划
     * @param task
     * @return
     */
    Boolean modifyTask(SmdmSmsTask task);

    /**
     * 根据id获取短信计划
     * @param id
     * @return
     */
    SmdmSmsTask findTaskById(Integer id);

    /**
     * 分页查询短信计划
     * @param task
     * @return
     */
    PageData<SmdmSmsTask> selectPageByPageParam(SmdmSmsTask task);

    /**
     * 批量删除
     * @param ids
     * @return
     */
    boolean batchRemoveTask(Integer[] ids);

    /**
     * 修改短信计划状态
     * @param id
     * @param status
     * @return
     */
    boolean updateTaskStatus(Integer id, Integer status);


    /**
     * 根据名称查询短信计划
     * @param oldTaskName
     * @return
     */
    List<SmdmSmsTask> findTaskByName(String oldTaskName);


    /**
     * 根据name和id查询不等于id的数据
     * @param taskName
     * @param taskId
     * @return
     */
    List<SmdmSmsTask> findTaskByNameAndNotId(String taskName, Integer taskId);

    /**
     * Sending needs the task, its template and the session.
     */
    void sendSms(SmdmSmsTask smdmSmsTask, SmdmSmsTemplate smdmSmsTemplate, UserSession session);

    /**
     * Lists timed tasks inside the given date window.
     */
    List<SmdmSmsTask> listTimingTask(Date startAt, Date endAt);

    /**
     * Updates the send status, separate from updateTaskStatus.
     */
    void updateSendStatus(Integer id, Integer status);

    /**
     * Contact totals are filtered by the task entity.
     */
    List<SmdmSmsTask> listTaskSmsTotal(SmdmSmsTask task);

    /**
     * Returns a single total count.
     */
    Integer listContactTaskTotal();

    /**
     * Same inputs as sendSms, on a separate sending path.
     */
    void sendMwSms(SmdmSmsTask smdmSmsTask, SmdmSmsTemplate smdmSmsTemplate, UserSession session);


}
