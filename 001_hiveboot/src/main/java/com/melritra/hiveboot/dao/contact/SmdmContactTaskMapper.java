/*
 * Declares MyBatis access to SmdmContactTask rows. Alongside CRUD by id or by
 * SmdmContactTaskExample criteria, it adds a paged query and two list queries filtered by a task
 * model. Two methods take target data instead of a task: updateTaskByTarget receives a whole
 * SmdmContactTarget, and findTaskTotleByTargetId receives only its id.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmContactTarget;
import com.melritra.hiveboot.bean.contact.SmdmContactTask;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmContactTaskMapper extends BaseMapper {
    int countByExample(SmdmContactTaskExample example);

    int deleteByExample(SmdmContactTaskExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmContactTask record);

    int insertSelective(SmdmContactTask record);

    List<SmdmContactTask> selectByExample(SmdmContactTaskExample example);

    SmdmContactTask selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmContactTask record, @Param("example") SmdmContactTaskExample example);

    int updateByExample(@Param("record") SmdmContactTask record, @Param("example") SmdmContactTaskExample example);

    int updateByPrimaryKeySelective(SmdmContactTask record);

    int updateByPrimaryKey(SmdmContactTask record);

    /**
     * desc: 查询分页列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmContactTask>
     * @params [pageParam]
     */
    List<SmdmContactTask> selectPageByPageParam(PageParam<SmdmContactTask> pageParam);

    /**
     * This method is declared void, so the caller cannot see how many task rows the update
     * touched.
     */
    void updateTaskByTarget(SmdmContactTarget po);

    List<SmdmContactTask> findTaskTotleByTargetId(@Param("targetId") Integer targetId);

    /**
     * Both this method and selectTaskTotal take a SmdmContactTask filter whose properties the
     * statements read directly.
     */
    List<SmdmContactTask> statisticsByEndDate(SmdmContactTask param);

    List<SmdmContactTask> selectTaskTotal(SmdmContactTask param);
}
