// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): one page of WebPower SMS clicks.
package com.melritra.publicservice.pojo.webpower.sms;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The clicks from the asked position on; nextID is where the following call starts.
 */
@Data
public class SmsClickReports implements Serializable {

    private String nextID;

    private List<SmsClick> resultlist;
}
