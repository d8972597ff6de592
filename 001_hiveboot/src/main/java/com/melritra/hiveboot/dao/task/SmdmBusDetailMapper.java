/*
 * Declares the MyBatis mapper for SmdmBusDetail records, extending the Example and key operations
 * with batch work and narrow queries keyed on start time or on lists of ids. The custom methods
 * name their arguments with @Param, and those names are the ones the mapped statements see.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusDetailExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusDetailMapper extends BaseMapper{
    int countByExample(SmdmBusDetailExample example);

    int deleteByExample(SmdmBusDetailExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusDetail record);

    int insertSelective(SmdmBusDetail record);

    List<SmdmBusDetail> selectByExample(SmdmBusDetailExample example);

    SmdmBusDetail selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusDetail record, @Param("example") SmdmBusDetailExample example);

    int updateByExample(@Param("record") SmdmBusDetail record, @Param("example") SmdmBusDetailExample example);

    int updateByPrimaryKeySelective(SmdmBusDetail record);

    int updateByPrimaryKey(SmdmBusDetail record);

    List<SmdmBusDetail> selectByModel(SmdmBusDetail model);

    List<SmdmBusDetail> selectPageByPageParam(PageParam<SmdmBusDetail> pageParam);

    /**
     * Returns true when the batch wrote at least one row, because MyBatis maps the row count to
     * count > 0.
     */
    boolean batchInsert(List<SmdmBusDetail> nBusDetail);

    List<SmdmBusDetail> findByStartTime(@Param("startTime") String startTime);

    void updateStartTimeTaskBaseInfoId(@Param("taskBaseInfoId") Integer taskBaseInfoId, @Param("startTime") String startTime);

    void updateArrived(@Param("id") Integer id,@Param("arrived") Integer arrived);

    List<SmdmBusDetail> selectByIds(@Param("ids") List<Integer> ids);

    List<SmdmBusDetail> selectByTaskBaseInfoIds(@Param("taskBaseInfoIds") List<Integer> signedTaskIds);
}
