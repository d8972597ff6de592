/*
 * Declares the MyBatis data-access operations for SmdmWeCustomerMessage rows, which are keyed by a
 * Long id. It provides the usual Example-criteria count, select, update and delete methods. It
 * also has a select that uses a SmdmWeCustomerMessage as the filter.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerMessage;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerMessageExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmWeCustomerMessage 表的 dao 层接口
 **/
public interface SmdmWeCustomerMessageMapper extends BaseMapper {
    int countByExample(SmdmWeCustomerMessageExample example);

    int deleteByExample(SmdmWeCustomerMessageExample example);

    /**
     * The key type is Long here, so both deleteByPrimaryKey and selectByPrimaryKey take a Long id
     * rather than an Integer.
     */
    int deleteByPrimaryKey(Long id);

    int insert(SmdmWeCustomerMessage record);

    int insertSelective(SmdmWeCustomerMessage record);

    List<SmdmWeCustomerMessage> selectByExample(SmdmWeCustomerMessageExample example);

    SmdmWeCustomerMessage selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SmdmWeCustomerMessage record, @Param("example") SmdmWeCustomerMessageExample example);

    int updateByExample(@Param("record") SmdmWeCustomerMessage record, @Param("example") SmdmWeCustomerMessageExample example);

    int updateByPrimaryKeySelective(SmdmWeCustomerMessage record);

    int updateByPrimaryKey(SmdmWeCustomerMessage record);

    /**
     * The passed message serves as the filter. The list result may hold zero or many rows.
     */
    List<SmdmWeCustomerMessage> selectByModel(SmdmWeCustomerMessage record);
}
