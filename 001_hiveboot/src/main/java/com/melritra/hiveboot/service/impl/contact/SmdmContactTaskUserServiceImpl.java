/*
 * Keeps the links between contact tasks and users. modifyTaskUser inserts the new links and then
 * deletes the removed ones inside one transaction, reusing batchInsert. findUserByTaskId turns a
 * task's links into full user records by handing the collected ids to SmdmUserService. The other
 * lookups and the delete are single mapper queries built from example criteria.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskUser;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskUserExample;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.contact.SmdmContactTaskUserMapper;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskUserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmContactTaskUserServiceImpl implements SmdmContactTaskUserService {

    @Autowired
    private SmdmContactTaskUserMapper taskUserMapper;

    @Autowired
    private SmdmUserService userService;

    /**
     * Inserting comes first and deleting second, both in one Spring transaction, so a runtime
     * failure in the delete also rolls back the inserts. The self-call to batchInsert runs in that
     * same transaction.
     */
    @Override
    @Transactional
    public void modifyTaskUser(List<SmdmContactTaskUser> list, Integer[] removeUserIds,Integer taskId) {
        batchInsert(list);

        // A null or empty removal array skips the delete. The delete is limited to taskId, so the
        // same users stay linked to their other tasks.
        if (ArrayUtil.isNotEmpty(removeUserIds)) {
            SmdmContactTaskUserExample example = new SmdmContactTaskUserExample();
            SmdmContactTaskUserExample.Criteria criteria = example.createCriteria();
            criteria.andUserIdIn(Arrays.asList(removeUserIds));
            criteria.andTaskIdEqualTo(taskId);
            taskUserMapper.deleteByExample(example);
        }
    }

    /**
     * Returns false without calling the mapper when the list is null or empty, and true once the
     * batch insert has been issued.
     */
    @Override
    public boolean batchInsert(List<SmdmContactTaskUser> list) {
        boolean result = false;
        if (!CollectionUtils.isEmpty(list)) {
            taskUserMapper.batchInsert(list);
            result = true;
        }
        return result;
    }

    /**
     * This query has no status filter, so every link row for the task adds its user id. The id
     * list is still passed on when the task has no links.
     */
    @Override
    public List<SmdmUser> findUserByTaskId(Integer taskId) {
        SmdmContactTaskUserExample example = new SmdmContactTaskUserExample();
        SmdmContactTaskUserExample.Criteria criteria = example.createCriteria();
        criteria.andTaskIdEqualTo(taskId);
        List<SmdmContactTaskUser> taskUsers = taskUserMapper.selectByExample(example);

        List<Integer> userIds = new ArrayList<>();
        // Duplicate link rows for one user add that user's id more than once.
        for (SmdmContactTaskUser tu: taskUsers) {
            userIds.add(tu.getUserId());
        }
        return userService.findUserByUserIds (userIds);
    }

    /**
     * Unlike findUserByTaskId, this lookup keeps only links whose status equals
     * HiveConstant.STATUS_NORMAL.
     */
    @Override
    public List<Integer> findTaskIdByUserId(Integer userId) {
        SmdmContactTaskUserExample example = new SmdmContactTaskUserExample();
        SmdmContactTaskUserExample.Criteria criteria = example.createCriteria();
        criteria.andUserIdEqualTo(userId);
        criteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
        List<SmdmContactTaskUser> taskUsers = taskUserMapper.selectByExample(example);
        List<Integer> taskIds = taskUsers.stream().map(SmdmContactTaskUser::getTaskId).collect(Collectors.toList());
        return taskIds;
    }

    /**
     * Matches on both task and user, with no status filter, and can return several rows for the
     * pair.
     */
    @Override
    public List<SmdmContactTaskUser> listTaskByTaskIdAndUserId(Integer taskId, Integer userId) {
        SmdmContactTaskUserExample userExample = new SmdmContactTaskUserExample();
        SmdmContactTaskUserExample.Criteria criteria = userExample.createCriteria();
        criteria.andTaskIdEqualTo(taskId);
        criteria.andUserIdEqualTo(userId);
        return taskUserMapper.selectByExample(userExample);
    }

    /**
     * Deletes every link of the given tasks, whatever their user or status.
     */
    @Override
    public void deleteByTaskIds(List<Integer> taskIds) {
        SmdmContactTaskUserExample example = new SmdmContactTaskUserExample();
        SmdmContactTaskUserExample.Criteria criteria = example.createCriteria();
        criteria.andTaskIdIn(taskIds);
        taskUserMapper.deleteByExample(example);
    }
}
