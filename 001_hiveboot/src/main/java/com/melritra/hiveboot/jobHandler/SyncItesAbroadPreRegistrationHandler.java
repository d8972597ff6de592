/*
 * Scheduled job that pulls overseas visitor pre-registrations from a configured HTTP endpoint,
 * stores or updates each as an audience record keyed by email, attaches an optional trade label,
 * and then acknowledges the processed card numbers to a second configured endpoint. execute drives
 * the run: it fetches and parses, calls conversionAndInsert to persist, then makes the
 * acknowledgement call. conversionAndInsert calls installTradeLabel for each record, which maps
 * answer codes to English trade names through getNameById and looks those names up in the trade
 * table. Every return in execute reports SUCCESS to the job framework.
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
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.basic.SmdmDataSourceEn;
import com.melritra.hiveboot.bean.label.SmdmTradeEn;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.dto.preregistration.ItesAbroadPreRegistrationDTO;
import com.melritra.hiveboot.dto.preregistration.VisitRegistInfoEnQuestion;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.basic.SmdmDataSourceEnService;
import com.melritra.hiveboot.service.label.SmdmTradeEnService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@JobHandler("syncItesAbroadPreRegistrationHandler")
public class SyncItesAbroadPreRegistrationHandler extends IJobHandler {


    private static final Logger log = LoggerFactory.getLogger(SyncItesAbroadPreRegistrationHandler.class);
    @Autowired
    private SmdmAbroadAudienceBaseinfoService abroadAudienceBaseinfoService;
    @Autowired
    private SmdmAbroadAudienceBaseinfoTradeService abroadAudienceBaseinfoTradeService;
    @Autowired
    private SmdmTradeEnService smdmTradeEnService;
    /**
     * Supplies the default data source that is stamped on every stored audience record.
     */
    @Autowired
    private SmdmDataSourceEnService smdmDataSourceEnService;


    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.debug("syncItesAbroadPreRegistrationHandler ====");
        // 1.获取远程数据
        StringBuilder sb = new StringBuilder(PropertiesUtil.getConfig("syncItesAbroadAudienceUrl"));
        // Skips the run when the configured URL contains localhost after its first character, so a
        // locally configured address does no fetch, no write and no acknowledgement.
        if (sb.indexOf("localhost") > 0) {
            return SUCCESS;
        }
        // GET with an empty body; the response is read as a JSON object carrying a code field and
        // a data array.
        String result = HttpUtil.HttpConnect(sb.toString(), "", HttpUtil.HttpMethodEnum.GET);
        JSONObject json = JSONObject.parseObject(result);
        String code = json.get("code").toString();
        // Any code other than the string 200 ends the run without writing or acknowledging
        // anything, still reporting SUCCESS.
        if (!"200".equals(code)) {
            return SUCCESS;
        }
        String data = json.get("data").toString();
        JSONArray j = JSONArray.parseArray(data);

        // The data array is serialized again and bound to DTOs; an empty or absent list ends the
        // run here.
        List<ItesAbroadPreRegistrationDTO> list = JSONObject.parseArray(j.toJSONString(), ItesAbroadPreRegistrationDTO.class);
        if (CollectionUtils.isEmpty(list)) {
            return SUCCESS;
        }
        // 2.数据转换并入库
        List<String> cardNos = this.conversionAndInsert(list);
        // 3.成功回调
        StringBuilder ackUrl = new StringBuilder(PropertiesUtil.getConfig("ackItesAbroadAudienceUrl"));
        // Card numbers are joined with commas into one query parameter, e.g. cards A1 and B2 give
        // ?cardNo=A1,B2; the response of this acknowledgement is not read.
        String s = String.join(",", cardNos);
        HttpUtil.HttpConnect(ackUrl.toString() + "?cardNo=" + s, "", HttpUtil.HttpMethodEnum.GET);

        return SUCCESS;
    }

    /**
     * Maps each DTO to an audience record, inserts it when its email is unknown or updates the
     * match, and returns the card number of every DTO in input order, whatever became of its trade
     * label.
     */
    public List<String> conversionAndInsert(List<ItesAbroadPreRegistrationDTO> list) {
        List<String> cardNos = new ArrayList<>();
        for (ItesAbroadPreRegistrationDTO dto : list) {
            SmdmAbroadAudienceBaseinfo info = new SmdmAbroadAudienceBaseinfo();
            info.setPosition(dto.getPosition());//职位
            info.setDepartment(dto.getDepartment());//部门
            info.setCompany(dto.getCompany());//公司
            info.setFirstName(dto.getFirstName());
            info.setLastName(dto.getLastName());
            info.setAddress(dto.getAddress());
            info.setTel(dto.getTelephone());
            info.setMobile(dto.getMobile());
            info.setEmail(dto.getEmail());
            info.setCountryName(dto.getCountry());
            info.setPreRegistSource(dto.getSource());
            info.setPreRegistSourceUrl(dto.getSourceUrl());
            info.setPreRegistTime(dto.getCreateTime());//预登记时间
            info.setIp(dto.getIp());
            info.setLastUpdateTime(new Date());
            info.setLastUpdateBy("1-admin");
            // The default data source is looked up again for each record; when none exists the
            // record falls back to source id 4 and a fixed source name.
            SmdmDataSourceEn sourceEn = smdmDataSourceEnService.findDefault();
            if (sourceEn != null) {
                info.setSourceId(sourceEn.getId());//来源id
                info.setSourceName(sourceEn.getName());//来源名称
            } else {
                info.setSourceId(4);
                info.setSourceName("2024ITES英文着陆页预登记");
            }
            info.setFollowUpId(1);
            info.setFollowUpName("1-admin");
            info.setStatus(HiveConstant.STATUS_NORMAL);
            info.setDataLevel(1);
            String email = info.getEmail();
            // Email is the deduplication key: a found record is updated by email and its id copied
            // into info, while a missing one is inserted with its creation fields set.
            SmdmAbroadAudienceBaseinfo abroadAudienceBaseinfo = abroadAudienceBaseinfoService.findAudienceInfoByEmail(email);
            //维护基础数据
            if (abroadAudienceBaseinfo==null){
                info.setCreateBy("1-admin");
                info.setCreateTime(new Date());
                abroadAudienceBaseinfoService.saveInfo(info);
            }else {
                abroadAudienceBaseinfoService.updateByEmail(info);
                info.setId(abroadAudienceBaseinfo.getId());
            }

            // Added before the trade label step so that records whose label is skipped are still
            // acknowledged.
            cardNos.add(dto.getCardNo());
            //维护观众行业标签
            VisitRegistInfoEnQuestion[] question = dto.getQuestion();
            // A label is saved only when the question array is non-empty and installTradeLabel
            // yields a trade; its baseinfoId comes from info, which for an existing audience holds
            // the id copied above.
            if (ArrayUtil.isNotEmpty(question)){
                SmdmAbroadAudienceBaseinfoTrade smdmAbroadAudienceBaseinfoTrade = installTradeLabel(question);
                if (smdmAbroadAudienceBaseinfoTrade==null){
                    continue;
                }
                smdmAbroadAudienceBaseinfoTrade.setBaseinfoId(info.getId());
                smdmAbroadAudienceBaseinfoTrade.setCreateTime(new Date());
                smdmAbroadAudienceBaseinfoTrade.setLastUpdateTime(new Date());
                abroadAudienceBaseinfoTradeService.save(smdmAbroadAudienceBaseinfoTrade);
            }

        }

        return cardNos;
    }

    /**
     * Among the answer codes, the first one in the list 1020 to 1032 alone decides the result,
     * e.g. values [5, 1030, 1021] pick 1030, name Robotics, and the first trade found under that
     * name.
     */
    private SmdmAbroadAudienceBaseinfoTrade installTradeLabel(VisitRegistInfoEnQuestion[] question) {
        // Only the third question is read for the trade label, so an array with fewer than
        // three entries yields no label.
        if (question.length < 3) {
            return null;
        }
        VisitRegistInfoEnQuestion visitRegistInfoEnQuestion = question[2];
        Integer[] values = visitRegistInfoEnQuestion.getValues();
        if (values == null) {
            return null;
        }
        String[] bigClass = {"1020","1021","1022","1023","1024","1025","1026","1027","1028","1029","1030","1031","1032"};
        for (Integer value:values){
            if (Arrays.asList(bigClass).contains(value.toString())){
                String tradeName = this.getNameById(value);
                // Code 1032 is in the list but has no name in getNameById, so it returns null
                // here, and later codes are not tried.
                if (StringUtil.isBlank(tradeName)){
                    return null;
                }
                List<SmdmTradeEn> list = smdmTradeEnService.queryListByName(tradeName);
                // A name absent from the trade table also yields no label, again without trying
                // later codes.
                if (ArrayUtil.isEmpty(list)){
                    return null;
                }
                SmdmTradeEn smdmTradeEn = list.get(0);
                SmdmAbroadAudienceBaseinfoTrade smdmAbroadAudienceBaseinfoTrade = new SmdmAbroadAudienceBaseinfoTrade();
                smdmAbroadAudienceBaseinfoTrade.setTradeId(smdmTradeEn.getId());
                smdmAbroadAudienceBaseinfoTrade.setTradeName(smdmTradeEn.getName());
                return smdmAbroadAudienceBaseinfoTrade;
            }

        }

        return null;
    }

    /**
     * Translates codes 1020 to 1031 into English trade names that are looked up by exact name in
     * the trade table; any other code gives null.
     */
    private String getNameById(Integer id) {
        String name = null;
        switch (id) {
            case 1020:
                name = "3C products manufacturing (computer, communication and consumer electronics)";
                break;
            case 1021:
                name = "Automobile, motorcycle and parts manufacturing";
                break;
            case 1022:
                name = "Mold and die industry";
                break;
            case 1023:
                name = "Non-standard equipment and automation integration";
                break;
            case 1024:
                name = "Metalworking/precision component manufacturing/machining";
                break;
            case 1025:
                name = "Medical apparatus and instruments";
                break;
            case 1026:
                name = "Household appliances and Kitchen &bathroom industry";
                break;
            case 1027:
                name = "New energy technology";
                break;
            case 1028:
                name = "Metal/Plastic products";
                break;
            case 1029:
                name = "Advanced manufacturing equipment";
                break;
            case 1030:
                name = "Robotics";
                break;
            case 1031:
                name = "Others";
                break;
            default:
                break;
        }
        return name;
    }
}
