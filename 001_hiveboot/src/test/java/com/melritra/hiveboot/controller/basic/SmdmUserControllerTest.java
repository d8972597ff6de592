/*
 * Exercises the user controller end to end over HTTP against a server on a random port. Responses
 * are checked through a BasicWeb helper, and stored rows are read back directly with JdbcTemplate.
 * signIn builds a new helper before each test, and every request in a test goes through it except
 * the redirect test, which uses a raw connection. All tests act on user 1, so the role test puts
 * that user's role back in a finally block. New usernames carry a nanoTime suffix because removed
 * accounts stay in the table as disabled.
 */
package com.melritra.hiveboot.controller.basic;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melritra.common.utils.Md5Util;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmUserControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @LocalServerPort
    private int port;

    /**
     * Port of the stub server that answers for the SSO and OA services; the redirect and push
     * tests build absolute URLs on it.
     */
    @Value("${stubs.port}")
    private int stubsPort;

    private BasicWeb web;

    @BeforeEach
    void signIn() {
        // A new helper for each test; its roleId field is what the role test restores in its
        // finally block.
        web = new BasicWeb(rest, jdbc);
    }

    @Test
    void signInLoadsUserPermissionsAndMenusThenSignsOut() {
        // The login payload carries the user, its auths and its menuAuths; the password key must
        // be stripped from the user object.
        JSONObject data = web.login().getJSONObject("data");
        assertThat(data.getJSONObject("user").getInteger("id")).isEqualTo(1);
        assertThat(data.getJSONObject("user").containsKey("password")).isFalse();
        assertThat(data.getJSONArray("auths").toJavaList(JSONObject.class))
                .anySatisfy(a -> assertThat(a.getString("name")).isEqualTo("basic-test"));
        // Child menus sit under the parent's "list" key. The parent is found by name, not
        // position, so other menus granted to the role cannot shift it.
        JSONObject menu = data.getJSONArray("menuAuths").toJavaList(JSONObject.class).stream()
                .filter(m -> "basic-menu".equals(m.getString("name"))).findFirst().orElseThrow();
        assertThat(menu.getJSONArray("list").getJSONObject(0).getString("name")).isEqualTo("basic-menu-child");
        // The session now lets the permitted pages through.
        assertThat(web.get("/user/userList.do").getString("code")).isEqualTo("200");
        // loginBack.do asks the SSO server (ssoAuth) and renews the session, permissions included.
        assertThat(web.post("/user/loginBack.do").getString("code")).isEqualTo("200");
        // A second listing after loginBack.do shows the renewed session still passes the
        // permission check.
        assertThat(web.get("/user/userList.do").getString("code")).isEqualTo("200");
        assertThat(web.post("/user/logout.do").getString("code")).isEqualTo("200");
    }

    @Test
    void unknownTokenIsSentToTheSsoLoginPage() throws Exception {
        // A raw connection with redirects off is used so the 302 and its Location header can be
        // read instead of the SSO page they point to.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/user/login.do").openConnection();
        conn.setInstanceFollowRedirects(false);
        // The unknown token goes in both the header and the cookie, so it is unknown whichever one
        // the server reads.
        conn.setRequestProperty("Access-Token", "nobody-knows-me");
        conn.setRequestProperty("Cookie", "Access-Token=nobody-knows-me");
        assertThat(conn.getResponseCode()).isEqualTo(302);
        // The redirect must target the SSO page on the stub port and carry a redirect_url
        // parameter.
        assertThat(conn.getHeaderField("Location")).startsWith("http://127.0.0.1:" + stubsPort + "/sso/?redirect_url=");
    }

    @Test
    void userWithoutRoleOrRoleWithoutPermissionsIsRefused() {
        jdbc.update("INSERT INTO smdm_role (name, status) VALUES ('basic-empty-role', 1)");
        // max(id) right after the insert picks the new role, assuming ids only grow.
        Integer emptyRole = jdbc.queryForObject("SELECT max(id) FROM smdm_role", Integer.class);
        // The finally block restores user 1's role and drops the empty role even when an assertion
        // fails, so later logins as user 1 still work.
        try {
            jdbc.update("UPDATE smdm_user SET role_id = NULL WHERE id = 1");
            // Two refusals are checked in turn: no role at all, then a role with no permissions.
            // Each has its own message.
            assertThat(web.login().getString("message")).isEqualTo("请联系管理员给本账号分配角色");
            jdbc.update("UPDATE smdm_user SET role_id = ? WHERE id = 1", emptyRole);
            assertThat(web.login().getString("message")).isEqualTo("本账号暂不具备权限,请联系管理员开通权限");
        } finally {
            jdbc.update("UPDATE smdm_user SET role_id = ? WHERE id = 1", web.roleId);
            jdbc.update("DELETE FROM smdm_role WHERE id = ?", emptyRole);
        }
    }

    @Test
    void resetAndChangePassword() {
        // init is the default password hashed once, the form the client sends as the old password.
        String init = Md5Util.md5("Hive@123456");
        assertThat(web.get("/user/resetPasswd.do?id=1").getString("code")).isEqualTo("200");
        // After a reset the stored value is init hashed again, so the default password is hashed
        // twice in the table.
        assertThat(jdbc.queryForObject("SELECT password FROM smdm_user WHERE id = 1", String.class)).isEqualTo(Md5Util.md5(init));
        assertThat(web.post("/user/modifyPasswd.do", "password", "wrong", "newPassword", "n1").getString("code")).isEqualTo("400");
        // The same-password message comes back even though n1 is not the current password, so that
        // check runs before the old password is verified.
        assertThat(web.post("/user/modifyPasswd.do", "password", "n1", "newPassword", "n1").getString("message"))
                .isEqualTo("新密码与旧密码不能一致");
        assertThat(web.post("/user/modifyPasswd.do", "password", init, "newPassword", "n2").getString("code")).isEqualTo("200");
        // The new password is stored as one hash of what was sent, unlike the reset value.
        assertThat(jdbc.queryForObject("SELECT password FROM smdm_user WHERE id = 1", String.class)).isEqualTo(Md5Util.md5("n2"));
    }

    @Test
    void manageUserAccountsAndPushNewUserToOa() {
        String username = "basic-u" + System.nanoTime();
        assertThat(web.post("/user/createUser.do", "username", username, "name", "Basic User", "departmentId", 3,
                "mobile", "13800000000").getString("code")).isEqualTo("200");
        Integer id = jdbc.queryForObject("SELECT id FROM smdm_user WHERE username = ?", Integer.class, username);
        // The OA user list on the stub shows whether createUser pushed the new account, with the
        // local id as a string and the mobile as phone.
        JSONArray oaUsers = JSON.parseArray(rest.getForObject("http://127.0.0.1:" + stubsPort + "/oa/system/users", String.class));
        JSONObject oaUser = oaUsers.toJavaList(JSONObject.class).stream()
                .filter(u -> username.equals(u.getString("username"))).findFirst().orElseThrow();
        assertThat(oaUser.getString("id")).isEqualTo(id.toString());
        assertThat(oaUser.getString("phone")).isEqualTo("13800000000");

        // The username already exists from the first call, so this one is refused.
        assertThat(web.post("/user/createUser.do", "username", username, "name", "Again", "departmentId", 3)
                .getString("message")).isEqualTo("账号已经存在,请重新输入");
        assertThat(web.post("/user/modifyUser.do", "id", id, "name", "Renamed").getString("code")).isEqualTo("200");
        assertThat(web.get("/user/userList.do?username=" + username).getJSONObject("data").getJSONArray("pageData")
                .getJSONObject(0).getString("name")).isEqualTo("Renamed");
        // removeUser disables the account, so it shows up in the disabled list rather than
        // disappearing.
        assertThat(web.get("/user/removeUser.do?id=" + id).getString("code")).isEqualTo("200");
        assertThat(web.get("/user/disabledList.do?username=" + username).getJSONObject("data").getJSONArray("pageData"))
                .hasSize(1);
    }

    @Test
    void createAndUpdateUserValidation() {
        // Three calls each leave out one required field (name, departmentId, then id for modify),
        // and each must answer 500.
        assertThat(web.post("/user/createUser.do", "username", "basic-x", "departmentId", 3).getString("code")).isEqualTo("500");
        assertThat(web.post("/user/createUser.do", "username", "basic-x", "name", "X").getString("code")).isEqualTo("500");
        assertThat(web.post("/user/modifyUser.do", "name", "X").getString("code")).isEqualTo("500");
    }
}
