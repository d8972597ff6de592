/*
 * Declares MyBatis CRUD for SmdmContactStaffCheck rows. Criteria-based methods take a
 * SmdmContactStaffCheckExample and key-based ones take an Integer id; no custom queries are
 * declared.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmContactStaffCheck;
import com.melritra.hiveboot.bean.contact.SmdmContactStaffCheckExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmContactStaffCheckMapper extends BaseMapper {
    int countByExample(SmdmContactStaffCheckExample example);

    int deleteByExample(SmdmContactStaffCheckExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmContactStaffCheck record);

    int insertSelective(SmdmContactStaffCheck record);

    List<SmdmContactStaffCheck> selectByExample(SmdmContactStaffCheckExample example);

    /**
     * Returns one row, or null when none has the id; MyBatis throws if more than one row comes
     * back.
     */
    SmdmContactStaffCheck selectByPrimaryKey(Integer id);

    /**
     * The named parameters let one statement take new values from record and filters from example.
     */
    int updateByExampleSelective(@Param("record") SmdmContactStaffCheck record, @Param("example") SmdmContactStaffCheckExample example);

    int updateByExample(@Param("record") SmdmContactStaffCheck record, @Param("example") SmdmContactStaffCheckExample example);

    int updateByPrimaryKeySelective(SmdmContactStaffCheck record);

    int updateByPrimaryKey(SmdmContactStaffCheck record);
}
