/*
 * Declares MyBatis access to SmdmContactTaskSmsTemplate rows. It offers CRUD by Integer id or by
 * SmdmContactTaskSmsTemplateExample criteria, plus a batch insert for a list of templates.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmContactTaskSmsTemplate;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskSmsTemplateExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmContactTaskSmsTemplateMapper extends BaseMapper {
    int countByExample(SmdmContactTaskSmsTemplateExample example);

    int deleteByExample(SmdmContactTaskSmsTemplateExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmContactTaskSmsTemplate record);

    int insertSelective(SmdmContactTaskSmsTemplate record);

    List<SmdmContactTaskSmsTemplate> selectByExample(SmdmContactTaskSmsTemplateExample example);

    SmdmContactTaskSmsTemplate selectByPrimaryKey(Integer id);

    /**
     * The record and example names must match what the statement uses to reach the two arguments.
     */
    int updateByExampleSelective(@Param("record") SmdmContactTaskSmsTemplate record, @Param("example") SmdmContactTaskSmsTemplateExample example);

    int updateByExample(@Param("record") SmdmContactTaskSmsTemplate record, @Param("example") SmdmContactTaskSmsTemplateExample example);

    int updateByPrimaryKeySelective(SmdmContactTaskSmsTemplate record);

    int updateByPrimaryKey(SmdmContactTaskSmsTemplate record);

    /**
     * Inserts the list in one call and returns the count MyBatis reports, mirroring the batch
     * insert in SmdmContactTaskEmailTemplateMapper.
     */
    int batchInsert(List<SmdmContactTaskSmsTemplate> list);
}
