/*
 * Reads and writes the rows that link users to groups. Lookups and deletes filter by group id, by
 * user id, or by one group plus a set of user ids. updateGroupUser applies a membership change as
 * a transactional delete of the removed users followed by a batch insert of the new rows. It skips
 * either step when its list is empty.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.hiveboot.bean.basic.SmdmGroupUser;
import com.melritra.hiveboot.bean.basic.SmdmGroupUserExample;
import com.melritra.hiveboot.bean.hive.SmdmHiveUser;
import com.melritra.hiveboot.dao.basic.SmdmGroupUserMapper;
import com.melritra.hiveboot.service.basic.SmdmGroupUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmGroupUserServiceImpl implements SmdmGroupUserService {

    @Autowired
    private SmdmGroupUserMapper smdmGroupUserMapper;

    @Override
    public SmdmGroupUser queryObject(Integer id) {
        return smdmGroupUserMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmGroupUser smdmGroupUser) {
        // Reports success when the selective insert adds at least one row.
        int count = smdmGroupUserMapper.insertSelective(smdmGroupUser);
        return count > 0;
    }

    @Override
    public void remove(Integer id) {
        smdmGroupUserMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void deleteByGroupId(Integer groupId) {
        SmdmGroupUserExample example = new SmdmGroupUserExample();
        SmdmGroupUserExample.Criteria createCriteria = example.createCriteria();
        // Removes every membership row of one group. The list overload below does the same for
        // several groups in one statement.
        createCriteria.andGroupIdEqualTo(groupId);
        smdmGroupUserMapper.deleteByExample(example);
    }

    @Override
    public List<SmdmGroupUser> findGroupUserByGroupId(Integer groupId) {
        SmdmGroupUserExample example = new SmdmGroupUserExample();
        //查询该组的所有人员
        SmdmGroupUserExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andGroupIdEqualTo(groupId);

        return smdmGroupUserMapper.selectByExample(example);
    }

    @Override
    public List<SmdmHiveUser> findHiveUserByUserId(Integer userId) {

        return null;
    }

    @Override
    public List<SmdmGroupUser> findGroupUserByUserId(Integer userId) {
        SmdmGroupUserExample example = new SmdmGroupUserExample();
        SmdmGroupUserExample.Criteria createCriteria = example.createCriteria();
        // Returns every membership of one user across all groups.
        createCriteria.andUserIdEqualTo(userId);

        return smdmGroupUserMapper.selectByExample(example);
    }

    @Override
    @Transactional
    public void updateGroupUser(Integer groupId, List<SmdmGroupUser> createList, List<Integer> removeUserIds) {
        // Removal runs before insertion, so a user who appears in both removeUserIds and
        // createList ends up with a fresh row. Both lists must be non-null, because isEmpty is
        // called on each of them.
        if(!removeUserIds.isEmpty()){
            this.removeGroupUser(groupId,removeUserIds);
        }

        if(!createList.isEmpty()){
            //重新插入人员列表
            this.createGroupUser(createList);
        }
    }


    /**
     * Deletes only the rows that match the group and also one of the user ids. For example, group
     * 7 with users [2, 4] leaves the rows of users 2 and 4 in other groups untouched. Returns TRUE
     * when at least one row was removed.
     */
    public Boolean removeGroupUser(Integer groupId,List<Integer> userIds) {
        SmdmGroupUserExample example=new SmdmGroupUserExample();
        SmdmGroupUserExample.Criteria criteria=example.createCriteria();
        criteria.andGroupIdEqualTo(groupId);
        criteria.andUserIdIn(userIds);
        return smdmGroupUserMapper.deleteByExample(example)>0 ? Boolean.TRUE: Boolean.FALSE;
    }


    public Boolean createGroupUser(List<SmdmGroupUser> groupUsers) {
        // Null or empty input counts as success and does not touch the database.
        if(groupUsers==null||groupUsers.isEmpty()){
            return Boolean.TRUE;
        }
        return smdmGroupUserMapper.batchInsert(groupUsers)>0 ?Boolean.TRUE: Boolean.FALSE;
    }

    @Override
    public void deleteByGroupId(List<Integer> groupIds) {
        SmdmGroupUserExample example = new SmdmGroupUserExample();
        SmdmGroupUserExample.Criteria createCriteria = example.createCriteria();
        // Matches rows whose group id is any id in the list. Group batch removal uses this after
        // deleting the groups themselves.
        createCriteria.andGroupIdIn(groupIds);
        smdmGroupUserMapper.deleteByExample(example);
    }
}
