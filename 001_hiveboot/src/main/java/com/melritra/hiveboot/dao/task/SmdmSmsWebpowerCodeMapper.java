/*
 * Declares MyBatis mapper operations for SmdmSmsWebpowerCode rows keyed by an Integer id, with
 * SmdmSmsWebpowerCodeExample objects carrying the criteria; MyBatis binds each method to the
 * mapped statement that shares its name.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerCode;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerCodeExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmSmsWebpowerCodeMapper extends BaseMapper {
    int countByExample(SmdmSmsWebpowerCodeExample example);

    int deleteByExample(SmdmSmsWebpowerCodeExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmSmsWebpowerCode record);

    int insertSelective(SmdmSmsWebpowerCode record);

    List<SmdmSmsWebpowerCode> selectByExample(SmdmSmsWebpowerCodeExample example);

    SmdmSmsWebpowerCode selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmSmsWebpowerCode record, @Param("example") SmdmSmsWebpowerCodeExample example);

    int updateByExample(@Param("record") SmdmSmsWebpowerCode record, @Param("example") SmdmSmsWebpowerCodeExample example);

    int updateByPrimaryKeySelective(SmdmSmsWebpowerCode record);

    int updateByPrimaryKey(SmdmSmsWebpowerCode record);
}
