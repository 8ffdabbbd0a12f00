// Stand-in for Google Play Billing: what to buy.
package com.android.billingclient.api;

public class BillingFlowParams {
    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * These setters drop their arguments, so the params carry nothing.
     */
    public static final class Builder {
        public Builder setSku(String sku) {
            return this;
        }

        public Builder setType(String skuType) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
