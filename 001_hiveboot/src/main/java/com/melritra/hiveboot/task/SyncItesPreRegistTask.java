/*
 * Pulls pre-registered visitors from a configured remote endpoint, stores them as local audience
 * records, and confirms receipt back to the remote side. syncPreRegistration fetches a JSON array
 * over HTTP GET, passes the parsed DTOs to conversionAndInsert, and then calls a second configured
 * URL with the ids that were stored. conversionAndInsert matches each visitor by mobile to choose
 * between insert and update. It uses installTradeLabel to attach at most one trade label taken
 * from the answered questions. The acknowledgement is sent only after conversion returns normally.
 */
package com.melritra.hiveboot.task;

import com.alibaba.fastjson.JSONArray;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.HttpUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlSource;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.dto.preregistration.ItesVisitRegistInfoDTO;
import com.melritra.hiveboot.dto.preregistration.VisitRegistInfoQuestion;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.basic.SmdmDataSourceService;
import com.melritra.hiveboot.service.basic.SmdmPreRegistUrlSourceService;
import com.melritra.hiveboot.service.label.SmdmTradeService;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Component
public class SyncItesPreRegistTask {
    private static final Logger log = LoggerFactory.getLogger(SyncItesPreRegistTask.class);

    @Autowired
    private SmdmAudienceBaseinfoService           audienceBaseinfoService;
    @Autowired
    private SmdmAudienceBaseinfoTradeService      audienceBaseinfoTradeService;
    @Autowired
    private SmdmTradeService                      smdmTradeService;
    @Autowired
    private SmdmPreRegistUrlSourceService         smdmPreRegistUrlSourceService;
    @Autowired
    private SmdmDataSourceService                 smdmDataSourceService;

