/*
 * Gives MyBatis access to SmdmHive rows keyed by Integer id, with the usual Example-driven methods
 * plus lookups by user id and by a PageParam page request.
 */
package com.melritra.hiveboot.dao.hive;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.hive.SmdmHive;
import com.melritra.hiveboot.bean.hive.SmdmHiveExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmHiveMapper extends BaseMapper {
    int countByExample(SmdmHiveExample example);

    int deleteByExample(SmdmHiveExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmHive record);

    int insertSelective(SmdmHive record);

    List<SmdmHive> selectByExample(SmdmHiveExample example);

    SmdmHive selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmHive record, @Param("example") SmdmHiveExample example);

    int updateByExample(@Param("record") SmdmHive record, @Param("example") SmdmHiveExample example);

    int updateByPrimaryKeySelective(SmdmHive record);

    int updateByPrimaryKey(SmdmHive record);

    /**
     * The result is a list, so under MyBatis a user with no matching rows yields an empty list
     * rather than null.
     */
    List<SmdmHive> selectByUserId(@Param("userId") Integer userId);

    List<SmdmHive> selectPageByPageParam(PageParam<SmdmHive> pageParam);
}
