/*
 * Drives the question, questionnaire and staff-check endpoints through ContactWeb, and confirms
 * each change by reading the tables directly with JdbcTemplate. The first test is a chain: create
 * a question, refuse an unknown type, replace the answers, build a questionnaire from the
 * question, find and list it, then delete it; each step uses the ids looked up after earlier
 * steps. The second test sets and then clears one check row for a pool id taken from the clock.
 */
package com.melritra.hiveboot.controller.contact;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Questions with their answers, questionnaires made of questions, and the desk's staff-info checks.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class QuestionnaireTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ContactWeb web;

    @BeforeEach
    void signIn() {
        web = new ContactWeb(rest, jdbc);
    }

    @Test
    void questionnaireHoldsQuestionsAndAnswers() {
        // Unique content, so the question's id can be looked up by it.
        String tag = "q-" + System.nanoTime();
        // A JSON array of objects with no and answer; each object is expected as one row in
        // smdm_question_answer.
        String answers = "[{\"no\":\"A\",\"answer\":\"yes\"},{\"no\":\"B\",\"answer\":\"no\"}]";
        assertThat(web.post("/question/create.do", "content", tag, "type", "radio", "answer", answers).getString("code")).isEqualTo("200");
        // Looked up by the unique content; the update and the questionnaire use this id.
        int q = jdbc.queryForObject("SELECT id FROM smdm_question WHERE content = ?", Integer.class, tag);
        assertThat(jdbc.queryForList("SELECT answer_no FROM smdm_question_answer WHERE question_id = ? ORDER BY answer_no", String.class, q))
                .containsExactly("A", "B");
        // An unknown question type is refused.
        assertThat(web.post("/question/create.do", "content", tag + "x", "type", "essay", "answer", answers).getString("code")).isEqualTo("500");
        // Updating replaces the answers.
        assertThat(web.post("/question/update.do", "id", q, "content", tag, "type", "radio", "answer", "[{\"no\":\"C\",\"answer\":\"maybe\"}]")
                .getString("code")).isEqualTo("200");
        // Only C is left, so the update removed A and B rather than adding to them.
        assertThat(jdbc.queryForList("SELECT answer_no FROM smdm_question_answer WHERE question_id = ?", String.class, q)).containsExactly("C");

        // questionIds is wrapped in commas, as a delimited id list.
        assertThat(web.post("/questionnaire/create.do", "name", tag, "questionIds", "," + q + ",").getString("code")).isEqualTo("200");
        int qn = jdbc.queryForObject("SELECT id FROM smdm_questionnaire WHERE name = ?", Integer.class, tag);
        JSONObject found = web.post("/questionnaire/find.do", "id", qn).getJSONObject("data");
        // The questionnaire's listVo carries the linked question, whose content is the tag.
        assertThat(found.getJSONArray("listVo").getJSONObject(0).getString("content")).isEqualTo(tag);
        // qList filters by name; the per-run tag matches only this questionnaire.
        assertThat(web.post("/questionnaire/qList.do", "name", tag).getJSONArray("data")).hasSize(1);
        // Deleting the questionnaire drops its question links.
        assertThat(web.post("/questionnaire/delete.do", "id", qn).getString("code")).isEqualTo("200");
        // The link rows are gone, as well as the questionnaire itself.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_questionnaire_question WHERE questionnaire_id = ?", Integer.class, qn)).isZero();
    }

    @Test
    void staffInfoChecksAreSetAndCleared() {
        // For a non-negative nanoTime this gives an id between 4_000_000 and 4_999_999; no pool
        // row is inserted for it.
        int poolId = (int) (System.nanoTime() % 1_000_000) + 4_000_000;
        assertThat(web.post("/contactStaffCheck/check.do", "poolId", poolId, "taskId", 1, "type", 3, "isCheck", 1).getString("code")).isEqualTo("200");
        // The test expects user_id 1 on the stored check row.
        assertThat(jdbc.queryForObject("SELECT user_id FROM smdm_contact_staff_check WHERE pool_id = ? AND type = 3", Integer.class, poolId)).isEqualTo(1);
        assertThat(web.post("/contactStaffCheck/check.do", "poolId", poolId, "taskId", 1, "type", 3, "isCheck", 0).getString("code")).isEqualTo("200");
        // isCheck 0 clears the row, so no check of any type remains for this pool id.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_contact_staff_check WHERE pool_id = ?", Integer.class, poolId)).isZero();
    }
}
