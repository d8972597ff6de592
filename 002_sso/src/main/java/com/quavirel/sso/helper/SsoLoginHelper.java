/*
 * Calls the SSO server with HTTP GET, passing the token as the Access-Token query parameter, and
 * reads its JSON reply, whose code field must be 0 for success. logout reports whether the server
 * accepted the logout. userId returns the numeric data field, and the interceptor treats a null
 * result as an invalid token.
 */
package com.quavirel.sso.helper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quavirel.sso.http.HttpUtil;
import com.quavirel.sso.properties.SsoProperties;

import java.util.Objects;

import org.springframework.util.StringUtils;

public class SsoLoginHelper {
    /**
     * 退出登录
     */
    public static boolean logout(String accessToken) {
        String logoutUrl = SsoProperties.SSO_HOST + "/logout" + "?" + "Access-Token"
                + "=" + accessToken;
        String responeJobj = HttpUtil.get(logoutUrl);
        JsonNode jsontNode;
        try {
            ObjectMapper mapper = new ObjectMapper();
            jsontNode = mapper.readTree(responeJobj);
            // writeValueAsString turns the node back into JSON text. A numeric 0 becomes "0" and
            // parses. A string code keeps its quotes, so it fails to parse and the catch returns
            // false.
            String code =  mapper.writeValueAsString(jsontNode.path("code"));
            //code不等于0，不认为是成功的
            if (0 != Integer.valueOf(code)) {
                return false;
            }
        } catch (JsonProcessingException | NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取用户id
     */
    public static Integer userId(String accessToken) {
        String logoutUrl = SsoProperties.SSO_HOST + "/userId" + "?" + "Access-Token"
                + "=" + accessToken;
        String responeJobj = HttpUtil.get(logoutUrl);
        try {
            ObjectMapper mapper = new ObjectMapper();
            JsonNode jsontNode = mapper.readTree(responeJobj);
            String code =  mapper.writeValueAsString(jsontNode.path("code"));
            String userId = mapper.writeValueAsString(jsontNode.path("data"));
            //code等于0，是成功的
            if (Objects.equals(code, "0") && !StringUtils.isEmpty(userId) && !Objects.equals(userId, "null")) {
                return Integer.parseInt(userId);
            } else {
                return null;
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }


}
