/*
 * Declares the MyBatis mapper for SmdmIndustry rows, with each method tied by name to a mapped
 * statement. Besides key and SmdmIndustryExample based reads, writes and counts, it offers a paged
 * list, a lookup by name and id, a record-driven list and an argument-free findAll.
 */
package com.melritra.hiveboot.dao.label;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.label.SmdmIndustry;
import com.melritra.hiveboot.bean.label.SmdmIndustryExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmIndustryMapper extends BaseMapper{
    List<SmdmIndustry> selectPageByPageParam(PageParam<SmdmIndustry> param);

    List<SmdmIndustry> findInfoByName(@Param("name") String name, @Param("id") Integer id);

    int countByExample(SmdmIndustryExample example);

    int deleteByExample(SmdmIndustryExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmIndustry record);

    int insertSelective(SmdmIndustry record);

    List<SmdmIndustry> selectByExample(SmdmIndustryExample example);

    SmdmIndustry selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmIndustry record, @Param("example") SmdmIndustryExample example);

    int updateByExample(@Param("record") SmdmIndustry record, @Param("example") SmdmIndustryExample example);

    int updateByPrimaryKeySelective(SmdmIndustry record);

    int updateByPrimaryKey(SmdmIndustry record);

    /**
     * Takes a whole SmdmIndustry as its only argument, so the statement reads its filter values
     * from that object's properties rather than from named parameters.
     */
    List<SmdmIndustry> findIndustryByTradeIds(SmdmIndustry record);

    List<SmdmIndustry> findAll();
}
