package stubs.botorange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * Stand-in for the BotOrange (句子互动) add-friend API (ex-api.botorange.com): /addFriend/send,
 * /addFriend/room/send and /addFriend/room/sendByWecom. It checks the request, records every add-friend
 * request with a request id (GET /botorange/requests lists them) and answers code "0".
 */
@Component
public class BotOrangeServerStub implements StubHandler {

    private final List<JSONObject> requests = new ArrayList<>();
    private final AtomicLong seq = new AtomicLong();

    @Override
    public String path() {
        return "/botorange";
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(path().length());
        JSONObject answer = new JSONObject(true);
        if (action.equals("/requests")) {
            answer.put("code", "0");
            answer.put("data", requests);
            StubServer.json(exchange, answer);
            return;
        }
        JSONObject body = JSON.parseObject(StubServer.body(exchange));
        boolean known = action.equals("/addFriend/send") || action.equals("/addFriend/room/send") || action.equals("/addFriend/room/sendByWecom");
        String missing = body == null ? "body" : body.getString("token") == null ? "token"
                : action.equals("/addFriend/send") && body.getString("phoneNum") == null && body.getString("contactId") == null ? "phoneNum" : null;
        if (!known || missing != null) {
            answer.put("code", known ? "400" : "404");
            answer.put("message", known ? "missing " + missing : "unknown path " + action);
            StubServer.json(exchange, answer);
            return;
        }
        body.put("path", action);
        body.put("requestId", "req-" + seq.incrementAndGet());
        requests.add(body);
        answer.put("code", "0");
        answer.put("message", "success");
        answer.put("data", body.getString("requestId"));
        StubServer.json(exchange, answer);
    }
}
