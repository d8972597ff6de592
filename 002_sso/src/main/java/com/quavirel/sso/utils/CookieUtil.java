/*
 * Reads the Access-Token cookie from an incoming servlet request.
 */
package com.quavirel.sso.utils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class CookieUtil {

    public static final String ACCESS_TOKEN = "Access-Token";

    /**
     * Returns the first cookie named exactly Access-Token, or null when the request has no cookies
     * or none of that name.
     */
    public static String getAccessToken(HttpServletRequest request) {
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (ACCESS_TOKEN.equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }
}
