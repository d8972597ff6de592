// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): one page of WebPower SMS delivery reports.
package com.melritra.publicservice.pojo.webpower.sms;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The reports from the asked position on; nextID is where the following call starts.
 */
@Data
public class SmsBatchReportsObject implements Serializable {

    private String nextID;

    private List<SmsReportsObject> resultlist;
}
