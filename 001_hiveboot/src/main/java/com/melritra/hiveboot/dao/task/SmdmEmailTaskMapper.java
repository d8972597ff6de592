/*
 * Declares the MyBatis mapper for SmdmEmailTask records: generated Example and key operations,
 * paging, a model-based total listing, retrieval of one unsent task, and two single-row updates by
 * id.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmEmailTask;
import com.melritra.hiveboot.bean.task.SmdmEmailTaskExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmEmailTaskMapper extends BaseMapper{
    int countByExample(SmdmEmailTaskExample example);

    int deleteByExample(SmdmEmailTaskExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmEmailTask record);

    int insertSelective(SmdmEmailTask record);

    List<SmdmEmailTask> selectByExample(SmdmEmailTaskExample example);

    SmdmEmailTask selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmEmailTask record, @Param("example") SmdmEmailTaskExample example);

    int updateByExample(@Param("record") SmdmEmailTask record, @Param("example") SmdmEmailTaskExample example);

    int updateByPrimaryKeySelective(SmdmEmailTask record);

    int updateByPrimaryKey(SmdmEmailTask record);

    List<SmdmEmailTask> selectPageByPageParam(PageParam<SmdmEmailTask> pageParam);

    List<SmdmEmailTask> listTaskEmailTotal(SmdmEmailTask query);

    /**
     * Takes no arguments. It yields null when nothing matches and raises TooManyResultsException
     * if the statement returns more than one row.
     */
    SmdmEmailTask getLatestUnSendEmailTask();

    void updateEmailById(@Param("email") String email, @Param("id") Integer id);

    void addSendCountById(@Param("sendCount") Integer sendCount,@Param("id") Integer id);
}
