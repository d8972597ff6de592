/*
 * Reads, writes and deletes pre-registration records through the injected mapper, which is the
 * only state this service holds. Most methods build a SmdmPreRegisterRecordExample criteria and
 * pass it to selectByExample, countByExample or deleteByExample. Most lookups also require number
 * to equal HiveConstant.NUMBER, but the two newest-record finders, findLastRegisterInfoByMobile,
 * removeByIds and the primary-key methods do not. Single-record finders return the first row or
 * null, and only findLastRegisterInfoByMobile sets an order, so with several matches the others
 * return whichever row the database lists first.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;

import com.google.common.collect.Maps;
import com.melritra.common.utils.StringUtil;
import com.melritra.hive.dubbo.visit.dto.VisitRegisterDTO;
import com.melritra.hiveboot.bean.audience.SmdmPreRegisterRecord;
import com.melritra.hiveboot.bean.audience.SmdmPreRegisterRecordExample;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.audience.SmdmPreRegisterRecordMapper;
import com.melritra.hiveboot.service.audience.SmdmPreRegisterRecordService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 预登记记录服务实现类
 * </p>
 *
 */
@Service
public class SmdmPreRegisterRecordServiceImpl implements SmdmPreRegisterRecordService {

    @Resource
    private SmdmPreRegisterRecordMapper mapper;

    @Override
    public Integer batchInsert(List<SmdmPreRegisterRecord> records) {
        // A null or empty list returns 0 straight away, so the mapper's batch insert only ever
        // receives at least one record.
        if (CollectionUtil.isEmpty(records)) {
            return 0;
        }
        return mapper.batchInsert(records);
    }

    @Override
    public SmdmPreRegisterRecord findNewestRecordByBaseinfoId(Integer id) {
        // The mapper returns a list rather than one row, so the newest record is picked in memory
        // below; an empty or null result gives null.
        List<SmdmPreRegisterRecord> list = mapper.findNewestRecordByBaseinfoId(id);
        if (CollectionUtil.isNotEmpty(list)) {
            // Sorts by preRegistTime descending and keeps only the first element. Every
            // preRegistTime must be non-null, because the natural-order comparator throws on null.
            list =  list.stream().sorted(Comparator.comparing(SmdmPreRegisterRecord::getPreRegistTime, Comparator.reverseOrder()))
                    .limit(1).collect(Collectors.toList());
            return list.get(0);
        }
        return null;
    }

    @Override
    public Map<Integer, SmdmPreRegisterRecord> findNewestRecordByBaseInfoIds(List<Integer> audienceIdList) {
        if (CollectionUtil.isEmpty(audienceIdList)) {
            return Collections.emptyMap();
        }
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria().andBaseinfoIdIn(audienceIdList);
        List<SmdmPreRegisterRecord> preRegisterRecords = mapper.selectByExample(example);
        if (CollectionUtil.isEmpty(preRegisterRecords)) {
            return Collections.emptyMap();
        }
        // Grouping by baseinfoId puts each id's records in one list, so the latest record can be
        // chosen per id in the loop below.
        Map<Integer, List<SmdmPreRegisterRecord>> recordListMap = preRegisterRecords.stream()
                .collect(Collectors.groupingBy(SmdmPreRegisterRecord::getBaseinfoId));
        Map<Integer, SmdmPreRegisterRecord> resultMap = Maps.newHashMap();
        for (Map.Entry<Integer, List<SmdmPreRegisterRecord>> entry : recordListMap.entrySet()) {
            // Each group from groupingBy holds at least one record, so in practice orElse(null) is
            // not reached.
            SmdmPreRegisterRecord preRegisterRecord = entry.getValue().stream()
                    .sorted(Comparator.comparing(SmdmPreRegisterRecord::getPreRegistTime, Comparator.reverseOrder())).limit(1).findFirst().orElse(null);
            resultMap.put(entry.getKey(), preRegisterRecord);
        }
        return resultMap;
    }

    @Override
    public Integer countByMobileAndNumber(String mobile, Integer number) {
        return mapper.countByMobileAndNumber(mobile, number);
    }

    @Override
    public int countBySourceAndDate(List<String> preSourceKeys, DateTime preRegistTime) {
        return mapper.countBySourceAndDate(preSourceKeys, preRegistTime);
    }

    @Override
    public List<Integer> findExistsBaseinfoId(List<Integer> baseInfoIdList) {
        if (CollectionUtil.isEmpty(baseInfoIdList)) {
            return Collections.emptyList();
        }
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        SmdmPreRegisterRecordExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdIn(baseInfoIdList).andNumberEqualTo(HiveConstant.NUMBER);
        List<SmdmPreRegisterRecord> list = mapper.selectByExample(example);
        List<Integer> exists = list.stream().map(SmdmPreRegisterRecord::getBaseinfoId).collect(Collectors.toList());
        return exists;
    }


    @Override
    public void save(SmdmPreRegisterRecord preRegisterRecord) {
        mapper.insertSelective(preRegisterRecord);
    }

    @Override
    public void update(SmdmPreRegisterRecord preRegisterRecord) {
        // Only the non-null fields of the argument are written, and the row is chosen by its id.
        mapper.updateByPrimaryKeySelective(preRegisterRecord);
    }

