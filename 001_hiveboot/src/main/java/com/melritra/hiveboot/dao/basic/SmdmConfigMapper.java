/*
 * Binds SmdmConfig records to MyBatis SQL, addressing rows by Integer id, by a SmdmConfigExample,
 * or by the values carried in a model SmdmConfig.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.hiveboot.bean.basic.SmdmConfig;
import com.melritra.hiveboot.bean.basic.SmdmConfigExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmConfigMapper extends BaseMapper {
    int countByExample(SmdmConfigExample example);

    int deleteByExample(SmdmConfigExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmConfig record);

    int insertSelective(SmdmConfig record);

    List<SmdmConfig> selectByExample(SmdmConfigExample example);

    SmdmConfig selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmConfig record, @Param("example") SmdmConfigExample example);

    int updateByExample(@Param("record") SmdmConfig record, @Param("example") SmdmConfigExample example);

    int updateByPrimaryKeySelective(SmdmConfig record);

    int updateByPrimaryKey(SmdmConfig record);

    /**
     * As the lone bean argument, upModel's getters supply the statement's named parameters. The
     * result is a list, so no match gives an empty list, not null.
     */
    List<SmdmConfig> selectByModel(SmdmConfig upModel);
}
