/*
 * Runs a study quiz for one chapter: each question of the chapter becomes a swipeable page, and a
 * horizontal strip of number labels tracks the page being shown. The pager listener, the Previous
 * and Next buttons and the answer handlers all share currentPage, which is the zero-based index
 * into currTicketsList. Views are found again later through numeric ids built from the page index,
 * so the id formulas in addPage and in the click handlers must stay in step. Tapping an answer
 * stores it, colours the answers and the label, and locks that page. Once no question is left
 * unanswered, the result screen opens.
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

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.ItemQuestion;

public class V_TESTS_LEARN extends Z_TrackedActivity implements View.OnClickListener {



	/**
	 * Question looked up by the answer click handler, always the one at currentPage.
	 */
	ItemQuestion itemQuest;
	/**
	 * Loop variable that onCreate uses while it builds the pages.
	 */
	ItemQuestion itemQ;	
	/**
	 * Set in onCreate and cleared in onDestroy. finishIt and the dialogs reach the screen through
	 * this field.
	 */
	public static Activity activity;
	int chapterId = -1;
	/**
	 * Bottom margin kept free for the rule button once an answer is chosen. onCreate sets it from
	 * a different dimension depending on whether the user has paid.
	 */
	int ButtonHeight;
	String chapterTitle = "";
	/**
	 * Number label currently highlighted in the strip. It is replaced on each page change.
	 */
	TextView currentQuestion;
	/**
	 * Zero-based index of the page on screen. The answer handlers use it to find their question
	 * and view ids.
	 */
	int currentPage = 0;
	int questNum = 40;
	/**
	 * Count of pages built so far. addPage increments it first, so page n uses n-1 in label,
	 * layout and rule ids and n in answer ids.
	 */
	int currPagesNumber = 0;
	private Context context;
	LayoutInflater inflater;
	private ViewPager viewPager;
	List<View> pages;	
	View page;
	String[] answersArr = null;
	/**
	 * Static list of ItemQuestion objects, read through getCurrentQuestList and sent whole to the
	 * result screen. The list index equals the pager position.
	 */
	private static ArrayList <Object> currTicketsList;



	private TextView tvQuestTitle;

	private ImageView ivQuestImage;
	private LinearLayout questDetails;

	int coefToAdd = 0;
	
	int examLearnBtnPadLeftRight;
	int examLearnBtnPadTopBottom;
	int examQuestPadTop;
	int examQuestPadLeft;
	int examLearnBtnMargTop;



	private LinearLayout llMainTicketLayout;

    private LinearLayout questLine;

	private HorizontalScrollView hsvQuestions;

	private ImageView ivShowStatistics;

	private Button btnPrevQuestion;

	private Button btnNextQuestion;
    private Button btnRuleByTheme;

    private EditText etErrorDesc;

    private Button btnInvalidQuestion;

    /**
     * Set in onCreate. showResultPage measures the elapsed test time from it.
     */
    long start;
	long end;

    float scale;






	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_exam_learn);

		Intent i = getIntent();
		// A missing "chapter" extra gives 999, not the field's initial -1.
		chapterId   		 =  i.getIntExtra("chapter",999);
		chapterTitle   		 =  i.getStringExtra("chapterTitle");
		context = getApplicationContext();
		activity = this;
		start = System.currentTimeMillis();

		scale = getResources().getDisplayMetrics().density;
        examLearnBtnPadLeftRight= (int)this.getResources().getDimension(R.dimen.examLearnBtnPadLeftRight);
		examLearnBtnPadTopBottom= (int)this.getResources().getDimension(R.dimen.examLearnBtnPadTopBottom);
		examLearnBtnMargTop= (int)this.getResources().getDimension(R.dimen.examLearnBtnMargTop);
        if(Z_Utils.userHasPaid(context)){
            ButtonHeight= (int)this.getResources().getDimension(R.dimen.ButtonHeight);
        }else{
            ButtonHeight= (int)this.getResources().getDimension(R.dimen.ButtonHeigDouble);
        }
		examQuestPadTop= (int)this.getResources().getDimension(R.dimen.examQuestPadTop);

		examQuestPadLeft= (int)this.getResources().getDimension(R.dimen.examQuestPadLeft);


		questLine = (LinearLayout)findViewById(R.id.questLine);
		btnPrevQuestion = (Button)findViewById(R.id.btnPrevQuestion);
		btnNextQuestion = (Button)findViewById(R.id.btnNextQuestion);
		btnInvalidQuestion=(Button)findViewById(R.id.btnInvalidQuestion);

		hsvQuestions = (HorizontalScrollView)findViewById(R.id.hsvQuestions);
		ivShowStatistics=(ImageView)findViewById(R.id.ivShowStatistics);


		btnPrevQuestion.setOnClickListener(this);
		btnNextQuestion.setOnClickListener(this);
		btnInvalidQuestion.setOnClickListener(this);
		currTicketsList = new ArrayList <Object>();
		currTicketsList = Z_Utils.getQuestionsByChapter(context,chapterId);

		inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		// Pages are added in list order, so pager position i shows the question at list index i.
		for(int i1 = 0;i1<currTicketsList.size();i1++){
			itemQ = (ItemQuestion)currTicketsList.get(i1);
			addPage(itemQ);
		}
		SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(pages);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		viewPager.setLayoutParams(lp);
		viewPager.setAdapter(pagerAdapter);

        // Question number labels carry ids starting at 1000000
        currentQuestion = (TextView)findViewById(1000000);
        // Highlights the label of page 0, which has id 1000000, before any page change has
        // happened.
        currentQuestion.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_header_place));
        currentQuestion.setPadding(examQuestPadLeft, examQuestPadTop, examQuestPadLeft, examQuestPadTop);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {

			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			// Removes the highlight from the old label and adds it to the new one. It then centres
			// the new label in the strip: with left 300, right 380 and a strip width of 400, the
			// centre is 340 and the scroll target is 140.
			public void onPageSelected(int position) {
				currentPage = position;
                currentQuestion.setBackgroundDrawable(null);
                currentQuestion = (TextView)findViewById(position+1000000);
                currentQuestion.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_header_place));
                currentQuestion.setPadding(examQuestPadLeft, examQuestPadTop, examQuestPadLeft, examQuestPadTop);
				View ll = findViewById(1000000 + position);
				int thatPos = (ll.getLeft() + ll.getRight()) / 2;
				int moveTo = thatPos - (hsvQuestions.getWidth()/2);
				hsvQuestions.smoothScrollTo(moveTo, 0);


			}
		});
		viewPager.setCurrentItem(0);

        // A counter of 0 records the current time as the first free test. The counter is then
        // decremented each time this screen opens.
        int freeTestNum = Prefs.getFreeTestNum(context);
        if(freeTestNum==0){
            Calendar theDay = Calendar.getInstance();
            Prefs.setFirstFreeTestTime(context,theDay.getTimeInMillis());
        }
        Prefs.minusFreeTest(context);

	}




	/**
	 * Builds one number label and one page for a question and appends the page to pages. Views,
	 * layout fields and currTicketsList must already be set, because onCreate calls this after the
	 * list is loaded.
	 */
	public void addPage(ItemQuestion itemQ1){
		// Turns on the statistics icon whenever the list is non-empty. This repeats for every page
		// added.
		if (currTicketsList.size() > 0) {
			ivShowStatistics.setImageDrawable(getResources().getDrawable(R.drawable.icon_study_pie));
			ivShowStatistics.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_item_anim));
			ivShowStatistics.setOnClickListener(this);
		}
		// For the first question this yields 1: the label shows "1", has id 1000000 and tag "0".
		currPagesNumber+=1;
		LinearLayout buttonLay = new LinearLayout(this);
		buttonLay.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		buttonLay.setId(100000000  + currPagesNumber-1);
		TextView b = new TextView(this);
		b.setText(String.valueOf(currPagesNumber));
		// The tag holds the zero-based page index. The label's click handler parses it to switch
		// pages.
		b.setTag(String.valueOf(currPagesNumber-1));
		b.setTextSize(16);
		b.setId(1000000+currPagesNumber-1);
		b.setTextColor(Color.WHITE);

        b.setBackgroundDrawable(null);
        b.setPadding(examQuestPadLeft, examQuestPadTop, examQuestPadLeft, examQuestPadTop);
		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int i = Integer.valueOf((String) v.getTag());
				viewPager.setCurrentItem(i);
			}
		});
		ViewGroup.LayoutParams labelParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		questLine.addView(b, labelParams);
		// Each call inflates a fresh page, so the view fields below always point at the latest
		// page. Later handlers reach older pages only through the ids set here.
		page = inflater.inflate(R.layout.z_ticket_page, null);

		tvQuestTitle = (TextView) page.findViewById(R.id.tvQuestTitle);

		ivQuestImage = (ImageView)page.findViewById(R.id.ivQuestImage);

		questDetails = (LinearLayout)page.findViewById(R.id.questDetails);
        btnRuleByTheme = (Button) page.findViewById(R.id.btnRuleByTheme);
		llMainTicketLayout = (LinearLayout)page.findViewById(R.id.llMainTicketLayout);
        final String ref = itemQ1.getQ_ref1();
		String ref1 = ref.replace(" ", "");
		// The rule button gets a listener only when the reference is non-blank after spaces are
		// removed. It passes the unstripped reference on.
		if (ref1.length() > 0) {
            btnRuleByTheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, V_SHOW_RULE_PUNKT.class);
                    i.putExtra("rules",ref);
                    startActivity(i);
                }
            });

		}



        // Id 99990000 plus the page index lets the answer handler find this button and show it.
        btnRuleByTheme.setId(99990000 + currPagesNumber-1);


		// Id 88880000 plus the page index lets the answer handler resize this layout.
		llMainTicketLayout.setId(88880000 + currPagesNumber-1);

		String q_text = itemQ1.getQ_text();
		String q_ans_all = itemQ1.getQ_ans_all();
		String q_has_img = itemQ1.getQ_has_img();
		String q_img_src = itemQ1.getQ_img_src();


		tvQuestTitle.setText(q_text);
		// Only the string "1" shows the image. Any other value hides it.
		if(q_has_img.contentEquals("1")){
			ivQuestImage.setVisibility(View.VISIBLE);
			Bitmap cropBitmap = Z_Utils.getImageByString(context, q_img_src);
			ivQuestImage.setImageBitmap(cropBitmap);
		}else{
			ivQuestImage.setVisibility(View.GONE);
		}
		if(questDetails.getChildCount()>0){
			questDetails.removeAllViews();
		}
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.setMargins(0, examLearnBtnMargTop, 0, 0);

		// Blank entries, made only of spaces or newlines, get no view, but ansIndex still counts
		// them. The n in the ids therefore matches the answer's position in the "|" split, which
		// is what getQ_ans_correct is compared against. For example, "A|B| |D" gives answers 1, 2
		// and 4.
		answersArr = q_ans_all.split("\\|");
		for(int ansIndex = 0;ansIndex < answersArr.length;ansIndex++){
            String temp = answersArr[ansIndex].replace(" ","").replace("\n","");
            if(temp.length()>=1){
				b_ans = new TextView(this);
				b_ans.setText(answersArr[ansIndex]);
                b_ans.setLayoutParams(lparams);
                b_ans.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_exam_ans_anim));
				b_ans.setTextColor(Color.BLACK);
				// Answer ids: page number * 1000 + 1-based answer index
				b_ans.setId(currPagesNumber*1000+ansIndex+1);
				b_ans.setTextSize(16);
				b_ans.setTag(String.valueOf(ansIndex + 1));
                b_ans.setGravity(Gravity.LEFT);
				b_ans.setPadding(examLearnBtnPadLeftRight, examLearnBtnPadTopBottom , examLearnBtnPadLeftRight, examLearnBtnPadTopBottom);
				b_ans.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// The tag is the 1-based answer position, as a string.
						String userAnswer = String.valueOf(v.getTag());
						itemQuest = (ItemQuestion) currTicketsList.get(currentPage);
						itemQuest.setQ_user_answer(userAnswer);
						int q_ans_correct;
						q_ans_correct = itemQuest.getQ_ans_correct();
						String ruleRef =itemQuest.getQ_ref1();
                        // A non-empty rule reference, checked without stripping spaces, shrinks
                        // the page layout by ButtonHeight at the bottom and shows the rule button
                        // in that space.
                        if(ruleRef.length() > 0){
                            RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            params .setMargins(0, 0, 0, ButtonHeight);

                            LinearLayout ll = (LinearLayout)findViewById(currentPage + 88880000);
                            ll.setLayoutParams(params);

                            Button a_rule = (Button)findViewById(currentPage + 99990000);
                            a_rule.setVisibility(View.VISIBLE);
                        }

						// currentPage+1 turns the zero-based index into the 1-based page number
						// used in answer ids. With currentPage 2 and correct answer 3, the id is
						// 3003.
						TextView correctAnsview = (TextView) findViewById((currentPage+1)*1000+q_ans_correct);
						correctAnsview.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_answer_green));

						TextView selectedAnsview = (TextView) findViewById((currentPage+1)*1000+Integer.parseInt(userAnswer));
						// The correct answer is already green. A matching choice stays green and
						// turns the label green; otherwise the choice turns red and so does the
						// label.
						if (q_ans_correct == Integer.parseInt(userAnswer)) {
							selectedAnsview.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_answer_green));

							TextView questView = (TextView) findViewById(currentPage+1000000);
							questView.setTextColor(Color.GREEN);
						} else {
							selectedAnsview.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_exam_answer_red));
							TextView questView = (TextView) findViewById(currentPage+1000000);
							questView.setTextColor(Color.RED);
						}
						// Applies the same blank-entry rule as addPage, so only ids that were
						// created are looked up. Each answer is then made unclickable, so a
						// question can be answered only once.
						answersArr = itemQuest.getQ_ans_all().split("\\|");
						for(int k = 0;k < answersArr.length;k++){
                            String temp = answersArr[k].replace(" ","").replace("\n","");
                            if(temp.length()>=1){
                                TextView ansView = (TextView) findViewById((currentPage+1)*1000+k+1);
                                ansView.setClickable(false);

                                ansView.setPadding(examLearnBtnPadLeftRight, examLearnBtnPadTopBottom , examLearnBtnPadLeftRight, examLearnBtnPadTopBottom);
                            }
						}
						// Answering the last open question opens the results straight away.
						if(!hasUnansweredQuest()){
							showResultPage();
						}
					}
				});
                questDetails.addView(b_ans);
            }
		}
        // Adds a link-coloured entry below the answers. It opens the invalid-question dialog for
        // the question at currentPage.
        b_ans = new TextView(this);
        b_ans.setText(activity.getResources().getString(R.string.invalidQuestion));
        b_ans.setLayoutParams(lparams);
        b_ans.setTextSize(16);
        b_ans.setGravity(Gravity.LEFT);
        b_ans.setPadding(examLearnBtnPadLeftRight, examLearnBtnPadTopBottom , examLearnBtnPadLeftRight, examLearnBtnPadTopBottom);
        b_ans.setTextColor(Color.parseColor("#0645AD"));
        b_ans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemQuestion iq = (ItemQuestion) currTicketsList.get(currentPage);

                Z_Utils.showInvalidQuestionDialog(dc,activity,iq);
            }
        });
        questDetails.addView(b_ans);
		pages.add(page);



	}
	/**
	 * Scans the list linearly for a question whose id equals p_id and stops at the first match. An
	 * empty list gives false.
	 */
	public boolean checkQuestionExist(String p_id){
		boolean exist = false;
		for(int i = 0;i<currTicketsList.size();i++){
			ItemQuestion itemCheck = (ItemQuestion)currTicketsList.get(i);
			String p_id_match = itemCheck.getId();
			if(p_id_match.contentEquals(p_id)){
				exist = true;
				break;
			}
		}
		return exist;
	}


	public static ArrayList <Object> getCurrentQuestList() {
		return currTicketsList;
	}
	TextView b_ans;
	/**
	 * Finishes whichever instance last ran onCreate, through the static field.
	 */
	public static void finishIt(){
		activity.finish();
	}
	/**
	 * True as soon as any question has an empty stored answer, and false for an empty list. Each
	 * stored answer must be non-null, since its length is read.
	 */
	private boolean hasUnansweredQuest() {
		boolean hasUnanswered = false;
		for(int any = 0;any<currTicketsList.size();any++){
			ItemQuestion currentItem = (ItemQuestion)currTicketsList.get(any);
			String q_user_answer = currentItem.getQ_user_answer();
			if(q_user_answer.length() < 1){
				hasUnanswered = true;
				break;
			}

		}
		return hasUnanswered;
	}

	@Override
	public void onClick(View v) {
		// Previous and Next move currentPage by one. goToPage then wraps it around both ends.
		if(v.getId()==R.id.btnPrevQuestion){
			currentPage-=1;
			goToPage(currentPage);
		}else if(v.getId()==R.id.btnNextQuestion){
			currentPage+=1;
			goToPage(currentPage);
		}else if(v.getId()==R.id.ivShowStatistics){
			showResultPage();
		}else if(v.getId()==R.id.btnInvalidQuestion){
            ItemQuestion iq = (ItemQuestion) currTicketsList.get(currentPage);
            Z_Utils.showInvalidQuestionDialog(dc,activity,iq);

        }

	}

	/**
	 * Formats the time since onCreate as mm:ss, with each part zero-padded. For example, 125000 ms
	 * gives 2 min 5 s, shown as "02:05". Minutes are taken mod 60, so whole hours drop out.
	 */
	public void showResultPage(){
        end = System.currentTimeMillis();
        long elapsedTime = end - start;
        long elapsedMinutes = elapsedTime/60000 % 60;
        long elapsedSeconds = elapsedTime/1000 % 60;
        String minutes = ""+elapsedMinutes;
        if(elapsedMinutes<(long)10){
            minutes ="0"+minutes;
        }
        String seconds = ""+elapsedSeconds;
        if(elapsedSeconds<(long)10){
            seconds ="0"+seconds;
        }
        String timeElapsed = minutes+":"+seconds;
		// Opens the result screen with the full question list, the chapter and the time. This
		// screen stays open underneath.
		Intent i = new Intent(context, V_TESTS_RESULT.class);
		i.putExtra("chapterTitle", chapterTitle);
		i.putExtra("chapter", chapterId);
		i.putExtra("QUESTIONS", currTicketsList);
        i.putExtra("TIME", timeElapsed);
        i.putExtra("TEST_TYPE", "LEARN");
		startActivity(i);

    }
	/**
	 * Moves to the first unanswered question at or after prevPage. If none is found to the end, it
	 * starts again from 0. The restart ends because hasUnansweredQuest has confirmed that one
	 * exists; with none left, it shows the results instead.
	 */
	private void goToNextUnansweredPage(int prevPage) {
		if(!hasUnansweredQuest()){
			showResultPage();
		}else{
			for(int any = prevPage;any<currTicketsList.size();any++){
				ItemQuestion currentItem = (ItemQuestion)currTicketsList.get(any);
				String q_user_answer = currentItem.getQ_user_answer();
				if(q_user_answer.length() < 1){
					viewPager.setCurrentItem(any);
					return;
				}
			}
			goToNextUnansweredPage(0);
		}
	}
	/**
	 * Jumps to the first unanswered question, or stays on the current page if every question is
	 * answered.
	 */
	public void showAllQUest() {
		for(int any = 0;any<currTicketsList.size();any++){
			ItemQuestion currentItem = (ItemQuestion)currTicketsList.get(any);
			String q_user_answer = currentItem.getQ_user_answer();
			if(q_user_answer.length() < 1){
				viewPager.setCurrentItem(any);
				break;
			}
		}    		
	}
	/**
	 * Wraps the page around and then shows currentPage rather than i. With 10 pages, Next from
	 * index 9 gives 10, which becomes 0; Previous from 0 gives -1, which becomes 9.
	 */
	private void goToPage(int i) {
		if(i>=currPagesNumber){
			currentPage=0;
		}else if(i<0){
			currentPage=currPagesNumber-1;
		}
		viewPager.setCurrentItem(currentPage);
	}
	protected void onDestroy() {
		super.onDestroy();
		// the closed screen is not kept by the static field
		if (activity == this) activity = null;
	}  	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation instead of closing. The positive button finishes through
		// finishIt, the negative one only dismisses, and returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final String message = activity.getResources().getString(R.string.V_TEST_EXAM1);
			// Converts dp to pixels. With a density of 2, 4 dp becomes 8 px and 10 dp becomes 20
			// px.
			final int BorderPad = Math.round(4 * scale);
			final int BorderMargLeftRight = Math.round(4 * scale);
			final int ExplainPad = Math.round(10 * scale);



			LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			dialogParams.setMargins(BorderMargLeftRight, BorderPad, BorderMargLeftRight, BorderPad);


			LinearLayout llParent1 = new LinearLayout(this);

			llParent1.setGravity(Gravity.CENTER_HORIZONTAL);
			llParent1.setOrientation(LinearLayout.VERTICAL);

			llParent1.setBackgroundColor(Color.BLACK);
			llParent1.setPadding(BorderPad, BorderPad, BorderPad, BorderPad);

			LinearLayout borderLayout = new LinearLayout(this);
			borderLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			borderLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			borderLayout.setBackgroundColor(Color.BLACK);

			LinearLayout informLayout = new LinearLayout(this);
			informLayout.setOrientation(LinearLayout.VERTICAL);

			TextView examExplainTV = new TextView(this);
			examExplainTV.setTextSize(14);
			examExplainTV.setText(message);
			examExplainTV.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			examExplainTV.setPadding(ExplainPad, ExplainPad, ExplainPad, ExplainPad);

			examExplainTV.setTextColor(Color.WHITE);

			examExplainTV.setBackgroundColor(Color.BLACK);

			ScrollView scrollView = new ScrollView(this);



			informLayout.addView(examExplainTV);
			informLayout.addView(borderLayout);


			scrollView.addView(informLayout);

			llParent1.addView(scrollView);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(llParent1);
			builder.setPositiveButton(
					(activity.getResources().getString(
							R.string.V_TEST_EXAM2)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finishIt();
						}
					});
			builder.setNegativeButton(
					(activity.getResources().getString(
							R.string.V_TEST_EXAM3)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
