// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): one click on a WebPower SMS short link.
package com.melritra.publicservice.pojo.webpower.sms;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class SmsClick implements Serializable {

    private String messageID;

    private String mobile;

    private String link;

    private String shortUrl;

    private String signature;

    private Date clickDate;

    private String ip;

    private String browser;

    private String browserVersion;

    private String system;
}
