/*
 * A marker that is read at runtime and lets a handler method through without a valid access token.
 * ExculdeAnnotationUtil checks only the method itself, not its parameters.
 */
package com.quavirel.sso.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标识不需要登录的方法
 */

@Target({ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ExculdeLogin {

    String description() default "";
}
