/*
 * Declares the MyBatis statements for SmdmPreRegistUrlSource records. Rows are addressed by
 * Integer id, by a SmdmPreRegistUrlSourceExample, or by a model object, and a paged read takes a
 * PageParam. Each method maps by name to one SQL statement, so calls are independent and need no
 * order.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlSource;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlSourceExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmPreRegistUrlSourceMapper extends BaseMapper {
    int countByExample(SmdmPreRegistUrlSourceExample example);

    int deleteByExample(SmdmPreRegistUrlSourceExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmPreRegistUrlSource record);

    int insertSelective(SmdmPreRegistUrlSource record);

    List<SmdmPreRegistUrlSource> selectByExample(SmdmPreRegistUrlSourceExample example);

    /**
     * Returns null if no row has the id.
     */
    SmdmPreRegistUrlSource selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmPreRegistUrlSource record,
                                 @Param("example") SmdmPreRegistUrlSourceExample example);

    int updateByExample(@Param("record") SmdmPreRegistUrlSource record,
                        @Param("example") SmdmPreRegistUrlSourceExample example);

    int updateByPrimaryKeySelective(SmdmPreRegistUrlSource record);

    int updateByPrimaryKey(SmdmPreRegistUrlSource record);

    /**
     * The model object's properties serve as the statement's named parameters. No match yields an
     * empty list.
     */
    List<SmdmPreRegistUrlSource> selectByModel(SmdmPreRegistUrlSource smdmPreRegistUrlSource);

    /**
     * The PageParam is the lone argument, so its properties are read by name.
     */
    List<SmdmPreRegistUrlSource> selectPageByPageParam(PageParam<SmdmPreRegistUrlSource> pageParam);
}
