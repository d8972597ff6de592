/*
 * Declares the MyBatis mapper for SmdmViewMobile records: count, delete, insert, select and update
 * operations keyed by an Integer id or by an SmdmViewMobileExample, plus a list query driven by a
 * model object. MyBatis supplies the implementation and runs the same-named statement per call.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.SmdmViewMobile;
import com.melritra.hiveboot.bean.contact.SmdmViewMobileExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmViewMobileMapper extends BaseMapper {
    int countByExample(SmdmViewMobileExample example);

    int deleteByExample(SmdmViewMobileExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmViewMobile record);

    int insertSelective(SmdmViewMobile record);

    List<SmdmViewMobile> selectByExample(SmdmViewMobileExample example);

    SmdmViewMobile selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmViewMobile record, @Param("example") SmdmViewMobileExample example);

    int updateByExample(@Param("record") SmdmViewMobile record, @Param("example") SmdmViewMobileExample example);

    int updateByPrimaryKeySelective(SmdmViewMobile record);

    int updateByPrimaryKey(SmdmViewMobile record);

    /**
     * 根据实体查询
     *
     * @param smdmViewMobile
     * @return
     */
    List<SmdmViewMobile> selectByModel(SmdmViewMobile smdmViewMobile);
}
