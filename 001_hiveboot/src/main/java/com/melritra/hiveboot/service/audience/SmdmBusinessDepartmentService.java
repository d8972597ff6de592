/*
 * Declares create, read, update and remove of SmdmBusinessDepartment records, paged and list
 * queries driven by a record, and lookups by business id, name and id list.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;

import java.util.List;

/**
 * @Description: 公司-部门的业务接口
 **/
public interface SmdmBusinessDepartmentService {
    SmdmBusinessDepartment queryObject(Integer id);

    /**
     * save returns only a success flag, while saveDepartment returns a SmdmBusinessDepartment
     * object. Callers that need a record back use the latter.
     */
    boolean save(SmdmBusinessDepartment smdmBusinessDepartment);
    SmdmBusinessDepartment saveDepartment(SmdmBusinessDepartment smdmBusinessDepartment);
    boolean update(SmdmBusinessDepartment smdmBusinessDepartment);
    void remove(Integer id);

    PageData<SmdmBusinessDepartment> selectPageByPageParam(SmdmBusinessDepartment record);
    List<SmdmBusinessDepartment> selectByBusinessDepartment(SmdmBusinessDepartment record);
    List<SmdmBusinessDepartment> listDepartmentByBusinessId(Integer businessId);
    void batchSetTeamDepartment(String department);

    void batchSetNoTeamDepartment(String department);

    List<SmdmBusinessDepartment> findDepartmentByLikeName(String department);

    /**
     * Both the name and the business id narrow the search, and the result is a List, so several
     * matches can come back.
     */
    List<SmdmBusinessDepartment> findDepartmentByNameAndBusinessId(String departmentName, Integer businessId);

    /**
     * Returns a raw List, so the element type is unchecked and each element needs a cast.
     */
    List findAll();

    List<SmdmBusinessDepartment> findByIds(List<Integer> ids);
}
