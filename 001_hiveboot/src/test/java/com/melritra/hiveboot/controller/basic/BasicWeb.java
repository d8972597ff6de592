/*
 * Shared HTTP client for the basic-page tests. The constructor first prepares the database through
 * grant and then signs in. After that, post and get send every request with the token and with the
 * session cookie that login stored. The session cookie is the only state shared between calls:
 * login writes it and headers() reads it. grant is static and synchronized, so constructions
 * running at once in one JVM do not interleave its check-then-insert steps.
 */
package com.melritra.hiveboot.controller.basic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Calls the program over HTTP as user 1 (SSO token hive-admin-token): gives user 1 a role holding the URLs of the
 * basic pages (permission "basic-test") and a menu with one sub-menu, signs in through /user/login.do and sends
 * the session cookie and the token on every call.
 */
class BasicWeb {

    /**
     * Sent both as the Access-Token header and as an Access-Token cookie on every request.
     */
    static final String TOKEN = "hive-admin-token";

    /**
     * Space-separated, and stored as the url of the basic-test permission; AccessControlTest
     * expects code 700 for /loginIp/update.do, which is absent from this list.
     */
    static final String URLS = String.join(" ",
            "/user/loginBack.do", "/user/modifyPasswd.do", "/user/resetPasswd.do", "/user/createUser.do",
            "/user/removeUser.do", "/user/modifyUser.do", "/user/userList.do", "/user/disabledList.do",
            "/role/createRole.do", "/role/roleList.do", "/role/updateAuth.do", "/role/find.do",
            "/auth/findAuthAll.do", "/auth/createAuth.do", "/auth/removeAuth.do",
            "/roleauth/roleAuthBind.do", "/group/save.do", "/group/groupList.do", "/group/delete.do", "/groupuser/modifyGroupUser.do",
            "/loginIp/save.do", "/loginIp/ipList.do", "/loginIp/delete.do",
            "/department/save.do", "/department/delete.do", "/department/findAllByLevel.do",
            "/departmentType/save.do", "/position/save.do", "/position/positionList.do", "/country/save.do",
            "/numbers/create.do", "/numbers/modify.do", "/numbers/listByPage.do",
            "/dataSource/save.do", "/v2/dataSourceEn/save.do", "/v2/dataSourceEn/dataSourceList.do",
            "/v2/preRegisterUrlType/save.do", "/v2/preRegisterUrlSource/save.do",
            "/province/findProvinceById.do", "/city/findCityById.do", "/area/findAreaById.do");

    private final TestRestTemplate rest;

    final int roleId;

    /**
     * Only the JSESSIONID=value pair, without attributes; null until a login answer sets one.
     */
    private String sessionCookie;

    BasicWeb(TestRestTemplate rest, JdbcTemplate jdbc) {
        this.rest = rest;
        // grant runs before login, so the role and its permissions are in place when user 1 signs
        // in.
        this.roleId = grant(jdbc);
        JSONObject answer = login();
        if (!"200".equals(answer.getString("code"))) {
            throw new IllegalStateException("login failed: " + answer);
        }
    }

    /**
     * Can run many times: it creates user 1 only when absent and a new admin role only when
     * role_id is null or below 1. It then creates or updates three permissions and binds each to
     * the role once. On a fresh database it adds user 1, one role and three role_auth rows; later
     * calls only rewrite the permission URLs with the same values.
     */
    static synchronized int grant(JdbcTemplate jdbc) {
        jdbc.update("INSERT IGNORE INTO smdm_user (id, username, name, enable) VALUES (1, 'admin', 'admin', 1)");
        Integer roleId = jdbc.queryForObject("SELECT role_id FROM smdm_user WHERE id = 1", Integer.class);
        if (roleId == null || roleId < 1) {
            jdbc.update("INSERT INTO smdm_role (name, status) VALUES ('admin', 1)");
            // max(id) is taken as the role just inserted.
            roleId = jdbc.queryForObject("SELECT max(id) FROM smdm_role", Integer.class);
            jdbc.update("UPDATE smdm_user SET role_id = ? WHERE id = 1", roleId);
        }
        int pages = auth(jdbc, "basic-test", URLS, 0, 0);
        int menu = auth(jdbc, "basic-menu", "", 1, 0);
        // Needs menu's id as its pid, so menu must be created first.
        int child = auth(jdbc, "basic-menu-child", "", 1, menu);
        for (int authId : new int[] {pages, menu, child}) {
            // Checking before inserting keeps one role_auth row per role and permission across
            // repeated runs.
            if (jdbc.queryForObject("SELECT count(*) FROM smdm_role_auth WHERE role_id = ? AND auth_id = ?",
                    Integer.class, roleId, authId) == 0) {
                jdbc.update("INSERT INTO smdm_role_auth (role_id, auth_id) VALUES (?, ?)", roleId, authId);
            }
        }
        return roleId;
    }

