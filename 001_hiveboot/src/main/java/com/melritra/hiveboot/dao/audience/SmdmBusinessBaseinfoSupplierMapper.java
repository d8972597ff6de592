/*
 * MyBatis mapper for supplier rows linked to business base info, with the generated CRUD set and a
 * batch insert.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseinfoSupplier;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseinfoSupplierExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusinessBaseinfoSupplierMapper extends BaseMapper {
    int countByExample(SmdmBusinessBaseinfoSupplierExample example);

    int deleteByExample(SmdmBusinessBaseinfoSupplierExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusinessBaseinfoSupplier record);

    int insertSelective(SmdmBusinessBaseinfoSupplier record);

    List<SmdmBusinessBaseinfoSupplier> selectByExample(SmdmBusinessBaseinfoSupplierExample example);

    SmdmBusinessBaseinfoSupplier selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusinessBaseinfoSupplier record,
                                 @Param("example") SmdmBusinessBaseinfoSupplierExample example);

    int updateByExample(@Param("record") SmdmBusinessBaseinfoSupplier record,
                        @Param("example") SmdmBusinessBaseinfoSupplierExample example);

    int updateByPrimaryKeySelective(SmdmBusinessBaseinfoSupplier record);

    int updateByPrimaryKey(SmdmBusinessBaseinfoSupplier record);

    /**
     * Unlike the other batch inserts here, it returns Boolean. MyBatis derives that value from the
     * affected row count, giving true only when more than zero rows were written.
     */
    Boolean batchInsert(List<SmdmBusinessBaseinfoSupplier> suppliers) ;
}
