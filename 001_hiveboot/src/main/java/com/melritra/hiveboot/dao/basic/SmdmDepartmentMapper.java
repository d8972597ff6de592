/*
 * Binds SmdmDepartment records to MyBatis SQL. Rows are addressed by Integer id or by a
 * SmdmDepartmentExample, and there are map-filtered, paged and whole-list reads plus a name-keyed
 * lookup. A list of Long ids comes from a query keyed on one Integer.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmDepartment;
import com.melritra.hiveboot.bean.basic.SmdmDepartmentExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmDepartmentMapper extends BaseMapper {
    int countByExample(SmdmDepartmentExample example);

    int deleteByExample(SmdmDepartmentExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmDepartment record);

    int insertSelective(SmdmDepartment record);

    List<SmdmDepartment> selectByExample(SmdmDepartmentExample example);

    SmdmDepartment selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmDepartment record, @Param("example") SmdmDepartmentExample example);

    int updateByExample(@Param("record") SmdmDepartment record, @Param("example") SmdmDepartmentExample example);

    int updateByPrimaryKeySelective(SmdmDepartment record);

    int updateByPrimaryKey(SmdmDepartment record);

    /**
     * Takes one unannotated Integer, which MyBatis lets the SQL read under any placeholder name.
     * Each row's value maps to a Long in the result.
     */
    List<Long> queryDetpIdList(Integer id);

    /**
     * Map keys become the statement's named parameters, so the caller chooses which filters to
     * send.
     */
    List<SmdmDepartment> queryList(HashMap<String,Object> map);

    List<SmdmDepartment> selectPageByPageParam( PageParam<SmdmDepartment> pageParam);

    List<SmdmDepartment> queryDepartmentList();

    /**
     * The name string is exposed as the named parameter name.
     */
    List<SmdmDepartment> findDepartmentByLikeName(@Param("name") String name);
}
