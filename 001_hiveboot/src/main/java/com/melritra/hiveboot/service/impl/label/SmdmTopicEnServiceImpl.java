/*
 * Maintains English topic labels through SmdmTopicEnMapper and keeps the staff-to-topic links
 * consistent with them. Update renames the topic on the staff links before updating the label.
 * Batch removal deletes the staff links before the labels. Each of these pairs runs in one
 * transaction, so a runtime failure undoes both writes. Paging, listing and name lookups query the
 * label table only.
 */
package com.melritra.hiveboot.service.impl.label;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.label.SmdmTopicEn;
import com.melritra.hiveboot.bean.label.SmdmTopicEnExample;
import com.melritra.hiveboot.dao.label.SmdmTopicEnMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTopicService;
import com.melritra.hiveboot.service.label.SmdmTopicEnService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 组织标签主题（英文）接口实现类
 */
@Service
public class SmdmTopicEnServiceImpl implements SmdmTopicEnService {

    /**
     * All label-table reads and writes in this class go through this mapper.
     */
    @Autowired
    private SmdmTopicEnMapper topicEnMapper;
    /**
     * Staff-to-topic links, renamed on update and deleted on batchRemove.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoTopicService staffBaseinfoTopicService;

    @Override
    public SmdmTopicEn queryObject(Integer id) {
        return topicEnMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmTopicEn smdmTopic) {
        int count = topicEnMapper.insertSelective(smdmTopic);
        // True when at least one row was inserted.
        return count > 0;
    }

    /**
     * The link rename runs first and is kept only if the transaction commits.
     */
    @Override
    @Transactional
    public boolean update(SmdmTopicEn smdmTopic) {
        // 更新关联表的主题名称
        staffBaseinfoTopicService.updateTopicName(smdmTopic.getId(), smdmTopic.getName());
        // 更新主题
        int count = topicEnMapper.updateByPrimaryKeySelective(smdmTopic);
        // Succeeds only when exactly one label row changed, so an id that matches no row gives
        // false.
        return count == 1;
    }

    @Override
    public void deleteById(Integer id) {
        topicEnMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmTopicEn> selectPageByPageParam(SmdmTopicEn smdmTopic) {
        // Page number, size and total are read back from pageParam after the mapper call.
        PageParam<SmdmTopicEn> pageParam = new PageParam<>(smdmTopic,smdmTopic.getPageNum(), smdmTopic.getPageSize());
        List<SmdmTopicEn> list = topicEnMapper.selectPageByPageParam(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmTopicEn> queryList() {
        SmdmTopicEnExample example = new SmdmTopicEnExample();
        // Puts the most recently updated topics first.
        example.setOrderByClause(" last_update_time desc ");
        return topicEnMapper.selectByExample(example);
    }

    /**
     * Returns nothing, so callers get no count of removed rows. A null array fails in
     * Arrays.asList before any delete runs.
     */
    @Override
    @Transactional
    public void batchRemove(Integer[] id) {
        // 批量删除关联的主题ID
        List<Integer> listIds = Arrays.asList(id);
        staffBaseinfoTopicService.batchRemoveByTopicId(listIds);
        // 删除此主题ID的标签
        SmdmTopicEnExample example = new SmdmTopicEnExample();
        SmdmTopicEnExample.Criteria createCriteria = example.createCriteria();
        // Uses the same id list as the link removal, so labels and links are removed for the same
        // ids.
        createCriteria.andIdIn(listIds);
        topicEnMapper.deleteByExample(example);
    }

    @Override
    public List<SmdmTopicEn> queryListByName(String name) {
        SmdmTopicEnExample example = new SmdmTopicEnExample();
        SmdmTopicEnExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        return topicEnMapper.selectByExample(example);
    }

    /**
     * Checks for a duplicate name. With name "Energy" and id 12 it returns every "Energy" row
     * except row 12. A null id excludes nothing, which suits checking a new record.
     */
    @Override
    public List<SmdmTopicEn> findInfoByName(String name, Integer id) {
        SmdmTopicEnExample example = new SmdmTopicEnExample();
        SmdmTopicEnExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        if(id != null){
            criteria.andIdNotEqualTo(id);
        }
        return topicEnMapper.selectByExample(example);
    }

    @Override
    public List<SmdmTopicEn> queryListByNames(List<String> topicList) {
        SmdmTopicEnExample example = new SmdmTopicEnExample();
        SmdmTopicEnExample.Criteria criteria = example.createCriteria();
        // Matches rows whose name equals any entry in the list.
        criteria.andNameIn(topicList);
        return topicEnMapper.selectByExample(example);
    }
}
