package com.melritra.hiveboot.common.exception.companywechat;

/**
 * A WeCom API call failed; code is WeCom's errcode, or 500 when the failure has no errcode.
 */
public class WeComException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private static final Integer DEFAULT_CODE = 500;

    private final Integer code;

    public WeComException(String message) {
        this(DEFAULT_CODE, message);
    }

    public WeComException(Integer code, String message) {
        super(message);
        // A null errcode falls back to 500, so getCode() never returns null.
        this.code = code == null ? DEFAULT_CODE : code;
    }

    public Integer getCode() {
        return code;
    }
}
