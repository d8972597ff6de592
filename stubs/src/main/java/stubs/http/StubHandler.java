package stubs.http;

import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in infrastructure: one outside HTTP server replaced on this machine. Every bean of this type is
 * mounted by {@link StubServer} under its {@link #path()}.
 */
public interface StubHandler extends HttpHandler {

    /** The context path it answers, e.g. "/sso". */
    String path();
}
