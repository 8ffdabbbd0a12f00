/*
 * Lists the device's non-empty videos whose file path matches a fixed pattern, newest first, in a
 * two-column RecyclerView grid, and shows interstitial, banner and native ads when the app is not
 * purchased and a network is connected. onCreate builds the grid through init_phone_video_grid,
 * which reads rows through listOfSongs. onStart and each completed delete post a message to the
 * static handler, and the handler rebuilds the grid through dataSetChanged. The list, adapter,
 * empty view, settings, count and activityContext are static and are shared by the instance
 * lifecycle and the static helpers, so every static method needs onCreate to have run first.
 */
package com.dorsalia.mergevideos.outputlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorsalia.outputlist.medialibraryvideo.mediachooser.OutputMediaModel;
import com.dorsalia.videomakerreverse.FirstScreen;
import com.dorsalia.videomakerreverse.MyResources;
import com.dorsalia.videomakerreverse.MyResourcesFacebook;
import com.dorsalia.videomakerreverse.NativeAdsManagerDorsalia;
import com.dorsalia.videomakerreverse.R;
import com.dorsalia.videomakerreverse.Settings;
import com.dorsalia.videomakerreverse.medialibraryvideo.SpacesItemDecoration;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ActivityVideoGridNew extends Activity {

    private LinearLayout adViewBannerContainer;
    /**
     * Static so that dataSetChanged and other classes can reach the grid; reassigned on every
     * onCreate.
     */
    public static RecyclerView recyclerView;
    public static VideoAdapterGridUsingArrayList videoAdapter;
    /**
     * Context used by every static helper for queries, dialogs, system services and resources.
     */
    public static ActivityVideoGridNew activityContext;
    public static int listFirstPos = 0;
    /**
     * Number of videos last read by listOfSongs, which drives the choice between the grid and the
     * empty view.
     */
    static int count;
    static int layoutType = 2;
    /**
     * Columns requested from MediaStore; only the row's file path is read back when models are
     * built.
     */
    static String proj[] = new String[]{MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN};

    static Settings setting;

    int currentListItemPosition = 0;

    static LinearLayout emptyLayout;


    /**
     * Built with the default constructor in a static initializer, so it binds to the Looper of the
     * thread that first loads this class. Any message, whatever its content, triggers a full
     * rebuild of the list.
     */
    static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dataSetChanged();
        }
    };

    Dialog dialog;
    boolean refView = false;

    private AdView adView;
    com.facebook.ads.AdView adViewBanner;


    Button btnAppDownload, btnBackCreate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist_new);
        setting = Settings.getSettings(ActivityVideoGridNew.this);

        activityContext = this;
        refView = false;

        // The interstitial counter grows on every creation, while the two init counters stop
        // growing once they pass 1000, so each tops out at 1001.
        setting.set_list_activity_interstitial_counter_app(setting.get_list_activity_interstitial_counter_app() + 1);
        if (setting.get_list_activity_init_interstitial_app() <= 1000)
            setting.set_list_activity_init_interstitial_app(setting.get_list_activity_init_interstitial_app() + 1);
        if (setting.get_list_activity_init_banner_app() <= 1000)
            setting.set_list_activity_init_banner_app(setting.get_list_activity_init_banner_app() + 1);

        // Ads are set up only for users who have not purchased and only when a connected network
        // exists; otherwise neither banner view is shown.
        if (!setting.getPurchasedFlag() && isOnline()) {
            // The ad-type flag picks the Google helper when true and the Facebook helper when
            // false; both receive the same counters and thresholds.
            if (setting.get_AdsTypeInterstitial())
                MyResources.adsDisplayFlag(
                        setting.get_list_activity_interstitial(),
                        setting.get_list_activity_interstitial_counter_app(),
                        setting.get_list_activity_interstitial_counter_parse(),
                        setting.get_list_activity_init_interstitial_app(),
                        setting.get_list_activity_init_interstitial_parse(),
                        setting.get_list_activity_interstitial_app_only_once(),
                        this, 104);
            else
                MyResourcesFacebook.adsDisplayFlagfacebook(
                        setting.get_list_activity_interstitial(),
                        setting.get_list_activity_interstitial_counter_app(),
                        setting.get_list_activity_interstitial_counter_parse(),
                        setting.get_list_activity_init_interstitial_app(),
                        setting.get_list_activity_init_interstitial_parse(),
                        setting.get_list_activity_interstitial_app_only_once(),
                        this, 104);

            // The banner appears only once the local open count reaches the remote threshold, e.g.
            // with a threshold of 3 it shows from the third opening onward.
            if (setting.get_list_activity_banner() && setting.get_list_activity_init_banner_app() >= setting.get_list_activity_init_banner_parse()) {

                if (setting.get_AdsTypeBanner()) {

                    adView = findViewById(R.id.ad);
                    adView.setVisibility(View.VISIBLE);
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(
                                    "2B56F2D079F4EEEFF464AF3F1493CB2C")
                            .addTestDevice(
                                    "67B54E50304AAD401F31CCB0FA01A7BA")
                            .build();
                    adView.loadAd(adRequest);
                    // On a failed load the Google banner is hidden so it does not take up empty
                    // space.
                    adView.setAdListener(new AdListener() {

                        @Override
                        public void onAdFailedToLoad(int error) {
                            adView.setVisibility(View.GONE);
                        }

                    });
                } else {

                    adViewBannerContainer = findViewById(R.id.adFaceBook);

                    boolean isTablet = getResources().getBoolean(R.bool.is_tablet);

                    // Tablets get the 90-pixel-high banner and phones the 50-pixel one, chosen
                    // from a boolean resource.
                    adViewBanner = new com.facebook.ads.AdView(
                            ActivityVideoGridNew.this, getString(R.string.bannerIdFaceBook),
                            isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                    adViewBanner.loadAd();

                    adViewBannerContainer.setVisibility(View.VISIBLE);

                    adViewBannerContainer.addView(adViewBanner);
                }

            }
        }


        btnBackCreate = findViewById(R.id.btnFinish);

        // Must be assigned before init_phone_video_grid and dataSetChanged, which toggle its
        // visibility.
        emptyLayout = findViewById(R.id.emptyView);
        init_phone_video_grid();
        // If no videos were found, the empty view replaces the hidden grid.
        if (count < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The worker thread only posts a message, so the list is reloaded on the handler's thread
        // each time the activity becomes visible, e.g. after coming back from another screen.
        new Thread(new Runnable() {

            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void init_phone_video_grid() {
        System.gc();
        final ArrayList<OutputMediaModel> listOfSongs = listOfSongs();
        // Also updates the static count, which onCreate checks right after this returns.
        count = listOfSongs.size();


        recyclerView = findViewById(R.id.simpleListview);

        recyclerView.setVisibility(View.VISIBLE);

        SpacesItemDecoration decoration = new SpacesItemDecoration(5);
        recyclerView.addItemDecoration(decoration);
        // Keeps up to 18 off-screen item views ready for reuse while scrolling.
        recyclerView.setItemViewCacheSize(18);


        // With no videos the grid is hidden; with at least one it gets a two-span layout.
        if (count > 0 && layoutType == 2) {
            // two items in one row.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(
                    ActivityVideoGridNew.this, 2);

            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Reads the same list given to the adapter: an entry whose flag is true fills
                    // both columns, any other entry fills one. Entries built by listOfSongs start
                    // with the flag false.
                    if (listOfSongs.get(position).getFlag()) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(mGridLayoutManager);

            videoAdapter = new VideoAdapterGridUsingArrayList(
                    ActivityVideoGridNew.this,
                    R.layout.videolist_adaptor, listOfSongs);
            recyclerView.setAdapter(videoAdapter);
            if (!setting.getPurchasedFlag() && isOnline()) {
                if (setting.get_ActivityAudioList_activity_native_ads_1()) {

                    // A native ad, if one is available, is inserted at position 0 of the adapter;
                    // any other returned type is ignored.
                    Object mNativeAd = NativeAdsManagerDorsalia.getNativeAdsForList("SCREEN_2", ActivityVideoGridNew.this);
                    if (mNativeAd != null) {
                        if (mNativeAd instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
                            videoAdapter.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) mNativeAd, 0);
                        } else if (mNativeAd instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
                            videoAdapter.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) mNativeAd, 0);
                        }
                    }
                }
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Runs the MediaStore query synchronously on the calling thread and maps each row's file path
     * into a model with its flag set to false.
     */
    public static ArrayList<OutputMediaModel> listOfSongs() {
        System.gc();
        String searchPath = "%ReverseCam%";
        // The LIKE argument matches any path that contains the pattern, and the size condition
        // bound to "0" drops zero-byte files.
        String selection = MediaStore.Video.Media.DATA + " like ? AND "
                + MediaStore.Video.Media.SIZE + " > ?";
        String selectionArgs[] = new String[]{searchPath, String.valueOf(0)};
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

        Cursor cursor = new CursorLoader(activityContext,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, selection,
                selectionArgs, sortOrder).loadInBackground();
        // The row count is stored both in the static count and in the persisted settings before
        // the rows are read.
        count = cursor.getCount();
        setting.setVideoCount(count);
        ArrayList<OutputMediaModel> videoList = new ArrayList<OutputMediaModel>();

        if (cursor.getCount() > 0) {
            // Rows are read only when the cursor has at least one, so moveToFirst is never called
            // on an empty result.
            cursor.moveToFirst();
            do {
                int columnindex = cursor
                        .getColumnIndex(MediaStore.Video.Media.DATA);
                OutputMediaModel outputMediaModel = new OutputMediaModel(cursor.getString(columnindex).toString(), false);
                videoList.add(outputMediaModel);
            } while (cursor.moveToNext());
        }
        // The cursor is closed once every row has been copied, so the returned list does not
        // depend on it.
        cursor.close();
        return videoList;
    }

    /**
     * Asks for confirmation in a dialog owned by activityContext. OK removes the media entry
     * first, then rescans the path on a worker thread, and only the scan callback refreshes the
     * grid, so the reload sees the updated media table.
     */
    public static void deleteVideo(final String fileToDelete) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityContext);
        dialogBuilder.setTitle("Delete");
        dialogBuilder.setIcon(R.drawable.videodelete);
        dialogBuilder.setMessage("Do you really want to delete this video?");
        dialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFileFromSDCard(fileToDelete);
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                MediaScannerConnection.scanFile(
                                        activityContext.getApplicationContext(),
                                        new String[]{fileToDelete},
                                        null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String path,
                                                                        Uri uri) {
                                                handler.sendEmptyMessage(0);
                                            }
                                        });
                            }
                        }).start();
                    }
                });
        // Cancel does nothing beyond the dialog closing itself.
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Requeries the videos and rebuilds the layout manager and adapter from scratch, rather than
     * changing the current adapter, so the grid shows exactly the new query result.
     */
    public static void dataSetChanged() {

        final ArrayList<OutputMediaModel> listOfSongs = listOfSongs();
        count = listOfSongs.size();
        // isShown reports the view's visibility, so the empty view is shown only when the count
        // drops below 1 and hidden only when videos reappear.
        if (emptyLayout.isShown() && count > 0)
            emptyLayout.setVisibility(View.GONE);
        else if (!emptyLayout.isShown() && count < 1)
            emptyLayout.setVisibility(View.VISIBLE);


        // Made visible first and hidden again below if there is nothing to show.
        recyclerView.setVisibility(View.VISIBLE);

        if (count > 0 && layoutType == 2) {
            // two items in one row.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(
                    activityContext, 2);

            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    if (listOfSongs.get(position).getFlag()) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(mGridLayoutManager);
            videoAdapter = new VideoAdapterGridUsingArrayList(
                    activityContext, R.layout.videolist_adaptor,
                    listOfSongs);

            videoAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(videoAdapter);

            // The same purchase, connectivity and flag checks as during creation decide whether a
            // native ad is inserted into the new adapter.
            if (!setting.getPurchasedFlag() && isOnline()) {
                if (setting.get_ActivityAudioList_activity_native_ads_1()) {

                    Object mNativeAd = NativeAdsManagerDorsalia.getNativeAdsForList("SCREEN_2", activityContext);
                    if (mNativeAd != null) {
                        if (mNativeAd instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
                            videoAdapter.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) mNativeAd, 0);
                        } else if (mNativeAd instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
                            videoAdapter.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) mNativeAd, 0);
                        }
                    }
                }
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a missing active
     * network counts as offline.
     */
    private static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activityContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    private static void deleteFileFromSDCard(String path) {
        // Deletes every external video row whose stored path equals the given path exactly.
        activityContext.getContentResolver().delete(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{path});
    }

    /**
     * Btn Finish
     */
    public void actFinish(View view) {
        // The clicked view is not used; the activity simply finishes.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Turns a size in dp into pixels, rounding to the nearest pixel, e.g. 5 dp at density 1.5
     * gives 7.5 + 0.5 = 8 pixels.
     */
    public static int convertToDp(int sizeInDp) {
        float scale = activityContext.getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (sizeInDp * scale + 0.5f);
        return dpAsPixels;
    }

    /**
     * Returns the smaller side of the default display in pixels, e.g. 1080 for a 1080 by 1920
     * screen in either orientation.
     */
    private static int getDimension() {

        Display display = activityContext.getWindowManager()
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        int height = size.y;

        // the smaller side of the screen
        if (width > height) {
            width = height;
        }
        return width;
    }

    @Override
    public void onBackPressed() {

        // Native ads are reloaded only for non-purchasing users who are online and have at least
        // one of the four native-ad flags turned on.
        if (!setting.getPurchasedFlag() && isOnline() && ((setting.get_ActivityAudioList_activity_native_ads_1()) ||
                (setting.get_navigation_activity_native_ads_1()) ||
                (setting.get_dialog_exitApp_native_ads()) ||
                (setting.get_dialog_genration_video_native_ads()))) {
            long previous = FirstScreen.facebookAdsCallingTimeStamp;
            long current = SystemClock.elapsedRealtime();
            // Integer seconds since the shared timestamp; for example 60,999 ms counts as 60 and
            // does not reload, while 61,000 ms counts as 61 and does.
            long timePassed =  (current - previous) / 1000;
            if (timePassed > 60) {
                NativeAdsManagerDorsalia.reloadNativeAdsInList(this);
            }
        }
        // Back navigation proceeds whether or not a reload was started.
        super.onBackPressed();
    }





    @Override
    protected void onResume() {
        super.onResume();
        // Hides the Google banner when a purchase is already recorded as the activity comes back
        // to the front, e.g. one made on another screen.
        if (setting.getPurchasedFlag()) {
            if (adView != null)
                adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Only the Google banner is paused; the Facebook banner gets no pause call here.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try{
            // Uses the same ad-type flag as onCreate to decide which banner to destroy.
            if (setting.get_AdsTypeBanner()) {
                if (adView != null)
                    adView.destroy();
            } else {
                if (adViewBanner != null) {
                    adViewBanner.destroy();
                    adViewBanner = null;
                }
            }

        }
        catch (Exception ae){

        }
        super.onDestroy();
    }




}
