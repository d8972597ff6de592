/*
 * Declares the MyBatis data-access operations for SmdmWeCustomerTag rows, which are keyed by an
 * Integer id. It provides the Example-criteria count, select, update and delete methods. It also
 * has a select that takes a SmdmWeCustomerTag as the filter.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerTag;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerTagExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmWeCustomerTag 表的 dao 层接口
 **/
public interface SmdmWeCustomerTagMapper extends BaseMapper {
    int countByExample(SmdmWeCustomerTagExample example);

    int deleteByExample(SmdmWeCustomerTagExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmWeCustomerTag record);

    int insertSelective(SmdmWeCustomerTag record);

    List<SmdmWeCustomerTag> selectByExample(SmdmWeCustomerTagExample example);

    SmdmWeCustomerTag selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmWeCustomerTag record, @Param("example") SmdmWeCustomerTagExample example);

    int updateByExample(@Param("record") SmdmWeCustomerTag record, @Param("example") SmdmWeCustomerTagExample example);

    int updateByPrimaryKeySelective(SmdmWeCustomerTag record);

    int updateByPrimaryKey(SmdmWeCustomerTag record);

    /**
     * Uses the passed tag as the filter and returns every matching row as a list, so an empty list
     * means no match.
     */
    List<SmdmWeCustomerTag> selectByModel(SmdmWeCustomerTag record);
}
