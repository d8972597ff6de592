/*
 * Declares CRUD, paging and lookups for departments, including batch fetch by id list.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmDepartment;

import java.util.List;

public interface SmdmDepartmentService {
    SmdmDepartment queryObject(Integer id);

    boolean save(SmdmDepartment smdmDepartment);

    boolean update(SmdmDepartment smdmDepartment);

    void remove(Integer id);

    /**
     * Returns ids as Long for one hive id, while other ids in this interface are Integer.
     */
    List<Long> queryDetpIdList(Integer hiveId);

    PageData<SmdmDepartment> selectPageByPageParam(SmdmDepartment smdmDepartment);

    List<SmdmDepartment> queryList();

    List<SmdmDepartment> findDepartmentByLikeName(String department);

    /**
     * 查询所有单位
     * @return 所有单位
     */
    List findAll();

    /**
     * Fetches departments for a list of Integer ids.
     */
    List<SmdmDepartment>  findByIds(List<Integer> ids);
}
