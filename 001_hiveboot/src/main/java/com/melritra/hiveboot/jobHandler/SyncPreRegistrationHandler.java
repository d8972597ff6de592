/*
 * Scheduled job that pulls pre-registration records over HTTP, turns each into an audience record
 * keyed by mobile number, and then acknowledges the handled card numbers back over HTTP. execute
 * fetches and parses the payload. conversionAndInsert maps each DTO, inserts or updates the
 * audience and collects the unique numbers. installTradeLabel and getNameById derive at most one
 * industry label per record from its questionnaire answers. The acknowledgement is sent only after
 * every record has been processed, so it lists just the records that reached the insert-or-update
 * step.
 */
package com.melritra.hiveboot.jobHandler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.HttpUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlSource;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.dto.preregistration.PreRegistrationDTO;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.basic.SmdmDataSourceService;
import com.melritra.hiveboot.service.basic.SmdmPreRegistUrlSourceService;
import com.melritra.hiveboot.service.label.SmdmTradeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * @Description: 拉取预登记数据，保存观众信息并回传已处理的卡号
 */
@Component
@JobHandler("syncPreRegistrationHandler")
public class SyncPreRegistrationHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SyncPreRegistrationHandler.class);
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

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.debug("syncPreRegistrationHandler ====");
        log.debug("SyncPreRegistrationTask====>scanSend start");

        // A configured URL that contains "localhost" after its first character stops the job
        // before any request is made. This early exit, like the others in execute, reports SUCCESS
        // rather than failure to the scheduler.
        StringBuilder sb = new StringBuilder(PropertiesUtil.getConfig("syncAudienceUrl"));
        if(sb.indexOf("localhost")>0){
            return SUCCESS;
        }
        String result = HttpUtil.HttpConnect(sb.toString(), "", HttpUtil.HttpMethodEnum.GET);
        if(StringUtil.isEmpty(result)){
            return SUCCESS;
        }

        JSONObject json = JSONObject.parseObject(result);
        log.debug("SyncPreRegistrationTask====>status" + json.get("status"));
        // Only a status of 1 counts as a usable response. The records are read from the obj field,
        // which is serialized again and parsed into PreRegistrationDTO objects.
        if(1 != (Integer)json.get("status")){
            return SUCCESS;
        }

        String data = json.get("obj").toString();
        JSONArray j = JSONArray.parseArray(data);
        List<PreRegistrationDTO> list = JSONObject.parseArray(j.toJSONString(), PreRegistrationDTO.class);
        if (CollectionUtils.isEmpty(list)) {
            return SUCCESS;
        }

        List<String> cardNos = conversionAndInsert(list);

        // The acknowledgement joins the returned card numbers with commas into one cardNo
        // parameter, so A1 and B2 give ?cardNo=A1,B2. With no numbers the parameter is sent empty,
        // and the response is not read.
        StringBuilder ackUrl = new StringBuilder(PropertiesUtil.getConfig("ackAudienceUrl"));
        String s1 = String.join(",", cardNos);
        String url = ackUrl.toString() + "?cardNo=" + s1;
        log.debug("SyncPreRegistrationTask====>url===>" + url);
        HttpUtil.HttpConnect(url, "", HttpUtil.HttpMethodEnum.GET);

        return SUCCESS;
    }

    /**
     * Maps each DTO onto a new SmdmAudienceBaseinfo, writes it, and returns the unique numbers of
     * the records written. Records with a blank mobile are skipped after mapping and their numbers
     * are not returned, so they are left out of the acknowledgement.
     */
    public List<String> conversionAndInsert(List<PreRegistrationDTO> list){
        log.debug("SyncPreRegistrationTask====>cardconversionAndInsertNos" + list.size());
        List<String> cardNos = new ArrayList<>();
        for (PreRegistrationDTO dto : list) {

            SmdmAudienceBaseinfo info = new SmdmAudienceBaseinfo();
            info.setPositionName(dto.getPosition());
            info.setDepartmentName(dto.getDepartment());
            info.setBusinessName(dto.getComFullName());
            info.setName(dto.getName());
            info.setAddress(dto.getAddress());
            info.setTelphone(dto.getLandlinePhone());
            info.setMobile(dto.getPhone());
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
            String originCode = dto.getOriginCode();
            info.setPreRegistSourceKey(originCode);
            String originName = dto.getOriginName();
            // A blank origin name, or the literal 未知, counts as missing, and the source name is
            // then looked up by origin code instead. If that lookup finds nothing, the
            // pre-registration source stays unset.
            if(StringUtil.isBlank(originName) || "未知".equals(originName.trim())){
                SmdmPreRegistUrlSource preRegistUrlSource = smdmPreRegistUrlSourceService.findByCode(originCode);
                if(preRegistUrlSource!=null){
                    info.setPreRegistSource(preRegistUrlSource.getSourceName());
                }
            }else{
                info.setPreRegistSource(originName);
            }


            info.setPreRegistSourceUrl(dto.getPreRegistUrl());
            info.setPreRegistTime(dto.getCreateTime());
            info.setPreRegistIp(dto.getIp());
            info.setLastUpdateTime(new Date());

            // The default data source is looked up once per record. When none exists, a fixed id
            // and name are written instead.
            SmdmDataSource dataSource = smdmDataSourceService.findDefault();
            if (dataSource != null) {
                info.setSourceId(dataSource.getId());
                info.setSourceName(dataSource.getName());
            } else {
                info.setSourceId(20);
                info.setSourceName("2020官网预登记");
            }

            info.setFollowUpId(1);
            info.setFollowUpName("1-admin");
            // Records whose trimmed exp2 equals the marker string also get the default data
            // source. When there is no default, they get a second fixed id and name.
            if(StringUtil.isNotBlank(dto.getExp2()) && dto.getExp2().trim().equals("ITES邀团友")){
                if (dataSource != null) {
                    info.setSourceId(dataSource.getId());
                    info.setSourceName(dataSource.getName());
                } else {
                    info.setSourceId(21);
                    info.setSourceName("ITES邀团友");
                }
            }
            info.setStatuts(HiveConstant.STATUS_NORMAL);

            String mobile = info.getMobile();
            if (StringUtil.isBlank(mobile)) {
                continue;
            }
            // Mobile is the matching key. With no existing audience, the record is inserted with
            // the DTO's create time. Otherwise updateByMobile writes over the existing row, and
            // the existing id is copied onto info so the label below links to that row.
            SmdmAudienceBaseinfo audienceInfoByMobile = audienceBaseinfoService.findAudienceInfoByMobile(mobile);
            // 新增观众
            if(audienceInfoByMobile == null){
                info.setCreateTime(dto.getCreateTime());
                audienceBaseinfoService.saveInfo(info);

            }else{
                // 修改观众
                audienceBaseinfoService.updateByMobile(info);
                info.setId(audienceInfoByMobile.getId());

            }
            // The unique number is collected before the label step, so a record whose label cannot
            // be built is still acknowledged.
            cardNos.add(dto.getUniqueNo());
            String questionContent = dto.getQuestionContent();
            if(StringUtil.isNotBlank(questionContent)){
                SmdmAudienceBaseinfoTrade smdmAudienceBaseinfoTrade = installTradeLabel(questionContent);
                if(smdmAudienceBaseinfoTrade==null){
                    continue;
                }
                //新增标签
                smdmAudienceBaseinfoTrade.setBaseinfoId(info.getId());
                smdmAudienceBaseinfoTrade.setCreateTime(new Date());
                smdmAudienceBaseinfoTrade.setLastUpdateTime(new Date());
                audienceBaseinfoTradeService.save(smdmAudienceBaseinfoTrade);

            }


        }
        return cardNos;
    }

    /**
     * 行业兴趣
     */
    private SmdmAudienceBaseinfoTrade installTradeLabel(String questionContent){
        // Reads only the third element of the questionnaire array and its comma-separated answer
        // field, and the first code found in the 1021 to 1036 list decides the label. For example,
        // the answer "7,1025,1021" skips 7, maps 1025 to its trade name, and returns the first
        // SmdmTrade with that name. Fewer than three elements, a missing answer, or no trade with
        // that name all give null, and then no label is saved.
        JSONArray array = JSONArray.parseArray(questionContent);
        if (array == null || array.size() < 3) {
            return null;
        }

        String[] bigClass = {"1021","1022","1023","1024","1025","1026","1027","1028","1029","1030","1031","1032","1033","1034","1035","1036"};
        JSONObject object = (JSONObject) array.get(2);
        String answer = (String) object.get("answer");
        if (answer == null) {
            return null;
        }
        String[] split = answer.split(",");

        for(String str:split){
            if(Arrays.asList(bigClass).contains(str)){
                String tradeName = getNameById(Integer.valueOf(str));
                if(StringUtil.isBlank(tradeName)){
                    return null;
                }
                List<SmdmTrade> list = smdmTradeService.queryListByName(tradeName);
                if(ArrayUtil.isEmpty(list)){
                    return null;
                }
                SmdmTrade smdmTrade = list.get(0);
                SmdmAudienceBaseinfoTrade smdmAudienceBaseinfoTrade = new SmdmAudienceBaseinfoTrade();
                smdmAudienceBaseinfoTrade.setTradeId(smdmTrade.getId());
                smdmAudienceBaseinfoTrade.setTradeName(smdmTrade.getName());
                return smdmAudienceBaseinfoTrade;

            }

        }

        return null;
    }

    /**
     * Maps each code in the list used by installTradeLabel to the trade name that is then searched
     * for by name. Any other code gives null.
     */
    private String getNameById(Integer id){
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
