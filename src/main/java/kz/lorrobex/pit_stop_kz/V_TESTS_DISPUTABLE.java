/*
 * Loads a server list of disputable questions, shows each as a swipeable ViewPager page with a
 * numbered label strip above, and passes the answered set to a result screen. onCreate caches
 * dimensions and views, then calls getDisputableQuestions; its success callback fills
 * dispQuestList and calls drawQuestions, which maps those entries to ItemQuestion objects and
 * builds one page per question through addPage. Views made at runtime are found again by computed
 * ids, so currentPage must match the visible ViewPager position for those lookups to hit. Answers
 * are stored on the ItemQuestion objects in the static currTicketsList. Once no question is left
 * unanswered, showResultPage opens the result screen with that list and the elapsed time.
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
import kz.lorrobex.pit_stop_kz.types.ItemQuestionDisputable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity and shared click listener for the previous, next, invalid-question and statistics
 * controls.
 */
public class V_TESTS_DISPUTABLE extends Z_TrackedActivity implements View.OnClickListener {
	private TextView tvQuestTitle;
	private ImageView ivQuestImage;
	private LinearLayout questDetails;
	private Context context;
	private LinearLayout llMainTicketLayout;
	LayoutInflater inflater;
	List<View> pages;
	View page;
	TextView b_ans;
	private ViewPager viewPager;
	ItemQuestion itemQuest;
	String[] answersArr = null;
	ItemQuestion itemQ;
	/**
	 * Bottom margin given to the ticket layout when its rule button is revealed after an answer;
	 * set in onCreate from the payment state.
	 */
	int ButtonHeight;
	TextView currentQuestion;
	private LinearLayout questLine;
	private Button btnRuleByTheme;
	private Button btnNextQuestion;
	private Button btnPrevQuestion;
	int coefToAdd = 0;
	/**
	 * Static so getCurrentQuestList can hand the list out; it is null until drawQuestions runs,
	 * and every page's click handlers index into it by currentPage.
	 */
	private static ArrayList<Object> currTicketsList;
	/**
	 * Last created instance, set in onCreate; finishIt and the dialogs use it.
	 */
	public static Activity activity;
	private Button btnInvalidQuestion;
	private HorizontalScrollView hsvQuestions;
	private ImageView ivShowStatistics;
	int examLearnBtnPadLeftRight;
	int examLearnBtnPadTopBottom;
	int examLearnBtnMargTop;
	int examQuestPadTop;
	int examQuestPadLeft;
	/**
	 * Raw server entries; drawQuestions converts them into currTicketsList.
	 */
	public ArrayList<ItemQuestionDisputable> dispQuestList;
	private EditText etErrorDesc;
	/**
	 * Zero-based index of the shown page, updated by onPageSelected and by the Prev and Next
	 * buttons before goToPage.
	 */
	int currentPage = 0;
	int questNum = 40;
	/**
	 * Count of pages added so far; it drives the runtime view ids and the wrap-around limit in
	 * goToPage.
	 */
	int currPagesNumber = 0;
	/**
	 * Sent as the "chapter" extra; it stays -1 because this screen is not tied to a chapter.
	 */
	int chapterId = -1;
	String chapterTitle = "";
	/**
	 * Set in onCreate, so the reported time includes the loading of questions.
	 */
	long start;
	long end;

