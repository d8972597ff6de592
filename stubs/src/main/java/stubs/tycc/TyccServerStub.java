/*
 * Serves an in-memory call-centre API under /tycc, where each request path ends with the account
 * id. The signed check compares that id with the configured one and also needs a Base64
 * Authorization header of accountId:timestamp and an upper-case MD5 sig of accountId + secret +
 * timestamp. Agents are seeded once in the constructor from a comma list and kept as field maps
 * keyed by extension. Because handle is synchronized, updateUser writes and the reads of the other
 * actions never overlap.
 */
package stubs.tycc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * Stand-in for the Tianrun call-centre API (v20160818) that TyccUtil calls: a small working replacement.
 * Every call is POST {path}{accountId}?sig=..., with an Authorization header Base64(accountId:timestamp);
 * the signature must be MD5(accountId + secret + timestamp) in upper case for the account and secret of
 * the settings tycc.account-id / tycc.secret, else the answer is code 401.
 * It keeps the agents in memory (seeded from stubs.tycc.agents, a comma list of agent numbers) with their
 * state flag (0 idle at start) and answers:
 * /v20160818/account/getCCAgentsByAcc/ (all agents, or the one of body {"Exten"}),
 * /v20160818/user/queryUserState/ (body {"exten"}: {flag, state}),
 * /v20160818/user/updateUser/ (body {"exten", ...}: sets the given fields of that agent, e.g. password, flag).
 */
@Component
public class TyccServerStub implements StubHandler {

    private static final String[] FIELDS = {"displayName", "loginName", "password", "mobile", "email", "status", "flag"};

    private final String accountId;
    private final String secret;
    private final Map<String, Map<String, Object>> agents = new LinkedHashMap<>();

    public TyccServerStub(@Value("${tycc.account-id:}") String accountId, @Value("${tycc.secret:}") String secret,
                          @Value("${stubs.tycc.agents:8001,8002}") String agents) {
        this.accountId = accountId;
        this.secret = secret;
        for (String exten : agents.split(",")) {
            exten = exten.trim();
            if (!exten.isEmpty()) {
                Map<String, Object> agent = new LinkedHashMap<>();
                agent.put("_id", "agent-" + exten);
                agent.put("exten", exten);
                agent.put("loginName", exten);
                agent.put("displayName", "坐席" + exten);
                agent.put("password", "");
                agent.put("status", "enable");
                agent.put("uversion", "outcall");
                agent.put("type", "agent");
                agent.put("flag", "0");
                this.agents.put(exten, agent);
            }
        }
    }

    @Override
    public String path() {
        return "/tycc";
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(path().length());
        Map<String, String> params = StubServer.params(exchange);
        String body = StubServer.body(exchange);
        JSONObject request = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        // For /v20160818/user/updateUser/ACC the action keeps its trailing slash and the account
        // is ACC.
        int slash = path.lastIndexOf('/');
        String action = path.substring(0, slash + 1);
        String account = path.substring(slash + 1);
        if (!signed(account, params.get("sig"), exchange.getRequestHeaders().getFirst("Authorization"))) {
            StubServer.json(exchange, answer("401", "signature check failed", null));
            return;
        }
        switch (action) {
            case "/v20160818/account/getCCAgentsByAcc/": {
                String exten = request.getString("Exten");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> agent : agents.values()) {
                    if (exten == null || exten.equals(agent.get("exten"))) {
                        Map<String, Object> copy = new LinkedHashMap<>(agent);
                        copy.remove("flag");
                        list.add(copy);
                    }
                }
                StubServer.json(exchange, answer("200", "success", list));
                return;
            }
            case "/v20160818/user/queryUserState/": {
                Map<String, Object> agent = agents.get(request.getString("exten"));
                if (agent == null) {
                    StubServer.json(exchange, answer("404", "no such agent", null));
                    return;
                }
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("flag", agent.get("flag"));
                state.put("state", agent.get("exten"));
                StubServer.json(exchange, answer("200", "success", state));
                return;
            }
            case "/v20160818/user/updateUser/": {
                Map<String, Object> agent = agents.get(request.getString("exten"));
                if (agent == null) {
                    StubServer.json(exchange, answer("404", "no such agent", null));
                    return;
                }
                for (String field : FIELDS) {
                    if (request.containsKey(field) && request.get(field) != null) {
                        agent.put(field, String.valueOf(request.get(field)));
                    }
                }
                StubServer.json(exchange, answer("200", "success", null));
                return;
            }
            default:
                StubServer.send(exchange, 404, "unknown tycc path " + path);
        }
    }

    private boolean signed(String account, String sig, String authorization) {
        if (!accountId.equals(account) || sig == null || authorization == null) {
            return false;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(authorization), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        int colon = decoded.indexOf(':');
        if (colon < 0 || !accountId.equals(decoded.substring(0, colon))) {
            return false;
        }
        String timestamp = decoded.substring(colon + 1);
        return md5(accountId + secret + timestamp).equalsIgnoreCase(sig) && sig.equals(sig.toUpperCase());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> answer(String code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }
}
