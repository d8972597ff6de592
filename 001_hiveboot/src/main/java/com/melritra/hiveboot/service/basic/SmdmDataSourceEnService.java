/*
 * Declares CRUD, paging, name searches and default selection for SmdmDataSourceEn records.
 * setDefault and findDefault pair up to set and read the default entry.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmDataSourceEn;

import java.util.List;

public interface SmdmDataSourceEnService {

    SmdmDataSourceEn queryObject(Integer id);

    boolean save(SmdmDataSourceEn smdmDataSourceEn);

    boolean update(SmdmDataSourceEn smdmDataSourceEn);

    void remove(Integer id);

    PageData<SmdmDataSourceEn> selectPageByPageParam(SmdmDataSourceEn smdmDataSourceEn);

    List<SmdmDataSourceEn> queryList();

    /**
     * Takes only a name fragment, whereas findInfoByName also takes an Integer type filter.
     */
    List<SmdmDataSourceEn> findDataSourceByLikeName(String sourceName);

    /**
     * Filters by both name and type, and returns a List, so more than one match can come back.
     */
    List<SmdmDataSourceEn> findInfoByName(String sourceName, Integer type);

    /**
     * 批量删除
     * @param ids
     */
    void batchDelete(List<Integer> ids);

    /**
     * 设置默认
     * @param id
     * @return
     */
    boolean setDefault(Integer id);

    /**
     * 查询默认数据源
     * @return
     */
    SmdmDataSourceEn findDefault();
}
