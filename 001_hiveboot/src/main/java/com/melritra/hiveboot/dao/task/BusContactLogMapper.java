/*
 * Declares the MyBatis mapper for BusContactLog records, pairing Example-criteria and primary-key
 * operations with a lookup by a filled-in model object.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.hiveboot.bean.task.BusContactLog;
import com.melritra.hiveboot.bean.task.BusContactLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BusContactLogMapper extends BaseMapper{
    int countByExample(BusContactLogExample example);

    int deleteByExample(BusContactLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(BusContactLog record);

    int insertSelective(BusContactLog record);

    List<BusContactLog> selectByExample(BusContactLogExample example);

    BusContactLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") BusContactLog record, @Param("example") BusContactLogExample example);

    int updateByExample(@Param("record") BusContactLog record, @Param("example") BusContactLogExample example);

    int updateByPrimaryKeySelective(BusContactLog record);

    int updateByPrimaryKey(BusContactLog record);

    /**
     * The model is the whole parameter object, so the statement reads its properties by name.
     */
    List<BusContactLog> selectByModel(BusContactLog model);
}
