/*
 * Shows the video folders (MediaStore buckets) on external storage as a two-column grid, one cell
 * per folder, with banner, interstitial and native ads added unless the purchase flag in Settings
 * is set. onCreate bumps this screen's ad counters in Settings, may trigger an interstitial and
 * load an AdMob or Facebook banner, wires the back button, and then calls initVideo to query
 * MediaStore and fill the RecyclerView. The back button and the system back key run matching
 * logic. When the static isBucketload is 1 they count a back event, may show a back interstitial
 * and close; otherwise they rebuild the folder grid and reset the title to "Gallery". The static
 * navigation field holds the latest created instance, and the static helpers read its window and
 * resources.
 */
package com.dorsalia.videomakerreverse.medialibraryvideo;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.videomakerreverse.ActivityMainOptions;
import com.dorsalia.videomakerreverse.FirstScreen;
import com.dorsalia.videomakerreverse.MyResources;
import com.dorsalia.videomakerreverse.MyResourcesFacebook;
import com.dorsalia.videomakerreverse.NativeAdsManagerDorsalia;
import com.dorsalia.videomakerreverse.R;
import com.dorsalia.videomakerreverse.Settings;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NavigationActivity extends Activity {

    /**
     * Static, so it keeps its value across instances of this class; it starts at 2 and onCreate
     * sets it to 1. Both back handlers close the screen only when it is 1, and any other value
     * takes the rebuild path instead.
     */
    public static int isBucketload = 2;

    public RecyclerView recyclerView; // grid of video buckets
    public GridViewAdapterVideo_Ads mGridAdapterVideo;
    public BucketGridAdapterVideo mBucketAdaptervideo;
    public GridViewAdapterVideo_Ads mGridAdapterVideo_ads;
    Button btnBack;
    TextView currentPath;
    private Settings setting;
    Cursor videoCursor;
    public static String videoUri;
    // AdMob banner
    private AdView adView;

    // facebook banner
    com.facebook.ads.AdView adViewBanner;
    private LinearLayout adViewBannerContainer;

    /**
     * Reset to 1 each time initVideo rebuilds the full folder list or a back handler returns to
     * it.
     */
    public int flag_isshowallbucekets = 1; // 1 means all buckets are shown
    List<Integer> videoBucketList = new ArrayList<Integer>();
    List<String> videouri = new ArrayList<String>();

    /**
     * Assigned in onCreate; getDimension and convertToDp dereference it, so they may only be
     * called after an instance has been created.
     */
    public static NavigationActivity navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nevigation);
        setting = Settings.getSettings(this);
        navigation = this;
        recyclerView = (RecyclerView) findViewById(R.id.gridview12); // init grid
        // With 5 each item gets 5 px left and right and 10 px below, plus 5 px on top only at
        // positions 0 and 1, which form the first row of the two-column grid.
        recyclerView.addItemDecoration(new SpacesItemDecoration(5));
        adView = (AdView) findViewById(R.id.ad);
        // Keeps up to 18 off-screen item views attached to their positions, so scrolling back to
        // them needs no rebind.
        recyclerView.setItemViewCacheSize(18);

        currentPath = (TextView) findViewById(R.id.txt);
        btnBack = (Button) findViewById(R.id.btn);


        //Ads Implementation
        isBucketload = 1;


        // The open counter grows on every visit without limit, but the two init counters only
        // increase while they are at most 1000. For example, 1000 becomes 1001 and then stays
        // there, so they cannot overflow.
        setting.set_navigation_activity_interstitial_counter_app(setting.get_navigation_activity_interstitial_counter_app() + 1);
        if (setting.get_navigation_activity_init_interstitial_app() <= 1000)
            setting.set_navigation_activity_init_interstitial_app(setting.get_navigation_activity_init_interstitial_app() + 1);
        if (setting.get_navigation_activity_init_banner_app() <= 1000)
            setting.set_navigation_activity_init_banner_app(setting.get_navigation_activity_init_banner_app() + 1);

        if (!setting.getPurchasedFlag()) { // check for purchase
            if (isOnline()) {
                if (setting.get_AdsTypeInterstitial()) {
                    // get_AdsTypeInterstitial picks which network's helper gets the call. Both
                    // helpers receive the same Settings values and request code 110, while the
                    // back handlers pass 310.
                    MyResources.adsDisplayFlag(setting.get_navigation_activity_interstitial(), setting.get_navigation_activity_interstitial_counter_app(), setting.get_navigation_activity_interstitial_counter_parse(), setting.get_navigation_activity_init_interstitial_app(), setting.get_navigation_activity_init_interstitial_parse(), setting.get_navigation_activity_interstitial_app_only_once(), NavigationActivity.this, 110);
                } else {
                    MyResourcesFacebook.adsDisplayFlagfacebook(setting.get_navigation_activity_interstitial(), setting.get_navigation_activity_interstitial_counter_app(), setting.get_navigation_activity_interstitial_counter_parse(), setting.get_navigation_activity_init_interstitial_app(), setting.get_navigation_activity_init_interstitial_parse(), setting.get_navigation_activity_interstitial_app_only_once(), NavigationActivity.this, 110);
                }

                if (setting.get_navigation_activity_banner()) {
                    // The banner appears only once the capped open counter reaches the threshold
                    // from Settings. With a threshold of 3, the first banner shows on the third
                    // visit.
                    if (setting.get_navigation_activity_init_banner_app() >= setting.get_navigation_activity_init_banner_parse()) {
                        if (setting.get_AdsTypeBanner()) {
                            adView = (AdView) findViewById(R.id.ad);
                            adView.setVisibility(View.VISIBLE);

                            // Builds the AdMob request with two registered test device ids.
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("2B9E20FF24F394AD5060700B73064EAC").addTestDevice("6743B884CCAE2DB0C0F8B03E6D644CD8")
                                    .build();
                            adView.loadAd(adRequest);
                            // If the banner fails to load, it is hidden so no empty slot stays on
                            // screen.
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    adView.setVisibility(View.GONE);
                                }
                            });

                        } else { // start facebook ads banner
                            adViewBannerContainer = (LinearLayout) findViewById(R.id.adFaceBook);

                            // Tablets get the 90-dp-high Facebook banner and other devices the
                            // 50-dp one.
                            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                            adViewBanner = new com.facebook.ads.AdView(NavigationActivity.this, getString(R.string.bannerIdFaceBook), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                            adViewBanner.loadAd();
                            adViewBannerContainer.setVisibility(View.VISIBLE);
                            adViewBannerContainer.addView(adViewBanner);

                        }
                    }
                }
            }
        }


        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isBucketload == 1) {

                    if (!setting.getPurchasedFlag()) // check for purchase
                        if (isOnline()) {
                            // reload native ads when more than a minute has passed since the last load
                            if (60L < (SystemClock.elapsedRealtime() - FirstScreen.facebookAdsCallingTimeStamp) / 1000L) {
                                // Reloads the shared native ad list if any of the four screens or
                                // dialogs that use it has native ads enabled.
                                if (setting.get_ActivityAudioList_activity_native_ads_1() || setting.get_navigation_activity_native_ads_1() || setting.get_dialog_exitApp_native_ads() || setting.get_dialog_genration_video_native_ads())
                                    NativeAdsManagerDorsalia.reloadNativeAdsInList(NavigationActivity.this);
                            }


                        }

                    // The back counter grows without limit, and its init counter stops at 1001, as
                    // in onCreate.
                    setting.set_navigation_activity_interstitial_counter_app_back(setting.get_navigation_activity_interstitial_counter_app_back() + 1);

                    if (setting.get_navigation_activity_init_interstitial_app_back() <= 1000)
                        setting.set_navigation_activity_init_interstitial_app_back(setting.get_navigation_activity_init_interstitial_app_back() + 1);

                    if (!setting.getPurchasedFlag()) // check for purchase
                        if (isOnline()) {

                            if (setting.get_AdsTypeInterstitial()) {
                                MyResources.adsDisplayFlag(setting.get_navigation_activity_interstitial_back(), setting.get_navigation_activity_interstitial_counter_app_back(), setting.get_navigation_activity_interstitial_counter_parse_back(), setting.get_navigation_activity_init_interstitial_app_back(), setting.get_navigation_activity_init_interstitial_parse_back(), setting.get_navigation_activity_interstitial_app_only_once_back(), NavigationActivity.this, 310);
                            } else {
                                MyResourcesFacebook.adsDisplayFlagfacebook(setting.get_navigation_activity_interstitial_back(), setting.get_navigation_activity_interstitial_counter_app_back(), setting.get_navigation_activity_interstitial_counter_parse_back(), setting.get_navigation_activity_init_interstitial_app_back(), setting.get_navigation_activity_init_interstitial_parse_back(), setting.get_navigation_activity_interstitial_app_only_once_back(), NavigationActivity.this, 310);
                            }
                        }

                    // Closes the screen right after the interstitial call, in the same click.
                    finish();

                } else {

                    if (!setting.getPurchasedFlag()) // check for purchase
                        if (isOnline())
                            if (setting.get_navigation_activity_native_ads_1()) {
                                // Elapsed milliseconds are integer-divided by 1000, so 61,500 ms
                                // gives 61 and reloads, while 60,999 ms gives 60 and does not.
                                if (60L < (SystemClock.elapsedRealtime() - FirstScreen.facebookAdsCallingTimeStamp) / 1000L) {
                                    NativeAdsManagerDorsalia.reloadNativeAdsInList(NavigationActivity.this);
                                }
                            }

                    // Not on the first-load path, so the folder grid is rebuilt and the title
                    // reset instead of closing.
                    initVideo();
                    currentPath.setText("Gallery");
                    flag_isshowallbucekets = 1;
                }
            }
        });

        initVideo();
    }

    /**
     * Builds the folder grid from one MediaStore query. Each row gives a bucket id, a bucket name
     * and a file path; an entry is kept only if the list does not already contain an equal one.
     * The entries go into a fresh adapter, a native ad may be put first, and a delayed redraw is
     * scheduled. The cursor is closed in the finally block even if any of these steps throws.
     */
    private void initVideo() {
        System.gc();

        // Bucket id, bucket name and file path columns.
        String[] projection = {
                MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Thumbnails.DATA
        };

        // Create the cursor pointing to the SDCard videos
        videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,                       // Which columns to return
                null,                             // Which rows to return (all rows)
                null,                             // Selection arguments (none)
                MediaStore.Video.Media.DATE_TAKEN + " DESC");


        ArrayList<BucketEntry> entries = new ArrayList<BucketEntry>(); //initialise ALL BUCKET Array
        // collect all buckets of the videos
        try {
            // A null cursor, for example when the query fails to resolve, skips the loop and leads
            // to the "No Media Files" toast below.
            while ((videoCursor != null) && (videoCursor.moveToNext())) {
                BucketEntry entry = new BucketEntry(videoCursor.getInt(0), videoCursor.getString(1), videoCursor.getString(2), false);
                // Rows arrive newest first (DATE_TAKEN DESC), so each kept entry holds the path
                // from the first matching row. contains scans the whole list, so this costs one
                // scan per row.
                if (!entries.contains(entry)) {
                    entries.add(entry);   // add each bucket only once
                }
            }
            flag_isshowallbucekets = 1;  // all buckets are loaded
            // A null or empty cursor leaves the previous adapter in place and only shows the
            // toast.
            if ((videoCursor != null) && (videoCursor.getCount() > 0)) {   // build the list of all buckets
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                // Every folder entry is created with flag false, so it takes one of the two
                // columns.
                mBucketAdaptervideo = new BucketGridAdapterVideo(this, 0, entries, true);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The span lookup reads the adapter's list at layout time, so entries
                        // inserted later, such as a native ad at position 0, are measured too; a
                        // flagged entry spans both columns.
                        return mBucketAdaptervideo.mBucketEntryList.get(position).getFlag() ? 2 : 1;
                    }
                });
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(mBucketAdaptervideo); // SHOW ALL BUCKETS
                if (!setting.getPurchasedFlag()) // check for purchase
                    if (isOnline())
                        if (setting.get_navigation_activity_native_ads_1()) {
                            // The lookup may return a Facebook or a Google native ad object, or
                            // null when none is ready. The type check routes it to the matching
                            // addNativeAd overload, at position 0.
                            Object nativeAds1 = NativeAdsManagerDorsalia.getNativeAdsForList("SCREEN_2", NavigationActivity.this);
                            if (nativeAds1 != null) {
                                if (nativeAds1 instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
                                    mBucketAdaptervideo.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) nativeAds1, 0);
                                } else if (nativeAds1 instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
                                    mBucketAdaptervideo.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) nativeAds1, 0);
                                }
                            }
                        }

            } else {
                Toast.makeText(NavigationActivity.this, "No Media Files available.", Toast.LENGTH_SHORT).show();
            }
            if (!setting.getPurchasedFlag()) // check for purchase
                if (isOnline())
                    if (setting.get_navigation_activity_native_ads_1()) {
                        // The timer fires once after 1000 ms on its own thread, which then ends.
                        // runOnUiThread is needed because views may only be touched on the main
                        // thread.
                        final Timer mTimer = new Timer();
                        mTimer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                // Cancelling inside run stops the timer after this single run.
                                mTimer.cancel();
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Redraws the list about one second after loading, so a
                                        // native ad inserted above can be drawn.
                                        if (recyclerView != null)
                                            recyclerView.invalidate();
                                    }
                                });
                            }
                        }, 1000);
                    }
        } finally {
            // Closing here frees the cursor on both the normal and the exception path; each call
            // to initVideo queries a new one.
            if (videoCursor != null) {
                videoCursor.close();
            }
        }
    }

    @Override
    protected void onPause() {
        // Only the AdMob banner is paused and resumed with the activity; the Facebook banner gets
        // no such calls here.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected void onDestroy() {
        // banner end facebook and admob
        if (setting.get_AdsTypeBanner()) {
            if (adView != null)
                adView.destroy();
        } else {
            if (adViewBanner != null) {
                adViewBanner.destroy();
                adViewBanner = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Returns false when there is no active network or it is not connected. Every ad path above
     * checks it before loading.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Same logic as the back button, except that the close goes through super.onBackPressed
        // rather than finish.
        if (isBucketload == 1) {

            if (!setting.getPurchasedFlag()) // check for purchase
                if (isOnline()) {
                    if (setting.
                            get_ActivityAudioList_activity_native_ads_1() ||
                            setting.
                                    get_navigation_activity_native_ads_1() ||
                            setting.
                                    get_dialog_exitApp_native_ads() ||
                            setting.
                                    get_dialog_genration_video_native_ads())
                        if (60L < (SystemClock.elapsedRealtime() - FirstScreen.facebookAdsCallingTimeStamp) / 1000L)
                            NativeAdsManagerDorsalia.
                                    reloadNativeAdsInList(NavigationActivity.this);
                }

            // Counts back events separately from visits, with the same 1000 cap on the init
            // counter.
            setting.set_navigation_activity_interstitial_counter_app_back(setting.get_navigation_activity_interstitial_counter_app_back() + 1);

            if (setting.get_navigation_activity_init_interstitial_app_back() <= 1000)
                setting.set_navigation_activity_init_interstitial_app_back(setting.get_navigation_activity_init_interstitial_app_back() + 1);

            if (!setting.getPurchasedFlag()) // check for purchase
                if (isOnline()) {

                    if (setting.get_AdsTypeInterstitial()) {
                        // Request code 310 marks this as the back interstitial, as opposed to 110
                        // on open.
                        MyResources.adsDisplayFlag(setting.get_navigation_activity_interstitial_back(), setting.get_navigation_activity_interstitial_counter_app_back(), setting.get_navigation_activity_interstitial_counter_parse_back(), setting.get_navigation_activity_init_interstitial_app_back(), setting.get_navigation_activity_init_interstitial_parse_back(), setting.get_navigation_activity_interstitial_app_only_once_back(), NavigationActivity.this, 310);
                    } else {
                        MyResourcesFacebook.adsDisplayFlagfacebook(setting.get_navigation_activity_interstitial_back(), setting.get_navigation_activity_interstitial_counter_app_back(), setting.get_navigation_activity_interstitial_counter_parse_back(), setting.get_navigation_activity_init_interstitial_app_back(), setting.get_navigation_activity_init_interstitial_parse_back(), setting.get_navigation_activity_interstitial_app_only_once_back(), NavigationActivity.this, 310);
                    }
                }
            super.onBackPressed();
        } else {

            if (!setting.getPurchasedFlag()) // check for purchase
                if (isOnline())
                    if (setting.get_navigation_activity_native_ads_1()) {
                        // The same 60-second check as the back button, so native ads reload at
                        // most once a minute from this path.
                        if (60L < (SystemClock.elapsedRealtime() - FirstScreen.facebookAdsCallingTimeStamp) / 1000L) {
                            NativeAdsManagerDorsalia.reloadNativeAdsInList(NavigationActivity.this);
                        }
                    }

            // Rebuilding here keeps the activity open and shows the full folder list again.
            initVideo();
            currentPath.setText("Gallery");
            flag_isshowallbucekets = 1;
        }
    }

     /* INTERNET  CHECK HERE */

    public void isSetFlag() {
        // A single ping runs on a background thread, so waitFor blocks only that thread. Exit code
        // 0 sets ActivityMainOptions.facebookAdsFlag to true; a failure or an exception leaves it
        // unchanged, so this never sets it to false.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Process pingProcess = java.lang.Runtime.getRuntime().exec("ping -c 1    www.google.com");
                    int returnValue = pingProcess.waitFor();
                    boolean res = returnValue == 0;
                    if (res)
                        ActivityMainOptions.facebookAdsFlag = res;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns the shorter side of the display in pixels; for example, a 1080 by 1920 display gives
     * 1080.
     */
    private static int getDimension() {
        Display display = navigation.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return Math.min(size.x, size.y);
    }


    /**
     * Multiplies the value by the display density and rounds half up, which turns dp into pixels.
     * For example, 10 at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int convertToDp(int value) {
        float scale = navigation.getResources().getDisplayMetrics().density;
        int padding_in_px = (int) (value * scale + 0.5f);
        return padding_in_px;
    }

}
