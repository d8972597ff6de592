/*
 * Uploads and downloads objects with plain HTTP PUT and GET against a configured endpoint. Both
 * operations build the request address through requestUrl, which percent-encodes the bucket and
 * each key segment. uploadObject, however, answers the unencoded objectUrl. The endpoint is read
 * from the Spring Environment on every call, so a missing setting shows up as
 * IllegalStateException at first use. Any status outside 2xx becomes an IOException, unchecked
 * from upload and checked from download.
 */
package com.melritra.common.utils;

import cn.hutool.extra.spring.SpringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Object storage over HTTP at the endpoint from the setting {@code oss.endpoint}: an object is
 * {endpoint}/{bucket}/{key}; upload is a PUT of its bytes, download a GET.
 */
public class OssUtil {

    private static final String ENDPOINT_KEY = "oss.endpoint";

    /**
     * Stores the stream's bytes (the stream is closed) under key in bucket and answers the
     * object's URL, {endpoint}/{bucket}/{key}.
     */
    public static String uploadObject(InputStream in, String key, String bucketName) {
        try {
            byte[] bytes;
            // The whole stream is buffered first, so the exact length is known for fixed-length
            // streaming; an upload costs its full size in memory.
            try (InputStream stream = in) {
                bytes = readAll(stream);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl(key, bucketName)).openConnection();
            try {
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                // The type is guessed from the key's extension; for example, a.png gives
                // image/png. Names that are not recognised fall back to application/octet-stream.
                String contentType = URLConnection.guessContentTypeFromName(key);
                connection.setRequestProperty("Content-Type", contentType == null ? "application/octet-stream" : contentType);
                // Sends a Content-Length header and streams the body without the connection
                // buffering it a second time.
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                int status = connection.getResponseCode();
                if (status < 200 || status >= 300) {
                    throw new IOException("OSS upload of " + bucketName + "/" + key + " answered " + status);
                }
            } finally {
                connection.disconnect();
            }
            // The answered URL joins the raw bucket and key, while the PUT used the encoded form.
            // For the key a b.txt, the two read a b.txt and a%20b.txt.
            return objectUrl(key, bucketName);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The object's content read as UTF-8 text.
     */
    public static StringBuilder downloadObject(String key, String bucketName) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl(key, bucketName)).openConnection();
        try {
            connection.setRequestMethod("GET");
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("OSS download of " + bucketName + "/" + key + " answered " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new StringBuilder(new String(readAll(in), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String objectUrl(String key, String bucketName) {
        return endpoint() + "/" + bucketName + "/" + key;
    }

    private static String requestUrl(String key, String bucketName) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(endpoint()).append('/').append(encode(bucketName));
        // Splitting on / keeps slashes as path separators while each segment is encoded. The limit
        // of -1 keeps empty trailing segments, so dir/ stays dir/.
        for (String segment : key.split("/", -1)) {
            sb.append('/').append(encode(segment));
        }
        return sb.toString();
    }

    private static String encode(String segment) throws UnsupportedEncodingException {
        // URLEncoder writes a space as +, which a path would read literally, so it is turned into
        // %20.
        return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
    }

    private static String endpoint() {
        String endpoint = SpringUtil.getProperty(ENDPOINT_KEY);
        if (endpoint == null || endpoint.trim().isEmpty()) {
            throw new IllegalStateException("setting " + ENDPOINT_KEY + " is not set");
        }
        endpoint = endpoint.trim();
        return endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
    }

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
