/*
 * Robolectric tests for the advice articles: the list opened from the menu, the details screen
 * that renders the article HTML in a WebView, the cut-off text with a buy button for unpaid users,
 * tel links that open the dialer, and the first-visit notification prompt with the bell that
 * toggles it. The article text is checked through the data last passed to loadDataWithBaseURL.
 * setUp marks the prompt as already shown so it stays out of every test except the one that resets
 * the flag. asked and assertBell are static so AdsTest can reuse them for the ads screens.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.models.ObjectAdviceList;

import static kz.lorrobex.pit_stop_kz.AdsTest.open;
import static kz.lorrobex.pit_stop_kz.AdsTest.row;
import static kz.lorrobex.pit_stop_kz.AdsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdviceTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.freshApp();
        // 1 marks the first-visit prompt as already shown, so only the test that sets 0 sees it.
        Prefs.setAdvicesFirstNotif(ctx, 1);
    }

    @Test
    public void menuOpensTheArticlesAndATapOpensOne() {
        A_MainMenuActivity menu = Robolectric.buildActivity(A_MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.btnAdvices).performClick();
        V_ADVICES_LIST list = open(menu, V_ADVICES_LIST.class);
        View first = row(list, 0);
        assertEquals(3, list.rv.getAdapter().getItemCount());
        assertEquals("Что делать, если вас остановил инспектор", text(first, R.id.tvTitle));
        assertEquals("Права водителя при проверке документов", text(first, R.id.tvSubtitle));
        assertEquals("2024-03-12", text(first, R.id.tvDate));

        row(list, 1).performClick();
        V_ADVICES_DETAILS details = open(list, V_ADVICES_DETAILS.class);
        // The second row opens the article with id 2.
        assertEquals(2, details.advice_id);
    }

    @Test
    public void articleShowsDateTitleSubtitleHtmlAndTelLinkDials() {
        V_ADVICES_DETAILS details = details(2);
        assertEquals("2024-02-20", details.tvNewsDate.getText().toString());
        assertEquals("ДТП без пострадавших", details.tvNewsTitle.getText().toString());
        assertEquals("Как оформить европротокол", details.tvSubTitle.getText().toString());
        assertTrue(html(details).startsWith("<p>Остановитесь, включите аварийную сигнализацию"));
        // the text is given as it is, not as a URL in which '%' and '#' are escapes
        details.item = new ObjectAdviceList(2, "t", "s", "d", "<p>Скидка 50% на штраф, п. #2</p>");
        // showAdviceInfo renders again from item, so the test can swap in its own text without
        // loading from the server.
        details.showAdviceInfo();
        assertEquals("<p>Скидка 50% на штраф, п. #2</p>", html(details));

        WebView wv = details.wvHelp;
        // Returning true means the app handles the tel link itself, by starting a dial intent with
        // the same uri.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "tel:+77010000002"));
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+77010000002", dial.getDataString());
    }

    @Test
    public void unpaidLongArticleIsCutWithBuyButtonThatStaysUnpaid() {
        V_ADVICES_DETAILS details = details(1);
        // 503 is the 500 kept characters plus "...".
        assertEquals(503, html(details).length());
        assertTrue(html(details).endsWith("..."));
        assertEquals(View.VISIBLE, details.llBuyBtn.getVisibility());

        details.btnBuy.performClick();
        TestSupport.waitFor(() -> true);
        Fragment dialog = details.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog.isVisible());
        // Opening the buy dialog alone does not mark the user as paid.
        assertFalse(Z_Utils.userHasPaid(ctx));
    }

    @Test
    public void paidArticleIsWholeWithoutBuyButton() {
        // With the always-paid setting the full text is shown, longer than the 600-character limit
        // for unpaid users.
        Prefs.setAlwaysPaid(ctx, 1);
        V_ADVICES_DETAILS details = details(1);
        assertTrue(html(details).length() > 600);
        assertTrue(html(details).endsWith("</p>"));
        assertEquals(View.GONE, details.llBuyBtn.getVisibility());
    }

    @Test
    public void unpaidTextUpTo600IsWholeAbove600IsCutTo500() {
        V_ADVICES_DETAILS details = details(3);
        // A zero-filled char array with every '\0' replaced gives exactly 600 'a' characters.
        String s600 = new String(new char[600]).replace('\0', 'a');
        details.item = new ObjectAdviceList(3, "t", "s", "d", s600);
        details.showAdviceInfo();
        // Exactly 600 characters are shown whole; 601 are cut to the first 500 plus "...".
        assertEquals(s600, html(details));
        details.item = new ObjectAdviceList(3, "t", "s", "d", s600 + "b");
        details.showAdviceInfo();
        assertEquals(s600.substring(0, 500) + "...", html(details));
    }

    @Test
    public void firstVisitAsksOnceAndTheBellTogglesTheSettingAndIcon() {
        Prefs.setAdvicesFirstNotif(ctx, 0);
        V_ADVICES_LIST list = Robolectric.buildActivity(V_ADVICES_LIST.class).setup().get();
        TestSupport.waitFor(() -> list.rv.getAdapter() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting stores status 1, shows the turn-on toast and sets the bell icon.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !ask.isShowing());
        assertEquals(1, Prefs.getAdvicesNotifStatus(ctx));
        assertEquals(ctx.getString(R.string.advices_notifs_turn_on), ShadowToast.getTextOfLatestToast());
        assertBell(list, R.drawable.ic_notifications_blue_24dp);

        // The bell flips the status back to 0 with the turn-off toast.
        shadowOf(list).clickMenuItem(R.id.actAdviceNotif);
        assertEquals(0, Prefs.getAdvicesNotifStatus(ctx));
        assertEquals(ctx.getString(R.string.advices_notifs_turn_off), ShadowToast.getTextOfLatestToast());
        assertBell(list, R.drawable.ic_notifications_off_blue_24dp);

        // A second list finds the flag already set and does not ask, so the count stays at 1.
        Robolectric.buildActivity(V_ADVICES_LIST.class).setup();
        assertEquals(1, asked());
    }

    /** How many first-visit prompts were shown. */
    static long asked() {
        // ProgressDialog extends AlertDialog, so it is excluded to keep loading spinners out of
        // the count.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)).count();
    }

    static void assertBell(android.app.Activity a, int icon) {
        MenuItem bell = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.actAdviceNotif);
        // Drawables loaded from the same resource share one ConstantState, so an identity check
        // tells which icon is on the bell.
        assertSame(a.getDrawable(icon).getConstantState(), bell.getIcon().getConstantState());
    }

    private V_ADVICES_DETAILS details(int id) {
        V_ADVICES_DETAILS d = Robolectric.buildActivity(V_ADVICES_DETAILS.class,
                new Intent(ctx, V_ADVICES_DETAILS.class).putExtra("ADVICE_ID", id)).setup().get();
        // The article loads asynchronously, and item is null until then.
        TestSupport.waitFor(() -> d.item != null);
        return d;
    }

    private static String html(V_ADVICES_DETAILS d) {
        return shadowOf(d.wvHelp).getLastLoadDataWithBaseURL().data;
    }
}
