/*
 * Declares MyBatis access to SmdmContactTaskCategory rows. It offers CRUD by Integer id or by
 * SmdmContactTaskCategoryExample criteria, plus one paged list query that takes a PageParam typed
 * to SmdmContactTaskCategory.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskCategory;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskCategoryExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmContactTaskCategoryMapper extends BaseMapper {
    /**
     * The return type is a primitive int, so if the statement yields no value MyBatis throws
     * rather than returning null.
     */
    int countByExample(SmdmContactTaskCategoryExample example);

    int deleteByExample(SmdmContactTaskCategoryExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmContactTaskCategory record);

    int insertSelective(SmdmContactTaskCategory record);

    /**
     * When no row meets the example's criteria, the result is an empty list, never null.
     */
    List<SmdmContactTaskCategory> selectByExample(SmdmContactTaskCategoryExample example);

    SmdmContactTaskCategory selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmContactTaskCategory record, @Param("example") SmdmContactTaskCategoryExample example);

    int updateByExample(@Param("record") SmdmContactTaskCategory record, @Param("example") SmdmContactTaskCategoryExample example);

    int updateByPrimaryKeySelective(SmdmContactTaskCategory record);

    int updateByPrimaryKey(SmdmContactTaskCategory record);

    /**
     * desc: 查询分页列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmContactTaskCategory>
     * @params [pageParam]
     */
    List<SmdmContactTaskCategory> selectPageByPageParam(PageParam<SmdmContactTaskCategory> pageParam);
}
