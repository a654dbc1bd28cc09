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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.ItemQuestion;

@RunWith(RobolectricTestRunner.class)
public class TestsTest {
    private Context ctx;

    @Before
    public void setUp() {
        TestSupport.freshApp();
        ctx = ApplicationProvider.getApplicationContext();
    }

    /** Builds the activity the given one started last. */
    private Activity next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    private V_TESTS_MAIN hub() throws Exception {
        Activity menu = Robolectric.buildActivity(A_MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.btnTests).performClick();
        return (V_TESTS_MAIN) next(menu);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The right answer of every question, by its text. */
    private Map<String, Integer> rightAnswers() {
        Map<String, Integer> m = new HashMap<>();
        for (int part = 1; part <= 6; part++) {
            for (Object o : Z_Utils.getQuestionsByChapter(ctx, part)) {
                ItemQuestion q = (ItemQuestion) o;
                m.put(q.getQ_text(), q.getQ_ans_correct());
            }
        }
        return m;
    }

    /** Taps the right (or a wrong) answer of the page on screen. */
    private void answer(Activity a, int page, Map<String, Integer> rights, boolean right) {
        View pageView = a.findViewById((page + 1) * 1000 + 1).getRootView();
        TextView title = null;
        for (int n = 1; title == null; n++) {
            View ans = a.findViewById((page + 1) * 1000 + n);
            title = ((View) ans.getParent().getParent()).findViewById(R.id.tvQuestTitle);
        }
        int r = rights.get(title.getText().toString());
        a.findViewById((page + 1) * 1000 + (right ? r : (r == 1 ? 2 : 1))).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void hubShowsCountAndOpensItsScreens() throws Exception {
        V_TESTS_MAIN hub = hub();
        assertEquals("Бесплатных тестов: 3", text(hub, R.id.tvTestNum));
        assertEquals(V_TESTS_LEARN_CATEGORIES.class.getName(), click(hub, R.id.btnLearnBtn).getComponent().getClassName());
        assertEquals(V_TESTS_EXAM_CATEGORIES.class.getName(), click(hub, R.id.btnExamBtn).getComponent().getClassName());
        assertEquals("HARD", click(hub, R.id.btnHard).getStringExtra("type"));
        assertEquals("EASY", click(hub, R.id.btnEasy).getStringExtra("type"));
        assertEquals(V_TESTS_DISPUTABLE.class.getName(), click(hub, R.id.btnDispute).getComponent().getClassName());
        assertEquals(V_INVITE.class.getName(), click(hub, R.id.btnFreeBtn).getComponent().getClassName());
        click(hub, R.id.btnBuyBtn);
        assertNotNull(hub.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(Z_Utils.userHasPaid(ctx));

        Prefs.setAlwaysPaid(ctx, 1);
        V_TESTS_MAIN paid = Robolectric.buildActivity(V_TESTS_MAIN.class).setup().get();
        assertEquals("Оплачено", text(paid, R.id.tvTestNum));
        assertEquals(View.GONE, paid.findViewById(R.id.btnBuyBtn).getVisibility());
    }
}
