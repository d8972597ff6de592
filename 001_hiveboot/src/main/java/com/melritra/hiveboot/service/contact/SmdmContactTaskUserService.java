/*
 * Declares the links between contact tasks and staff users: batch insert, modification, delete by
 * task ids, and lookups of users by task, task ids by user, and task-user rows by task and user.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskUser;

import java.util.List;

public interface SmdmContactTaskUserService {

    void modifyTaskUser(List<SmdmContactTaskUser> smdmContactTaskUserList, Integer[] poolIds, Integer userId);

    boolean batchInsert(List<SmdmContactTaskUser> smdmContactTaskUserList);

    /**
     * 根据任务id 查询工作人员
     * @param taskId
     * @return
     */
    List<SmdmUser> findUserByTaskId(Integer taskId);

    /**
     * 根据任务id user_id 查询任务人员
     *
     * @param taskId
     * @param staffId
     * @return
     */
    List<SmdmContactTaskUser> listTaskByTaskIdAndUserId(Integer taskId, Integer staffId);

    /**
     * Returns the Integer task ids linked to one staff id.
     */
    List<Integer> findTaskIdByUserId(Integer staffId);

    void deleteByTaskIds(List<Integer> taskIds);

}
