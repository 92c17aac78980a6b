/*
 * Checks the paged survey queries of OTSurveySingleton against a small fixed data set loaded once
 * for the class. Every query takes a 1-based inclusive from/to index pair, a sort column, a
 * previously known hit count (or null) and a locale. Each query returns a ResultObject with the
 * hit count, the page rows and a more-results flag. The fixture links one survey to its sections,
 * questions, an assignment, an answer head and answers, so the tests can filter each level by its
 * parent ids.
 */
package com.jalnenor.ecim.foundation.business.otbeans.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.dbx.ResultObject;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/** Surveys with sections, questions and answers read page by page (1-based indexes) through OTSurveySingleton. */
public class SurveyTest {

  @BeforeClass
  public static void data() throws Exception {
    // Tables are emptied with the ones holding references to other tables first, ending with
    // sv_survey itself.
    DbTestSupport.exec("DELETE FROM sv.sv_survey_answer", "DELETE FROM sv.sv_survey_answer_head",
        "DELETE FROM sv.sv_survey_question", "DELETE FROM sv.sv_survey_section",
        "DELETE FROM sv.sv_survey_assign", "DELETE FROM sv.sv_survey");
    // Creates surveys 101 to 105 numbered SV-1 to SV-5. Only the fifth has is_deleted = 1.
    for (int i = 1; i <= 5; i++) {
      DbTestSupport.update("INSERT INTO sv.sv_survey (object_id, sv_number, title, is_deleted) VALUES (?, ?, ?, ?)",
          100 + i, "SV-" + i, "Survey " + i, i == 5 ? 1 : 0);
    }
    // Survey 101 gets section 201 (page 1) with questions 301 and 302, and section 202 (page 2)
    // with question 303. It also gets assignment 401, one finalized answer head 501 for user 7,
    // and answers 601 to 603 to all three questions.
    DbTestSupport.exec(
        "INSERT INTO sv.sv_survey_section (object_id, survey_id, page, title, position) VALUES"
            + " (201, 101, 1, 'General', 1), (202, 101, 2, 'Details', 2)",
        "INSERT INTO sv.sv_survey_question (object_id, survey_id, survey_section_id, position, question, is_deleted)"
            + " VALUES (301, 101, 201, 1, 'How satisfied are you?', 0), (302, 101, 201, 2, 'Would you recommend us?', 0),"
            + " (303, 101, 202, 1, 'Comments?', 0)",
        "INSERT INTO sv.sv_survey_assign (object_id, survey_id, title, is_deleted, is_active) VALUES (401, 101, 'all staff', 0, 1)",
        "INSERT INTO sv.sv_survey_answer_head (object_id, survey_assign_id, user_id, is_finalized) VALUES (501, 401, 7, 1)",
        "INSERT INTO sv.sv_survey_answer (object_id, survey_answer_head_id, survey_question_id, comments) VALUES"
            + " (601, 501, 301, 'fine'), (602, 501, 302, 'yes'), (603, 501, 303, 'none')");
  }

  @Test
  public void surveysArePaged() throws Exception {
    OTSurveySingleton sv = OTSurveySingleton.get();
    // The null hit count makes the query count the matches itself: 4, because the deleted survey
    // is not counted. The page covers indexes 1 to 2 sorted by sv_number.
    ResultObject first = sv.getSurveys(null, null, null, null, null, null, 1, 2, "sv_number", null, Locale.ENGLISH);
    assertEquals(Long.valueOf(4), first.getHitCount()); // the deleted survey is left out
    ArrayList page = first.getResult();
    assertEquals(2, page.size());
    assertEquals("SV-1", ((SVSurveyDC) page.get(0)).getSvNumber());
    // With 4 hits and the page ending at index 2, more rows remain.
    assertTrue(first.getHasMoreResults());

    // Passes back the hit count from the first call. Indexes 3 to 4 give SV-3 and SV-4, and since
    // 4 is the last hit no more results are flagged.
    ResultObject last = sv.getSurveys(null, null, null, null, null, null, 3, 4, "sv_number", first.getHitCount(),
        Locale.ENGLISH);
    assertEquals(2, last.getResult().size());
    assertEquals("SV-3", ((SVSurveyDC) last.getResult().get(0)).getSvNumber());
    assertFalse(last.getHasMoreResults());

    // Boolean.TRUE in the third filter position makes the deleted survey count too, giving all 5.
    assertEquals(Long.valueOf(5), sv.getSurveys(null, null, Boolean.TRUE, null, null, null, 1, 9, null, null,
        Locale.ENGLISH).getHitCount());
  }

  @Test
  public void sectionsQuestionsAndAnswersOfASurvey() throws Exception {
    OTSurveySingleton sv = OTSurveySingleton.get();
    // Only survey 101's two sections match.
    assertEquals(Long.valueOf(2), sv.getSurveySections(null, 101L, null, null, null, 1, 9, "position", null,
        Locale.ENGLISH).getHitCount());
    // Filtering by survey 101 and section 201 leaves questions 301 and 302, and "position"
    // ordering puts 301 first.
    ResultObject questions = sv.getSurveyQuestions(null, null, null, 101L, 201L, null, null, 1, 9, "position", null,
        Locale.ENGLISH);
    assertEquals(2, questions.getResult().size());
    assertEquals("How satisfied are you?", ((SVSurveyQuestionDC) questions.getResult().get(0)).getQuestion());
    // Assignment 401, user 7 and finalized TRUE match the single head 501.
    assertEquals(Long.valueOf(1), sv.getSurveyAnswerHeads(null, 401L, 7L, Boolean.TRUE, 1, 9, null, null,
        Locale.ENGLISH).getHitCount());
    // Head 501 has three answers, but restricting to section 202 leaves only the answer to
    // question 303.
    ResultObject answers = sv.getSurveyAnswers(null, 501L, null, 101L, 202L, 1, 9, null, null, Locale.ENGLISH);
    assertEquals(1, answers.getResult().size());
    assertEquals("none", ((SVSurveyAnswerDC) answers.getResult().get(0)).getComments());
  }
}
