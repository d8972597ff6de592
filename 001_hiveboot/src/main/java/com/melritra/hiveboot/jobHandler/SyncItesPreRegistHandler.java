/*
 * Pulls visit pre-registrations not yet synced from a remote web API, turns each into an audience
 * base row matched by mobile number, and marks the handled ones as synced. execute fetches the
 * batch, hands it to conversionAndInsert, and only afterwards sends the collected ids back through
 * updateVisitInfoSync. For each entry with a mobile, conversionAndInsert fills a
 * SmdmAudienceBaseinfo and saves or updates it. It then adds trade links and company scale from
 * the answers, binds the row to a matching work-chat customer for tags and remarks, and queues a
 * pre-registration record. The queued records are inserted in one batch at the end, skipping base
 * rows that already have one.
 */
package com.melritra.hiveboot.jobHandler;

import cn.hutool.core.util.ObjectUtil;

import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.api.WebApi;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmPreRegisterRecord;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlSource;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomer;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerRel;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dto.preregistration.ItesVisitRegistInfoDTO;
import com.melritra.hiveboot.dto.preregistration.VisitRegistInfoQuestion;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmPreRegisterRecordService;
import com.melritra.hiveboot.service.basic.SmdmDataSourceService;
import com.melritra.hiveboot.service.basic.SmdmPreRegistUrlSourceService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerRelService;
import com.melritra.hiveboot.service.label.SmdmTradeService;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Registered both as a Spring bean and as the job named in the annotation, so the job scheduler
 * reaches this class through execute.
 */
