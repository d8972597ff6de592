/*
 * Declares MyBatis access to SmdmCallTaskReport rows. It offers CRUD by Integer id or by
 * SmdmCallTaskReportExample criteria, plus two list queries that take a SmdmCallTaskReport as a
 * filter model.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmCallTaskReport;
import com.melritra.hiveboot.bean.contact.SmdmCallTaskReportExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmCallTaskReportMapper extends BaseMapper {
    int countByExample(SmdmCallTaskReportExample example);

    int deleteByExample(SmdmCallTaskReportExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmCallTaskReport record);

    int insertSelective(SmdmCallTaskReport record);

    List<SmdmCallTaskReport> selectByExample(SmdmCallTaskReportExample example);

    /**
     * Returns one row, or null when no row has the id; MyBatis throws if the statement yields more
     * than one row.
     */
    SmdmCallTaskReport selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmCallTaskReport record, @Param("example") SmdmCallTaskReportExample example);

    int updateByExample(@Param("record") SmdmCallTaskReport record, @Param("example") SmdmCallTaskReportExample example);

    int updateByPrimaryKeySelective(SmdmCallTaskReport record);

    /**
     * The int result is the number of rows updated, so 0 signals that no row had the record's key.
     */
    int updateByPrimaryKey(SmdmCallTaskReport record);
    /**
     * desc: 查询列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmCallTaskReport>
     * @params [smdmCallTaskReport]
     */
    List<SmdmCallTaskReport> selectByModel(SmdmCallTaskReport smdmCallTaskReport);

    /**
     * desc: 查询分页列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmCallTaskReport>
     * @params [smdmCallTaskReport]
     */
    List<SmdmCallTaskReport> findList(SmdmCallTaskReport smdmCallTaskReport);
}
