/*
 * Binds SmdmGroup records to MyBatis SQL, addressing rows by Integer id or by a SmdmGroupExample.
 * It adds a paged read, a whole-list read, and a lookup of one group by name.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmGroup;
import com.melritra.hiveboot.bean.basic.SmdmGroupExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmGroupMapper extends BaseMapper {
    int countByExample(SmdmGroupExample example);

    int deleteByExample(SmdmGroupExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmGroup record);

    int insertSelective(SmdmGroup record);

    List<SmdmGroup> selectByExample(SmdmGroupExample example);

    SmdmGroup selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmGroup record, @Param("example") SmdmGroupExample example);

    int updateByExample(@Param("record") SmdmGroup record, @Param("example") SmdmGroupExample example);

    int updateByPrimaryKeySelective(SmdmGroup record);

    int updateByPrimaryKey(SmdmGroup record);

    List<SmdmGroup> selectPageByPageParam(PageParam<SmdmGroup> pageParam);

    List<SmdmGroup> queryGroupList();

    /**
     * A single object is returned, so MyBatis gives null when no group matches and throws
     * TooManyResultsException if the name matches two or more rows.
     */
    SmdmGroup queryObjectByName(String groupName);
}
