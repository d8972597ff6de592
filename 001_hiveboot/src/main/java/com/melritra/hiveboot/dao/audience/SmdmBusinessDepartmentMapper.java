/*
 * MyBatis mapper for business department rows. Besides the generated CRUD it offers paging through
 * a PageParam, filtering by a model entity, listing by business id, a team flag update by business
 * id, and a name search.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartmentExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusinessDepartmentMapper extends BaseMapper {
    int countByExample(SmdmBusinessDepartmentExample example);

    int deleteByExample(SmdmBusinessDepartmentExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusinessDepartment record);

    int insertSelective(SmdmBusinessDepartment record);

    List<SmdmBusinessDepartment> selectByExample(SmdmBusinessDepartmentExample example);

    SmdmBusinessDepartment selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusinessDepartment record,
                                 @Param("example") SmdmBusinessDepartmentExample example);

    int updateByExample(@Param("record") SmdmBusinessDepartment record,
                        @Param("example") SmdmBusinessDepartmentExample example);

    int updateByPrimaryKeySelective(SmdmBusinessDepartment record);

    int updateByPrimaryKey(SmdmBusinessDepartment record);

    /**
     * The PageParam is the only argument and is read by property path in the XML.
     */
    List<SmdmBusinessDepartment> selectPageByPageParam(PageParam<SmdmBusinessDepartment> page);

    List<SmdmBusinessDepartment> selectByBusinessDepartment(SmdmBusinessDepartment smdmBusinessDepartment);

    /**
     * The business id is bound as businessId; when no department matches, the result is an empty
     * list.
     */
    List<SmdmBusinessDepartment> listDepartmentByBusinessId(@Param("businessId") Integer businessId);

    void updateTeamFlagByBusinessId(Integer businessId);

    /**
     * Binds the search text as name, the same as the base info name search.
     */
    List<SmdmBusinessDepartment> findDepartmentByLikeName(@Param("name") String name);

}
