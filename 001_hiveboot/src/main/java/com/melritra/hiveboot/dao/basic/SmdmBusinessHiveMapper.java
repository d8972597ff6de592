/*
 * Binds SmdmBusinessHive records to MyBatis SQL. Rows are addressed by Integer id or by a
 * SmdmBusinessHiveExample, and paged, whole-table and map-filtered reads are added. Every call is
 * a single statement run against whatever session the caller's framework supplies, and no state is
 * kept in the interface.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmBusinessHive;
import com.melritra.hiveboot.bean.basic.SmdmBusinessHiveExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusinessHiveMapper extends BaseMapper {
    int countByExample(SmdmBusinessHiveExample example);

    int deleteByExample(SmdmBusinessHiveExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusinessHive record);

    int insertSelective(SmdmBusinessHive record);

    List<SmdmBusinessHive> selectByExample(SmdmBusinessHiveExample example);

    SmdmBusinessHive selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusinessHive record, @Param("example") SmdmBusinessHiveExample example);

    int updateByExample(@Param("record") SmdmBusinessHive record, @Param("example") SmdmBusinessHiveExample example);

    int updateByPrimaryKeySelective(SmdmBusinessHive record);

    int updateByPrimaryKey(SmdmBusinessHive record);

    /**
     * The PageParam is the sole argument, so the statement reads its properties by name. MyBatis
     * itself adds no paging.
     */
    List<SmdmBusinessHive> selectPageByPageParam(PageParam<SmdmBusinessHive> pageParam);

    List<SmdmBusinessHive> queryBusinessHiveList();

    /**
     * Each key put in the map becomes a named parameter of the statement. For example, a key
     * "name" is read as #{name}.
     */
    List<SmdmBusinessHive> queryList(HashMap<String,Object> map);
}
