/*
 * Feeds a RecyclerView grid of saved video files whose backing list also holds ad rows, marked by
 * a flag on each model. getItemViewType reads that flag, and onCreateViewHolder and
 * onBindViewHolder send flagged rows to NativeAdsManagerDorsalia once an addNativeAd overload has
 * set googleAd. Video rows show the file name, a readable size from setBytes and a Glide
 * thumbnail. Each addNativeAd overload strips earlier ad rows, inserts new ones at AD_INDEX and at
 * steps further down, and calls notifyDataSetChanged so positions stay in sync. The static h,
 * taken from the shorter screen side in the constructor, sizes every Holder thumbnail.
 */
package com.dorsalia.mergevideos.outputlist;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsalia.outputlist.medialibraryvideo.mediachooser.OutputMediaModel;
import com.dorsalia.videomakerreverse.NativeAdsManagerDorsalia;
import com.dorsalia.videomakerreverse.R;
import com.dorsalia.videomakerreverse.Settings;
import com.dorsalia.videomakerreverse.ViewVideo;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VideoAdapterGridUsingArrayList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<OutputMediaModel> listOfSong;
    Context con;
    LayoutInflater inflator;
    /**
     * Static, so every adapter and Holder shares it; each constructor call overwrites it, and a
     * Holder built before any adapter exists would see 0.
     */
    public static int h;
    /**
     * Static, so a value left by one adapter carries into the next one unless that adapter's
     * constructor resets it.
     */
    public static int AD_INDEX = 2;//we need to put ad in 2 position
    private NativeAd ad;
    private AdChoicesView adChoicesView;
    String shareFileName;
    /**
     * View-type code for ad rows; video rows report 1.
     */
    private int AD_TYPE = 2;
    /**
     * Ads from the last list-based addNativeAd call; a non-empty list tells the next call that ad
     * rows may need removing first.
     */
    private List<UnifiedNativeAd> adob = new ArrayList<>();
    /**
     * One placeholder Object per ad; the ad rows' models wrap these placeholders.
     */
    List<Object> viewObect = new ArrayList<>();
    /**
     * Stays -1 until an ad-type overload runs; while it is -1 both onCreateViewHolder and
     * onBindViewHolder take the video-row path for every row.
     */
    private int googleAd = -1;

    /**
     * Counts ad insertions across all addNativeAd calls and is never reset; its parity chooses
     * between the base slot and a slot shifted by one.
     */
    int evenOdd = 0;


    public VideoAdapterGridUsingArrayList(Context con, int gridType,
                                          ArrayList<OutputMediaModel> listOfSong) {
        // The caller's list itself is kept, so ads inserted later also appear in the caller's
        // list.
        this.listOfSong = listOfSong;
        this.con = con;
        inflator = LayoutInflater.from(con);
        // getDimension casts con to Activity, so the context passed in must be an Activity.
        h = getDimension();

        // Lists shorter than two leave AD_INDEX at whatever value it already had.
        if (listOfSong.size() >= 2) {
            AD_INDEX = 2;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == AD_TYPE && googleAd != -1) {
            return NativeAdsManagerDorsalia.getViewHolderForRecycleView(googleAd, con);
        }
        View view = inflator.inflate(R.layout.videogrid_adaptor, parent, false);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        // Ad rows live in the same list, so the count includes them.
        return listOfSong.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A true flag marks an ad row inserted by addNativeAd.
        if (listOfSong.get(position).getFlag()) {
            return AD_TYPE;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder intholder, final int position) {

        // The holder's view type is the one getItemViewType gave when it was created, so ad
        // holders here came from NativeAdsManagerDorsalia.
        if (intholder.getItemViewType() == AD_TYPE && googleAd != -1) {
            NativeAdsManagerDorsalia.bindViewHolderForRecycleView(googleAd, intholder, listOfSong.get(position).getObj());
            return;
        } else {
            final Holder holder = (Holder) intholder;

            // A file that does not exist has length 0 and shows "0 Byte"; the catch covers thrown
            // cases such as a null url, showing "0 byte" and leaving the name a recycled row had
            // before.
            try {

                File f = new File(listOfSong.get(position).url);

                holder.videoSize.setText(setBytes(f.length()));
                holder.videoName.setText(f.getName());

            } catch (Exception e) {
                holder.videoSize.setText("0 byte");

            }

            // Glide loads the thumbnail from the file path into the row's image view.
            Glide.with(con)
                    .load(listOfSong.get(position).url.toString())
                    .into(holder.iv);


            // In any other context the three buttons get no listeners.
            if (listOfSong.size() > 0 && con instanceof ActivityVideoGridNew) {

                // The listeners capture the bind-time position and read the list when tapped, so
                // they act on whatever row then sits at that index.
                holder.imgDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // The activity's static method receives only the file path.
                        ActivityVideoGridNew.deleteVideo(listOfSong.get(position).url);

                    }
                });


                holder.imgPlay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                            String s = listOfSong.get(position).url;
                            Intent i = new Intent(ActivityVideoGridNew.activityContext,
                                    ViewVideo.class);
                            i.putExtra("videofilename", s);
                            ActivityVideoGridNew.activityContext.startActivity(i);

                    }
                });

                holder.imgShare.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                    	    // The path goes in a field because shareVideo reads it later on a
                    	    // posted runnable; a second tap before that runs overwrites it.
                    	    shareFileName = listOfSong.get(position).url;
                            shareVideo();

                    }
                });
            }
        }
        System.gc();
    }

    /**
     * This methods helps to get content uri from the given file path
     *
     * @param context This need context for accessing content resolver
     * @param file_path This accepts file path of the video
     *
     * @return This returns video content uri
     */
    public static String getVideoContentUriFromFilePath(Context context, String file_path) {
        long videoId;

        ContentResolver contentResolver = context.getContentResolver();
        Uri videoUri = MediaStore.Video.Media.getContentUri("external");

        String[] projection = new String[]{MediaStore.Video.Media._ID};

        // LIKE with the bare path and no added wildcards matches that path, but any '%' or '_' in
        // it still acts as a wildcard.
        String selection = MediaStore.Video.Media.DATA + " LIKE ?";
        String[] selectionArgs = new String[]{file_path};
        String sortOrder = null;

        Cursor cursor = contentResolver.query(videoUri, projection, selection, selectionArgs, sortOrder);

        long id = -1;
        if (cursor != null) {
            // Only the first matching row is used; no match leaves id at -1.
            if (cursor.moveToFirst())
                id = cursor.getLong(cursor.getColumnIndex(projection[0]));
            cursor.close();
        }

        if (id != -1) {
            videoId = id;
        } else {
            videoId = -1;
        }

        String videoUriTemp = videoUri.toString();

        String content_uri = null;

        if (videoId != -1) {
            content_uri = videoUriTemp + "/" + videoId;
        }

        // Null when the media store has no row for the path.
        return content_uri;
    }

    /**
     * This method helps to share video
     */
    public void shareVideo() {

        // A Handler made with no arguments posts to the calling thread's looper, so the query and
        // chooser run after onClick returns, on that thread.
        Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                String shareVideoUri = getVideoContentUriFromFilePath(ActivityVideoGridNew.activityContext, shareFileName);
                // A video the media store does not list has no content URI to share.
                if (shareVideoUri == null)
                    return;

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "ReverseVideo");
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(shareVideoUri));

                try
                {
                    // If no app can take the intent the exception is swallowed and nothing is
                    // shown.
                    ActivityVideoGridNew.activityContext.startActivity(Intent.createChooser(shareIntent, "Upload video via:"));
                } catch (android.content.ActivityNotFoundException ex) {}
            }
        });
    }

    /**
     * Tints the button's background while pressed and clears it on release or move; returning
     * false lets normal click handling still run.
     */
    private void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0xe0f47521, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Returns the shorter side of the display in pixels: on a 1080 by 1920 screen it gives 1080,
     * so Holder makes thumbnails 540 by 540.
     */
    private int getDimension() {
        int screenWidth = 0;
        int screenHeight = 0;
        Display display = ((Activity) con).getWindowManager()
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        if (screenWidth > screenHeight)
            return screenHeight;
        else
            return screenWidth;

    }

    /**
     * Divides by powers of 1024 and shows two decimals: 1023 gives "1023 Byte", 1536 gives "1.50
     * KB", exactly 1048576 gives "1 MB", and 1610612736 gives "1.50 GB".
     */
    public String setBytes(long bytes) {

        String value;

        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        if (bytes < 1024)
            value = bytes + " Byte";
        else if (bytes < 1048576) {
            if (bytes == 1024)
                value = "1 KB";
            else
                value = decimalFormat.format((float) (bytes / 1024.0)) + " KB";
        } else if (bytes < 1048576 * 1024) {
            if (bytes == 1048576)
                value = "1 MB";
            else
                value = decimalFormat.format((float) (bytes / 1048576.0)) + " MB";
        } else {
            if (bytes == 1048576 * 1024)
                value = "1 GB";
            else
                value = decimalFormat.format((float) (bytes / (1048576.0 * 1024)))
                        + " GB";
        }
        return value;
    }

    // Facebook native ads
    public void addNativeAd(NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo _ad, int adlenth) {
        // This overload sets googleAd to TYPE_FACEBOOK and the Google overload to TYPE_GOOGLE.
        // onCreateViewHolder and onBindViewHolder pass this value to NativeAdsManagerDorsalia.
        synchronized (VideoAdapterGridUsingArrayList.this) {
            Log.e("ADS", "start");
            googleAd = NativeAdsManagerDorsalia.TYPE_FACEBOOK;

            // Decrementing jk after a removal rechecks the index that the next row has just
            // shifted into, so adjacent ad rows are all removed.
            for (int jk = 0; jk < listOfSong.size(); jk++) {
                if (listOfSong.get(jk).getFlag()) {
                    listOfSong.remove(jk--);
                }
            }
            // Tells the view about the removals before new rows go in.
            notifyDataSetChanged();

            // The cap is adlenth times 18, so 3 ads give 54; an adlenth of 0 lets the loop run
            // over the whole list.
            int maximix = 0;
            if (adlenth != 0) {
                int cnt = 0;
                maximix = 0;
                for (cnt = 0; cnt < adlenth; cnt += 1) {
                    maximix += 18;
                }

            } else {
                maximix = listOfSong.size();
            }
            // Tries one ad per 20 rows, measured in the list as it grows. With AD_INDEX 2, 50
            // videos, adlenth 0 and evenOdd 0, ads land at 2, then 23 (shifted by odd parity),
            // then 42, and the loop stops at i = 60.
            for (int i = 0; (i < listOfSong.size()) && (i < maximix); i += 20) {
                try {
                    // Using <= lets an ad be appended right at the end of the list.
                    if (AD_INDEX + i <= listOfSong.size()) {

                        if (evenOdd % 2 == 0) {
                            evenOdd += 1;
                            listOfSong.add(AD_INDEX + i, new OutputMediaModel(_ad, true));
                        } else {
                            evenOdd += 1;
                            // On odd parity an even AD_INDEX shifts the ad one slot later, but
                            // only when that slot is not past the last row; an odd AD_INDEX shifts
                            // it one slot earlier.
                            if (AD_INDEX % 2 == 0) {
                                if (AD_INDEX + i + 1 < listOfSong.size()) {
                                    listOfSong.add(AD_INDEX + i + 1, new OutputMediaModel(_ad, true));
                                }
                            } else {
                                listOfSong.add(AD_INDEX + i - 1, new OutputMediaModel(_ad, true));
                            }
                        }

                    }
                } catch (Exception e) {

                }
            }
            // Reports the inserted ad rows to the view.
            notifyDataSetChanged();
            Log.e("ADS", "end");
        }
    }

    /**
     * Runs the same steps as the other ad-type overload but records the other ad type; it strips
     * flagged rows from either overload, since both use the same flag.
     */
    public void addNativeAd(NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo _ad, int adlenth) {
        synchronized (VideoAdapterGridUsingArrayList.this) {
            Log.e("ADS", "start");
            // The type set here replaces any earlier one, so every ad row already in the list is
            // then bound with this type.
            googleAd = NativeAdsManagerDorsalia.TYPE_GOOGLE;

            for (int jk = 0; jk < listOfSong.size(); jk++) {
                if (listOfSong.get(jk).getFlag()) {
                    listOfSong.remove(jk--);
                }
            }
            notifyDataSetChanged();
            int maximix = 0;
            if (adlenth != 0) {
                int cnt = 0;
                maximix = 0;
                for (cnt = 0; cnt < adlenth; cnt += 1) {
                    maximix += 18;
                }

            } else {
                maximix = listOfSong.size();
            }
            for (int i = 0; (i < listOfSong.size()) && (i < maximix); i += 20) {
                try {
                    if (AD_INDEX + i <= listOfSong.size()) {

                        if (evenOdd % 2 == 0) {
                            evenOdd += 1;
                            listOfSong.add(AD_INDEX + i, new OutputMediaModel(_ad, true));
                        } else {
                            evenOdd += 1;
                            if (AD_INDEX % 2 == 0) {
                                if (AD_INDEX + i + 1 < listOfSong.size()) {
                                    listOfSong.add(AD_INDEX + i + 1, new OutputMediaModel(_ad, true));
                                }
                            } else {
                                listOfSong.add(AD_INDEX + i - 1, new OutputMediaModel(_ad, true));
                            }
                        }

                    }
                } catch (Exception e) {

                }
            }
            notifyDataSetChanged();
            Log.e("ADS", "end");
        }
    }

    /**
     * Add the new native ads to the list.
     *
     * @param nativeAdsList The new native ads.
     */
    public void addNativeAd(List<UnifiedNativeAd> nativeAdsList) {
        synchronized (VideoAdapterGridUsingArrayList.this) {

            if (nativeAdsList == null || nativeAdsList.size() < 1) {
                return;
            }
            // Earlier ad rows are removed only when a previous list-based call stored ads; flagged
            // rows from the other overloads stay if adob is empty.
            if (adob.size() > 0) {
                // In multi-type mode any flagged row may exist, so all of them are scanned and
                // removed.
                if (Settings.getSettings(con).get_GalleryMultyTypeAds()) {
                    for (int i = 0; i < listOfSong.size(); i++) {
                        if (listOfSong.get(i).getFlag()) {
                            listOfSong.remove(i--);
                        }
                    }
                } else {
                    // With multi-type ads off, at most one ad row exists, and it sits at AD_INDEX
                    // when the list was long enough to take it.
                    if (AD_INDEX < listOfSong.size())
                        listOfSong.remove(AD_INDEX);
                }
                // Clearing adob before it is replaced leaves the caller's old list empty, because
                // adob held that list itself.
                adob.clear();
                notifyDataSetChanged();
            }

            // Keeps the caller's list itself, not a copy.
            adob = nativeAdsList;

            viewObect.clear();
            for (int oi = 0; oi < adob.size(); oi++) {
                viewObect.add(new Object());
            }


            int maximix = 0;
            // Adds 18 per ad for at most the first four, so 2 ads give 36 and 10 ads give 72.
            for (int cnt = 0; cnt < nativeAdsList.size(); cnt ++){

                if (cnt <  4 ){
                    maximix += 18;
                }
            }


            if (Settings.getSettings(con).get_GalleryMultyTypeAds()){
                int count = 0;
                // Steps by the counter from Settings. With counter 10, AD_INDEX 2, 30 videos, 2
                // ads and evenOdd 0, ads go at 2, 13 and 22; at i = 30 the shifted slot equals the
                // list size, so nothing is added, and i = 40 passes the cap.
                for (int i = 0; (i < listOfSong.size()) && (i < maximix); i += Settings.getSettings(con).get_GalleryMultyAds_Counter()) {
                    try {

                        if (AD_INDEX + i <= listOfSong.size()) {
                            if (evenOdd % 2 == 0) {
                                evenOdd += 1;
                                listOfSong.add(AD_INDEX + i, new OutputMediaModel(viewObect.get(count++), true));
                                // Wrapping count makes the placeholders cycle when there are more
                                // slots than ads.
                                if (count >= viewObect.size()) {
                                    count = 0;
                                }

                            } else {
                                evenOdd += 1;
                                if (AD_INDEX % 2 == 0) {
                                    if (AD_INDEX + i + 1 < listOfSong.size()) {
                                        listOfSong.add(AD_INDEX + i + 1, new OutputMediaModel(viewObect.get(count++), true));
                                    }
                                } else {
                                    // The wrap check follows both shifted branches; count advances
                                    // only when an ad is actually added.
                                    listOfSong.add(AD_INDEX + i - 1, new OutputMediaModel(viewObect.get(count++), true));
                                }
                                if (count >= viewObect.size()) {
                                    count = 0;
                                }
                            }
                        }
                    }catch (Exception e){}
                }
            } else {
                // Single-ad mode needs the list to hold at least AD_INDEX rows; a shorter list
                // gets no ad.
                if (AD_INDEX <= listOfSong.size())
                    listOfSong.add(AD_INDEX, new OutputMediaModel(viewObect.get(0), true));
            }

            // A single notify covers both the removals and the insertions above.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns 1 or 2, drawing again until the value is no more than the list size; a one-item list
     * always yields 1.
     */
    public int setIndex() {
        int setNumber = 0;
        do {
            Random ran = new Random();
            setNumber = ran.nextInt(2) + 1;
        } while (listOfSong.size() < setNumber);
        return setNumber;
    }

    /**
     * Looks up the row's views once and sizes the thumbnail square from the shared h.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView videoName, videoSize;
        ImageView iv;
        Button imgDelete, imgShare, imgPlay;
        ImageView imageView;

        public Holder(View v) {
            super(v);

            videoName = (TextView) v.findViewById(R.id.videoName);
            videoSize = (TextView) v.findViewById(R.id.videoSize);
            iv = (ImageView) v.findViewById(R.id.imageView1);

            // Half of the shorter screen side, set once per inflated row, gives two thumbnails
            // across the screen.
            iv.getLayoutParams().width = h / 2;
            iv.getLayoutParams().height = h / 2;

            imgDelete = (Button) v.findViewById(R.id.delete_img);
            imgShare = (Button) v.findViewById(R.id.share_img);
            imgPlay = (Button) v.findViewById(R.id.play_img);
        }
    }

    public static class AdHolder extends RecyclerView.ViewHolder {

        public AdHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Multiplies inDp by the screen density and rounds to the nearest pixel: at density 2, an
     * input of 16 gives 32.
     */
    public int convertToDp(int inDp) {
        final float scale = con.getResources().getDisplayMetrics().density;
        int pixels = (int) (inDp * scale + 0.5f);
        return pixels;
    }
}
