/*
 * Checks over HTTP, as user 1 signed in through BasicWeb, that the role's URL list is enforced and
 * that roles, permissions, user groups and the login IP list can be created, bound and removed.
 * Answers are judged by their code field: 200 for success, 500 for a refused request, and 700 for
 * a URL outside the role's permissions. Names carry System.nanoTime() suffixes so they stay apart
 * from rows left by earlier runs in the same database.
 */
package com.melritra.hiveboot.controller.basic;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AccessControlTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private BasicWeb web;

    @BeforeEach
    void signIn() {
        // A new BasicWeb per test runs grant again and signs in again, so each test starts with a
        // fresh session.
        web = new BasicWeb(rest, jdbc);
    }

    @Test
    void onlyTheUrlsOfTheRolesPermissionsAreReachable() {
        // /role/roleList.do is in BasicWeb.URLS, so this call must pass the permission check.
        assertThat(web.get("/role/roleList.do").getString("code")).isEqualTo("200");
        // /loginIp/update.do is in no permission of the role (and "/loginIp/save.do" must not match a prefix).
        assertThat(web.post("/loginIp/update.do", "id", 1, "ip", "1.1.1.1").getString("code")).isEqualTo("700");
    }

    @Test
    void rolesAndPermissionBinding() {
        // The department is created first because createRole needs one: with no departmentId the
        // answer is 500, and -5 gives the message below.
        String dept = "basic-role-dept" + System.nanoTime();
        web.post("/department/save.do", "name", dept);
        Integer deptId = jdbc.queryForObject("SELECT id FROM smdm_department WHERE name = ?", Integer.class, dept);
        String name = "basic-role" + System.nanoTime();
        assertThat(web.post("/role/createRole.do", "name", name).getString("code")).isEqualTo("500");
        assertThat(web.post("/role/createRole.do", "name", name, "departmentId", -5).getString("message"))
                .isEqualTo("部门不能为空，保存失败");
        assertThat(web.post("/role/createRole.do", "name", name, "departmentId", deptId).getString("code")).isEqualTo("200");
        // The name is unique, so the first row of the filtered list is the new role.
        JSONObject role = web.get("/role/roleListNoPage.do?name=" + name).getJSONArray("data").getJSONObject(0);
        assertThat(role.getString("departmentName")).isEqualTo(dept);

        // A plain top-level permission (isMenu 0, pid 0) whose URL is outside the test's list; its
        // id is read back by name.
        assertThat(web.post("/auth/createAuth.do", "name", name + "-auth", "url", "/x/y.do", "enable", 1, "status", 1,
                "isMenu", 0, "pid", 0).getString("code")).isEqualTo("200");
        Integer authId = jdbc.queryForObject("SELECT id FROM smdm_auth WHERE name = ?", Integer.class, name + "-auth");
        assertThat(web.get("/auth/findAuthAll.do").getJSONArray("data").toJavaList(JSONObject.class))
                .anySatisfy(a -> assertThat(a.getInteger("id")).isEqualTo(authId));

        // auths is a comma-wrapped id list, for example ,57, for id 57; the read-back must hold
        // exactly that id.
        assertThat(web.post("/roleauth/roleAuthBind.do", "roleId", role.getInteger("id"), "auths", "," + authId + ",")
                .getString("code")).isEqualTo("200");
        assertThat(web.get("/roleauth/findAuthIdsByRoleId.do?roleId=" + role.getInteger("id")).getJSONArray("data")
                .toJavaList(Integer.class)).containsExactly(authId);
        // Without an id updateAuth is refused; with one it replaces the role's set, so only menuId
        // remains and authId is gone.
        assertThat(web.post("/role/updateAuth.do").getString("code")).isEqualTo("500");
        Integer menuId = jdbc.queryForObject("SELECT id FROM smdm_auth WHERE name = 'basic-menu'", Integer.class);
        assertThat(web.post("/role/updateAuth.do", "id", role.getInteger("id"), "authIdList", menuId).getString("code")).isEqualTo("200");
        assertThat(web.get("/roleauth/findAuthIdsByRoleId.do?roleId=" + role.getInteger("id")).getJSONArray("data")
                .toJavaList(Integer.class)).containsExactly(menuId);
    }

    @Test
    void userGroupsAndMembers() {
        String name = "basic-group" + System.nanoTime();
        // No name gives 500, and a second save with the same name gives the exists message.
        assertThat(web.post("/group/save.do").getString("code")).isEqualTo("500");
        assertThat(web.post("/group/save.do", "name", name).getString("code")).isEqualTo("200");
        assertThat(web.post("/group/save.do", "name", name).getString("message")).isEqualTo("群组已经存在！");
        Integer groupId = web.get("/group/findAll.do").getJSONArray("data").toJavaList(JSONObject.class).stream()
                .filter(g -> name.equals(g.getString("name"))).findFirst().orElseThrow().getInteger("id");
        // INSERT IGNORE leaves an existing user 2 as it is, so the test can run again on the same
        // database.
        jdbc.update("INSERT IGNORE INTO smdm_user (id, username, name, enable) VALUES (2, 'second', 'second', 1)");
        // Only user 2 is sent, yet the members must include user 1, the signed-in caller, as well.
        assertThat(web.post("/groupuser/modifyGroupUser.do", "groupId", groupId, "createUserIds", "2").getString("code"))
                .isEqualTo("200");
        List<Integer> members = web.get("/groupuser/findGroupUserByGroupId.do?groupId=" + groupId).getJSONArray("data")
                .toJavaList(JSONObject.class).stream().map(m -> m.getInteger("userId")).toList();
        assertThat(members).contains(1, 2);

        // Deleting the group must also clear its smdm_group_user rows.
        assertThat(web.post("/group/delete.do", "id", groupId).getString("code")).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_group WHERE id = ?", Integer.class, groupId)).isZero();
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_group_user WHERE group_id = ?", Integer.class, groupId)).isZero();
    }

    @Test
    void loginIpList() {
        // The third octet is nanoTime mod 250, so 0 to 249; since 1000 is a multiple of 250, a
        // nanoTime ending in 003 gives 10.9.3.7.
        String ip = "10.9." + (System.nanoTime() % 250) + ".7";
        assertThat(web.post("/loginIp/save.do").getString("code")).isEqualTo("500");
        assertThat(web.post("/loginIp/save.do", "ip", ip).getString("code")).isEqualTo("200");
        JSONObject saved = web.get("/loginIp/ipList.do?ip=" + ip).getJSONObject("data").getJSONArray("pageData").getJSONObject(0);
        // createBy joins the id and username of the signed-in user with a dash.
        assertThat(saved.getString("createBy")).isEqualTo("1-admin");
        assertThat(web.get("/loginIp/delete.do?id=" + saved.getInteger("id")).getString("code")).isEqualTo("200");
        assertThat(web.get("/loginIp/ipList.do?ip=" + ip).getJSONObject("data").getJSONArray("pageData")).isEmpty();
    }
}
