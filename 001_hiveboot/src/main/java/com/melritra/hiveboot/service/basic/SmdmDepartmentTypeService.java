/*
 * Declares CRUD, paging and a full list for department types. save and update return Boolean, and
 * remove returns nothing.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmDepartmentType;

import java.util.List;

public interface SmdmDepartmentTypeService {
    List<SmdmDepartmentType> selectAll();

    void remove(Integer id);

    Boolean save(SmdmDepartmentType smdmDepartmentType);

    Boolean update(SmdmDepartmentType smdmDepartmentType);

    SmdmDepartmentType queryObject(Integer id);

    PageData<SmdmDepartmentType> selectPageByPageParam(SmdmDepartmentType smdmDepartmentType);
}
