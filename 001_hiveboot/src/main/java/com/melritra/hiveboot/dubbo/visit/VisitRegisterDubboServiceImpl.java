/*
 * Implements the remote visitor pre-registration service. saveRegisterInfo finds or creates an
 * audience by mobile, fills its source fields, links trade answers and company scale from the
 * questionnaire, then saves a pre-registration record that copies the audience's id, sources and
 * time. After that it schedules a background task that adds tags and a remark for the matching
 * customer's follow relations. The other methods are lookups, counts, paging and deletes that
 * delegate to the record service and map records to DTOs through VisitRegisterConvert. Only
 * saveRegisterInfo and batchAddPartner are transactional.
 */
package com.melritra.hiveboot.dubbo.visit;

import cn.hutool.core.thread.ThreadUtil;

import com.alibaba.dubbo.config.annotation.Service;
import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.common.utils.StringUtil;
import com.melritra.hive.dubbo.visit.dto.VisitRegisterDTO;
import com.melritra.hive.dubbo.visit.service.VisitRegisterDubboService;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmPreRegisterRecord;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlSource;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomer;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerRel;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.enums.CompanyScaleEnum;
import com.melritra.hiveboot.common.enums.TradeLabelEnum;
import com.melritra.hiveboot.common.utils.PageInfoUtil;
import com.melritra.hiveboot.dto.preregistration.VisitRegistInfoQuestion;
import com.melritra.hiveboot.dubbo.visit.convert.VisitRegisterConvert;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmPreRegisterRecordService;
import com.melritra.hiveboot.service.basic.SmdmDataSourceService;
import com.melritra.hiveboot.service.basic.SmdmPreRegistUrlSourceService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerRelService;
import com.melritra.hiveboot.service.label.SmdmTradeService;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Registered as a Dubbo service; Lombok's all-args constructor injects every final field, so
 * adding a dependency only needs a new final field.
 */
@Service
@AllArgsConstructor
public class VisitRegisterDubboServiceImpl implements VisitRegisterDubboService {
    private final SmdmPreRegisterRecordService preRegisterRecordService;
    private final SmdmAudienceBaseinfoService audienceBaseInfoService;
    private final SmdmPreRegistUrlSourceService smdmPreRegistUrlSourceService;
    private final SmdmDataSourceService smdmDataSourceService;
    private final SmdmTradeService smdmTradeService;
    private final SmdmAudienceBaseinfoTradeService audienceBaseinfoTradeService;
    private final SmdmWeFlowerCustomerRelService flowerCustomerRelService;
    private final SmdmWeCustomerService weCustomerService;

    /**
     * The audience must be saved first, because the record takes the audience id and source fields
     * from it. A failure in any save step rolls back the audience, trade links and record
     * together.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveRegisterInfo(VisitRegisterDTO visitRegisterDTO) {
        SmdmAudienceBaseinfo audienceBaseinfo = saveOrUpdateAudienceInfo(visitRegisterDTO);
        saveQuestionInfo(audienceBaseinfo, visitRegisterDTO.getQuestion());
        // The converter builds the record from the DTO, including any id the DTO carries; the
        // assert only runs when the JVM has assertions enabled.
        SmdmPreRegisterRecord preRegisterRecord = VisitRegisterConvert.convertToPreRegisterRecord(visitRegisterDTO);
        assert preRegisterRecord != null;
        preRegisterRecord.setNumber(HiveConstant.NUMBER);
        preRegisterRecord.setBaseinfoId(audienceBaseinfo.getId());
        preRegisterRecord.setPreRegistSourceKey(audienceBaseinfo.getPreRegistSourceKey());
        preRegisterRecord.setPreRegistSource(audienceBaseinfo.getPreRegistSource());
        preRegisterRecord.setPreRegistSourceUrl(audienceBaseinfo.getPreRegistSourceUrl());
        // 来源和时间和观众保持一致
        preRegisterRecord.setPreRegistTime(audienceBaseinfo.getPreRegistTime());
        preRegisterRecord.setSource(audienceBaseinfo.getSourceName());
        // An id from the DTO means update, and the audience's registration time copied above is
        // kept. Without an id, that time is replaced with the current time before the insert.
        if (Objects.nonNull(preRegisterRecord.getId())) {
            preRegisterRecord.setLastUpdateTime(new Date());
            preRegisterRecordService.update(preRegisterRecord);
        } else {
            preRegisterRecord.setPreRegistTime(new Date());
            preRegisterRecord.setCreateTime(new Date());
            preRegisterRecord.setLastUpdateTime(new Date());
            preRegisterRecordService.save(preRegisterRecord);
        }
        // The tagging runs on hutool's thread pool outside this transaction, so its errors cannot
        // roll back the registration, and a later rollback does not cancel it.
        ThreadUtil.execute(() -> addWeTagsAndRemark(audienceBaseinfo));
    }

    /**
     * 添加企业微信客户标签和备注
     */
    private void addWeTagsAndRemark(SmdmAudienceBaseinfo info) {
        // Submits a second pool task, so the caller's task returns at once. Without a customer for
        // the audience's unionid nothing happens; otherwise every follow relation of that external
        // user gets tags and a remark.
        ThreadUtil.execute(() -> {
            SmdmWeCustomer weCustomer = weCustomerService.findByUnionid(info.getUnionid());
            if (Objects.isNull(weCustomer)) {
                return;
            }
            List<SmdmWeFlowerCustomerRel> flowerCustomerRels = flowerCustomerRelService.findByExternalUserId(weCustomer.getExternalUserid());
            for (SmdmWeFlowerCustomerRel flowerCustomerRel : flowerCustomerRels) {
                weCustomerService.addAudienceInfoTags(flowerCustomerRel, info);
                weCustomerService.addAudienceInfoRemark(flowerCustomerRel, info);
            }
        });
    }

