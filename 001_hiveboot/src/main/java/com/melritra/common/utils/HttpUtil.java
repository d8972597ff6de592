/*
 * Sends GET or POST requests with HttpURLConnection and answers the reply as UTF-8 text or raw
 * bytes. Each public call opens a fresh connection through open, which sets the method, timeouts
 * and no caching. Then connect or getByteArrayForRemoteFile writes any body, reads the whole reply
 * through readAll, and disconnects in a finally block. The text calls wrap IOException unchecked.
 * The byte download throws it checked and treats any status of 400 or above as a failure.
 */
package com.melritra.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP calls that answer the response body as text. A body, when given, is sent as UTF-8
 * JSON. Failures to connect or read are thrown as {@link UncheckedIOException}; an HTTP error
 * status still answers its body.
 */
public class HttpUtil {

    public enum HttpMethodEnum {
        GET,
        POST
    }

    /**
     * In milliseconds: 10 s to connect and 60 s of waiting on any single read of the reply.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 60000;

    /**
     * GET url.
     */
    public static String HttpConnect(String url) {
        return HttpConnect(url, null, HttpMethodEnum.GET);
    }

    /**
     * The reply is decoded as UTF-8 whatever charset the server declares.
     */
    public static String HttpConnect(String url, String body, HttpMethodEnum method) {
        try {
            return new String(connect(url, body, method), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(method + " " + url + " failed", e);
        }
    }

    /**
     * GET a WeCom API url.
     */
    public static String httpConnectCompanyWechat(String url) {
        return HttpConnect(url, null, HttpMethodEnum.GET);
    }

    /**
     * Call a WeCom API url; the answer (errcode/errmsg and the data) is returned as it is.
     */
    public static String httpConnectCompanyWechat(String url, String body, HttpMethodEnum method) {
        return HttpConnect(url, body, method);
    }

    /**
     * The bytes behind url (GET).
     */
    public static byte[] getByteArrayForRemoteFile(String url) throws IOException {
        // Unlike connect, an error status here is thrown rather than read, so a caller never takes
        // an error page for file bytes.
        HttpURLConnection connection = open(url, HttpMethodEnum.GET);
        try {
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("GET " + url + " answered " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] connect(String url, String body, HttpMethodEnum method) throws IOException {
        HttpURLConnection connection = open(url, method);
        try {
            // A body is sent only for non-GET methods. With GET, or with a null or empty body,
            // nothing is written and no Content-Type is set.
            if (body != null && !body.isEmpty() && method != HttpMethodEnum.GET) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream on statuses of 400 and above, so the
            // error body is read from getErrorStream instead. That stream can be null, for example
            // when there is no body, and then an empty reply is answered.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return new byte[0];
            }
            try (InputStream stream = in) {
                return readAll(stream);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url, HttpMethodEnum method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setUseCaches(false);
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        return connection;
    }

    /**
     * Copies in 8 KB chunks until the end of the stream, so the whole reply is held in memory.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
