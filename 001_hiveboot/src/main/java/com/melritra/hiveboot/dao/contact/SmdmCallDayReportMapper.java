/*
 * Declares MyBatis access to SmdmCallDayReport rows. Criteria-based methods take a
 * SmdmCallDayReportExample, key-based ones take an Integer id, and the two model queries take a
 * SmdmCallDayReport whose properties the statement reads directly.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmCallDayReport;
import com.melritra.hiveboot.bean.contact.SmdmCallDayReportExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmCallDayReportMapper extends BaseMapper {
    int countByExample(SmdmCallDayReportExample example);

    int deleteByExample(SmdmCallDayReportExample example);

    int deleteByPrimaryKey(Integer id);

    /**
     * MyBatis reports the affected-row count as the int result of insert, update and delete
     * methods, so 0 means nothing was written.
     */
    int insert(SmdmCallDayReport record);

    int insertSelective(SmdmCallDayReport record);

    List<SmdmCallDayReport> selectByExample(SmdmCallDayReportExample example);

    SmdmCallDayReport selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmCallDayReport record, @Param("example") SmdmCallDayReportExample example);

    int updateByExample(@Param("record") SmdmCallDayReport record, @Param("example") SmdmCallDayReportExample example);

    int updateByPrimaryKeySelective(SmdmCallDayReport record);

    /**
     * MyBatis binds each method to the statement whose id matches the method name, so renaming a
     * method here needs the same rename in its mapping.
     */
    int updateByPrimaryKey(SmdmCallDayReport record);
    /**
     * desc: 查询列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmCallDayReport>
     * @params [smdmCallDayReport]
     */
    List<SmdmCallDayReport> selectByModel(SmdmCallDayReport smdmCallDayReport);

    /**
     * desc: 查询分页列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmCallDayReport>
     * @params [smdmCallDayReport]
     */
    List<SmdmCallDayReport> findList(SmdmCallDayReport smdmCallDayReport);
}
