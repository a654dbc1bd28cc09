/*
 * Lists the host activity's products and starts a purchase for the one tapped. When its view is
 * created it takes the BillingManager from the host and runs two async queries, in-app and
 * subscriptions. Each reply appends one button per product to llSkuList; a tap starts the purchase
 * flow and closes the dialog. The status line starts as loading and after each reply is cleared
 * when any button exists, otherwise it shows acquire_error.
 */
package kz.lorrobex.pit_stop_kz.skulist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import kz.lorrobex.pit_stop_kz.R;
import kz.lorrobex.pit_stop_kz.billing.BillingManager;
import kz.lorrobex.pit_stop_kz.billing.BillingProvider;

/**
 * Buy dialog: lists the one-time and subscription products of the host's BillingManager and
 * starts the purchase flow for the one tapped.
 */
public class AcquireFragment extends DialogFragment {

    private TextView tvAcquireStatus;
    private LinearLayout llSkuList;
    private BillingManager billingManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.acquire_fragment, container, false);
        tvAcquireStatus = (TextView) root.findViewById(R.id.tvAcquireStatus);
        llSkuList = (LinearLayout) root.findViewById(R.id.llSkuList);
        tvAcquireStatus.setText(R.string.network_loading);

        // The host activity must implement BillingProvider, or this cast throws.
        billingManager = ((BillingProvider) getActivity()).getBillingManager();
        querySkus(BillingClient.SkuType.INAPP);
        querySkus(BillingClient.SkuType.SUBS);
        return root;
    }

    private void querySkus(String type) {
        billingManager.querySkuDetailsAsync(type, billingManager.getSkus(type), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                // A reply can come after the dialog has closed; without this check the views and
                // getString would be used while detached.
                if (!isAdded()) {
                    return;
                }
                if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null && skuDetailsList.size() > 0) {
                    for (final SkuDetails details : skuDetailsList) {
                        Button b = new Button(getActivity());
                        b.setText(details.getTitle() + " " + details.getPrice());
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                billingManager.startPurchaseFlow(details.getSku(), details.getType());
                                dismiss();
                            }
                        });
                        llSkuList.addView(b);
                    }
                }
                // Runs after each of the two replies, so an error from the first can be cleared by
                // the second; e.g. no in-app products shows the error, then two subscriptions add
                // buttons and clear it.
                tvAcquireStatus.setText(llSkuList.getChildCount() > 0 ? "" : getString(R.string.acquire_error));
            }
        });
    }
}
