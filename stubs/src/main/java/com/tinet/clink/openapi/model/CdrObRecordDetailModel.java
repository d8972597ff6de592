package com.tinet.clink.openapi.model;

import lombok.Data;

/**
 * Stand-in for the Tinet Clink SDK's outbound call record (not served on Maven Central): the fields read.
 */
@Data
public class CdrObRecordDetailModel {

    private String mainUniqueId;
    /** 通话（桥接）时长，秒 */
    private Integer bridgeDuration;
}
