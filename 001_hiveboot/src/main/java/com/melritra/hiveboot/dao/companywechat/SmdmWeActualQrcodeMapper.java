/*
 * Declares the MyBatis data-access operations for SmdmWeActualQrcode rows, which are keyed by an
 * Integer id. Besides the Example-criteria methods and a model-based select, it has one query
 * keyed by a flexible-qrcode id and a type. That query returns WeActualQrcodeVO view objects
 * rather than the table entity.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeActualQrcode;
import com.melritra.hiveboot.bean.companywechat.SmdmWeActualQrcodeExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.companywechat.WeActualQrcodeVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmWeActualQrcode 表的 dao 层接口
 **/
public interface SmdmWeActualQrcodeMapper extends BaseMapper {
    int countByExample(SmdmWeActualQrcodeExample example);

    int deleteByExample(SmdmWeActualQrcodeExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmWeActualQrcode record);

    int insertSelective(SmdmWeActualQrcode record);

    List<SmdmWeActualQrcode> selectByExample(SmdmWeActualQrcodeExample example);

    SmdmWeActualQrcode selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmWeActualQrcode record, @Param("example") SmdmWeActualQrcodeExample example);

    int updateByExample(@Param("record") SmdmWeActualQrcode record, @Param("example") SmdmWeActualQrcodeExample example);

    int updateByPrimaryKeySelective(SmdmWeActualQrcode record);

    int updateByPrimaryKey(SmdmWeActualQrcode record);

    /**
     * The passed record serves as the filter. The result is a list, so callers handle zero or many
     * matches.
     */
    List<SmdmWeActualQrcode> selectByModel(SmdmWeActualQrcode record);

    List<WeActualQrcodeVO> findByFlexibleQrcodeId(@Param("flexibleQrcodeId") Integer flexibleQrcodeId, @Param("type") Integer type);

}
