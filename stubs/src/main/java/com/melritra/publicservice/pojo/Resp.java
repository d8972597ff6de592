// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): its answer type.
package com.melritra.publicservice.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * Answer of every public-service call: code "200" on success, a message otherwise, data the payload.
 */
@Data
public class Resp implements Serializable {

    private String code;

    private String message;

    private Object data;
}
