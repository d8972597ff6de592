package com.melritra.hiveboot.controller.contact;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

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
 * Calls the program over HTTP as user 1 (SSO token hive-admin-token): gives user 1 a role holding the URLs of the
 * call-centre pages (permission "contact-test"), signs in through /user/login.do and sends the session cookie and
 * the token on every call.
 */
class ContactWeb {

    static final String TOKEN = "hive-admin-token";

    static final String URLS = String.join(" ",
            "/contactLog/createTaskLog.do", "/contactLog/findLogByStaffId.do", "/contactLog/logListAll.do",
            "/contactLog/taskLogListByPage.do", "/contactPool/createTaskPool.do", "/contactPool/delete.do",
            "/contactPool/query.do", "/contactPool/quickQuery.do", "/contactPool/taskPoolListByPage.do",
            "/contactPool/update.do", "/contactPool/updateContactProcessUserId.do", "/contactPool/updateTaskPool.do",
            "/contactStaffCheck/check.do", "/call/day/report/export", "/call/day/report/exportContrastInfo",
            "/call/day/report/findContrastInfo", "/call/day/report/findPage", "/call/day/report/update",
            "/call/task/report/export", "/call/task/report/findPage", "/call/task/report/update",
            "/contactDataMatch/contactDataAssessment.do", "/contactDataMatch/contactDataMatchExcel.do",
            "/contactDataMatch/contactToFavorite.do", "/contactTarget/createTarget.do", "/contactTarget/findTargetAll.do",
            "/contactTarget/findTargetById.do", "/contactTarget/modifyTarget.do", "/contactTarget/removeTarget.do",
            "/contactTarget/targetListByPage.do", "/contactTask/createTask.do", "/contactTask/findByENameAndYear.do",
            "/contactTask/findTaskAll.do", "/contactTask/findTaskById.do", "/contactTask/findTaskByTargetId.do",
            "/contactTask/findTaskTotleByTargetId.do", "/contactTask/listContactTaskTotal.do", "/contactTask/modifyTask.do",
            "/contactTask/modifyTaskStatus.do", "/contactTask/modifyTaskUser.do", "/contactTask/removeTask.do",
            "/contactTask/taskListByPage.do", "/contactTask/taskUser.do",
            "/contactTaskCategory/contactTaskCategoryListByPage.do", "/contactTaskCategory/createContactTaskCategory.do",
            "/contactTaskCategory/findContactTaskCategoryAll.do", "/contactTaskCategory/findContactTaskCategoryById.do",
            "/contactTaskCategory/modifyContactTaskCategory.do", "/contactTaskCategory/removeContactTaskCategory.do",
            "/contactTaskUser/createTaskUser.do", "/contactTaskUser/findTaskUserByTaskId.do",
            "/contactTaskUser/modifyTaskUser.do", "/contactTotal/contactMobileTotal.do", "/contactTotal/contactTaskTotal.do",
            "/contactTotal/reContactQuery.do", "/contactTotal/updateContactUser.do", "/contactTotal/userAchievement.do",
            "/contactTotal/userTotal.do", "/desk/exitDesk.do", "/desk/intoDesk.do", "/desk/saveDeskStaffInfo.do",
            "/desk/setPotentialExhibitor.do", "/phoneAgent/delete.do", "/phoneAgent/find.do", "/phoneAgent/findByUserId.do",
            "/phoneAgent/isExisbyNo.do", "/phoneAgent/listByAgentId.do", "/phoneAgent/phoneAgentList.do",
            "/phoneAgent/save.do", "/phoneAgent/update.do", "/phoneAgent/updateStatus.do", "/preregist/month/target/add",
            "/preregist/month/target/delete", "/preregist/month/target/findPage", "/preregist/month/target/update",
            "/question/create.do", "/question/delete.do", "/question/deleteBatch.do", "/question/find.do",
            "/question/findAnswerByQId.do", "/question/questionAll.do", "/question/questionList.do", "/question/update.do",
            "/questionnaire/create.do", "/questionnaire/delete.do", "/questionnaire/find.do", "/questionnaire/qList.do",
            "/questionnaire/questionnaireList.do", "/questionnaire/update.do", "/repairedProgress/exportData.do",
            "/repairedProgress/findPageByDate.do", "/trrtSeat/delete.do", "/trrtSeat/fidnHistoryById.do", "/trrtSeat/find.do",
            "/trrtSeat/findByUserId.do", "/trrtSeat/findPage.do", "/trrtSeat/save.do", "/trrtSeat/update.do",
            "/trrtSeat/updateStatus.do", "/tycc/findState.do", "/tycc/listPhoneAgent.do", "/tycc/update.do",
            "/v2/projectProgress/create.do", "/v2/projectProgress/delete.do", "/v2/projectProgress/list.do",
            "/v2/projectProgress/update.do", "/viewMobile/save.do");

    private final TestRestTemplate rest;

    private String sessionCookie;

