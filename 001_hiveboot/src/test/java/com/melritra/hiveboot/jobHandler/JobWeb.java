package com.melritra.hiveboot.jobHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * Triggers job handlers by name as the scheduler's admin does (the executor stand-in's /job/run on stubs.port) and
 * feeds the stand-in servers on that port.
 */
class JobWeb {

    private final RestTemplate rest = new RestTemplate();

    private final String base;

    JobWeb(String stubsPort) {
        this.base = "http://127.0.0.1:" + stubsPort;
    }

    /** Runs the handler and answers its ReturnT. */
    JSONObject run(String handler) {
        // The empty param is sent as is. The handler name is expanded as a URI variable, so it is
        // encoded.
        return JSON.parseObject(rest.getForObject(base + "/job/run?handler={h}&param=", String.class, handler));
    }

    /** Runs the handler and checks it answered SUCCESS (200). */
    void runOk(String handler) {
        JSONObject answer = run(handler);
        // Any code other than 200 fails the test and shows the whole answer.
        if (answer.getIntValue("code") != 200) {
            throw new AssertionError(handler + " answered " + answer);
        }
    }

    /** POSTs JSON to a stand-in path. */
    String post(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.exchange(base + path, HttpMethod.POST, new HttpEntity<>(JSON.toJSONString(body), headers), String.class).getBody();
    }

    /** Replaces what a pre-registration feed (stubs.feed) serves. */
    void feed(String feed, Object records) {
        // Clears the feed first so records from earlier calls are not served alongside the new
        // ones.
        rest.delete(base + "/feed/" + feed + "/sync");
        post("/feed/" + feed + "/sync", records);
    }

    List<String> acks(String feed) {
        return JSON.parseArray(rest.getForObject(base + "/feed/" + feed + "/acks", String.class), String.class);
    }

    static String mobile(String prefix) {
        // Pads to 11 digits for prefixes shorter than 11. For "139", nextLong(10^8) might give
        // 4217, which yields "13900004217".
        return prefix + String.format("%0" + (11 - prefix.length()) + "d",
                ThreadLocalRandom.current().nextLong((long) Math.pow(10, 11 - prefix.length())));
    }
}
