/*
 * Declares the MyBatis data-access operations for SmdmWeFlowerCustomerDelRecord rows, which are
 * keyed by a Long id. It provides the Example-criteria methods and a model-based select. It also
 * has one query driven by a FindDelRecordParam that returns DelRecordVO view objects instead of
 * the table entity.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerDelRecord;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerDelRecordExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.param.companywechat.FindDelRecordParam;
import com.melritra.hiveboot.vo.companywechat.DelRecordVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmWeFlowerCustomerDelRecord 表的 dao 层接口
 **/
public interface SmdmWeFlowerCustomerDelRecordMapper extends BaseMapper {
    int countByExample(SmdmWeFlowerCustomerDelRecordExample example);

    int deleteByExample(SmdmWeFlowerCustomerDelRecordExample example);

    /**
     * The key type is Long, so both primary-key methods here take a Long id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(SmdmWeFlowerCustomerDelRecord record);

    int insertSelective(SmdmWeFlowerCustomerDelRecord record);

    List<SmdmWeFlowerCustomerDelRecord> selectByExample(SmdmWeFlowerCustomerDelRecordExample example);

    SmdmWeFlowerCustomerDelRecord selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SmdmWeFlowerCustomerDelRecord record, @Param("example") SmdmWeFlowerCustomerDelRecordExample example);

    int updateByExample(@Param("record") SmdmWeFlowerCustomerDelRecord record, @Param("example") SmdmWeFlowerCustomerDelRecordExample example);

    int updateByPrimaryKeySelective(SmdmWeFlowerCustomerDelRecord record);

    int updateByPrimaryKey(SmdmWeFlowerCustomerDelRecord record);

    List<SmdmWeFlowerCustomerDelRecord> selectByModel(SmdmWeFlowerCustomerDelRecord record);

    List<DelRecordVO> findDelRecord(FindDelRecordParam findParam);

}
