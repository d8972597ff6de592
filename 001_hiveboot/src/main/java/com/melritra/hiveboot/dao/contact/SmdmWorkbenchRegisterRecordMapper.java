/*
 * Declares the MyBatis mapper for SmdmWorkbenchRegisterRecord: id- and Example-based count,
 * delete, insert, select and update operations, plus a list query and a count, both driven by a
 * model record. MyBatis generates the implementation and binds each method to the statement of the
 * same name.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmWorkbenchRegisterRecord;
import com.melritra.hiveboot.bean.contact.SmdmWorkbenchRegisterRecordExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmWorkbenchRegisterRecordMapper extends BaseMapper {
    int countByExample(SmdmWorkbenchRegisterRecordExample example);

    int deleteByExample(SmdmWorkbenchRegisterRecordExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmWorkbenchRegisterRecord record);

    int insertSelective(SmdmWorkbenchRegisterRecord record);

    List<SmdmWorkbenchRegisterRecord> selectByExample(SmdmWorkbenchRegisterRecordExample example);

    SmdmWorkbenchRegisterRecord selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmWorkbenchRegisterRecord record, @Param("example") SmdmWorkbenchRegisterRecordExample example);

    int updateByExample(@Param("record") SmdmWorkbenchRegisterRecord record, @Param("example") SmdmWorkbenchRegisterRecordExample example);

    int updateByPrimaryKeySelective(SmdmWorkbenchRegisterRecord record);

    int updateByPrimaryKey(SmdmWorkbenchRegisterRecord record);

    /**
     * 根据参数查询
     * @param record
     * @return
     */
    List<SmdmWorkbenchRegisterRecord> selectByModel(SmdmWorkbenchRegisterRecord record);

    /**
     * Returns a boxed Integer, unlike the int of countByExample, so if the statement yields no row
     * MyBatis returns null here, and unboxing that into an int throws NullPointerException.
     */
    Integer countByParam(SmdmWorkbenchRegisterRecord record);
}
