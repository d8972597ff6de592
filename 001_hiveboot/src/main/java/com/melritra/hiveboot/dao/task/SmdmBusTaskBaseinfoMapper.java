/*
 * Declares the MyBatis mapper for SmdmBusTaskBaseinfo records, adding paging, batch insert, a
 * model-based query and a single-column address update to the Example and key operations.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfoExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusTaskBaseinfoMapper extends BaseMapper{
    int countByExample(SmdmBusTaskBaseinfoExample example);

    int deleteByExample(SmdmBusTaskBaseinfoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusTaskBaseinfo record);

    int insertSelective(SmdmBusTaskBaseinfo record);

    List<SmdmBusTaskBaseinfo> selectByExample(SmdmBusTaskBaseinfoExample example);

    SmdmBusTaskBaseinfo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusTaskBaseinfo record, @Param("example") SmdmBusTaskBaseinfoExample example);

    int updateByExample(@Param("record") SmdmBusTaskBaseinfo record, @Param("example") SmdmBusTaskBaseinfoExample example);

    int updateByPrimaryKeySelective(SmdmBusTaskBaseinfo record);

    int updateByPrimaryKey(SmdmBusTaskBaseinfo record);

	List<SmdmBusTaskBaseinfo> selectPageByPageParam(PageParam<SmdmBusTaskBaseinfo> pageParam);

    /**
     * The Integer return receives the affected row count from MyBatis, not generated keys.
     */
    Integer batchInsert(List<SmdmBusTaskBaseinfo> insertBaseInfo);

    /**
     * The filled-in taskBaseinfo is the whole parameter object, and the statement reads its
     * properties by name.
     */
    List<SmdmBusTaskBaseinfo> queryInfoList(SmdmBusTaskBaseinfo taskBaseinfo);

    void updateStartAddressById(@Param("id") Integer id,@Param("startAddress") String startAddress);
}
