/*
 * Declares the MyBatis statements for SmdmNumbers records. Rows are addressed by Integer id or by
 * a SmdmNumbersExample, and a paged read is driven by a PageParam.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmNumbers;
import com.melritra.hiveboot.bean.basic.SmdmNumbersExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmNumbersMapper extends BaseMapper {
    int countByExample(SmdmNumbersExample example);

    int deleteByExample(SmdmNumbersExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmNumbers record);

    int insertSelective(SmdmNumbers record);

    List<SmdmNumbers> selectByExample(SmdmNumbersExample example);

    /**
     * Gives null when the id has no row.
     */
    SmdmNumbers selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmNumbers record, @Param("example") SmdmNumbersExample example);

    int updateByExample(@Param("record") SmdmNumbers record, @Param("example") SmdmNumbersExample example);

    int updateByPrimaryKeySelective(SmdmNumbers record);

    int updateByPrimaryKey(SmdmNumbers record);

    /**
     * The statement reads the PageParam's properties by name, since it is the sole argument.
     */
    List<SmdmNumbers> selectPageByPageParam(PageParam<SmdmNumbers> pageParam);
}
