// Stand-in for Google Play Billing: a purchase, described by the store's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    private final JSONObject purchase;

    /**
     * The signature is dropped here; the real class keeps it.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        purchase = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return purchase.optString("productId");
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
