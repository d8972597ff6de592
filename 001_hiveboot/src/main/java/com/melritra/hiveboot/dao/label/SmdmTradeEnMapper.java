/*
 * Declares the MyBatis mapper for SmdmTradeEn rows, whose methods MyBatis ties by name to mapped
 * statements. These cover key lookups, SmdmTradeEnExample criteria queries, inserts, updates,
 * deletes, counts and a paged list.
 */
package com.melritra.hiveboot.dao.label;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.label.SmdmTradeEn;
import com.melritra.hiveboot.bean.label.SmdmTradeEnExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTradeEnMapper extends BaseMapper{
    int countByExample(SmdmTradeEnExample example);

    int deleteByExample(SmdmTradeEnExample example);

    int deleteByPrimaryKey(Integer id);

    /**
     * Like the other int-returning writes here, the result is the affected row count MyBatis
     * reports, so 0 means no row was written.
     */
    int insert(SmdmTradeEn record);

    int insertSelective(SmdmTradeEn record);

    List<SmdmTradeEn> selectByExample(SmdmTradeEnExample example);

    SmdmTradeEn selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTradeEn record, @Param("example") SmdmTradeEnExample example);

    int updateByExample(@Param("record") SmdmTradeEn record, @Param("example") SmdmTradeEnExample example);

    int updateByPrimaryKeySelective(SmdmTradeEn record);

    int updateByPrimaryKey(SmdmTradeEn record);

    List<SmdmTradeEn> selectPageByPageParam(PageParam<SmdmTradeEn> labelDataPageParam);
}
