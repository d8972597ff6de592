/*
 * Pulls English pre-registration records from a configured HTTP endpoint and stores each one as an
 * abroad-audience record. Where a record's third question names a trade category, a trade link is
 * stored as well. Finally the handled card numbers are sent to a configured acknowledgement URL.
 * syncPreRegistration drives the flow: it fetches the records, parses them to
 * ItesAbroadPreRegistrationDTO and hands the list to conversionAndInsert, which upserts each
 * record by email. installTradeLabel turns an answer code into a trade name through getNameById
 * and looks that name up in the trade table. syncItes hands the whole job to SyncItesPreRegistTask
 * instead.
 */
package com.melritra.hiveboot.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Joiner;
import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.HttpUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.label.SmdmTradeEn;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.dto.preregistration.ItesAbroadPreRegistrationDTO;
import com.melritra.hiveboot.dto.preregistration.VisitRegistInfoEnQuestion;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.label.SmdmTradeEnService;
import com.melritra.hiveboot.task.SyncItesPreRegistTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/syncItesPre")
public class SyncItesPreRegisterController extends BaseController {

    @Autowired
    private SmdmAbroadAudienceBaseinfoService abroadAudienceBaseinfoService;
    @Autowired
    private SmdmAbroadAudienceBaseinfoTradeService abroadAudienceBaseinfoTradeService;
    @Autowired
    private SmdmTradeEnService smdmTradeEnService;
    @Autowired
    private SyncItesPreRegistTask syncItesPreRegistTask;

