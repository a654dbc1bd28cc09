/*
 * Runs a practice test over the hardest or easiest questions, picked by the "type" intent extra,
 * and ends by opening a result screen. onCreate calls getQuestionsList, which loads question ids
 * with percentages through dc; on success drawQuestions turns them into ItemQuestion objects and
 * calls addPage once per question to build a ViewPager page and a tappable number in the header
 * strip. Views are later found again by computed ids: 1000000+index for header numbers,
 * page*1000+answer for answers, 88880000+index for the page layout and 99990000+index for the rule
 * button. The static question list and activity field let other screens read the answers and close
 * this one.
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.data.DataController;
import kz.lorrobex.pit_stop_kz.types.ItemQuestion;
import kz.lorrobex.pit_stop_kz.types.ItemQuestionValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance shows one test; page index, question list index and header-number index are kept
 * equal, so any of them can be used to look up the others.
 */
public class V_TESTS_HARD_EASY extends Z_TrackedActivity implements View.OnClickListener {

    /**
     * Static so that finishIt and getCurrentQuestList can be called from other screens; it holds
     * the most recently created instance while it is open.
     */
    public static Activity activity;
    private Context context;
    private Button btnPrevQuestion;
    private Button btnNextQuestion;
    private Button btnInvalidQuestion;
    private Button btnRuleByTheme;
    private EditText etErrorDesc;
    private HorizontalScrollView hsvQuestions;
    private LinearLayout llMainTicketLayout;
    public ArrayList<ItemQuestionValue> questList;
    LayoutInflater inflater;
    ItemQuestion itemQ;
    ItemQuestion itemQuest;
    /**
     * Static and shared with other screens through getCurrentQuestList; it is replaced on each
     * drawQuestions call and holds ItemQuestion objects even though it is typed as Object.
     */
    private static ArrayList<Object> currTicketsList;
    TextView b_ans;
    TextView currentQuestion;
    private ImageView ivShowStatistics;
    private ImageView ivQuestImage;
    private ViewPager viewPager;

    private LinearLayout questDetails;
    private LinearLayout questLine;

    private TextView tvQuestTitle;
    String answersArr[] = null;
    int coefToAdd = 0;
    View page;
    /**
     * Zero-based index of the page on screen; answer clicks, the invalid-question button and the
     * prev/next buttons all act on the question at this index.
     */
    int currentPage = 0;
    int questNum = 40;
    List<View> pages;
    /**
     * Count of pages built so far; addPage raises it before building ids, so the page being built
     * has zero-based index currPagesNumber-1, and goToPage uses it as the wrap limit.
     */
    int currPagesNumber = 0;
    int chapterId = -1;
    String chapterTitle = "";
    String type = "";
    /**
     * Set when the screen is created; showResultPage measures the elapsed test time from it.
     */
    long start;
    long end;
    int ButtonHeight;
    float scale;

    int examLearnBtnPadLeftRight, examLearnBtnPadTopBottom, examLearnBtnMargTop;
    int examQuestPadLeft, examQuestPadTop;

