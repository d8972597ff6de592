/*
 * Declares MyBatis access to SmdmPreregistMonthTarget rows. It offers CRUD by Integer id or by
 * SmdmPreregistMonthTargetExample criteria, plus two queries that take a SmdmPreregistMonthTarget
 * model. Unlike the PageParam-based mappers, the paged query findPage receives its filter through
 * the model object itself.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmPreregistMonthTarget;
import com.melritra.hiveboot.bean.contact.SmdmPreregistMonthTargetExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmPreregistMonthTargetMapper extends BaseMapper {
    /**
     * Because the return type is a primitive int, MyBatis throws if the statement yields no value
     * rather than returning null.
     */
    int countByExample(SmdmPreregistMonthTargetExample example);

    int deleteByExample(SmdmPreregistMonthTargetExample example);

    /**
     * Returns the number of rows deleted, which is 0 rather than an error when no row has the id.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(SmdmPreregistMonthTarget record);

    int insertSelective(SmdmPreregistMonthTarget record);

    /**
     * When no row meets the criteria, MyBatis returns an empty list, never null.
     */
    List<SmdmPreregistMonthTarget> selectByExample(SmdmPreregistMonthTargetExample example);

    SmdmPreregistMonthTarget selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmPreregistMonthTarget record, @Param("example") SmdmPreregistMonthTargetExample example);

    int updateByExample(@Param("record") SmdmPreregistMonthTarget record, @Param("example") SmdmPreregistMonthTargetExample example);

    int updateByPrimaryKeySelective(SmdmPreregistMonthTarget record);

    int updateByPrimaryKey(SmdmPreregistMonthTarget record);
    /**
     * desc: 查询列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmPreregistMonthTarget>
     * @params [smdmPreregistMonthTarget]
     */
    List<SmdmPreregistMonthTarget> selectByModel(SmdmPreregistMonthTarget smdmPreregistMonthTarget);

    /**
     * desc: 查询分页列表
     * @return java.util.List<com.melritra.hiveboot.bean.contact.SmdmPreregistMonthTarget>
     * @params [smdmPreregistMonthTarget]
     */
    List<SmdmPreregistMonthTarget> findPage(SmdmPreregistMonthTarget smdmPreregistMonthTarget);
}
