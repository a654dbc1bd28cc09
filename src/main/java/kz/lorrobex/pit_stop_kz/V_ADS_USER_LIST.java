/*
 * Lists the ads returned by the data controller's user-ads request in a RecyclerView and manages a
 * stored notification preference. onCreate wires the toolbar, a floating button that opens
 * V_ADS_USER, and the list, then starts getAdsList. Its success callback parses the JSON reply
 * into ObjectAdsList items, each with its ObjectPhotos, and hands them to a new AD_AdsUserList
 * adapter. The preference is kept in Prefs as 1 (on) or 0 (off). setNotifOn and setNotifOff write
 * it and swap the menu icon, so they need mOptionsMenu, which only onCreateOptionsMenu sets. A
 * one-time dialog on the first visit lets the user choose either state.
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
import kz.lorrobex.pit_stop_kz.adapters.AD_AdsUserList;
import kz.lorrobex.pit_stop_kz.data.DataController;
import kz.lorrobex.pit_stop_kz.models.ObjectAdsList;
import kz.lorrobex.pit_stop_kz.models.ObjectPhotos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V_ADS_USER_LIST extends Z_TrackedActivity implements View.OnClickListener{

    /**
     * Kept from onCreateOptionsMenu so setNotifOn and setNotifOff can swap the icon of the
     * notification item; it stays null until the menu has been created.
     */
    private Menu mOptionsMenu;
    FloatingActionButton fab;
    AD_AdsUserList rcAdapterList;
    Toolbar toolbar;
    RecyclerView rv;
    /**
     * Replaced on each successful load and passed to the adapter; it starts as an empty list, so
     * it is not null before the first reply arrives.
     */
    ArrayList<ObjectAdsList> arrList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_ads_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.textToolbarColor));
        toolbar.setTitle(getString(R.string.your_ads));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener's own this is not a Context, so the Intent is built from the
                // activity field used throughout this class.
                Intent go = new Intent(activity, V_ADS_USER.class);
                startActivity(go);
            }
        });

        rv = (RecyclerView) findViewById(R.id.recycler_view);
        // Lets RecyclerView skip re-measuring its own size when the adapter's contents change.
        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        rv.setLayoutManager(llm);

        // init values
        arrList = new ArrayList<ObjectAdsList>();
        // load the user's ads
        getAdsList();

        // A stored 0 means the question has not been asked yet. Storing 1 right after showing the
        // dialog makes it appear only once, whatever the answer, and even if the dialog is
        // dismissed without an answer.
        if(Prefs.getAdvicesFirstNotif(activity)==0) {
            showNotificationsAlert(activity);
            Prefs.setAdvicesFirstNotif(activity, 1);
        }
    }

    // load the user's ads
    public void getAdsList() {
        // The progress dialog opened here is closed first thing in both the success and the error
        // callback, so it does not stay up after the request ends.
        dc.createProgressDialog(progress);

        dc.getAdsUserList(new DataController.ObjectCallback() {
            @Override
            public void process(Object data) {
                dc.closeProgressDialog(progress);
                try {
                    // The reply is turned into a string and parsed as a JSON object; text that is
                    // not valid JSON goes to the JSONException branch below.
                    JSONObject jsonData = new JSONObject(data.toString());
                    String status = Z_Utils.getJsonString(jsonData,"status");
                    // Any status other than "success" shows the same generic toast and leaves the
                    // current list and adapter as they were.
                    if (status.equals("success")) {
                        // A fresh list per reply means a reload replaces the ads instead of
                        // appending to the old ones; an empty data array gives an adapter with no
                        // rows.
                        arrList = new ArrayList<ObjectAdsList>();
                        JSONArray adsArray = Z_Utils.getJsonArray(jsonData,"data");
                        int arrCount = adsArray.length();

                        for(int i=0; i<arrCount; i++){
                            JSONObject objAd = Z_Utils.getJsonObject(adsArray, i);
                            int s_id = Z_Utils.getJsonInt(objAd,"s_id");
                            String s_title = Z_Utils.getJsonString(objAd,"s_title");
                            String s_description = Z_Utils.getJsonString(objAd,"s_description");
                            String s_name = Z_Utils.getJsonString(objAd,"s_name");
                            String s_phone = Z_Utils.getJsonString(objAd,"s_phone");
                            String s_date_update= Z_Utils.getJsonString(objAd,"s_date_update");
                            int s_status = Z_Utils.getJsonInt(objAd,"s_status");
                            String s_show_till = Z_Utils.getJsonString(objAd,"s_show_till");
                            // get photos
                            JSONArray photosArray = Z_Utils.getJsonArray(objAd,"s_photos");
                            // Each ad gets its own photo list, in the order the server sent the
                            // photos; an ad with an empty s_photos array gets an empty list.
                            ArrayList<ObjectPhotos> arrPhotos = new ArrayList<ObjectPhotos>();
                            int photosCount = photosArray.length();
                            for(int j=0; j<photosCount; j++){
                                JSONObject objPhoto = Z_Utils.getJsonObject(photosArray, j);
                                // Inside a photo object the id is read from the key s_id, the same
                                // key name the ad uses for its own id.
                                int p_id = Z_Utils.getJsonInt(objPhoto,"s_id");
                                int s_ad_file_order = Z_Utils.getJsonInt(objPhoto,"s_ad_file_order");
                                String s_path = Z_Utils.getJsonString(objPhoto,"s_path");
                                ObjectPhotos objPhotos = new ObjectPhotos(p_id, s_ad_file_order, s_path);
                                arrPhotos.add(objPhotos);
                            }

                            // Arguments follow the ObjectAdsList constructor order: id, title,
                            // description, name, phone, update date, status, show-till date,
                            // photos.
                            ObjectAdsList adItem = new ObjectAdsList(s_id, s_title, s_description, s_name, s_phone, s_date_update, s_status, s_show_till, arrPhotos);
                            arrList.add(adItem);
                        }
                        Log.d(Z_VARS.TAG, "TagS:"+arrList.size());
                        // A new adapter is built on every successful load and is given the same dc
                        // and progress objects this screen uses.
                        rcAdapterList = new AD_AdsUserList(V_ADS_USER_LIST.this.activity, V_ADS_USER_LIST.this.context, arrList, V_ADS_USER_LIST.this.dc, V_ADS_USER_LIST.this.progress);
                        rv.setAdapter(rcAdapterList);
                    } else {
                        Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // The raw reply is logged before the toast so the payload that failed to parse
                    // can be inspected.
                    Log.d(Z_VARS.TAG,"Json:"+data.toString());
                    e.printStackTrace();
                    Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object data) {
                dc.closeProgressDialog(progress);
                // Network or server failures are reported through Z_Utils.showErrorToast with
                // whatever data the controller passes in.
                Z_Utils.showErrorToast(context, data);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored before anything else, because the setNotifOn and setNotifOff calls below look up
        // the menu item through this field.
        mOptionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_advices, menu);
        // notif status
        int notifStatus = Prefs.getAdvicesNotifStatus(context);
        // Only a stored 1 counts as on; any other value shows the off icon and rewrites the
        // preference as 0. The false argument keeps these calls silent, since they only bring the
        // icon in line with the saved state.
        if(notifStatus==1){
            setNotifOn(false);
        }
        else{
            setNotifOff(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the notification item is handled here; every other item goes to the superclass.
        if(item.getItemId() == R.id.actAdviceNotif ){
            toggleActionNotifications();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes 1 to the preference and shows the active icon. A toast appears only when showToast is
     * true, as it is for the toggle and the dialog answers.
     */
    public void setNotifOn(boolean showToast){
        Prefs.setAdvicesNotifStatus(context, 1);
        mOptionsMenu.findItem(R.id.actAdviceNotif).setIcon(R.drawable.ic_notifications_blue_24dp);
        if(showToast) Toast.makeText(context, getString(R.string.advices_notifs_turn_on), Toast.LENGTH_SHORT).show();
    }
    public void setNotifOff(boolean showToast){
        Prefs.setAdvicesNotifStatus(context, 0);
        mOptionsMenu.findItem(R.id.actAdviceNotif).setIcon(R.drawable.ic_notifications_off_blue_24dp);
        if(showToast) Toast.makeText(context, getString(R.string.advices_notifs_turn_off), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the saved value rather than the icon, so the toggle follows Prefs: a stored 1 turns
     * notifications off, and any other value turns them on.
     */
    public void toggleActionNotifications(){
        int notifStatus = Prefs.getAdvicesNotifStatus(context);
        if(notifStatus==1){
            setNotifOff(true);
        }
        else{
            setNotifOn(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Every id reaches the default branch, so clicks routed here do nothing.
        switch (v.getId()) {
            default: break;
        }
    }

    public void showNotificationsAlert(Activity activity){
        // Sizes are given in dp and converted to pixels with the screen density. At density 2.0
        // the 4 dp margins become 8 px and the 10 dp padding becomes 20 px; at density 1.5, 10 dp
        // becomes Math.round(15.0) = 15 px.
        float pixelDensity = activity.getResources().getDisplayMetrics().density;
        int marginTop    = Math.round(4*pixelDensity);
        int marginSide   = Math.round(4*pixelDensity);
        int pad          = Math.round(10*pixelDensity);
        int width        = Math.round(30*pixelDensity);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        lParams.setMargins(marginSide,marginTop,marginSide,marginTop);
        // The tree is an outer ScrollView holding a black vertical LinearLayout, then an inner
        // LinearLayout, a second ScrollView and a column holding the single message TextView; the
        // children are attached bottom-up further down.
        ScrollView scrv = new ScrollView(activity);
        scrv.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout llt = new LinearLayout(activity);
        llt.setLayoutParams(lParams);
        llt.setGravity(Gravity.CENTER_HORIZONTAL);
        llt.setOrientation(LinearLayout.VERTICAL);
        llt.setBackgroundColor(Color.BLACK);
        LinearLayout l1 = new LinearLayout(activity);
        l1.setGravity(Gravity.CENTER_HORIZONTAL);
        l1.setOrientation(LinearLayout.VERTICAL);
        llt.setPadding(marginTop,marginTop,marginTop,marginTop);
        LinearLayout lright = new LinearLayout(activity);
        lright.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        lright.setOrientation(LinearLayout.VERTICAL);

        String infoText = activity.getResources().getString(R.string.invalidQuestionInput);
        TextView txt = new TextView(activity);
        txt.setTextSize(14);
        // Html.fromHtml turns the <br /> tags in the fixed message into line breaks.
        txt.setText(Html.fromHtml("В данном разделе содержатся Советы Юристов и полезные статьи. <br /><br />Хотите получать уведомления о новых Советах?"));
        txt.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        txt.setPadding(pad, pad, pad,pad);
        txt.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.lightBlue));

        ScrollView scrh = new ScrollView(activity);
        lright.addView(txt);
        scrh.addView(lright);
        l1.addView(scrh);
        llt.addView(l1);
        scrv.addView(llt);

        AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
        alert.setView(scrv);
        // The positive button turns notifications on and the negative one turns them off, each
        // with a toast. Both go through the activity's own setters, which need the options menu to
        // exist already.
        alert.setPositiveButton("Да",  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                V_ADS_USER_LIST.this.setNotifOn(true);
                dialog.dismiss();
            }
        });
        alert.setNegativeButton("Нет",  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                V_ADS_USER_LIST.this.setNotifOff(true);
                dialog.dismiss();
            }
        });
        alert.create().show();
    }
}