    @Override
    public SmdmPreRegisterRecord findByWebUserId(Integer userId) {
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria().andWebUserIdEqualTo(userId).andNumberEqualTo(HiveConstant.NUMBER);
        List<SmdmPreRegisterRecord> list = mapper.selectByExample(example);
        if (CollectionUtil.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public SmdmPreRegisterRecord findByMobile(String mobile) {
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria().andMobileEqualTo(mobile).andNumberEqualTo(HiveConstant.NUMBER);
        List<SmdmPreRegisterRecord> list = mapper.selectByExample(example);
        if (CollectionUtil.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public List<SmdmPreRegisterRecord> findByMobiles(List<String> mobiles) {
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria().andMobileIn(mobiles).andNumberEqualTo(HiveConstant.NUMBER);
        return mapper.selectByExample(example);
    }

    @Override
    public SmdmPreRegisterRecord findById(Integer id) {
        return mapper.selectByPrimaryKey(id);
    }

    @Override
    public SmdmPreRegisterRecord findByCardNo(String cardNo) {
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria().andCardNoEqualTo(cardNo).andNumberEqualTo(HiveConstant.NUMBER);
        List<SmdmPreRegisterRecord> list = mapper.selectByExample(example);
        if (CollectionUtil.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public List<SmdmPreRegisterRecord> findByAgentRegisterId(Integer agentRegisterId) {
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria().andAgentRegisterIdEqualTo(agentRegisterId).andNumberEqualTo(HiveConstant.NUMBER);
        return mapper.selectByExample(example);
    }

    @Override
    public void removeById(Integer id) {
        mapper.deleteByPrimaryKey(id);
    }

    @Override
    public List<SmdmPreRegisterRecord> findByInviteUserId(Integer inviteUserId) {
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria().andInviteUserIdEqualTo(inviteUserId).andNumberEqualTo(HiveConstant.NUMBER);
        return mapper.selectByExample(example);
    }

    @Override
    public void removeByMobiles(List<String> mobiles) {
        if (CollectionUtil.isEmpty(mobiles)) {
            return;
        }
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria().andMobileIn(mobiles).andNumberEqualTo(HiveConstant.NUMBER);
        mapper.deleteByExample(example);
    }

    @Override
    public SmdmPreRegisterRecord findLastRegisterInfoByMobile(String mobile) {
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria().andMobileEqualTo(mobile);
        example.setOrderByClause("create_time desc");
        List<SmdmPreRegisterRecord> preRegisterRecords = mapper.selectByExample(example);
        if (CollectionUtil.isEmpty(preRegisterRecords)) {
            return null;
        }
        return preRegisterRecords.get(0);
    }

    @Override
    public void updateSmsStatueById(String smsStatus, Integer id) {
        SmdmPreRegisterRecord record = new SmdmPreRegisterRecord();
        record.setSmsStatus(smsStatus);
        record.setId(id);
        mapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public void removeByIds(List<Integer> ids) {
        if (CollectionUtil.isEmpty(ids)) {
            return;
        }
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria().andIdIn(ids);
        mapper.deleteByExample(example);
    }

    @Override
    public SmdmPreRegisterRecord findByOrderSn(String orderSn) {
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria().andOrderSnEqualTo(orderSn).andNumberEqualTo(HiveConstant.NUMBER);
        List<SmdmPreRegisterRecord> preRegisterRecords = mapper.selectByExample(example);
        if (CollectionUtils.isEmpty(preRegisterRecords)) {
            return null;
        }
        return preRegisterRecords.get(0);
    }

    @Override
    public SmdmPreRegisterRecord findByIdentityCard(String identityCard) {
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria().andIdentityCardEqualTo(identityCard).andNumberEqualTo(HiveConstant.NUMBER);
        List<SmdmPreRegisterRecord> preRegisterRecords = mapper.selectByExample(example);
        if (CollectionUtils.isEmpty(preRegisterRecords)) {
            return null;
        }
        return preRegisterRecords.get(0);
    }

    @Override
    public List<VisitRegisterDTO> findInviteCountBySource(String source) {
        return mapper.findInviteCountBySource(source,HiveConstant.NUMBER);
    }

    @Override
    public Integer countBySourceAndExhibitorInviteNo(String source, String exhibitorInviteNo) {
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        example.createCriteria()
                .andSourceEqualTo(source)
                .andExhibitorInviteNoEqualTo(exhibitorInviteNo)
                .andNumberEqualTo(HiveConstant.NUMBER);
        return mapper.countByExample(example);
    }

    @Override
    public List<SmdmPreRegisterRecord> findBySourceAndExhibitorInviteNo(String source, String exhibitorInviteNo) {
        SmdmPreRegisterRecordExample example = new SmdmPreRegisterRecordExample();
        SmdmPreRegisterRecordExample.Criteria criteria = example.createCriteria().andNumberEqualTo(HiveConstant.NUMBER);
        if(StringUtil.isNotBlank(source)){
            criteria.andSourceEqualTo(source);
        }
        if(StringUtil.isNotBlank(exhibitorInviteNo)){
            criteria.andExhibitorInviteNoEqualTo(exhibitorInviteNo);
        }
        example.setOrderByClause("create_time desc");
        return mapper.selectByExample(example);
    }
}
