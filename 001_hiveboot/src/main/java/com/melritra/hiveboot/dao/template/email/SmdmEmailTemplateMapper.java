/*
 * Declares MyBatis mapper operations for SmdmEmailTemplate rows. Reads and updates come in pairs,
 * with and without the WithBLOBs suffix, and each member of a pair is bound to its own mapped
 * statement. A paged query driven by a PageParam is included as well.
 */
package com.melritra.hiveboot.dao.template.email;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplate;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplateExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmEmailTemplateMapper extends BaseMapper {
    int countByExample(SmdmEmailTemplateExample example);

    int deleteByExample(SmdmEmailTemplateExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmEmailTemplate record);

    int insertSelective(SmdmEmailTemplate record);

    /**
     * Takes the same example type as selectByExample below, and callers choose between the two by
     * name because the mapped statements decide which columns each fills.
     */
    List<SmdmEmailTemplate> selectByExampleWithBLOBs(SmdmEmailTemplateExample example);

    List<SmdmEmailTemplate> selectByExample(SmdmEmailTemplateExample example);

    SmdmEmailTemplate selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmEmailTemplate record, @Param("example") SmdmEmailTemplateExample example);

    int updateByExampleWithBLOBs(@Param("record") SmdmEmailTemplate record, @Param("example") SmdmEmailTemplateExample example);

    int updateByExample(@Param("record") SmdmEmailTemplate record, @Param("example") SmdmEmailTemplateExample example);

    int updateByPrimaryKeySelective(SmdmEmailTemplate record);

    int updateByPrimaryKeyWithBLOBs(SmdmEmailTemplate record);

    int updateByPrimaryKey(SmdmEmailTemplate record);

    /**
     * The whole PageParam is the single parameter, so the statement reads its values from the
     * object's properties.
     */
    List<SmdmEmailTemplate> selectPageByPageParam(PageParam<SmdmEmailTemplate> pageParam);
}
