package stubs.clink;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * Stand-in for the Tinet Clink call-centre open API (setting {@code trrt.endpoint}) that the SDK stand-in
 * {@code com.tinet.clink.openapi.Client} calls. Calls are kept in memory:
 * <ul>
 * <li>POST /clink/calls with a JSON array (or one object) {mainUniqueId, bridgeDuration, recording} puts calls in
 * (recording: the text of the audio file, optional).</li>
 * <li>GET /clink/cc/describe_cdr_ob?AccessKeyId=..&amp;mainUniqueId=.. answers {requestId, cdrOb:{mainUniqueId,
 * bridgeDuration}}; GET /clink/cc/describe_record_file_url answers {requestId, recordFileUrl} pointing at
 * GET /clink/record/{mainUniqueId}.mp3, which serves the recording. An unknown AccessKeyId answers 403 (the
 * known one is the setting {@code trrt.access-key-id}), an unknown call 404.</li>
 * </ul>
 */
@Component
public class ClinkServerStub implements StubHandler {

    private final Map<String, JSONObject> calls = new ConcurrentHashMap<>();

    private final String accessKeyId;

    private final int port;

    public ClinkServerStub(@Value("${trrt.access-key-id:}") String accessKeyId, @Value("${stubs.port:18090}") int port) {
        this.accessKeyId = accessKeyId;
        this.port = port;
    }

    @Override
    public String path() {
        return "/clink";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(path().length());
        if ("/calls".equals(path) && "POST".equals(exchange.getRequestMethod())) {
            Object parsed = JSON.parse(StubServer.body(exchange));
            JSONArray list = parsed instanceof JSONArray ? (JSONArray) parsed : new JSONArray();
            if (parsed instanceof JSONObject) {
                list.add(parsed);
            }
            for (Object o : list) {
                JSONObject call = (JSONObject) o;
                calls.put(call.getString("mainUniqueId"), call);
            }
            StubServer.json(exchange, Map.of("added", list.size()));
            return;
        }
        if (path.startsWith("/record/") && path.endsWith(".mp3")) {
            JSONObject call = calls.get(path.substring("/record/".length(), path.length() - ".mp3".length()));
            if (call == null || call.getString("recording") == null) {
                StubServer.send(exchange, 404, "no such recording");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
            StubServer.send(exchange, 200, call.getString("recording").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = StubServer.params(exchange);
        if (!accessKeyId.equals(params.get("AccessKeyId"))) {
            StubServer.send(exchange, 403, "unknown AccessKeyId");
            return;
        }
        JSONObject call = calls.get(String.valueOf(params.get("mainUniqueId")));
        if (call == null) {
            StubServer.send(exchange, 404, "no such call");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("requestId", UUID.randomUUID().toString());
        switch (path) {
            case "/cc/describe_cdr_ob":
                Map<String, Object> cdrOb = new LinkedHashMap<>();
                cdrOb.put("mainUniqueId", call.getString("mainUniqueId"));
                cdrOb.put("bridgeDuration", call.getIntValue("bridgeDuration"));
                answer.put("cdrOb", cdrOb);
                break;
            case "/cc/describe_record_file_url":
                answer.put("recordFileUrl", "http://127.0.0.1:" + port + path() + "/record/" + call.getString("mainUniqueId") + ".mp3");
                break;
            default:
                StubServer.send(exchange, 404, "unknown action");
                return;
        }
        StubServer.json(exchange, answer);
    }
}