    /**
     * An empty or null question list returns at once, leaving trade links and company scale
     * untouched.
     */
    private void saveQuestionInfo(SmdmAudienceBaseinfo audienceBaseinfo, List<Object> question) {
        if (CollectionUtils.isEmpty(question)) {
            return;
        }
        // A JSON round trip turns each loosely typed answer object into a VisitRegistInfoQuestion.
        List<VisitRegistInfoQuestion> visitRegisterInfoQuestions = question.stream().map(o -> JSON.parseObject(JSON.toJSONString(o), VisitRegistInfoQuestion.class)).collect(Collectors.toList());
        // 专业领域
        List<String> tradeNameList = visitRegisterInfoQuestions.stream().filter(obj -> obj.getKey().intValue() == 3).flatMap(obj -> Arrays.stream(obj.getValues())).map(TradeLabelEnum::getNameByType).collect(Collectors.toList());
        // Answers with key 3 are trade choices. Their values become names through TradeLabelEnum
        // and are fetched in one query, and a question whose key is null fails with a
        // NullPointerException on unboxing.
        List<SmdmTrade> trades = smdmTradeService.queryListByNames(tradeNameList);
        // Collectors.toMap throws IllegalStateException if two trades share a name, and the next
        // map likewise if the audience already has two links with one trade id.
        Map<String, SmdmTrade> tradeMap = trades.stream().collect(Collectors.toMap(SmdmTrade::getName, obj -> obj));
        List<SmdmAudienceBaseinfoTrade> existsAudienceTradeList = audienceBaseinfoTradeService.queryListByBaseinfoId(audienceBaseinfo.getId());
        Map<Integer, SmdmAudienceBaseinfoTrade> existsAudienceTradeMap = existsAudienceTradeList.stream().collect(Collectors.toMap(SmdmAudienceBaseinfoTrade::getTradeId, obj -> obj));
        for (VisitRegistInfoQuestion visitRegisterInfoQuestion : visitRegisterInfoQuestions) {
            if (visitRegisterInfoQuestion.getKey() != 3) {
                continue;
            }
            for (Integer value : visitRegisterInfoQuestion.getValues()) {
                String tradeName = TradeLabelEnum.getNameByType(value);
                // Values whose name matches no stored trade are skipped, so unknown choices create
                // no link.
                if (tradeMap.containsKey(tradeName)) {
                    SmdmTrade smdmTrade = tradeMap.get(tradeName);
                    // Skips trades the audience was already linked to before this call, so
                    // re-registering does not duplicate links. For example, if trade id 5 is
                    // already linked and the answer includes it again, nothing is saved for it.
                    if (Objects.nonNull(smdmTrade) && existsAudienceTradeMap.containsKey(smdmTrade.getId())) {
                        continue;
                    }
                    SmdmAudienceBaseinfoTrade smdmAudienceBaseinfoTrade = new SmdmAudienceBaseinfoTrade();
                    smdmAudienceBaseinfoTrade.setTradeId(smdmTrade.getId());
                    smdmAudienceBaseinfoTrade.setTradeName(smdmTrade.getName());
                    smdmAudienceBaseinfoTrade.setBaseinfoId(audienceBaseinfo.getId());
                    smdmAudienceBaseinfoTrade.setCreateTime(new Date());
                    smdmAudienceBaseinfoTrade.setLastUpdateTime(new Date());
                    audienceBaseinfoTradeService.save(smdmAudienceBaseinfoTrade);
                }
            }

        }
        // Takes the first value of the first non-empty key-4 answer; if there is none, company
        // scale is null and the selective update keeps any earlier value.
        Integer companyScale = visitRegisterInfoQuestions.stream().filter(obj -> obj.getKey() == 4 & ArrayUtils.isNotEmpty(obj.getValues())).map(obj -> obj.getValues()[0]).findFirst().orElse(null);
        // Key 4 holds the company scale code; CompanyScaleEnum turns the chosen code into the
        // stored name.
        audienceBaseinfo.setCompanyScale(CompanyScaleEnum.getNameByType(companyScale));
        // Saves the company scale, and anything else changed on the audience, a second time within
        // the same transaction.
        audienceBaseInfoService.saveOrUpdate(audienceBaseinfo);
    }

