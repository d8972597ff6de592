package com.melritra.hiveboot.common.utils;

import com.melritra.hiveboot.common.UserSession;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The current user of the running request thread; AuthInterceptor sets it and clears it after the
 * handler.
 */
public class UserContext {

    private static final ThreadLocal<UserSession> CURRENT = new ThreadLocal<>();

    public static void set(UserSession userSession) {
        CURRENT.set(userSession);
    }

    /**
     * @return the user set for this thread; when none is set (no permission check ran for this
     * request), the user signed in to the current request's session; otherwise null
     */
    public static UserSession get() {
        UserSession userSession = CURRENT.get();
        if (userSession != null) {
            return userSession;
        }
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes instanceof ServletRequestAttributes) {
            HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
            return SessionUtil.getLogined(request, ((ServletRequestAttributes) attributes).getResponse());
        }
        return null;
    }

    public static void clear() {
        CURRENT.remove();
    }
}
