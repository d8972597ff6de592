package com.tinet.clink.openapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tinet.clink.openapi.request.cdr.DescribeCdrObRequest;
import com.tinet.clink.openapi.request.cdr.DescribeRecordFileUrlRequest;
import com.tinet.clink.openapi.response.cdr.DescribeCdrObResponse;
import com.tinet.clink.openapi.response.cdr.DescribeRecordFileUrlResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Tinet Clink open-API SDK's {@code Client} (not served on Maven Central): sends a request as
 * GET {endpoint}/cc/{action}?AccessKeyId=..&amp;params over HTTP and reads the JSON answer into the response
 * model; an answer other than 200 throws.
 */
public class Client {

    private final ClientConfiguration configuration;

    public Client(ClientConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Only these two request types are handled and any other throws, while the SDK serves many
     * more actions.
     */
    public Object getResponseModel(Object request) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        if (request instanceof DescribeCdrObRequest) {
            DescribeCdrObRequest r = (DescribeCdrObRequest) request;
            params.put("mainUniqueId", r.getMainUniqueId());
            params.put("hiddenType", r.getHiddenType());
            return JSON.toJavaObject(call("describe_cdr_ob", params), DescribeCdrObResponse.class);
        }
        if (request instanceof DescribeRecordFileUrlRequest) {
            params.put("mainUniqueId", ((DescribeRecordFileUrlRequest) request).getMainUniqueId());
            return JSON.toJavaObject(call("describe_record_file_url", params), DescribeRecordFileUrlResponse.class);
        }
        throw new IllegalArgumentException("unsupported request " + request);
    }

    private JSONObject call(String action, Map<String, Object> params) throws IOException {
        // Only the AccessKeyId goes on the URL and the secret is never used, whereas the SDK signs
        // each request with it.
        StringBuilder url = new StringBuilder(configuration.getEndpoint()).append("/cc/").append(action)
                .append("?AccessKeyId=").append(encode(configuration.getAccessKeyId()));
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                url.append('&').append(e.getKey()).append('=').append(encode(String.valueOf(e.getValue())));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != 200) {
                throw new IOException("clink " + action + " answered " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }
}
