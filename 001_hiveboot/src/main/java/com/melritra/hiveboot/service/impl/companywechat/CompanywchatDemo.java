/*
 * Calls the Enterprise WeChat server API from a standalone main. Each call first fetches an access
 * token from the gettoken endpoint with the corp id and a secret, then puts that token in the
 * request's query string. The two token methods differ only in which secret they send, and both
 * group-chat calls use the contact one. Group-chat calls POST a JSON body built from a DTO params
 * object, parse the reply into the matching DTO result and print it. No token is cached, so every
 * call makes a fresh token request.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import com.alibaba.fastjson.JSONObject;
import com.melritra.common.utils.JsonUtil;
import com.melritra.common.utils.HttpUtil;
import com.melritra.hiveboot.dto.companywechat.groupchat.GroupChatDetailsDTO;
import com.melritra.hiveboot.dto.companywechat.groupchat.GroupChatListDTO;

public class CompanywchatDemo {

    private static String corpId = "YOUR_CORP_ID";
    private static String appSecret = "YOUR_APP_SECRET";

    private static String contactSecret = "YOUR_CONTACT_SECRET";

    public static void main(String[] args) {
        // Only the plain token request runs from here; neither group-chat method is called.
        getAccessToken();
    }

    /**
     * 获取客户群详情
     */
    public static void getGroupChatDetails() {

        String accessToken = getContactAccessToken();
        String url = String.format("https://qyapi.weixin.qq.com/cgi-bin/externalcontact/groupchat/get?access_token=%s", accessToken);

        GroupChatDetailsDTO.Params params = new GroupChatDetailsDTO.Params();
        params.setChat_id("wr4jgRDQAAKG0VOVlJZajh-aV1bka7jg");
        params.setNeed_name(1);


        String response = HttpUtil.HttpConnect(url, JsonUtil.toJSONString(params), HttpUtil.HttpMethodEnum.POST);
        GroupChatDetailsDTO.Result result = JsonUtil.parseObject(response, GroupChatDetailsDTO.Result.class);

        System.out.println("getGroupChatDetails response: " + result);

    }

    /**
     * 获取客户群列表
     */
    public static void getGroupChatList() {

        String accessToken = getContactAccessToken();
        String url = String.format("https://qyapi.weixin.qq.com/cgi-bin/externalcontact/groupchat/list?access_token=%s", accessToken);

        GroupChatListDTO.Params params = new GroupChatListDTO.Params();
        // Asks for at most 100 groups in one page of the list.
        params.setLimit(100);


        String response = HttpUtil.HttpConnect(url, JsonUtil.toJSONString(params), HttpUtil.HttpMethodEnum.POST);
        GroupChatListDTO.Result result = JsonUtil.parseObject(response, GroupChatListDTO.Result.class);

        System.out.println("getGroupChatList response: " + result);

    }

    /**
     * 企业微信 获取access_token
     */
    public static String getAccessToken() {
        String url = String.format("https://qyapi.weixin.qq.com/cgi-bin/gettoken?corpid=%s&corpsecret=%s", corpId, appSecret);
        String response = HttpUtil.HttpConnect(url);
        System.out.println("getAccessToken response: " + response);
        // JSON字符串转成JSONObject对象
        JSONObject jsonObject = JSONObject.parseObject(response);
        // A reply without an access_token field, such as an error reply, makes get return null, so
        // toString throws NullPointerException.
        return jsonObject.get("access_token").toString();
    }

    /**
     * 企业微信 获取客户联系的access_token
     */
    public static String getContactAccessToken() {
        // Same request as getAccessToken but sent with contactSecret; both group-chat methods take
        // their token from here.
        String url = String.format("https://qyapi.weixin.qq.com/cgi-bin/gettoken?corpid=%s&corpsecret=%s", corpId, contactSecret);
        String response = HttpUtil.HttpConnect(url);
        System.out.println("response: " + response);

        JSONObject jsonObject = JSONObject.parseObject(response);
        System.out.println(jsonObject.get("access_token").toString());
        return jsonObject.get("access_token").toString();
    }

}
