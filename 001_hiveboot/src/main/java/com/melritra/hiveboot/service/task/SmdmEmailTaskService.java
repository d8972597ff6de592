package com.melritra.hiveboot.service.task;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.task.SmdmEmailTask;
import com.melritra.hiveboot.common.UserSession;

import java.util.Date;
import java.util.List;

/**
 * Service for email tasks; removal is logical.
 */
public interface SmdmEmailTaskService {


    /**
     * Creates a task for the given session and returns a String rather than a boolean.
     */
    String createTask(SmdmEmailTask task, UserSession session);

    /**
     * 根据id删除邮件任务 (逻辑删除)
     * @param id
     * @return
     */
    boolean removeTask(Integer id);

    /**
     * 修改邮件任务
     * @param task
     * @return
     */
    Boolean modifyTask(SmdmEmailTask task);

    /**
     * 根据id获取邮件任务
     * @param id
     * @return
     */
    SmdmEmailTask findTaskById(Integer id);

    /**
     * 分页查询邮件任务
     * @param task
     * @return
     */
    PageData<SmdmEmailTask> selectPageByPageParam(SmdmEmailTask task);

    /**
     * 批量删除
     * @param ids
     * @return
     */
    boolean batchRemoveTask(Integer[] ids);

    /**
     * 修改邮件任务状态
     * @param id
     * @param status
     * @return
     */
    boolean updateTaskStatus(Integer id, Integer status);

    /**
     * 根据邮件id修改任务状态
     * @param id
     * @param status
     * @return
     */
    boolean updateTaskStatusByMailId(Integer id, Integer status);

    /**
     * Sends the given task; the return type is void, so no result comes back to the caller.
     */
    void sendEmail(SmdmEmailTask task);

    /**
     * 查询时间范围内仍然没有执行的定时邮件
     * @param startTime
     * @param endTime
     * @return
     */
    List<SmdmEmailTask> listTimingTask(Date startTime, Date endTime);


    /**
     * Updates the send status by mail id, unlike updateTaskStatus, which takes the task id.
     */
    void updateSendStatus(Integer mailId, Integer status);

    /**
     * 根据客户联系列表查询邮件联系列表
     * @param task
     * @return
     */
    List<SmdmEmailTask> listTaskEmailTotal(SmdmEmailTask task);

    /**
     * 查询所有有联系记录的邮件列表
     * @return
     */
    Integer listContactTaskTotal();

    /**
     * 查出最近的一条未发送的邮件
     * @return
     */
    SmdmEmailTask getLatestUnSendEmailTask();

    /**
     * 根据id更新邮件
     *
     * @param uuid 邮件UUID
     * @param lastId 邮件任务id
     */
    public void updateEmailById(String uuid, Integer lastId);


    /**
     * 根据名称查询任务
     * @param oldTaskName
     * @return
     */
    List<SmdmEmailTask> findTaskByName(String oldTaskName);


    /**
     * 根据name和id查询不等于id的数据
     * @param taskName
     * @param taskId
     * @return
     */
    List<SmdmEmailTask> findTaskByNameAndNotId(String taskName, Integer taskId);
}
