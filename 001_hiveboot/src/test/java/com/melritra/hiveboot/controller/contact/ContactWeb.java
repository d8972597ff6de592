/*
 * A test HTTP client for the contact endpoints: it extends ScopeWeb with the permission
 * "contact-test" granted on a fixed list of URLs, and adds helpers that send form, JSON or
 * multipart POSTs and parse the reply. Every helper takes its headers from the inherited
 * headers(MediaType) and sends through the same TestRestTemplate. Form values come as alternating
 * name and value varargs, and a name may appear more than once to send a multi-valued field.
 */
package com.melritra.hiveboot.controller.contact;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * {@link ScopeWeb} with the URLs of the call-centre pages granted (permission "contact-test"), and calls that take
 * the form as pairs of name, value.
 */
class ContactWeb extends ScopeWeb {

    /**
     * All the paths joined by spaces into one string for ScopeWeb; a test of a contact endpoint
     * needs its path here, because the constructor passes only these URLs on.
     */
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
            "/contactTotal/quickQuery.do", "/contactTotal/reContactQuery.do", "/contactTotal/updateContactUser.do", "/contactTotal/userAchievement.do",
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

    /**
     * The same template handed to ScopeWeb, used by the helpers below for their exchanges.
     */
    private final TestRestTemplate rest;

    ContactWeb(TestRestTemplate rest, JdbcTemplate jdbc) {
        // The permission name and the space-joined URL string are passed on together with the
        // template and jdbc.
        super(rest, jdbc, "contact-test", URLS);
        this.rest = rest;
    }

    /** POSTs the form (pairs of name, value; a value may repeat a name) and answers the Resp body. */
    JSONObject post(String path, Object... form) {
        // LinkedMultiValueMap keeps insertion order and several values per name, so "types", 1,
        // "types", 6 is sent as two types fields.
        MultiValueMap<String, String> body = new LinkedMultiValueMap<>();
        // Steps over name, value pairs; an odd number of arguments throws
        // ArrayIndexOutOfBoundsException when it reads the value after the last name.
        for (int i = 0; i < form.length; i += 2) {
            // String.valueOf turns numbers into text and null into the string "null".
            body.add((String) form[i], String.valueOf(form[i + 1]));
        }
        // The body is read as a String whatever the status, so error replies are parsed too, and
        // callers check the code field.
        ResponseEntity<String> answer = rest.exchange(path, HttpMethod.POST,
                new HttpEntity<>(body, headers(MediaType.APPLICATION_FORM_URLENCODED)), String.class);
        return JSON.parseObject(answer.getBody());
    }

    /** POSTs the object as JSON and answers the Excel workbook that comes back. */
    Workbook excel(String path, Object json) throws Exception {
        // The reply is read as raw bytes so POI can open it as a workbook.
        ResponseEntity<byte[]> answer = rest.exchange(path, HttpMethod.POST,
                new HttpEntity<>(JSON.toJSONString(json), headers(MediaType.APPLICATION_JSON)), byte[].class);
        // WorkbookFactory detects the file format from the bytes; the caller owns the returned
        // workbook and closes it.
        return WorkbookFactory.create(new ByteArrayInputStream(answer.getBody()));
    }

    /** POSTs a multipart form: the file under fileField (with fileName), then the pairs of name, value. */
    JSONObject upload(String path, String fileField, String fileName, byte[] content, Object... form) {
        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        // ByteArrayResource has no filename by default, and Spring's multipart writer sends a part
        // as a file only when it has one, so getFilename is overridden to give fileName.
        body.add(fileField, new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        // The remaining fields are paired as in post, after the file part.
        for (int i = 0; i < form.length; i += 2) {
            body.add((String) form[i], String.valueOf(form[i + 1]));
        }
        // Spring's form converter adds the multipart boundary to this content type when it writes
        // the body.
        ResponseEntity<String> answer = rest.exchange(path, HttpMethod.POST,
                new HttpEntity<>(body, headers(MediaType.MULTIPART_FORM_DATA)), String.class);
        return JSON.parseObject(answer.getBody());
    }
}
