// Stand-in for Google Mobile Ads: an interstitial that never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.post(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Showing does nothing here, since nothing is ever loaded.
     */
    public void show() {
    }
}
