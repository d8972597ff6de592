package stubs.notify;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * Stand-in for the channel that delivers the visiting-group notifications (setting notify.url; the real
 * channel is not known). POST /notify with a JSON message records it and answers {"code":"200"};
 * GET /notify answers every message recorded so far, oldest first; DELETE /notify forgets them.
 */
@Component
public class NotifyServerStub implements StubHandler {

    private final List<JSONObject> messages = new CopyOnWriteArrayList<>();

    @Override
    public String path() {
        return "/notify";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        switch (exchange.getRequestMethod()) {
            case "POST":
                messages.add(JSON.parseObject(StubServer.body(exchange)));
                Map<String, Object> answer = new HashMap<>();
                answer.put("code", "200");
                StubServer.json(exchange, answer);
                return;
            case "DELETE":
                messages.clear();
                StubServer.send(exchange, 200, "");
                return;
            default:
                StubServer.json(exchange, messages);
        }
    }

    /** The messages recorded so far, oldest first. */
    public List<JSONObject> messages() {
        return new ArrayList<>(messages);
    }
}