    @ExculdeLogin
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "同步接口")
    @RequestMapping(value = "/syncItes.do", method = RequestMethod.GET)
    public Resp syncItes(String date) {
        // Runs the task's sync on demand; success is returned once that call comes back.
        syncItesPreRegistTask.syncPreRegistration();
        return Resp.success();

    }

    @ExculdeSecurity
    @ExculdeLogin
    @ResponseBody
    @CommonController(description = "同步接口")
    @RequestMapping(value = "/sync.do", method = RequestMethod.GET)
    public Resp syncPreRegistration(String date) {
        StringBuilder sb = new StringBuilder(PropertiesUtil.getConfig("syncItesAbroadAudienceUrl"));
        String result = HttpUtil.HttpConnect(sb.toString(), "", HttpUtil.HttpMethodEnum.GET);
        JSONObject json = JSONObject.parseObject(result);
        String code = json.get("code").toString();
        // Both a code other than "200" and an empty list end in success, not failure. In those
        // cases nothing is stored and no acknowledgement is sent.
        if(!"200".equals(code)){
            return Resp.success();
        }
        String data = json.get("data").toString();
        JSONArray j=JSONArray.parseArray(data);
        // The data field is parsed as an array, turned back into JSON text, and parsed again into
        // one DTO per array element.
        List<ItesAbroadPreRegistrationDTO> list = JSONObject.parseArray(j.toJSONString(), ItesAbroadPreRegistrationDTO.class);
        if (CollectionUtils.isEmpty(list)) {
            return Resp.success();
        }
        List<String> cardNos = conversionAndInsert(list);
        // 将已处理的卡号回传给来源系统确认
        StringBuilder ackUrl = new StringBuilder(PropertiesUtil.getConfig("ackItesAbroadAudienceUrl"));
        // Card numbers are joined by commas, for example cardNo=A1,B2. The acknowledgement goes
        // out only after every record has been stored, so an exception while storing ends the run
        // before any number is acknowledged. Its response is ignored.
        String s = Joiner.on(",").join(cardNos);
        HttpUtil.HttpConnect(ackUrl.toString()+"?cardNo="+s, "", HttpUtil.HttpMethodEnum.GET);
        return Resp.success();
    }

    /**
     * Stores each DTO in list order and returns one card number per DTO in that same order,
     * including DTOs with no trade answer.
     */
    public List<String> conversionAndInsert(List<ItesAbroadPreRegistrationDTO> list){
        List<String> cardNos = new ArrayList<>();
        for(ItesAbroadPreRegistrationDTO dto : list){
            SmdmAbroadAudienceBaseinfo info = new SmdmAbroadAudienceBaseinfo();
            info.setPosition(dto.getPosition());
            info.setDepartment(dto.getDepartment());
            info.setCompany(dto.getCompany());
            info.setFirstName(dto.getFirstName());
            info.setLastName(dto.getLastName());
            info.setAddress(dto.getAddress());
            info.setTel(dto.getTelephone());
            info.setMobile(dto.getMobile());
            info.setEmail(dto.getEmail());
            info.setCountryName(dto.getCountry());
            info.setCreateBy("1-admin");
            info.setCreateTime(new Date());
            info.setLastUpdateTime(new Date());
            info.setLastUpdateBy("1-admin");
            // Every record gets the same fixed source id and name, and the same admin value as
            // creator, updater and follow-up.
            info.setSourceId(19);
            info.setSourceName("ITES英文着陆页预登记");
            info.setFollowUpId(1);
            info.setFollowUpName("1-admin");
            info.setStatus(HiveConstant.STATUS_NORMAL);

            // 按邮箱判断新增或更新
            String email = info.getEmail();
            SmdmAbroadAudienceBaseinfo abroadAudienceBaseinfo = abroadAudienceBaseinfoService.findAudienceInfoByEmail(email);
            if (abroadAudienceBaseinfo == null) {
                abroadAudienceBaseinfoService.saveInfo(info);
            } else {
                // On update, the existing row's id is copied into info so that the trade link
                // below points at that row. On insert, the id used below is whatever saveInfo
                // leaves in info.
                abroadAudienceBaseinfoService.updateByEmail(info);
                info.setId(abroadAudienceBaseinfo.getId());
            }

            // Recorded before the question checks, so records without a usable trade answer are
            // still acknowledged.
            cardNos.add(dto.getCardNo());
            VisitRegistInfoEnQuestion[] question = dto.getQuestion();
            if(ObjectUtils.isEmpty(question)){
                continue;
            }

            // At most one trade link is saved per record, and only when installTradeLabel finds a
            // matching trade.
            SmdmAbroadAudienceBaseinfoTrade smdmAbroadAudienceBaseinfoTrade = installTradeLabel(question);
            if(smdmAbroadAudienceBaseinfoTrade == null){
                continue;
            }
            smdmAbroadAudienceBaseinfoTrade.setBaseinfoId(info.getId());
            smdmAbroadAudienceBaseinfoTrade.setCreateTime(new Date());
            smdmAbroadAudienceBaseinfoTrade.setLastUpdateTime(new Date());
            abroadAudienceBaseinfoTradeService.save(smdmAbroadAudienceBaseinfoTrade);
        }
        return cardNos;
    }

    /**
     * Walks the answer codes of the third question in order, and the first code from 1020 to 1032
     * decides the result. If that code's lookup finds no trade, null is returned without trying
     * later codes. For example, values [5, 1025, 1020] skip 5 and match 1025, then look up "Mold &
     * die industry" and use the first row found; 1020 is never considered.
     */
    private SmdmAbroadAudienceBaseinfoTrade installTradeLabel(VisitRegistInfoEnQuestion[] question) {
        // 取第三个问题的答案匹配行业大类
        if (question.length < 3) {
            return null;
        }
        VisitRegistInfoEnQuestion visitRegistInfoEnQuestion = question[2];

        Integer[] values = visitRegistInfoEnQuestion.getValues();
        if (values == null) {
            return null;
        }

        String[] bigClass = new String[]{"1020", "1021", "1022", "1023", "1024", "1025", "1026", "1027", "1028", "1029", "1030",
                "1031", "1032"};

        for(Integer value : values){
            if (Arrays.asList(bigClass).contains(value.toString())) {
                String tradeName = getNameById(value);
                if(StringUtil.isBlank(tradeName)){
                    return null;
                }

                List<SmdmTradeEn> list = smdmTradeEnService.queryListByName(tradeName);
                if(ArrayUtil.isEmpty(list)){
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
     * Maps each of the thirteen codes in bigClass to the English name that is looked up in the
     * trade table; any other code yields null.
     */
    private String getNameById(Integer id){
        switch (id){
            case 1020:
                return "Automobile, motorcycle and parts manufacturing";
            case 1021:
                return "Metalworking/precision component manufacturing/machining";
            case 1022:
                return "3C products manufacturing (computer, communication & consumer electronics)";
            case 1023:
                return "Medical apparatus & instruments";
            case 1024:
                return "Horologe/jewelry/glasses manufacturing";
            case 1025:
                return "Mold & die industry";
            case 1026:
                return "Machine tool and related industries (tools & machine tool accessories)";
            case 1027:
                return "Non-standard equipment & automation integration";
            case 1028:
                return "New energy technology";
            case 1029:
                return "Optical communication/semiconductor/lightning";
            case 1030:
                return "Aerospace/unmanned aerial vehicle/drone";
            case 1031:
                return "Logistics & packaging industry";
            case 1032:
                return "Industrial Internet/IIoT";
        }

        return null;
    }
}
