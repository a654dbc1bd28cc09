/*
 * Lists advertisements fetched from the server and sends the user on to their own ads. onCreate
 * wires the toolbar, a floating button and a RecyclerView, then calls getAdsList. Its success
 * callback parses the JSON reply into ObjectAdsList items with their photos and attaches an
 * AD_AdsList adapter. The button calls getAdsUserNumList, which opens V_ADS_USER when the user has
 * no ads and V_ADS_USER_LIST otherwise. A toolbar bell toggles a stored notification preference
 * and keeps its icon in step. A dialog shown on the first visit lets the user set that same
 * preference.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.adapters.AD_AdsList;
import kz.lorrobex.pit_stop_kz.data.DataController;
import kz.lorrobex.pit_stop_kz.models.ObjectAdsList;
import kz.lorrobex.pit_stop_kz.models.ObjectPhotos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V_ADS_LIST extends Z_TrackedActivity implements View.OnClickListener {

    RecyclerView rv;
    Toolbar toolbar;

    AD_AdsList rcAdapterList;
    /**
     * Created once in onCreate and appended to by getAdsList's success callback, so each further
     * getAdsList call adds to the existing items rather than replacing them.
     */
    ArrayList<ObjectAdsList> arrList;

    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_ads_list);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.textToolbarColor));
        toolbar.setTitle(getString(R.string.ads));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The button does not open a screen directly; it first asks the server how many
                // ads this user has and picks the screen from the answer.
                getAdsUserNumList();
            }
        });

        rv = findViewById(R.id.recycler_view);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip a
        // relayout of itself.
        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        rv.setLayoutManager(llm);

        // Must exist before getAdsList runs, because its callback adds items straight into this
        // list.
        arrList = new ArrayList<>();

        getAdsList();

        // A stored value of 0 means the intro dialog has not been shown. The value is set to 1 as
        // soon as the dialog is shown, without waiting for a button, so later visits skip it while
        // the stored value stays 1.
        if(Prefs.getAdvicesFirstNotif(activity)==0){
            showNotificationsAlert(activity);
            Prefs.setAdvicesFirstNotif(activity, 1);
        }

    }


    /**
     * Shows a progress dialog and requests the count of the current user's ads. A reply with
     * status "success" carries an integer data field: 0 opens V_ADS_USER, and any other count,
     * e.g. 3, opens V_ADS_USER_LIST. Any other status shows a "Data error" toast, and unparsable
     * JSON is only logged. The second callback handles failed requests by showing an error toast.
     */
    public void getAdsUserNumList() {
        dc.createProgressDialog(progress);
        dc.getAdsUserNumList(new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {
                // Both callbacks close the progress dialog first, so it never stays over the next
                // screen or the error toast.
                dc.closeProgressDialog(progress);
                try {
                    JSONObject o = new JSONObject(result.toString());
                    String status = Z_Utils.getJsonString(o, "status");
                    if (status.equals("success")) {

                        int counts = Z_Utils.getJsonInt(o, "data");
                        if(counts==0){
                            Intent intent = new Intent(activity, V_ADS_USER.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, V_ADS_USER_LIST.class);
                            startActivity(intent);
                        }

                    } else {
                        Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.d(Z_VARS.TAG, "Json:" + result.toString());
                    e.printStackTrace();
                }
            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {
                dc.closeProgressDialog(progress);
                Z_Utils.showErrorToast(context, result);
            }
        });
    }



    /**
     * Shows a progress dialog and downloads all ads. On success every element of the data array
     * becomes one ObjectAdsList appended to arrList, and the list is then shown through a new
     * adapter. Any status other than "success" shows a "Data error" toast, and the failure
     * callback shows an error toast.
     */
    public void getAdsList() {
        dc.createProgressDialog(progress);
        dc.getAdsList(new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {
                dc.closeProgressDialog(progress);
                try {
                    JSONObject o = new JSONObject(result.toString());
                    String status = Z_Utils.getJsonString(o, "status");
                    if (status.equals("success")) {

                        JSONArray arr = Z_Utils.getJsonArray(o, "data");
                        int len = arr.length();

                        for (int i = 0; i < len; i++) {
                            JSONObject itemObj = Z_Utils.getJsonObject(arr, i);
                            int s_id = Z_Utils.getJsonInt(itemObj, "s_id");
                            String s_title = Z_Utils.getJsonString(itemObj, "s_title");
                            String s_description = Z_Utils.getJsonString(itemObj, "s_description");
                            String s_name = Z_Utils.getJsonString(itemObj, "s_name");
                            String s_phone = Z_Utils.getJsonString(itemObj, "s_phone");
                            String s_date_update = Z_Utils.getJsonString(itemObj, "s_date_update");

                            // фото
                            JSONArray arrPhoto = Z_Utils.getJsonArray(itemObj, "s_photos");
                            ArrayList<ObjectPhotos> arrChildPhotos = new ArrayList<>();
                            int lenPhotos = arrPhoto.length();
                            for (int j = 0; j < lenPhotos; j++) {
                                JSONObject itemPhoto = Z_Utils.getJsonObject(arrPhoto, j);
                                int photo_s_id = Z_Utils.getJsonInt(itemPhoto, "s_id");
                                int photo_s_ad_file_order = Z_Utils.getJsonInt(itemPhoto, "s_ad_file_order");
                                String photo_s_path = Z_Utils.getJsonString(itemPhoto, "s_path");
                                ObjectPhotos objectPhotos = new ObjectPhotos(photo_s_id, photo_s_ad_file_order, photo_s_path);
                                arrChildPhotos.add(objectPhotos);
                            }

                            // Fixed 0 and empty-string arguments fill two constructor parameters
                            // that this response does not supply.
                            ObjectAdsList feature = new ObjectAdsList(s_id, s_title, s_description,
                                    s_name, s_phone, s_date_update,  0,  "", arrChildPhotos);
                            arrList.add(feature);
                        }
                        Log.d(Z_VARS.TAG,"TagS:"+arrList.size());
                        // The adapter is created only after the whole array has been parsed, so
                        // the list appears at once. A JSONException partway through leaves the
                        // earlier items in arrList, but no adapter is set.
                        rcAdapterList = new AD_AdsList(
                                activity, context,arrList);
                        rv.setAdapter(rcAdapterList);

                    } else {
                        Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Only the raw reply is logged for diagnosis; the user sees nothing beyond the
                    // progress dialog closing.
                    Log.d(Z_VARS.TAG, "Json:" + result.toString());
                    e.printStackTrace();
                }
            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {
                dc.closeProgressDialog(progress);
                Z_Utils.showErrorToast(context, result);
            }
        });
    }

    // region - Toolbar notif menu
    private Menu mOptionsMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so setNotifOn and setNotifOff can swap the bell icon later; both dereference it, so
        // neither may run before this method has stored the menu.
        mOptionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_advices, menu);
        // Passing false syncs the icon without a toast. Any stored value other than 1 is treated
        // as off and rewritten as 0.
        if(Prefs.getAdvicesNotifStatus(context)==1) {
            setNotifOn(false);
        } else {
            setNotifOff(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Returning true consumes the tap; every other item falls through to the default handling.
        if (itemId == R.id.actAdviceNotif) {
            toggleActionNotifications();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes 1 and shows the active bell; the toast appears only when isNeedToShow is true, which
     * is the case for explicit user actions.
     */
    public void setNotifOn(boolean isNeedToShow){
        Prefs.setAdvicesNotifStatus(context, 1);
        mOptionsMenu.findItem(R.id.actAdviceNotif).setIcon(R.drawable.ic_notifications_blue_24dp);
        if(isNeedToShow){
            Toast.makeText(context, getString(R.string.advices_notifs_turn_on), Toast.LENGTH_SHORT).show();
        }
    }

    public void setNotifOff(boolean isNeedToShow){
        Prefs.setAdvicesNotifStatus(context, 0);
        mOptionsMenu.findItem(R.id.actAdviceNotif).setIcon(R.drawable.ic_notifications_off_blue_24dp);
        if(isNeedToShow){
            Toast.makeText(context, getString(R.string.advices_notifs_turn_off), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decides from the stored flag rather than the icon: 1 switches off, and any other value
     * switches on, each time with a confirming toast.
     */
    public void toggleActionNotifications(){
        if(Prefs.getAdvicesNotifStatus(context)==1){
            setNotifOff(true);
        } else {
            setNotifOn(true);
        }
    }
    // endregion

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    public void showNotificationsAlert(Activity activity) {

        // Sizes are given in dp and turned into pixels with the display density. On a 2.0 screen,
        // the 4 dp margins become 8 px, 10 dp padding becomes 20 px, and 30 dp becomes 60 px.
        float scale = activity.getResources().getDisplayMetrics().density;

        float margins_4 = 4 * scale;

        float padding_10 = 10 * scale;
        float padding_30 = 30 * scale;

        // Math.round picks the nearest pixel count, e.g. at density 1.5 the margins are 6 px and
        // the text padding 15 px.
        int margins_bottom = Math.round(margins_4);
        int margins_top = Math.round(margins_4);
        int margins_left = Math.round(margins_4);
        int margins_right = Math.round(margins_4);

        int padding10 = Math.round(padding_10);
        int padding30 = Math.round(padding_30);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        lParams.setMargins(margins_left, margins_top, margins_right, margins_bottom);

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        LinearLayout l1 = new LinearLayout(activity);
        l1.setLayoutParams(lParams);
        l1.setGravity(Gravity.CENTER_HORIZONTAL);
        l1.setOrientation(LinearLayout.VERTICAL);
        l1.setBackgroundColor(Color.BLACK);

        LinearLayout l2 = new LinearLayout(activity);
        l2.setGravity(Gravity.CENTER_HORIZONTAL);
        l2.setOrientation(LinearLayout.VERTICAL);
        // This padding goes on l1, the black outer box, using the 4 dp margin value on all four
        // sides.
        l1.setPadding(margins_top, margins_top, margins_top, margins_top);

        LinearLayout l3 = new LinearLayout(activity);
        l3.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        l3.setOrientation(LinearLayout.VERTICAL);

        // Информационный текст
        String myText = activity.getResources().getString(R.string.invalidQuestionInput);
        TextView myTextView = new TextView(activity);
        myTextView.setTextSize(14);
        String myText1 = "В данном разделе содержатся Советы Юристов и полезные статьи. <br />" +
                "<br />Хотите получать уведомления о новых Советах?";

        // The message contains <br /> tags, so it goes through Html.fromHtml to render them as
        // line breaks instead of literal text.
        myTextView.setText(Html.fromHtml(myText1));
        myTextView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        myTextView.setPadding(padding10, padding10, padding10, padding10);
        myTextView.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.lightBlue));

        ScrollView myScrollView = new ScrollView(activity);
        l3.addView(myTextView);
        myScrollView.addView(l3);

        l2.addView(myScrollView);
        l1.addView(l2);
        // Finished nesting: outer scrollView, then l1, then l2, then an inner ScrollView, then l3
        // holding the message text.
        scrollView.addView(l1);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme)
                .setView(scrollView)
        ;

        // Each button stores the choice and toasts it, so the bell icon and the preference match
        // the user's answer.
        builder.setPositiveButton("Да", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id)
            {
                setNotifOn(true);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id)
            {
                setNotifOff(true);
                dialog.dismiss();
            }
        });

        // show() returns immediately, so onCreate marks the intro as seen before the user presses
        // either button.
        builder.create().show();
    }

}
