// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): WebPower SMS delivery report of one message.
package com.melritra.publicservice.pojo.webpower.sms;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class SmsReportsObject implements Serializable {

    private String messageID;

    private String deliverStatus;

    private Date deliveredTime;

    private Integer smsCount;
}
