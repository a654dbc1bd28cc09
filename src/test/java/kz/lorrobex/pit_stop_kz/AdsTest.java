/*
 * Robolectric tests for the ads feature, driven through the real screens against the server named
 * by the pitstop.server property. They cover the public list and details with downloaded photos,
 * the user's form for creating and editing ads with camera and gallery photos, the user's own ads
 * list with its publish and delete buttons, and the shared notification prompt and bell. Each test
 * runs as a new user because setUp writes a fresh ANDROID_ID. The helpers wait for asynchronous
 * loads: open drains started intents until the wanted activity and builds it, row lays the
 * RecyclerView out so a holder exists, and chooseItem taps an item in the newest list dialog.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import kz.lorrobex.pit_stop_kz.adapters.AD_AdsList;
import kz.lorrobex.pit_stop_kz.data.DataController;
import kz.lorrobex.pit_stop_kz.models.ObjectAdsList;
import kz.lorrobex.pit_stop_kz.models.ObjectPhotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Static, so it keeps counting across test methods in one JVM; the third test to run gets the
     * id "ads-test-3", and no two tests share ads.
     */
    private static int devices;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.freshApp();
        // each test is its own user: the server knows a user by the device id alone
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "ads-test-" + (++devices));
    }

    @Test
    public void menuOpensActiveAdsAndATapShowsTheAdWithItsPhotos() {
        A_MainMenuActivity menu = Robolectric.buildActivity(A_MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.btnAds).performClick();
        // open skips anything else the click started and builds the list with the intent the menu
        // actually sent.
        V_ADS_LIST list = open(menu, V_ADS_LIST.class);
        // row waits until the asynchronous load fills the adapter, so the count below is read
        // after loading.
        View first = row(list, 0);
        assertEquals(3, list.rv.getAdapter().getItemCount());
        assertEquals("Toyota Camry 2012", text(first, R.id.tvTitle));

        first.performClick();
        V_ADS_DETAILS details = open(list, V_ADS_DETAILS.class);
        Intent in = details.getIntent();
        assertEquals("Ерлан", in.getStringExtra("ADS_NAME"));
        assertEquals("77011112233", in.getStringExtra("ADS_PHONE"));
        // Photo addresses are the server base from the system property plus the uploads path, so a
        // relative server path reaches Picasso as a full URL.
        assertTrue(in.getStringExtra("ADS_PHOT1").startsWith(System.getProperty("pitstop.server") + "/production/api/uploads/ads/"));
        // An empty photo slot arrives as an empty string, not a missing extra.
        assertEquals("", in.getStringExtra("ADS_PHOT3"));
        assertEquals("Toyota Camry 2012", details.tvNewsTitle.getText().toString());
        assertEquals(in.getStringExtra("ADS_DATE"), details.tvNewsDate.getText().toString());
        assertEquals("Один хозяин, сервисная книжка, зимняя резина в подарок.", details.tvSubTitle.getText().toString());
        // With the third slot empty, its image view is hidden while the first two are shown.
        assertEquals(View.GONE, details.img3.getVisibility());
        for (ImageView img : new ImageView[]{details.img1, details.img2}) {
            assertEquals(View.VISIBLE, img.getVisibility());
            // Picasso shows the downloaded photo in its own drawable, the error picture otherwise;
            // its dispatcher hands results over after a delay, so the clock moves on while waiting
            TestSupport.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return img.getDrawable() != null;
            });
            // The class is compared by simple name, so the test needs no reference to Picasso's
            // drawable type.
            assertEquals("PicassoDrawable", img.getDrawable().getClass().getSimpleName());
        }
    }

    @Test
    public void listButtonOpensTheFormWithNoAdsElseMyAds() {
        // The floating button chooses its target from the user's ads: with none it opens the form,
        // once one exists it opens the user's list.
        V_ADS_LIST list = Robolectric.buildActivity(V_ADS_LIST.class).setup().get();
        list.fab.performClick();
        open(list, V_ADS_USER.class);
        // The ad is added through DataController directly, bypassing the form, so only the
        // button's choice is under test.
        addAd("Коврики", "", "", "");
        list.fab.performClick();
        open(list, V_ADS_USER_LIST.class);
    }

    @Test
    public void adsScreensAskOnceAndTheBellTogglesTheSetting() {
        // Flag 0 means not asked yet; the ads screens read the same first-visit flag as the advice
        // screens.
        Prefs.setAdvicesFirstNotif(ctx, 0);
        V_ADS_LIST list = Robolectric.buildActivity(V_ADS_LIST.class).setup().get();
        TestSupport.waitFor(() -> list.rv.getAdapter() != null);
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Declining stores status 0 and turns the bell icon off.
        ask.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> !ask.isShowing());
        assertEquals(0, Prefs.getAdvicesNotifStatus(ctx));
        AdviceTest.assertBell(list, R.drawable.ic_notifications_off_blue_24dp);

        V_ADS_USER_LIST mine = Robolectric.buildActivity(V_ADS_USER_LIST.class).setup().get();
        TestSupport.waitFor(() -> mine.rv.getAdapter() != null);
        // asked counts prompts shown so far, so 1 proves the second ads screen did not ask again.
        assertEquals(1, AdviceTest.asked());
        // The bell flips the stored status from 0 to 1 and reports it with the turn-on toast.
        shadowOf(mine).clickMenuItem(R.id.actAdviceNotif);
        assertEquals(1, Prefs.getAdvicesNotifStatus(ctx));
        assertEquals(ctx.getString(R.string.advices_notifs_turn_on), ShadowToast.getTextOfLatestToast());
        AdviceTest.assertBell(mine, R.drawable.ic_notifications_blue_24dp);
    }

    @Test
    public void createAdWithTakenAndGalleryPhotosThenShowsInactiveInMyAds() throws Exception {
        V_ADS_USER form = Robolectric.buildActivity(V_ADS_USER.class).setup().get();
        fill(form, "Ерлан", "77011112233", "Nissan Almera", "Хорошее состояние");

        // slot 1: taken with the camera app into the FileProvider file
        ComponentName camera = new ComponentName("cam.app", "cam.app.Camera");
        // Registering a camera activity with an image-capture filter lets the capture intent
        // resolve in the test package manager.
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(camera, capture);
        form.findViewById(R.id.img1).performClick();
        chooseItem("Take Photo");
        // Other intents started before the capture intent are skipped.
        Intent take = startedForResult(form, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri out = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri belongs to the app's FileProvider, and the picture is expected in the
        // file behind form.mCurrentPhotoPath.
        assertEquals("kz.lorrobex.pit_stop_kz.files", out.getAuthority());
        // The test writes real PNG bytes to that file, doing the camera app's job.
        Files.write(new File(form.mCurrentPhotoPath).toPath(), png());
        // The result comes back with no data intent, so the form has to use the path it stored
        // before starting the camera.
        shadowOf(form).receiveResult(take, Activity.RESULT_OK, null);

        // slot 2: chosen from the gallery
        Gallery.path = photoFile().getPath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        form.findViewById(R.id.img2).performClick();
        chooseItem("Choose from Gallery");
        Intent pick = startedForResult(form, Intent.ACTION_PICK);
        // Gallery ignores the uri and answers with Gallery.path, so any media uri works here.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Once the picture is placed, the slot's close icon becomes visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.img2Close).getVisibility());

        form.findViewById(R.id.btnMakeAd).performClick();
        V_ADS_USER_LIST mine = open(form, V_ADS_USER_LIST.class);
        assertEquals("Объявление создано, для размещения необходимо оплатить.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        View row = row(mine, 0);
        assertEquals("Nissan Almera", text(row, R.id.tvTitle));
        // From the toast: a new ad stays inactive until paid, and the list shows it with that
        // status.
        assertEquals("Статус: Неактивно", text(row, R.id.tvStatus));
        // Both the taken and the gallery photo were saved with the ad.
        assertEquals(2, mine.arrList.get(0).getS_photos().size());
    }

    @Test
    public void aGalleryPhotoGoesToItsSlotWhenTheFormWasRecreatedMeanwhile() throws Exception {
        // The controller is kept so the same form can be recreated later.
        ActivityController<V_ADS_USER> c = Robolectric.buildActivity(V_ADS_USER.class).setup();
        Gallery.path = photoFile().getPath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        c.get().findViewById(R.id.img3).performClick();
        chooseItem("Choose from Gallery");
        startedForResult(c.get(), Intent.ACTION_PICK);
        // Recreation yields a new form instance, so the slot chosen before the pick has to survive
        // through the saved state.
        V_ADS_USER form = c.recreate().get();
        // The result is delivered by hand to the rebuilt form with request code 2, because the
        // pick was started from the old instance.
        form.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(View.VISIBLE, form.img3Close.getVisibility());
        // The picture lands in slot 3, the slot tapped before recreation, with the file path
        // answered by Gallery.
        assertEquals(Gallery.path, form.path3);
    }

    @Test
    public void editAdLoadsItDeletesAPhotoAndSavesAfterConfirm() throws Exception {
        // The ad is created with one photo in slot 1 and the other two slots empty.
        addAd("Шины R15", photoFile().getPath(), "", "");
        V_ADS_USER_LIST mine = Robolectric.buildActivity(V_ADS_USER_LIST.class).setup().get();
        row(mine, 0).findViewById(R.id.btnEdit).performClick();
        V_ADS_USER form = open(mine, V_ADS_USER.class);
        // The form fills its fields from the server asynchronously, so the test waits for the
        // title.
        TestSupport.waitFor(() -> form.etTitle.getText().toString().equals("Шины R15"));
        // In edit mode the form shows the ad's status and relabels its submit button.
        assertEquals("Статус: Неактивно", form.tvStatus.getText().toString());
        assertEquals("Изменить объявление", form.btnMakeAd.getText().toString());
        assertEquals(View.VISIBLE, form.img1Close.getVisibility());

        // The close icon asks first; choosing the delete item removes the photo on the server and
        // then shows the success toast.
        form.img1Close.performClick();
        chooseItem("Удалить");
        TestSupport.waitFor(() -> "Фото успешно удалено".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, form.img1Close.getVisibility());

        form.etTitle.setText("Шины R16");
        form.btnMakeAd.performClick();
        // An edit is saved only after it is confirmed in the dialog.
        chooseItem("Изменить");
        V_ADS_USER_LIST after = open(form, V_ADS_USER_LIST.class);
        assertEquals("Объявление изменено, будет размещено после дополнительной модерации.", ShadowToast.getTextOfLatestToast());
        assertEquals("Шины R16", text(row(after, 0), R.id.tvTitle));
        // The deleted photo is gone from the saved ad, leaving no photos.
        assertEquals(0, after.arrList.get(0).getS_photos().size());
    }

    @Test
    public void myAdRowAsksToPublishByWhatsAppAndDeletesAfterAsking() {
        addAd("Диски R17", "", "", "");
        V_ADS_USER_LIST mine = Robolectric.buildActivity(V_ADS_USER_LIST.class).setup().get();
        // The ad's id is read from the loaded list because it appears in the publish message.
        int id = mine.arrList.get(0).getS_id();
        View row = row(mine, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnPublish).getVisibility());
        row.findViewById(R.id.btnPublish).performClick();
        Intent wa = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        // Publishing opens a send link with the ad's id and title in its text.
        assertTrue(wa.getDataString().startsWith("http://api.whatsapp.com/send?phone="));
        assertTrue(wa.getDataString().contains("ID: " + id + "; Тема: Диски R17"));

        row.findViewById(R.id.btnDelete).performClick();
        // Cancelling leaves the row in place.
        chooseItem("Отменить");
        assertEquals(1, mine.rv.getAdapter().getItemCount());
        row.findViewById(R.id.btnDelete).performClick();
        chooseItem("Удалить");
        TestSupport.waitFor(() -> mine.rv.getAdapter().getItemCount() == 0);
        // A new list instance loads again from the server, proving the delete happened there and
        // not only in the adapter.
        V_ADS_USER_LIST again = Robolectric.buildActivity(V_ADS_USER_LIST.class).setup().get();
        TestSupport.waitFor(() -> again.rv.getAdapter() != null);
        assertEquals(0, again.rv.getAdapter().getItemCount());
    }

    @Test
    public void formChecksNameThenPhoneThenTitleThenDescriptionInstagramOptional() {
        V_ADS_USER form = Robolectric.buildActivity(V_ADS_USER.class).setup().get();
        // Fields are checked in this order: each press reports and focuses the first empty field,
        // and filling it with "x" moves the check on to the next one.
        String[] toasts = {"Вы не заполнили Имя", "Вы не заполнили Телефон", "Вы не заполнили Заголовок", "Вы не заполнили Описание"};
        EditText[] fields = {form.etName, form.etPhone, form.etTitle, form.etDescr};
        for (int i = 0; i < 4; i++) {
            form.btnMakeAd.performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(fields[i].hasFocus());
            fields[i].setText("x");
        }
        // The Instagram field is still empty, yet the submit succeeds and opens the user's list.
        form.btnMakeAd.performClick();
        open(form, V_ADS_USER_LIST.class);
    }

    @Test
    public void photosGoToTheSlotsOfTheirOrder() throws Exception {
        // The photos go into slots 1 and 3, with slot 2 left empty.
        addAd("Фото 1 и 3", photoFile().getPath(), "", photoFile().getPath());
        V_ADS_USER_LIST mine = Robolectric.buildActivity(V_ADS_USER_LIST.class).setup().get();
        row(mine, 0).findViewById(R.id.btnEdit).performClick();
        V_ADS_USER form = open(mine, V_ADS_USER.class);
        // hasUploadedImage1 is set by the asynchronous load, so waiting on it also covers slot 3.
        TestSupport.waitFor(() -> form.hasUploadedImage1);
        assertTrue(form.hasUploadedImage3);
        assertEquals(View.VISIBLE, form.img1Close.getVisibility());
        assertEquals(View.GONE, form.img2Close.getVisibility());
        assertEquals(View.VISIBLE, form.img3Close.getVisibility());

        // the public list hands the photos over by slot; the details show the ones there are
        V_ADS_LIST list = Robolectric.buildActivity(V_ADS_LIST.class).setup().get();
        // Waiting for the first load keeps it from replacing the adapter that is set just below.
        row(list, 0);
        // The photos are given out of order as (9, 3, "./c.png") and (8, 1, "./a.png"), so slot 1
        // receives a.png, slot 3 receives c.png, and slot 2 stays empty.
        ArrayList<ObjectPhotos> photos = new ArrayList<>(Arrays.asList(new ObjectPhotos(9, 3, "./c.png"), new ObjectPhotos(8, 1, "./a.png")));
        list.rv.setAdapter(new AD_AdsList(list, ctx, new ArrayList<>(Arrays.asList(
                new ObjectAdsList(5, "t", "d", "n", "p", "2024-01-01", 1, "", photos)))));
        row(list, 0).performClick();
        V_ADS_DETAILS details = open(list, V_ADS_DETAILS.class);
        // The leading "./" is resolved against the server's api base, giving
        // ".../production/api/a.png".
        assertTrue(details.getIntent().getStringExtra("ADS_PHOT1").endsWith("/production/api/a.png"));
        assertEquals("", details.getIntent().getStringExtra("ADS_PHOT2"));
        assertTrue(details.getIntent().getStringExtra("ADS_PHOT3").endsWith("/production/api/c.png"));
        // The two photos fill the first two image views, so img2 is shown and img3 hidden even
        // though slot 2 is empty.
        assertEquals(View.VISIBLE, details.img2.getVisibility());
        assertEquals(View.GONE, details.img3.getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Answers the gallery's query for the picked picture's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so tests set the path
         * on the class before registering it.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            // The query has to ask for exactly one column: MatrixCursor.addRow throws when the
            // value count differs from the column count.
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[]{path});
            return c;
        }
        /**
         * The remaining operations do nothing, since the form only queries.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
    }

    private void addAd(String title, String p1, String p2, String p3) {
        // A one-element array lets the lambda set the flag, as locals captured by a lambda must be
        // effectively final.
        final boolean[] done = {false};
        DataController.ObjectCallback cb = o -> done[0] = true;
        // The same callback is passed for both outcomes, so a failed add also ends the wait, and
        // only later assertions show the failure.
        DataController.getInstance(ctx).addUserAds(-1, title, "Описание", "Асель", "77022223344", "", p1, p2, p3, cb, cb);
        TestSupport.waitFor(() -> done[0]);
    }

    static void fill(V_ADS_USER form, String name, String phone, String title, String descr) {
        form.etName.setText(name);
        form.etPhone.setText(phone);
        form.etTitle.setText(title);
        form.etDescr.setText(descr);
    }

    static byte[] png() throws Exception {
        // The path is relative, so the tests must run with the module root as the working
        // directory.
        return Files.readAllBytes(new File("src/main/res/drawable/icon_add.png").toPath());
    }

    File photoFile() throws Exception {
        // Each call creates a new uniquely named file in the cache directory, so several photos
        // never overwrite one another.
        File f = File.createTempFile("photo", ".png", ctx.getCacheDir());
        Files.write(f.toPath(), png());
        return f;
    }

    /** Taps the item with this text in the list dialog on top. */
    static void chooseItem(String item) {
        // The newest dialog must be an androidx AlertDialog, otherwise the cast throws.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Failing loudly names the missing item instead of leaving the next step to time out.
        throw new AssertionError("no item " + item);
    }

    static Intent startedForResult(Activity a, String action) {
        // Drains the started-for-result queue until the action matches; if the queue runs out
        // first, the null entry makes the call throw instead of looping.
        while (true) {
            Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
            if (action.equals(i.getAction())) {
                return i;
            }
        }
    }

    /** Waits until the activity starts cls (skipping what it started before) and starts that one. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Array holder so the lambda can store the intent it found.
        Intent[] next = {null};
        TestSupport.waitFor(() -> {
            // Unmatched intents are consumed and dropped, and the loop stops at the first match so
            // later intents stay queued.
            for (Intent i; next[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                // Implicit intents have no component and are skipped.
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        // The new activity gets the intent that was actually sent, so its extras reach it.
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** The row at this position once the list has loaded. */
    static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Position 0 needs at least one item, position n needs more than n.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // Robolectric does not lay views out by itself; without measure and layout no holder
        // exists and the lookup below returns null. Only rows that fit in 1080x1920 get a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
