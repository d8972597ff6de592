/*
 * Declares the MyBatis statements for SmdmDepartmentType records. Rows are addressed by Integer id
 * or by the criteria in a SmdmDepartmentTypeExample, and a paged read driven by a PageParam is
 * added.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmDepartmentType;
import com.melritra.hiveboot.bean.basic.SmdmDepartmentTypeExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmDepartmentTypeMapper extends BaseMapper {
    int countByExample(SmdmDepartmentTypeExample example);

    int deleteByExample(SmdmDepartmentTypeExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmDepartmentType record);

    int insertSelective(SmdmDepartmentType record);

    List<SmdmDepartmentType> selectByExample(SmdmDepartmentTypeExample example);

    SmdmDepartmentType selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmDepartmentType record, @Param("example") SmdmDepartmentTypeExample example);

    int updateByExample(@Param("record") SmdmDepartmentType record, @Param("example") SmdmDepartmentTypeExample example);

    int updateByPrimaryKeySelective(SmdmDepartmentType record);

    int updateByPrimaryKey(SmdmDepartmentType record);

    /**
     * With the PageParam as its only argument, the statement reads that object's properties by
     * name.
     */
    List<SmdmDepartmentType> selectPageByPageParam(PageParam<SmdmDepartmentType> pageParam);
}
