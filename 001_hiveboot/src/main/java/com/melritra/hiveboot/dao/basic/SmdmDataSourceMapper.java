/*
 * Declares the MyBatis statements for SmdmDataSource records. Besides id and SmdmDataSourceExample
 * access, it offers model, paged and whole-list reads and two lookups keyed on a name string. Each
 * call maps to one SQL statement found by method name, so the interface keeps no state and imposes
 * no call order.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.basic.SmdmDataSourceExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmDataSourceMapper extends BaseMapper {
    int countByExample(SmdmDataSourceExample example);

    int deleteByExample(SmdmDataSourceExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmDataSource record);

    int insertSelective(SmdmDataSource record);

    List<SmdmDataSource> selectByExample(SmdmDataSourceExample example);

    SmdmDataSource selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmDataSource record, @Param("example") SmdmDataSourceExample example);

    int updateByExample(@Param("record") SmdmDataSource record, @Param("example") SmdmDataSourceExample example);

    int updateByPrimaryKeySelective(SmdmDataSource record);

    int updateByPrimaryKey(SmdmDataSource record);

    List<SmdmDataSource> selectByModel(SmdmDataSource smdmDataSource);

    List<SmdmDataSource> selectPageByPageParam(PageParam<SmdmDataSource> pageParam);

    List<SmdmDataSource> queryDataSourceList();

    List<SmdmDataSource> findDataSourceByLikeName(@Param("name") String name);

    List<SmdmDataSource> findInfoByName(@Param("name") String name, @Param("id")Integer id);
}
