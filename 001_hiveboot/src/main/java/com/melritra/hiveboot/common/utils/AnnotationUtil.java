package com.melritra.hiveboot.common.utils;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.quavirel.sso.annotation.ExculdeAnnotationUtil;

import java.lang.annotation.Annotation;

import org.springframework.web.method.HandlerMethod;

/**
 * Reads the exclusion annotations on the handler method that serves a request.
 */
public class AnnotationUtil {

    /**
     * @return true when the handler method carries ExculdeSecurity (no permission check)
     */
    public static boolean hasExculdeSecurityAnnotation(Object handler) {
        return hasMethodAnnotation(handler, ExculdeSecurity.class);
    }

    /**
     * @return true when the handler method carries ExculdeLogin (no sign-in needed)
     */
    public static boolean hasExculdeLoginAnnotation(Object handler) {
        // Sign-in exclusion is decided by the SSO library's own check.
        return ExculdeAnnotationUtil.hasExculdeLoginAnnotation(handler);
    }

    private static boolean hasMethodAnnotation(Object handler, Class<? extends Annotation> annotation) {
        // Handlers that are not controller methods, such as static resources, count as carrying no
        // annotation.
        if (handler instanceof HandlerMethod) {
            // Only the method is inspected; an annotation on the controller class is not seen
            // here.
            return ((HandlerMethod) handler).getMethod().isAnnotationPresent(annotation);
        }
        return false;
    }
}
