/*
 * Declares the MyBatis mapper through which callers read and write SmdmPreStaffBaseInfo records.
 * MyBatis builds a proxy for the interface at runtime and binds each method to the mapped
 * statement that has the same name, so renaming a method breaks that binding. Criteria-object
 * queries, primary-key access and a PageParam-driven select all work on one record type.
 */
package com.melritra.hiveboot.dao.staffpool;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfoExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmPreStaffBaseInfoMapper extends BaseMapper{
    int countByExample(SmdmPreStaffBaseInfoExample example);

    int deleteByExample(SmdmPreStaffBaseInfoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmPreStaffBaseInfo record);

    int insertSelective(SmdmPreStaffBaseInfo record);

    List<SmdmPreStaffBaseInfo> selectByExample(SmdmPreStaffBaseInfoExample example);

    SmdmPreStaffBaseInfo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmPreStaffBaseInfo record, @Param("example") SmdmPreStaffBaseInfoExample example);

    int updateByExample(@Param("record") SmdmPreStaffBaseInfo record, @Param("example") SmdmPreStaffBaseInfoExample example);

    int updateByPrimaryKeySelective(SmdmPreStaffBaseInfo record);

    int updateByPrimaryKey(SmdmPreStaffBaseInfo record);

    List<SmdmPreStaffBaseInfo> selectPageByPageParam(PageParam<SmdmPreStaffBaseInfo> pageParam);

    /**
     * MyBatis turns the affected row count into a boolean, which is true only when more than zero
     * rows were written.
     */
    boolean batchInsert(List<SmdmAudienceBaseinfo> audienceInList);
}
