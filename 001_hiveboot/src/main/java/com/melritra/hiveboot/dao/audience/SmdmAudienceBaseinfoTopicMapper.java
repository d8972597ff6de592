/*
 * MyBatis mapper for topic rows attached to an audience base info record: the generated CRUD set,
 * a batch insert and a lookup by the parent base info id, each matched by method name in the
 * mapper XML.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTopicExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmAudienceBaseinfoTopicMapper extends BaseMapper {
    int countByExample(SmdmAudienceBaseinfoTopicExample example);

    int deleteByExample(SmdmAudienceBaseinfoTopicExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmAudienceBaseinfoTopic record);

    int insertSelective(SmdmAudienceBaseinfoTopic record);

    List<SmdmAudienceBaseinfoTopic> selectByExample(SmdmAudienceBaseinfoTopicExample example);

    SmdmAudienceBaseinfoTopic selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmAudienceBaseinfoTopic record,
                                 @Param("example") SmdmAudienceBaseinfoTopicExample example);

    int updateByExample(@Param("record") SmdmAudienceBaseinfoTopic record,
                        @Param("example") SmdmAudienceBaseinfoTopicExample example);

    int updateByPrimaryKeySelective(SmdmAudienceBaseinfoTopic record);

    int updateByPrimaryKey(SmdmAudienceBaseinfoTopic record);

    /**
     * Void return, so the number of inserted rows is not reported to callers.
     */
    void batchInsert(List<SmdmAudienceBaseinfoTopic> SmdmAudienceBaseinfoTopicList);

    /**
     * The parent id is bound as baseinfoId. When no rows match, MyBatis returns an empty list
     * rather than null.
     */
    List<SmdmAudienceBaseinfoTopic> listByBaseinfoId(@Param("baseinfoId")Integer audienceBaseinfoId);

}
