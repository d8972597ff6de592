package com.melritra.common.utils.wechat;

import cn.hutool.extra.spring.SpringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melritra.common.utils.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * WeChat Work (企业号) web sign-in: the OAuth address that asks for a code, the access token, and
 * the user id behind a code. Settings: wechat.appid (corp id), wechat.secret, wechat.api-host
 * (default https://qyapi.weixin.qq.com), wechat.oauth-host (default https://open.weixin.qq.com).
 */
public class WechatUtil {

    /**
     * The address to send the browser to; WeChat then comes back to redirectUri with ?code=.
     */
    public static String getRequestCodeUrl(String redirectUri) {
        try {
            // The redirect address is URL-encoded because it travels as a query value. The appid
            // is inserted as configured.
            return oauthHost() + "/connect/oauth2/authorize?appid=" + SpringUtil.getProperty("wechat.appid")
                    + "&redirect_uri=" + URLEncoder.encode(redirectUri, "UTF-8")
                    + "&response_type=code&scope=snsapi_base&state=STATE#wechat_redirect";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh access token (valid for the expires_in the server gives, 7200 s on WeChat).
     */
    public static String getToken() {
        // Every call fetches a new token; nothing is cached here.
        String url = apiHost() + "/cgi-bin/gettoken?corpid=" + SpringUtil.getProperty("wechat.appid")
                + "&corpsecret=" + SpringUtil.getProperty("wechat.secret");
        JSONObject json = call(url);
        return json.getString("access_token");
    }

    /**
     * The member's UserId for an OAuth code, or the OpenId when the visitor is not a member.
     */
    public static String getUserId(String code, String token) {
        String url;
        try {
            // The code is URL-encoded; the token is passed as received.
            url = apiHost() + "/cgi-bin/user/getuserinfo?access_token=" + token + "&code=" + URLEncoder.encode(code, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        JSONObject json = call(url);
        String userId = json.getString("UserId");
        return userId != null ? userId : json.getString("OpenId");
    }

    private static JSONObject call(String url) {
        // HttpConnect also returns the body of an error status, so the errcode check below is what
        // catches failures.
        JSONObject json = JSON.parseObject(HttpUtil.HttpConnect(url));
        if (json == null) {
            throw new IllegalStateException("WeChat answered nothing");
        }
        Integer errcode = json.getInteger("errcode");
        // WeChat reports failures in the body. An errcode of 0 or no errcode means success;
        // anything else throws with errmsg.
        if (errcode != null && errcode != 0) {
            throw new IllegalStateException("WeChat error " + errcode + ": " + json.getString("errmsg"));
        }
        return json;
    }

    private static String apiHost() {
        // Falls back to the public API host when the setting is absent.
        return SpringUtil.getProperty("wechat.api-host", "https://qyapi.weixin.qq.com");
    }

    private static String oauthHost() {
        return SpringUtil.getProperty("wechat.oauth-host", "https://open.weixin.qq.com");
    }
}
