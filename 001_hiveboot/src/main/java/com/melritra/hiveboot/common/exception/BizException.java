package com.melritra.hiveboot.common.exception;

/**
 * A business rule failed; GlobalExceptionHandler answers with its message.
 */
public class BizException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so it needs no throws clause. The message reaches the client, so write it for
     * users.
     */
    public BizException(String message) {
        super(message);
    }
}
