package com.melritra.common.vo;

import java.io.Serializable;

/**
 * Base of the value objects returned to the client.
 */
public class BaseVO implements Serializable {
}
