/*
 * Binds SmdmDataSourceEn records to MyBatis SQL, addressing rows by Integer id, by a
 * SmdmDataSourceEnExample, or by a model object. A paged read takes a PageParam.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmDataSourceEn;
import com.melritra.hiveboot.bean.basic.SmdmDataSourceEnExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmDataSourceEnMapper extends BaseMapper {
    int countByExample(SmdmDataSourceEnExample example);

    int deleteByExample(SmdmDataSourceEnExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmDataSourceEn record);

    int insertSelective(SmdmDataSourceEn record);

    List<SmdmDataSourceEn> selectByExample(SmdmDataSourceEnExample example);

    /**
     * No matching row gives null. A query returning several rows would raise a MyBatis
     * TooManyResultsException.
     */
    SmdmDataSourceEn selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmDataSourceEn record, @Param("example") SmdmDataSourceEnExample example);

    int updateByExample(@Param("record") SmdmDataSourceEn record, @Param("example") SmdmDataSourceEnExample example);

    int updateByPrimaryKeySelective(SmdmDataSourceEn record);

    int updateByPrimaryKey(SmdmDataSourceEn record);

    /**
     * The model's bean properties act as the statement's named parameters. An empty list comes
     * back when nothing matches.
     */
    List<SmdmDataSourceEn> selectByModel(SmdmDataSourceEn smdmDataSourceEn);

    /**
     * Its PageParam is the single argument, so its properties are read by name in the bound SQL.
     */
    List<SmdmDataSourceEn> selectPageByPageParam(PageParam<SmdmDataSourceEn> pageParam);
}
