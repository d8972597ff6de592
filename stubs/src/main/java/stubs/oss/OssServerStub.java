/*
 * Keeps each object's bytes and any uploaded Content-Type in two maps under the decoded path after
 * /oss, so that DELETE drops both together.
 */
package stubs.oss;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * Stand-in for the object storage server (Aliyun OSS) that {@code com.melritra.common.utils.OssUtil} talks to:
 * PUT /oss/{bucket}/{key} stores the request body as the object, GET /oss/{bucket}/{key} serves it back
 * (404 when absent), DELETE removes it. Objects are kept in memory.
 */
@Component
public class OssServerStub implements StubHandler {

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private final Map<String, String> contentTypes = new ConcurrentHashMap<>();

    @Override
    public String path() {
        return "/oss";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(path().length()), StandardCharsets.UTF_8);
        if (name.length() < 2 || name.indexOf('/', 1) < 0) {
            StubServer.send(exchange, 400, "expected /oss/{bucket}/{key}");
            return;
        }
        switch (exchange.getRequestMethod()) {
            // POST stores the raw request body here, whereas OSS PostObject reads a multipart form
            // upload.
            case "PUT":
            case "POST":
                objects.put(name, exchange.getRequestBody().readAllBytes());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null) {
                    contentTypes.put(name, type);
                }
                StubServer.send(exchange, 200, "");
                return;
            case "GET":
                byte[] bytes = objects.get(name);
                if (bytes == null) {
                    StubServer.send(exchange, 404, "no such object " + name);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", contentTypes.getOrDefault(name, "application/octet-stream"));
                StubServer.send(exchange, 200, bytes);
                return;
            case "DELETE":
                objects.remove(name);
                contentTypes.remove(name);
                StubServer.send(exchange, 204, "");
                return;
            default:
                StubServer.send(exchange, 405, "");
        }
    }
}
