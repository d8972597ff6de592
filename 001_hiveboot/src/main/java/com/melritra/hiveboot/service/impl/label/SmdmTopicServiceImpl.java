/*
 * Maintains topic labels through SmdmTopicMapper and keeps the staff-to-topic links in step.
 * Update renames the topic on the links before updating the label. Batch removal deletes the links
 * before the labels. Each pair shares one transaction. The duplicate-name check uses a custom
 * mapper query; the other lookups build criteria or call the mapper directly.
 */
package com.melritra.hiveboot.service.impl.label;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.label.SmdmTopic;
import com.melritra.hiveboot.bean.label.SmdmTopicExample;
import com.melritra.hiveboot.dao.label.SmdmTopicMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTopicService;
import com.melritra.hiveboot.service.label.SmdmTopicService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 组织标签主题接口实现类
 */
@Service
public class SmdmTopicServiceImpl implements SmdmTopicService {

    /**
     * All label-table reads and writes in this class go through this mapper.
     */
    @Autowired
    private SmdmTopicMapper topicMapper;
    /**
     * Staff-to-topic links, renamed on update and deleted on batchRemove.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoTopicService staffBaseinfoTopicService;

    @Override
    public SmdmTopic queryObject(Integer id) {
        return topicMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmTopic smdmTopic) {
        int count = topicMapper.insertSelective(smdmTopic);
        return count > 0;
    }

    /**
     * The link rename and the label update commit or roll back together.
     */
    @Override
    @Transactional
    public boolean update(SmdmTopic smdmTopic) {
        // 更新关联表的主题名称
        staffBaseinfoTopicService.updateTopicName(smdmTopic.getId(), smdmTopic.getName());
        // 更新主题
        int count = topicMapper.updateByPrimaryKeySelective(smdmTopic);
        // True only when exactly one label row changed; a missing id gives false.
        return count == 1;
    }

    @Override
    public void deleteById(Integer id) {
        topicMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmTopic> selectPageByPageParam(SmdmTopic smdmTopic) {
        // Number, size and total are read back from pageParam once the mapper has run.
        PageParam<SmdmTopic> pageParam = new PageParam<>(smdmTopic,smdmTopic.getPageNum(), smdmTopic.getPageSize());
        List<SmdmTopic> list = topicMapper.selectPageByPageParam(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmTopic> queryList() {
        SmdmTopicExample example = new SmdmTopicExample();
        // Puts the most recently updated topics first.
        example.setOrderByClause(" last_update_time desc ");
        return topicMapper.selectByExample(example);
    }

    /**
     * The links are removed before the labels, so no link is left on a deleted id. Returns
     * nothing, and a null array fails before any delete.
     */
    @Override
    @Transactional
    public void batchRemove(Integer[] id) {
        // 批量删除
        List<Integer> listIds = Arrays.asList(id);
        staffBaseinfoTopicService.batchRemoveByTopicId(listIds);
        // 删除此主题ID的标签
        SmdmTopicExample example = new SmdmTopicExample();
        SmdmTopicExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(listIds);
        topicMapper.deleteByExample(example);
    }

    @Override
    public List<SmdmTopic> queryListByName(String name) {
        SmdmTopicExample example = new SmdmTopicExample();
        SmdmTopicExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        return topicMapper.selectByExample(example);
    }

    @Override
    public List<SmdmDataSource> findInfoByName(String name, Integer id) {
        // Delegates the name and id check to a custom mapper query.
        return topicMapper.findInfoByName(name, id);
    }

    @Override
    public List<SmdmTopic> queryListByNames(List<String> topicList) {
        SmdmTopicExample example = new SmdmTopicExample();
        SmdmTopicExample.Criteria criteria = example.createCriteria();
        // Matches rows whose name equals any entry in the list.
        criteria.andNameIn(topicList);
        return topicMapper.selectByExample(example);
    }
}
