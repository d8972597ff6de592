/*
 * Binds SmdmPreRegistUrlType records to MyBatis SQL. Rows are addressed by Integer id or by a
 * SmdmPreRegistUrlTypeExample, with a model-based read and a paged read added. Every method is one
 * statement resolved by this interface's qualified name and the method name.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlType;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlTypeExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmPreRegistUrlTypeMapper extends BaseMapper {
    int countByExample(SmdmPreRegistUrlTypeExample example);

    int deleteByExample(SmdmPreRegistUrlTypeExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmPreRegistUrlType record);

    int insertSelective(SmdmPreRegistUrlType record);

    List<SmdmPreRegistUrlType> selectByExample(SmdmPreRegistUrlTypeExample example);

    SmdmPreRegistUrlType selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmPreRegistUrlType record,
                                 @Param("example") SmdmPreRegistUrlTypeExample example);

    int updateByExample(@Param("record") SmdmPreRegistUrlType record,
                        @Param("example") SmdmPreRegistUrlTypeExample example);

    int updateByPrimaryKeySelective(SmdmPreRegistUrlType record);

    int updateByPrimaryKey(SmdmPreRegistUrlType record);

    /**
     * Properties of the passed model become the named parameters the statement reads. An empty
     * list means nothing matched.
     */
    List<SmdmPreRegistUrlType> selectByModel(SmdmPreRegistUrlType smdmPreRegistUrlType);

    /**
     * Being the only argument, the PageParam exposes its properties to the SQL by name.
     */
    List<SmdmPreRegistUrlType> selectPageByPageParam(PageParam<SmdmPreRegistUrlType> pageParam);
}
