// Stand-in for Play Billing 1.x (see BillingClient): an owned product (the stand-in never has one).
package com.android.billingclient.api;

import java.util.List;

/**
 * Nothing here sets these fields, so the getters give null or 0; the library parses them from the
 * purchase JSON.
 */
public class Purchase {
    private String sku;
    private long purchaseTime;
    private String packageName;
    private String orderId;

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOrderId() {
        return orderId;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
