/*
 * Maps SmdmAuth records through MyBatis, addressing rows by Integer id or by a SmdmAuthExample
 * criteria object, with SQL bound by method name.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.hiveboot.bean.basic.SmdmAuth;
import com.melritra.hiveboot.bean.basic.SmdmAuthExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAuthMapper extends BaseMapper {
    int countByExample(SmdmAuthExample example);

    int deleteByExample(SmdmAuthExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAuth record);

    int insertSelective(SmdmAuth record);

    List<SmdmAuth> selectByExample(SmdmAuthExample example);

    SmdmAuth selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAuth record, @Param("example") SmdmAuthExample example);

    int updateByExample(@Param("record") SmdmAuth record, @Param("example") SmdmAuthExample example);

    int updateByPrimaryKeySelective(SmdmAuth record);

    int updateByPrimaryKey(SmdmAuth record);
}
