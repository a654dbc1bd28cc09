/*
 * Sets up the menu: it records the databases folder in Z_VARS.DB_PATH and has DataBaseHelper
 * create the database, then wires eight section buttons to one click handler. When asked, it sends
 * two independent server requests whose successful replies pass through successData and are
 * written to Prefs. The insurance button's visibility is always derived from the stored
 * show_insurance value, re-read on every resume and right after base info arrives. The
 * BillingManager belongs to this activity from onCreate to onDestroy and is lent out through
 * getBillingManager.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.billing.BillingManager;
import kz.lorrobex.pit_stop_kz.billing.BillingProvider;
import kz.lorrobex.pit_stop_kz.data.DataController;

/**
 * Main menu. It prepares the bundled database, refreshes the user's data from the server when the
 * splash asks for it (NEED_TO_UPDATE_USER) and opens every section.
 */
public class A_MainMenuActivity extends Z_TrackedActivity implements BillingProvider, View.OnClickListener {
    public static Activity activity;
    private BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main_menu);
        // Points the static field at this instance, replacing any earlier menu.
        activity = this;
        billingManager = new BillingManager(this);

        // Must run before DataBaseHelper, which works from DB_PATH; getParent() has no trailing
        // separator, so "/" is appended.
        Z_VARS.DB_PATH = getDatabasePath(Z_VARS.DB_NAME).getParent() + "/";
        // An IOException is only printed and the menu still opens.
        try {
            new DataBaseHelper(context).createDataBase(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // All eight buttons share this activity as listener; onClick tells them apart by id.
        int[] buttons = {R.id.btnRules, R.id.btnTests, R.id.btnAdvices, R.id.btnAds, R.id.btnTools,
                R.id.btnProfile, R.id.btnSettings, R.id.btnInsurance};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }

        // The extra defaults to false, so only launches that set it trigger the network refresh.
        if (getIntent().getBooleanExtra("NEED_TO_UPDATE_USER", false)) {
            updateUser();
        }
    }

    /**
     * Stores what the server knows of this device: the user id, the contact phones, whether the
     * insurance entry shows, and whether the user has paid on the web. With no server it carries on.
     */
    private void updateUser() {
        // Both requests are issued without waiting on each other; replies may come in either
        // order, and each writes only its own Prefs keys.
        dc.getBaseInfo(new DataController.ObjectCallback() {
            @Override
            public void process(Object obj) {
                JSONObject data = successData(obj);
                if (data != null) {
                    Prefs.setUserId(context, Z_Utils.getJsonInt(data, "user_id"));
                    Prefs.setWhatsappPhone(context, Z_Utils.getJsonString(data, "whatsapp_phone"));
                    Prefs.setInsurancePhone(context, Z_Utils.getJsonString(data, "insurance_phone"));
                    Prefs.setAdsPhone(context, Z_Utils.getJsonString(data, "ads_phone"));
                    Prefs.setShowInsurance(context, Z_Utils.getJsonInt(data, "show_insurance"));
                    // Applies a changed show_insurance at once instead of at the next onResume.
                    updateInsuranceButton();
                }
            }
        }, logFailure);
        dc.getPaymentStatus(new DataController.ObjectCallback() {
            @Override
            public void process(Object obj) {
                JSONObject data = successData(obj);
                if (data != null) {
                    Prefs.setWebPaid(context, Z_Utils.getJsonInt(data, "web_paid"));
                }
            }
        }, logFailure);
    }

    /**
     * Shared by both requests; it only logs, so after a failure the earlier Prefs values stay in
     * use.
     */
    private final DataController.ObjectCallback logFailure = new DataController.ObjectCallback() {
        @Override
        public void process(Object obj) {
            Log.d(Z_VARS.TAG, "update user: " + obj);
        }
    };

    /**
     * Yields the "data" object only when the reply parses as JSON and status equals "success";
     * e.g. {"status":"error"} or a non-JSON body gives null, which callers treat as nothing to
     * store.
     */
    private JSONObject successData(Object obj) {
        try {
            JSONObject jObj = new JSONObject(obj.toString());
            if ("success".equals(Z_Utils.getJsonString(jObj, "status"))) {
                return Z_Utils.getJsonObject(jObj, "data");
            }
        } catch (JSONException e) {
            Log.d(Z_VARS.TAG, "Json:" + obj);
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads Prefs so a value stored while another screen was on top shows on return.
        updateInsuranceButton();
    }

    private void updateInsuranceButton() {
        // Only 1 shows the button; 0 or any other value hides it with GONE so it takes no space.
        findViewById(R.id.btnInsurance).setVisibility(Prefs.getShowInsurance(context) == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRules:
                startActivity(new Intent(this, V_PDD_MAIN.class));
                break;
            case R.id.btnTests:
                startActivity(new Intent(this, V_TESTS_MAIN.class));
                break;
            case R.id.btnAdvices:
                startActivity(new Intent(this, V_ADVICES_LIST.class));
                break;
            case R.id.btnAds:
                startActivity(new Intent(this, V_ADS_LIST.class));
                break;
            case R.id.btnTools:
                startActivity(new Intent(this, A_INSTRUMENTS_MAIN.class));
                break;
            case R.id.btnProfile:
                startActivity(new Intent(this, V_PROFILE.class));
                break;
            case R.id.btnSettings:
                startActivity(new Intent(this, V_SETTINGS.class));
                break;
            case R.id.btnInsurance:
                startActivity(new Intent(this, V_INSURANCE.class));
                break;
        }
    }

    @Override
    public BillingManager getBillingManager() {
        return billingManager;
    }

    @Override
    protected void onDestroy() {
        // Billing is released before the superclass tears the activity down.
        billingManager.destroy();
        super.onDestroy();
    }
}
