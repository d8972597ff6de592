/*
 * Declares the MyBatis mapper for SmdmSmsWebpowerClick records, adding batch insert and batch
 * modify over lists, a next-id lookup returned as a String, and click lookups by a list of task
 * ids.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerClick;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerClickExample;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerLog;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmSmsWebpowerClickMapper extends BaseMapper{
    int countByExample(SmdmSmsWebpowerClickExample example);

    int deleteByExample(SmdmSmsWebpowerClickExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmSmsWebpowerClick record);

    int insertSelective(SmdmSmsWebpowerClick record);

    List<SmdmSmsWebpowerClick> selectByExample(SmdmSmsWebpowerClickExample example);

    SmdmSmsWebpowerClick selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmSmsWebpowerClick record, @Param("example") SmdmSmsWebpowerClickExample example);

    int updateByExample(@Param("record") SmdmSmsWebpowerClick record, @Param("example") SmdmSmsWebpowerClickExample example);

    int updateByPrimaryKeySelective(SmdmSmsWebpowerClick record);

    int updateByPrimaryKey(SmdmSmsWebpowerClick record);

    void batchInsert(List<SmdmSmsWebpowerClick> list);

    void batchModify(List<SmdmSmsWebpowerClick> modify);

    String findNextId();

    /**
     * The unannotated List is bound as list. A single row is expected, so several rows raise
     * TooManyResultsException and no rows yields null.
     */
    SmdmSmsWebpowerClick findClickByTaskIds(List<Integer> taskIds);

    /**
     * Takes a SmdmSmsWebpowerLog query rather than a click record. The Integer result can be null,
     * so unbox it with care.
     */
    Integer findClickCountByTaskIds(SmdmSmsWebpowerLog query);
}
