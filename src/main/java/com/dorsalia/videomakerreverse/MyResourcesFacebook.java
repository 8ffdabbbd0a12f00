package com.dorsalia.videomakerreverse;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * The Facebook interstitial, shown by the same rules and counters as MyResources' AdMob one.
 */
public class MyResourcesFacebook {

    public static InterstitialAd interstitialFacebook;

    /**
     * Replaces any earlier interstitial. Closing an ad loads the next one.
     */
    public static void requestInterstitialFacebook(Context context) {
        interstitialFacebook = new InterstitialAd(context, context.getString(R.string.interstitialIdFaceBook));
        interstitialFacebook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialFacebook.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }
        });
        interstitialFacebook.loadAd();
    }

    /**
     * MyResources.adsDisplayFlag over the Facebook interstitial: with ActID 1000 a loaded ad shows
     * only when isShowOneTime and resets counter id; otherwise it shows from ActID >= ActInit and
     * resets counter id - 1. Either way ADSC must have reached ActShow.
     */
    public static void adsDisplayFlagfacebook(boolean isAdsOn, int ActID,
            int ActInit, int ActShow, int ADSC, boolean isShowOneTime,
            Context context, int id) {
        MyResources.settings = Settings.getSettings(context);
        boolean due = (ActID == 1000) ? isShowOneTime : ActID >= ActInit;
        if (isAdsOn && due && ADSC >= ActShow
                && interstitialFacebook != null && interstitialFacebook.isAdLoaded()) {
            interstitialFacebook.show();
            MyResources.setCounter(ActID == 1000 ? id : id - 1);
        }
    }
}