    /**
     * Finding by mobile first makes a repeat registration with the same mobile update the existing
     * audience instead of creating another.
     */
    private SmdmAudienceBaseinfo saveOrUpdateAudienceInfo(VisitRegisterDTO visitRegisterDTO) {
        SmdmAudienceBaseinfo audienceBaseinfo = audienceBaseInfoService.findAudienceInfoByMobile(visitRegisterDTO.getMobile());
        if (Objects.isNull(audienceBaseinfo)) {
            audienceBaseinfo = new SmdmAudienceBaseinfo();
        }
        VisitRegisterConvert.convertToAudienceInfo(visitRegisterDTO, audienceBaseinfo);
        // A source code not found in the URL-source table leaves the pre-registration source as
        // the converter left it. With no code at all, both source fields get the fixed website
        // value.
        if (StringUtil.isNotBlank(visitRegisterDTO.getSource())) {
            SmdmPreRegistUrlSource preRegistUrlSource = smdmPreRegistUrlSourceService.findByCode(visitRegisterDTO.getSource());
            if (preRegistUrlSource != null) {
                audienceBaseinfo.setPreRegistSource(preRegistUrlSource.getSourceName());
            }
        } else {
            // 预登记注册官网
            audienceBaseinfo.setPreRegistSource("itesChina");
            audienceBaseinfo.setPreRegistSourceKey("itesChina");
        }
        // 设置数据来源
        SmdmDataSource dataSource = smdmDataSourceService.findDefault();
        // The default data source supplies the id and name; without one, a fixed pair is written
        // so these fields are never left empty.
        if (dataSource != null) {
            audienceBaseinfo.setSourceId(dataSource.getId());
            audienceBaseinfo.setSourceName(dataSource.getName());
        } else {
            // 硬编码一个
            audienceBaseinfo.setSourceId(28);
            audienceBaseinfo.setSourceName("2024官网预登记");
        }
        // Later steps read getId() from this same object for the trade links and the record, so
        // they depend on the id being set on it after save.
        if (Objects.isNull(audienceBaseinfo.getId())) {
            audienceBaseInfoService.save(audienceBaseinfo);
        } else {
            audienceBaseInfoService.saveOrUpdate(audienceBaseinfo);
        }
        return audienceBaseinfo;
    }

    @Override
    public void updateSmsStatueById(String smsStatus, Integer id) {
        // Passes straight to the record service; no check that the id exists.
        preRegisterRecordService.updateSmsStatueById(smsStatus, id);
    }

    @Override
    public VisitRegisterDTO findByUserId(Integer userId) {
        // Each single-record lookup here and below hands the service result straight to the
        // converter, with no null check of its own.
        return VisitRegisterConvert.convertToVisitRegisterDTO(preRegisterRecordService.findByWebUserId(userId));
    }

    @Override
    public VisitRegisterDTO findByMobile(String mobile) {
        return VisitRegisterConvert.convertToVisitRegisterDTO(preRegisterRecordService.findByMobile(mobile));
    }

    @Override
    public List<VisitRegisterDTO> findByMobiles(List<String> mobiles) {
        // List lookups return an empty list when the service finds nothing, and otherwise convert
        // each record in order.
        List<SmdmPreRegisterRecord> preRegisterRecordList = preRegisterRecordService.findByMobiles(mobiles);
        if (CollectionUtils.isEmpty(preRegisterRecordList)) {
            return Collections.emptyList();
        }
        return preRegisterRecordList.stream().map(VisitRegisterConvert::convertToVisitRegisterDTO).collect(Collectors.toList());
    }

    @Override
    public VisitRegisterDTO findLastRegisterInfoByMobile(String mobile) {
        return VisitRegisterConvert.convertToVisitRegisterDTO(preRegisterRecordService.findLastRegisterInfoByMobile(mobile));
    }

