/*
 * Declares the MyBatis mapper for SmdmProjectProgress records: count, delete, insert, select and
 * update operations keyed either by an Integer id or by an SmdmProjectProgressExample, plus a
 * query driven by a filled-in model object. MyBatis supplies the implementation and binds each
 * method to the mapped statement of the same name in this interface's namespace.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmProjectProgress;
import com.melritra.hiveboot.bean.contact.SmdmProjectProgressExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmProjectProgressMapper extends BaseMapper{
    int countByExample(SmdmProjectProgressExample example);

    int deleteByExample(SmdmProjectProgressExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmProjectProgress record);

    int insertSelective(SmdmProjectProgress record);

    List<SmdmProjectProgress> selectByExample(SmdmProjectProgressExample example);

    SmdmProjectProgress selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmProjectProgress record, @Param("example") SmdmProjectProgressExample example);

    int updateByExample(@Param("record") SmdmProjectProgress record, @Param("example") SmdmProjectProgressExample example);

    int updateByPrimaryKeySelective(SmdmProjectProgress record);

    int updateByPrimaryKey(SmdmProjectProgress record);

    /**
     * 根据参数查询
     * @param progress
     * @return
     */
    List<SmdmProjectProgress> selectByModel(SmdmProjectProgress progress);
}
