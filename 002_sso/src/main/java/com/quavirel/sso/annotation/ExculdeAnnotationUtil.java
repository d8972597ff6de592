/*
 * Tells the interceptor whether a request's handler is a controller method carrying ExculdeLogin,
 * so that the login check can be skipped.
 */
package com.quavirel.sso.annotation;

import org.springframework.util.ObjectUtils;
import org.springframework.web.method.HandlerMethod;

public class ExculdeAnnotationUtil {

    /**
     * Only HandlerMethod handlers are inspected. Any other handler type returns false, so it still
     * needs login.
     */
    public static boolean hasExculdeLoginAnnotation(Object handler) {
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;

            ExculdeLogin methodAnnotation = handlerMethod
                    .getMethod().getAnnotation(ExculdeLogin.class);
            if (!ObjectUtils.isEmpty(methodAnnotation)) {
                return true;
            }
        }
        return false;
    }

}
