/*
 * Stores and queries links between an internal user id and an external user id through one
 * injected mapper. It builds criteria objects for filtered selects and deletes, and hands
 * everything else to custom mapper statements. Several lookups add a status equal to "0" filter,
 * while the mobile searches and findByExternalUserIds do not. Writes check for existing rows
 * first: saveBatch and saveIfNotExits call findByUserIdAndExternalUserId, and insert deletes every
 * matching row by id before it inserts. Each check and the write that follows it are separate
 * mapper calls.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;

import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerRel;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerRelExample;
import com.melritra.hiveboot.bean.companywechat.WeFlowerCustomerRelDetail;
import com.melritra.hiveboot.dao.companywechat.SmdmWeFlowerCustomerRelMapper;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerRelService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class SmdmWeFlowerCustomerRelImpl implements SmdmWeFlowerCustomerRelService {

    /**
     * The only data access point used by every method below; Spring injects it.
     */
    @Autowired
    private SmdmWeFlowerCustomerRelMapper weFlowerCustomerRelMapper;

    @Override
    public List<SmdmWeFlowerCustomerRel> findByUserIdAndExternalUserId(String userId, String externalUserid) {
        SmdmWeFlowerCustomerRelExample example = new SmdmWeFlowerCustomerRelExample();
        SmdmWeFlowerCustomerRelExample.Criteria criteria = example.createCriteria();
        criteria.andUserIdEqualTo(userId).andExternalUseridEqualTo(externalUserid).andStatusEqualTo("0");
        List<SmdmWeFlowerCustomerRel> weFlowerCustomerRels = weFlowerCustomerRelMapper.selectByExample(example);
        return weFlowerCustomerRels;
    }

    @Override
    public void deleteByIds(List<Long> weFlowerCustomerRelIds) {
        SmdmWeFlowerCustomerRelExample example = new SmdmWeFlowerCustomerRelExample();
        SmdmWeFlowerCustomerRelExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(weFlowerCustomerRelIds);
        weFlowerCustomerRelMapper.deleteByExample(example);
    }

    @Override
    public void saveBatch(List<SmdmWeFlowerCustomerRel> weFlowerCustomerRel) {
        // A null or empty list returns without touching the mapper.
        if(CollUtil.isEmpty(weFlowerCustomerRel)){
            return;
        }
        for (SmdmWeFlowerCustomerRel customerRel : weFlowerCustomerRel) {
            List<SmdmWeFlowerCustomerRel> byUserIdAndExternalUserId = findByUserIdAndExternalUserId(customerRel.getUserId(), customerRel.getExternalUserid());
            if(CollUtil.isEmpty(byUserIdAndExternalUserId)){
                // insertBatch gets a one-element list, so each row is written right after its own
                // check.
                weFlowerCustomerRelMapper.insertBatch(Arrays.asList(customerRel));
            }

        }

    }

    @Override
    public void saveIfNotExits(SmdmWeFlowerCustomerRel newFlowerCustomerRel) {
        List<SmdmWeFlowerCustomerRel> flowerCustomerRels = findByUserIdAndExternalUserId(newFlowerCustomerRel.getUserId(),
                newFlowerCustomerRel.getExternalUserid());
        if(CollUtil.isEmpty(flowerCustomerRels)){
            weFlowerCustomerRelMapper.save(newFlowerCustomerRel);
        }else{
            SmdmWeFlowerCustomerRel oldFlowerCustomerRel = flowerCustomerRels.get(0);
            // Copying the id makes the update hit the existing row; the caller's object is changed
            // in place.
            newFlowerCustomerRel.setId(oldFlowerCustomerRel.getId());
            weFlowerCustomerRelMapper.updateByPrimaryKeySelective(newFlowerCustomerRel);
        }

    }

    @Override
    public List<WeFlowerCustomerRelDetail> findDetailsByExternalUserId(String id) {
        return weFlowerCustomerRelMapper.findDetailsByExternalUserId(id);
    }

    @Override
    public int countInDuration(DateTime begin, DateTime end) {
        return weFlowerCustomerRelMapper.countInDuration(begin, end);
    }

    @Override
    public List<SmdmWeFlowerCustomerRel> findByMobile(String mobile) {
        SmdmWeFlowerCustomerRelExample example = new SmdmWeFlowerCustomerRelExample();
        SmdmWeFlowerCustomerRelExample.Criteria criteria = example.createCriteria();
        criteria.andRemarkMobilesLike("%"+mobile+"%");
        return weFlowerCustomerRelMapper.selectByExample(example);
    }

    @Override
    public Boolean isAddWx(String mobile) {
        SmdmWeFlowerCustomerRelExample example = new SmdmWeFlowerCustomerRelExample();
        SmdmWeFlowerCustomerRelExample.Criteria criteria = example.createCriteria();
        criteria.andRemarkMobilesLike("%"+mobile+"%");
        List<SmdmWeFlowerCustomerRel> customerRels = weFlowerCustomerRelMapper.selectByExample(example);
        return   CollUtil.isNotEmpty(customerRels);
    }

    @Override
    public List<String> findByUserId(String sourceUser) {
        SmdmWeFlowerCustomerRelExample example = new SmdmWeFlowerCustomerRelExample();
        SmdmWeFlowerCustomerRelExample.Criteria criteria = example.createCriteria();
        criteria.andStatusEqualTo("0").andUserIdEqualTo(sourceUser);
        List<SmdmWeFlowerCustomerRel> weFlowerCustomerRels = weFlowerCustomerRelMapper.selectByExample(example);
        if (CollectionUtil.isEmpty(weFlowerCustomerRels)) {
            return null;
        }
        return weFlowerCustomerRels.stream().map(SmdmWeFlowerCustomerRel::getExternalUserid).collect(Collectors.toList());

    }

    @Override
    public Integer updateUserId(String sourceUser, String targetUser) {
        return weFlowerCustomerRelMapper.updateUserId(sourceUser, targetUser);
    }

    @Override
    public List<SmdmWeFlowerCustomerRel> findByExternalUserId(String externalUserId) {
        if(StringUtils.isBlank(externalUserId)){
            return CollUtil.newArrayList();
        }
        SmdmWeFlowerCustomerRelExample example = new SmdmWeFlowerCustomerRelExample();
        SmdmWeFlowerCustomerRelExample.Criteria criteria = example.createCriteria();
        criteria.andExternalUseridEqualTo(externalUserId).andStatusEqualTo("0");

        return weFlowerCustomerRelMapper.selectByExample(example);
    }

    @Override
    public void insert(SmdmWeFlowerCustomerRel weFlowerCustomerRel) {
        SmdmWeFlowerCustomerRelExample example = new SmdmWeFlowerCustomerRelExample();
        SmdmWeFlowerCustomerRelExample.Criteria criteria = example.createCriteria();
        criteria.andUserIdEqualTo(weFlowerCustomerRel.getUserId()).andExternalUseridEqualTo(weFlowerCustomerRel.getExternalUserid());
        List<SmdmWeFlowerCustomerRel> list = weFlowerCustomerRelMapper.selectByExample(example);
        if(CollectionUtil.isNotEmpty(list)){
            List<Long> ids = list.stream().map(SmdmWeFlowerCustomerRel::getId).collect(Collectors.toList());
            deleteByIds(ids);
        }
        weFlowerCustomerRelMapper.insertBatch(Collections.singletonList(weFlowerCustomerRel));

    }

    @Override
    public void update(SmdmWeFlowerCustomerRel weFlowerCustomerRel) {
        weFlowerCustomerRelMapper.updateByPrimaryKeySelective(weFlowerCustomerRel);

    }

    @Override
    public void deleteByUserIdAndExternalUserId(String userId, String externalUserId) {
        weFlowerCustomerRelMapper.deleteByUserIdAndExternalUserId(userId, externalUserId);

    }

    @Override
    public Integer updateFollowUserId(String sourceUser, String targetUser, List<String> externalUserIds) {
        return weFlowerCustomerRelMapper.updateFollowUserId(sourceUser, targetUser, externalUserIds);
    }

    @Override
    public List<SmdmWeFlowerCustomerRel> findByExternalUserIds(List<String> externalUserIds){
        if(CollectionUtil.isEmpty(externalUserIds)){
            return Collections.emptyList();
        }
        SmdmWeFlowerCustomerRelExample example = new SmdmWeFlowerCustomerRelExample();
        example.createCriteria().andExternalUseridIn(externalUserIds);
        return weFlowerCustomerRelMapper.selectByExample(example);
    }


}
