// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): WebPower SMS result of one recipient.
package com.melritra.publicservice.pojo.webpower.sms;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class SmsBatchResult implements Serializable {

    private String mobile;

    private String status;

    private Date scheduleTime;

    private String messageID;
}
