package com.melritra.hiveboot.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Calls the program over HTTP as the signed-in admin (user 1, SSO token hive-admin-token): gives user 1's role an
 * auth holding the given URLs (one auth per name), signs in through /user/login.do and sends the session cookie and
 * the token on every call.
 */
public class ScopeWeb {

    /**
     * Sent both as the Access-Token header and as a cookie of the same name.
     */
    public static final String TOKEN = "hive-admin-token";

    private final TestRestTemplate rest;

    private String sessionCookie;

    /**
     * The URLs are joined with single spaces, for example ("/a.do", "/b.do") gives "/a.do /b.do".
     * The grant is written before login, so the rows exist when the session opens.
     */
    public ScopeWeb(TestRestTemplate rest, JdbcTemplate jdbc, String authName, String... urls) {
        this.rest = rest;
        grant(jdbc, authName, String.join(" ", urls));
        login();
    }

    /**
     * Static and synchronized, so grants from instances in this JVM never interleave their
     * check-then-insert steps.
     */
    private static synchronized void grant(JdbcTemplate jdbc, String authName, String urls) {
        // INSERT IGNORE keeps an existing user 1 untouched, including its role.
        jdbc.update("INSERT IGNORE INTO smdm_user (id, username, name, enable) VALUES (1, 'admin', 'admin', 1)");
        Integer roleId = jdbc.queryForObject("SELECT role_id FROM smdm_user WHERE id = 1", Integer.class);
        // A null or non-positive role counts as no role.
        if (roleId == null || roleId < 1) {
            jdbc.update("INSERT INTO smdm_role (name, status) VALUES ('admin', 1)");
            // max(id) is the row just inserted only while no one else inserts roles at the same
            // time.
            roleId = jdbc.queryForObject("SELECT max(id) FROM smdm_role", Integer.class);
            jdbc.update("UPDATE smdm_user SET role_id = ? WHERE id = 1", roleId);
        }
        // Auths are found by name. The update replaces the URL list outright, so URLs granted
        // earlier under the same name are dropped.
        List<Integer> auths = jdbc.queryForList("SELECT id FROM smdm_auth WHERE name = ?", Integer.class, authName);
        if (auths.isEmpty()) {
            jdbc.update("INSERT INTO smdm_auth (name, url, enable, status, is_menu) VALUES (?, ?, 1, 1, 0)", authName, urls);
            auths = jdbc.queryForList("SELECT id FROM smdm_auth WHERE name = ?", Integer.class, authName);
        } else {
            jdbc.update("UPDATE smdm_auth SET url = ? WHERE id = ?", urls, auths.get(0));
        }
        // The count check keeps repeated runs from adding duplicate grants. Only the first auth
        // with this name is ever used.
        Integer granted = jdbc.queryForObject("SELECT count(*) FROM smdm_role_auth WHERE role_id = ? AND auth_id = ?",
                Integer.class, roleId, auths.get(0));
        if (granted == 0) {
            jdbc.update("INSERT INTO smdm_role_auth (role_id, auth_id) VALUES (?, ?)", roleId, auths.get(0));
        }
    }

