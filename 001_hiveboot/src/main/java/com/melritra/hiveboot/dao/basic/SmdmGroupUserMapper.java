/*
 * Declares the MyBatis statements for SmdmGroupUser records. Rows are addressed by Integer id or
 * by a SmdmGroupUserExample, and a bulk insert takes a whole list in one call.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.hiveboot.bean.basic.SmdmGroupUser;
import com.melritra.hiveboot.bean.basic.SmdmGroupUserExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmGroupUserMapper extends BaseMapper {

    /**
     * An unannotated List argument is visible to the statement as list (and collection). The int
     * is the row count the statement reports.
     */
    int batchInsert(List<SmdmGroupUser> groupUsers);

    int countByExample(SmdmGroupUserExample example);

    int deleteByExample(SmdmGroupUserExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmGroupUser record);

    int insertSelective(SmdmGroupUser record);

    List<SmdmGroupUser> selectByExample(SmdmGroupUserExample example);

    SmdmGroupUser selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmGroupUser record, @Param("example") SmdmGroupUserExample example);

    int updateByExample(@Param("record") SmdmGroupUser record, @Param("example") SmdmGroupUserExample example);

    int updateByPrimaryKeySelective(SmdmGroupUser record);

    int updateByPrimaryKey(SmdmGroupUser record);
}
