package com.joneying.web.result;

import java.io.Serializable;

import lombok.Data;

/**
 * Result body written by the web filters: a code, a message and optional data.
 */
@Data
public class R implements Serializable {

    private String code;

    private String message;

    private Object data;

    public R() {
    }

    public R(String code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * A failure answer carrying the given code.
     */
    public static R failure(String code) {
        return new R(code, "操作失败", null);
    }
}
