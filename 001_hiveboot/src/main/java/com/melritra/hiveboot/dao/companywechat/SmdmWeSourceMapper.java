/*
 * Provides standard CRUD over records keyed by a Long id, by primary key, Example criteria or
 * model filter, plus a list query.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeSource;
import com.melritra.hiveboot.bean.companywechat.SmdmWeSourceExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 客户来源mapper
 */
public interface SmdmWeSourceMapper extends BaseMapper {
    int countByExample(SmdmWeSourceExample example);

    int deleteByExample(SmdmWeSourceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SmdmWeSource record);

    int insertSelective(SmdmWeSource record);

    List<SmdmWeSource> selectByExample(SmdmWeSourceExample example);

    SmdmWeSource selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SmdmWeSource record,
                                 @Param("example") SmdmWeSourceExample example);

    int updateByExample(@Param("record") SmdmWeSource record,
                        @Param("example") SmdmWeSourceExample example);

    int updateByPrimaryKeySelective(SmdmWeSource record);

    int updateByPrimaryKey(SmdmWeSource record);

    List<SmdmWeSource> selectByModel(SmdmWeSource record);

    /**
     * findList and selectByModel both take a SmdmWeSource as a filter bean whose properties reach
     * their statements directly; they differ only in the statement each is bound to.
     */
    List<SmdmWeSource> findList(SmdmWeSource smdmWeSource);
}
