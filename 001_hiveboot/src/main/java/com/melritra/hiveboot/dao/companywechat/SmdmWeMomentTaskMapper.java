/*
 * Reads and writes moment tasks keyed by a Long id: standard criteria CRUD, a lookup of tasks
 * within a time window, a parameterless task lookup, and a list query filtered by a task model.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeMomentTask;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMomentTaskExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmWeMomentTaskMapper extends BaseMapper {
    int countByExample(SmdmWeMomentTaskExample example);

    int deleteByExample(SmdmWeMomentTaskExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SmdmWeMomentTask record);

    int insertSelective(SmdmWeMomentTask record);

    List<SmdmWeMomentTask> selectByExample(SmdmWeMomentTaskExample example);

    SmdmWeMomentTask selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SmdmWeMomentTask record,
                                 @Param("example") SmdmWeMomentTaskExample example);

    int updateByExample(@Param("record") SmdmWeMomentTask record,
                        @Param("example") SmdmWeMomentTaskExample example);

    int updateByPrimaryKeySelective(SmdmWeMomentTask record);

    int updateByPrimaryKey(SmdmWeMomentTask record);

    List<SmdmWeMomentTask> selectByModel(SmdmWeMomentTask param);

    /**
     * The window bounds are java.util.Date values bound as startTime and endTime; whether each end
     * is inclusive is set in the statement.
     */
    List<SmdmWeMomentTask> findScheduleMomentTask(@Param("startTime") Date startTime, @Param("endTime") Date endTime);

    List<SmdmWeMomentTask> findMomentIdIsNull();

    /**
     * Like selectByModel it takes a SmdmWeMomentTask whose properties reach its statement directly
     * as filter values.
     */
    List<SmdmWeMomentTask> findPage(SmdmWeMomentTask param);
}
