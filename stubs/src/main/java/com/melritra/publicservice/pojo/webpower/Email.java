// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): a WebPower mailing.
package com.melritra.publicservice.pojo.webpower;

import java.io.Serializable;

import lombok.Data;

@Data
public class Email implements Serializable {

    private Integer campaignId;

    private String emailName;

    private String subject;

    private String lang;

    private Integer senderId;

    private String fromName;

    private String emailHtml;
}
