package com.melritra.common.vo;

import java.io.Serializable;

/**
 * Base of the report value objects returned to the client.
 */
public class VO implements Serializable {
}
