/*
 * Declares the MyBatis mapper for exhibitor classify records, limited to the standard
 * Example-criteria and primary-key insert, select, update and delete operations. Each method maps
 * by name to a SQL statement.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmExhibitorClassify;
import com.melritra.hiveboot.bean.audience.SmdmExhibitorClassifyExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmExhibitorClassifyMapper extends BaseMapper {
    int countByExample(SmdmExhibitorClassifyExample example);

    int deleteByExample(SmdmExhibitorClassifyExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmExhibitorClassify record);

    int insertSelective(SmdmExhibitorClassify record);

    List<SmdmExhibitorClassify> selectByExample(SmdmExhibitorClassifyExample example);

    SmdmExhibitorClassify selectByPrimaryKey(Integer id);

    /**
     * Update calls with an Example carry two named arguments, record and example, and return the
     * number of rows changed, which is 0 when the criteria match nothing.
     */
    int updateByExampleSelective(@Param("record") SmdmExhibitorClassify record, @Param("example") SmdmExhibitorClassifyExample example);

    int updateByExample(@Param("record") SmdmExhibitorClassify record, @Param("example") SmdmExhibitorClassifyExample example);

    int updateByPrimaryKeySelective(SmdmExhibitorClassify record);

    int updateByPrimaryKey(SmdmExhibitorClassify record);
}