    @Override
    public VisitRegisterDTO findById(Integer id) {
        return VisitRegisterConvert.convertToVisitRegisterDTO(preRegisterRecordService.findById(id));
    }

    @Override
    public VisitRegisterDTO findByCardNo(String cardNo) {
        return VisitRegisterConvert.convertToVisitRegisterDTO(preRegisterRecordService.findByCardNo(cardNo));
    }

    @Override
    public VisitRegisterDTO findByOrderSn(String orderSn) {
        return VisitRegisterConvert.convertToVisitRegisterDTO(preRegisterRecordService.findByOrderSn(orderSn));
    }

    @Override
    public VisitRegisterDTO findByIdentityCard(String identityCard) {
        return VisitRegisterConvert.convertToVisitRegisterDTO(preRegisterRecordService.findByIdentityCard(identityCard));
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void batchAddPartner(List<VisitRegisterDTO> list) {
        for (VisitRegisterDTO visitRegisterDTO : list) {
            saveRegisterInfo(visitRegisterDTO);
        }
    }

    @Override
    public List<VisitRegisterDTO> findByAgentRegisterId(Integer agentRegisterId) {
        List<SmdmPreRegisterRecord> preRegisterRecords = preRegisterRecordService.findByAgentRegisterId(agentRegisterId);
        if (CollectionUtils.isEmpty(preRegisterRecords)) {
            return Collections.emptyList();
        }
        return preRegisterRecords.stream().map(VisitRegisterConvert::convertToVisitRegisterDTO).collect(Collectors.toList());
    }

    @Override
    public List<VisitRegisterDTO> findByInviteUserId(Integer inviteUserId) {
        List<SmdmPreRegisterRecord> preRegisterRecords = preRegisterRecordService.findByInviteUserId(inviteUserId);
        if (CollectionUtils.isEmpty(preRegisterRecords)) {
            return Collections.emptyList();
        }
        return preRegisterRecords.stream().map(VisitRegisterConvert::convertToVisitRegisterDTO).collect(Collectors.toList());
    }

    @Override
    public List<VisitRegisterDTO> findInviteCountBySource(String source) {
        // Returns the service's DTOs unchanged, without going through the converter.
        return preRegisterRecordService.findInviteCountBySource(source);
    }

    @Override
    public Integer countBySourceAndExhibitorInviteNo(String source, String exhibitorInviteNo) {
        // Returns the service's count unchanged.
        return preRegisterRecordService.countBySourceAndExhibitorInviteNo(source, exhibitorInviteNo);
    }

    @Override
    public List<VisitRegisterDTO> findBySourceAndExhibitorInviteNo(String source, String exhibitorInviteNo) {
        List<SmdmPreRegisterRecord> preRegisterRecordList = preRegisterRecordService.findBySourceAndExhibitorInviteNo(source, exhibitorInviteNo);
        if (CollectionUtils.isEmpty(preRegisterRecordList)) {
            return Collections.emptyList();
        }
        return preRegisterRecordList.stream().map(VisitRegisterConvert::convertToVisitRegisterDTO).collect(Collectors.toList());
    }

    @Override
    public PageInfo<VisitRegisterDTO> findByPage(Integer pageNum, Integer pageSize, String source, String exhibitorInviteNo) {
        // PageHelper applies the limit to the next query on this thread, here the one inside
        // findBySourceAndExhibitorInviteNo, so startPage must stay right before that call. For
        // example, pageNum 2 with pageSize 10 selects rows 11 to 20, and the page keeps the total
        // count.
        Page<VisitRegisterDTO> page = PageHelper.startPage(pageNum, pageSize);
        List<VisitRegisterDTO> visitRegisterDTOList = findBySourceAndExhibitorInviteNo(source, exhibitorInviteNo);
        // Passes the page's metadata, a fresh PageInfo and the converted rows to
        // PageInfoUtil.conversion, which builds the returned page.
        return PageInfoUtil.conversion(new PageInfo<>(page), new PageInfo<>(), visitRegisterDTOList);
    }

    @Override
    public void removeById(Integer id) {
        // This delete and the next two delegate directly to the record service; linked audience
        // and trade data are left as they are.
        preRegisterRecordService.removeById(id);
    }

    @Override
    public void removeByIds(List<Integer> ids) {
        preRegisterRecordService.removeByIds(ids);
    }

    @Override
    public void removeByMobiles(List<String> mobiles) {
        preRegisterRecordService.removeByMobiles(mobiles);
    }
}
