/*
 * Keeps static per-screen maps: the ids and count of the last request, the loaded ads wrapped in
 * one pojo per network, and a round-robin cursor. addNativeAdList starts count independent loads.
 * Each load tries its first network and, on error or a missing id, tries the other once, passing
 * null as the next fallback so it never bounces back. Successful loads are appended to the
 * screen's list, and getNativeAdsForList hands them out in turn. The view-holder methods build and
 * fill a list cell for either network's pojo, keyed by TYPE_GOOGLE or TYPE_FACEBOOK.
 */
package com.dorsalia.videomakerreverse;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the native ads that the lists show, per screen ("SCREEN_1" to "SCREEN_3"). Which network
 * a screen asks first and whether each is on come from Settings: preference 1 asks Facebook
 * first, any other Google first, and a network that is off or has no id is not asked. The other
 * network is asked when the first one fails.
 */
public class NativeAdsManagerDorsalia {

    public static final int TYPE_GOOGLE = 0;
    /**
     * Also the stored preference value that puts Facebook first.
     */
    public static final int TYPE_FACEBOOK = 1;

    /**
     * Starts true and is cleared by initialize.
     */
    public static boolean reInitialise = true;

    /**
     * The application context, used to build every ad loader.
     */
    private static Context appContext;
    private static final Map<String, String[]> requests = new HashMap<String, String[]>();
    /**
     * The count is kept so reloadNativeAdsInList can ask for the same number again.
     */
    private static final Map<String, Integer> requestCounts = new HashMap<String, Integer>();
    private static final Map<String, List<Object>> loadedAds = new HashMap<String, List<Object>>();
    /**
     * Only grows; getNativeAdsForList wraps it into range when reading.
     */
    private static final Map<String, Integer> nextAd = new HashMap<String, Integer>();

    public static class FacebookNativeAdsManagerPojo {
        public final NativeAd nativeAd;

        public FacebookNativeAdsManagerPojo(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }
    }

    public static class GoogleUnifiedNativeAdsManagerPojo {
        public final UnifiedNativeAd unifiedNativeAd;

        public GoogleUnifiedNativeAdsManagerPojo(UnifiedNativeAd unifiedNativeAd) {
            this.unifiedNativeAd = unifiedNativeAd;
        }
    }

