package com.melritra.hiveboot.common.utils;

import cn.hutool.extra.spring.SpringUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 企业微信：获取 access_token 与网页授权（OAuth2）
 * <p>
 * 设置项：wx.cp.api-host（默认 https://qyapi.weixin.qq.com）、wx.cp.oauth-host（默认 https://open.weixin.qq.com）、
 * wx.cp.corp-id、wx.cp.app-secret（应用 secret）、wx.cp.contact-secret（客户联系 secret）。
 */
public class CompanyWechatUtil {

    private static final Logger log = LoggerFactory.getLogger(CompanyWechatUtil.class);

    private CompanyWechatUtil() {
    }

    /**
     * 应用的 access_token（corpid + 应用 secret），失败时为 null
     */
    public static String getToken() {
        // No token is cached; every call performs a gettoken request.
        return fetchToken(SpringUtil.getProperty("wx.cp.app-secret"));
    }

    /**
     * 客户联系的 access_token（corpid + 客户联系 secret），失败时为 null
     */
    public static String getContactToken() {
        return fetchToken(SpringUtil.getProperty("wx.cp.contact-secret"));
    }

    /**
     * 构造网页授权获取 code 的地址
     *
     * @param redirectUri 已 URL 编码的回调地址
     */
    public static String buildRequestCodeUrl(String redirectUri) {
        // redirectUri is inserted as given. Unencoded query characters in it would become part of
        // the outer URL.
        return String.format("%s/connect/oauth2/authorize?appid=%s&redirect_uri=%s&response_type=code&scope=snsapi_base&state=STATE#wechat_redirect",
                oauthHost(), SpringUtil.getProperty("wx.cp.corp-id"), redirectUri);
    }

    /**
     * 根据网页授权的 code 获取访问用户身份，返回接口的原始 JSON（成员为 UserId，外部联系人为 external_userid / OpenId）
     *
     * @param code        网页授权回调带回的 code
     * @param accessToken 应用的 access_token
     */
    public static String getExternalUserId(String code, String accessToken) {
        // code and token are not encoded. WeCom errors come back inside this JSON, so callers must
        // check errcode themselves.
        String url = String.format("%s/cgi-bin/user/getuserinfo?access_token=%s&code=%s", apiHost(), accessToken, code);
        String response = HttpUtil.get(url);
        log.info("getuserinfo response: {}", response);
        return response;
    }

    private static String fetchToken(String secret) {
        // A missing property is formatted as the text "null", and WeCom then answers with an error
        // instead of a token.
        String url = String.format("%s/cgi-bin/gettoken?corpid=%s&corpsecret=%s", apiHost(), SpringUtil.getProperty("wx.cp.corp-id"), secret);
        String response = HttpUtil.get(url);
        JSONObject json = JSONObject.parseObject(response);
        // An empty response and an error reply without access_token both end as null, and both are
        // logged below.
        String token = json == null ? null : json.getString("access_token");
        if (token == null) {
            log.error("gettoken failed: {}", response);
        }
        return token;
    }

    private static String apiHost() {
        // The public WeCom host is used only when wx.cp.api-host is unset.
        return SpringUtil.getProperty("wx.cp.api-host", "https://qyapi.weixin.qq.com");
    }

    private static String oauthHost() {
        return SpringUtil.getProperty("wx.cp.oauth-host", "https://open.weixin.qq.com");
    }
}
