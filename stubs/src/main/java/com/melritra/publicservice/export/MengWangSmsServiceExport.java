// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): the MengWang SMS channel.
package com.melritra.publicservice.export;

import com.melritra.publicservice.pojo.Resp;

import java.util.List;

public interface MengWangSmsServiceExport {

    /** Sends one message to one mobile (custid "000"). */
    Resp sendMsg(String mobile, String content);

    /** Sends one message to every mobile; custId comes back on each delivery report. */
    Resp batchSendMsg(List<String> mobiles, String custId, String content);

    /** The next uplink (MO) messages as a JSON array of MoDTO in data; no data when none is left. */
    Resp getMo();
}
