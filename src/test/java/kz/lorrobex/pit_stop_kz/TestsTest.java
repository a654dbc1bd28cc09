/*
 * Robolectric tests of the question-test screens: the tests hub, mini and full exams, themed
 * learning tests, hard, easy and disputed lists, the free-test gate, back-key confirmation and the
 * report dialog. Most tests walk the app as a user would: hub enters from the main menu, and next
 * builds each following screen from the intent the previous one started. Answers are tapped
 * through generated view ids, with the right option looked up in the rights map built from the
 * bundled questions. Server-backed lists are awaited with TestSupport.waitFor, and each test
 * begins with TestSupport.freshApp.
 */
package kz.lorrobex.pit_stop_kz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.data.DataController;
import kz.lorrobex.pit_stop_kz.types.ItemQuestion;

@RunWith(RobolectricTestRunner.class)
public class TestsTest {
    /**
     * Set in setUp, after the singletons are dropped.
     */
    private Context ctx;
    /**
     * Maps question text to its correct option number; answer fills it on first use and it is kept
     * for the rest of the test.
     */
    private final Map<String, Integer> rights = new HashMap<>();

    @Before
    public void setUp() {
        TestSupport.freshApp();
        ctx = RuntimeEnvironment.getApplication();
    }

    /** Builds the activity that the given one started last. */
    private Activity next(Activity from) throws Exception {
        // Takes the intent the screen started last and fails if there is none.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        // Builds whatever class the intent names, so callers cast to the screen they expect.
        Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles the main looper so posted work runs before the started intent is read; returns
        // null if nothing was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    private V_TESTS_MAIN hub() throws Exception {
        // Reaches the hub through the main menu's tests button, as a user does.
        Activity menu = Robolectric.buildActivity(A_MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.btnTests).performClick();
        return (V_TESTS_MAIN) next(menu);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the right or a wrong answer of the page on screen (page = its index in the pager). */
    private void answer(Activity a, int page, boolean right) {
        // Loads chapters 1 to 6 once; a question outside them has no entry, and the unboxing
        // lookup below would then throw.
        if (rights.isEmpty()) {
            for (int part = 1; part <= 6; part++) {
                for (Object o : Z_Utils.getQuestionsByChapter(ctx, part)) {
                    rights.put(((ItemQuestion) o).getQ_text(), ((ItemQuestion) o).getQ_ans_correct());
                }
            }
        }
        // Option views have ids (page + 1) * 1000 + option, so page 0's first option is 1001; its
        // grandparent view holds the question title.
        View first = a.findViewById((page + 1) * 1000 + 1);
        String title = ((TextView) ((View) first.getParent().getParent()).findViewById(R.id.tvQuestTitle)).getText().toString();
        // Drops a trailing " (…%)" suffix from the title before the lookup.
        int r = rights.get(title.replaceFirst(" \\(.*%\\)$", ""));
        // A wrong tap uses r % 3 + 1, which maps options 1, 2, 3 to 2, 3, 1 and so never gives the
        // right one.
        a.findViewById((page + 1) * 1000 + (right ? r : r % 3 + 1)).performClick();
        // One second of looper time lets the screen react to the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void hubShowsFreeCountOrPaidAndOpensItsScreens() throws Exception {
        V_TESTS_MAIN hub = hub();
        // A fresh install starts with 3 free tests.
        assertEquals("Бесплатных тестов: 3", text(hub, R.id.tvTestNum));
        assertEquals(V_TESTS_LEARN_CATEGORIES.class.getName(), click(hub, R.id.btnLearnBtn).getComponent().getClassName());
        assertEquals(V_TESTS_EXAM_CATEGORIES.class.getName(), click(hub, R.id.btnExamBtn).getComponent().getClassName());
        assertEquals("HARD", click(hub, R.id.btnHard).getStringExtra("type"));
        assertEquals("EASY", click(hub, R.id.btnEasy).getStringExtra("type"));
        assertEquals(V_TESTS_DISPUTABLE.class.getName(), click(hub, R.id.btnDispute).getComponent().getClassName());
        assertEquals(V_INVITE.class.getName(), click(hub, R.id.btnFreeBtn).getComponent().getClassName());
        // The buy button opens a dialog fragment tagged "dialog" that lists 3 products.
        click(hub, R.id.btnBuyBtn);
        DialogFragment buy = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("dialog");
        ViewGroup products = buy.getView().findViewById(R.id.llSkuList);
        assertEquals(3, products.getChildCount());
        // Tapping a product closes the dialog, and the user stays unpaid in this run.
        products.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(buy.isVisible());
        assertFalse(Z_Utils.userHasPaid(ctx));

        // Drops the singletons again before building a paid hub.
        TestSupport.freshApp();
        // With always-paid set, the counter reads "Оплачено" and the buy button is hidden.
        Prefs.setAlwaysPaid(ctx, 1);
        V_TESTS_MAIN paid = Robolectric.buildActivity(V_TESTS_MAIN.class).setup().get();
        assertEquals("Оплачено", text(paid, R.id.tvTestNum));
        assertEquals(View.GONE, paid.findViewById(R.id.btnBuyBtn).getVisibility());
    }

    @Test
    public void miniExamMarksAnswersThenTimesOutToResultAndMistakes() throws Exception {
        new V_RatingPerson(ctx).save(ctx, "token", "Тестов", "u-tests", "");
        V_TESTS_MAIN hub = hub();
        hub.findViewById(R.id.btnExamBtn).performClick();
        Activity cats = next(hub);
        cats.findViewById(R.id.llExamMini).performClick();
        V_TESTS_EXAM exam = (V_TESTS_EXAM) next(cats);
        // Question number views have ids 1000000 + index; a mini exam has 20, so index 19 exists
        // and index 20 does not.
        assertNotNull(exam.findViewById(1000000 + 19));
        assertNull(exam.findViewById(1000000 + 20));

        // Pages 0 to 9 are answered right and pages 10 to 18 wrong; page 19 is left empty.
        for (int p = 0; p < 19; p++) {
            answer(exam, p, p < 10);
        }
        // Number colours follow the answers: the first is green and the eleventh red.
        assertEquals(Color.GREEN, ((TextView) exam.findViewById(1000000)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) exam.findViewById(1000000 + 10)).getCurrentTextColor());
        // The 19 one-second idles in answer leave the timer in the 19:4x range.
        assertTrue(text(exam, R.id.tvTimer).startsWith("19:4"));
        // Advancing 20 minutes runs out the exam timer, which opens the result.
        ShadowLooper.idleMainLooper(20, TimeUnit.MINUTES);

        V_TESTS_RESULT result = (V_TESTS_RESULT) next(exam);
        assertEquals("Мини-экзамен (20 вопросов)", text(result, R.id.tvResultTitle));
        assertEquals("Правильных ответов: 10", text(result, R.id.tvResultRight));
        assertEquals("Неправильных ответов: 9", text(result, R.id.tvResultWrong));
        // 10 right + 9 wrong + 1 empty = 20 questions.
        assertEquals("Без ответа: 1", text(result, R.id.tvResultEmpty));
        // The result is also posted to the rating for the saved person; a positive mini place
        // shows that it arrived.
        TestSupport.waitFor(() -> new V_RatingPerson(ctx).getRatingMini() > 0);

        result.findViewById(R.id.btnShowMistakes).performClick();
        LinearLayout mistakes = next(result).findViewById(R.id.linLMistakes);
        // The 9 entries match the 9 wrong answers.
        assertEquals(9, mistakes.getChildCount());
        String right = ((TextView) mistakes.getChildAt(0).findViewById(R.id.tvMistAnsCorrect)).getText().toString();
        // The correct answer follows the label and is not left blank.
        assertTrue(right, right.matches("Правильный ответ: \\S.*"));
    }

