/*
 * Declares the MyBatis data-access operations for SmdmWeFlexibleQrcode rows, which are keyed by an
 * Integer id. Beyond the Example-criteria methods, it has two queries that take a
 * SmdmWeFlexibleQrcode as the filter. Both return entity lists: one is selectByModel and the other
 * is a findPage query.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeFlexibleQrcode;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlexibleQrcodeExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmWeFlexibleQrcode 表的 dao 层接口
 **/
public interface SmdmWeFlexibleQrcodeMapper extends BaseMapper {
    int countByExample(SmdmWeFlexibleQrcodeExample example);

    int deleteByExample(SmdmWeFlexibleQrcodeExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmWeFlexibleQrcode record);

    int insertSelective(SmdmWeFlexibleQrcode record);

    List<SmdmWeFlexibleQrcode> selectByExample(SmdmWeFlexibleQrcodeExample example);

    SmdmWeFlexibleQrcode selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmWeFlexibleQrcode record, @Param("example") SmdmWeFlexibleQrcodeExample example);

    int updateByExample(@Param("record") SmdmWeFlexibleQrcode record, @Param("example") SmdmWeFlexibleQrcodeExample example);

    int updateByPrimaryKeySelective(SmdmWeFlexibleQrcode record);

    int updateByPrimaryKey(SmdmWeFlexibleQrcode record);

    /**
     * Takes the entity itself as the filter rather than an Example. Matching rows come back as a
     * list that may be empty.
     */
    List<SmdmWeFlexibleQrcode> selectByModel(SmdmWeFlexibleQrcode record);

    /**
     * 分页查询
     *
     * @param record
     * @return
     */
    List<SmdmWeFlexibleQrcode> findPage(SmdmWeFlexibleQrcode record);
}
