// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): the WebPower email channel.
package com.melritra.publicservice.export;

import com.melritra.publicservice.pojo.Resp;

public interface WebPowerEmailServiceExport {

    /** Statistics of one mailing (data: MailingStatsSummaryResult). */
    Resp getStatsSummaryResult(Integer campaignId, Integer mailingId, Integer groupId);
}
