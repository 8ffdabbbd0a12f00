/*
 * Shows a start screen that may request an interstitial through MyResourcesFacebook and closes
 * itself after a timer. It publishes itself and its Settings in static fields, which the static
 * listOfSongs then uses to query the MediaStore for videos whose path contains ReverseCam. The
 * results become a list of OutputMediaModel paths, and their count is stored both in a static
 * field and in Settings.
 */
package com.dorsalia.videomakerreverse;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalia.mergevideos.outputlist.ActivityVideoGridNew;
import com.dorsalia.mergevideos.outputlist.VideoAdapterGridUsingArrayList;
import com.dorsalia.outputlist.medialibraryvideo.mediachooser.OutputMediaModel;
import com.dorsalia.videomakerreverse.medialibraryvideo.BucketGridAdapterVideo;
import com.dorsalia.videomakerreverse.medialibraryvideo.GridViewAdapterVideo_Ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FirstScreen extends Activity {

    public static Settings setting;
    public static VideoAdapterGridUsingArrayList videoAdapter;
    public BucketGridAdapterVideo mBucketAdaptervideo;
    public GridViewAdapterVideo_Ads mGridAdapterVideo;
    /**
     * Assigned in onCreate; listOfSongs passes it to CursorLoader, so that method depends on
     * onCreate having run first.
     */
    public static FirstScreen navigation;
    public GridView imagegrid;
    public Cursor videoCursor;
    public int flag_isshowallbucekets = 1;
    public List<Integer> videoBucketList = new ArrayList<>();
    public List<String> videouri = new ArrayList<>();
    Button btnBack;
    TextView currentPath;
    public static ActivityVideoGridNew mGridAdapterVideoOutput;
    static ArrayList<OutputMediaModel> mGalleryModelList;
    static ListView imagegridOutput;
    static Cursor videoCursorOutput;
    static TextView emptyMsgText;

    public static int isBucketload = 2;
    public static int listFirstPos;
    /**
     * Number of rows from the latest listOfSongs query, including zero when nothing matches.
     */
    static int count;
    public static boolean facebookAdsFlag;
    public static long facebookAdsCallingTimeStamp;
    public int flag_isshowallbuceketsOutput = 1;
    Timer timer2 ;
    List<Integer> videoBucketListOutput = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);

        setting = Settings.getSettings(this);
        navigation = this;

        // The interstitial is requested only when get_AdsTypeInterstitial is false, the device is
        // online and nothing was purchased.
        if (!setting.get_AdsTypeInterstitial()) {
            if (isOnline()) {
                if (!setting.getPurchasedFlag()) {
                    MyResourcesFacebook.requestInterstitialFacebook(this);
                }
            }
        }
        imagegrid = (GridView) findViewById(R.id.gridview12);
        imagegridOutput = (ListView) findViewById(R.id.PhoneVideoList);
         // One-shot timer; its task runs on the timer's own thread, not the UI thread.
         timer2 = new Timer();
        // Close this screen after four seconds
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
                timer2.cancel();
            }
        }, 4 * 1000);

    }


    /**
     * Runs a one-packet ping to a fixed host and blocks until it exits; exit code 0 means true,
     * any other code or any exception means false.
     */
    public Boolean isAvailable() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("ping -c 1    www.google.com");
            int exitValue = ipProcess.waitFor();
            if (exitValue == 0)
                return true;
            else
                return false;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    private boolean isOnline() {
        final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Queries synchronously on the calling thread, since loadInBackground does the work directly.
     */
    public static ArrayList<OutputMediaModel> listOfSongs() {
        System.gc();
        final String[] IMAGE_PROJECTION = {
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.VideoColumns.DATE_TAKEN
        };
        final String searchParams = "%ReverseCam%";
        // Matches DATA with like %ReverseCam%, so any path containing that text qualifies, and
        // SIZE > 0 drops empty files; newest DATE_TAKEN comes first.
        final CursorLoader loader = new CursorLoader(navigation, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, MediaStore.Video.Media.DATA + " like ? AND " + MediaStore.Video.Media.SIZE + " > ?", new String[]{searchParams, "0"}, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        Cursor myVideoCursor = loader.loadInBackground();
        count = myVideoCursor.getCount();
        // The count is saved before the list is built, and equals the list size since each row
        // adds one entry.
        setting.setVideoCount(count);
        ArrayList<OutputMediaModel> tempVideoList = new ArrayList<OutputMediaModel>();
        // With zero rows the loop is skipped and an empty list is returned.
        if (myVideoCursor.getCount() > 0) {
            if (myVideoCursor.moveToFirst()) {


                do {

                    int columnIndex = myVideoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    String filePath = myVideoCursor.getString(columnIndex).toString();
                    // A String argument selects the url/status constructor, so each entry has url
                    // set, status false and obj null.
                    tempVideoList.add(new OutputMediaModel(filePath, false));


                } while (myVideoCursor.moveToNext());

            }
        }
        myVideoCursor.close();

        return tempVideoList;

    }

}
