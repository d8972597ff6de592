/*
 * Declares CRUD, paging, single and batch deletes, filtered selection, and role-authority updates.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmRole;
import com.melritra.hiveboot.bean.basic.SmdmRoleAuth;

import java.util.List;

public interface SmdmRoleService
{
    SmdmRole queryObject(Integer id);

    void save(SmdmRole smdmRole);

    Boolean update(SmdmRole smdmRole);

    void delete(Integer id);

    PageData<SmdmRole> selectPageByPageParam(SmdmRole smdmRole);

    void deleteBatch(List<Integer> asList);

    /**
     * createRole returns an int, whereas save above returns void.
     */
    int createRole(SmdmRole smdmRole);

    List<SmdmRole> selectByRole(SmdmRole smdmRole);

    /**
     * Takes the role together with the list of authority links to apply to it.
     */
    void updateRoleAuth(SmdmRole smdmRole, List<SmdmRoleAuth> authList);
}
