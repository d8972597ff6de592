/*
 * Declares the hive-user link operations. These are a batch insert of link rows, a modification
 * that takes rows to keep, user ids to delete and the hive id, and listing the SmdmUser records of
 * a hive.
 */
package com.melritra.hiveboot.service.hive;

import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.hive.SmdmHiveUser;

import java.util.List;

public interface SmdmHiveUserService {
    boolean batchInsert(List<SmdmHiveUser> createHiveList);

    void modifyHiveUser(List<SmdmHiveUser> hiveUserList, Integer[] deleteUserIds, Integer hiveId);

    List<SmdmUser> findUserByHiveId(Integer id);
}
