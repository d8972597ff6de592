/*
 * Declares MyBatis mapper operations for SmdmSmsTemplate rows, by primary key or by
 * SmdmSmsTemplateExample criteria, plus a paged list query that takes a PageParam.
 */
package com.melritra.hiveboot.dao.template.sms;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.template.sms.SmdmSmsTemplate;
import com.melritra.hiveboot.bean.template.sms.SmdmSmsTemplateExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmSmsTemplateMapper extends BaseMapper {
    int countByExample(SmdmSmsTemplateExample example);

    int deleteByExample(SmdmSmsTemplateExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmSmsTemplate record);

    int insertSelective(SmdmSmsTemplate record);

    List<SmdmSmsTemplate> selectByExample(SmdmSmsTemplateExample example);

    SmdmSmsTemplate selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmSmsTemplate record, @Param("example") SmdmSmsTemplateExample example);

    int updateByExample(@Param("record") SmdmSmsTemplate record, @Param("example") SmdmSmsTemplateExample example);

    int updateByPrimaryKeySelective(SmdmSmsTemplate record);

    int updateByPrimaryKey(SmdmSmsTemplate record);

    /**
     * The single PageParam argument is passed whole, so the mapped statement reads its values by
     * property name. MyBatis returns an empty list rather than null when nothing matches.
     */
    List<SmdmSmsTemplate> selectPageByPageParam(PageParam<SmdmSmsTemplate> pageParam);
}