    private void login() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Access-Token", TOKEN);
        headers.add(HttpHeaders.COOKIE, "Access-Token=" + TOKEN);
        // The token alone opens the session; no username or password is sent.
        ResponseEntity<String> answer = rest.exchange("/user/login.do", HttpMethod.POST, new HttpEntity<>(headers), String.class);
        List<String> cookies = answer.getHeaders().get(HttpHeaders.SET_COOKIE);
        if (cookies == null) {
            throw new IllegalStateException("login gave no session: " + answer.getBody());
        }
        // Keeps only the name=value part, so "JSESSIONID=ab12; Path=/; HttpOnly" becomes
        // "JSESSIONID=ab12".
        sessionCookie = cookies.stream().filter(c -> c.startsWith("JSESSIONID=")).map(c -> c.split(";")[0]).findFirst()
                .orElseThrow(() -> new IllegalStateException("login gave no JSESSIONID: " + answer.getBody()));
        // The Resp code is compared as the string "200". A body that is not JSON fails here with a
        // parse error.
        if (!"200".equals(JSON.parseObject(answer.getBody()).getString("code"))) {
            throw new IllegalStateException("login failed: " + answer.getBody());
        }
    }

    /**
     * Passing null leaves out Content-Type, as the GET calls need.
     */
    protected HttpHeaders headers(MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Access-Token", TOKEN);
        // The session and the token share one Cookie header.
        headers.add(HttpHeaders.COOKIE, sessionCookie + "; Access-Token=" + TOKEN);
        headers.setContentType(type);
        return headers;
    }

    /** POSTs the form (list values are sent as repeated parameters) and answers the Resp body as JSON. */
    public JSONObject post(String path, Map<String, ?> form) {
        // The body is decoded as UTF-8 whatever charset the response declares.
        return JSON.parseObject(new String(postForBytes(path, form), StandardCharsets.UTF_8));
    }

    /** POSTs body as JSON and answers the Resp body as JSON. */
    public JSONObject postJson(String path, Object body) {
        ResponseEntity<String> answer = rest.exchange(path, HttpMethod.POST,
                new HttpEntity<>(JSON.toJSONString(body), headers(MediaType.APPLICATION_JSON)), String.class);
        return JSON.parseObject(answer.getBody());
    }

    /** POSTs body as JSON and answers the raw bytes (a file download), on a connection that is not kept. */
    public byte[] postJsonForBytes(String path, Object body) {
        HttpHeaders headers = headers(MediaType.APPLICATION_JSON);
        // The connection is closed after the download, so later calls do not reuse it.
        headers.setConnection("close");
        return rest.exchange(path, HttpMethod.POST, new HttpEntity<>(JSON.toJSONString(body), headers), byte[].class).getBody();
    }

    /** GETs path (with its query) and answers the Resp body as JSON. */
    public JSONObject get(String path) {
        ResponseEntity<String> answer = rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers(null)), String.class);
        return JSON.parseObject(answer.getBody());
    }

    /** Uploads bytes as the multipart part "file" with the other form values, answers the Resp body. */
    public JSONObject upload(String path, byte[] file, String fileName, Map<String, ?> form) {
        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        // A plain ByteArrayResource has no file name; without one the part is sent as an ordinary
        // field rather than a file.
        body.add("file", new ByteArrayResource(file) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        // Unlike postForBytes, values go through String.valueOf as they are: a null becomes "null"
        // and a list becomes one "[a, b]" value.
        form.forEach((k, v) -> body.add(k, String.valueOf(v)));
        ResponseEntity<String> answer = rest.exchange(path, HttpMethod.POST,
                new HttpEntity<>(body, headers(MediaType.MULTIPART_FORM_DATA)), String.class);
        return JSON.parseObject(answer.getBody());
    }

    /** POSTs the form (list values are sent as repeated parameters) and answers the raw body (downloads). */
    public byte[] postForBytes(String path, Map<String, ?> form) {
        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        // A list becomes repeated parameters (ids=[1, 2] sends ids=1&ids=2); null values are left
        // out entirely.
        form.forEach((k, v) -> {
            if (v instanceof List) {
                ((List<?>) v).forEach(item -> body.add(k, String.valueOf(item)));
            } else if (v != null) {
                body.add(k, String.valueOf(v));
            }
        });
        byte[] answer = rest.exchange(path, HttpMethod.POST, new HttpEntity<>(body, headers(MediaType.APPLICATION_FORM_URLENCODED)),
                byte[].class).getBody();
        // Callers always get an array; an empty body gives length 0.
        return answer == null ? new byte[0] : answer;
    }

    /** GETs path (with its query) and answers the raw body (downloads), on a connection that is not kept. */
    public byte[] getForBytes(String path) {
        HttpHeaders headers = headers(null);
        headers.setConnection("close");
        byte[] answer = rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), byte[].class).getBody();
        return answer == null ? new byte[0] : answer;
    }

    /** Raw GET of an absolute URL (the stand-ins). */
    public byte[] fetch(String url) {
        // Sends none of the session headers and may return null for an empty body.
        return rest.getRestTemplate().getForObject(url, byte[].class);
    }
}
