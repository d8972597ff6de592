package stubs.ites;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * Stand-in for the ITES web API (hiveboot's api.WebApi, setting domain.ites-api, also ItesGroupByIdUrl). It keeps
 * the visit groups, group users, registrations and redeem codes posted to it:
 * <ul>
 * <li>POST /web/visit/group/save creates a group and answers its id; GET /web/visit/group/existsByName?name= answers
 * the id of the group of that name (an empty body when none); GET /web/visit/group/findById/{id} answers the group (empty when
 * unknown); GET /web/visit/group/deleteGroup?id= removes it.</li>
 * <li>POST /web/visit/group/user/save and /web/visit/group/user/update keep a group user and answer
 * {"code":"200","data":userId} (update of an unknown id answers code "404"); GET /web/visit/group/remove?id= removes a
 * user; GET /web/visit/group/user/settingMaster?id= makes that user the only master of its group.</li>
 * <li>The sync feeds: GET /web/visit/group/sync serves the group users that were put in with
 * POST /web/visit/group/sync (a JSON array) and not yet acknowledged; GET /web/visit/group/ack?ids=1,2 acknowledges
 * them. Likewise GET /visit/regist/info/sync, POST /visit/regist/info/sync and GET /visit/regist/info/ack?ids=.</li>
 * <li>GET /web/redeem/code/generate?unionId= answers {"code":"200","data":code} with the union id's code (made once);
 * GET /visit/regist/info/settingRedeemCodeByUnionId?unionId=&amp;redeemCode= stores a code for a union id.</li>
 * <li>POST /visit/regist/info/autoRegister keeps the registration and answers {"code":"200","data":registrationId}
 * ("500" without a mobile).</li>
 * </ul>
 */
@Component
public class ItesWebApiStub implements StubHandler {

    private final AtomicInteger groupIds = new AtomicInteger(1000);
    private final AtomicInteger userIds = new AtomicInteger(5000);
    private final AtomicInteger registIds = new AtomicInteger(9000);

    private final Map<Integer, JSONObject> groups = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> registrations = new LinkedHashMap<>();
    private final Map<String, String> redeemCodes = new LinkedHashMap<>();
    private final List<JSONObject> groupUserFeed = new ArrayList<>();
    private final List<JSONObject> visitInfoFeed = new ArrayList<>();
    private final List<String> groupUserAcks = new ArrayList<>();
    private final List<String> visitInfoAcks = new ArrayList<>();

    @Override
    public String path() {
        return "/ites";
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(path().length());
        String method = exchange.getRequestMethod();
        // POST bodies are JSON: only GET calls carry (query) parameters, so a body is never read as a form
        Map<String, String> params = "POST".equals(method) ? new LinkedHashMap<>() : StubServer.params(exchange);
        if (action.startsWith("/web/visit/group/findById/")) {
            JSONObject group = groups.get(toInt(action.substring("/web/visit/group/findById/".length())));
            StubServer.json(exchange, group == null ? "" : group.toJSONString());
            return;
        }
        switch (action) {
            case "/web/visit/group/save": {
                JSONObject group = JSON.parseObject(StubServer.body(exchange));
                int id = groupIds.incrementAndGet();
                group.put("id", id);
                groups.put(id, group);
                StubServer.json(exchange, String.valueOf(id));
                return;
            }
            case "/web/visit/group/existsByName": {
                Integer id = groups.values().stream().filter(g -> Objects.equals(g.getString("name"), params.get("name")))
                        .map(g -> g.getInteger("id")).findFirst().orElse(null);
                // no group: an empty body, as a web API answering a null id does
                StubServer.json(exchange, id == null ? "" : String.valueOf(id));
                return;
            }
            case "/web/visit/group/deleteGroup":
                groups.remove(toInt(params.get("id")));
                StubServer.send(exchange, 200, "");
                return;
            case "/web/visit/group/user/save": {
                JSONObject user = JSON.parseObject(StubServer.body(exchange));
                int id = userIds.incrementAndGet();
                user.put("id", id);
                users.put(id, user);
                StubServer.json(exchange, resp("200", null, id));
                return;
            }
            case "/web/visit/group/user/update": {
                JSONObject user = JSON.parseObject(StubServer.body(exchange));
                Integer id = user.getInteger("id");
                if (id == null || !users.containsKey(id)) {
                    StubServer.json(exchange, resp("404", "参观团人员不存在", null));
                    return;
                }
                users.get(id).putAll(user);
                StubServer.json(exchange, resp("200", null, id));
                return;
            }
            case "/web/visit/group/remove":
                users.remove(toInt(params.get("id")));
                StubServer.send(exchange, 200, "");
                return;
            case "/web/visit/group/user/settingMaster": {
                JSONObject user = users.get(toInt(params.get("id")));
                if (user != null) {
                    for (JSONObject other : users.values()) {
                        if (Objects.equals(other.get("groupId"), user.get("groupId"))) {
                            other.put("master", 0);
                        }
                    }
                    user.put("master", 1);
                }
                StubServer.send(exchange, 200, "");
                return;
            }
            case "/web/visit/group/sync":
                feed(exchange, method, groupUserFeed, groupUserAcks);
                return;
            case "/web/visit/group/ack":
                groupUserAcks.addAll(split(params.get("ids")));
                StubServer.send(exchange, 200, "");
                return;
            case "/visit/regist/info/sync":
                feed(exchange, method, visitInfoFeed, visitInfoAcks);
                return;
            case "/visit/regist/info/ack":
                visitInfoAcks.addAll(split(params.get("ids")));
                StubServer.send(exchange, 200, "");
                return;
            case "/web/redeem/code/generate": {
                String unionId = params.get("unionId");
                if (unionId == null || unionId.isEmpty()) {
                    StubServer.json(exchange, resp("500", "unionId不能为空", null));
                    return;
                }
                String code = redeemCodes.computeIfAbsent(unionId,
                        k -> String.valueOf(ThreadLocalRandom.current().nextInt(10000000, 99999999)));
                StubServer.json(exchange, resp("200", null, code));
                return;
            }
            case "/visit/regist/info/settingRedeemCodeByUnionId":
                redeemCodes.put(params.get("unionId"), params.get("redeemCode"));
                StubServer.send(exchange, 200, "");
                return;
            case "/visit/regist/info/autoRegister": {
                JSONObject registration = JSON.parseObject(StubServer.body(exchange));
                if (registration == null || registration.getString("mobile") == null) {
                    StubServer.json(exchange, resp("500", "手机号不能为空", null));
                    return;
                }
                int id = registIds.incrementAndGet();
                registration.put("id", id);
                registrations.put(id, registration);
                StubServer.json(exchange, resp("200", null, id));
                return;
            }
            default:
                StubServer.send(exchange, 404, "unknown ITES path");
        }
    }

    /** POST puts records in; GET serves those whose id is not acknowledged, as a bare JSON array. */
    private void feed(HttpExchange exchange, String method, List<JSONObject> feed, List<String> acks) throws IOException {
        if ("POST".equals(method)) {
            Object body = JSON.parse(StubServer.body(exchange));
            if (body instanceof JSONArray) {
                for (Object item : (JSONArray) body) {
                    feed.add((JSONObject) item);
                }
            } else if (body != null) {
                feed.add((JSONObject) body);
            }
            StubServer.send(exchange, 200, "");
            return;
        }
        JSONArray answer = new JSONArray();
        for (JSONObject item : feed) {
            if (!acks.contains(item.getString("id"))) {
                answer.add(item);
            }
        }
        StubServer.json(exchange, answer.toJSONString());
    }

    private static Map<String, Object> resp(String code, String message, Object data) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("code", code);
        resp.put("message", message);
        resp.put("data", data);
        return resp;
    }

    private static List<String> split(String ids) {
        return ids == null || ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","));
    }

    private static Integer toInt(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized List<JSONObject> groups() {
        return new ArrayList<>(groups.values());
    }

    public synchronized List<JSONObject> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized List<JSONObject> registrations() {
        return new ArrayList<>(registrations.values());
    }

    public synchronized List<String> groupUserAcks() {
        return new ArrayList<>(groupUserAcks);
    }

    public synchronized List<String> visitInfoAcks() {
        return new ArrayList<>(visitInfoAcks);
    }
}