    /**
     * Runs one full pull, store and acknowledge cycle; each early return leaves the remote side
     * without an acknowledgement.
     */
    public void syncPreRegistration() {
        log.debug("SyncPreRegistrationTask====>scanSend start");

        StringBuilder sb = new StringBuilder(PropertiesUtil.getConfig("syncItesAudienceUrl"));
        if(sb.indexOf("localhost")>0){
            return;
        }
        String result = HttpUtil.HttpConnect(sb.toString(), "",
                HttpUtil.HttpMethodEnum.GET);
        if (StringUtil.isEmpty(result)) {
            log.debug("SyncPreRegistrationTask====>result return 1");
            return;
        }
        //解析返回结果
        List<ItesVisitRegistInfoDTO> list = JSONArray.parseArray(result, ItesVisitRegistInfoDTO.class);

        // An empty array, or one that parses to null, ends the run here.
        if (CollectionUtils.isEmpty(list)) {
            log.debug("SyncPreRegistrationTask====>result return 2");
            return;
        }
        log.debug("SyncPreRegistrationTask====>scanSend" + list.size());
        // ids stays null if conversionAndInsert throws, which stops the run before the
        // acknowledgement; rows saved before the exception stay stored.
        List<String> ids = null;
        try {
            //转化为本地观众，并保存
            ids = this.conversionAndInsert(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ids == null) {
            return;
        }
        log.debug("SyncPreRegistrationTask====>scanSend" + ids.size());

        //确认入库
        StringBuilder ackUrl = new StringBuilder(PropertiesUtil.getConfig("ackItesAudienceUrl"));
        String join = String.join(",", ids);
        // Ids are joined with commas into one query parameter, e.g. ids 12 and 15 give
        // "?ids=12,15"; if no entry was stored, the URL ends in "?ids=".
        String url = ackUrl.toString() + "?ids=" + join;
        log.debug("SyncPreRegistrationTask====>url===>" + url);
        HttpUtil.HttpConnect(url, "", HttpUtil.HttpMethodEnum.GET);
    }

    /**
     * Converts each DTO into an audience record, inserts or updates it by mobile, and returns the
     * remote ids of the stored entries as strings; entries without a mobile are left out of the
     * result and so are not acknowledged.
     */
    public List<String> conversionAndInsert(List<ItesVisitRegistInfoDTO> list) {
        List<SmdmTrade> tradeList = smdmTradeService.queryList();
        // Trades are keyed by their code string so that question answers can be matched through
        // value.toString(); trades with an empty code are dropped, and two trades sharing a code
        // make Collectors.toMap throw IllegalStateException, which ends the whole batch.
        Map<String, SmdmTrade> codeTradeMap = tradeList.stream().filter(trade -> !StringUtils.isEmpty(trade.getCode())).collect(Collectors.toMap(SmdmTrade::getCode, obj -> obj));

        List<String> ids = new ArrayList<>();
        for (ItesVisitRegistInfoDTO dto : list) {
            log.debug("当前同步手机号： " + dto.getMobile() + "  企业名: " + dto.getCompany());
            SmdmAudienceBaseinfo info = new SmdmAudienceBaseinfo();

            info.setPositionName(dto.getPosition());
            info.setDepartmentName(dto.getDepartment());
            info.setBusinessName(dto.getCompany());
            info.setName(dto.getName());
            info.setSex(String.valueOf(dto.getSex()));
            info.setAddress(dto.getAddress());
            info.setTelphone(dto.getLandlinePhone());
            info.setMobile(dto.getMobile());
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
            // A non-blank source code is kept as the key and its display name is looked up; an
            // unknown code leaves the name unset. A blank source sets both the name and the key to
            // "itesChina".
            String originCode = dto.getSource();
            info.setPreRegistSourceKey(originCode);
            if(StringUtil.isNotBlank(originCode)) {
                SmdmPreRegistUrlSource preRegistUrlSource = smdmPreRegistUrlSourceService.findByCode(originCode);
                if(preRegistUrlSource != null) {
                    info.setPreRegistSource(preRegistUrlSource.getSourceName());
                }
            } else {
                info.setPreRegistSource("itesChina");
                info.setPreRegistSourceKey("itesChina");
            }

            info.setPreRegistSourceUrl(dto.getPreRegistUrl());
            // The registration time is parsed only when the DTO carries one.
            if (Objects.nonNull(dto.getCreateTime())) {
                info.setPreRegistTime(DateUtil.stringToDateLong(dto.getCreateTime()));
            }
            info.setPreRegistIp(dto.getIp());

            info.setLastUpdateTime(new Date());
            // The default data source is looked up again for every entry; when none exists, a
            // fixed fallback id and name are used.
            SmdmDataSource dataSource = smdmDataSourceService.findDefault();
            if (dataSource != null) {
                info.setSourceId(dataSource.getId());
                info.setSourceName(dataSource.getName());
            }else{
                info.setSourceId(28);
                info.setSourceName("2021官网预登记");
            }
            info.setFollowUpId(1);
            info.setFollowUpName("1-admin");
            info.setStatuts(HiveConstant.STATUS_NORMAL);
            // This check comes after the record is built, so entries without a mobile still cost
            // the lookups above but are never saved or acknowledged.
            String mobile = info.getMobile();
            if (StringUtil.isBlank(mobile)) {
                continue;
            }

            //按手机号查询观众是否已存在
            SmdmAudienceBaseinfo audienceInfoByMobile =
                    audienceBaseinfoService.findAudienceInfoByMobile(mobile);

            //判断是新增还是修改
            if (audienceInfoByMobile == null) {
                //新增
                info.setCreateTime(DateUtil.stringToDateLong(dto.getCreateTime()));
                // On the insert branch the creation time is also taken from the DTO's create time.
                audienceBaseinfoService.saveInfo(info);
            } else {
                //修改
                audienceBaseinfoService.updateByMobile(info);
                // Copying the existing id is needed because the trade row below is linked through
                // info.getId(); on the insert branch it takes whatever id saveInfo leaves on info.
                info.setId(audienceInfoByMobile.getId());
            }

            //保存成功，加入ids
            ids.add(dto.getId().toString());

            //处理问答，插入smdm_audience_baseinfo_trade
            VisitRegistInfoQuestion[] question = dto.getQuestion();
            // When the questions match no known trade, the loop moves on, but the entry is still
            // acknowledged because its id was already added.
            if (ArrayUtil.isNotEmpty(question)) {
                //自动添加行业标签
                SmdmAudienceBaseinfoTrade smdmAudienceBaseinfoTrade = installTradeLabel(question, codeTradeMap);
                if(smdmAudienceBaseinfoTrade == null) {
                    continue;
                }
                smdmAudienceBaseinfoTrade.setBaseinfoId(info.getId());
                smdmAudienceBaseinfoTrade.setCreateTime(new Date());
                smdmAudienceBaseinfoTrade.setLastUpdateTime(new Date());
                audienceBaseinfoTradeService.save(smdmAudienceBaseinfoTrade);
            }
        }
        return ids;
    }

    /**
     * 将LocalDateTime转为Date
     */
    public Date localDateTimeToDate(LocalDateTime time) {
        // Interprets the wall-clock value in the JVM's default zone, so the same LocalDateTime
        // yields different instants on servers set to different zones.
        ZoneId zone = ZoneId.systemDefault();
        Instant instant = time.atZone(zone).toInstant();
        return Date.from(instant);
    }

    /**
     * Scans the questions in order and returns a trade row, with only tradeId and tradeName set,
     * for the first value that matches a trade code; only questions with key 3 are read. Returns
     * null when no such value exists. Example: values {5, 9} where only "9" is a known code yield
     * the trade for code 9.
     */
    private SmdmAudienceBaseinfoTrade installTradeLabel(VisitRegistInfoQuestion[] questions, Map<String, SmdmTrade> codeTradeMap) {
        for(VisitRegistInfoQuestion infoQuestion: questions) {
            //只处理行业标签
            Integer questionIndex = infoQuestion.getKey();
            if(questionIndex != 3) {
                continue;
            }
            Integer[] values = infoQuestion.getValues();
            // A key-3 question whose values match nothing does not end the search, so later key-3
            // questions are still checked.
            for (Integer value : values) {
                if(codeTradeMap.containsKey(value.toString())) {
                    SmdmTrade smdmTrade = codeTradeMap.get(value.toString());
                    SmdmAudienceBaseinfoTrade smdmAudienceBaseinfoTrade = new SmdmAudienceBaseinfoTrade();
                    smdmAudienceBaseinfoTrade.setTradeId(smdmTrade.getId());
                    smdmAudienceBaseinfoTrade.setTradeName(smdmTrade.getName());
                    return smdmAudienceBaseinfoTrade;
                }
            }
        }
        return null;
    }


    private String getNameById(Integer id) {
        switch (id) {
            case 1021:
                return "机加工/精密零件制造";
            case 1022:
                return "机床及相关行业（刀具、工夹具、机床附件）";
            case 1023:
                return "非标设备及自动化集成";
            case 1024:
                return "汽车、摩托车整车及零部件";
            case 1025:
                return "新能源技术";
            case 1026:
                return "3C及电子制造";
            case 1027:
                return "家电及厨卫";
            case 1028:
                return "医疗器械、生物科技";
            case 1029:
                return "模具及配件";
            case 1030:
                return "钟表、珠宝、眼镜等制品";
            case 1031:
                return "机械及机械配件制造";
            case 1032:
                return "光通信、半导体、照明及应用";
            case 1033:
                return "物流运输、包装印刷";
            case 1034:
                return "航空航天";
            case 1035:
                return "铁路及轨道交通";
            case 1036:
                return "工业互联网、物联网";
            default:
                return null;
        }
    }
}
