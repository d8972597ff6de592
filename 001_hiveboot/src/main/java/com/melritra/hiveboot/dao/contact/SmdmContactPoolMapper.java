/*
 * Declares MyBatis access to SmdmContactPool rows. Besides CRUD by id or by SmdmContactPoolExample
 * criteria, it inserts a whole list in one call, pages rows through PageParam, and looks up
 * entries by status, date, user and task. The status lookups use named parameters; selelctOne
 * yields at most one row, while listByStatusAndTime returns every match.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmContactPool;
import com.melritra.hiveboot.bean.contact.SmdmContactPoolExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmContactPoolMapper extends BaseMapper {
    int countByExample(SmdmContactPoolExample example);

    int deleteByExample(SmdmContactPoolExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmContactPool record);

    int insertSelective(SmdmContactPool record);

    List<SmdmContactPool> selectByExample(SmdmContactPoolExample example);

    SmdmContactPool selectByPrimaryKey(Integer id);

    /**
     * The record and example names are what the statement uses to reach each argument, so the
     * annotations must match it.
     */
    int updateByExampleSelective(@Param("record") SmdmContactPool record, @Param("example") SmdmContactPoolExample example);

    int updateByExample(@Param("record") SmdmContactPool record, @Param("example") SmdmContactPoolExample example);

    int updateByPrimaryKeySelective(SmdmContactPool record);

    int updateByPrimaryKey(SmdmContactPool record);

    /**
     * desc: 查询分页列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmContactPool>
     * @params [pageParam]
     */
    List<SmdmContactPool> selectPageByPageParam(PageParam<SmdmContactPool> pageParam);


    /**
     * This method is declared void, so callers get no count of rows written and learn of a failure
     * only through an exception.
     */
    void batchInsert(List<SmdmContactPool> records);

    /**
     * desc: 查询未拨打电话的客户
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmContactPool>
     * @params [contactProcessStatus, date, userId, taskId]
     */
    List<SmdmContactPool> listByStatusAndTime(@Param("contactProcessStatus") Integer contactProcessStatus,@Param("date") Date date,@Param("userId") Integer userId, @Param("taskId") Integer taskId);


    /**
     * desc: 查询一条未拨打电话的客户
     * @return com.melritra.hiveboot.bean.contact.SmdmContactPool
     * @params [taskId, contactProcessStatus]
     */
    SmdmContactPool selelctOne(@Param("taskId") Integer taskId,@Param("contactProcessStatus") Integer contactProcessStatus);


    /**
     * This method takes PageParam without a type argument, so any PageParam compiles here, unlike
     * the typed paging methods beside it.
     */
    List<SmdmContactPool> quickQuery(PageParam pageParam);

    /**
     * It shares the PageParam<SmdmContactPool> shape of selectPageByPageParam, so the same paging
     * object fits either call.
     */
    List<SmdmContactPool> reContactQuery(PageParam<SmdmContactPool> pageParam);
}
