/*
 * Reads the finished test from the intent (TEST_TYPE, TIME, QUESTIONS, and TYPE or chapter with
 * chapterTitle), sorts each ItemQuestion into right, wrong or empty and builds a JSON entry for
 * every answered one. The exam branch chooses the mini or full title and rating table and passes
 * the score to sendRatingResult; the theme branch may mark the chapter passed. The counters and
 * the question list are fields because sendRatingResult reads right and onClick forwards the same
 * list to V_TESTS_SHOW_MISTAKES. The answers log is sent for either type and both replies are
 * ignored.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.data.DataController;
import kz.lorrobex.pit_stop_kz.types.ItemQuestion;

/**
 * Result of a test: title, time and the counts of right, wrong and unanswered questions. It logs
 * the answers, marks a learned theme passed when it has no mistake and, for an exam while the user
 * is signed in to the ratings, sends the result.
 */
public class V_TESTS_RESULT extends Z_TrackedActivity implements View.OnClickListener {

    private TextView tvResultTitle, tvResultTime, tvResultRight, tvResultWrong, tvResultEmpty;
    private Button btnShowMistakes;
    /**
     * Kept so onClick can hand the list, user answers included, to the mistakes screen.
     */
    private ArrayList<Object> questions;
    /**
     * Filled once in onCreate; sendRatingResult derives the points from right.
     */
    int right = 0;
    int wrong = 0;
    int empty = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_exam_result);

        tvResultTitle = (TextView) findViewById(R.id.tvResultTitle);
        tvResultTime = (TextView) findViewById(R.id.tvResultTime);
        tvResultRight = (TextView) findViewById(R.id.tvResultRight);
        tvResultWrong = (TextView) findViewById(R.id.tvResultWrong);
        tvResultEmpty = (TextView) findViewById(R.id.tvResultEmpty);
        btnShowMistakes = (Button) findViewById(R.id.btnShowMistakes);
        btnShowMistakes.setOnClickListener(this);

        Intent in = getIntent();
        String testType = in.getStringExtra("TEST_TYPE");
        String time = in.getStringExtra("TIME");
        // Every element is cast to ItemQuestion below, so the list must hold only those.
        questions = (ArrayList<Object>) in.getSerializableExtra("QUESTIONS");

        JSONArray answers = new JSONArray();
        for (int i = 0; i < questions.size(); i++) {
            ItemQuestion item = (ItemQuestion) questions.get(i);
            String userAnswer = item.getQ_user_answer();
            // An empty answer counts as unanswered and gets no entry in the log; e.g. "" only
            // raises empty.
            if (userAnswer.length() < 1) {
                empty++;
                continue;
            }
            // The answer is stored as digit text and compared with q_ans_correct as an int, so it
            // must parse as an integer.
            boolean isRight = item.getQ_ans_correct() == Integer.parseInt(userAnswer);
            if (isRight) {
                right++;
            } else {
                wrong++;
            }
            // Each answered question adds {q_id, answer, correct} with correct 1 or 0; the item id
            // must also be numeric text.
            try {
                JSONObject answer = new JSONObject();
                answer.put("q_id", Integer.parseInt(item.getId()));
                answer.put("answer", Integer.parseInt(userAnswer));
                answer.put("correct", isRight ? 1 : 0);
                answers.put(answer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Any other TEST_TYPE, null included, takes the theme branch.
        if ("EXAM".equals(testType)) {
            String type = in.getStringExtra("TYPE");
            // TYPE "MINI" picks the mini title and table rating_mini; any other TYPE, null
            // included, means the full exam.
            tvResultTitle.setText("MINI".equals(type) ? R.string.result_exam_mini : R.string.result_exam_full);
            sendRatingResult("MINI".equals(type) ? "rating_mini" : "rating_full", time);
        } else {
            tvResultTitle.setText(in.getStringExtra("chapterTitle"));
            // Without the extra the -1 default skips the passed mark.
            int chapter = in.getIntExtra("chapter", -1);
            // A theme counts as passed only when every question has a right answer.
            if (chapter != -1 && wrong == 0 && empty == 0) {
                Z_Utils.setTestPassedByChapter(context, String.valueOf(chapter));
            }
        }

        tvResultTime.setText(getString(R.string.result_time, time));
        tvResultRight.setText(getString(R.string.result_right, right));
        tvResultWrong.setText(getString(R.string.result_wrong, wrong));
        tvResultEmpty.setText(getString(R.string.result_empty, empty));

        JSONObject log = new JSONObject();
        try {
            log.put("answers", answers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks are empty, so the log is sent once and its outcome is not checked.
        dc.sendAnswersLog(log, new DataController.ObjectCallback() {
            @Override
            public void process(Object o) {
            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object o) {
            }
        });
    }

    /**
     * Points are the share of right answers in percent, time is in seconds ("mm:ss" of the
     * screen), date in seconds since 1970. The reply carries the user's new places.
     */
    private void sendRatingResult(String table, String time) {
        final V_RatingPerson person = new V_RatingPerson(context);
        // Without a rating id the user is not signed in and nothing is sent.
        if (person.getId() == null) {
            return;
        }
        // TIME must be "mm:ss"; e.g. "12:05" gives 12*60+5 = 725 seconds.
        String[] mmss = time.split(":");
        int seconds = Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
        // Integer division truncates: 17 of 20 gives 1700/20 = 85, 2 of 3 gives 66.
        int points = right * 100 / questions.size();
        C_ExamApiHelper.updateResult(context, table, person.getId(), String.valueOf(points), String.valueOf(seconds),
                String.valueOf(System.currentTimeMillis() / 1000), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // The raw reply body goes as text, with the same person, to
                        // getLastResults.
                        C_ExamApiHelper.getLastResults(context, new String(bytes), person);
                    }

                    // A failed send is dropped and not retried.
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnShowMistakes) {
            Intent intent = new Intent(context, V_TESTS_SHOW_MISTAKES.class);
            intent.putExtra("QUESTIONS", questions);
            startActivity(intent);
        }
    }
}
