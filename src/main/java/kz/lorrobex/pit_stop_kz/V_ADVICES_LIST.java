/*
 * Shows a list of advice articles loaded through the inherited data controller, and keeps a stored
 * on/off setting for advice notifications. onCreate sets up the toolbar and the RecyclerView,
 * starts the load, and on the first visit asks whether to enable notifications. The JSON response
 * becomes ObjectAdviceList rows, which are handed to AD_AdvicesList. The options menu's
 * notification item shows the stored status and flips it. setNotifOn and setNotifOff write the
 * preference and swap the icon through the saved menu, so they rely on the menu having been
 * created.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.adapters.AD_AdvicesList;
import kz.lorrobex.pit_stop_kz.data.DataController;
import kz.lorrobex.pit_stop_kz.models.ObjectAdviceList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V_ADVICES_LIST extends Z_TrackedActivity implements View.OnClickListener {
    /**
     * arrList is filled by getAdvicesList. The adapter that displays it is created only after the
     * response has been parsed.
     */
    RecyclerView rv;
    ArrayList<ObjectAdviceList> arrList;
    AD_AdvicesList rcAdapterList;

    Toolbar toolbar;
    /**
     * Saved in onCreateOptionsMenu. setNotifOn and setNotifOff find the notification item through
     * it, so they must not run before the menu exists.
     */
    private Menu mOptionsMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_advices_list);

        // The title and its color are set before setSupportActionBar. The navigation icon then
        // acts like the back button.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(V_ADVICES_LIST.this, R.color.textToolbarColor));
        toolbar.setTitle(getString(R.string.advices));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rv = (RecyclerView)findViewById(R.id.recycler_view);
        // Tells RecyclerView that its own size does not depend on the adapter's contents.
        rv.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        rv.setLayoutManager(llm);
        // Starts empty. Rows from the response are appended, and an empty data array leaves the
        // list empty.
        arrList = new ArrayList<>();

        getAdvicesList();

        // A value of 0 means the question was never asked. It is set to 1 straight after the
        // dialog is shown, so the dialog appears once whichever button is pressed, even if none
        // is.
        if (Prefs.getAdvicesFirstNotif(activity) == 0) {
            showNotificationsAlert(activity);
            Prefs.setAdvicesFirstNotif(activity, 1);
        }
    }

    public void getAdvicesList() {
        // The progress dialog is closed in both the success and the error callback.
        dc.createProgressDialog(progress);
        dc.getArticlesList(new DataController.ObjectCallback() {
            @Override
            public void process(Object object) {
                dc.closeProgressDialog(progress);
                try {
                    JSONObject jo = new JSONObject(object.toString());
                    String status = Z_Utils.getJsonString(jo, "status");
                    // Any status other than "success" is reported as a data error, and no rows are
                    // added.
                    if (status.equals("success")) {
                        JSONArray ja = Z_Utils.getJsonArray(jo, "data");
                        int len = ja.length();

                        // Each array element becomes one row in response order: s_id, s_title,
                        // s_subtitle (passed as the text) and s_article_date.
                        for (int i = 0; i < len; i++) {
                            JSONObject reviewObj = Z_Utils.getJsonObject(ja, i);
                            int id = Z_Utils.getJsonInt(reviewObj, "s_id");
                            String title = Z_Utils.getJsonString(reviewObj, "s_title");
                            String text = Z_Utils.getJsonString(reviewObj, "s_subtitle");
                            String date = Z_Utils.getJsonString(reviewObj, "s_article_date");

                            ObjectAdviceList ab = new ObjectAdviceList(id, title, text, date);
                            arrList.add(ab);
                        }

                        Log.d(Z_VARS.TAG, "TagS:" + arrList.size());
                        // The adapter is built after the loop, so it is attached once with all
                        // rows.
                        rcAdapterList = new AD_AdvicesList(activity, context, arrList);

                        rv.setAdapter(rcAdapterList);
                    } else {
                        Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged with the raw response and shown as a data error.
                    Log.d(Z_VARS.TAG, "Json:" + object.toString());
                    e.printStackTrace();
                    Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object object) {
                dc.closeProgressDialog(progress);
                // Failure path: the error object is passed to the shared error toast helper.
                Z_Utils.showErrorToast(context, object);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The icon is set from the stored status without a toast. Status 1 means on, and any other
        // value means off.
        mOptionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_advices, menu);

        if (Prefs.getAdvicesNotifStatus(context) == 1) {
            setNotifOn(false);
        } else {
            setNotifOff(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.actAdviceNotif) {
            toggleActionNotifications();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores status 1 and shows the active icon. showToast is false when the menu is only being
     * synced at creation, and true for user actions.
     */
    public void setNotifOn(boolean showToast) {
        Prefs.setAdvicesNotifStatus(context, 1);
        mOptionsMenu.findItem(R.id.actAdviceNotif).setIcon(R.drawable.ic_notifications_blue_24dp);
        if (showToast) {
            Toast.makeText(context, getString(R.string.advices_notifs_turn_on), Toast.LENGTH_SHORT).show();
        }
    }

    public void setNotifOff(boolean showToast) {
        Prefs.setAdvicesNotifStatus(context, 0);
        mOptionsMenu.findItem(R.id.actAdviceNotif).setIcon(R.drawable.ic_notifications_off_blue_24dp);
        if (showToast) {
            Toast.makeText(context, getString(R.string.advices_notifs_turn_off), Toast.LENGTH_SHORT).show();
        }
    }

    public void toggleActionNotifications() {
        // Flips the stored status: 1 becomes 0 with the "off" toast, and any other value becomes 1
        // with the "on" toast.
        if (Prefs.getAdvicesNotifStatus(context) == 1) {
            setNotifOff(true);
        } else {
            setNotifOn(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    public void showNotificationsAlert(Activity a) {
        // Converts dp to pixels, rounding to the nearest pixel. On a 2.0 density screen, 4 dp
        // gives (int)(8.5) = 8 px and 10 dp gives 20 px.
        final float scale = a.getResources().getDisplayMetrics().density;

        int dToPx = (int) (4 * scale + 0.5f);
        int textPadding = (int) (10 * scale + 0.5f);
        int imageViewHeight = (int) (30 * scale + 0.5f);

        LinearLayout.LayoutParams ll_margins_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_margins_lp.setMargins(dToPx, dToPx, dToPx, dToPx);

        // The view tree is: outer ScrollView sv1, then black LinearLayout ll1 with 4 dp margins
        // and padding, then llRow2, then inner ScrollView sv, then llRow1, then the question
        // TextView.
        ScrollView sv1 = new ScrollView(a);
        sv1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout ll1 = new LinearLayout(a);
        ll1.setLayoutParams(ll_margins_lp);
        ll1.setGravity(Gravity.CENTER_HORIZONTAL);
        ll1.setOrientation(LinearLayout.VERTICAL);
        ll1.setBackgroundColor(Color.BLACK);

        //Second Row
        LinearLayout llRow2 = new LinearLayout(a);
        llRow2.setGravity(Gravity.CENTER_HORIZONTAL);
        llRow2.setOrientation(LinearLayout.VERTICAL);
        ll1.setPadding(dToPx, dToPx, dToPx, dToPx);

        //First Row
        LinearLayout llRow1 = new LinearLayout(a);
        llRow1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llRow1.setOrientation(LinearLayout.VERTICAL);

        String errorText = a.getResources().getString(R.string.invalidQuestionInput);
        TextView tvQuestion = new TextView(a);
        tvQuestion.setTextSize(14);
        tvQuestion.setText(Html.fromHtml("В данном разделе содержатся Советы Юристов и полезные статьи. <br /><br />Хотите получать уведомления о новых Советах?"));
        tvQuestion.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvQuestion.setPadding(textPadding, textPadding, textPadding, textPadding);
        tvQuestion.setTextColor(a.getApplicationContext().getResources().getColor(R.color.lightBlue));

        //SCROLL THE TEXT IF TOO LONG
        ScrollView sv = new ScrollView(a);

        //ADD ELEMENTS
        llRow1.addView(tvQuestion);

        sv.addView(llRow1);
        llRow2.addView(sv);

        ll1.addView(llRow2);

        sv1.addView(ll1);

        // "Yes" turns notifications on and "No" turns them off, each with a toast. Both buttons go
        // through the same setters as the menu item, so the menu icon changes too.
        AlertDialog.Builder builder = new AlertDialog.Builder(a, R.style.MyDialogTheme);
        builder.setView(sv1);
        builder.setPositiveButton("Да", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setNotifOn(true);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setNotifOff(true);
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
