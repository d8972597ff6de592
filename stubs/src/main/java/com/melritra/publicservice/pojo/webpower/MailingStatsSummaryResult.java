// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): WebPower statistics of one mailing.
package com.melritra.publicservice.pojo.webpower;

import java.io.Serializable;

import lombok.Data;

@Data
public class MailingStatsSummaryResult implements Serializable {

    private Integer totalSent;

    private Integer totalAccepted;

    private Integer hardbounces;

    private Integer softbounces;

    private Integer uniqueOpens;

    private Integer totalClickthroughs;

    private Integer unsubscribers;

    private Integer spamcomplaints;
}
