/*
 * Declares MyBatis mapper operations for SmdmEmailTemplateWebpower rows, which insert, select,
 * update and delete either by Integer primary key or by criteria held in an
 * SmdmEmailTemplateWebpowerExample.
 */
package com.melritra.hiveboot.dao.template.email;

import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplateWebpower;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplateWebpowerExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmEmailTemplateWebpowerMapper extends BaseMapper {
    int countByExample(SmdmEmailTemplateWebpowerExample example);

    int deleteByExample(SmdmEmailTemplateWebpowerExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmEmailTemplateWebpower record);

    int insertSelective(SmdmEmailTemplateWebpower record);

    List<SmdmEmailTemplateWebpower> selectByExample(SmdmEmailTemplateWebpowerExample example);

    SmdmEmailTemplateWebpower selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmEmailTemplateWebpower record, @Param("example") SmdmEmailTemplateWebpowerExample example);

    int updateByExample(@Param("record") SmdmEmailTemplateWebpower record, @Param("example") SmdmEmailTemplateWebpowerExample example);

    int updateByPrimaryKeySelective(SmdmEmailTemplateWebpower record);

    int updateByPrimaryKey(SmdmEmailTemplateWebpower record);
}
