/*
 * Declares the MyBatis data-access operations for SmdmProvince rows, which are keyed by an Integer
 * id. Callers build a SmdmProvinceExample to describe which rows to count, select, update or
 * delete. The int results of the write methods are the affected-row counts that MyBatis reports
 * for each statement.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.hiveboot.bean.basic.SmdmProvince;
import com.melritra.hiveboot.bean.basic.SmdmProvinceExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmProvince 表的 dao 层接口
 **/
public interface SmdmProvinceMapper extends BaseMapper {
    int countByExample(SmdmProvinceExample example);

    int deleteByExample(SmdmProvinceExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmProvince record);

    int insertSelective(SmdmProvince record);

    List<SmdmProvince> selectByExample(SmdmProvinceExample example);

    SmdmProvince selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmProvince record, @Param("example") SmdmProvinceExample example);

    int updateByExample(@Param("record") SmdmProvince record, @Param("example") SmdmProvinceExample example);

    int updateByPrimaryKeySelective(SmdmProvince record);

    int updateByPrimaryKey(SmdmProvince record);
}
