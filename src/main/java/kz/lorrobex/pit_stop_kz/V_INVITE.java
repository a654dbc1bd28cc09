/*
 * Runs the invite screen, which shows a promo code to share and lets the user enter a promo code
 * to redeem. The code is cached in Prefs: onCreate shows the cached value or, when it is empty,
 * fetches it with getInviteText, which displays and caches the server's data on success.
 * shareInvite sends the cached code inside a plain-text share message, so sharing works only after
 * a successful fetch. btnActivatePromo opens showPromoDialog, whose Send button passes the typed
 * code to activatePromo, which reports the server's reply in a toast.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.data.DataController;

import org.json.JSONException;
import org.json.JSONObject;

public class V_INVITE extends Z_TrackedActivity implements View.OnClickListener {
    float scale;

    Button btnInvite;
    Button btnFeedback;
    Button btnShareApp;
    Button btnRateApp;
    Button btnWantPayOther;
    Button btnActivatePromo;
    Activity activity;
    Context context;
    TextView tvInviteText;
    TextView tvVersion;
    String vers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_invite);
        activity = this;
        context = getApplicationContext();
        scale = getResources().getDisplayMetrics().density;


        tvInviteText = (TextView) findViewById(R.id.tvInviteText);

        btnInvite = (Button) findViewById(R.id.btnInvite);
        btnActivatePromo = (Button) findViewById(R.id.btnActivatePromo);


        btnInvite.setOnClickListener(this);
        btnActivatePromo.setOnClickListener(this);

        // An empty cached value means no fetch has succeeded yet, so the network request runs;
        // otherwise no request is made.
        if (!"".equals(Prefs.getInviteTextPref(context)))
            tvInviteText.setText(Prefs.getInviteTextPref(context));
        else
            getInviteText();


    }

    /**
     * Both callbacks call closeProgressDialog first. The first parses the reply as JSON: only
     * status "success" updates the text view and the cache, any other status is ignored, and
     * unparseable text is logged raw. The second shows an error toast built from the failure
     * object.
     */
    public void getInviteText() {
        dc.createProgressDialog(progress);
        dc.getInviteText(new DataController.ObjectCallback() {
            @Override
            public void process(Object obj) {
                dc.closeProgressDialog(progress);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(obj.toString());
                    String status = Z_Utils.getJsonString(jObj, "status");
                    Log.d(Z_VARS.TAG, "status1" + status);
                    if (status.equals("success")) {
                        String data = Z_Utils.getJsonString(jObj, "data");
                        tvInviteText.setText(data);
                        Prefs.setInviteTextPref(context, data);


                    }
                } catch (JSONException e) {
                    Log.d(Z_VARS.TAG, "Json:" + obj.toString());
                    e.printStackTrace();
                }

            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object obj) {
                dc.closeProgressDialog(progress);
                Z_Utils.showErrorToast(context, obj);
            }
        });
    }

    /**
     * Sends the entered code as typed. On status "success", the server's data string is shown as a
     * long toast; other statuses show nothing, and unparseable replies are only logged. Failures
     * go to an error toast.
     */
    public void activatePromo(String text) {
        dc.createProgressDialog(progress);
        dc.activatePromo(text, new DataController.ObjectCallback() {
            @Override
            public void process(Object obj) {
                dc.closeProgressDialog(progress);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(obj.toString());
                    String status = Z_Utils.getJsonString(jObj, "status");

                    if (status.equals("success")) {
                        String data = Z_Utils.getJsonString(jObj, "data");
                        Toast.makeText(context, data, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d(Z_VARS.TAG, "Json:" + obj.toString());
                    e.printStackTrace();
                }

            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object obj) {
                dc.closeProgressDialog(progress);
                Z_Utils.showErrorToast(context, obj);
            }
        });
    }

    /**
     * The cached invite value is inserted as the promo code in the share message. With nothing
     * cached, a long error toast appears instead of the share intent being started.
     */
    public void shareInvite() {
        if (!"".equals(Prefs.getInviteTextPref(context))) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Скачай приложение по ПДД и Тестам РК: https://play.google.com/store/apps/details?id=kz.lorrobex.pit_stop_kz . Введи ПРОМО-КОД '" + Prefs.getInviteTextPref(context) + "' и получи 3 дня тестов в подарок!");
            intent.setType("text/plain");
            startActivity(intent);
        } else {
            Toast.makeText(context, "Произошла ошибка, попробуйте позже", Toast.LENGTH_LONG).show();
        }
    }

    public void showPromoDialog(final Activity activity) {
        // Dimensions are dp scaled to pixels and rounded: 4dp margin and padding and 10dp large
        // padding, e.g. 8px and 20px on a 2.0 screen.
        float scale = activity.getResources().getDisplayMetrics().density;

        final float margin = 4 * scale;

        int marginInt = Math.round(margin);

        final float padding = 4 * scale;

        int paddingInt = Math.round(padding);

        final float paddingBig = 10 * scale;

        int paddingHightInt = Math.round(paddingBig);

        LinearLayout.LayoutParams llActivity = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llActivity.setMargins(marginInt, paddingInt, marginInt, paddingInt);

        // The views nest as sv, ll2Alert (black, padded), ll1, sv2 and ll, which holds the title
        // above the input field.
        ScrollView sv = new ScrollView(activity);

        sv.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout ll2Alert = new LinearLayout(activity);

        ll2Alert.setLayoutParams(llActivity);
        ll2Alert.setGravity(Gravity.CENTER_HORIZONTAL);
        ll2Alert.setOrientation(LinearLayout.VERTICAL);
        ll2Alert.setBackgroundColor(Color.BLACK);

        LinearLayout ll1 = new LinearLayout(activity);
        ll1.setGravity(Gravity.CENTER_HORIZONTAL);
        ll1.setOrientation(LinearLayout.VERTICAL);

        ll2Alert.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);

        LinearLayout ll = new LinearLayout(activity);
        ll.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.VERTICAL);

        activity.getResources().getString(R.string.invalidQuestionInput);

        final TextView tvTitle = new TextView(activity);
        tvTitle.setTextSize(14);
        tvTitle.setText("Введите промо-код");

        tvTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvTitle.setPadding(paddingHightInt, paddingHightInt, paddingHightInt, paddingHightInt);

        tvTitle.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.lightBlue));

        final EditText etPromoCode = new EditText(activity);
        etPromoCode.setHint("Промо-код");
        // Plain text input with the capital-characters flag, so the keyboard starts in upper case
        // for the code.
        etPromoCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // A top padding of 30dp, e.g. 60px at scale 2.0, leaves room above the typed text.
        etPromoCode.setPadding(paddingHightInt, Math.round(30 * scale), paddingHightInt, paddingHightInt);

        etPromoCode.setBackgroundDrawable(activity.getApplicationContext().getResources().getDrawable(R.drawable.edit_text_holo_dark));

        etPromoCode.setTextColor(Color.WHITE);

        etPromoCode.setHintTextColor(activity.getApplicationContext().getResources().getColor(R.color.hintColor));

        ScrollView sv2 = new ScrollView(activity);

        ll.addView(tvTitle);
        ll.addView(etPromoCode);
        sv2.addView(ll);
        ll1.addView(sv2);
        ll2Alert.addView(ll1);

        sv.addView(ll2Alert);

        // Use an AlertDialog.Builder to create our AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Have builder use our custom layout for this dialog
        builder.setView(sv);
        // Make the "Send" button activate the entered promo code

        builder.setPositiveButton(activity.getResources().getString(R.string.send), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // An empty code only shows a toast; the dialog still closes, because AlertDialog
                // buttons dismiss it after the listener returns.
                if (etPromoCode.getText().toString().length() < 1) {
                    Toast.makeText(activity.getApplicationContext(), "Введите Промо-код", Toast.LENGTH_LONG).show();
                    return;
                }

                activatePromo(etPromoCode.getText().toString());
            }
        });

        builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

        // Forces the soft keyboard open right after the dialog is shown, so the code can be typed
        // at once.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id between the two buttons that were given this listener.
        int i = view.getId();
        if (i == R.id.btnInvite) {
            shareInvite();
        } else if (i == R.id.btnActivatePromo) {
            showPromoDialog(activity);
        }
    }


}
