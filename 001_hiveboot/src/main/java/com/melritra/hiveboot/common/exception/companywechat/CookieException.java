package com.melritra.hiveboot.common.exception.companywechat;

/**
 * No valid sign-in (ticket or session); GlobalExceptionHandler answers with code "600".
 */
public class CookieException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Always carries this fixed sign-in-again message and no cause.
     */
    public CookieException() {
        super("用户信息已过期，请重新登录");
    }
}
