package com.tinet.clink.openapi.request.cdr;

import lombok.Data;

/**
 * Stand-in for the Tinet Clink SDK's request for a call's recording URL (not served on Maven Central).
 */
@Data
public class DescribeRecordFileUrlRequest {

    private String mainUniqueId;
}
