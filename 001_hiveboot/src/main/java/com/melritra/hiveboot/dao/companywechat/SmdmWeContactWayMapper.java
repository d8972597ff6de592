/*
 * Declares the MyBatis data-access operations for SmdmWeContactWay rows, which are keyed by an
 * Integer id. It provides the Example-criteria methods plus two queries that take a
 * SmdmWeContactWay as the filter. One of those returns entities and the other returns
 * SmdmWeContactWayVO view objects.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeContactWay;
import com.melritra.hiveboot.bean.companywechat.SmdmWeContactWayExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.companywechat.SmdmWeContactWayVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmWeContactWay 表的 dao 层接口
 **/
public interface SmdmWeContactWayMapper extends BaseMapper {
    int countByExample(SmdmWeContactWayExample example);

    int deleteByExample(SmdmWeContactWayExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmWeContactWay record);

    int insertSelective(SmdmWeContactWay record);

    List<SmdmWeContactWay> selectByExample(SmdmWeContactWayExample example);

    SmdmWeContactWay selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmWeContactWay record, @Param("example") SmdmWeContactWayExample example);

    int updateByExample(@Param("record") SmdmWeContactWay record, @Param("example") SmdmWeContactWayExample example);

    int updateByPrimaryKeySelective(SmdmWeContactWay record);

    int updateByPrimaryKey(SmdmWeContactWay record);

    /**
     * The record's values act as the filter. The result is a list of entities that may be empty.
     */
    List<SmdmWeContactWay> selectByModel(SmdmWeContactWay record);

    /**
     * Takes the same entity as a filter but maps the result rows to SmdmWeContactWayVO. The
     * signature carries no page number or size.
     */
    List<SmdmWeContactWayVO> findPage(SmdmWeContactWay record);
}
