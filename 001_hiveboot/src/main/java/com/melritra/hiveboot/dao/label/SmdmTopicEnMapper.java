/*
 * Declares the MyBatis mapper for SmdmTopicEn rows, each method resolved by name to a mapped
 * statement. It provides primary-key and SmdmTopicEnExample criteria operations for reading,
 * counting, inserting, updating and deleting, plus a paged select.
 */
package com.melritra.hiveboot.dao.label;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.label.SmdmTopicEn;
import com.melritra.hiveboot.bean.label.SmdmTopicEnExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTopicEnMapper extends BaseMapper{
    int countByExample(SmdmTopicEnExample example);

    int deleteByExample(SmdmTopicEnExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTopicEn record);

    int insertSelective(SmdmTopicEn record);

    List<SmdmTopicEn> selectByExample(SmdmTopicEnExample example);

    SmdmTopicEn selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTopicEn record, @Param("example") SmdmTopicEnExample example);

    int updateByExample(@Param("record") SmdmTopicEn record, @Param("example") SmdmTopicEnExample example);

    int updateByPrimaryKeySelective(SmdmTopicEn record);

    int updateByPrimaryKey(SmdmTopicEn record);

    List<SmdmTopicEn> selectPageByPageParam(PageParam<SmdmTopicEn> pageParam);
}
