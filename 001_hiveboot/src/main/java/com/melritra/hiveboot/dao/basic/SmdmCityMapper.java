/*
 * Declares the MyBatis statements for SmdmCity records, addressed by Integer id or by the criteria
 * in a SmdmCityExample, with SQL looked up by this interface's qualified name and the method name.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.hiveboot.bean.basic.SmdmCity;
import com.melritra.hiveboot.bean.basic.SmdmCityExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmCityMapper extends BaseMapper {
    int countByExample(SmdmCityExample example);

    int deleteByExample(SmdmCityExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmCity record);

    int insertSelective(SmdmCity record);

    List<SmdmCity> selectByExample(SmdmCityExample example);

    /**
     * Yields null rather than throwing when the id has no row.
     */
    SmdmCity selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmCity record, @Param("example") SmdmCityExample example);

    int updateByExample(@Param("record") SmdmCity record, @Param("example") SmdmCityExample example);

    int updateByPrimaryKeySelective(SmdmCity record);

    int updateByPrimaryKey(SmdmCity record);
}
