/*
 * Declares MyBatis access to SmdmPhoneAgent rows. It offers CRUD by Integer id or by
 * SmdmPhoneAgentExample criteria, and two list queries: one filtered by a SmdmPhoneAgent model and
 * one paged through a PageParam typed to SmdmPhoneAgent.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmPhoneAgent;
import com.melritra.hiveboot.bean.contact.SmdmPhoneAgentExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmPhoneAgentMapper extends BaseMapper {
    /**
     * The int return is primitive, so a null result from the statement makes MyBatis throw instead
     * of returning null.
     */
    int countByExample(SmdmPhoneAgentExample example);

    int deleteByExample(SmdmPhoneAgentExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmPhoneAgent record);

    int insertSelective(SmdmPhoneAgent record);

    /**
     * When nothing matches the example, the result is an empty list, not null.
     */
    List<SmdmPhoneAgent> selectByExample(SmdmPhoneAgentExample example);

    SmdmPhoneAgent selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmPhoneAgent record, @Param("example") SmdmPhoneAgentExample example);

    int updateByExample(@Param("record") SmdmPhoneAgent record, @Param("example") SmdmPhoneAgentExample example);

    int updateByPrimaryKeySelective(SmdmPhoneAgent record);

    int updateByPrimaryKey(SmdmPhoneAgent record);
    /**
     * desc: 查询列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmPhoneAgent>
     * @params [smdmPhoneAgent]
     */
    List<SmdmPhoneAgent> selectByModel(SmdmPhoneAgent smdmPhoneAgent);

    /**
     * desc: 查询分页列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmPhoneAgent>
     * @params [pageParam]
     */
    List<SmdmPhoneAgent> selectPageByPageParam(PageParam<SmdmPhoneAgent> pageParam);
}
