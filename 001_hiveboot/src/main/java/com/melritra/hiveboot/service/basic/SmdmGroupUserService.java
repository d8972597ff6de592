/*
 * Declares lookup, saving and removal of group-user links by id, group id or user id.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.hiveboot.bean.basic.SmdmGroupUser;
import com.melritra.hiveboot.bean.hive.SmdmHiveUser;

import java.util.List;

public interface SmdmGroupUserService {

    SmdmGroupUser queryObject(Integer id);

    boolean save(SmdmGroupUser smdmGroupUser);

    void remove(Integer id);

    /**
     * deleteByGroupId is overloaded with this single-id form and a list form below.
     */
    void deleteByGroupId(Integer groupId);

    void deleteByGroupId(List<Integer> groupId);

    /**
     * 根据用户组ID获取所有用户
     * @param groupId
     * @return
     */
    List<SmdmGroupUser> findGroupUserByGroupId(Integer groupId);

    /**
     * 根据用户ID获取用户所属组
     * @param userId
     * @return
     */
    List<SmdmGroupUser> findGroupUserByUserId(Integer userId);

    /**
     * Takes the group id, the users to set and, separately, the user ids to remove, in one call.
     */
    void updateGroupUser(Integer groupId, List<SmdmGroupUser> groupUsers, List<Integer> removeUserIds);

    List<SmdmHiveUser> findHiveUserByUserId(Integer id);
}
