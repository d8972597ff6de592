// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): the WebPower SMS channel.
package com.melritra.publicservice.export;

import com.melritra.publicservice.pojo.Resp;

public interface WebPowerSmsServiceExport {

    /** Delivery reports of the campaign from nextId on (data: SmsBatchReportsObject). */
    Resp reports(String nextId, Integer campaignId);

    /** Short-link clicks from nextId on (data: SmsClickReports). */
    Resp clickReports(String nextId);
}
