package com.tinet.clink.openapi.request.cdr;

import lombok.Data;

/**
 * Stand-in for the Tinet Clink SDK's request for one outbound call record (not served on Maven Central).
 */
@Data
public class DescribeCdrObRequest {

    private String mainUniqueId;
    private Integer hiddenType;
}
