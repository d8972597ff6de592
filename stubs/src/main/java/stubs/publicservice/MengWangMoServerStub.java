// Stand-in for the public service's MengWang SMS channel (com.melritra.publicservice, an in-house Dubbo provider): where replies arrive.
package stubs.publicservice;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * The door through which an uplink (MO) reply from a mobile reaches the MengWang stand-in: POST /mengwang/mo with
 * the parameters mobile and content (query or form) hands the reply to {@link MengWangSmsServiceStub#receiveMo},
 * so the next getMo (the smsMoHandler job) takes it; answers the reply as MengWang lists it (msgid, mobile,
 * content, spno, exno, rtime).
 */
@Component
public class MengWangMoServerStub implements StubHandler {

    private final MengWangSmsServiceStub mengWang;

    public MengWangMoServerStub(MengWangSmsServiceStub mengWang) {
        this.mengWang = mengWang;
    }

    @Override
    public String path() {
        return "/mengwang/mo";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        String mobile = params.get("mobile");
        String content = params.get("content");
        if (!"POST".equals(exchange.getRequestMethod()) || mobile == null || mobile.trim().isEmpty() || content == null) {
            StubServer.send(exchange, 400, "POST mobile and content");
            return;
        }
        StubServer.json(exchange, mengWang.receiveMo(mobile.trim(), content));
    }
}
