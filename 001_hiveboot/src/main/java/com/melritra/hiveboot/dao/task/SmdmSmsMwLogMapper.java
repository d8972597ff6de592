/*
 * Declares the MyBatis mapper for SmdmSmsMwLog records: generated Example and key operations, a
 * model-based select, batch insert, and an update driven by an Rpts object.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.hiveboot.bean.task.SmdmSmsMwLog;
import com.melritra.hiveboot.bean.task.SmdmSmsMwLogExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.dto.mw.Rpts;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmSmsMwLogMapper extends BaseMapper{
    int countByExample(SmdmSmsMwLogExample example);

    int deleteByExample(SmdmSmsMwLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmSmsMwLog record);

    int insertSelective(SmdmSmsMwLog record);

    List<SmdmSmsMwLog> selectByExample(SmdmSmsMwLogExample example);

    SmdmSmsMwLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmSmsMwLog record, @Param("example") SmdmSmsMwLogExample example);

    int updateByExample(@Param("record") SmdmSmsMwLog record, @Param("example") SmdmSmsMwLogExample example);

    int updateByPrimaryKeySelective(SmdmSmsMwLog record);

    int updateByPrimaryKey(SmdmSmsMwLog record);

    List<SmdmSmsMwLog> selectByModel(SmdmSmsMwLog model);

    void batchInsert(List<SmdmSmsMwLog> smsMwLogList);

    /**
     * Rpts is the whole parameter object, so the statement reads its properties by name. Declared
     * void, so the number of rows updated is not reported.
     */
    void updateLogByCustId(Rpts rpts);
}
