/*
 * Declares MyBatis operations on association records keyed by an Integer id. It covers
 * criteria-based count, select, update and delete, single-row access by id, lookup by a filled-in
 * model, and a paged query.
 */
package com.melritra.hiveboot.dao.association;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.association.SmdmAssociation;
import com.melritra.hiveboot.bean.association.SmdmAssociationExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAssociationMapper extends BaseMapper {
    int countByExample(SmdmAssociationExample example);

    int deleteByExample(SmdmAssociationExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAssociation record);

    int insertSelective(SmdmAssociation record);

    List<SmdmAssociation> selectByExample(SmdmAssociationExample example);

    /**
     * Returns null when no row has this id.
     */
    SmdmAssociation selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAssociation record, @Param("example") SmdmAssociationExample example);

    int updateByExample(@Param("record") SmdmAssociation record, @Param("example") SmdmAssociationExample example);

    int updateByPrimaryKeySelective(SmdmAssociation record);

    int updateByPrimaryKey(SmdmAssociation record);

    List<SmdmAssociation> selectByModel(SmdmAssociation model);

    /**
     * Receives the whole PageParam wrapper as its only argument, so the mapped SQL reads both
     * paging values and filters as properties of that object.
     */
    List<SmdmAssociation> selectPageByPageParam(PageParam<SmdmAssociation> pageParam);
}