    /**
     * Only "HARD" and "EASY" give a chapter title and start a load; for any other type the title
     * stays empty and no questions are ever fetched or drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_exam_learn);

        type = getIntent().getStringExtra("type");

        if(type.contentEquals("HARD")){
            chapterTitle = "Самые сложные";
        }else if(type.contentEquals("EASY")){
            chapterTitle = "Самые простые";
        }

        context = getApplicationContext();
        activity = this;

        start = System.currentTimeMillis();

        scale = getResources().getDisplayMetrics().density;
        examLearnBtnPadLeftRight = (int) getResources().getDimension(R.dimen.examLearnBtnPadLeftRight);
        examLearnBtnPadTopBottom = (int) getResources().getDimension(R.dimen.examLearnBtnPadTopBottom);
        examLearnBtnMargTop = (int) getResources().getDimension(R.dimen.examLearnBtnMargTop);

        // The bottom margin later given to a page when its rule button is revealed depends on
        // whether the user has paid: ButtonHeight if so, otherwise the ButtonHeigDouble dimension.
        if (Z_Utils.userHasPaid(context)) {
            ButtonHeight = (int) getResources().getDimension(R.dimen.ButtonHeight);
        } else {
            ButtonHeight = (int) getResources().getDimension(R.dimen.ButtonHeigDouble);
        }

        examQuestPadTop = (int) getResources().getDimension(R.dimen.examQuestPadTop);
        examQuestPadLeft = (int) getResources().getDimension(R.dimen.examQuestPadLeft);

        questLine = (LinearLayout) findViewById(R.id.questLine);

        btnPrevQuestion = (Button) findViewById(R.id.btnPrevQuestion);
        btnNextQuestion = (Button) findViewById(R.id.btnNextQuestion);
        btnInvalidQuestion = (Button) findViewById(R.id.btnInvalidQuestion);
        hsvQuestions = (HorizontalScrollView) findViewById(R.id.hsvQuestions);

        ivShowStatistics = (ImageView) findViewById(R.id.ivShowStatistics);

        btnPrevQuestion.setOnClickListener(this);
        btnNextQuestion.setOnClickListener(this);
        btnInvalidQuestion.setOnClickListener(this);

        if(type.contentEquals("HARD")){
            getQuestionsList(type);
        }else if(type.contentEquals("EASY")){
            getQuestionsList(type);
        }
    }

    /**
     * Must run only after questList is filled, because it converts those ids into full questions
     * and builds every page in list order, which keeps page i matched with currTicketsList.get(i).
     */
    public void drawQuestions() {

        currTicketsList = Z_Utils.getQuestionsWithPercByIds(context, questList, type);
        Log.d(Z_VARS.TAG, "q:num:" + questList.size());
        Log.d(Z_VARS.TAG, "q:num1:" + currTicketsList.size());
        inflater = LayoutInflater.from(this);

        // Pages are built in a fresh list, then handed to the adapter in one go; addPage appends
        // to this list, so it has to exist before the loop.
        pages = new ArrayList<View>();
        for (int i = 0; i < currTicketsList.size(); i++) {
            itemQ = (ItemQuestion) currTicketsList.get(i);
            addPage(itemQ);
        }

        SamplePagerAdapter a = new SamplePagerAdapter(pages);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        viewPager.setLayoutParams(lp1);
        viewPager.setAdapter(a);
        // id 1000000 is the first header number created in addPage; an empty list has none.
        currentQuestion = (TextView) findViewById(1000000);
        if (currentQuestion != null) {
            currentQuestion.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_header_place));
            currentQuestion.setPadding(examQuestPadLeft, examQuestPadTop, examQuestPadLeft, examQuestPadTop);
        }
        // On each page change the previous header number loses its highlight and the new one gets
        // it. Example: header strip 400 px wide, selected number spanning 300 to 380 px, centre
        // 340, so the strip scrolls to 340 - 200 = 140.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                currentPage = arg0;
                currentQuestion.setBackgroundDrawable(null);
                currentQuestion = (TextView) findViewById(1000000 + arg0);
                currentQuestion.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_header_place));
                currentQuestion.setPadding(examQuestPadLeft, examQuestPadTop, examQuestPadLeft, examQuestPadTop);
                // keep the selected question number centred in the header strip
                View me = findViewById(1000000 + arg0);
                int scrollX = (me.getLeft() + me.getRight()) / 2 - (hsvQuestions.getWidth() / 2);
                hsvQuestions.smoothScrollTo(scrollX, 0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        viewPager.setCurrentItem(0);

        // Each drawn test uses up one free test; when the free count reads 0, the current time is
        // stored as the first free test time before the count is lowered.
        if (Prefs.getFreeTestNum(context) == 0) {
            Calendar calendar = Calendar.getInstance();
            Prefs.setFirstFreeTestTime(context, calendar.getTimeInMillis());
        }
        Prefs.minusFreeTest(context);
    }


    /**
     * questList is reset before the request, so a repeat call starts from an empty list. The
     * progress dialog is closed in both callbacks, and drawQuestions runs only when the response
     * status is "success".
     */
    public void getQuestionsList(String type) {
        questList = new ArrayList<>();
        dc.createProgressDialog(progress);

        dc.getHardEasyQuestions(type, new DataController.ObjectCallback() {
            @Override
            public void process(Object obj) {
                dc.closeProgressDialog(progress);
                try {
                    JSONObject jo = new JSONObject(obj.toString());
                    if (Z_Utils.getJsonString(jo, "status").equals("success")) {
                        JSONArray ja = Z_Utils.getJsonArray(jo, "data");
                        // Each entry gives a question id and its percentage; they are stored in
                        // response order, and that order becomes the page order.
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject o = ja.getJSONObject(i);
                            int  s_id = Z_Utils.getJsonInt(o, "s_id");
                            double  s_perc = Z_Utils.getJsonDouble(o, "s_perc");

                            ItemQuestionValue qVal = new ItemQuestionValue(s_id, s_perc);
                            questList.add(qVal);
                        }
                        drawQuestions();

                    }
                } catch (JSONException e) {
                    Log.d(Z_VARS.TAG, "Json:" + obj.toString());
                    e.printStackTrace();
                    Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object obj) {
                dc.closeProgressDialog(progress);
                Z_Utils.showErrorToast(context, obj);
            }
        });
    }

    /**
     * Builds one page and its header number for the given question and adds the page to pages; it
     * relies on inflater, pages and currTicketsList already being set by drawQuestions.
     */
    public void addPage(final ItemQuestion itQuest) {

        if (currTicketsList.size() > 0){

            ivShowStatistics.setImageDrawable(getResources().getDrawable(R.drawable.icon_study_pie));
            ivShowStatistics.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_item_anim));
            ivShowStatistics.setOnClickListener(this);
        }

        // Raised first, so the header shows the 1-based number while all ids below use the 0-based
        // index. Example: third question, currPagesNumber becomes 3, header id 1000002, tag "2".
        currPagesNumber++;

        LinearLayout topLayout = new LinearLayout(this);
        ViewGroup.LayoutParams llParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayout.setLayoutParams(llParams);

        topLayout.setId(100000000 + (currPagesNumber - 1));

        TextView tvQuestNumber = new TextView(this);
        tvQuestNumber.setText(String.valueOf(currPagesNumber));
        tvQuestNumber.setTag(String.valueOf(currPagesNumber - 1));
        tvQuestNumber.setTextSize(16);
        tvQuestNumber.setId(1000000 + (currPagesNumber - 1));
        tvQuestNumber.setTextColor(Color.WHITE);
        tvQuestNumber.setBackgroundDrawable(null);

        tvQuestNumber.setPadding(examQuestPadLeft, examQuestPadTop, examQuestPadLeft, examQuestPadTop);

        // The header tag holds the zero-based page index as text, so a tap jumps straight to that
        // page.
        tvQuestNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(Integer.valueOf((String) v.getTag()));
            }
        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        questLine.addView(tvQuestNumber, params);

        page = inflater.inflate(R.layout.z_ticket_page, null);

        tvQuestTitle = (TextView) page.findViewById(R.id.tvQuestTitle);

        ivQuestImage = (ImageView) page.findViewById(R.id.ivQuestImage);
        questDetails = (LinearLayout) page.findViewById(R.id.questDetails);
        btnRuleByTheme = (Button) page.findViewById(R.id.btnRuleByTheme);
        llMainTicketLayout = (LinearLayout) page.findViewById(R.id.llMainTicketLayout);
        btnRuleByTheme.setVisibility(View.VISIBLE);
        final String ref = itQuest.getQ_ref1();
        // The rule button only gets a click action when the reference has text after spaces are
        // removed; otherwise it is shown but does nothing when tapped.
        if (ref.replace(" ", "").length() > 0) {
            btnRuleByTheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, V_SHOW_RULE_PUNKT.class);
                    intent.putExtra("rules", ref);
                    intent.putExtra("add_text", itQuest.getQ_comment());
                    startActivity(intent);
                }
            });
        }
        // These ids let an answer click find this page's rule button and layout again by the
        // current page index.
        btnRuleByTheme.setId(99990000 + (currPagesNumber - 1));
        llMainTicketLayout.setId(88880000 + (currPagesNumber - 1));

        String quest_text = itQuest.getQ_text();
        String answersAll = itQuest.getQ_ans_all();
        String hasImage = itQuest.getQ_has_img();
        String quest_image = itQuest.getQ_img_src();

        tvQuestTitle.setText(quest_text);
        if (hasImage.contentEquals("1")) {
            ivQuestImage.setVisibility(View.VISIBLE);

            Bitmap b = Z_Utils.getImageByString(context, quest_image);
            ivQuestImage.setImageBitmap(b);
        } else {
            ivQuestImage.setVisibility(View.GONE);
        }

        if (questDetails.getChildCount() > 0) {
            questDetails.removeAllViews();
        }

        LinearLayout.LayoutParams b_ansLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        b_ansLP.setMargins(0, examLearnBtnMargTop, 0, 0);

        // Answers come as one "|"-separated string. Blank entries are skipped, but j still counts
        // them, so ids and tags keep each answer's original 1-based position, the same numbering
        // getQ_ans_correct is compared against. Example: page 3 with "A|B| |D" gives ids 3001,
        // 3002 and 3004.
        answersArr = answersAll.split("\\|");
        for (int j = 0; j < answersArr.length; j++) {
            if (answersArr[j].replace(" ", "").replace("\n", "").length() < 1) continue;
            b_ans = new TextView(this);

            b_ans.setText(answersArr[j]);
            b_ans.setLayoutParams(b_ansLP);

            b_ans.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_exam_ans_anim));
            b_ans.setTextColor(Color.BLACK);

            b_ans.setId((currPagesNumber * 1000) + (j + 1));
            b_ans.setTextSize(16);
            b_ans.setTag(String.valueOf(j + 1));
            b_ans.setGravity(Gravity.LEFT);
            b_ans.setPadding(examLearnBtnPadLeftRight, examLearnBtnPadTopBottom, examLearnBtnPadLeftRight,
                    examLearnBtnPadTopBottom);
            b_ans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag is the 1-based answer position; storing it in the question marks
                    // that question as answered for hasUnansweredQuest and the result screen.
                    String tag = String.valueOf(v.getTag());

                    itemQuest = (ItemQuestion) currTicketsList.get(currentPage);
                    itemQuest.setQ_user_answer(tag);

                    int correctId = itemQuest.getQ_ans_correct();

                    // When the question has a rule reference, the page layout gets a bottom margin
                    // of ButtonHeight and the rule button is made visible, so the two do not
                    // overlap.
                    if (itemQuest.getQ_ref1().length() > 0) {
                        RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        llParams.setMargins(0, 0, 0, ButtonHeight);

                        LinearLayout llMainTicketLayout = (LinearLayout) findViewById(88880000 + currentPage);
                        llMainTicketLayout.setLayoutParams(llParams);

                        Button btnRule = (Button) findViewById(99990000 + currentPage);
                        btnRule.setVisibility(View.VISIBLE);
                    }

                    // correct answer
                    TextView correctTextView = (TextView) findViewById((currentPage + 1) * 1000 + correctId);
                    correctTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_answer_green));

                    // selected answer
                    TextView selectedTextView = (TextView) findViewById((currentPage + 1) * 1000 + Integer.parseInt(tag));

                    // The correct answer is always turned green; the chosen one turns green or
                    // red, and the header number takes the same colour, so the strip shows results
                    // at a glance.
                    if (correctId == Integer.parseInt(tag)) {
                        selectedTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_answer_green));
                        TextView currQuest = (TextView) findViewById(1000000 + currentPage);
                        currQuest.setTextColor(Color.GREEN);
                    } else {
                        selectedTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_answer_red));
                        TextView currQuest = (TextView) findViewById(1000000 + currentPage);
                        currQuest.setTextColor(Color.RED);
                    }

                    // After one answer every non-blank answer view on the page is made
                    // unclickable, so a question can be answered only once; the same
                    // blank-skipping rule as in building keeps the computed ids matching existing
                    // views.
                    answersArr = itemQuest.getQ_ans_all().split("\\|");
                    for (int k = 0; k < answersArr.length; k++) {

                        if (answersArr[k].replace(" ", "").replace("\n", "").length() >= 1) {
                            TextView b = (TextView) findViewById((currentPage + 1) * 1000 + k + 1);
                            b.setClickable(false);

                            b.setPadding(examLearnBtnPadLeftRight, examLearnBtnPadTopBottom, examLearnBtnPadLeftRight,
                                    examLearnBtnPadTopBottom);
                        }
                    }
                    // The result screen opens as soon as the last unanswered question gets its
                    // answer.
                    if (!hasUnansweredQuest()) {
                        showResultPage();
                    }
                }
            });

            questDetails.addView(b_ans);
        }

        // A last link under the answers reports the question as invalid; it has no id, so the
        // answer loops never touch it.
        b_ans = new TextView(this);

        b_ans.setText(getResources().getString(R.string.invalidQuestion));

        b_ans.setLayoutParams(b_ansLP);
        b_ans.setTextSize(16);
        b_ans.setGravity(Gravity.LEFT);

        b_ans.setPadding(examLearnBtnPadLeftRight, examLearnBtnPadTopBottom, examLearnBtnPadLeftRight,
                examLearnBtnPadTopBottom);

        b_ans.setTextColor(Color.parseColor("#0645AD"));
        b_ans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemQuestion question = (ItemQuestion) currTicketsList.get(currentPage);

                Z_Utils.showInvalidQuestionDialog(dc, activity, question);

            }
        });

        questDetails.addView(b_ans);

        pages.add(page);
    }

    /**
     * Linear search by question id over the current list; false for an empty list.
     */
    public boolean checkQuestionExist(String quest_id) {
        for (int i = 0; i < currTicketsList.size(); i++) {
            ItemQuestion itemQ = (ItemQuestion) currTicketsList.get(i);
            if (itemQ.getId().contentEquals(quest_id)) return true;
        }
        return false;
    }

    public static ArrayList<Object> getCurrentQuestList() {
        return currTicketsList;
    }

    public static void finishIt() {
        activity.finish();
    }

    /**
     * A question counts as unanswered while its stored user answer is empty; true as soon as one
     * such question is found.
     */
    private boolean hasUnansweredQuest() {
        for (int i = 0; i < currTicketsList.size(); i++) {
            ItemQuestion question = (ItemQuestion) currTicketsList.get(i);

            if (question.getQ_user_answer().length() < 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Prev and next change currentPage first and let goToPage wrap it. Example: 5 pages, on
        // page 4, next gives 5, which wraps to 0.
        if (v.getId() == R.id.btnPrevQuestion) {
            currentPage--;
            goToPage(currentPage);
        } else if (v.getId() == R.id.btnNextQuestion) {
            currentPage++;
            goToPage(currentPage);
        } else if (v.getId() == R.id.ivShowStatistics) {
            showResultPage();
        } else if (v.getId() == R.id.btnInvalidQuestion) {
            ItemQuestion question = (ItemQuestion) currTicketsList.get(currentPage);
            Z_Utils.showInvalidQuestionDialog(dc, activity, question);

        }
    }

    /**
     * Formats the elapsed time as mm:ss with minutes taken modulo 60. Example: 125000 ms gives 125
     * s and 2 min, so secLeft 5, minLeft 2 and "02:05".
     */
    public void showResultPage() {
        end = System.currentTimeMillis();
        long mills = end - start;

        long secs = mills / 1000;
        long mins = mills / 60000;

        long secLeft = secs % 60;
        long minLeft = mins % 60;

        String time = "";
        time += minLeft < 10 ? "0" + minLeft : minLeft;
        time += ":";
        time += secLeft < 10 ? "0" + secLeft : secLeft;

        Intent intent = new Intent(context, V_TESTS_RESULT.class);
        intent.putExtra("chapterTitle", chapterTitle);
        intent.putExtra("chapter", chapterId);
        // The whole question list, including each stored user answer, is passed to the result
        // screen.
        intent.putExtra("QUESTIONS", currTicketsList);
        intent.putExtra("TIME", time);
        intent.putExtra("TEST_TYPE", "LEARN");
        startActivity(intent);
    }

    /**
     * Starts the search at index j and, if nothing is unanswered from there to the end, restarts
     * at 0; the check at the top ends the recursion, because the restart only happens while some
     * question is still unanswered.
     */
    private void goToNextUnansweredPage(int j) {
        if (!hasUnansweredQuest()) {
            showResultPage();
            return;
        }
        for (int i = j; i < currTicketsList.size(); i++) {
            ItemQuestion question = (ItemQuestion) currTicketsList.get(i);
            if (question.getQ_user_answer().length() < 1) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
        goToNextUnansweredPage(0);
    }

    /**
     * Jumps to the first unanswered question from the start of the list and does nothing when
     * every question is answered.
     */
    public void showAllQUest() {
        for (int i = 0; i < currTicketsList.size(); i++) {
            ItemQuestion question = (ItemQuestion) currTicketsList.get(i);

            if (question.getQ_user_answer().length() < 1) {
                viewPager.setCurrentItem(i);
                break;
            }

        }
    }

    private void goToPage(int i) {

        // wrap around at both ends
        if (i >= currPagesNumber) {
            i = 0;
        } else if (i < 0) {
            i = currPagesNumber - 1;
        }
        currentPage = i;
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the closed screen is not kept by the static field
        if (activity == this) activity = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String text = activity.getResources().getString(R.string.V_TEST_EXAM1);
            // Paddings are given in dp and converted with the screen density. Example: density 2.5
            // gives i4 = 10 px and i10 = 25 px.
            int i4 = Math.round(4 * scale);
            int i10 = Math.round(10 * scale);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            layoutParams.setMargins(i4, i4, i4, i4);

            LinearLayout fullAlert = new LinearLayout(this);
            fullAlert.setGravity(Gravity.CENTER_HORIZONTAL);
            fullAlert.setOrientation(LinearLayout.VERTICAL);
            fullAlert.setBackgroundColor(Color.BLACK);
            fullAlert.setPadding(i4, i4, i4, i4);

            LinearLayout linearLayout = new LinearLayout(this);
            ViewGroup.LayoutParams ll_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            linearLayout.setLayoutParams(ll_params);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setBackgroundColor(Color.BLACK);

            LinearLayout linearLayout1 = new LinearLayout(this);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);

            TextView tvDialog = new TextView(this);

            tvDialog.setTextSize(14.0f);
            tvDialog.setText(text);
            tvDialog.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            tvDialog.setPadding(i10, i10, i10, i10);
            tvDialog.setTextColor(Color.WHITE);
            tvDialog.setBackgroundColor(Color.BLACK);

            ScrollView svDialog = new ScrollView(this);

            linearLayout1.addView(tvDialog);
            linearLayout1.addView(linearLayout);
            svDialog.addView(linearLayout1);
            fullAlert.addView(svDialog);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(fullAlert);

            // Positive button leaves the test
            builder.setPositiveButton(activity.getResources().getString(R.string.V_TEST_EXAM2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Closes the activity held in the static field, which is this screen while it
                    // is open.
                    finishIt();

                }
            });

            // Negative button keeps the test open
            builder.setNegativeButton(activity.getResources().getString(R.string.V_TEST_EXAM3), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

}
