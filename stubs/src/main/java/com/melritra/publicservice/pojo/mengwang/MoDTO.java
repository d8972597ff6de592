// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): one MengWang uplink (MO) message.
package com.melritra.publicservice.pojo.mengwang;

import java.io.Serializable;

import lombok.Data;

/**
 * A reply a mobile sent to the SMS channel; rtime "yyyy-MM-dd HH:mm:ss".
 */
@Data
public class MoDTO implements Serializable {

    private String msgid;

    private String mobile;

    private String spno;

    private String exno;

    private String rtime;

    private String content;
}
