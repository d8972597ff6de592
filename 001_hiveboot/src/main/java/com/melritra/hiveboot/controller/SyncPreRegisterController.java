/*
 * Pulls pre-registration records for a given date from a configured HTTP endpoint and stores each
 * one as an audience record. When the first question's answer names a trade category, a trade link
 * is stored too. syncPreRegistration fetches the response and parses it into PreRegistrationDTO
 * objects, then passes them to conversionAndInsert, which upserts each record by mobile number and
 * calls installTradeLabel. installTradeLabel parses the question JSON, maps an answer code to a
 * trade name through getNameById and looks that name up in the trade table. Nothing is reported
 * back to the source.
 */
package com.melritra.hiveboot.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.HttpUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.dto.preregistration.PreRegistrationDTO;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.label.SmdmTradeService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/syncPre")
public class SyncPreRegisterController extends BaseController {

    @Autowired
    private SmdmAudienceBaseinfoService audienceBaseinfoService;
    @Autowired
    private SmdmAudienceBaseinfoTradeService audienceBaseinfoTradeService;
    @Autowired
    private SmdmTradeService smdmTradeService;

    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "同步接口")
    @RequestMapping(value = "/sync.do", method = RequestMethod.GET)
    public Resp syncPreRegistration(String date) {
        StringBuilder sb = new StringBuilder(PropertiesUtil.getConfig("syncAudienceUrl"));
        // A null date becomes the text "null" through String.valueOf and is sent as date=null. The
        // value is URL-encoded, so a space, for example, becomes "+".
        sb.append("?date="+encodeQueryValue(String.valueOf(date)));
        String result = HttpUtil.HttpConnect(sb.toString(), "", HttpUtil.HttpMethodEnum.GET);
        JSONObject json = JSONObject.parseObject(result);
        // Only an integer status of 1 goes on; any other value returns failure. The field is cast
        // to Integer, so a status sent as a JSON string throws ClassCastException.
        if (!(1==(Integer)json.get("status"))) {
            return Resp.failure();
        }
        List<PreRegistrationDTO> list = JSONArray.parseArray(json.get("obj").toString(), PreRegistrationDTO.class);
        // An empty obj list also returns failure, and nothing is stored.
        if (CollectionUtils.isEmpty(list)) {
            return Resp.failure();
        }
        conversionAndInsert(list);
        return Resp.success();
    }

    /**
     * UTF-8 is always supported by Java, so the checked exception is only wrapped in an unchecked
     * one.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores each DTO in list order; an exception part way through stops the loop and leaves later
     * records unprocessed.
     */
    public void conversionAndInsert(List<PreRegistrationDTO> list){
        for(PreRegistrationDTO dto : list){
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

            info.setCreateTime(new Date());
            info.setLastUpdateTime(new Date());
            // Every record gets the same fixed source id and name, and the same admin value for
            // follow-up.
            info.setSourceId(8);
            info.setSourceName("官网预登记");
            info.setFollowUpId(1);
            info.setFollowUpName("1-admin");
            info.setStatuts(HiveConstant.STATUS_NORMAL);

            // 按手机号判断新增或更新
            String mobile = info.getMobile();
            SmdmAudienceBaseinfo audienceInfoByMobile = audienceBaseinfoService.findAudienceInfoByMobile(mobile);
            if (audienceInfoByMobile == null) {
                audienceBaseinfoService.saveInfo(info);
            } else {
                // On update, the existing row's id is copied into info so that the trade link
                // below refers to that row. On insert, the id used below is whatever saveInfo
                // leaves in info.
                audienceBaseinfoService.updateByMobile(info);
                info.setId(audienceInfoByMobile.getId());
            }

            String questionContent = dto.getQuestionContent();
            // A blank question text means no trade link, and at most one link is saved per record.
            if(StringUtil.isBlank(questionContent)){
                continue;
            }

            SmdmAudienceBaseinfoTrade smdmAudienceBaseinfoTrade = installTradeLabel(questionContent);
            if(smdmAudienceBaseinfoTrade == null){
                continue;
            }
            smdmAudienceBaseinfoTrade.setBaseinfoId(info.getId());
            smdmAudienceBaseinfoTrade.setCreateTime(new Date());
            smdmAudienceBaseinfoTrade.setLastUpdateTime(new Date());
            audienceBaseinfoTradeService.save(smdmAudienceBaseinfoTrade);
        }
    }

    private SmdmAudienceBaseinfoTrade installTradeLabel(String questionContent) {
       JSONArray array = JSONArray.parseArray(questionContent);
        // Tokens are compared exactly and without trimming, so " 31" does not match "31".
        String[] bigClass = new String[]{"1", "2", "3", "29", "36", "31", "30", "38", "45", "46", "47", "48", "49"};
        // 取第一个问题的答案（逗号分隔）匹配行业大类
        if (array.isEmpty()) {
            return null;
        }
        // Returns a link for the first comma-separated answer code found in bigClass, or null. For
        // example, answer "5,31,2" skips "5", matches "31", looks up "模具及模具配件制造" and uses its
        // first row; "2" is never tried, even when that lookup fails. The casts here mean a
        // different JSON shape throws ClassCastException instead of returning null.
        JSONObject object = (JSONObject) array.get(0);
        String answer = (String) object.get("answer");
        if (answer == null) {
            return null;
        }
        String[] split = answer.split(",");
        for (String str : split){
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
     * Covers the same thirteen codes listed in bigClass; any other id yields null.
     */
    private String getNameById(Integer id){
        switch (id){
            case 1:
                return "金属加工/精密零件制造/机加工";
            case 2:
                return "汽车、摩托车整车及零部件制造";
            case 3:
                return "手机及配件加工";
            case 29:
                return "3C及电子制造";
            case 30:
                return "家电及厨卫";
            case 31:
                return "模具及模具配件制造";
            case 36:
                return "医疗器械、生物科技";
            case 38:
                return "机械及机械配件制造";
            case 45:
                return "非标设备及自动化集成商";
            case 46:
                return "光通信、半导体照明及应用";
            case 47:
                return "钟表、珠宝、眼镜等制品制造";
            case 48:
                return "物流运输、包装印刷";
            case 49:
                return "互联网、物联网";
        }

        return null;
    }

}
