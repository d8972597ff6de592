/*
 * Declares MyBatis access to SmdmPhoneAgentLog rows. It offers CRUD by Integer id or by
 * SmdmPhoneAgentLogExample criteria, plus one list query that takes a SmdmPhoneAgentLog as its
 * filter model; no paged query is declared.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmPhoneAgentLog;
import com.melritra.hiveboot.bean.contact.SmdmPhoneAgentLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmPhoneAgentLogMapper extends BaseMapper {
    int countByExample(SmdmPhoneAgentLogExample example);

    int deleteByExample(SmdmPhoneAgentLogExample example);

    /**
     * Returns how many rows were removed, which is 0 rather than an error when no row has the id.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(SmdmPhoneAgentLog record);

    int insertSelective(SmdmPhoneAgentLog record);

    List<SmdmPhoneAgentLog> selectByExample(SmdmPhoneAgentLogExample example);

    SmdmPhoneAgentLog selectByPrimaryKey(Integer id);

    /**
     * The statement reaches the new values through the record name and the filters through the
     * example name.
     */
    int updateByExampleSelective(@Param("record") SmdmPhoneAgentLog record, @Param("example") SmdmPhoneAgentLogExample example);

    int updateByExample(@Param("record") SmdmPhoneAgentLog record, @Param("example") SmdmPhoneAgentLogExample example);

    int updateByPrimaryKeySelective(SmdmPhoneAgentLog record);

    /**
     * Each method binds to the statement with the same id, so a renamed method needs a matching
     * change in its mapping.
     */
    int updateByPrimaryKey(SmdmPhoneAgentLog record);
    /**
     * desc: 查询列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmPhoneAgentLog>
     * @params [smdmPhoneAgentLog]
     */
    List<SmdmPhoneAgentLog> selectByModel(SmdmPhoneAgentLog smdmPhoneAgentLog);
}
