/*
 * Declares the lifecycle of contact tasks: creating a task with its users and email and SMS
 * templates, modifying them together, logical removal, status changes, lookups by id, status,
 * target, number, or service name and year, plus counts and totals.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.contact.SmdmContactTarget;
import com.melritra.hiveboot.bean.contact.SmdmContactTask;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskEmailTemplate;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskSmsTemplate;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskUser;

import java.util.List;
import java.util.Map;

/**
 * @ClassName SmdmContactTaskService
 * @Description  联系任务接口
 **/

public interface SmdmContactTaskService {

    /**
     * 创建联系任务
     *
     * @param contactTask
     */
    Boolean createTask(SmdmContactTask contactTask, List<SmdmContactTaskUser> userList,
                       List<SmdmContactTaskEmailTemplate> emailTemplateList, List<SmdmContactTaskSmsTemplate> smsTemplateList);

    /**
     * 逻辑删除联系任务
     *
     * @param ids
     * @return
     */
    boolean removeTask(List<Integer> ids);

    /**
     * 修改联系任务
     *
     * @param contactTask
     * @return
     */
    Boolean modifyTask(SmdmContactTask contactTask,List<SmdmContactTaskUser> userList,List<Integer> userIds,
                       List<SmdmContactTaskEmailTemplate> emailTemplateList,List<SmdmContactTaskSmsTemplate> smsTemplateList);

    /**
     * 查询联系任务
     *
     * @param status
     * @return
     */
    List<SmdmContactTask> findTaskByStatus(String status);

    /**
     * 查询联系任务
     *
     * @param id
     * @return
     */
    SmdmContactTask findTaskById(Integer id);

    /**
     * name,status
     *
     * @param contactTask
     * @return
     */
    PageData<SmdmContactTask> selectPageByPageParam(SmdmContactTask contactTask);

    List<SmdmContactTask> findTaskByTargetId(Integer id);

    /**
     * Takes a whole SmdmContactTarget, so the implementation decides which of its fields drive the
     * task update.
     */
    void updateTaskByTarget(SmdmContactTarget smdmContactTarget);

    List<SmdmContactTask> findTaskTotleByTargetId(Integer id);

    Boolean modifyTaskStatus(SmdmContactTask task);

    /**
     * Returns totals for one user as a map from string keys to Integer values; the overload below
     * takes a task bean and returns a task list instead.
     */
    Map<String, Integer> selectTaskTotal(Integer userId);

    /**
     * Takes its start date as a String, not a Date.
     */
    List<SmdmContactTask> statisticsByEndDate(String startDate);

    Integer selectCount(Integer status);

    /**
     * Takes a task id, the new task users and a list of user ids, matching the user parameters of
     * modifyTask.
     */
    Boolean modifyTaskUser(Integer taskId, List<SmdmContactTaskUser> taskUserList, List<Integer> userIds);

    List<SmdmContactTask> selectTaskTotal(SmdmContactTask smdmContactTask);

    List<SmdmContactTask> findByENameAndYear(String serviceName, Integer hiveYear);

    Integer listContactTaskTotal();

    List<SmdmContactTask> findByNumber(Integer number);
}