    ContactWeb(TestRestTemplate rest, JdbcTemplate jdbc) {
        this.rest = rest;
        grant(jdbc);
        JSONObject answer = login();
        if (!"200".equals(answer.getString("code"))) {
            throw new IllegalStateException("login failed: " + answer);
        }
    }

    static synchronized void grant(JdbcTemplate jdbc) {
        jdbc.update("INSERT IGNORE INTO smdm_user (id, username, name, enable) VALUES (1, 'admin', 'admin', 1)");
        Integer roleId = jdbc.queryForObject("SELECT role_id FROM smdm_user WHERE id = 1", Integer.class);
        if (roleId == null || roleId < 1) {
            jdbc.update("INSERT INTO smdm_role (name, status) VALUES ('admin', 1)");
            roleId = jdbc.queryForObject("SELECT max(id) FROM smdm_role", Integer.class);
            jdbc.update("UPDATE smdm_user SET role_id = ? WHERE id = 1", roleId);
        }
        List<Integer> ids = jdbc.queryForList("SELECT id FROM smdm_auth WHERE name = 'contact-test'", Integer.class);
        if (ids.isEmpty()) {
            jdbc.update("INSERT INTO smdm_auth (name, url, enable, status, is_menu, pid, sort) VALUES ('contact-test', ?, 1, 1, 0, 0, 1)", URLS);
            ids = jdbc.queryForList("SELECT id FROM smdm_auth WHERE name = 'contact-test'", Integer.class);
        } else {
            jdbc.update("UPDATE smdm_auth SET url = ? WHERE id = ?", URLS, ids.get(0));
        }
        if (jdbc.queryForObject("SELECT count(*) FROM smdm_role_auth WHERE role_id = ? AND auth_id = ?",
                Integer.class, roleId, ids.get(0)) == 0) {
            jdbc.update("INSERT INTO smdm_role_auth (role_id, auth_id) VALUES (?, ?)", roleId, ids.get(0));
        }
    }

    /** Signs in through /user/login.do and keeps the session cookie; answers the Resp body. */
    JSONObject login() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Access-Token", TOKEN);
        headers.add(HttpHeaders.COOKIE, "Access-Token=" + TOKEN);
        ResponseEntity<String> answer = rest.exchange("/user/login.do", HttpMethod.POST, new HttpEntity<>(headers), String.class);
        List<String> cookies = answer.getHeaders().get(HttpHeaders.SET_COOKIE);
        if (cookies != null) {
            cookies.stream().filter(c -> c.startsWith("JSESSIONID=")).map(c -> c.split(";")[0]).findFirst()
                    .ifPresent(c -> sessionCookie = c);
        }
        return JSON.parseObject(answer.getBody());
    }

    private HttpHeaders headers(MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Access-Token", TOKEN);
        headers.add(HttpHeaders.COOKIE, (sessionCookie == null ? "" : sessionCookie + "; ") + "Access-Token=" + TOKEN);
        headers.setContentType(type);
        return headers;
    }

    /** POSTs the form (pairs of name, value; a value may repeat a name) and answers the Resp body. */
    JSONObject post(String path, Object... form) {
        MultiValueMap<String, String> body = new LinkedMultiValueMap<>();
        for (int i = 0; i < form.length; i += 2) {
            body.add((String) form[i], String.valueOf(form[i + 1]));
        }
        ResponseEntity<String> answer = rest.exchange(path, HttpMethod.POST,
                new HttpEntity<>(body, headers(MediaType.APPLICATION_FORM_URLENCODED)), String.class);
        return JSON.parseObject(answer.getBody());
    }

    /** GETs the path and answers the Resp body. */
    JSONObject get(String path) {
        return JSON.parseObject(rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers(MediaType.APPLICATION_JSON)), String.class).getBody());
    }

    /** POSTs the object as JSON and answers the Excel workbook that comes back. */
    Workbook excel(String path, Object json) throws Exception {
        ResponseEntity<byte[]> answer = rest.exchange(path, HttpMethod.POST,
                new HttpEntity<>(JSON.toJSONString(json), headers(MediaType.APPLICATION_JSON)), byte[].class);
        return WorkbookFactory.create(new ByteArrayInputStream(answer.getBody()));
    }

    /** POSTs the object as JSON and answers the Resp body. */
    JSONObject postJson(String path, Object json) {
        ResponseEntity<String> answer = rest.exchange(path, HttpMethod.POST,
                new HttpEntity<>(JSON.toJSONString(json), headers(MediaType.APPLICATION_JSON)), String.class);
        return JSON.parseObject(answer.getBody());
    }

    /** POSTs a multipart form: the file under fileField (with fileName), then the pairs of name, value. */
    JSONObject upload(String path, String fileField, String fileName, byte[] content, Object... form) {
        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        body.add(fileField, new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        for (int i = 0; i < form.length; i += 2) {
            body.add((String) form[i], String.valueOf(form[i + 1]));
        }
        ResponseEntity<String> answer = rest.exchange(path, HttpMethod.POST,
                new HttpEntity<>(body, headers(MediaType.MULTIPART_FORM_DATA)), String.class);
        return JSON.parseObject(answer.getBody());
    }
}
