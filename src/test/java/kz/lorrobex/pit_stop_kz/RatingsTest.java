/*
 * Robolectric tests of the exam ratings: signing in from the exam screen, posting a finished
 * exam's result, and the ratings list with its order, own-row marking, paging and offline message.
 * Each test starts from TestSupport.freshApp and waits on worker-thread replies with
 * TestSupport.waitFor. The post helper drives C_ExamApiHelper directly to seed the server before a
 * screen opens. The open helper reaches the list the way a user does, through a tile on the exam
 * categories screen. Rows are read back from the ListView's adapter and checked against
 * RatingObject.compareTo.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.ItemQuestion;
import kz.lorrobex.pit_stop_kz.types.RatingObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingsTest {
    /**
     * Application context of the Robolectric run, used for the saved person and for the API calls.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /** Signs a person in on the server and posts a result, as the app does; the reply is kept. */
    private String post(String table, String id, String points, String seconds, String date) {
        // One-element array so the anonymous handler can write a reply that the waiting code
        // reads; null means no reply yet, and a failed request is recorded as the string "fail".
        final String[] reply = {null};
        // One handler serves both requests, which is why its slot is reset in between.
        AsyncHttpResponseHandler h = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                reply[0] = new String(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                reply[0] = "fail";
            }
        };
        // The name is built from the id, so id list1 gives "Игрок list1", the name the list test
        // later expects in the row.
        C_ExamApiHelper.authorization(id, "Игрок " + id, "", h);
        TestSupport.waitFor(() -> reply[0] != null);
        // Without this reset the second wait would end at once on the sign-in reply.
        reply[0] = null;
        C_ExamApiHelper.updateResult(ctx, table, id, points, seconds, date, h);
        TestSupport.waitFor(() -> reply[0] != null);
        // Returns the update's reply body, or "fail" if that request failed.
        return reply[0];
    }

    /** Opens the ratings list from its tile on the exam screen. */
    private V_TESTS_RATING open(String type) {
        V_TESTS_EXAM_CATEGORIES cats = Robolectric.buildActivity(V_TESTS_EXAM_CATEGORIES.class).setup().get();
        // Any type other than "rating_mini" clicks the full-exam tile.
        cats.findViewById("rating_mini".equals(type) ? R.id.llExamMiniRating : R.id.llExamFullRating).performClick();
        Intent i = shadowOf(cats).getNextStartedActivity();
        // Checks that the tile passes the requested type on, then builds the ratings screen from
        // that same intent.
        assertEquals(type, i.getStringExtra("rating_type"));
        return Robolectric.buildActivity(V_TESTS_RATING.class, i).setup().get();
    }

    private static List<RatingObject> rows(ListView lv) {
        List<RatingObject> list = new ArrayList<>();
        // A missing adapter gives an empty list, and items that are not RatingObject are skipped,
        // so indexes here count only rating rows.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof RatingObject) list.add((RatingObject) lv.getAdapter().getItem(i));
        }
        return list;
    }

    private static int indexOf(List<RatingObject> rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId().equals(id)) return i;
        }
        // Returns -1 when no row has the id, which the waits read as "not loaded yet".
        return -1;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signInFromExamScreenShowsNameAndPlaceThenExitLogsOut() {
        ActivityController<V_TESTS_EXAM_CATEGORIES> c = Robolectric.buildActivity(V_TESTS_EXAM_CATEGORIES.class).setup();
        V_TESTS_EXAM_CATEGORIES cats = c.get();
        // The name and place panel stays hidden until someone signs in.
        assertEquals(View.GONE, cats.findViewById(R.id.llRatingInfo).getVisibility());
        cats.findViewById(R.id.btnPhotoGp).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(cats).getNextStartedActivityForResult();
        // Sign-in is started for a result, with request code 101.
        assertEquals(101, asked.requestCode);

        SignInStandIn signIn = Robolectric.buildActivity(SignInStandIn.class, asked.intent).setup().get();
        signIn.etName.setText("Асан");
        signIn.btnSignIn.performClick();
        assertTrue(signIn.isFinishing());
        // Pause, deliver the sign-in result, then resume, in the order Android uses when a started
        // activity returns.
        c.pause();
        shadowOf(cats).receiveResult(asked.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        c.resume();
        TestSupport.waitFor(() -> cats.findViewById(R.id.llRatingInfo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cats.findViewById(R.id.llAuthorization).getVisibility());
        assertEquals("Асан", text(cats, R.id.tvUsername));
        // A person with no posted exam result shows place 0.
        assertEquals("Ваше место (экзамен): 0", text(cats, R.id.tvRatingFull));

        cats.findViewById(R.id.bExit).performClick();
        // Confirming the exit dialog clears the saved person, so a new V_RatingPerson reads no id.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, cats.findViewById(R.id.llAuthorization).getVisibility());
        assertNull(new V_RatingPerson(ctx).getId());
    }

    @Test
    public void finishedExamPostsResultAndUpdatesPlaceAndScore() {
        Robolectric.buildActivity(A_MainMenuActivity.class).setup();
        new V_RatingPerson(ctx).save(ctx, "token", "Экзаменов", "exam1", "");
        ArrayList<Object> qs = new ArrayList<>();
        // Adds whole chapters, starting at chapter 1, until at least 40 questions are held.
        for (int part = 1; qs.size() < 40; part++) {
            qs.addAll(Z_Utils.getQuestionsByChapter(ctx, part));
        }
        // Every answer is set to the correct one, so the score is 100 percent.
        for (Object o : qs) {
            ((ItemQuestion) o).setQ_user_answer(String.valueOf(((ItemQuestion) o).getQ_ans_correct()));
        }
        // TIME "05:00" is five minutes, which the own row later shows as 300 seconds.
        Robolectric.buildActivity(V_TESTS_RESULT.class, new Intent(ctx, V_TESTS_RESULT.class).putExtra("TEST_TYPE", "EXAM")
                .putExtra("TIME", "05:00").putExtra("QUESTIONS", qs).putExtra("TYPE", "FULL")).setup();
        // The result is posted in the background; a positive full-exam place shows that the server
        // has answered.
        TestSupport.waitFor(() -> new V_RatingPerson(ctx).getRatingFull() > 0);
        int place = new V_RatingPerson(ctx).getRatingFull();

        V_TESTS_EXAM_CATEGORIES cats = Robolectric.buildActivity(V_TESTS_EXAM_CATEGORIES.class).setup().get();
        assertEquals("Ваше место (экзамен): " + place, text(cats, R.id.tvRatingFull));
        V_TESTS_RATING list = open("rating_full");
        ListView lv = list.findViewById(R.id.lvRatings);
        // Places start at 1, so the own row sits at index place - 1 and needs at least place rows
        // loaded.
        TestSupport.waitFor(() -> rows(lv).size() >= place);
        assertEquals("Ваше место: " + place, text(list, R.id.tvYourPlace));
        RatingObject mine = rows(lv).get(place - 1);
        assertTrue(mine.isMe());
        assertEquals(100.0, mine.getPoints(), 0);
        assertEquals(300, mine.getTime());
    }

    @Test
    public void ratingListShowsServerRowsInOrderWithOwnRowMarked() {
        new V_RatingPerson(ctx).save(ctx, "token", "Игрок list1", "list1", "");
        // Seeds the server with a 100-point, 61-second mini result and hands the reply to
        // getLastResults for the saved person.
        C_ExamApiHelper.getLastResults(ctx, post("rating_mini", "list1", "100", "61", "1800000000"), new V_RatingPerson(ctx));

        V_TESTS_RATING a = open("rating_mini");
        ListView lv = a.findViewById(R.id.lvRatings);
        TestSupport.waitFor(() -> indexOf(rows(lv), "list1") >= 0);
        List<RatingObject> rows = rows(lv);
        // Each adjacent pair must be in compareTo order.
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).compareTo(rows.get(i)) <= 0);
        }
        int mine = indexOf(rows, "list1");
        assertEquals("Рейтинг: мини-экзамен (20 вопросов)", text(a, R.id.tvRatingType));
        assertEquals("Ваше место: " + (mine + 1), text(a, R.id.tvYourPlace));

        View row = lv.getAdapter().getView(mine, null, lv);
        assertEquals(String.valueOf(mine + 1), ((TextView) row.findViewById(R.id.tvPlace)).getText().toString());
        assertEquals("Игрок list1", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // 61 seconds is shown as hours:minutes:seconds, 00:01:01.
        assertEquals("00:01:01", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("100.0 %", ((TextView) row.findViewById(R.id.tvPoints)).getText().toString());
        // The own row's place badge uses the pressed drawable, and any other row uses the normal
        // one.
        assertEquals(R.drawable.btn_place_pressed, shadowOf(row.findViewById(R.id.tvPlace).getBackground()).getCreatedFromResId());
        // Picks row 1 when the own row is first, so this needs at least two rows.
        View other = lv.getAdapter().getView(mine == 0 ? 1 : 0, null, lv);
        assertEquals(R.drawable.btn_place_normal, shadowOf(other.findViewById(R.id.tvPlace).getBackground()).getCreatedFromResId());
    }

    @Test
    public void rowsFollowPointsThenTimeThenDate() {
        // Sets up the tie-breaks: D has the most points despite the longest time; C and B tie on
        // points and C has less time; B and A tie on points and time and B has the smaller date.
        post("rating_mini", "ordA", "99.5", "300", "100");
        post("rating_mini", "ordB", "99.5", "300", "50");
        post("rating_mini", "ordC", "99.5", "200", "200");
        post("rating_mini", "ordD", "99.9", "900", "300");

        ListView lv = open("rating_mini").findViewById(R.id.lvRatings);
        TestSupport.waitFor(() -> indexOf(rows(lv), "ordA") >= 0);
        List<RatingObject> rows = rows(lv);
        // Expected order D, C, B, A: higher points first, then shorter time, then smaller date.
        assertTrue(indexOf(rows, "ordD") < indexOf(rows, "ordC"));
        assertTrue(indexOf(rows, "ordC") < indexOf(rows, "ordB"));
        assertTrue(indexOf(rows, "ordB") < indexOf(rows, "ordA"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        ListView lv = open("rating_full").findViewById(R.id.lvRatings);
        // The first page holds exactly 20 rows.
        TestSupport.waitFor(() -> rows(lv).size() == 20);
        // Selecting the last item reaches the end of the list, which requests the next page.
        lv.setSelection(lv.getAdapter().getCount() - 1);
        TestSupport.waitFor(() -> rows(lv).size() > 20);
        // Place numbers continue across pages, so the 21st row reads 21.
        assertEquals(21, Integer.parseInt(((TextView) lv.getAdapter().getView(20, null, lv).findViewById(R.id.tvPlace)).getText().toString()));
        List<RatingObject> rows = rows(lv);
        // The order also holds across the seam between pages.
        assertTrue(rows.get(19).compareTo(rows.get(20)) <= 0);
    }

    @Test
    public void offlineShowsNoNetworkMessageAndLoadsNothing() {
        // With no active network the device looks offline before the screen opens.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListView lv = open("rating_full").findViewById(R.id.lvRatings);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Сеть недоступна. Проверьте соединение с Интернетом",
                ((TextView) d.findViewById(R.id.tvAlertMessage)).getText().toString());
        // The no-network dialog shows only its message and hides its title.
        assertEquals(View.GONE, d.findViewById(R.id.tvAlertTitle).getVisibility());
        // No adapter is set when nothing was loaded.
        assertNull(lv.getAdapter());
    }
}
