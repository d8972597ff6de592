package com.melritra.hiveboot.common.utils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Apache HttpClient 请求工具
 */
public class HttpClientUtils {

    private static final CloseableHttpClient HTTP_CLIENT = HttpClients.createDefault();

    private HttpClientUtils() {
    }

    /**
     * 以 JSON 请求体发送 POST 请求。响应体已读入内存，连接已归还连接池，调用方可直接读取状态码与响应体。
     *
     * @param url  请求地址
     * @param body 请求对象，序列化为 JSON
     * @return 响应
     */
    public static CloseableHttpResponse postJson(String url, Object body) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(JSON.toJSONString(body), ContentType.APPLICATION_JSON.withCharset(StandardCharsets.UTF_8)));
        try {
            CloseableHttpResponse response = HTTP_CLIENT.execute(post);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                response.setEntity(new BufferedHttpEntity(entity));
            }
            response.close();
            return response;
        } catch (IOException e) {
            throw new UncheckedIOException("POST " + url + " failed", e);
        }
    }
}
