package stubs.sso;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * Stand-in for the SSO sign-in server (a plain stand-in, sign-in is not rebuilt). It knows the tokens of
 * {@code stubs.sso.tokens} ("token:userId,token:userId") and answers /userId, /logout, the ssoAuth call
 * (/auth: with action=auth who the ticket is, without it the clearing of the ticket) and the login page (/).
 */
@Component
public class SsoServerStub implements StubHandler {

    private final Map<String, Integer> tokens = new HashMap<>();

    public SsoServerStub(@Value("${stubs.sso.tokens:}") String tokens) {
        for (String pair : tokens.split(",")) {
            String[] parts = pair.trim().split(":");
            if (parts.length == 2) {
                this.tokens.put(parts[0], Integer.valueOf(parts[1]));
            }
        }
    }

    @Override
    public String path() {
        return "/sso";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(path().length());
        Map<String, String> params = StubServer.params(exchange);
        Integer userId = tokens.get(params.get("Access-Token"));
        Map<String, Object> answer = new HashMap<>();
        switch (action) {
            case "/userId":
                answer.put("code", userId == null ? 1 : 0);
                answer.put("data", userId);
                break;
            case "/logout":
                answer.put("code", userId == null ? 1 : 0);
                break;
            case "/auth":
                if ("auth".equals(params.get("action"))) {
                    answer.put("code", userId == null ? "600" : "200");
                    answer.put("data", userId);
                } else {
                    // Without action=auth the caller asks to clear the ticket: "0" when the ticket is known.
                    answer.put("code", userId == null ? "1" : "0");
                }
                break;
            default:
                StubServer.send(exchange, 200, "SSO login page (stand-in)");
                return;
        }
        StubServer.json(exchange, answer);
    }
}
