/*
 * Declares MyBatis mapper operations for SmdmHelpTemplate rows, covering example-based and
 * primary-key reads, writes and deletes, and adds a paged list query.
 */
package com.melritra.hiveboot.dao.template.help;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.template.help.SmdmHelpTemplate;
import com.melritra.hiveboot.bean.template.help.SmdmHelpTemplateExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmHelpTemplateMapper extends BaseMapper {
    int countByExample(SmdmHelpTemplateExample example);

    int deleteByExample(SmdmHelpTemplateExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmHelpTemplate record);

    int insertSelective(SmdmHelpTemplate record);

    List<SmdmHelpTemplate> selectByExample(SmdmHelpTemplateExample example);

    SmdmHelpTemplate selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmHelpTemplate record, @Param("example") SmdmHelpTemplateExample example);

    int updateByExample(@Param("record") SmdmHelpTemplate record, @Param("example") SmdmHelpTemplateExample example);

    int updateByPrimaryKeySelective(SmdmHelpTemplate record);

    int updateByPrimaryKey(SmdmHelpTemplate record);

    /**
     * Takes the PageParam as its only parameter, so the mapped statement reads its values through
     * the object's properties. When nothing matches, the result is an empty list rather than null.
     */
    List<SmdmHelpTemplate> selectPageByPageParam(PageParam<SmdmHelpTemplate> pageParam);
}
