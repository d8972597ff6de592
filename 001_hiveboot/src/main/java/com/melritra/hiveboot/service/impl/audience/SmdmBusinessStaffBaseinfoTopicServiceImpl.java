/*
 * Spring service over the staff-to-topic link table, where each row ties a staff baseinfo id to a
 * topic id and a copy of the topic name. Reads and deletes build a criteria Example with one
 * condition (a staff id, or a list of topic ids) and hand it to the link mapper. groupLableTotal
 * adds an "unknown" bucket to the grouped counts, using two staff counts from the staff mapper.
 * batchUpdateLable reads each topic once and skips staff already linked to it, then writes all new
 * rows in one batch stamped with the session user.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollUtil;

import com.melritra.common.bean.BaseBean;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTopicExample;
import com.melritra.hiveboot.bean.label.SmdmTopic;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dao.audience.SmdmBusinessStaffBaseinfoMapper;
import com.melritra.hiveboot.dao.audience.SmdmBusinessStaffBaseinfoTopicMapper;
import com.melritra.hiveboot.dao.label.SmdmTopicMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTopicService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @className SmdmBusinessStaffBaseinfoTopicServiceImpl
 * @description 观众主题标签关系表
 */
@Service
public class SmdmBusinessStaffBaseinfoTopicServiceImpl implements SmdmBusinessStaffBaseinfoTopicService {

    /**
     * Link-table mapper; every read and write of link rows in this class goes through it.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoTopicMapper businessStaffBaseinfoTopicMapper;

    /**
     * Used only for the two staff counts in groupLableTotal.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoMapper smdmBusinessStaffBaseinfoMapper;

    /**
     * Supplies the topic id and name copied into new link rows by batchUpdateLable.
     */
    @Autowired
    private SmdmTopicMapper smdmTopicMapper;

    @Override
    public List<SmdmBusinessStaffBaseinfoTopic> queryListByBaseinfoId(int baseinfoId) {
        // Returns every link row for one staff id; batchUpdateLable calls it per staff to see
        // which topics are already attached.
        SmdmBusinessStaffBaseinfoTopicExample example = new SmdmBusinessStaffBaseinfoTopicExample();
        SmdmBusinessStaffBaseinfoTopicExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andBaseinfoIdEqualTo(baseinfoId);
        return businessStaffBaseinfoTopicMapper.selectByExample(example);
    }

    @Override
    public void saveBaseInfo(List<SmdmBusinessStaffBaseinfoTopic> topicLableList) {
        // Inserts the rows as given, with no duplicate check and no audit fields filled here,
        // unlike batchUpdateLable.
        businessStaffBaseinfoTopicMapper.batchInsert(topicLableList);
    }

    @Override
    public void deleteByStaffBaseInfoId(Integer id) {
        SmdmBusinessStaffBaseinfoTopicExample example = new SmdmBusinessStaffBaseinfoTopicExample();
        SmdmBusinessStaffBaseinfoTopicExample.Criteria createCriteria = example.createCriteria();
        // Removes all topic links of one staff record, whatever the topic.
        createCriteria.andBaseinfoIdEqualTo(id);
        businessStaffBaseinfoTopicMapper.deleteByExample(example);
    }

    @Override
    public void updateTopicName(Integer topicId, String topicName) {
        // Only topicName is set, so the selective update writes just that column and leaves ids
        // and audit fields alone.
        SmdmBusinessStaffBaseinfoTopic staffBaseinfoTopic = new SmdmBusinessStaffBaseinfoTopic();
        staffBaseinfoTopic.setTopicName(topicName);
        SmdmBusinessStaffBaseinfoTopicExample exampleUpdate = new SmdmBusinessStaffBaseinfoTopicExample();
        SmdmBusinessStaffBaseinfoTopicExample.Criteria criteria = exampleUpdate.createCriteria();
        criteria.andTopicIdEqualTo(topicId);
        // Restricts the update to rows whose stored copy differs from the new name, so rows that
        // already match are not rewritten.
        criteria.andTopicNameNotEqualTo(topicName);
        businessStaffBaseinfoTopicMapper.updateByExampleSelective(staffBaseinfoTopic, exampleUpdate);
    }

