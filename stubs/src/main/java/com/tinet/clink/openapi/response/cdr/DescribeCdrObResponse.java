package com.tinet.clink.openapi.response.cdr;

import com.tinet.clink.openapi.model.CdrObRecordDetailModel;

import lombok.Data;

/**
 * Stand-in for the Tinet Clink SDK's answer with one outbound call record (not served on Maven Central).
 */
@Data
public class DescribeCdrObResponse {

    private String requestId;
    private CdrObRecordDetailModel cdrOb;
}
