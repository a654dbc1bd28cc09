/*
 * Shows the tests hub screen. Its buttons open the learning or exam category lists or start the
 * disputable, hard and easy test sets, while a status line and the buy and invite buttons reflect
 * whether the user has paid. onCreate wires every listener, creates a BillingManager that
 * getBillingManager exposes, asks the main menu's billing provider to query "subs" and "inapp"
 * purchases, and fills the status line. onResume fills the status line again, so a purchase made
 * on another screen shows on return. The three test-set buttons share one free-test check and show
 * the invite dialog when it fails.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.billing.BillingManager;
import kz.lorrobex.pit_stop_kz.billing.BillingProvider;
import kz.lorrobex.pit_stop_kz.skulist.AcquireFragment;

public class V_TESTS_MAIN extends Z_TrackedActivity implements View.OnClickListener, BillingProvider {
    /**
     * This fragment tag is used both to show the purchase dialog and to find that dialog again
     * after the activity is recreated.
     */
    private static final String DIALOG_TAG = "dialog";
    private Context context;
    private Button btnLearnBtn, btnExamBtn, btnDispute, btnBuyBtn, btnFreeBtn, btnHard, btnEasy;
    TextView tvTestNum;
    private BillingProvider mBillingProvider;
    private AcquireFragment mAcquireFragment;
    private BillingManager mBillingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_exam_main);
        context = getApplicationContext();

        btnLearnBtn = findViewById(R.id.btnLearnBtn);
        btnExamBtn = findViewById(R.id.btnExamBtn);
        btnDispute = findViewById(R.id.btnDispute);
        tvTestNum = findViewById(R.id.tvTestNum);
        btnBuyBtn = findViewById(R.id.btnBuyBtn);
        btnFreeBtn = findViewById(R.id.btnFreeBtn);
        btnHard = findViewById(R.id.btnHard);
        btnEasy = findViewById(R.id.btnEasy);
        btnHard.setOnClickListener(this);
        btnEasy.setOnClickListener(this);
        btnLearnBtn.setOnClickListener(this);
        btnExamBtn.setOnClickListener(this);
        btnDispute.setOnClickListener(this);

        btnFreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // activity is inherited from Z_TrackedActivity and is set in its onCreate, which
                // runs through super.onCreate before this listener can fire.
                Intent intent = new Intent(activity, V_INVITE.class);
                startActivity(intent);
            }
        });

        btnBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPurchaseButtonClicked(view);
            }
        });

        mBillingManager = new BillingManager(this);
        // The purchase queries use the main menu activity's billing provider, not the manager
        // created just above. The cast throws if that activity does not implement BillingProvider,
        // and a null activity only makes onManagerReady skip its work.
        onManagerReady((BillingProvider) A_MainMenuActivity.activity);

        refreshTestNumInfo();

        // After a rotation the fragment manager restores the dialog, so the field is bound to it
        // again. Without this, the next buy tap would create and show a second dialog.
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            mAcquireFragment = (AcquireFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        }

        if(Z_Utils.checkHasFreeTests(context)){
            Log.d("TTTT", "hase");
        } else{
            Log.d("TTTT", "haseNot");
        }

    }

    protected void onResume() {
        super.onResume();
        refreshTestNumInfo();
    }

    /**
     * Paid users see "Оплачено" and neither the buy nor the invite button. Everyone else sees the
     * free-test count from Prefs, for example "Бесплатных тестов: 3".
     */
    public void refreshTestNumInfo() {
        if (Z_Utils.userHasPaid(context)) {
            btnBuyBtn.setVisibility(View.GONE);
            btnFreeBtn.setVisibility(View.GONE);
            tvTestNum.setText("Оплачено");
        } else {
            btnBuyBtn.setVisibility(View.VISIBLE);
            btnFreeBtn.setVisibility(View.VISIBLE);
            tvTestNum.setText("Бесплатных тестов: " + Prefs.getFreeTestNum(context));
        }
    }

    /**
     * Creates the dialog fragment on first use and shows it only while it is not visible, so
     * repeated taps do not stack dialogs.
     */
    public void onPurchaseButtonClicked(View view) {

        if (mAcquireFragment == null) {
            mAcquireFragment = new AcquireFragment();
        }
        if (!isAcquireFragmentShown()) {
            mAcquireFragment.show(getSupportFragmentManager(), DIALOG_TAG);
        }
    }

    public boolean isAcquireFragmentShown() {
        return mAcquireFragment != null && mAcquireFragment.isVisible();
    }

    /**
     * Purchase details are requested for both the "subs" and the "inapp" types. The log calls only
     * report whether a manager exists and what the stored payment flag is.
     */
    public void onManagerReady(BillingProvider billingProvider) {
        mBillingProvider = billingProvider;

        if (mBillingProvider != null) {
            if (mBillingProvider.getBillingManager() != null) {
                Log.d("TAGG", "notNULL");
                mBillingProvider.getBillingManager().queryPurchaseDetailsAsync("subs");
                mBillingProvider.getBillingManager().queryPurchaseDetailsAsync("inapp");
            } else {
                Log.d("TAGG", "NULL");
            }
            if (Prefs.isPamentMade(context)) {
                Log.d("SSSS", "PAID");
            } else {
                Log.d("SSSS", "NOTPAID");
            }
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnLearnBtn) {
            Intent intent = new Intent(context, V_TESTS_LEARN_CATEGORIES.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btnExamBtn) {
            Intent intent = new Intent(context, V_TESTS_EXAM_CATEGORIES.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btnDispute) {
            // The disputable, hard and easy sets all need checkHasFreeTests to pass, otherwise the
            // invite dialog opens. The "type" extra selects the set, and here it is "MINI".
            if (Z_Utils.checkHasFreeTests(context)) {
                Intent intent = new Intent(context, V_TESTS_DISPUTABLE.class);
                intent.putExtra("type", "MINI");
                startActivity(intent);
            } else {
                Z_Utils.showInviteDialog(activity);
            }
        } else if (view.getId() == R.id.btnHard) {
            if (Z_Utils.checkHasFreeTests(context)) {
                // Hard and easy open the same screen, and only the "type" extra tells them apart.
                Intent intent = new Intent(context, V_TESTS_HARD_EASY.class);
                intent.putExtra("type", "HARD");
                startActivity(intent);
            } else {
                Z_Utils.showInviteDialog(activity);
            }
        } else if (view.getId() == R.id.btnEasy) {
            if (Z_Utils.checkHasFreeTests(context)) {
                Intent intent = new Intent(context, V_TESTS_HARD_EASY.class);
                intent.putExtra("type", "EASY");
                startActivity(intent);
            } else {
                Z_Utils.showInviteDialog(activity);
            }
        }
    }

    /**
     * Returns the manager created in onCreate, so this is null before onCreate runs.
     */
    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }
}
