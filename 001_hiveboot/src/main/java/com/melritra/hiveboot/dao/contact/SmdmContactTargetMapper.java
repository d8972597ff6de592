/*
 * Declares MyBatis access to SmdmContactTarget rows. It offers CRUD keyed by Integer id or by
 * SmdmContactTargetExample criteria, plus one paged list query that takes a PageParam typed to
 * SmdmContactTarget.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmContactTarget;
import com.melritra.hiveboot.bean.contact.SmdmContactTargetExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmContactTargetMapper extends BaseMapper {
    int countByExample(SmdmContactTargetExample example);

    int deleteByExample(SmdmContactTargetExample example);

    /**
     * Returns the number of rows removed, which is 0 rather than an error when no row has the id.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(SmdmContactTarget record);

    int insertSelective(SmdmContactTarget record);

    /**
     * When nothing matches, MyBatis returns an empty list, not null, so callers can iterate the
     * result without a check.
     */
    List<SmdmContactTarget> selectByExample(SmdmContactTargetExample example);

    SmdmContactTarget selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmContactTarget record, @Param("example") SmdmContactTargetExample example);

    int updateByExample(@Param("record") SmdmContactTarget record, @Param("example") SmdmContactTargetExample example);

    int updateByPrimaryKeySelective(SmdmContactTarget record);

    int updateByPrimaryKey(SmdmContactTarget record);

    /**
     * desc: 查询分页列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmContactTarget>
     * @params [pageParam]
     */
    List<SmdmContactTarget> selectPageByPageParam(PageParam<SmdmContactTarget> pageParam);
}
