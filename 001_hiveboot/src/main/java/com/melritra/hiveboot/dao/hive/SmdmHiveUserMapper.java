/*
 * Handles MyBatis access to SmdmHiveUser rows keyed by Integer id, with Example-driven methods and
 * a bulk insert of a list of records.
 */
package com.melritra.hiveboot.dao.hive;

import com.melritra.hiveboot.bean.hive.SmdmHiveUser;
import com.melritra.hiveboot.bean.hive.SmdmHiveUserExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmHiveUserMapper extends BaseMapper {
    int countByExample(SmdmHiveUserExample example);

    int deleteByExample(SmdmHiveUserExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmHiveUser record);

    int insertSelective(SmdmHiveUser record);

    List<SmdmHiveUser> selectByExample(SmdmHiveUserExample example);

    SmdmHiveUser selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmHiveUser record, @Param("example") SmdmHiveUserExample example);

    int updateByExample(@Param("record") SmdmHiveUser record, @Param("example") SmdmHiveUserExample example);

    int updateByPrimaryKeySelective(SmdmHiveUser record);

    int updateByPrimaryKey(SmdmHiveUser record);

    void batchInsert(List<SmdmHiveUser> smdmHiveUsers);
}
