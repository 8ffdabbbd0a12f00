/*
 * Opens a Play Billing connection on create. Once setup answers OK, it queries owned in-app
 * purchases and either marks the upgrade at once or enables the buy button, which starts the
 * purchase flow for ITEM_SKU. The result of a purchase comes back through onPurchasesUpdated. Both
 * paths share containsUpgrade and upgraded, which stores the flag in Settings. The button is
 * disabled until setup succeeds and again after a disconnect or an upgrade, so launchBillingFlow
 * is reached only through a connected client.
 */
package com.dorsalia.videomakerreverse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Sells the ad-free upgrade. Purchases already owned are checked on opening; only a completed
 * purchase of ITEM_SKU sets the purchase flag, after which the screens hide their ads.
 */
public class InAppBilling extends Activity implements PurchasesUpdatedListener {

    static final String ITEM_SKU = "com.dorsalia.videomakerreverse.adfree";

    private BillingClient billingClient;
    private Settings setting;
    private TextView txtStatus;
    private Button btnBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inapp_billing);
        setting = Settings.getSettings(this);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        btnBuy = (Button) findViewById(R.id.btnBuy);
        // Kept off until onBillingSetupFinished reports OK.
        btnBuy.setEnabled(false);

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSku(ITEM_SKU)
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                billingClient.launchBillingFlow(InAppBilling.this, flowParams);
            }
        });

        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // A failed setup leaves the button disabled and does not try to connect again.
                if (responseCode != BillingClient.BillingResponse.OK) {
                    txtStatus.setText("The store is not available. Pl. try again later.");
                    return;
                }
                // Restores an earlier purchase without a new flow: if ITEM_SKU is already owned,
                // the flag is set again.
                Purchase.PurchasesResult owned = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                if (owned.getResponseCode() == BillingClient.BillingResponse.OK
                        && containsUpgrade(owned.getPurchasesList())) {
                    upgraded();
                } else {
                    btnBuy.setEnabled(true);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect is attempted; the button stays off until the screen is opened
                // again.
                btnBuy.setEnabled(false);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // An OK result whose list lacks ITEM_SKU, or whose list is null, falls through to the last
        // branch's message.
        if (responseCode == BillingClient.BillingResponse.OK && containsUpgrade(purchases)) {
            upgraded();
            Toast.makeText(this, "Thank you! Ads are removed.", Toast.LENGTH_LONG).show();
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Toast.makeText(this, "Purchase cancelled.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Purchase not completed. Pl. try again later.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Matches by exact SKU; a null list counts as not owned.
     */
    private boolean containsUpgrade(List<Purchase> purchases) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (ITEM_SKU.equals(purchase.getSku())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void upgraded() {
        // Kept in Settings, so the upgrade outlives this screen.
        setting.setPurchasedFlag(true);
        txtStatus.setText("You have the ad-free upgrade.");
        btnBuy.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // The client is built in onCreate, so it exists here.
        billingClient.endConnection();
        super.onDestroy();
    }
}
