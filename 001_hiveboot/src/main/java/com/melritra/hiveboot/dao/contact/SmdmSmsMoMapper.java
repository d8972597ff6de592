/*
 * Declares the MyBatis mapper for SmdmSmsMo records: id- and Example-based count, delete, insert,
 * select and update operations, plus two list queries that each take a model object as their
 * single parameter.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmSmsMo;
import com.melritra.hiveboot.bean.contact.SmdmSmsMoExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmSmsMoMapper  extends BaseMapper {
    int countByExample(SmdmSmsMoExample example);

    int deleteByExample(SmdmSmsMoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmSmsMo record);

    int insertSelective(SmdmSmsMo record);

    List<SmdmSmsMo> selectByExample(SmdmSmsMoExample example);

    SmdmSmsMo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmSmsMo record, @Param("example") SmdmSmsMoExample example);

    int updateByExample(@Param("record") SmdmSmsMo record, @Param("example") SmdmSmsMoExample example);

    int updateByPrimaryKeySelective(SmdmSmsMo record);

    int updateByPrimaryKey(SmdmSmsMo record);

    /**
     * selectByModel and findList take the same type; which fields act as filters is set by the
     * statement each name maps to, not by the signature.
     */
    List<SmdmSmsMo> selectByModel(SmdmSmsMo smdmSmsMo);

    List<SmdmSmsMo> findList(SmdmSmsMo smdmSmsMo);
}
