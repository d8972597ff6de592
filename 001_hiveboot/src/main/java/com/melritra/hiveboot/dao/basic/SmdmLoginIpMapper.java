/*
 * Binds SmdmLoginIp records to MyBatis SQL. Rows are addressed by Integer id or by the criteria in
 * a SmdmLoginIpExample, and a paged read takes a PageParam.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmLoginIp;
import com.melritra.hiveboot.bean.basic.SmdmLoginIpExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmLoginIpMapper extends BaseMapper {
    int countByExample(SmdmLoginIpExample example);

    int deleteByExample(SmdmLoginIpExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmLoginIp record);

    int insertSelective(SmdmLoginIp record);

    List<SmdmLoginIp> selectByExample(SmdmLoginIpExample example);

    SmdmLoginIp selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmLoginIp record, @Param("example") SmdmLoginIpExample example);

    int updateByExample(@Param("record") SmdmLoginIp record, @Param("example") SmdmLoginIpExample example);

    int updateByPrimaryKeySelective(SmdmLoginIp record);

    int updateByPrimaryKey(SmdmLoginIp record);

    List<SmdmLoginIp> selectPageByPageParam(PageParam<SmdmLoginIp> pageParam);
}
