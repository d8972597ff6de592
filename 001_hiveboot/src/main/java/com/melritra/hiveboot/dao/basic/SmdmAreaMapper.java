/*
 * Declares the MyBatis statements for SmdmArea records. Each method addresses rows either by
 * Integer id or by the criteria held in a SmdmAreaExample, and MyBatis binds it to SQL whose
 * statement id is this interface's qualified name plus the method name. Members declared in
 * BaseMapper are inherited on top.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.hiveboot.bean.basic.SmdmArea;
import com.melritra.hiveboot.bean.basic.SmdmAreaExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAreaMapper extends BaseMapper {
    int countByExample(SmdmAreaExample example);

    int deleteByExample(SmdmAreaExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmArea record);

    int insertSelective(SmdmArea record);

    List<SmdmArea> selectByExample(SmdmAreaExample example);

    /**
     * MyBatis returns null here when no row matches the id.
     */
    SmdmArea selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmArea record, @Param("example") SmdmAreaExample example);

    int updateByExample(@Param("record") SmdmArea record, @Param("example") SmdmAreaExample example);

    int updateByPrimaryKeySelective(SmdmArea record);

    int updateByPrimaryKey(SmdmArea record);
}
