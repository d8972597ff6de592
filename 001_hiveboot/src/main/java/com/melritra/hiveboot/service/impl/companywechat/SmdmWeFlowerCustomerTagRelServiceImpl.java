/*
 * Maintains tag links between a user, an external user and a tag id through one injected mapper.
 * Deletes can be scoped by relation row ids, by the user and external user pair, by one tag id, by
 * a tag id list within a pair, or by external user alone. saveOrUpdateBatch inserts a link only
 * when that exact user, external user and tag combination is not found. saveBatch inserts every
 * link that has a tag id, with no existence check. Tag view objects for one or many external users
 * come straight from mapper queries.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerTagRel;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerTagRelExample;
import com.melritra.hiveboot.dao.companywechat.SmdmWeFlowerCustomerTagRelMapper;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerTagRelService;
import com.melritra.hiveboot.vo.companywechat.WeTagVO;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 客户标签关联表 服务实现类
 * </p>
 *
 */
@Service
public class SmdmWeFlowerCustomerTagRelServiceImpl  implements SmdmWeFlowerCustomerTagRelService {

    @Autowired
    private SmdmWeFlowerCustomerTagRelMapper weFlowerCustomerTagRelMapper;
    @Override
    public void delete(List<Long> weFlowerCustomerRelIds, Integer relTagType) {
        if(CollectionUtil.isEmpty(weFlowerCustomerRelIds)){
            return;
        }
        weFlowerCustomerTagRelMapper.delete(weFlowerCustomerRelIds);
    }

    @Override
    public void saveBatch(List<SmdmWeFlowerCustomerTagRel> weFlowerCustomerTagRels) {
        // The list must not be null, since it is streamed without a check. Links with a null or
        // empty tag id are dropped before inserting.
        weFlowerCustomerTagRels=weFlowerCustomerTagRels.stream().filter(x->StringUtils.isNotEmpty(x.getTagId())).collect(Collectors.toList());

        // Inserts each remaining link one at a time, with no duplicate check, unlike
        // saveOrUpdateBatch.
        for (SmdmWeFlowerCustomerTagRel weFlowerCustomerTagRel : weFlowerCustomerTagRels) {
            weFlowerCustomerTagRelMapper.insert(weFlowerCustomerTagRel);
        }

    }

    @Override
    public void saveOrUpdateBatch(List<SmdmWeFlowerCustomerTagRel> weFlowerCustomerTagRels) {
        if(CollectionUtil.isEmpty(weFlowerCustomerTagRels)){
            return;
        }
        for (SmdmWeFlowerCustomerTagRel weFlowerCustomerTagRel : weFlowerCustomerTagRels) {
            List<SmdmWeFlowerCustomerTagRel> list = findByUserIdAndExternalUserIdAndTagId(weFlowerCustomerTagRel.getUserId(),
                    weFlowerCustomerTagRel.getExternalUserid(), weFlowerCustomerTagRel.getTagId());
            if(CollectionUtils.isEmpty(list)){
                weFlowerCustomerTagRelMapper.insert(weFlowerCustomerTagRel);
            }
        }

    }

    @Override
    public List<SmdmWeFlowerCustomerTagRel> findByUserIdAndExternalUserIdAndTagId(String userId, String externalUserid, String tagId) {

        return weFlowerCustomerTagRelMapper.findByUserIdAndExternalUserIdAndTagId(userId, externalUserid, tagId);
    }

    @Override
    public void deleteByUserIdAndExternalUserIdAndTagIds(String userId, String externalUserid, List<String> tagIds) {
        SmdmWeFlowerCustomerTagRelExample example = new SmdmWeFlowerCustomerTagRelExample();
        SmdmWeFlowerCustomerTagRelExample.Criteria criteria = example.createCriteria();
        criteria.andExternalUseridEqualTo(externalUserid).andUserIdEqualTo(userId).andTagIdIn(tagIds);
        weFlowerCustomerTagRelMapper.deleteByExample(example);
    }

    @Override
    public void deleteByUserIdAndExternalUserId(String userId, String externalUserId) {
        weFlowerCustomerTagRelMapper.deleteByUserIdAndExternalUserId(userId, externalUserId);
    }

    @Override
    public List<SmdmWeFlowerCustomerTagRel> findByUserIdAndExternalUserId(String userId, String externalUserid) {
        SmdmWeFlowerCustomerTagRelExample example = new SmdmWeFlowerCustomerTagRelExample();
        SmdmWeFlowerCustomerTagRelExample.Criteria criteria = example.createCriteria();
        criteria.andUserIdEqualTo(userId).andExternalUseridEqualTo(externalUserid);

        return weFlowerCustomerTagRelMapper.selectByExample(example);
    }

    @Override
    public void deleteByTagId(String tagId) {
        SmdmWeFlowerCustomerTagRelExample example = new SmdmWeFlowerCustomerTagRelExample();
        SmdmWeFlowerCustomerTagRelExample.Criteria criteria = example.createCriteria();
        criteria.andTagIdEqualTo(tagId);

        weFlowerCustomerTagRelMapper.deleteByExample(example);
    }

    @Override
    public List<WeTagVO> findByExternalUserId(String externalUserid) {
        return weFlowerCustomerTagRelMapper.findByExternalUserId(externalUserid);
    }

    @Override
    public List<String> findTagIdByExternalUserId(String externalUserId) {
        return weFlowerCustomerTagRelMapper.findTagIdByExternalUserId(externalUserId);
    }

    @Override
    public void deleteByExternalUserId(String externalUserId) {
        weFlowerCustomerTagRelMapper.deleteByExternalUserId(externalUserId);

    }

    @Override
    public List<SmdmWeFlowerCustomerTagRel> findByTagId(List<String> weTagIds) {
        return weFlowerCustomerTagRelMapper.findByTagId(weTagIds);
    }

    @Override
    public void deleteByCustomerRelIds(List<Long> ids) {
        if(CollUtil.isEmpty(ids)){
            return;
        }
        SmdmWeFlowerCustomerTagRelExample example = new SmdmWeFlowerCustomerTagRelExample();
        SmdmWeFlowerCustomerTagRelExample.Criteria criteria = example.createCriteria();
        criteria.andFlowerCustomerRelIdIn(ids);
        weFlowerCustomerTagRelMapper.deleteByExample(example);

    }

    @Override
    public List<SmdmWeFlowerCustomerTagRel> finByFlowerCustomerRelId(Long id) {
        SmdmWeFlowerCustomerTagRelExample example = new SmdmWeFlowerCustomerTagRelExample();
        SmdmWeFlowerCustomerTagRelExample.Criteria criteria = example.createCriteria();
        criteria.andFlowerCustomerRelIdEqualTo(id);
        return weFlowerCustomerTagRelMapper.selectByExample(example);

    }

    @Override
    public List<WeTagVO> findByExternalUserIds(List<String> externalUserIdList) {
        if(CollectionUtil.isEmpty(externalUserIdList)){
            return Collections.emptyList();
        }
        return weFlowerCustomerTagRelMapper.findByExternalUserIds(externalUserIdList);
    }
}
