/*
 * Runs a timed exam: it draws questNum distinct random questions, builds one ViewPager page per
 * question plus a numbered tab strip, and starts a countdown whose length depends on the "type"
 * extra. Views are looked up later by computed ids: a tab is 1000000 plus its zero-based index,
 * and an answer is the one-based question number times 1000 plus the answer position. Tapping an
 * answer records it on the shared currTicketsList item, colours the answers and the tab, locks the
 * page and, one second later, jumps to the next unanswered question. Once no question is left
 * unanswered, or the timer ends, showFinalPage hands the elapsed time and the question list to
 * V_TESTS_RESULT and finishes.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.ItemQuestion;

/**
 * Acts as its own click listener for the previous, next and invalid-question buttons; the answer
 * views and tabs get their own anonymous listeners.
 */
public class V_TESTS_EXAM extends Z_TrackedActivity implements View.OnClickListener {

    TextView tvTimer;
    MyCount counter;
    String[] answersArr = null;
    int coefToAdd = 0;
    TextView currentQuestion;
    int currentPage = 0;
    /**
     * These defaults cover any "type" other than FULL or MINI: 40 questions in 60*40*1000 =
     * 2,400,000 ms, which is 40 minutes.
     */
    int questNum = 40;
    int time = 60 * 40 * 1000;
    long end;
    private ViewPager viewPager;

    private TextView tvQuestTitle;
    private ImageView ivQuestImage;
    private HorizontalScrollView hsvQuestions;
    private LinearLayout questLine;
    private LinearLayout questDetails;

