/*
 * Wraps the Play Billing client for one activity: it connects on construction, keeps the product
 * ids for each sku type, queries product details and owned purchases, and launches purchase flows.
 * Each request is wrapped in a Runnable and handed to startServiceConnectionIfNeeded. That method
 * runs the request at once if the client is ready, or after a connection that reports OK; on any
 * other setup result the request is only logged and never runs. Purchases from both
 * onPurchasesUpdated and queryPurchaseDetailsAsync are mapped by their three known sku strings to
 * paid flags stored through Prefs. destroy ends the client connection.
 */
package kz.lorrobex.pit_stop_kz.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kz.lorrobex.pit_stop_kz.Prefs;

/**
 * Handles many of the complexities of In-app Billing Service interactions.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    /**
     * Maps each sku type to its product ids: one one-time product under INAPP and two
     * subscriptions under SUBS; getSkus returns null for any other type string.
     */
    private static final HashMap<String, List<String>> SKUS;
    static {
        SKUS = new HashMap<>();
        SKUS.put(BillingClient.SkuType.INAPP, Arrays.asList("p_unlimit"));
        SKUS.put(BillingClient.SkuType.SUBS, Arrays.asList("p_one_month_1", "p_three_month"));
    }

    // billing subscription skus
    private static final String [] SUBS_SKUS = new String[]{"p_one_month_1", "p_three_month"};
    /** A reference to BillingClient **/
    private final BillingClient mBillingClient;

    private final Activity mActivity;

    public BillingManager(Activity activity) {

        mActivity = activity;


        // The manager registers itself as the purchases listener, so results of launched purchase
        // flows arrive in onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();

        // With a null runnable this only opens the connection, and nothing runs once it succeeds.
        startServiceConnectionIfNeeded(null);
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        Log.i(TAG, "onPurchasesUpdated() response: " + resultCode);
        // A null list is skipped, and each purchase with a known sku sets its flag to 1 whatever
        // the resultCode is; unknown skus are ignored, and nothing is cleared here.
        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                if (purchase.getSku().contentEquals("p_one_month_1")){
                    Prefs.setMonthPaid(mActivity, 1);
                }
                else if (purchase.getSku().contentEquals("p_three_month")){
                    Prefs.setThreeMonthPaid(mActivity, 1);
                }
                else if (purchase.getSku().contentEquals("p_unlimit")){
                    Prefs.setAlwaysPaid(mActivity, 1);
                }
            }
        }
    }

    // Runs the request at once if the billing client is ready, otherwise connects first and runs it on success
    private void startServiceConnectionIfNeeded(final Runnable executeOnSuccess) {
        Log.d("TTT", "startServiceConnectionIfNeeded!");
        // When the client is already connected, the request runs synchronously on the caller's
        // thread and no new connection is started.
        if (mBillingClient.isReady()) {
            Log.d("TTT", "READY!");
            if (executeOnSuccess != null) {
                executeOnSuccess.run();
            }
            return;
        }
            Log.d("TTT", "NOT_READY!");
        // Failed setups and later disconnects are only logged and not retried here; the next
        // request finds the client not ready and calls startConnection again.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    Log.i(TAG, "onBillingSetupFinished() response: " + billingResponseCode);
                    if (executeOnSuccess != null) {
                        Log.d("TTTT", "ExecNotNull");
                        executeOnSuccess.run();
                    }

                } else {
                    Log.w(TAG, "onBillingSetupFinished() error code: " + billingResponseCode);
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "onBillingServiceDisconnected()");
            }
        });
    }

    // This method queries Google Play for detailed information about the given skus
    public void querySkuDetailsAsync(@BillingClient.SkuType final String itemType, final List<String> skuList,
                                        final SkuDetailsResponseListener listener) {
        // Creating a runnable from the request to run it once the service is connected
        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                // The params are built when the runnable runs, from the sku list and type captured
                // at call time.
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
                mBillingClient.querySkuDetailsAsync(params,
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                                // The response code and details list are passed through unchanged,
                                // so the caller must handle non-OK codes and the list itself.
                                listener.onSkuDetailsResponse(responseCode, skuDetailsList);
                            }

                        });
            }
        };

        startServiceConnectionIfNeeded(queryRequest);
    }

    /** Queries the owned purchases of the given type and stores the paid state in the preferences. */
    public void queryPurchaseDetailsAsync(@BillingClient.SkuType final String itemType) {
    Log.d("TTT11", "queryPurchaseDetailsAsync:Type:" + itemType);
        Runnable queryPurchaseDetailsRequest = new Runnable() {
            @Override
            public void run() {
                Purchase.PurchasesResult result = mBillingClient.queryPurchases(itemType);
                Log.d("TTT", "Type:" + itemType);
                // Only the flags for the queried type are cleared before being set again from the
                // owned purchases, so an item that is no longer owned ends up unpaid. For example,
                // querying SUBS with only "p_three_month" owned clears both subscription flags,
                // sets the three-month flag back to 1, and leaves the unlimited flag as it was.
                if (itemType.contentEquals(BillingClient.SkuType.SUBS))

                    Prefs.clearPaidSubsInfo(mActivity);

                else if (itemType.contentEquals(BillingClient.SkuType.INAPP)){

                    Prefs.clearPaidInAppsInfo(mActivity);

                }
                // The same sku-to-flag mapping as in onPurchasesUpdated is applied to each owned
                // purchase, so a change to the sku strings must be made in both places.
                for (int i=0; i < result.getPurchasesList().size(); i++){
                    Purchase purchase = result.getPurchasesList().get(i);
                    Log.d("TTT", i + ";" + purchase.getSku() + ";"+ purchase.getPurchaseTime() + ";"+ purchase.getPackageName() + ";"+purchase.getOrderId() +";");
                    if (purchase.getSku().contentEquals("p_one_month_1")){
                        Prefs.setMonthPaid(mActivity, 1);
                    }
                    else if (purchase.getSku().contentEquals("p_three_month")){
                        Prefs.setThreeMonthPaid(mActivity, 1);
                    }
                    else if (purchase.getSku().contentEquals("p_unlimit")){
                        Prefs.setAlwaysPaid(mActivity, 1);
                    }
                }
            }
        };
        startServiceConnectionIfNeeded(queryPurchaseDetailsRequest);
    }

    public List<String> getSkus(@BillingClient.SkuType String type) {
        // Returns the shared list from the static map, so changes made through it are visible to
        // every caller.
        return SKUS.get(type);
    }


    // This method launch a purchase flow in google Play
    public void startPurchaseFlow(final String skuId, final String billingType) {
        Runnable purchaseFlowRequest = new Runnable() {
            @Override
            public void run() {
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                        .setType(billingType)
                        .setSku(skuId)
                        .build();
                // The flow result is not read here; the purchase outcome comes back through
                // onPurchasesUpdated.
                mBillingClient.launchBillingFlow(mActivity, purchaseParams);
            }
        };
        startServiceConnectionIfNeeded(purchaseFlowRequest);
    }

    public void destroy() {
        // After this the client is disconnected, and a later request makes
        // startServiceConnectionIfNeeded try to connect the same client again.
        mBillingClient.endConnection();
    }

}
