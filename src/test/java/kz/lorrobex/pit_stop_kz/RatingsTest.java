package kz.lorrobex.pit_stop_kz;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import kz.lorrobex.pit_stop_kz.types.RatingObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /** Signs a person in on the server and posts a result, as the app does; the reply is kept. */
    private String post(String table, String id, String points, String seconds, String date) {
        final String[] reply = {null};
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
        C_ExamApiHelper.authorization(id, "Игрок " + id, "", h);
        TestSupport.waitFor(() -> reply[0] != null);
        reply[0] = null;
        C_ExamApiHelper.updateResult(ctx, table, id, points, seconds, date, h);
        TestSupport.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private V_TESTS_RATING open(String type) {
        return Robolectric.buildActivity(V_TESTS_RATING.class,
                new Intent(ctx, V_TESTS_RATING.class).putExtra("rating_type", type)).setup().get();
    }

    private static List<RatingObject> rows(ListView lv) {
        List<RatingObject> list = new ArrayList<>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof RatingObject) list.add((RatingObject) lv.getAdapter().getItem(i));
        }
        return list;
    }

    private static int indexOf(List<RatingObject> rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId().equals(id)) return i;
        }
        return -1;
    }

    @Test
    public void ratingListShowsServerRowsInOrderWithOwnRowMarked() {
        new V_RatingPerson(ctx).save(ctx, "token", "Игрок list1", "list1", "");
        C_ExamApiHelper.getLastResults(ctx, post("rating_mini", "list1", "100", "61", "1800000000"), new V_RatingPerson(ctx));

        V_TESTS_RATING a = open("rating_mini");
        ListView lv = a.findViewById(R.id.lvRatings);
        TestSupport.waitFor(() -> indexOf(rows(lv), "list1") >= 0);
        List<RatingObject> rows = rows(lv);
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).compareTo(rows.get(i)) <= 0);
        }
        int mine = indexOf(rows, "list1");
        assertEquals("Рейтинг: мини-экзамен (20 вопросов)", ((TextView) a.findViewById(R.id.tvRatingType)).getText().toString());
        assertEquals("Ваше место: " + (mine + 1), ((TextView) a.findViewById(R.id.tvYourPlace)).getText().toString());

        View row = lv.getAdapter().getView(mine, null, lv);
        assertEquals(String.valueOf(mine + 1), ((TextView) row.findViewById(R.id.tvPlace)).getText().toString());
        assertEquals("Игрок list1", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("00:01:01", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("100.0 %", ((TextView) row.findViewById(R.id.tvPoints)).getText().toString());
        assertEquals(R.drawable.btn_place_pressed, shadowOf(row.findViewById(R.id.tvPlace).getBackground()).getCreatedFromResId());
        View other = lv.getAdapter().getView(mine == 0 ? 1 : 0, null, lv);
        assertEquals(R.drawable.btn_place_normal, shadowOf(other.findViewById(R.id.tvPlace).getBackground()).getCreatedFromResId());
    }

    @Test
    public void rowsFollowPointsThenTimeThenDate() {
        post("rating_mini", "ordA", "99.5", "300", "100");
        post("rating_mini", "ordB", "99.5", "300", "50");
        post("rating_mini", "ordC", "99.5", "200", "200");
        post("rating_mini", "ordD", "99.9", "900", "300");

        ListView lv = open("rating_mini").findViewById(R.id.lvRatings);
        TestSupport.waitFor(() -> indexOf(rows(lv), "ordA") >= 0);
        List<RatingObject> rows = rows(lv);
        assertTrue(indexOf(rows, "ordD") < indexOf(rows, "ordC"));
        assertTrue(indexOf(rows, "ordC") < indexOf(rows, "ordB"));
        assertTrue(indexOf(rows, "ordB") < indexOf(rows, "ordA"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        ListView lv = open("rating_full").findViewById(R.id.lvRatings);
        TestSupport.waitFor(() -> rows(lv).size() == 20);
        lv.setSelection(lv.getAdapter().getCount() - 1);
        TestSupport.waitFor(() -> rows(lv).size() > 20);
        assertEquals(21, Integer.parseInt(((TextView) lv.getAdapter().getView(20, null, lv).findViewById(R.id.tvPlace)).getText().toString()));
        List<RatingObject> rows = rows(lv);
        assertTrue(rows.get(19).compareTo(rows.get(20)) <= 0);
    }

    @Test
    public void offlineShowsNoNetworkMessageAndLoadsNothing() {
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListView lv = open("rating_full").findViewById(R.id.lvRatings);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Сеть недоступна. Проверьте соединение с Интернетом",
                ((TextView) d.findViewById(R.id.tvAlertTitle)).getText().toString());
        assertNull(lv.getAdapter());
    }
}
