/*
 * MyBatis mapper for business base info contact log rows: the generated criteria-based and
 * key-based CRUD, plus one query that filters by a populated model object.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfoContactLog;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfoContactLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusinessBaseInfoContactLogMapper extends BaseMapper {
    int countByExample(SmdmBusinessBaseInfoContactLogExample example);

    int deleteByExample(SmdmBusinessBaseInfoContactLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusinessBaseInfoContactLog record);

    int insertSelective(SmdmBusinessBaseInfoContactLog record);

    List<SmdmBusinessBaseInfoContactLog> selectByExample(SmdmBusinessBaseInfoContactLogExample example);

    SmdmBusinessBaseInfoContactLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusinessBaseInfoContactLog record,
                                 @Param("example") SmdmBusinessBaseInfoContactLogExample example);

    int updateByExample(@Param("record") SmdmBusinessBaseInfoContactLog record,
                        @Param("example") SmdmBusinessBaseInfoContactLogExample example);

    int updateByPrimaryKeySelective(SmdmBusinessBaseInfoContactLog record);

    int updateByPrimaryKey(SmdmBusinessBaseInfoContactLog record);

    /**
     * Takes the entity itself as the filter. With one unannotated argument, the XML reads its
     * properties by name directly, so the XML decides which fields act as criteria.
     */
    List<SmdmBusinessBaseInfoContactLog> selectByModel(SmdmBusinessBaseInfoContactLog model);
}
