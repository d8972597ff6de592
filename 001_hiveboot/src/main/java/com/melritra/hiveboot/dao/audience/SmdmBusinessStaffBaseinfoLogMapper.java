/*
 * MyBatis mapper for business staff base info log rows, offering the generated CRUD, paging
 * through a PageParam, and a batch insert.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoLog;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmBusinessStaffBaseinfoLogMapper extends BaseMapper {
    int countByExample(SmdmBusinessStaffBaseinfoLogExample example);

    int deleteByExample(SmdmBusinessStaffBaseinfoLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmBusinessStaffBaseinfoLog record);

    int insertSelective(SmdmBusinessStaffBaseinfoLog record);

    List<SmdmBusinessStaffBaseinfoLog> selectByExample(SmdmBusinessStaffBaseinfoLogExample example);

    SmdmBusinessStaffBaseinfoLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmBusinessStaffBaseinfoLog record,
                                 @Param("example") SmdmBusinessStaffBaseinfoLogExample example);

    int updateByExample(@Param("record") SmdmBusinessStaffBaseinfoLog record,
                        @Param("example") SmdmBusinessStaffBaseinfoLogExample example);

    int updateByPrimaryKeySelective(SmdmBusinessStaffBaseinfoLog record);

    int updateByPrimaryKey(SmdmBusinessStaffBaseinfoLog record);

    /**
     * The single PageParam argument is read by property path in the XML, and its type argument
     * ties the rows to this log entity.
     */
    List<SmdmBusinessStaffBaseinfoLog> selectPageByPageParam(PageParam<SmdmBusinessStaffBaseinfoLog> pageParam);

    /**
     * The boxed Integer holds the row count from the batch statement, and the list is exposed to
     * the XML as list.
     */
    Integer batchInsert(List<SmdmBusinessStaffBaseinfoLog> list);


}
