/*
 * Declares hive queries by name, id and user, paged search, modification, batch removal and
 * creation. createHive takes both the hive and a SmdmHiveUser, so the two are supplied together.
 */
package com.melritra.hiveboot.service.hive;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.hive.SmdmHive;
import com.melritra.hiveboot.bean.hive.SmdmHiveUser;

import java.util.List;

public interface SmdmHiveService {
    List<SmdmHive> findAll();

    List<SmdmHive> findByName(String hiveName);

    SmdmHive findById(Integer id);

    /**
     * The parameter is a userId, even though the method name refers to status.
     */
    List<SmdmHive> findHiveByStatus(Integer userId);

    PageData<SmdmHive> selectPageByPageParam(SmdmHive smdmHive);

    boolean modifyHive(SmdmHive smdmHive);

    boolean batchRemoveHive(List<Integer> ids);

    List<SmdmHive> selectByUserId(Integer userId);

    boolean createHive(SmdmHive smdmHive, SmdmHiveUser smdmHiveUser);
}
