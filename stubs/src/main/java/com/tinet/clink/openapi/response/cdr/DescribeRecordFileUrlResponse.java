package com.tinet.clink.openapi.response.cdr;

import lombok.Data;

/**
 * Stand-in for the Tinet Clink SDK's answer with a call's recording URL (not served on Maven Central).
 */
@Data
public class DescribeRecordFileUrlResponse {

    private String requestId;
    private String recordFileUrl;
}
