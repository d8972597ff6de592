/*
 * Declares the MyBatis mapper for SmdmSendCardTask records, with the generated Example and
 * primary-key operations and a PageParam-driven select.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmSendCardTask;
import com.melritra.hiveboot.bean.task.SmdmSendCardTaskExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmSendCardTaskMapper extends BaseMapper{
    int countByExample(SmdmSendCardTaskExample example);

    int deleteByExample(SmdmSendCardTaskExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmSendCardTask record);

    int insertSelective(SmdmSendCardTask record);

    List<SmdmSendCardTask> selectByExample(SmdmSendCardTaskExample example);

    /**
     * Returns null when no row carries the id.
     */
    SmdmSendCardTask selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmSendCardTask record, @Param("example") SmdmSendCardTaskExample example);

    /**
     * By the generator convention this writes every field of record, nulls included, to each row
     * the example matches; updateByExampleSelective skips null fields.
     */
    int updateByExample(@Param("record") SmdmSendCardTask record, @Param("example") SmdmSendCardTaskExample example);

    int updateByPrimaryKeySelective(SmdmSendCardTask record);

    int updateByPrimaryKey(SmdmSendCardTask record);

	List<SmdmSendCardTask> selectPageByPageParam(PageParam<SmdmSendCardTask> pageParam);
}
