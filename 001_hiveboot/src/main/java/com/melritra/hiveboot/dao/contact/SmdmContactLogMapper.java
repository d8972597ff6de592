/*
 * Declares MyBatis access to SmdmContactLog rows. Beyond CRUD by id or SmdmContactLogExample
 * criteria, it lists rows from a model object, from a PageParam typed to SmdmContactLog, or from a
 * task id plus a date range. The three task-and-date queries share one parameter shape, so each
 * statement sees the values as taskId, startDate and endDate.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.bean.contact.SmdmContactLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmContactLogMapper extends BaseMapper {
    int countByExample(SmdmContactLogExample example);

    int deleteByExample(SmdmContactLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmContactLog record);

    int insertSelective(SmdmContactLog record);

    List<SmdmContactLog> selectByExample(SmdmContactLogExample example);

    SmdmContactLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmContactLog record, @Param("example") SmdmContactLogExample example);

    int updateByExample(@Param("record") SmdmContactLog record, @Param("example") SmdmContactLogExample example);

    int updateByPrimaryKeySelective(SmdmContactLog record);

    int updateByPrimaryKey(SmdmContactLog record);
    /**
     * desc: 查询列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmContactLog>
     * @params [smdmContactLog]
     */
    List<SmdmContactLog> selectByModel(SmdmContactLog smdmContactLog);

    /**
     * desc: 查询分页列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmContactLog>
     * @params [pageParam]
     */
    List<SmdmContactLog> selectPageByPageParam(PageParam<SmdmContactLog> pageParam);

    List<SmdmContactLog> userTotal(@Param("taskId")Integer taskId, @Param("startDate")Date startDate,
                                   @Param("endDate")Date endDate);

    List<SmdmContactLog> userContactDetailTotal(@Param("taskId")Integer taskId, @Param("startDate")Date startDate,
                                                @Param("endDate")Date endDate);

    List<SmdmContactLog> contactDetailTotal(@Param("taskId")Integer taskId, @Param("startDate")Date startDate,
                                            @Param("endDate")Date endDate);

    /**
     * This method has a single unannotated argument, so the statement reads the properties of po
     * directly, unlike the three named-parameter queries above.
     */
    List<SmdmContactLog> selectByParams(SmdmContactLog po);
}
