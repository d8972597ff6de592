/*
 * Turns exceptions thrown from controllers into Resp error bodies, so callers get a response
 * object instead of a servlet error page. Spring picks the handler whose declared exception type
 * is closest to the thrown one. WeComException, BizException and CookieException each reach their
 * own method, and anything else falls to the Exception handler.
 */
package com.melritra.hiveboot.common.exception;

import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.common.exception.companywechat.CookieException;
import com.melritra.hiveboot.common.exception.companywechat.WeComException;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @ExceptionHandler(WeComException.class)
    @ResponseBody
    public Resp weComExceptionHandler(HttpServletRequest req, WeComException e) {
        log.error("企业微信接口调用异常！原因：{}", e);
        // The exception's own code becomes the response code, and its message is appended to the
        // fixed prefix.
        return Resp.error(e.getCode().toString(), "企业微信接口调用异常！原因: " + e.getMessage());
    }

    @ExceptionHandler(BizException.class)
    @ResponseBody
    public Resp exceptionHandler(HttpServletRequest req, BizException e) {
        log.error("业务异常！原因: ", e);
        return Resp.error("业务异常！" + e.getMessage());
    }

    @ExceptionHandler(CookieException.class)
    @ResponseBody
    public Resp cookieExceptionHandler(HttpServletRequest req, CookieException e) {
        // Logs nothing and always answers with code 600; AuthInterceptor throws this exception
        // when it finds no logged-in session.
        return Resp.error("600", "用户信息已过期，请重新登录");
    }

    @ExceptionHandler(Exception.class)
    @ResponseBody
    public Resp exceptionHandler(HttpServletRequest req, Exception e, Object handler) {
        log.error("未知异常！原因:", e);
        return Resp.error(e.getMessage());
    }
}
