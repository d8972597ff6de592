package com.melritra.hiveboot.dto.preregistration;

import lombok.Data;

/**
 * One answered question of an ITES visitor registration: the question key and the chosen values.
 */
@Data
public class VisitRegistInfoQuestion {

    private Integer key;

    /**
     * An array, so a question answered with several choices keeps them all.
     */
    private Integer[] values;
}