@Component
@JobHandler(value = "syncItesPreRegistHandler")
public class SyncItesPreRegistHandler extends IJobHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(SyncItesPreRegistHandler.class);
    @Autowired
    private SmdmAudienceBaseinfoService audienceBaseinfoService;
    @Autowired
    private SmdmAudienceBaseinfoTradeService audienceBaseinfoTradeService;
    @Autowired
    private SmdmTradeService smdmTradeService;
    @Autowired
    private SmdmPreRegistUrlSourceService smdmPreRegistUrlSourceService;
    @Autowired
    private SmdmDataSourceService smdmDataSourceService;
    @Autowired
    private SmdmPreRegisterRecordService preRegisterRecordService;
    @Autowired
    private SmdmWeCustomerService weCustomerService;
    @Autowired
    private SmdmWeFlowerCustomerRelService flowerCustomerRelService;
    /**
     * Remote side of the sync: it supplies the unsynced visit entries and receives the ids to mark
     * as synced.
     */
    @Resource
    private WebApi webApi;


    /**
     * Declared to roll back on any exception, so the base rows, links and records written here are
     * undone if a later step, including the remote marking call, throws inside the transaction.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ReturnT<String> execute(String param) {
        LOGGER.info("SyncPreRegistrationTask====>scanSend start");
        List<ItesVisitRegistInfoDTO> list = webApi.findNoSyncVisitInfo();
        if (CollectionUtils.isEmpty(list)) {
            return SUCCESS;
        }
        List<String> ids = conversionAndInsert(list);
        // Ids stay empty when every entry lacked a mobile; nothing is then marked, so those
        // entries come back on the next run.
        if (CollectionUtils.isEmpty(ids)) {
            return ReturnT.SUCCESS;
        }
        LOGGER.info("SyncPreRegistrationTask====>scanSend" + ids.size());
        // The remote call takes the ids as one comma-joined string, for example ids 12 and 15
        // become "12,15".
        webApi.updateVisitInfoSync(String.join(",", ids));
        LOGGER.info("SyncPreRegistrationTask====>scanSend end");
        LOGGER.info("同步记录数：" + ids.size());
        return SUCCESS;
    }

    /**
     * Walks the entries in order and returns the ids of those it processed; entries without a
     * mobile are neither stored nor returned. Records are only collected here and are written once
     * after the loop.
     */
    public List<String> conversionAndInsert(List<ItesVisitRegistInfoDTO> list) {
        List<String> ids = new ArrayList<>(500);
        List<SmdmPreRegisterRecord> records = new ArrayList<>(500);
        for (ItesVisitRegistInfoDTO dto : list) {
            LOGGER.debug("当前同步手机号： " + dto.getMobile() + "  企业名: " + dto.getCompany());
            // The mobile is the matching key for the base row, so an entry without one cannot be
            // placed and is skipped.
            if (StringUtils.isEmpty(dto.getMobile())) {
                continue;
            }
            SmdmAudienceBaseinfo info = new SmdmAudienceBaseinfo();
            info.setUnionid(dto.getUnionid());
            info.setPositionName(dto.getPosition());
            info.setDepartmentName(dto.getDepartment());
            info.setBusinessName(dto.getCompany());
            info.setName(dto.getName());
            // A null sex stays null; any other value is stored as its string form.
            info.setSex(Objects.isNull(dto.getSex()) ? null : dto.getSex() + "");
            info.setAddress(dto.getAddress());
            info.setTelphone(dto.getLandlinePhone());
            info.setMobile(dto.getMobile());
            info.setWeixin(dto.getOpenId());
            info.setEmail(dto.getEmail());
            info.setProtectionLevel(HiveConstant.PROTECTION_LEVEL_NORMAL);
            info.setCountryId(dto.getCountryId());
            info.setCountryName(dto.getCountry());
            info.setProvinceId(dto.getProvinceId());
            info.setProvinceName(dto.getProvince());
            info.setCityId(dto.getCityId());
            info.setCityName(dto.getCity());
            info.setAreaId(dto.getAreaId());
            info.setAreaName(dto.getArea());
            info.setRemark(dto.getRemark());

            // 预登记来源源key
            String originCode = dto.getSource();
            info.setPreRegistSourceKey(originCode);
            // A blank source code gets the fixed key and name "itesChina". A non-blank code keeps
            // its key, but the name is set only when a URL source with that code is found.
            if (StringUtil.isNotBlank(originCode)) {
                SmdmPreRegistUrlSource preRegistUrlSource = smdmPreRegistUrlSourceService.findByCode(originCode);
                if (preRegistUrlSource != null) {
                    info.setPreRegistSource(preRegistUrlSource.getSourceName());
                }
            } else {
                info.setPreRegistSource("itesChina");
                info.setPreRegistSourceKey("itesChina");
            }
            info.setPreRegistSourceUrl(dto.getPreRegistUrl());
            String createTime = dto.getCreateTime();
            // A blank create time falls back to the current time, and this value also becomes the
            // create time of a new base row.
            info.setPreRegistTime(StringUtils.isBlank(createTime) ? new Date() : DateUtil.stringToDateLong(createTime));
            info.setPreRegistIp(dto.getIp());

            info.setLastUpdateTime(new Date());
            // The default data source is looked up once per entry; without one, a fixed source id
            // and name are used.
            SmdmDataSource dataSource = smdmDataSourceService.findDefault();
            if (dataSource != null) {
                info.setSourceId(dataSource.getId());
                info.setSourceName(dataSource.getName());
            } else {
                info.setSourceId(28);
                info.setSourceName("2021官网预登记");
            }
            info.setFollowUpId(1);
            info.setFollowUpName("1-admin");
            info.setStatuts(HiveConstant.STATUS_NORMAL);
            // An existing row with the same mobile is updated by mobile and its stored id is
            // copied onto info. Later steps (answers, tags, record) read info.getId(), so the copy
            // must happen before them.
            SmdmAudienceBaseinfo audienceInfoByMobile = audienceBaseinfoService.findAudienceInfoByMobile(info.getMobile());
            if (ObjectUtil.isNull(audienceInfoByMobile)) {
                // 电话号码不存在，线索不存在
                info.setCreateTime(info.getPreRegistTime());
                audienceBaseinfoService.saveInfo(info);
            } else {
                audienceBaseinfoService.updateByMobile(info);
                info.setId(audienceInfoByMobile.getId());
            }

            saveQuestionInfo(info, dto.getQuestion());
            addWeTagsAndRemark(info);
            SmdmPreRegisterRecord preRegisterRecord = buildPreRegisterRecord(info);
            records.add(preRegisterRecord);
            ids.add(dto.getId().toString());
        }
        // Written once for the whole batch, after every base row has its id.
        savePreRegistRecord(records);
        return ids;
    }

    private void savePreRegistRecord(List<SmdmPreRegisterRecord> records) {
        // 同线索只记录一条预登记信息
        List<Integer> baseInfoIds = records.stream().map(SmdmPreRegisterRecord::getBaseinfoId)
                .filter(Objects::nonNull).collect(Collectors.toList());
        List<Integer> existsBaseInfoIds = preRegisterRecordService.findExistsBaseinfoId(baseInfoIds);
        // Drops records whose base id already has a stored pre-registration record, so a returning
        // lead keeps its first record.
        records = records.stream().filter(x -> !existsBaseInfoIds.contains(x.getBaseinfoId())).collect(Collectors.toList());
        preRegisterRecordService.batchInsert(records);
    }

    /**
     * Finds the work-chat customer by unionid and, failing that, by the mobile kept in the
     * customer remark. On a mobile match, the customer's unionid is copied onto the base row and
     * saved. Tags and remarks are then added once per follower relation of that customer's
     * external user id.
     */
    private void addWeTagsAndRemark(SmdmAudienceBaseinfo info) {
        SmdmWeCustomer weCustomer = weCustomerService.findByUnionid(info.getUnionid());

        //通过手机号绑定
        if (ObjectUtil.isNull(weCustomer)) {
            weCustomer = weCustomerService.findByRemarkMobile(info.getMobile());
            // No customer by unionid or mobile: the lead is not bound and gets no tags or remarks.
            if (!ObjectUtil.isNotNull(weCustomer)) {
                return;
            }
            info.setUnionid(weCustomer.getUnionid());
            audienceBaseinfoService.update(info);
        }
        List<SmdmWeFlowerCustomerRel> flowerCustomerRels = flowerCustomerRelService.findByExternalUserId(weCustomer.getExternalUserid());
        for (SmdmWeFlowerCustomerRel flowerCustomerRel : flowerCustomerRels) {
            weCustomerService.addAudienceInfoTags(flowerCustomerRel, info);
            weCustomerService.addAudienceInfoRemark(flowerCustomerRel, info);
        }
    }

    /**
     * Copies the source key, name, URL and time from the base row. The record is stamped with the
     * current time and the constant number.
     */
    public SmdmPreRegisterRecord buildPreRegisterRecord(SmdmAudienceBaseinfo info) {
        SmdmPreRegisterRecord record = new SmdmPreRegisterRecord();
        record.setBaseinfoId(info.getId());
        record.setPreRegistSourceKey(info.getPreRegistSourceKey());
        record.setPreRegistSource(info.getPreRegistSource());
        record.setPreRegistSourceUrl(info.getPreRegistSourceUrl());
        record.setPreRegistTime(info.getPreRegistTime());
        record.setNumber(HiveConstant.NUMBER);
        record.setCreateTime(new Date());
        return record;
    }


    /**
     * Only answers with key 3 or key 4 have an effect; answers with any other key are passed over.
     */
    private void saveQuestionInfo(SmdmAudienceBaseinfo info, VisitRegistInfoQuestion[] questions) {
        if (ArrayUtils.isEmpty(questions)) {
            return;
        }
        for (VisitRegistInfoQuestion question : questions) {
            if (question.getKey() == 3 && ArrayUtils.isNotEmpty(question.getValues())) {
                Integer[] values = question.getValues();
                // Like the key 4 branch, a missing or empty values array is skipped.
                for (Integer value : values) {
                    // Codes without a label in the table, or labels with no trade of that name,
                    // add no link. When several trades share the name, the first one returned is
                    // used.
                    String tradeName = getTradeNameByValue(value);
                    if (StringUtils.isEmpty(tradeName)) {
                        continue;
                    }
                    List<SmdmTrade> trades = smdmTradeService.queryListByName(tradeName);
                    if (CollectionUtils.isEmpty(trades)) {
                        continue;
                    }
                    SmdmTrade trade = trades.get(0);
                    SmdmAudienceBaseinfoTrade smdmAudienceBaseinfoTrade = new SmdmAudienceBaseinfoTrade();
                    smdmAudienceBaseinfoTrade.setTradeId(trade.getId());
                    smdmAudienceBaseinfoTrade.setTradeName(trade.getName());
                    smdmAudienceBaseinfoTrade.setBaseinfoId(info.getId());
                    smdmAudienceBaseinfoTrade.setCreateTime(new Date());
                    smdmAudienceBaseinfoTrade.setLastUpdateTime(new Date());
                    audienceBaseinfoTradeService.save(smdmAudienceBaseinfoTrade);
                }
            }
            if (question.getKey() == 4 & ArrayUtils.isNotEmpty(question.getValues())) {
                // Only the first value counts; a code outside the scale table stores a null scale.
                Integer value = question.getValues()[0];
                // The scale is set after the base row has been saved or updated, so the row is
                // updated again to store it (by key only, leaving its label rows as they are).
                info.setCompanyScale(getScaleOfCompanyByValue(value));
                audienceBaseinfoService.batchUpdate(Collections.singletonList(info));
            }
        }
    }

    /**
     * Maps answer codes 1036 to 1040 to scale labels, for example 1038 gives "500-999人"; any other
     * code gives null. The table is rebuilt on each call.
     */
    private String getScaleOfCompanyByValue(Integer value) {
        Map<Integer, String> map = new HashMap<>();
        map.put(1036, "100人以下");
        map.put(1037, "100-499人");
        map.put(1038, "500-999人");
        map.put(1039, "1000-2999人");
        map.put(1040, "3000人以上");
        return map.get(value);
    }

    /**
     * Maps answer codes 1024 to 1035 to trade names; any other code gives null. Codes 1027 and
     * 1033 give the same name, so both resolve to the same trade.
     */
    private String getTradeNameByValue(Integer id) {
        Map<Integer, String> map = new HashMap<>();
        map.put(1024, "3C及电子制造");
        map.put(1025, "汽车、摩托车整车及零部件");
        map.put(1026, "模具及配件制造");
        map.put(1027, "非标设备及自动化集成");
        map.put(1028, "机加工/精密零件制造");
        map.put(1029, "医疗器械/生物科技");
        map.put(1030, "家电及厨卫");
        map.put(1031, "新能源技术");
        map.put(1032, "金属制品");
        map.put(1033, "非标设备及自动化集成");
        map.put(1034, "工业机器人及相关配件制造/代理商");
        map.put(1035, "其他");
        return map.get(id);
    }

    /**
     * Reads the local date-time in the JVM's default time zone before turning it into an instant,
     * so the resulting Date depends on the zone of the host.
     */
    public Date localDateTimeToDate(LocalDateTime localDateTime) {
        ZoneId zone = ZoneId.systemDefault();
        Instant instant = localDateTime.atZone(zone).toInstant();
        return Date.from(instant);
    }

}
