/*
 * Declares CRUD, paging, name searches and default selection for SmdmDataSource records, with the
 * same method set as the SmdmDataSourceEn service.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;

import java.util.List;

public interface SmdmDataSourceService {

    SmdmDataSource queryObject(Integer id);

    boolean save(SmdmDataSource smdmDataSource);

    boolean update(SmdmDataSource smdmDataSource);

    void remove(Integer id);

    PageData<SmdmDataSource> selectPageByPageParam(SmdmDataSource smdmDataSource);

    List<SmdmDataSource> queryList();

    /**
     * Takes only a name fragment, whereas findInfoByName below also filters by an Integer type.
     */
    List<SmdmDataSource> findDataSourceByLikeName(String sourceName);

    List<SmdmDataSource> findInfoByName(String sourceName, Integer type);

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
    SmdmDataSource findDefault();
}
