/*
 * Declares CRUD, lookup by name, paging and listing for groups.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmGroup;
import com.melritra.hiveboot.bean.basic.SmdmGroupUser;

import java.util.List;

public interface SmdmGroupService {
    SmdmGroup queryObject(Integer id);

    SmdmGroup queryObjectByName(String name);

    /**
     * Save takes an SmdmGroupUser together with the group, so a group is created along with a user
     * entry.
     */
    boolean save(SmdmGroup smdmGroup, SmdmGroupUser groupUser);

    boolean update(SmdmGroup smdmGroup);

    boolean batchRemove(Integer[] ids);

    PageData<SmdmGroup> selectPageByPageParam(SmdmGroup smdmGroup);

    List<SmdmGroup> queryList();
}
