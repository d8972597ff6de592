package com.tinet.clink.openapi;

/**
 * Stand-in for the Tinet Clink open-API SDK's {@code ClientConfiguration} (the SDK is not served on Maven
 * Central): the access key pair and the API host. The host is the setting {@code trrt.endpoint}, taken in at
 * start by {@code stubs.clink.ClinkSettings}.
 */
public class ClientConfiguration {

    private static volatile String defaultEndpoint = "https://api-bj.clink.cn";

    private final String accessKeyId;
    private final String accessKeySecret;
    private final String endpoint;

    public ClientConfiguration(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.endpoint = defaultEndpoint;
    }

    public static void setDefaultEndpoint(String endpoint) {
        defaultEndpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
