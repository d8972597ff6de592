/*
 * Declares CRUD, paging and several listing forms for positions.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmPosition;

import java.util.List;

public interface SmdmPositionService {
    SmdmPosition queryObject(Integer id);

    boolean save(SmdmPosition smdmPosition);

    boolean update(SmdmPosition smdmPosition);

    void remove(Integer id);

    PageData<SmdmPosition> selectPageByPageParam(SmdmPosition smdmPosition);

    List<SmdmPosition> queryList();

    /**
     * queryList, selectAll and the raw-typed findAll all take no argument and return lists;
     * findAll is untyped, so callers must cast.
     */
    List<SmdmPosition> selectAll();

    /**
     * 根据职位名称查询职务
     * @param positionName 职位名称
     * @return 匹配的职务
     */
    List<SmdmPosition> findPositionByName(String positionName);

    List findAll();

    /**
     * Batch fetch by a list of ids, the list counterpart to findById.
     */
    List<SmdmPosition> findByIds(List<Integer> ids);

    SmdmPosition findById(Integer id);
}
