/*
 * Maintains the topic labels attached to abroad audience base-info records, one row per record and
 * topic. Queries and single-record deletes filter on the base-info id. Bulk replacement deletes
 * all rows of the given records and inserts the cross product of records and topic labels, taking
 * each topic's id and name from the topic table and stamping audit fields from the session.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.common.bean.BaseBean;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTopicExample;
import com.melritra.hiveboot.bean.label.SmdmTopicEn;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dao.audience.SmdmAbroadAudienceBaseinfoTopicMapper;
import com.melritra.hiveboot.dao.label.SmdmTopicEnMapper;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoTopicService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmAbroadAudienceBaseinfoTopicServiceImpl implements SmdmAbroadAudienceBaseinfoTopicService {

    @Autowired
    private SmdmAbroadAudienceBaseinfoTopicMapper abroadAudienceBaseinfoTopicMapper;

    @Autowired
    private SmdmTopicEnMapper smdmTopicEnMapper;

    @Override
    public List<SmdmAbroadAudienceBaseinfoTopic> queryListByBaseinfoId(int baseinfoId) {
        SmdmAbroadAudienceBaseinfoTopicExample example = new SmdmAbroadAudienceBaseinfoTopicExample();
        SmdmAbroadAudienceBaseinfoTopicExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(baseinfoId);
        return abroadAudienceBaseinfoTopicMapper.selectByExample(example);
    }

    @Override
    public void saveBaseInfo(List<SmdmAbroadAudienceBaseinfoTopic> topicLableList) {
        abroadAudienceBaseinfoTopicMapper.batchInsert(topicLableList);
    }

    @Override
    public void deleteByStaffBaseInfoId(Integer id) {
        SmdmAbroadAudienceBaseinfoTopicExample example = new SmdmAbroadAudienceBaseinfoTopicExample();
        SmdmAbroadAudienceBaseinfoTopicExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(id);
        abroadAudienceBaseinfoTopicMapper.deleteByExample(example);
    }

    /**
     * No transaction is declared on this method, so the delete and the following batch insert are
     * two mapper calls whose joint commit depends on the caller's transaction, if any. ids [3]
     * with lableIds [20,21] leave record 3 with exactly topics 20 and 21.
     */
    @Override
    public void batchUpdateLable(Integer[] ids, Integer[] lableIds, UserSession session) {
        SmdmAbroadAudienceBaseinfoTopicExample example = new SmdmAbroadAudienceBaseinfoTopicExample();
        SmdmAbroadAudienceBaseinfoTopicExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdIn(Arrays.asList(ids));
        abroadAudienceBaseinfoTopicMapper.deleteByExample(example);

        List<SmdmAbroadAudienceBaseinfoTopic> list = new ArrayList<>();
        SmdmAbroadAudienceBaseinfoTopic smdmAudienceBaseinfoTopic = null;
        for (Integer lableId : lableIds) {
            // One lookup per label id, reused across every record in the inner loop.
            SmdmTopicEn smdmTopicEn = smdmTopicEnMapper.selectByPrimaryKey(lableId);
            for (Integer id : ids) {
                smdmAudienceBaseinfoTopic = new SmdmAbroadAudienceBaseinfoTopic();
                smdmAudienceBaseinfoTopic.setBaseinfoId(id);
                smdmAudienceBaseinfoTopic.setTopicId(smdmTopicEn.getId());
                smdmAudienceBaseinfoTopic.setTopicName(smdmTopicEn.getName());
                // Each row is a new object, then stamped with the same session user as every other
                // row in this call.
                supplementBasic(smdmAudienceBaseinfoTopic, session);
                list.add(smdmAudienceBaseinfoTopic);
            }
        }
        abroadAudienceBaseinfoTopicMapper.batchInsert(list);
    }

    /**
     * 补充对象中的公共属性
     * 
     * @param bean
     * @param session
     */
    private void supplementBasic(BaseBean bean, UserSession session) {
        // Builds the audit user as userId-name and writes it to both the create and last-update
        // user fields.
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append("-");
        sb.append(session.getName());
        String str = sb.toString();
        bean.setCreateBy(str);
        bean.setLastUpdateBy(str);
        // Separate Date calls mean create and last-update times may differ slightly.
        bean.setCreateTime(new Date());
        bean.setLastUpdateTime(new Date());
    }
}
