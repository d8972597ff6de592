/*
 * Declares MyBatis operations on association base-info records. MyBatis backs the interface with a
 * proxy that runs the mapped statement whose id matches each method name. Rows are found either
 * through a criteria object or through a separate key object.
 */
package com.melritra.hiveboot.dao.association;

import com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfo;
import com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfoExample;
import com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfoKey;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAssociationBaseinfoMapper extends BaseMapper{
    int countByExample(SmdmAssociationBaseinfoExample example);

    int deleteByExample(SmdmAssociationBaseinfoExample example);

    /**
     * Lookup and delete take a key object instead of an Integer id, so the mapped SQL reads the
     * key fields from that object's properties.
     */
    int deleteByPrimaryKey(SmdmAssociationBaseinfoKey key);

    int insert(SmdmAssociationBaseinfo record);

    int insertSelective(SmdmAssociationBaseinfo record);

    List<SmdmAssociationBaseinfo> selectByExample(SmdmAssociationBaseinfoExample example);

    /**
     * MyBatis returns null when no row matches, and throws if the query yields more than one row.
     */
    SmdmAssociationBaseinfo selectByPrimaryKey(SmdmAssociationBaseinfoKey key);

    int updateByExampleSelective(@Param("record") SmdmAssociationBaseinfo record, @Param("example") SmdmAssociationBaseinfoExample example);

    int updateByExample(@Param("record") SmdmAssociationBaseinfo record, @Param("example") SmdmAssociationBaseinfoExample example);

    int updateByPrimaryKeySelective(SmdmAssociationBaseinfo record);

    int updateByPrimaryKey(SmdmAssociationBaseinfo record);

    List<SmdmAssociationBaseinfo> selectByModel(SmdmAssociationBaseinfo model);

}
