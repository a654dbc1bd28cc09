/*
 * Drives the profile, settings, invite and insurance screens the way a user would, building every
 * started Intent into a live activity. Results that arrive later are awaited through
 * TestSupport.waitFor and read back as toasts, OneSignal log lines or stored Prefs values. The
 * menu is opened with the user-update flag and waits for the insurance phone to be stored, which
 * the insurance link later uses. The invite test changes ANDROID_ID between steps so the inviter
 * and the friend are different devices.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, settings, invite and insurance, from the main menu, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /** The menu as the splash opens it: it stores the phones the server gives. */
    private A_MainMenuActivity menu() {
        Intent i = new Intent(ctx, A_MainMenuActivity.class).putExtra("NEED_TO_UPDATE_USER", true);
        A_MainMenuActivity menu = Robolectric.buildActivity(A_MainMenuActivity.class, i).setup().get();
        // Returns only once an insurance phone has been stored, so callers can count on the update
        // having arrived.
        TestSupport.waitFor(() -> !Prefs.getInsurancePhone(ctx).isEmpty());
        return menu;
    }

    private <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The started Intent must target the given screen, and it is built into that activity so
        // its extras are delivered.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void pick(Activity a, int field, int position) {
        // The field opens an appcompat list dialog, and the item click goes straight to its
        // ListView with no row view and id 0, so only the position chooses.
        a.findViewById(field).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
    }

    @Test
    public void profileIsSavedAndShownWhenOpenedAgain() {
        A_MainMenuActivity menu = menu();
        V_PROFILE p = open(menu, R.id.btnProfile, V_PROFILE.class);
        ((EditText) p.findViewById(R.id.etNickname)).setText("Rider");
        // Position 1 is expected to be Астана, tagged city_id=11. Sex position 1 is Женский,
        // tagged sex_code=2.
        pick(p, R.id.etCity, 1);
        pick(p, R.id.etSex, 1);
        p.findViewById(R.id.etBirthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March, and the field later reads 1995-03-05.
        date.updateDate(1995, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) p.findViewById(R.id.etEmail)).setText("rider@mail.example");
        ((EditText) p.findViewById(R.id.etPhone)).setText("77001234567");
        p.findViewById(R.id.chkHasAutomobile).performClick();
        p.findViewById(R.id.chkWantFree).performClick();
        p.findViewById(R.id.btnSave).performClick();
        // Saving finishes asynchronously, so the success toast is the signal to go on before the
        // OneSignal tag lines are read from the log.
        TestSupport.waitFor(() -> "Данные успешно сохранены.".equals(ShadowToast.getTextOfLatestToast()));
        String tags = ShadowLog.getLogsForTag("OneSignal").toString();
        assertTrue(tags, tags.contains("tag birthyear=1995") && tags.contains("tag city_id=11") && tags.contains("tag sex_code=2"));

        // Reopening builds a new V_PROFILE, so the values below must come from what was saved and
        // not from the earlier screen's views.
        V_PROFILE again = open(menu, R.id.btnProfile, V_PROFILE.class);
        assertEquals("Rider", text(again, R.id.etNickname));
        assertEquals("Астана", text(again, R.id.etCity));
        assertEquals("Женский", text(again, R.id.etSex));
        assertEquals("1995-03-05", text(again, R.id.etBirthday));
        assertEquals("rider@mail.example", text(again, R.id.etEmail));
        assertEquals("77001234567", text(again, R.id.etPhone));
        assertTrue(((CheckBox) again.findViewById(R.id.chkHasAutomobile)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.chkWantFree)).isChecked());
        // chkWantBonus was never clicked, so it must stay unchecked.
        assertTrue(!((CheckBox) again.findViewById(R.id.chkWantBonus)).isChecked());
    }

    @Test
    public void settingsOpenMailWhatsappShareRatingAndInvite() {
        V_SETTINGS s = open(menu(), R.id.btnSettings, V_SETTINGS.class);
        assertEquals("Версия: 1.0 (" + Z_VARS.currDb + ")", text(s, R.id.tvVersion));

        s.findViewById(R.id.btnFeedback).performClick();
        // Feedback starts a chooser, and the mail Intent sits inside it as EXTRA_INTENT.
        Intent mail = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@app.example", mail.getDataString());
        // The mail body starts with the database value and the version, separated by "; ".
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("(" + Z_VARS.currDb + "; 1.0; "));

        s.findViewById(R.id.btnWantPayOther).performClick();
        assertTrue(shadowOf(s).getNextStartedActivity().getDataString().startsWith("http://api.whatsapp.com/send?phone=77010000001&text="));

        s.findViewById(R.id.btnShareApp).performClick();
        Intent share = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=kz.lorrobex.pit_stop_kz"));

        s.findViewById(R.id.btnRateApp).performClick();
        // Rating is a two-step panel: the first answer hides llFirstLike and sets tvSecondLikeText
        // to a question that depends on that answer.
        assertEquals(View.VISIBLE, s.findViewById(R.id.llFirstLike).getVisibility());
        s.findViewById(R.id.btnLikeYes).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.llFirstLike).getVisibility());
        assertEquals("Хотите оценить приложение?", text(s, R.id.tvSecondLikeText));
        s.findViewById(R.id.btnLikeYesAct).performClick();
        // Agreeing opens the store page and closes the second panel.
        assertEquals("market://details?id=kz.lorrobex.pit_stop_kz", shadowOf(s).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, s.findViewById(R.id.llLikeSecond).getVisibility());

        s.findViewById(R.id.btnRateApp).performClick();
        s.findViewById(R.id.btnLikeNo).performClick();
        assertEquals("Хотите рассказать, что Вам не понравилось?", text(s, R.id.tvSecondLikeText));
        s.findViewById(R.id.btnActLater).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.llLikeSecond).getVisibility());
        // getNextStartedActivity removes each Intent it returns, so null here means "later"
        // started nothing new.
        assertNull(shadowOf(s).getNextStartedActivity());

        open(s, R.id.btnFreeAccess, V_INVITE.class);
    }

    private void typePromo(V_INVITE inv, String code) {
        inv.findViewById(R.id.btnActivatePromo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View v = shadowOf(dialog).getView();
        // Goes down by the last child until the EditText is reached; a non-group view that is not
        // an EditText makes the cast fail.
        while (!(v instanceof EditText)) {
            ViewGroup g = (ViewGroup) v;
            v = g.getChildAt(g.getChildCount() - 1);
        }
        ((EditText) v).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the button's local work, but server replies still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void device(Context ctx, String id) {
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void inviteShowsTheServersCodeSharesItAndActivatesACode() {
        device(ctx, "user-inviter");
        V_INVITE inv = open(open(menu(), R.id.btnSettings, V_SETTINGS.class), R.id.btnFreeAccess, V_INVITE.class);
        // The code is stored after the screen opens, so waiting on the preference keeps the view
        // from being read too early.
        TestSupport.waitFor(() -> !Prefs.getInviteTextPref(ctx).isEmpty());
        String code = Prefs.getInviteTextPref(ctx);
        assertEquals(code, text(inv, R.id.tvInviteText));

        inv.findViewById(R.id.btnInvite).performClick();
        assertTrue(shadowOf(inv).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("ПРОМО-КОД '" + code + "'"));

        device(ctx, "user-friend"); // the friend's phone types the shared code
        typePromo(inv, code);
        // String.valueOf turns a missing toast into "null", so the check can run before any toast
        // exists.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Промо-код " + code + " принят"));
    }

    @Test
    public void aKeptInviteCodeIsShownWithoutAskingTheServer() {
        Prefs.setInviteTextPref(ctx, "PS-KEPT");
        V_INVITE inv = Robolectric.setupActivity(V_INVITE.class);
        // With a code already stored, the screen shows that code straight away.
        assertEquals("PS-KEPT", text(inv, R.id.tvInviteText));
        // No dialog of any kind has been opened since setup.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEmptyOrUnknownPromoCodeIsRefused() {
        device(ctx, "user-unknown-code");
        Prefs.setInviteTextPref(ctx, "PS-KEPT");
        V_INVITE inv = Robolectric.setupActivity(V_INVITE.class);
        typePromo(inv, "");
        // This is read without waiting, so the refusal of an empty code must appear on the button
        // press itself.
        assertEquals("Введите Промо-код", ShadowToast.getTextOfLatestToast());
        typePromo(inv, "NO-SUCH-CODE");
        // An unknown code is refused by the server, and its 404 status and message appear in the
        // toast.
        TestSupport.waitFor(() -> "Ошибка: (404) Промо-код не найден".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void insuranceOpensWhatsappToTheStoredPhone() {
        A_MainMenuActivity menu = menu();
        // The button is expected to be visible once menu() has stored the phones.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnInsurance).getVisibility());
        V_INSURANCE ins = open(menu, R.id.btnInsurance, V_INSURANCE.class);
        ins.findViewById(R.id.btnCountInsurance).performClick();
        // The link goes to 77010000002, a different number from the one the settings screen's
        // WhatsApp button uses.
        assertTrue(shadowOf(ins).getNextStartedActivity().getDataString().startsWith("http://api.whatsapp.com/send?phone=77010000002&text="));
    }
}
