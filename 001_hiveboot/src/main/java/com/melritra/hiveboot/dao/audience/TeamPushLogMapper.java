/*
 * Declares the MyBatis mapper for team push log rows. It offers Example and primary-key access, a
 * status update that takes a whole model, and a batch insert fed by DTOs instead of the bean.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.TeamPushLog;
import com.melritra.hiveboot.bean.audience.TeamPushLogExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.dto.audience.TeamPushLogDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TeamPushLogMapper extends BaseMapper {
    int countByExample(TeamPushLogExample example);

    int deleteByExample(TeamPushLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(TeamPushLog record);

    int insertSelective(TeamPushLog record);

    List<TeamPushLog> selectByExample(TeamPushLogExample example);

    TeamPushLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") TeamPushLog record, @Param("example") TeamPushLogExample example);

    int updateByExample(@Param("record") TeamPushLog record, @Param("example") TeamPushLogExample example);

    int updateByPrimaryKeySelective(TeamPushLog record);

    int updateByPrimaryKey(TeamPushLog record);

    List<TeamPushLog> selectByModel(TeamPushLog model);

    /**
     * Takes the full model rather than an id and a value, so the statement reads what it needs
     * from the model's properties.
     */
    void updateStatus(TeamPushLog model);

    /**
     * The DTO list is bound as list for one statement, and nothing is returned, so no row count
     * reaches the caller.
     */
    void batchInsert(@Param("list") List<TeamPushLogDTO> list);
}
