package com.melritra.hiveboot.service.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskCategory;

import java.util.List;

/**
 * Contact task categories, using the same create, remove, modify and page pattern as targets.
 */
public interface SmdmContactTaskCategoryService {
    /**
     * 创建联系
     *
     * @param contactTaskCategory
     */
    Boolean createTaskCategory(SmdmContactTaskCategory contactTaskCategory);

    /**
     * 逻辑删除联系
     *
     * @param ids
     * @return
     */
    boolean removeTaskCategory(List<Integer> ids);

    /**
     * 修改联系
     *
     * @param contactTaskCategory
     * @return
     */
    Boolean modifyTaskCategory(SmdmContactTaskCategory contactTaskCategory);

    /**
     * 查询联系
     *
     * @param id
     * @return
     */
    SmdmContactTaskCategory findTaskCategoryById(Integer id);

    /**
     * name,status
     *
     * @param contactTaskCategory
     * @return
     */
    PageData<SmdmContactTaskCategory> selectPageByPageParam(SmdmContactTaskCategory contactTaskCategory);

    /**
     * Takes no filter and returns categories as a plain list.
     */
    List<SmdmContactTaskCategory> findCategory();
}
