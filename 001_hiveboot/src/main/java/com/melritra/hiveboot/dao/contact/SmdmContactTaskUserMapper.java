/*
 * Declares MyBatis access to SmdmContactTaskUser rows. It offers CRUD by Integer id or by
 * SmdmContactTaskUserExample criteria, plus a batch insert that takes a list in a single call.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmContactTaskUser;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskUserExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmContactTaskUserMapper extends BaseMapper {
    int countByExample(SmdmContactTaskUserExample example);

    int deleteByExample(SmdmContactTaskUserExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmContactTaskUser record);

    int insertSelective(SmdmContactTaskUser record);

    List<SmdmContactTaskUser> selectByExample(SmdmContactTaskUserExample example);

    /**
     * Returns one row, or null when no row has the id.
     */
    SmdmContactTaskUser selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmContactTaskUser record, @Param("example") SmdmContactTaskUserExample example);

    int updateByExample(@Param("record") SmdmContactTaskUser record, @Param("example") SmdmContactTaskUserExample example);

    int updateByPrimaryKeySelective(SmdmContactTaskUser record);

    int updateByPrimaryKey(SmdmContactTaskUser record);

    /**
     * Returns an int count rather than void, so callers can check how many rows were written.
     */
    int batchInsert(List<SmdmContactTaskUser> list);
}
