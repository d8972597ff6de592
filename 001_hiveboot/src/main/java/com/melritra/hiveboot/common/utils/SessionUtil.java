package com.melritra.hiveboot.common.utils;

import com.melritra.hiveboot.common.UserSession;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Keeps the signed-in user in the HTTP session.
 */
public class SessionUtil {

    public static final String USER_SESSION_KEY = "userSession";

    /**
     * @return the signed-in user, or null when the request has no session or no user in it
     */
    public static UserSession getLogined(HttpServletRequest request, HttpServletResponse response) {
        HttpSession session = request.getSession(false);
        if (session == null) {
            return null;
        }
        Object user = session.getAttribute(USER_SESSION_KEY);
        return user instanceof UserSession ? (UserSession) user : null;
    }

    /**
     * Stores the user in the session; null signs the user out (the attribute is removed).
     */
    public static void setLogined(HttpServletRequest request, HttpServletResponse response, UserSession userSession) {
        if (userSession == null) {
            HttpSession session = request.getSession(false);
            if (session != null) {
                session.removeAttribute(USER_SESSION_KEY);
            }
            return;
        }
        request.getSession(true).setAttribute(USER_SESSION_KEY, userSession);
    }
}
