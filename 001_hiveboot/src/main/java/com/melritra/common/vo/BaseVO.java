package com.melritra.common.vo;

import java.io.Serializable;

/**
 * Base of the value objects returned to the client.
 */
public class BaseVO implements Serializable {

    /**
     * Fills this value object from source: same-named properties of a compatible type are copied; a null source
     * leaves it as it is.
     */
    public void conversion(Object source) {
        if (source != null) {
            // Copies readable source properties into same-named writable ones here; properties the
            // source lacks keep their current values.
            org.springframework.beans.BeanUtils.copyProperties(source, this);
        }
    }
}
