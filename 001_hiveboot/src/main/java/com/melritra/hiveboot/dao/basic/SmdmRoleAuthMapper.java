/*
 * Declares the MyBatis data-access operations for SmdmRoleAuth rows, which are keyed by an Integer
 * id. Besides the Example-based count, select, update and delete methods, it offers a list insert,
 * so a set of rows can be written in one call instead of calling insert once per record.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.hiveboot.bean.basic.SmdmRoleAuth;
import com.melritra.hiveboot.bean.basic.SmdmRoleAuthExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmRoleAuth 表的 dao 层接口
 **/
public interface SmdmRoleAuthMapper extends BaseMapper {
    /**
     * Sends the whole list to a single mapped statement. The returned int is the affected-row
     * count MyBatis reports for that statement, so it can be compared with the list size to see
     * how many rows went in.
     */
    int batchInsert(List<SmdmRoleAuth> model);

    int countByExample(SmdmRoleAuthExample example);

    int deleteByExample(SmdmRoleAuthExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmRoleAuth record);

    int insertSelective(SmdmRoleAuth record);

    List<SmdmRoleAuth> selectByExample(SmdmRoleAuthExample example);

    SmdmRoleAuth selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmRoleAuth record, @Param("example") SmdmRoleAuthExample example);

    int updateByExample(@Param("record") SmdmRoleAuth record, @Param("example") SmdmRoleAuthExample example);

    int updateByPrimaryKeySelective(SmdmRoleAuth record);

    int updateByPrimaryKey(SmdmRoleAuth record);
}
