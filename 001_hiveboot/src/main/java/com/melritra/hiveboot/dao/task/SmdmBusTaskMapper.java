/*
 * Declares the MyBatis mapper for SmdmBusTask records, with the generated Example and primary-key
 * operations plus one PageParam-driven select. Each method is resolved to the statement with its
 * own name when it is called.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmBusTask;
import com.melritra.hiveboot.bean.task.SmdmBusTaskExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusTaskMapper extends BaseMapper{
    int countByExample(SmdmBusTaskExample example);

    int deleteByExample(SmdmBusTaskExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusTask record);

    int insertSelective(SmdmBusTask record);

    List<SmdmBusTask> selectByExample(SmdmBusTaskExample example);

    SmdmBusTask selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusTask record, @Param("example") SmdmBusTaskExample example);

    int updateByExample(@Param("record") SmdmBusTask record, @Param("example") SmdmBusTaskExample example);

    /**
     * By the generator convention, the Selective form writes only the non-null fields of record,
     * while updateByPrimaryKey writes every field, nulls included.
     */
    int updateByPrimaryKeySelective(SmdmBusTask record);

    int updateByPrimaryKey(SmdmBusTask record);

    List<SmdmBusTask> selectPageByPageParam(PageParam<SmdmBusTask> pageParam);
}