    /**
     * Looks the permission up by name and inserts it with enable, status and sort set to 1 when it
     * is absent; otherwise it rewrites only its url. isMenu and pid are used only on insert, so an
     * existing row keeps its menu flag and parent. Returns the first matching id.
     */
    private static int auth(JdbcTemplate jdbc, String name, String url, int isMenu, int pid) {
        List<Integer> ids = jdbc.queryForList("SELECT id FROM smdm_auth WHERE name = ?", Integer.class, name);
        if (ids.isEmpty()) {
            jdbc.update("INSERT INTO smdm_auth (name, url, enable, status, is_menu, pid, sort) VALUES (?, ?, 1, 1, ?, ?, 1)",
                    name, url, isMenu, pid);
            // The id is read again by name instead of being taken from a generated key.
            ids = jdbc.queryForList("SELECT id FROM smdm_auth WHERE name = ?", Integer.class, name);
        } else {
            jdbc.update("UPDATE smdm_auth SET url = ? WHERE id = ?", url, ids.get(0));
        }
        return ids.get(0);
    }

    /** Signs in through /user/login.do and keeps the session cookie; answers the Resp body. */
    JSONObject login() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Access-Token", TOKEN);
        headers.add(HttpHeaders.COOKIE, "Access-Token=" + TOKEN);
        ResponseEntity<String> answer = rest.exchange("/user/login.do", HttpMethod.POST, new HttpEntity<>(headers), String.class);
        List<String> cookies = answer.getHeaders().get(HttpHeaders.SET_COOKIE);
        if (cookies != null) {
            // Keeps only the name=value part of the first JSESSIONID cookie, so JSESSIONID=ABC;
            // Path=/; HttpOnly becomes JSESSIONID=ABC; if the answer sets none, the earlier value
            // stays.
            cookies.stream().filter(c -> c.startsWith("JSESSIONID=")).map(c -> c.split(";")[0]).findFirst()
                    .ifPresent(c -> sessionCookie = c);
        }
        return JSON.parseObject(answer.getBody());
    }

    private HttpHeaders headers() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Access-Token", TOKEN);
        // Gives JSESSIONID=ABC; Access-Token=hive-admin-token, or just the token cookie before any
        // session exists.
        headers.add(HttpHeaders.COOKIE, (sessionCookie == null ? "" : sessionCookie + "; ") + "Access-Token=" + TOKEN);
        // The form content type is set on GET requests too, even though they carry no body.
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return headers;
    }

    /** POSTs the form (pairs of name, value) and answers the Resp body. */
    JSONObject post(String path, Object... form) {
        MultiValueMap<String, String> body = new LinkedMultiValueMap<>();
        // form alternates name and value, so its length must be even; an odd count makes form[i +
        // 1] throw ArrayIndexOutOfBoundsException. String.valueOf turns 1 into "1" and null into
        // "null".
        for (int i = 0; i < form.length; i += 2) {
            body.add((String) form[i], String.valueOf(form[i + 1]));
        }
        ResponseEntity<String> answer = rest.exchange(path, HttpMethod.POST, new HttpEntity<>(body, headers()), String.class);
        // The HTTP status is not checked; whatever body comes back is parsed as JSON.
        return JSON.parseObject(answer.getBody());
    }

    /** GETs path (with its query) and answers the Resp body. */
    JSONObject get(String path) {
        ResponseEntity<String> answer = rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers()), String.class);
        return JSON.parseObject(answer.getBody());
    }
}
