package stubs.feed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * Stand-in for the pre-registration feeds of the visitor portal and of ITES (settings syncAudienceUrl /
 * ackAudienceUrl, syncAbroadAudienceUrl / ackAbroadAudienceUrl, syncItesAbroadAudienceUrl /
 * ackItesAbroadAudienceUrl, syncItesAudienceUrl / ackItesAudienceUrl, GroupAudienceUrl / ackGroupAudienceUrl)
 * and of the card-number service (TeamCardNoUrl).
 * <ul>
 * <li>POST /feed/{feed}/sync with a JSON array (or one object) puts records in; DELETE /feed/{feed}/sync empties
 * the feed and its acknowledgements.</li>
 * <li>GET /feed/{feed}/sync serves the records not yet acknowledged, in the shape the callers parse:
 * audience, abroad and group as {"status":1,"obj":[...]}, itesAbroad as {"code":"200","data":[...]}, ites as a bare
 * array.</li>
 * <li>GET /feed/{feed}/ack?cardNo=a,b (audience, abroad, itesAbroad) or ?ids=1,2 (ites, group) records the
 * acknowledgement and stops serving the records whose key (uniqueNo, cardNo or id) was acknowledged.</li>
 * <li>GET /feed/{feed}/acks answers the acknowledged keys, in order.</li>
 * <li>POST /feed/cardNo with a JSON array of card numbers queues them; GET /feed/cardNo hands out the next one as
 * {"code":"200","data":"..."} ({"code":"404"} when none is left).</li>
 * </ul>
 */
@Component
public class PreRegistrationFeedStub implements StubHandler {

    /** feed name -> {key field, ack parameter, answer shape} */
    private static final Map<String, String[]> FEEDS = new HashMap<>();

    static {
        FEEDS.put("audience", new String[]{"uniqueNo", "cardNo", "status"});
        FEEDS.put("abroad", new String[]{"uniqueNo", "cardNo", "status"});
        FEEDS.put("group", new String[]{"id", "ids", "status"});
        FEEDS.put("itesAbroad", new String[]{"cardNo", "cardNo", "code"});
        FEEDS.put("ites", new String[]{"id", "ids", "array"});
    }

    private final Map<String, List<JSONObject>> records = new HashMap<>();

    private final Map<String, List<String>> acks = new HashMap<>();

    private final Deque<String> cardNos = new ConcurrentLinkedDeque<>();

    @Override
    public String path() {
        return "/feed";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(path().length()).split("/");
        String method = exchange.getRequestMethod();
        if (parts.length == 2 && "cardNo".equals(parts[1])) {
            cardNo(exchange, method);
            return;
        }
        if (parts.length != 3 || !FEEDS.containsKey(parts[1])) {
            StubServer.send(exchange, 404, "unknown feed path");
            return;
        }
        String feed = parts[1];
        String[] conf = FEEDS.get(feed);
        switch (parts[2]) {
            case "sync":
                if ("POST".equals(method)) {
                    put(feed, StubServer.body(exchange));
                    StubServer.json(exchange, Map.of("added", true));
                } else if ("DELETE".equals(method)) {
                    synchronized (this) {
                        records.remove(feed);
                        acks.remove(feed);
                    }
                    StubServer.send(exchange, 204, "");
                } else {
                    StubServer.json(exchange, answer(conf[2], pending(feed)));
                }
                return;
            case "ack":
                String value = StubServer.params(exchange).get(conf[1]);
                acknowledge(feed, conf[0], value);
                StubServer.json(exchange, answer(conf[2], new ArrayList<>()));
                return;
            case "acks":
                synchronized (this) {
                    StubServer.json(exchange, new ArrayList<>(acks.getOrDefault(feed, List.of())));
                }
                return;
            default:
                StubServer.send(exchange, 404, "unknown feed path");
        }
    }

    private synchronized void put(String feed, String body) {
        Object parsed = JSON.parse(body);
        List<JSONObject> list = records.computeIfAbsent(feed, k -> new ArrayList<>());
        if (parsed instanceof JSONArray) {
            for (Object o : (JSONArray) parsed) {
                list.add((JSONObject) o);
            }
        } else if (parsed instanceof JSONObject) {
            list.add((JSONObject) parsed);
        }
    }

    private synchronized List<JSONObject> pending(String feed) {
        return new ArrayList<>(records.getOrDefault(feed, List.of()));
    }

    private synchronized void acknowledge(String feed, String keyField, String value) {
        List<String> keys = new ArrayList<>();
        if (value != null && !value.isEmpty()) {
            keys.addAll(Arrays.asList(value.split(",")));
        }
        acks.computeIfAbsent(feed, k -> new ArrayList<>()).addAll(keys);
        Set<String> done = new HashSet<>(keys);
        List<JSONObject> list = records.get(feed);
        if (list != null) {
            list.removeIf(r -> done.contains(String.valueOf(r.get(keyField))));
        }
    }

    private static Object answer(String shape, List<JSONObject> list) {
        Map<String, Object> answer = new LinkedHashMap<>();
        switch (shape) {
            case "status":
                answer.put("status", 1);
                answer.put("obj", list);
                return answer;
            case "code":
                answer.put("code", "200");
                answer.put("data", list);
                return answer;
            default:
                return list;
        }
    }

    private void cardNo(HttpExchange exchange, String method) throws IOException {
        if ("POST".equals(method)) {
            Object parsed = JSON.parse(StubServer.body(exchange));
            if (parsed instanceof JSONArray) {
                for (Object o : (JSONArray) parsed) {
                    cardNos.add(String.valueOf(o));
                }
            } else if (parsed != null) {
                cardNos.add(String.valueOf(parsed));
            }
            StubServer.json(exchange, Map.of("added", true));
            return;
        }
        String next = cardNos.poll();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", next == null ? "404" : "200");
        answer.put("data", next);
        StubServer.json(exchange, answer);
    }
}
