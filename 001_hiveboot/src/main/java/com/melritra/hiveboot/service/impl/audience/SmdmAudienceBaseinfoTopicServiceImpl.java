/*
 * Keeps the links between an audience base-info record and topic labels, with lookups and deletes
 * by base-info id built from example criteria. batchUpdateLable loads each topic label once,
 * checks each record's current topic ids, and queues a new link only where the topic is absent.
 * All queued rows go to the mapper in one batch insert. Each new row gets a creator string from
 * the session, written to the create and last-update fields with current timestamps.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.common.bean.BaseBean;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTopicExample;
import com.melritra.hiveboot.bean.label.SmdmTopic;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dao.audience.SmdmAudienceBaseinfoTopicMapper;
import com.melritra.hiveboot.dao.label.SmdmTopicMapper;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTopicService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmAudienceBaseinfoTopicServiceImpl implements SmdmAudienceBaseinfoTopicService {

    @Autowired
    private SmdmAudienceBaseinfoTopicMapper smdmAudienceBaseinfoTopicMapper;
    @Autowired
    private SmdmTopicMapper smdmTopicMapper;

    @Override
    public List<SmdmAudienceBaseinfoTopic> queryListByBaseinfoId(int baseinfoId) {
        SmdmAudienceBaseinfoTopicExample example = new SmdmAudienceBaseinfoTopicExample();
        SmdmAudienceBaseinfoTopicExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(baseinfoId);
        return smdmAudienceBaseinfoTopicMapper.selectByExample(example);
    }

    @Override
    public void saveBaseInfo(List<SmdmAudienceBaseinfoTopic> topicLableList) {
        smdmAudienceBaseinfoTopicMapper.batchInsert(topicLableList);
    }

    @Override
    public void deleteByStaffBaseInfoId(Integer id) {
        SmdmAudienceBaseinfoTopicExample example = new SmdmAudienceBaseinfoTopicExample();
        SmdmAudienceBaseinfoTopicExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(id);
        smdmAudienceBaseinfoTopicMapper.deleteByExample(example);
    }

    @Override
    public void batchUpdateLable(Integer[] ids, Integer[] lableIds, UserSession userSession) {
        List<SmdmAudienceBaseinfoTopic> list = new ArrayList<>();
        SmdmAudienceBaseinfoTopic smdmAudienceBaseinfoTopic = null;
        for (Integer lableId : lableIds){
            // The topic's id and name are copied into every row queued for it, so it is read once
            // for each label.
            SmdmTopic smdmTopic = smdmTopicMapper.selectByPrimaryKey(lableId);
            for (Integer id:ids){
                // One query for each topic and record pair reads the record's current topic ids
                // from the table.
                List<SmdmAudienceBaseinfoTopic> smdmAudienceBaseinfoTopics = queryListByBaseinfoId(id);
                List<Integer> collect = smdmAudienceBaseinfoTopics.stream().map(SmdmAudienceBaseinfoTopic::getTopicId).collect(Collectors.toList());
                // Holds when the record has no topics yet or lacks this one, in which case a new
                // link is queued.
                if (!ArrayUtil.isNotEmpty(collect)|| !collect.contains(lableId)){
                    smdmAudienceBaseinfoTopic = new SmdmAudienceBaseinfoTopic();
                    smdmAudienceBaseinfoTopic.setBaseinfoId(id);
                    smdmAudienceBaseinfoTopic.setTopicId(smdmTopic.getId());
                    smdmAudienceBaseinfoTopic.setTopicName(smdmTopic.getName());
                    supplementBasic(smdmAudienceBaseinfoTopic, userSession);
                    list.add(smdmAudienceBaseinfoTopic);
                }
            }
        }
        // The insert is skipped when every pair already existed.
        if (CollectionUtil.isNotEmpty(list)){
            smdmAudienceBaseinfoTopicMapper.batchInsert(list);
        }

    }

    /**
     * The creator text is user id, a hyphen, then name, for example "12-Lee" for user 12 named
     * Lee. The same text goes to creator and updater, and each timestamp is a new Date.
     */
    private void supplementBasic(BaseBean baseBean, UserSession userSession) {
        StringBuilder sb = new StringBuilder();
        sb.append(userSession.getUserId());
        sb.append("-");
        sb.append(userSession.getName());
        String userMsg = sb.toString();
        baseBean.setCreateBy(userMsg);
        baseBean.setLastUpdateBy(userMsg);
        baseBean.setCreateTime(new Date());
        baseBean.setLastUpdateTime(new Date());
    }
}
