// Stand-in for the public service (an in-house Dubbo provider): how its answers are built.
package stubs.publicservice;

import com.melritra.publicservice.pojo.Resp;

final class Answers {

    private Answers() {
    }

    static Resp ok(Object data) {
        Resp resp = new Resp();
        resp.setCode("200");
        resp.setMessage("success");
        resp.setData(data);
        return resp;
    }

    static Resp fail(String code, String message) {
        Resp resp = new Resp();
        resp.setCode(code);
        resp.setMessage(message);
        return resp;
    }
}
