/*
 * Builds the uniform answer body for controllers. Its static factories fix the code and a default
 * message, so callers choose success, failure or error without writing codes by hand. Only
 * error(code, message) lets the caller set the code.
 */
package com.melritra.common.resp;

import java.io.Serializable;

import lombok.Data;

/**
 * Body of every controller answer: a code ("200" success, "400" failure, "500" error unless the
 * caller names one), a message and the data.
 */
@Data
public class Resp implements Serializable {

    /**
     * The codes travel in the body as text, so they must be compared with equals rather than ==.
     */
    public static final String SUCCESS_CODE = "200";
    public static final String FAILURE_CODE = "400";
    public static final String ERROR_CODE = "500";

    private String code;

    private String message;

    private Object data;

    public Resp() {
    }

    public Resp(String code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * The no-argument success, failure and error factories all leave data null.
     */
    public static Resp success() {
        return new Resp(SUCCESS_CODE, "操作成功", null);
    }

    public static Resp success(Object data) {
        return new Resp(SUCCESS_CODE, "操作成功", data);
    }

    public static Resp success(String message, Object data) {
        return new Resp(SUCCESS_CODE, message, data);
    }

    public static Resp failure() {
        return new Resp(FAILURE_CODE, "操作失败", null);
    }

    public static Resp failure(String message) {
        return new Resp(FAILURE_CODE, message, null);
    }

    public static Resp error() {
        return new Resp(ERROR_CODE, "系统异常", null);
    }

    public static Resp error(String message) {
        return new Resp(ERROR_CODE, message, null);
    }

    /**
     * Unlike the other error factories, this one uses whatever code the caller passes, so the
     * result may carry none of the three constants.
     */
    public static Resp error(String code, String message) {
        return new Resp(code, message, null);
    }
}