    /**
     * A cell holding a single headline TextView, which the constructor adds to the cell's root.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        final TextView headline;

        AdViewHolder(ViewGroup itemView, TextView headline) {
            super(itemView);
            this.headline = headline;
            itemView.addView(headline);
        }
    }

    /** Forgets every request and ad; the next addNativeAdList starts afresh. */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        requests.clear();
        requestCounts.clear();
        loadedAds.clear();
        nextAd.clear();
        reInitialise = false;
    }

    /**
     * Asks for count native ads for the screen and remembers the request for
     * reloadNativeAdsInList.
     */
    public static void addNativeAdList(String facebookId, String googleId, String screen, int count, Activity activity) {
        // Covers the case where initialize was never called.
        if (appContext == null) {
            appContext = activity.getApplicationContext();
        }
        // Overwrites any earlier request for the screen, but its loaded ads are kept, so repeated
        // calls append to the same list.
        requests.put(screen, new String[]{facebookId, googleId});
        requestCounts.put(screen, count);
        FirstScreen.facebookAdsCallingTimeStamp = SystemClock.elapsedRealtime();
        Settings setting = Settings.getSettings(activity);
        boolean facebookOn = setting.get_on_off_native_ads_prefrence(screen + "_NATIVE_ADS_FACEBOOK_FLAG")
                && facebookId != null && facebookId.length() > 0;
        boolean googleOn = setting.get_on_off_native_ads_prefrence(screen + "_NATIVE_ADS_GOOGLE_FLAG")
                && googleId != null && googleId.length() > 0;
        // Any preference other than 1, including an unset one, puts Google first.
        boolean facebookFirst = setting.get_native_ads_prefrence(screen + "_NATIVE_ADS_PREFERENCE") == TYPE_FACEBOOK;
        // Each pass is a separate load. For example, with count 3 and Facebook first, two Facebook
        // errors and three Google successes give one Facebook ad and two Google ads.
        for (int i = 0; i < count; i++) {
            if (facebookFirst) {
                // A network that is off is passed as null, so it is skipped both as the first
                // choice and as the fallback.
                loadFacebook(screen, facebookOn ? facebookId : null, googleOn ? googleId : null);
            } else {
                loadGoogle(screen, googleOn ? googleId : null, facebookOn ? facebookId : null);
            }
        }
    }

    /** Asks again for every screen's ads, as first asked. */
    public static void reloadNativeAdsInList(Activity activity) {
        // Iterates over a copy, because addNativeAdList writes into requests during the loop.
        for (Map.Entry<String, String[]> request : new HashMap<String, String[]>(requests).entrySet()) {
            String screen = request.getKey();
            // Drops the old ads so the screen's list holds only the reloaded ones; the cursor in
            // nextAd is kept.
            loadedAds.remove(screen);
            // requests and requestCounts are always filled together, so the count is present for
            // every screen.
            addNativeAdList(request.getValue()[0], request.getValue()[1], screen, requestCounts.get(screen), activity);
        }
    }

    /** The screen's loaded ads in turn, or null while none is loaded. */
    public static Object getNativeAdsForList(String screen, Context context) {
        List<Object> ads = loadedAds.get(screen);
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        Integer next = nextAd.get(screen);
        // With 3 ads and a stored 7, the index is 7 % 3 = 1 and 2 is stored next, so the cursor
        // stays small.
        int index = next == null ? 0 : next % ads.size();
        nextAd.put(screen, index + 1);
        return ads.get(index);
    }

    private static void loadFacebook(final String screen, String facebookId, final String fallbackGoogleId) {
        // A null id means this network is off or has no id.
        if (facebookId == null) {
            if (fallbackGoogleId != null) {
                loadGoogle(screen, fallbackGoogleId, null);
            }
            return;
        }
        final NativeAd nativeAd = new NativeAd(appContext, facebookId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // The fallback is passed a null second choice, so a failure there ends the chain.
                if (fallbackGoogleId != null) {
                    loadGoogle(screen, fallbackGoogleId, null);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The listener wraps the same NativeAd it was set on, captured above.
                addLoaded(screen, new FacebookNativeAdsManagerPojo(nativeAd));
            }
        });
        nativeAd.loadAd();
    }

    private static void loadGoogle(final String screen, String googleId, final String fallbackFacebookId) {
        if (googleId == null) {
            if (fallbackFacebookId != null) {
                loadFacebook(screen, fallbackFacebookId, null);
            }
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(appContext, googleId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        addLoaded(screen, new GoogleUnifiedNativeAdsManagerPojo(ad));
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (fallbackFacebookId != null) {
                            loadFacebook(screen, fallbackFacebookId, null);
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private static void addLoaded(String screen, Object ad) {
        // The screen's list is created on its first loaded ad.
        List<Object> ads = loadedAds.get(screen);
        if (ads == null) {
            ads = new ArrayList<Object>();
            loadedAds.put(screen, ads);
        }
        ads.add(ad);
    }

    /** A list cell for a native ad: TYPE_GOOGLE or TYPE_FACEBOOK, as the adapters pass. */
    public static RecyclerView.ViewHolder getViewHolderForRecycleView(int type, Context context) {
        // A Google cell's root must be a UnifiedNativeAdView for setNativeAd below; a Facebook
        // cell only needs a plain layout.
        ViewGroup adView = type == TYPE_GOOGLE ? new UnifiedNativeAdView(context) : new LinearLayout(context);
        adView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AdViewHolder(adView, new TextView(context));
    }

    /** Shows the pojo's ad in a cell made by getViewHolderForRecycleView. */
    public static void bindViewHolderForRecycleView(int type, RecyclerView.ViewHolder holder, Object ad) {
        // The holder must come from getViewHolderForRecycleView with the same type; otherwise one
        // of these casts fails.
        AdViewHolder adHolder = (AdViewHolder) holder;
        if (type == TYPE_GOOGLE) {
            UnifiedNativeAd unifiedNativeAd = ((GoogleUnifiedNativeAdsManagerPojo) ad).unifiedNativeAd;
            UnifiedNativeAdView adView = (UnifiedNativeAdView) adHolder.itemView;
            adHolder.headline.setText(unifiedNativeAd.getHeadline());
            adView.setHeadlineView(adHolder.headline);
            // The headline asset is registered first, then the ad is bound to the view.
            adView.setNativeAd(unifiedNativeAd);
        } else {
            NativeAd nativeAd = ((FacebookNativeAdsManagerPojo) ad).nativeAd;
            adHolder.headline.setText(nativeAd.getAdTitle());
            // The whole cell is registered with the Facebook ad for interaction.
            nativeAd.registerViewForInteraction(adHolder.itemView);
        }
    }
}