    private Button btnPrevQuestion;
    private Button btnNextQuestion;
    private Button btnInvalidQuestion;
    private Context context;
    /**
     * Static, but replaced with a new list on every onCreate; it is indexed the same way as the
     * pages, so entry n belongs to page n and tab 1000000+n.
     */
    private static ArrayList<ItemQuestion> currTicketsList;
    ItemQuestion itemQuest;
    TextView b_ans;
    ItemQuestion itemQ;
    /**
     * Set in onCreate and read by the static finishIt and by the resource lookups in the
     * listeners.
     */
    public static Activity activity;
    float scale;
    int examLearnBtnPadLeftRight;
    int examLearnBtnPadTopBottom;
    int examLearnBtnMargTop;
    int examQuestPadTop;
    int examQuestPadLeft;
    long start;
    String vExamType;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_exam_final_test);
        // "FULL" gives 40 questions and 20 minutes less than nothing: 40 questions in 40 minutes;
        // "MINI" gives 20 questions in 20 minutes (1,200,000 ms).
        vExamType = getIntent().getStringExtra("type");
        if (vExamType.contentEquals("FULL")) {
            questNum = 40;
            time = 60 * 40 * 1000;
        } else if (vExamType.contentEquals("MINI")) {
            questNum = 20;
            time = 60 * 20 * 1000;
        }
        context = getApplicationContext();
        activity = this;
        start = System.currentTimeMillis();
        scale = getResources().getDisplayMetrics().density;
        examLearnBtnPadLeftRight = (int) getResources().getDimension(R.dimen.examLearnBtnPadLeftRight);
        examLearnBtnPadTopBottom = (int) getResources().getDimension(R.dimen.examLearnBtnPadTopBottom);
        examLearnBtnMargTop = (int) getResources().getDimension(R.dimen.examLearnBtnMargTop);
        examQuestPadTop = (int) getResources().getDimension(R.dimen.examQuestPadTop);
        examQuestPadLeft = (int) getResources().getDimension(R.dimen.examQuestPadLeft);

        questLine = (LinearLayout) findViewById(R.id.questLine);
        btnPrevQuestion = (Button) findViewById(R.id.btnPrevQuestion);
        btnNextQuestion = (Button) findViewById(R.id.btnNextQuestion);
        btnInvalidQuestion = (Button) findViewById(R.id.btnInvalidQuestion);
        hsvQuestions = (HorizontalScrollView) findViewById(R.id.hsvQuestions);
        tvTimer = (TextView) findViewById(R.id.tvTimer);

        // Ticks once a second; onTick updates tvTimer and onFinish ends the exam.
        counter = new MyCount(time, 1000);
        counter.start();

        btnPrevQuestion.setOnClickListener(this);
        btnNextQuestion.setOnClickListener(this);
        btnInvalidQuestion.setOnClickListener(this);

        currTicketsList = new ArrayList<>();

        final LayoutInflater inflater = LayoutInflater.from(this);
        final List<View> pages = new ArrayList<>();

        // Here i runs from 1 to questNum, so it is the one-based question number; the tab index
        // and tag use i - 1.
        for (int i = 1; i < questNum + 1; i++) {

            LinearLayout head = new LinearLayout(this);
            LinearLayout.LayoutParams telParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            head.setLayoutParams(telParams);
            head.setId(100000000 + i - 1);

            final TextView questTab = new TextView(this);
            questTab.setText(String.valueOf(i));
            // The tag holds the zero-based page index, which the tab's click listener parses back
            // to an int for setCurrentItem.
            questTab.setTag(String.valueOf(i - 1));
            questTab.setTextSize(16f);
            // onPageSelected and the answer listener find this tab again through the id 1000000 +
            // index.
            questTab.setId(1000000 + i - 1);
            questTab.setTextColor(Color.WHITE);
            questTab.setBackgroundDrawable(null);
            questTab.setPadding(examQuestPadLeft, examQuestPadTop, examQuestPadLeft, examQuestPadTop);

            questTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(Integer.valueOf((String) v.getTag()));
                }
            });

            questLine.addView(questTab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Draws are repeated until a non-null question comes back, and then again until
            // checkQuestionExist finds no question with the same id already in the ticket, so each
            // ticket holds distinct ids.
            itemQ = Z_Utils.getRandomQuestion(context);
            while (itemQ == null) {
                itemQ = Z_Utils.getRandomQuestion(context);
            }
            // pick again until the question is not already in the ticket
            while (checkQuestionExist(itemQ.getId())) {
                itemQ = Z_Utils.getRandomQuestion(context);
                while (itemQ == null) {
                    itemQ = Z_Utils.getRandomQuestion(context);
                }
            }
            // The question is added before its page is built, so the page index and the list index
            // stay equal.
            currTicketsList.add(itemQ);


            View page = inflater.inflate(R.layout.z_ticket_page, null);

            tvQuestTitle = (TextView) page.findViewById(R.id.tvQuestTitle);
            ivQuestImage = (ImageView) page.findViewById(R.id.ivQuestImage);
            questDetails = (LinearLayout) page.findViewById(R.id.questDetails);

            String q_text = itemQ.getQ_text();
            String q_ans_all = itemQ.getQ_ans_all();
            String q_has_img = itemQ.getQ_has_img();
            String q_img_src = itemQ.getQ_img_src();

            tvQuestTitle.setText(q_text);
            // An image is loaded through Z_Utils only when the flag is the string "1"; any other
            // value hides the ImageView.
            if (q_has_img.contentEquals("1")) {
                ivQuestImage.setVisibility(View.VISIBLE);
                Bitmap theImage = Z_Utils.getImageByString(context, q_img_src);
                ivQuestImage.setImageBitmap(theImage);
            } else {
                ivQuestImage.setVisibility(View.GONE);
            }

            if (questDetails.getChildCount() > 0) {
                questDetails.removeAllViews();
            }

            // answers:
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, examLearnBtnMargTop, 0, 0);
            // The answers come as one string split on a literal "|"; the pipe is escaped because
            // split takes a regular expression.
            answersArr = q_ans_all.split("\\|");

            for (int j = 0; j < answersArr.length; j++) {
                // An entry that is empty after spaces and newlines are removed gets no view but
                // still uses up its index j. For example, "A|B| |D" yields views tagged 1, 2 and
                // 4, so tags stay equal to positions in the original string.
                String str = answersArr[j].replace(" ", "").replace("\n", "");
                if (str.length() >= 1) {
                    b_ans = new TextView(this);
                    b_ans.setText(answersArr[j]);
                    b_ans.setLayoutParams(params);
                    b_ans.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_exam_ans_anim));
                    b_ans.setTextColor(Color.BLACK);
                    // For question i = 3 the answers get ids 3001, 3002 and so on; the click
                    // handler rebuilds these from (currentPage + 1) * 1000.
                    b_ans.setId(i * 1000 + (j + 1));
                    b_ans.setTextSize(16f);
                    // The tag is the one-based answer position; it is stored as the user's answer
                    // and compared with getQ_ans_correct.
                    b_ans.setTag(String.valueOf(j + 1));
                    b_ans.setGravity(Gravity.LEFT);
                    b_ans.setPadding(examLearnBtnPadLeftRight, examLearnBtnPadTopBottom, examLearnBtnPadLeftRight, examLearnBtnPadTopBottom);
                    b_ans.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String user_answer = String.valueOf(v.getTag());

                            // The question is chosen by currentPage and not by the clicked view,
                            // so the tapped answer must belong to the page that is showing.
                            itemQuest = currTicketsList.get(currentPage);
                            itemQuest.setQ_user_answer(user_answer);

                            int correct_answer = itemQuest.getQ_ans_correct();
                            // This base matches the i * 1000 scheme because currentPage is
                            // zero-based while i was one-based.
                            int base = (currentPage + 1) * 1000;

                            // The correct answer turns green every time, so a wrong pick shows the
                            // right answer next to the red one.
                            TextView tvCorrect = (TextView) findViewById(correct_answer + base);
                            tvCorrect.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_answer_green));

                            TextView tvSelected = ((TextView) findViewById(Integer.valueOf(user_answer) + base));

                            // The matching tab text turns green or red as well, which lets the
                            // strip show which questions were answered and how.
                            if (correct_answer == Integer.valueOf(user_answer)) {
                                tvSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_answer_green));

                                ((TextView) findViewById(currentPage + 1000000)).setTextColor(Color.GREEN);
                            } else {
                                tvSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_answer_red));

                                ((TextView) findViewById(currentPage + 1000000)).setTextColor(Color.RED);
                            }

                            // The answer string is split again and blank entries skipped in the
                            // same way as when the views were built, so that k + 1 + base gives
                            // exactly the ids that were created.
                            answersArr = itemQuest.getQ_ans_all().split("\\|");
                            for (int k = 0; k < answersArr.length; k++) {
                                String temp = answersArr[k].replace(" ", "").replace("\n", "");
                                if (temp.length() >= 1) {
                                    TextView answerView = (TextView) findViewById(k + 1 + base);
                                    if (answerView != null) {
                                        // Each answer view on this page is made non-clickable, so
                                        // a question can be answered only once.
                                        answerView.setClickable(false);
                                        // Padding is set again because setting a new background
                                        // drawable can replace it.
                                        answerView.setPadding(examLearnBtnPadLeftRight, examLearnBtnPadTopBottom, examLearnBtnPadLeftRight, examLearnBtnPadTopBottom);
                                    }
                                }
                            }

                            Handler handler = new Handler();
                            Runnable r = new Runnable() {
                                public void run() {
                                    // currentPage is read when the runnable runs, one second after
                                    // the tap, not when it was posted, so a swipe during that
                                    // second changes where the search begins.
                                    goToNextUnansweredPage(currentPage);
                                }
                            };
                            handler.postDelayed(r, 1000);
                        }
                    });
                    questDetails.addView(b_ans);
                }
            }

            // add the invalidQuest at last:
            b_ans = new TextView(this);
            // The last row on each page has no id or tag and is not one of the answers; it opens
            // the invalid-question dialog for the question on the current page.
            b_ans.setText(activity.getResources().getString(R.string.invalidQuestion));
            b_ans.setLayoutParams(params);
            b_ans.setTextSize(16f);
            b_ans.setGravity(Gravity.LEFT);
            b_ans.setPadding(examLearnBtnPadLeftRight, examLearnBtnPadTopBottom, examLearnBtnPadLeftRight, examLearnBtnPadTopBottom);
            b_ans.setTextColor(Color.parseColor("#0645AD"));
            b_ans.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ItemQuestion item = currTicketsList.get(currentPage);
                    Z_Utils.showInvalidQuestionDialog(dc, activity, item);
                }
            });
            questDetails.addView(b_ans);

            pages.add(page);
        }

        // adapter over the question pages
        SamplePagerAdapter adapter = new SamplePagerAdapter(pages);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(adapter);

        // The first tab starts out highlighted, because onPageSelected runs only when the page
        // changes.
        currentQuestion = (TextView) findViewById(1000000);
        currentQuestion.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_header_place));
        currentQuestion.setPadding(examQuestPadLeft, examQuestPadTop, examQuestPadLeft, examQuestPadTop);

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // currentPage is kept in step with the pager here, whether the page changed by
                // swipe, tab, button or automatic jump.
                currentPage = arg0;
                currentQuestion.setBackgroundDrawable(null);
                currentQuestion = (TextView) findViewById(1000000 + arg0);
                currentQuestion.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_header_place));
                currentQuestion.setPadding(examQuestPadLeft, examQuestPadTop, examQuestPadLeft, examQuestPadTop);

                View currentView = findViewById(1000000 + arg0);
                // Centres the selected tab in the strip. For example, a tab from 300 to 360 px in
                // a 400 px wide scroll view gives (300+360)/2 - 200 = 130.
                int scrollX = (currentView.getLeft() + currentView.getRight()) / 2 - hsvQuestions.getWidth() / 2;
                hsvQuestions.smoothScrollTo(scrollX, 0);
            }
        };

        viewPager.setOnPageChangeListener(onPageChangeListener);

        viewPager.setCurrentItem(0);

        // When Prefs reports zero free tests, the current time is saved as the first-free-test
        // time before the count goes down.
        if (Prefs.getFreeTestNum(context) == 0) {
            Calendar c = Calendar.getInstance();
            Prefs.setFirstFreeTestTime(context, c.getTimeInMillis());
        }
        Prefs.minusFreeTest(context);
    }

    /**
     * A linear scan comparing ids by content, so a full ticket takes up to questNum checks per
     * draw.
     */
    public boolean checkQuestionExist(final String s) {
        Log.d("TTTT", "s:" + s);
        for (int i = 0; i < currTicketsList.size(); i++) {
            if (currTicketsList.get(i).getId().contentEquals(s))
                return true;
        }
        return false;
    }

    /**
     * The elapsed time counts from onCreate, not from the timer. For example, 125,000 ms gives
     * minutes 2 and seconds 5, so "02:05".
     */
    private void showFinalPage() {
        end = System.currentTimeMillis();
        long interval = end - start;
        // The % 60 wraps the minutes, so a session of 60 minutes or more would be shown modulo an
        // hour.
        long minutes = interval / (60 * 1000) % 60;
        long seconds = interval / 1000 % 60;
        String s_minutes = "";
        String s_seconds = "";
        if (minutes < 10)
            s_minutes = "0" + minutes;
        else
            s_minutes = "" + minutes;
        if (seconds < 10)
            s_seconds = "0" + seconds;
        else
            s_seconds = "" + seconds;

        Intent myIntent = new Intent(context, V_TESTS_RESULT.class);
        myIntent.putExtra("TEST_TYPE", "EXAM");
        myIntent.putExtra("TIME", s_minutes + ":" + s_seconds);
        // The whole question list, with the user answers recorded on its items, goes to the result
        // screen together with the exam type.
        myIntent.putExtra("QUESTIONS", currTicketsList);
        myIntent.putExtra("TYPE", vExamType);
        startActivity(myIntent);
        finish();
    }

    private void checkAllQuestionsAnswered() {
        boolean anyLeft = hasUnansweredQuest();
        if (!anyLeft) {
            showFinalPage();
        }
    }

    /**
     * A question counts as unanswered while its user answer is an empty string; the first one
     * found ends the scan.
     */
    private boolean hasUnansweredQuest() {
        boolean anyLeft = false;
        for (int i = 0; i < currTicketsList.size(); i++) {
            if (currTicketsList.get(i).getQ_user_answer().length() < 1) {
                anyLeft = true;
                break;
            }
        }
        return anyLeft;
    }

    @Override
    public void onClick(View v) {
        // currentPage is changed before goToPage, which wraps it when it goes past either end.
        if (v.getId() == R.id.btnPrevQuestion) {
            currentPage--;
            goToPage(currentPage);
        } else if (v.getId() == R.id.btnNextQuestion) {
            currentPage++;
            goToPage(currentPage);
        } else if (v.getId() == R.id.btnInvalidQuestion) {
            ItemQuestion item = currTicketsList.get(currentPage);
            Z_Utils.showInvalidQuestionDialog(dc, activity, item);
        }
    }

    /**
     * Searches forward from page i, including i, and opens the first unanswered question; if none
     * is found up to the end it starts over from page 0.
     */
    private void goToNextUnansweredPage(int i) {
        boolean anyLeft = hasUnansweredQuest();
        if (!anyLeft) {
            showFinalPage();
        } else {
            int count = currTicketsList.size();
            for (int j = i; j < count; j++) {
                if (currTicketsList.get(j).getQ_user_answer().length() < 1) {
                    viewPager.setCurrentItem(j);
                    return;
                }
            }
            // This second call always ends: hasUnansweredQuest has just found an unanswered
            // question, so the search from 0 reaches it. For example, with 40 questions, i = 39
            // answered and page 5 empty, the call finds page 5.
            goToNextUnansweredPage(0);
        }
    }

    public void showAllQUest() {
        for (int j = 0; j < currTicketsList.size(); j++) {
            if (currTicketsList.get(j).getQ_user_answer().length() < 1) {
                viewPager.setCurrentItem(j);
                return;
            }
        }
    }

    /**
     * Wraps around: going past the last page opens page 0, and going below 0 opens questNum - 1.
     * setCurrentItem then fires onPageSelected, which sets currentPage again.
     */
    private void goToPage(int i) {
        if (i >= questNum) {
            currentPage = 0;
        } else if (i < 0) {
            currentPage = (questNum - 1);
        }
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * Inner class, so its callbacks can update tvTimer and end the exam from this activity.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When the time runs out the exam ends with whatever answers have been given; unanswered
         * questions go to the result screen with empty answers.
         */
        @Override
        public void onFinish() {
            showFinalPage();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the time left as mm:ss. For example, 2,399,000 ms gives 39 minutes and 59
            // seconds, shown as "39:59".
            long interval = millisUntilFinished;
            long minutes = interval / (60 * 1000) % 60;
            long seconds = interval / 1000 % 60;
            String firstPart = "";
            String secondPart = "";
            if (minutes < 10)
                firstPart = "0" + minutes;
            else
                firstPart = "" + minutes;
            if (seconds < 10)
                secondPart = "0" + seconds;
            else
                secondPart = "" + seconds;

            tvTimer.setText(firstPart + ":" + secondPart);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from starting the result screen after this activity
        // has been destroyed.
        counter.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does not leave the exam directly; it opens a confirmation dialog that is
        // built in code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final String mess = activity.getResources().getString(R.string.V_TEST_EXAM1);
            // Converts dp to pixels using the screen density; at a density of 2.0, 4 dp becomes 8
            // px.
            final int margin_4dp = Math.round(4 * scale);
            final int margin_top_bottom = Math.round(4 * scale);
            final int padd_10dp = Math.round(10 * scale);
            final LinearLayout.LayoutParams get_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            get_params.setMargins(margin_4dp, margin_top_bottom, margin_4dp, margin_top_bottom);

            LinearLayout messLay = new LinearLayout(this);
            messLay.setGravity(Gravity.CENTER_HORIZONTAL);
            messLay.setOrientation(LinearLayout.VERTICAL);
            messLay.setBackgroundColor(Color.BLACK);
            messLay.setPadding(margin_4dp, margin_4dp, margin_4dp, margin_4dp);

            LinearLayout messLayBorder = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            messLayBorder.setLayoutParams(params);
            messLayBorder.setGravity(Gravity.CENTER_HORIZONTAL);
            messLayBorder.setBackgroundColor(Color.BLACK);

            LinearLayout mainLayout = new LinearLayout(this);
            mainLayout.setOrientation(LinearLayout.VERTICAL);

            TextView msg_det = new TextView(this);
            msg_det.setTextSize(14);
            msg_det.setText(mess);
            msg_det.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            msg_det.setPadding(padd_10dp, padd_10dp, padd_10dp, padd_10dp);
            msg_det.setTextColor(Color.WHITE);
            msg_det.setBackgroundColor(Color.BLACK);

            ScrollView sv = new ScrollView(this);
            mainLayout.addView(msg_det);
            mainLayout.addView(messLayBorder);
            sv.addView(mainLayout);

            messLay.addView(sv);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(messLay);

            // Confirming calls finishIt, which closes the activity without going through
            // showFinalPage, so no result screen is opened.
            builder.setPositiveButton(activity.getResources().getString(R.string.V_TEST_EXAM2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int id) {
                    finishIt();
                }
            });
            builder.setNegativeButton(activity.getResources().getString(R.string.V_TEST_EXAM3), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int id) {
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
            // Returning true consumes the back key so that the default handling does not also
            // close the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, so it acts on the activity most recently stored in the static field by onCreate.
     */
    public static void finishIt() {
        activity.finish();
    }
}