	float scale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_exam_learn);
		getIntent();

		this.chapterTitle = "Самые спорные";
		context = getApplicationContext();
		activity = this;
		start = System.currentTimeMillis();

		scale = getResources().getDisplayMetrics().density;

		examLearnBtnPadLeftRight = (int) getResources().getDimension(R.dimen.examLearnBtnPadLeftRight);
		examLearnBtnPadTopBottom = (int) getResources().getDimension(R.dimen.examLearnBtnPadTopBottom);
		examLearnBtnMargTop = (int) getResources().getDimension(R.dimen.examLearnBtnMargTop);
		// Paying users get the single button height and others the double one, which changes the
		// margin applied when the rule button appears.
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
		// Loading is asynchronous; pages appear only after the success callback runs
		// drawQuestions.
		getDisputableQuestions();

	}

	public void drawQuestions() {
		// Must be assigned before addPage runs, because addPage checks its size and the answer
		// handlers read from it.
		currTicketsList = Z_Utils.getQuestionsByIds(context, dispQuestList);

		inflater = LayoutInflater.from(this);
		// add the views to the adapter
		pages = new ArrayList<View>();
		// Each question gets one page, one label in questLine and ids based on its position in
		// this list.
		for (int i = 0; i < currTicketsList.size(); i++) {
			itemQ = (ItemQuestion) currTicketsList.get(i);
			addPage(itemQ);
		}
		SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(pages);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		viewPager.setAdapter(pagerAdapter);
		// The first label is highlighted here because page 0 is already showing when the listener
		// is attached, so onPageSelected is not called for it. An empty list has no label.
		currentQuestion = (TextView) findViewById(1000000);
		if (currentQuestion != null) {
			currentQuestion.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_header_place));
			currentQuestion.setPadding(examQuestPadLeft, examQuestPadTop, examQuestPadLeft, examQuestPadTop);
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Highlight currently visible question on top bar
				currentPage = position;
				// Clears the highlight on the label of the page being left before moving it to the
				// newly selected label.
				currentQuestion.setBackgroundDrawable(null);
				currentQuestion = (TextView) findViewById(1000000 + position);
				currentQuestion.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_header_place));
				currentQuestion.setPadding(examQuestPadLeft, examQuestPadTop, examQuestPadLeft, examQuestPadTop);
				// Scroll questions line to current position so that it is
				// always in the middle unless beginning or
				// end of questions are visible
				View v = findViewById(1000000 + position);
				// Centres the label: a label spanning x 300 to 360 in a 400-wide scroll view gives
				// 330 - 200 = 130; HorizontalScrollView clamps values past either end.
				int scrollX = (v.getLeft() + v.getRight()) / 2 - hsvQuestions.getWidth() / 2;
				hsvQuestions.smoothScrollTo(scrollX, 0);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The list starts on page 0, which matches the starting value of currentPage.
		viewPager.setCurrentItem(0);

		// When the free-test counter is zero, the start time of free tests is recorded before the
		// counter is decremented for this test.
		if (Prefs.getFreeTestNum(context) == 0) {
			Calendar calendar = Calendar.getInstance();
			Prefs.setFirstFreeTestTime(context, calendar.getTimeInMillis());
		}
		Prefs.minusFreeTest(context);
	}

	public void getDisputableQuestions() {
		dispQuestList = new ArrayList<ItemQuestionDisputable>();

		// The progress dialog stays open until one of the two callbacks closes it.
		dc.createProgressDialog(progress);
		dc.getDisputableQuestions(new DataController.ObjectCallback() {

			@Override
			public void process(Object response) {
				dc.closeProgressDialog(progress);
				try {
					JSONObject jsonObject = new JSONObject(response.toString());
					// Only a "success" status builds pages; any other status closes the dialog and
					// leaves the screen without questions.
					if (Z_Utils.getJsonString(jsonObject, "status").equals("success")) {

						JSONArray data = Z_Utils.getJsonArray(jsonObject, "data");
						// Each element becomes one ItemQuestionDisputable holding its ids, extra
						// description and number.
						for (int i = 0; i < data.length(); i++) {
							JSONObject dataOB = data.getJSONObject(i);
							int s_id = Z_Utils.getJsonInt(dataOB, "s_id");
							int s_q_id = Z_Utils.getJsonInt(dataOB, "s_q_id");
							String s_additional_description = Z_Utils.getJsonString(dataOB, "s_additional_description");
							int numb = Z_Utils.getJsonInt(dataOB, "numb");
							ItemQuestionDisputable itemq = new ItemQuestionDisputable(s_id, s_q_id,
																	s_additional_description, numb);
							dispQuestList.add(itemq);
						}
						drawQuestions();
					}
				} catch (JSONException e) {
					Log.d(Z_VARS.TAG, "Json:" + response.toString());
					e.printStackTrace();
					Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
				}

			}
		}, new DataController.ObjectCallback() {

			// Failure callback: closes the dialog and shows the error toast built from the
			// response.
			@Override
			public void process(Object response) {
				dc.closeProgressDialog(progress);
				Z_Utils.showErrorToast(context, response);

			}
		});

	}
	

	public void addPage(ItemQuestion itemQuestion) {
		// Highlight statistics icon when at least one question has been created
		if (currTicketsList.size() > 0) {
			ivShowStatistics.setImageDrawable(getResources().getDrawable(R.drawable.icon_study_pie));
			ivShowStatistics.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_item_anim));
			ivShowStatistics.setOnClickListener(this);
		}

		// After the increment currPagesNumber is one-based and currPagesNumber - 1 is the page
		// index; for the third page it is 3, so the label shows "3", has tag "2" and id 1000002.
		currPagesNumber++;
		LinearLayout someLayout = new LinearLayout(this);
		ViewGroup.LayoutParams someLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		someLayout.setLayoutParams(someLayoutParams);
		int layoutId = currPagesNumber - 1 + 100000000;
		someLayout.setId(layoutId);
		// Text no on question line
		TextView tvQuest = new TextView(this);
		tvQuest.setText(String.valueOf(currPagesNumber));
		// The tag holds the zero-based page index, which the label's click handler passes to
		// setCurrentItem.
		tvQuest.setTag(String.valueOf(currPagesNumber - 1));
		tvQuest.setTextSize(16f);
		int id_tvQuest = currPagesNumber - 1 + 1000000;
		tvQuest.setId(id_tvQuest);
		tvQuest.setTextColor(Color.WHITE);
		tvQuest.setBackgroundDrawable(null);
		tvQuest.setPadding(examQuestPadLeft, examQuestPadTop, examQuestPadLeft, examQuestPadTop);
		tvQuest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String pageTag = String.valueOf(v.getTag());
				viewPager.setCurrentItem(Integer.valueOf(pageTag));
			}
		});

		ViewGroup.LayoutParams tvQuestParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		questLine.addView(tvQuest, tvQuestParams);
		page = inflater.inflate(R.layout.z_ticket_page, null);
		tvQuestTitle = (TextView) page.findViewById(R.id.tvQuestTitle);
		ivQuestImage = (ImageView) page.findViewById(R.id.ivQuestImage);
		questDetails = (LinearLayout) page.findViewById(R.id.questDetails);
		btnRuleByTheme = (Button) page.findViewById(R.id.btnRuleByTheme);
		llMainTicketLayout = (LinearLayout) page.findViewById(R.id.llMainTicketLayout);
		btnRuleByTheme.setVisibility(View.VISIBLE);
		String ref = itemQuestion.getQ_ref1();
		// The rule screen opens only when the reference has non-space characters; the button is
		// still made visible when it has none.
		if (ref.replace(" ", "").length() > 0) {
			btnRuleByTheme.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, V_SHOW_RULE_PUNKT.class);
					intent.putExtra("rules", ref);
					intent.putExtra("add_text", itemQuestion.getQ_comment());
					startActivity(intent);
				}
			});

		}

		// Offset ids let the answer handler find this page's rule button and ticket layout through
		// findViewById(base + currentPage).
		btnRuleByTheme.setId(99990000 + currPagesNumber - 1);
		llMainTicketLayout.setId(88880000 + currPagesNumber - 1);

		// Display question
		String q_text = itemQuestion.getQ_text();
		String answers = itemQuestion.getQ_ans_all();
		String hasImg = itemQuestion.getQ_has_img();
		String imgSource = itemQuestion.getQ_img_src();
		tvQuestTitle.setText(q_text);

		// An image is loaded only when the flag is exactly "1"; any other value hides the image
		// view.
		if (hasImg.contentEquals("1")) {
			ivQuestImage.setVisibility(View.VISIBLE);
			Bitmap imgBitmap = Z_Utils.getImageByString(context, imgSource);
			ivQuestImage.setImageBitmap(imgBitmap);
		} else {
			ivQuestImage.setVisibility(View.GONE);
		}
		if (questDetails.getChildCount() > 0) {
			questDetails.removeAllViews();
		}

		LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		paramss.setMargins(0, examLearnBtnMargTop, 0, 0);
		// Answers are separated by "|"; blank parts are skipped, but i still counts them, so ids
		// and tags match each answer's position in the string.
		answersArr = answers.split("\\|");
		for (int i = 0; i < answersArr.length; i++) {
			if (answersArr[i].replace(" ", "").replace("\n", "").length() >= 1) {
				b_ans = new TextView(this);
				b_ans.setText(answersArr[i]);
				b_ans.setLayoutParams(paramss);
				b_ans.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_exam_ans_anim));
				b_ans.setTextColor(Color.BLACK);
				// Answer id is page number * 1000 + answer number: "A|B|C" on the second page gets
				// ids 2001, 2002 and 2003 with tags "1", "2" and "3".
				int id_b = currPagesNumber * 1000 + i + 1;

				b_ans.setId(id_b);
				b_ans.setTextSize(16f);
				b_ans.setTag(String.valueOf(i + 1));
				b_ans.setGravity(Gravity.LEFT);
				b_ans.setPadding(examLearnBtnPadLeftRight, examLearnBtnPadTopBottom, examLearnBtnPadLeftRight, examLearnBtnPadTopBottom);
				b_ans.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String userAnswer = String.valueOf(v.getTag());
						// The handler looks the question up by currentPage rather than by the page
						// it was built for, which relies on the tapped answer being on the visible
						// page.
						itemQuest = (ItemQuestion) currTicketsList.get(currentPage);
						itemQuest.setQ_user_answer(userAnswer);
						int correct_answer = itemQuest.getQ_ans_correct();
						// A question with a rule reference gets a bottom margin on its layout and
						// shows its rule button once it is answered.
						if (itemQuest.getQ_ref1().length() > 0) {
							RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							paramss.setMargins(0, 0, 0, ButtonHeight);
							((LinearLayout) findViewById(88880000 + currentPage)).setLayoutParams(paramss);
							((Button) findViewById(currentPage + 99990000)).setVisibility(View.VISIBLE);
						}

						((TextView) findViewById(correct_answer + (currentPage + 1) * 1000)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_answer_green));

						// With the correct answer 3 on page index 1, id 3 + 2 * 1000 = 2003 is
						// marked green; the chosen answer is then marked green or red and the
						// label is coloured to match.
						TextView seclectedV = ((TextView) findViewById(Integer.parseInt(userAnswer) + (currentPage + 1) * 1000));
						if (correct_answer == Integer.parseInt(userAnswer)) {
							seclectedV.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_answer_green));
							((TextView) findViewById(currentPage + 1000000)).setTextColor(Color.GREEN);
						} else {
							seclectedV.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_answer_red));
							((TextView) findViewById(currentPage + 1000000)).setTextColor(Color.RED);
						}

						// Lock all answers of this question
						answersArr = itemQuest.getQ_ans_all().split("\\|");
						for (int k = 0; k < answersArr.length; k++) {
							if (answersArr[k].replace(" ", "").replace("\n", "").length() >= 1) {
								TextView answerV = ((TextView) findViewById((currentPage + 1) * 1000 + k + 1));
								answerV.setClickable(false);
								answerV.setPadding(examLearnBtnPadLeftRight, examLearnBtnPadTopBottom, examLearnBtnPadLeftRight, examLearnBtnPadTopBottom);
							}
						}

						// Answering the last open question opens the result screen automatically.
						if (!hasUnansweredQuest()) {
							showResultPage();
						}
					}
				});
				questDetails.addView(b_ans);
			}
		}
		// After the answers, each page ends with an extra text link that reports the shown
		// question as invalid through the same dialog as the invalid-question button.
		b_ans = new TextView(this);
		b_ans.setText(activity.getResources().getString(R.string.invalidQuestion));
		b_ans.setLayoutParams(paramss);
		b_ans.setTextSize(16f);
		b_ans.setGravity(Gravity.LEFT);
		b_ans.setPadding(examLearnBtnPadLeftRight, examLearnBtnPadTopBottom, examLearnBtnPadLeftRight, examLearnBtnPadTopBottom);
		b_ans.setTextColor(Color.parseColor("#0645AD"));

		b_ans.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ItemQuestion currentQue = (ItemQuestion) currTicketsList.get(currentPage);
				Z_Utils.showInvalidQuestionDialog(dc, activity, currentQue);
			}
		});
		questDetails.addView(b_ans);

		pages.add(page);
	}

	/**
	 * Linear scan that compares each question id to questId as text; returns false for an empty
	 * list.
	 */
	public boolean checkQuestionExist(String questId) {
		for (int i = 0; i < currTicketsList.size(); i++) {
			ItemQuestion question = (ItemQuestion) currTicketsList.get(i);
			if (question.getId().contentEquals(questId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the same list that the pages use, not a copy, so changes made elsewhere are seen
	 * here.
	 */
	public static ArrayList<Object> getCurrentQuestList() {
		return currTicketsList;
	}

	/**
	 * Closes the instance stored in activity, which is the last one created.
	 */
	public static void finishIt() {
		activity.finish();
	}

	/**
	 * Checks if questions are all answered or not
	 * 
	 * @return true if unanswered questions exist or false if all questions are
	 *         answered
	 */
	private boolean hasUnansweredQuest() {
		for (int i = 0; i < currTicketsList.size(); i++) {
			ItemQuestion question = (ItemQuestion) currTicketsList.get(i);

			// An empty answer string marks a question as unanswered; the answer handler fills it
			// with the tapped answer's tag.
			if (question.getQ_user_answer().length() < 1) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Prev and Next change currentPage first; goToPage then wraps it if it is out of range.
		if (v.getId() == R.id.btnPrevQuestion) {
			currentPage--;
			goToPage(currentPage);
		} else if (v.getId() == R.id.btnNextQuestion) {
			currentPage++;
			goToPage(currentPage);
		} else if (v.getId() == R.id.ivShowStatistics) {
			showResultPage();
		} else if (v.getId() == R.id.btnInvalidQuestion) {
			ItemQuestion currentQue = (ItemQuestion) currTicketsList.get(currentPage);
			Z_Utils.showInvalidQuestionDialog(dc, activity, currentQue);
		}
	}

	public void showResultPage() {

		end = System.currentTimeMillis();
		long elapsedMillis = (end - start);
		// For 125000 ms this gives 125 s, then 5 s and 2 min, so "02:05"; minutes are taken modulo
		// 60, so full hours are dropped.
		long elapsedSeconds = elapsedMillis / 1000;
		long elapsedSec = elapsedSeconds % 60;
		long elapsedMinutes = elapsedMillis / (60 * 1000) % 60;
		String eM = elapsedMinutes < 10 ? "0" + elapsedMinutes : elapsedMinutes + "";
		String eS = elapsedSec < 10 ? "0" + elapsedSec : elapsedSec + "";
		String elapsedTime = eM + ":" + eS;
		Intent resultIntent = new Intent(context, V_TESTS_RESULT.class);
		resultIntent.putExtra("chapterTitle", chapterTitle);
		resultIntent.putExtra("chapter", chapterId);
		resultIntent.putExtra("QUESTIONS", currTicketsList);
		resultIntent.putExtra("TIME", elapsedTime);
		// The result screen is told this is a learning run with chapter -1 and the disputable
		// title.
		resultIntent.putExtra("TEST_TYPE", "LEARN");
		startActivity(resultIntent);
	}

	/**
	 * Searches from startFrom to the end for an unanswered question, then starts again from 0.
	 */
	private void goToNextUnansweredPage(int startFrom) {
		// This check comes first so that the restart from 0 always finds an unanswered question
		// and the recursion ends after at most one repeat.
		if (!hasUnansweredQuest()) {
			showResultPage();
		} else {
			for (int i = startFrom; i < currTicketsList.size(); i++) {
				ItemQuestion question = (ItemQuestion) currTicketsList.get(i);
				if (question.getQ_user_answer().length() < 1) {
					viewPager.setCurrentItem(i);
					return;
				}
			}
			goToNextUnansweredPage(0);
		}
	}

	/**
	 * Jumps to the first unanswered question from the start; does nothing when all are answered.
	 */
	public void showAllQUest() {
		for (int i = 0; i < currTicketsList.size(); i++) {
			ItemQuestion question = (ItemQuestion) currTicketsList.get(i);
			if (question.getQ_user_answer().length() < 1) {
				viewPager.setCurrentItem(i);
				return;
			}
		}
	}

	private void goToPage(int page) {
		// Wrap around at both ends of the question list
		if (page >= currPagesNumber) {
			currentPage = 0;
		} else if (page < 0) {
			currentPage = currPagesNumber - 1;
		}
		// Setting the item triggers onPageSelected, which moves the label highlight and re-centres
		// the strip.
		viewPager.setCurrentItem(currentPage);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is caught so that leaving asks for confirmation; returning true stops the default
		// back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final String msgEn = activity.getResources().getString(R.string.V_TEST_EXAM1);

			// Converts dp to pixels with the display density: 4 dp at density 2 becomes 8 px.
			int paddingPix = Math.round(4 * scale);
			int paddingPuxSides = Math.round(4 * scale);
			int msgPaddingTopBottom = Math.round(10 * scale);

			LinearLayout.LayoutParams paramsForLayTit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			paramsForLayTit.setMargins(paddingPuxSides, paddingPix, paddingPuxSides, paddingPix);

			LinearLayout layForAlert = new LinearLayout(this);
			layForAlert.setGravity(Gravity.CENTER_HORIZONTAL);
			layForAlert.setOrientation(LinearLayout.VERTICAL);
			layForAlert.setBackgroundColor(Color.BLACK);
			layForAlert.setPadding(paddingPix, paddingPix, paddingPix, paddingPix);

			LinearLayout borderLayout = new LinearLayout(this);
			borderLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			borderLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			borderLayout.setBackgroundColor(Color.BLACK);

			LinearLayout laySubjects = new LinearLayout(this);
			laySubjects.setOrientation(LinearLayout.VERTICAL);

			TextView tvMessage = new TextView(this);

			tvMessage.setTextSize(14f);
			tvMessage.setText(msgEn);
			tvMessage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			tvMessage.setPadding(msgPaddingTopBottom, msgPaddingTopBottom, msgPaddingTopBottom, msgPaddingTopBottom);
			tvMessage.setTextColor(Color.WHITE);
			tvMessage.setBackgroundColor(Color.BLACK);
			// The message sits in a ScrollView so that long text can scroll inside the dialog.
			ScrollView scroll = new ScrollView(this);
			laySubjects.addView(tvMessage);
			laySubjects.addView(borderLayout);
			scroll.addView(laySubjects);
			layForAlert.addView(scroll);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setView(layForAlert);
			alertDialog.setPositiveButton(activity.getResources().getString(R.string.V_TEST_EXAM2), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Confirming closes the activity and discards the answers given so far.
					finishIt();
				}
			});
			alertDialog.setNegativeButton(activity.getResources().getString(R.string.V_TEST_EXAM3), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling only closes the dialog and keeps the test open.
					dialog.dismiss();
				}
			});

			alertDialog.create().show();
			return true;
		}

		// Keys other than Back keep their default behaviour.
		return super.onKeyDown(keyCode, event);
	}

}
