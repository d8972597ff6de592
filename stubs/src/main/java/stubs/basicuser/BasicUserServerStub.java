package stubs.basicuser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * Stand-in for the site's user base (setting {@code basicUserHost}) that {@code syncBasicUserHandler} pages through.
 * <ul>
 * <li>POST /basicUser/users with a JSON array (or one object) {mobile, unionid} adds users; DELETE empties it.</li>
 * <li>POST /basicUser/basic/user/findExistsUnionidAndMobile with {pageNum, pageSize} answers that page of the
 * users, in the order added, as a JSON array of {mobile, unionid} (empty past the end).</li>
 * </ul>
 */
@Component
public class BasicUserServerStub implements StubHandler {

    private final List<JSONObject> users = new ArrayList<>();

    @Override
    public String path() {
        return "/basicUser";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(path().length());
        String method = exchange.getRequestMethod();
        if ("/users".equals(path) && "POST".equals(method)) {
            Object parsed = JSON.parse(StubServer.body(exchange));
            synchronized (users) {
                if (parsed instanceof JSONArray) {
                    ((JSONArray) parsed).forEach(o -> users.add((JSONObject) o));
                } else if (parsed instanceof JSONObject) {
                    users.add((JSONObject) parsed);
                }
            }
            StubServer.json(exchange, Map.of("added", true));
        } else if ("/users".equals(path) && "DELETE".equals(method)) {
            synchronized (users) {
                users.clear();
            }
            StubServer.send(exchange, 204, "");
        } else if ("/basic/user/findExistsUnionidAndMobile".equals(path)) {
            JSONObject params = JSON.parseObject(StubServer.body(exchange));
            int pageNum = Math.max(1, params.getIntValue("pageNum"));
            int pageSize = Math.max(1, params.getIntValue("pageSize"));
            List<JSONObject> page = new ArrayList<>();
            synchronized (users) {
                for (int i = (pageNum - 1) * pageSize; i < Math.min(users.size(), pageNum * pageSize); i++) {
                    page.add(users.get(i));
                }
            }
            StubServer.json(exchange, page);
        } else {
            StubServer.send(exchange, 404, "unknown path");
        }
    }
}
