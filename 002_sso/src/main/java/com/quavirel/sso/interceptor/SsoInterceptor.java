/*
 * Guards controller requests when sso.server.enable is true. Preflight requests and ExculdeLogin
 * methods pass. Any other request needs an access token for which the SSO server returns a user
 * id. Without one, the client is redirected to the SSO login page and the request stops.
 */
package com.quavirel.sso.interceptor;

import com.quavirel.sso.annotation.ExculdeAnnotationUtil;
import com.quavirel.sso.helper.SsoLoginHelper;
import com.quavirel.sso.properties.SsoProperties;
import com.quavirel.sso.utils.CookieUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
@ConditionalOnProperty(name = "sso.server.enable", havingValue = "true")
public class SsoInterceptor implements HandlerInterceptor {


    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // 预检请求直接放行
        if ("OPTIONS".equals(request.getMethod())) {
            return true;
        }
        // 不需要登录的
        if (ExculdeAnnotationUtil.hasExculdeLoginAnnotation(handler)) {
            return true;
        }

        //登录的
        // 先从header里面获取
        String accessToken = request.getHeader("Access-Token");
        // 从query参数获取
        if (StringUtils.isEmpty(accessToken)) {
            accessToken = request.getParameter("Access-Token");
        }

        // 从cookie里获取
        if (StringUtils.isEmpty(accessToken)) {
            accessToken = CookieUtil.getAccessToken(request);
        }

        // Each protected request makes one blocking call to the SSO server.
        if (!StringUtils.isEmpty(accessToken) && SsoLoginHelper.userId(accessToken) != null) {
            return true;
        }

        // 没有有效的accessToken，重定向页面
        {
            // 重定向地址
            String redirectUrl = request.getParameter("redirect_url");
            if (StringUtils.isEmpty(redirectUrl)) {
                redirectUrl = SsoProperties.REDIRECT_URL;
            }
            // Encoding keeps the nested URL's ? and & from being read as parameters of the login
            // URL.
            redirectUrl = URLEncoder.encode(redirectUrl, StandardCharsets.UTF_8.toString());
            String loginPageUrl = SsoProperties.SSO_HOST + "/" + "?" + "redirect_url"
                    + "=" + redirectUrl + "&" + "client_system_notify_url" + "="+ URLEncoder.encode(SsoProperties.NOTIFY_URL, StandardCharsets.UTF_8.toString());
            response.sendRedirect(loginPageUrl);
            // Returning false stops handling once the redirect is sent.
            return false;
        }
    }
}
