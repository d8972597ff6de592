/*
 * Declares the MyBatis statements for SmdmCountry records. Rows are addressed by Integer id or by
 * a SmdmCountryExample, and a paged read driven by a PageParam is added.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmCountry;
import com.melritra.hiveboot.bean.basic.SmdmCountryExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmCountryMapper extends BaseMapper {
    int countByExample(SmdmCountryExample example);

    int deleteByExample(SmdmCountryExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmCountry record);

    int insertSelective(SmdmCountry record);

    List<SmdmCountry> selectByExample(SmdmCountryExample example);

    SmdmCountry selectByPrimaryKey(Integer id);

    /**
     * Named record and example, so the SQL can take new values from one and the WHERE criteria
     * from the other.
     */
    int updateByExampleSelective(@Param("record") SmdmCountry record, @Param("example") SmdmCountryExample example);

    int updateByExample(@Param("record") SmdmCountry record, @Param("example") SmdmCountryExample example);

    int updateByPrimaryKeySelective(SmdmCountry record);

    int updateByPrimaryKey(SmdmCountry record);

    /**
     * The PageParam's properties are visible to the statement by name because it is the only
     * argument.
     */
    List<SmdmCountry> selectPageByPageParam(PageParam<SmdmCountry> pageParam);
}
