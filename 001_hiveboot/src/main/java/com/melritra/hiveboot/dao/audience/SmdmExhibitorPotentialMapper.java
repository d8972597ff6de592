/*
 * Declares the MyBatis mapper for exhibitor potential records, offering only the standard
 * Example-criteria and primary-key insert, select, update and delete operations. Each is bound by
 * method name to a SQL statement.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmExhibitorPotential;
import com.melritra.hiveboot.bean.audience.SmdmExhibitorPotentialExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmExhibitorPotentialMapper extends BaseMapper {
    int countByExample(SmdmExhibitorPotentialExample example);

    int deleteByExample(SmdmExhibitorPotentialExample example);

    /**
     * Returns the affected-row count, so 0 means no record had that id and 1 means one was
     * removed.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(SmdmExhibitorPotential record);

    int insertSelective(SmdmExhibitorPotential record);

    List<SmdmExhibitorPotential> selectByExample(SmdmExhibitorPotentialExample example);

    SmdmExhibitorPotential selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmExhibitorPotential record, @Param("example") SmdmExhibitorPotentialExample example);

    int updateByExample(@Param("record") SmdmExhibitorPotential record, @Param("example") SmdmExhibitorPotentialExample example);

    int updateByPrimaryKeySelective(SmdmExhibitorPotential record);

    int updateByPrimaryKey(SmdmExhibitorPotential record);
}
