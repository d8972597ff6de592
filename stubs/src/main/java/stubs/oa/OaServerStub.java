package stubs.oa;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * Stand-in for the OA server (setting domain.oa-api, called through com.melritra.hiveboot.api.OaApi).
 * <ul>
 * <li>POST /oa/system/addUser with the user as JSON records the user by its id (a user posted again under the
 * same id replaces the earlier one) and answers {"code":200}; a body without id or username answers
 * {"code":500} and records nothing.</li>
 * <li>GET /oa/system/users answers the recorded users, in the order first posted.</li>
 * </ul>
 */
@Component
public class OaServerStub implements StubHandler {

    private final Map<String, JSONObject> users = new LinkedHashMap<>();

    @Override
    public String path() {
        return "/oa";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(path().length());
        Map<String, Object> answer = new LinkedHashMap<>();
        if ("/system/addUser".equals(action) && "POST".equals(exchange.getRequestMethod())) {
            JSONObject user = JSON.parseObject(StubServer.body(exchange));
            if (user == null || user.getString("id") == null || user.getString("username") == null) {
                answer.put("code", 500);
                answer.put("msg", "id and username are required");
            } else {
                synchronized (users) {
                    users.put(user.getString("id"), user);
                }
                answer.put("code", 200);
                answer.put("msg", "success");
            }
            StubServer.json(exchange, answer);
        } else if ("/system/users".equals(action)) {
            List<JSONObject> list;
            synchronized (users) {
                list = new ArrayList<>(users.values());
            }
            StubServer.json(exchange, list);
        } else {
            StubServer.send(exchange, 404, "not found");
        }
    }
}
