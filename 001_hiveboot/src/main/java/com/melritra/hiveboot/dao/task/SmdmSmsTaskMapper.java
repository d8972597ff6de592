/*
 * Declares the MyBatis mapper for SmdmSmsTask records, with the generated Example and primary-key
 * operations, a PageParam-driven select and a model-based total listing.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmSmsTask;
import com.melritra.hiveboot.bean.task.SmdmSmsTaskExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmSmsTaskMapper extends BaseMapper{
    int countByExample(SmdmSmsTaskExample example);

    int deleteByExample(SmdmSmsTaskExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmSmsTask record);

    /**
     * By the generator convention only the non-null fields of record go into this insert, unlike
     * insert, which writes every column.
     */
    int insertSelective(SmdmSmsTask record);

    List<SmdmSmsTask> selectByExample(SmdmSmsTaskExample example);

    SmdmSmsTask selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmSmsTask record, @Param("example") SmdmSmsTaskExample example);

    int updateByExample(@Param("record") SmdmSmsTask record, @Param("example") SmdmSmsTaskExample example);

    int updateByPrimaryKeySelective(SmdmSmsTask record);

    int updateByPrimaryKey(SmdmSmsTask record);

    List<SmdmSmsTask> selectPageByPageParam(PageParam<SmdmSmsTask> pageParam);

    /**
     * The query object is the whole parameter, and its property names are what the statement
     * filters on.
     */
    List<SmdmSmsTask> listTaskSmsTotal(SmdmSmsTask query);
}
