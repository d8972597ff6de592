/*
 * Declares MyBatis operations on topic rows attached to abroad audience records. It adds a bulk
 * insert to the usual criteria-based and id-based access.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTopicExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAbroadAudienceBaseinfoTopicMapper extends BaseMapper {
    int countByExample(SmdmAbroadAudienceBaseinfoTopicExample example);

    int deleteByExample(SmdmAbroadAudienceBaseinfoTopicExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAbroadAudienceBaseinfoTopic record);

    int insertSelective(SmdmAbroadAudienceBaseinfoTopic record);

    List<SmdmAbroadAudienceBaseinfoTopic> selectByExample(SmdmAbroadAudienceBaseinfoTopicExample example);

    SmdmAbroadAudienceBaseinfoTopic selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAbroadAudienceBaseinfoTopic record, @Param("example") SmdmAbroadAudienceBaseinfoTopicExample example);

    int updateByExample(@Param("record") SmdmAbroadAudienceBaseinfoTopic record, @Param("example") SmdmAbroadAudienceBaseinfoTopicExample example);

    int updateByPrimaryKeySelective(SmdmAbroadAudienceBaseinfoTopic record);

    int updateByPrimaryKey(SmdmAbroadAudienceBaseinfoTopic record);

    /**
     * A single unannotated List is exposed to the SQL as list. Because the return is void, the
     * number of rows inserted is discarded.
     */
    void batchInsert(List<SmdmAbroadAudienceBaseinfoTopic> topics);
}
