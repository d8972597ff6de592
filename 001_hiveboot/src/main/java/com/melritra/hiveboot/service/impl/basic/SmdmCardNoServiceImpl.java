/*
 * Fetches a team card number from the HTTP endpoint named by the TeamCardNoUrl configuration entry
 * and returns the data field of its JSON reply.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melritra.common.utils.HttpUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.service.basic.SmdmCardNoService;

import org.springframework.stereotype.Service;

/**
 * @Description: 获取团队卡号
 */
@Service
public class SmdmCardNoServiceImpl implements SmdmCardNoService {
    @Override
    public String getCardNo() {
        String url = PropertiesUtil.getConfig("TeamCardNoUrl");
        String s = HttpUtil.HttpConnect(url);
        if(StringUtil.isNotBlank(s)){
            JSONObject jsonObject = JSON.parseObject(s);
            // The code is compared as text, so a numeric 200 and a string "200" both pass. A blank
            // reply, any other code or a missing data field gives null.
            String code = jsonObject.get("code").toString();
            if("200".equals(code)){
                return jsonObject.get("data") == null ? null : jsonObject.get("data").toString();
            }
        }
        return null;
    }
}