    @Test
    public void learnThemeWithRuleButtonResultAndPassedTick() throws Exception {
        V_TESTS_MAIN hub = hub();
        hub.findViewById(R.id.btnLearnBtn).performClick();
        V_TESTS_LEARN_CATEGORIES cats = (V_TESTS_LEARN_CATEGORIES) next(hub);
        ListView lv = cats.lvLearnType;
        // There are six chapters, and the sixth row has no learn button.
        assertEquals(6, lv.getAdapter().getCount());
        assertEquals(View.GONE, lv.getAdapter().getView(5, null, lv).findViewById(R.id.btnLearnButton).getVisibility());
        View row = lv.getAdapter().getView(0, null, lv);
        // No passed tick shows before the theme is passed.
        assertEquals(View.GONE, row.findViewById(R.id.ivTestStatus).getVisibility());
        row.findViewById(R.id.btnLearnButton).performClick();
        V_PDD_RULES_DETAILS rules = (V_PDD_RULES_DETAILS) next(cats);
        // The learn button opens the rules for the first chapter at index 0.
        assertEquals(0, rules.getIntent().getIntExtra("type", -1));
        assertEquals(0, rules.mPager.getCurrentItem());

        row.findViewById(R.id.btnTest).performClick();
        V_TESTS_LEARN learn = (V_TESTS_LEARN) next(cats);
        // Id 99990000 is the rule button, hidden until the question is answered.
        assertEquals(View.GONE, learn.findViewById(99990000).getVisibility());
        answer(learn, 0, true);
        assertEquals(View.VISIBLE, learn.findViewById(99990000).getVisibility());
        learn.findViewById(99990000).performClick();
        ViewGroup rule = next(learn).findViewById(R.id.llHelpImgAndText);
        // The rule screen for the first question starts with section 1.2.
        assertTrue(((TextView) rule.getChildAt(0)).getText().toString().startsWith("1.2 Участники"));
        // Pages 1 to 7 follow; chapter 1 has 8 questions, and answering the last one opens the
        // result.
        for (int p = 1; p < 8; p++) {
            learn.findViewById(R.id.btnNextQuestion).performClick();
            answer(learn, p, true);
        }
        V_TESTS_RESULT result = (V_TESTS_RESULT) next(learn);
        assertEquals("1. Общие положения", text(result, R.id.tvResultTitle));
        assertEquals("Правильных ответов: 8", text(result, R.id.tvResultRight));
        // Row 0 of the same list now shows the passed tick, since all 8 answers were right.
        assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.ivTestStatus).getVisibility());
    }

    @Test
    public void resultMarksThemePassedOnlyWithoutMistakesAndNotForServerLists() throws Exception {
        Robolectric.buildActivity(A_MainMenuActivity.class).setup();
        // Only the first question of chapter 2 is answered; its other 7 stay empty.
        ArrayList<Object> qs = Z_Utils.getQuestionsByChapter(ctx, 2);
        ItemQuestion q = (ItemQuestion) qs.get(0);
        q.setQ_user_answer(String.valueOf(q.getQ_ans_correct()));
        Intent i = new Intent(ctx, V_TESTS_RESULT.class).putExtra("TEST_TYPE", "LEARN").putExtra("TIME", "00:07")
                .putExtra("chapterTitle", "2. Дорожные знаки").putExtra("chapter", 2).putExtra("QUESTIONS", qs);
        V_TESTS_RESULT result = Robolectric.buildActivity(V_TESTS_RESULT.class, i).setup().get();
        assertEquals("Время: 00:07", text(result, R.id.tvResultTime));
        assertEquals("Без ответа: 7", text(result, R.id.tvResultEmpty));
        // One right answer alongside empty ones does not pass the theme.
        assertFalse(Z_Utils.checkTestIsPassedByChapterId(ctx, "2"));

        for (Object o : qs) {
            ((ItemQuestion) o).setQ_user_answer(String.valueOf(((ItemQuestion) o).getQ_ans_correct()));
        }
        // new Intent(i) copies the extras and then overrides them; chapter -1 is not marked passed
        // even with every answer right.
        Robolectric.buildActivity(V_TESTS_RESULT.class, new Intent(i).putExtra("chapter", -1).putExtra("QUESTIONS", qs)).setup();
        assertFalse(Z_Utils.checkTestIsPassedByChapterId(ctx, "-1"));
        Robolectric.buildActivity(V_TESTS_RESULT.class, new Intent(i).putExtra("QUESTIONS", qs)).setup();
        // With every answer right and chapter 2, the theme is marked passed.
        assertTrue(Z_Utils.checkTestIsPassedByChapterId(ctx, "2"));
    }

    @Test
    public void fourTestsIncludingAFullExamThenGatedButtonsInvite() throws Exception {
        V_TESTS_MAIN hub = hub();
        hub.findViewById(R.id.btnExamBtn).performClick();
        Activity cats = next(hub);
        cats.findViewById(R.id.llExamFull).performClick();
        // A full exam draws 40 numbers, 0 to 39.
        assertNotNull(next(cats).findViewById(1000000 + 39));
        // After these four exams the free counter is expected to be 0.
        for (int n = 1; n < 4; n++) {
            cats.findViewById(R.id.llExamMini).performClick();
            next(cats);
        }
        assertEquals(0, Prefs.getFreeTestNum(ctx));
        cats.findViewById(R.id.llExamFull).performClick();
        // With no free tests left, the full exam starts nothing.
        assertNull(shadowOf(cats).getNextStartedActivity());
        hub.findViewById(R.id.btnHard).performClick();
        // Hard is gated too and offers an invite dialog instead; its positive button opens
        // V_INVITE.
        assertNull(shadowOf(hub).getNextStartedActivity());
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(V_INVITE.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeTestGateBranches() {
        long now = System.currentTimeMillis();
        long hour = 60 * 60 * 1000L;
        // Free tests start out available.
        assertTrue(Z_Utils.checkHasFreeTests(ctx));
        Prefs.setFreeTestNum(ctx, 0);
        // With none left and the first free test 71 hours ago, the gate is closed.
        Prefs.setFirstFreeTestTime(ctx, now - 71 * hour);
        assertFalse(Z_Utils.checkHasFreeTests(ctx));
        // Always-paid overrides the gate.
        Prefs.setAlwaysPaid(ctx, 1);
        assertTrue(Z_Utils.checkHasFreeTests(ctx));
        Prefs.setAlwaysPaid(ctx, 0);
        // One remaining free test is enough.
        Prefs.setFreeTestNum(ctx, 1);
        assertTrue(Z_Utils.checkHasFreeTests(ctx));
        Prefs.setFreeTestNum(ctx, 0);
        // At 72 hours the gate opens again and resets the counter to 3 and the first time to 0.
        Prefs.setFirstFreeTestTime(ctx, now - 72 * hour);
        assertTrue(Z_Utils.checkHasFreeTests(ctx));
        assertEquals(3, Prefs.getFreeTestNum(ctx));
        assertEquals(0, Prefs.getFirstFreeTestTime(ctx));
    }

    @Test
    public void hardFromLoggedAnswersEasyAndDisputedWithComments() throws Exception {
        V_TESTS_MAIN hub = hub();
        hub.findViewById(R.id.btnLearnBtn).performClick();
        V_TESTS_LEARN_CATEGORIES cats = (V_TESTS_LEARN_CATEGORIES) next(hub);
        // Opens the sixth theme's test; its first question is the one looked for in the hard list
        // below.
        cats.lvLearnType.getAdapter().getView(5, null, cats.lvLearnType).findViewById(R.id.btnTest).performClick();
        V_TESTS_LEARN learn = (V_TESTS_LEARN) next(cats);
        // A wrong answer is logged for the hard list.
        answer(learn, 0, false);
        learn.findViewById(R.id.ivShowStatistics).performClick();
        next(learn);
        // Waits until the async HTTP client's pool is idle, so the logged answer has been sent
        // before the hard list is fetched.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) DataController.clientAsync.getThreadPool();
        TestSupport.waitFor(() -> pool.getActiveCount() == 0);

        hub.findViewById(R.id.btnHard).performClick();
        Activity hard = next(hub);
        TestSupport.waitFor(() -> ((ViewGroup) hard.findViewById(R.id.questLine)).getChildCount() > 0);
        String q41 = ((ItemQuestion) Z_Utils.getQuestionsByChapter(ctx, 6).get(0)).getQ_text();
        // Other tests in this JVM may have logged q41 too, so only its presence is certain.
        assertTrue(pageTitles(hard).stream().anyMatch(t -> t.startsWith(q41 + " (Неправильных ответов: ")));

        hub.findViewById(R.id.btnEasy).performClick();
        Activity easy = next(hub);
        TestSupport.waitFor(() -> ((ViewGroup) easy.findViewById(R.id.questLine)).getChildCount() > 0);
        // The easy list's first title carries a count of right answers.
        assertTrue(pageTitles(easy).get(0).contains("(Правильных ответов: "));

        hub.findViewById(R.id.btnDispute).performClick();
        Activity disputed = next(hub);
        TestSupport.waitFor(() -> ((ViewGroup) disputed.findViewById(R.id.questLine)).getChildCount() > 0);
        // The disputed list holds 4 questions.
        assertEquals(4, ((ViewGroup) disputed.findViewById(R.id.questLine)).getChildCount());
        // The rule button of the first disputed question carries rule key "2_1" and an extra text.
        Intent rule = click(disputed, 99990000);
        assertEquals("2_1", rule.getStringExtra("rules"));
        assertTrue(rule.getStringExtra("add_text").startsWith("Многие выбирают"));
    }

    @Test
    public void backKeyAsksBeforeLeavingAnExamALearnTestOrTheDisputed() {
        // as on a phone: no view holds the focus, so the key goes to the screen
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Robolectric.buildActivity(A_MainMenuActivity.class).setup();
        V_TESTS_DISPUTABLE disputed = Robolectric.buildActivity(V_TESTS_DISPUTABLE.class).setup().get();
        TestSupport.waitFor(() -> ((ViewGroup) disputed.findViewById(R.id.questLine)).getChildCount() > 0);
        Activity[] screens = {
                Robolectric.buildActivity(V_TESTS_EXAM.class, new Intent(ctx, V_TESTS_EXAM.class).putExtra("type", "MINI")).setup().get(),
                Robolectric.buildActivity(V_TESTS_LEARN.class, new Intent(ctx, V_TESTS_LEARN.class).putExtra("chapter", 1).putExtra("chapterTitle", "1")).setup().get(),
                disputed};
        for (Activity a : screens) {
            // Down and up together make one back press.
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // The first press only asks; confirming the dialog finishes the screen.
            assertFalse(a.isFinishing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void anEmptyHardOrDisputedListFromTheServerShowsNoQuestions() {
        Robolectric.buildActivity(A_MainMenuActivity.class).setup();
        // each screen draws an empty list as if it had come first: no question numbers yet
        V_TESTS_HARD_EASY hard = Robolectric.buildActivity(V_TESTS_HARD_EASY.class, new Intent(ctx, V_TESTS_HARD_EASY.class).putExtra("type", "HARD")).setup().get();
        // Waits for the server list and removes its numbers, so drawQuestions below starts from an
        // empty number row.
        noQuestionNumbers(hard);
        hard.questList = new ArrayList<>();
        // Drawing an empty list gives a pager with no pages.
        hard.drawQuestions();
        assertEquals(0, ((ViewPager) hard.findViewById(R.id.view_pager)).getAdapter().getCount());

        V_TESTS_DISPUTABLE disputed = Robolectric.buildActivity(V_TESTS_DISPUTABLE.class).setup().get();
        noQuestionNumbers(disputed);
        disputed.dispQuestList = new ArrayList<>();
        disputed.drawQuestions();
        assertEquals(0, ((ViewPager) disputed.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /** Waits for the server's list and clears the question numbers it drew. */
    private static void noQuestionNumbers(Activity a) {
        ViewGroup numbers = a.findViewById(R.id.questLine);
        // Waits until at least one number is drawn, so the removal happens after the server reply
        // and not before it.
        TestSupport.waitFor(() -> numbers.getChildCount() > 0);
        numbers.removeAllViews();
    }

    /** The question texts of the pager's pages. */
    private static ArrayList<String> pageTitles(Activity a) {
        ArrayList<String> titles = new ArrayList<>();
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Reads SamplePagerAdapter.pages directly, so pages not yet on screen are included.
        for (View page : ((SamplePagerAdapter) pager.getAdapter()).pages) {
            titles.add(((TextView) page.findViewById(R.id.tvQuestTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void reportDialogRefusesAnEmptyReportAndSendsAFilledOne() throws Exception {
        Robolectric.buildActivity(A_MainMenuActivity.class).setup();
        Intent i = new Intent(ctx, V_TESTS_LEARN.class).putExtra("chapter", 1).putExtra("chapterTitle", "1");
        V_TESTS_LEARN learn = Robolectric.buildActivity(V_TESTS_LEARN.class, i).setup().get();
        learn.findViewById(R.id.btnInvalidQuestion).performClick();
        // Confirming with nothing typed is refused with a toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Пожалуйста, укажите, что именно некорректно.", ShadowToast.getTextOfLatestToast());

        learn.findViewById(R.id.btnInvalidQuestion).performClick();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        // The report dialog's text field is found by searching its view tree.
        editText(report.getWindow().getDecorView()).setText("Устаревший ответ");
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The thanks toast appears only once sending completes, which is why this waits.
        TestSupport.waitFor(() -> "Благодарим за обращение! Мы рассмотрим Ваш вопрос.".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static EditText editText(View v) {
        // Depth-first search that returns the first EditText found, or null if there is none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
