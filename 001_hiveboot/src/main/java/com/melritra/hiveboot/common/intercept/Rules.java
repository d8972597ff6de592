package com.melritra.hiveboot.common.intercept;

import lombok.Data;

/**
 * One masking rule: the capitalised property name (joined to get/set) and the rule
 * ("MOBILE" or "EMAIL").
 */
@Data
public class Rules {

    /**
     * Capitalised form, e.g. "Mobile" is joined to give getMobile and setMobile.
     */
    private String field;

    private String rule;
}
