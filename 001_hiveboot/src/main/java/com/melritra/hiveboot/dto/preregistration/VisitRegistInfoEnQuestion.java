package com.melritra.hiveboot.dto.preregistration;

import lombok.Data;

/**
 * One answered question of an ITES English (overseas) visitor registration.
 */
@Data
public class VisitRegistInfoEnQuestion {

    private Integer key;

    /**
     * An array, so a question answered with several choices keeps them all.
     */
    private Integer[] values;
}
