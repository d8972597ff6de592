/*
 * Declares the MyBatis mapper for SmdmTopic rows, implemented by MyBatis matching each method to a
 * mapped statement. It gives a paged list, a lookup by name and id, and the key and
 * SmdmTopicExample driven read, write, count and delete operations.
 */
package com.melritra.hiveboot.dao.label;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.label.SmdmTopic;
import com.melritra.hiveboot.bean.label.SmdmTopicExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTopicMapper extends BaseMapper{
    List<SmdmTopic> selectPageByPageParam(PageParam<SmdmTopic> param);

    List<SmdmDataSource> findInfoByName(@Param("name") String name, @Param("id")Integer id);

    int countByExample(SmdmTopicExample example);

    int deleteByExample(SmdmTopicExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTopic record);

    int insertSelective(SmdmTopic record);

    List<SmdmTopic> selectByExample(SmdmTopicExample example);

    SmdmTopic selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTopic record, @Param("example") SmdmTopicExample example);

    int updateByExample(@Param("record") SmdmTopic record, @Param("example") SmdmTopicExample example);

    int updateByPrimaryKeySelective(SmdmTopic record);

    int updateByPrimaryKey(SmdmTopic record);
}
