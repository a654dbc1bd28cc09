/*
 * Robolectric test of a cold start: the launcher intent resolves to the splash, which opens the
 * main menu and finishes. It then checks that the bundled database is in place at the current
 * version. It also checks that user data returned by the server lands in Prefs and shows the
 * insurance entry.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @Test
    public void launcherOpensSplashThenMenuWithTheBundledDatabase() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(launch, 0);
        // The first launcher match must be the splash activity.
        assertEquals(A_Splash.class.getName(), found.get(0).activityInfo.name);

        A_Splash splash = Robolectric.buildActivity(A_Splash.class, launch).setup().get();
        // Waits until the splash has started something; peek leaves the intent in place for the
        // next line to take.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(A_MainMenuActivity.class.getName(), next.getComponent().getClassName());
        // The splash asks the menu to refresh the user from the server.
        assertTrue(next.getBooleanExtra("NEED_TO_UPDATE_USER", false));
        assertTrue(splash.isFinishing());

        A_MainMenuActivity menu = Robolectric.buildActivity(A_MainMenuActivity.class, next).setup().get();
        // Building the menu stores it in the static A_MainMenuActivity.activity field.
        assertEquals(menu, A_MainMenuActivity.activity);
        assertEquals(Z_VARS.currDb, Prefs.getDbVersion(ctx));
        // Counting rows in test_theme_rus fails if the bundled table is absent; a count query
        // returns one row, so moveToFirst is true.
        Cursor c = new DataBaseHelper(ctx).getReadableDatabase().rawQuery("select count(*) from test_theme_rus", null);
        assertTrue(c.moveToFirst());
        c.close();

        // NEED_TO_UPDATE_USER: the server's user data lands in Prefs; the insurance entry shows.
        TestSupport.waitFor(() -> Prefs.getUserId(ctx) != -1 && Prefs.getShowInsurance(ctx) == 1);
        assertEquals("77010000001", Prefs.getWhatsappPhone(ctx));
        assertEquals("77010000002", Prefs.getInsurancePhone(ctx));
        assertEquals(0, Prefs.getWebPaid(ctx));
        // onResume runs again after Prefs changed, and the insurance button is then expected to be
        // visible.
        menu.onResume();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnInsurance).getVisibility());
    }
}
