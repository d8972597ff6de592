/*
 * Binds SmdmPosition records to MyBatis SQL. Rows are addressed by Integer id or by the criteria
 * in a SmdmPositionExample, and a paged read takes a PageParam.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.bean.basic.SmdmPositionExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmPositionMapper extends BaseMapper {
    int countByExample(SmdmPositionExample example);

    int deleteByExample(SmdmPositionExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmPosition record);

    int insertSelective(SmdmPosition record);

    List<SmdmPosition> selectByExample(SmdmPositionExample example);

    SmdmPosition selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmPosition record, @Param("example") SmdmPositionExample example);

    int updateByExample(@Param("record") SmdmPosition record, @Param("example") SmdmPositionExample example);

    int updateByPrimaryKeySelective(SmdmPosition record);

    int updateByPrimaryKey(SmdmPosition record);

    /**
     * Only one argument is passed, so PageParam properties appear in the statement under their own
     * names.
     */
    List<SmdmPosition> selectPageByPageParam(PageParam<SmdmPosition> pageParam);
}
