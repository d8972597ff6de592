/*
 * Declares MyBatis access to SmdmContactTaskEmailTemplate rows. It offers CRUD by Integer id or by
 * SmdmContactTaskEmailTemplateExample criteria, plus a batch insert that takes a whole list of
 * templates in one call.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmContactTaskEmailTemplate;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskEmailTemplateExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmContactTaskEmailTemplateMapper extends BaseMapper {
    int countByExample(SmdmContactTaskEmailTemplateExample example);

    int deleteByExample(SmdmContactTaskEmailTemplateExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmContactTaskEmailTemplate record);

    int insertSelective(SmdmContactTaskEmailTemplate record);

    List<SmdmContactTaskEmailTemplate> selectByExample(SmdmContactTaskEmailTemplateExample example);

    SmdmContactTaskEmailTemplate selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmContactTaskEmailTemplate record, @Param("example") SmdmContactTaskEmailTemplateExample example);

    int updateByExample(@Param("record") SmdmContactTaskEmailTemplate record, @Param("example") SmdmContactTaskEmailTemplateExample example);

    int updateByPrimaryKeySelective(SmdmContactTaskEmailTemplate record);

    int updateByPrimaryKey(SmdmContactTaskEmailTemplate record);

    /**
     * This method takes the whole list in one call and returns an int count, unlike
     * SmdmContactPoolMapper.batchInsert, which is void and returns nothing.
     */
    int batchInsert(List<SmdmContactTaskEmailTemplate> list);
}
