/*
 * Declares the MyBatis mapper for interest records. It has the standard Example-criteria and
 * primary-key CRUD plus one query-by-model lookup. Each method maps by name to a SQL statement.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmInterest;
import com.melritra.hiveboot.bean.audience.SmdmInterestExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmInterestMapper extends BaseMapper {
    int countByExample(SmdmInterestExample example);

    int deleteByExample(SmdmInterestExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmInterest record);

    int insertSelective(SmdmInterest record);

    List<SmdmInterest> selectByExample(SmdmInterestExample example);

    SmdmInterest selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmInterest record, @Param("example") SmdmInterestExample example);

    int updateByExample(@Param("record") SmdmInterest record, @Param("example") SmdmInterestExample example);

    int updateByPrimaryKeySelective(SmdmInterest record);

    int updateByPrimaryKey(SmdmInterest record);

    /**
     * The model object is the only argument, so the SQL reads its fields by bare name; which
     * fields act as filters is set by the mapping.
     */
    List<SmdmInterest> selectByModel(SmdmInterest smdmInterest);
}
