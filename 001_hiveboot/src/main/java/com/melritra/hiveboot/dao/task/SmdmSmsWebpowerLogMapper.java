/*
 * Extends the usual example-based MyBatis operations on SmdmSmsWebpowerLog rows with list-based
 * batch writes, lookups by task id and paged queries. The paged queries take a PageParam whose
 * properties the mapped statement reads. Methods that return a single SmdmSmsWebpowerLog get null
 * when no row matches.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerLog;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmSmsWebpowerLogMapper extends BaseMapper {
    int countByExample(SmdmSmsWebpowerLogExample example);

    int deleteByExample(SmdmSmsWebpowerLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmSmsWebpowerLog record);

    int insertSelective(SmdmSmsWebpowerLog record);

    List<SmdmSmsWebpowerLog> selectByExample(SmdmSmsWebpowerLogExample example);

    SmdmSmsWebpowerLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmSmsWebpowerLog record, @Param("example") SmdmSmsWebpowerLogExample example);

    int updateByExample(@Param("record") SmdmSmsWebpowerLog record, @Param("example") SmdmSmsWebpowerLogExample example);

    int updateByPrimaryKeySelective(SmdmSmsWebpowerLog record);

    int updateByPrimaryKey(SmdmSmsWebpowerLog record);

    /**
     * A lone List argument reaches the statement under the default MyBatis name list, and the void
     * return means the caller gets no row count.
     */
    void batchInsert(List<SmdmSmsWebpowerLog> smsWebpowerLogList);

    /**
     * Takes no argument, so the mapped statement alone decides which row comes back, and MyBatis
     * throws if the statement yields more than one row.
     */
    SmdmSmsWebpowerLog findNextLogByMessageId();

    SmdmSmsWebpowerLog findLastLogByMessageId();

    void batchModify(List<SmdmSmsWebpowerLog> smsWebpowerLogList);

    String findNextId();

    SmdmSmsWebpowerLog findLogByTaskIds(List<Integer> taskIdList);

    SmdmSmsWebpowerLog findFailLogByTaskIds(List<Integer> taskIdList);

    List<SmdmSmsWebpowerLog> findLogListByTaskIds(PageParam<SmdmSmsWebpowerLog> pageParam);

    List<SmdmSmsWebpowerLog> findFailLogListByTaskIds(PageParam<SmdmSmsWebpowerLog> pageParam);

    List<SmdmSmsWebpowerLog> findLogListByModel(SmdmSmsWebpowerLog smsWebpowerLog);
}
