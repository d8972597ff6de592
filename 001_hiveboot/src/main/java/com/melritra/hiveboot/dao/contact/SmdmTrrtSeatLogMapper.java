/*
 * Declares the MyBatis mapper for SmdmTrrtSeatLog records: count, delete, insert, select and
 * update operations by Integer id or by SmdmTrrtSeatLogExample, plus a list query driven by a
 * model object. MyBatis builds the implementation and runs the same-named statement for each call.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmTrrtSeatLog;
import com.melritra.hiveboot.bean.contact.SmdmTrrtSeatLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTrrtSeatLogMapper extends BaseMapper{
    int countByExample(SmdmTrrtSeatLogExample example);

    int deleteByExample(SmdmTrrtSeatLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTrrtSeatLog record);

    int insertSelective(SmdmTrrtSeatLog record);

    List<SmdmTrrtSeatLog> selectByExample(SmdmTrrtSeatLogExample example);

    SmdmTrrtSeatLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTrrtSeatLog record, @Param("example") SmdmTrrtSeatLogExample example);

    int updateByExample(@Param("record") SmdmTrrtSeatLog record, @Param("example") SmdmTrrtSeatLogExample example);

    int updateByPrimaryKeySelective(SmdmTrrtSeatLog record);

    int updateByPrimaryKey(SmdmTrrtSeatLog record);

    /**
     * 根据实体查询
     * @param trrtSeatLog
     * @return
     */
    List<SmdmTrrtSeatLog> selectByModel(SmdmTrrtSeatLog trrtSeatLog);
}