    @Override
    public void batchRemoveByTopicId(List<Integer> topicId) {
        SmdmBusinessStaffBaseinfoTopicExample example = new SmdmBusinessStaffBaseinfoTopicExample();
        SmdmBusinessStaffBaseinfoTopicExample.Criteria criteria = example.createCriteria();
        // Deletes link rows whose topic id is in the list, across all staff.
        criteria.andTopicIdIn(topicId);
        businessStaffBaseinfoTopicMapper.deleteByExample(example);
    }

    @Override
    public List<SmdmBusinessStaffBaseinfoTopic> queryListByTopics(List<Integer> iList) {
        SmdmBusinessStaffBaseinfoTopicExample example = new SmdmBusinessStaffBaseinfoTopicExample();
        SmdmBusinessStaffBaseinfoTopicExample.Criteria criteria = example.createCriteria();
        // Fetches link rows for any of the given topic ids.
        criteria.andTopicIdIn(iList);
        return businessStaffBaseinfoTopicMapper.selectByExample(example);
    }

    @Override
    public List<SmdmBusinessStaffBaseinfoTopic> groupLableTotal(Date startDate, Date endDate, Integer teamAudienceFlag) {
        // Example: 100 staff in the range and 70 with at least one topic give an appended "未知" row
        // with total 30, after the mapper's grouped rows.
        Integer totals = smdmBusinessStaffBaseinfoMapper.listStaffInfoTotal(startDate, endDate, teamAudienceFlag);
        Integer total = smdmBusinessStaffBaseinfoMapper.listStaffInfoHasTopicTotal(startDate, endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfoTopic> groupTotal = businessStaffBaseinfoTopicMapper.groupLableTotal(startDate, endDate, teamAudienceFlag);
        SmdmBusinessStaffBaseinfoTopic info = new SmdmBusinessStaffBaseinfoTopic();
        // Both counts are unboxed for the subtraction, so a null from either mapper call throws
        // NullPointerException.
        info.setTotal(totals - total);
        info.setTopicName("未知");
        groupTotal.add(info);
        return groupTotal;
    }

    @Override
    public void batchUpdateLable(Integer[] ids, Integer[] lableIds, UserSession session) {
        List<SmdmBusinessStaffBaseinfoTopic> list = new ArrayList<>();
        SmdmBusinessStaffBaseinfoTopic smdmBusinessStaffBaseinfoTopic = null;
        for (Integer labelId : lableIds) {
            // Looked up once per label, outside the staff loop; if the mapper returns null, getId
            // below throws as soon as a row is needed.
            SmdmTopic smdmTopic = smdmTopicMapper.selectByPrimaryKey(labelId);
            for (Integer id : ids) {
                // Example: ids [1,2], lableIds [5], staff 1 already linked to 5 and staff 2 not,
                // so only the pair (2,5) is queued.
                List<SmdmBusinessStaffBaseinfoTopic> businessStaffBaseinfoTopics = queryListByBaseinfoId(id);
                List<Integer> collect = businessStaffBaseinfoTopics.stream().map(SmdmBusinessStaffBaseinfoTopic::getTopicId).collect(Collectors.toList());
                // True when the staff has no links or none with this label id; an empty list
                // counts as not linked.
                if (!(CollUtil.isNotEmpty(collect) && collect.contains(labelId))) {
                    smdmBusinessStaffBaseinfoTopic = new SmdmBusinessStaffBaseinfoTopic();
                    smdmBusinessStaffBaseinfoTopic.setBaseinfoId(id);
                    smdmBusinessStaffBaseinfoTopic.setTopicId(smdmTopic.getId());
                    smdmBusinessStaffBaseinfoTopic.setTopicName(smdmTopic.getName());
                    supplementBasic(smdmBusinessStaffBaseinfoTopic, session);
                    list.add(smdmBusinessStaffBaseinfoTopic);
                }
            }
        }
        // Skips the batch insert entirely when every pair already existed.
        if (CollUtil.isNotEmpty(list)) {
            businessStaffBaseinfoTopicMapper.batchInsert(list);
        }
    }

    /**
     * Audit string is userId and name joined by a hyphen, e.g. user 7 named admin gives "7-admin";
     * the two new Date() calls can differ by a few milliseconds.
     */
    private void supplementBasic(BaseBean bean, UserSession session) {
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append("-");
        sb.append(session.getName());
        String str = sb.toString();
        bean.setCreateBy(str);
        bean.setLastUpdateBy(str);
        bean.setCreateTime(new Date());
        bean.setLastUpdateTime(new Date());
    }

}
