/*
 * Declares the MyBatis data-access operations for SmdmRole rows, which are keyed by an Integer id.
 * Alongside the Example-criteria methods it has two lookups that take a SmdmRole or a PageParam of
 * SmdmRole as the filter. Both of those return lists, so callers must handle zero, one or many
 * matching roles.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmRole;
import com.melritra.hiveboot.bean.basic.SmdmRoleExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmRole 表的 dao 层接口
 **/
public interface SmdmRoleMapper extends BaseMapper {
    /**
     * Counts the rows matching the criteria held in the SmdmRoleExample. It gives the total
     * without loading any SmdmRole objects.
     */
    int countByExample(SmdmRoleExample example);

    int deleteByExample(SmdmRoleExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmRole record);

    int insertSelective(SmdmRole record);

    /**
     * Returns a list rather than a single object, so an Example that matches nothing yields an
     * empty list and not null.
     */
    List<SmdmRole> selectByExample(SmdmRoleExample example);

    SmdmRole selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmRole record, @Param("example") SmdmRoleExample example);

    int updateByExample(@Param("record") SmdmRole record, @Param("example") SmdmRoleExample example);

    int updateByPrimaryKeySelective(SmdmRole record);

    int updateByPrimaryKey(SmdmRole record);

    /**
     * 根据类查询分页
     * @param pageParam
     * @return
     */
    List<SmdmRole> selectPageByPageParam(PageParam<SmdmRole> pageParam);

    /**
     * 根据类查询单个或个体
     *
     * @param ucRole
     * @return
     */
    List<SmdmRole> selectBySmdmRole(SmdmRole ucRole);
}
