/*
 * Declares the MyBatis mapper for SmdmTrade rows, with each method mapped by name to a statement.
 * It covers a paged list, a name-and-id lookup, an unfiltered findAll, and the key and
 * SmdmTradeExample based reads, writes, counts and deletes.
 */
package com.melritra.hiveboot.dao.label;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.bean.label.SmdmTradeExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTradeMapper extends BaseMapper{
    List<SmdmTrade> selectPageByPageParam(PageParam<SmdmTrade> param);

    List<SmdmDataSource> findInfoByName(@Param("name") String name, @Param("id")Integer id);

    int countByExample(SmdmTradeExample example);

    int deleteByExample(SmdmTradeExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTrade record);

    int insertSelective(SmdmTrade record);

    List<SmdmTrade> selectByExample(SmdmTradeExample example);

    SmdmTrade selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTrade record, @Param("example") SmdmTradeExample example);

    int updateByExample(@Param("record") SmdmTrade record, @Param("example") SmdmTradeExample example);

    int updateByPrimaryKeySelective(SmdmTrade record);

    int updateByPrimaryKey(SmdmTrade record);

    /**
     * Takes no argument, so nothing narrows this query from the Java side.
     */
    List<SmdmTrade> findAll();
}
