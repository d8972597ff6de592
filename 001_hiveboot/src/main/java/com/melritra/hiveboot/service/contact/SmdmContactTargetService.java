package com.melritra.hiveboot.service.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.contact.SmdmContactTarget;

import java.util.List;

/**
 * Contact targets; tasks can be found or updated by target further on.
 */
public interface SmdmContactTargetService {

    /**
     * 创建联系
     *
     * @param contactTarget
     */
    Boolean createTarget(SmdmContactTarget contactTarget);

    /**
     * 逻辑删除联系
     *
     * @param ids
     * @return
     */
    boolean removeHive(List<Integer> ids);

    /**
     * 修改联系
     *
     * @param contactTarget
     * @return
     */
    Boolean modifyTarget(SmdmContactTarget contactTarget);

    /**
     * 查询联系
     *
     * @param status
     * @return
     */
    List<SmdmContactTarget> findTargetByStatus(Integer status);

    /**
     * 查询联系
     *
     * @param id
     * @return
     */
    SmdmContactTarget findTargetById(Integer id);

    /**
     * name,status
     *
     * @param contactTarget
     * @return
     */
    PageData<SmdmContactTarget> selectPageByPageParam(SmdmContactTarget contactTarget);
}
