/*
 * Declares the MyBatis mapper for SmdmSendCardTaskBaseinfo records, with the generated Example and
 * primary-key operations, a PageParam-driven select and a list batch insert.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmSendCardTaskBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmSendCardTaskBaseinfoExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmSendCardTaskBaseinfoMapper extends BaseMapper{
    int countByExample(SmdmSendCardTaskBaseinfoExample example);

    int deleteByExample(SmdmSendCardTaskBaseinfoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmSendCardTaskBaseinfo record);

    int insertSelective(SmdmSendCardTaskBaseinfo record);

    List<SmdmSendCardTaskBaseinfo> selectByExample(SmdmSendCardTaskBaseinfoExample example);

    SmdmSendCardTaskBaseinfo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmSendCardTaskBaseinfo record, @Param("example") SmdmSendCardTaskBaseinfoExample example);

    int updateByExample(@Param("record") SmdmSendCardTaskBaseinfo record, @Param("example") SmdmSendCardTaskBaseinfoExample example);

    int updateByPrimaryKeySelective(SmdmSendCardTaskBaseinfo record);

    int updateByPrimaryKey(SmdmSendCardTaskBaseinfo record);

	List<SmdmSendCardTaskBaseinfo> selectPageByPageParam(PageParam<SmdmSendCardTaskBaseinfo> pageParam);

    /**
     * The statement sees a single unannotated List argument as list. The Integer result is the
     * affected row count.
     */
    Integer batchInsert(List<SmdmSendCardTaskBaseinfo> list);
}
