/*
 * Shows a two-column RecyclerView grid of video files from a list of OutputMediaModel entries,
 * with native ad entries mixed into that same list and marked by their flag. getItemViewType reads
 * each entry's flag, and once an addNativeAd overload has set googleAd, onCreateViewHolder and
 * onBindViewHolder hand ad rows to NativeAdsManagerDorsalia; other rows get a Holder showing
 * thumbnail, name and size. Tapping a video stores its path in NavigationActivity.videoUri and
 * finishes the activity with RESULT_OK. Each ad method removes or replaces earlier ad entries,
 * reinserts ads around AD_INDEX using the shared evenOdd counter, and calls notifyDataSetChanged,
 * changing the caller's list in place.
 */
package com.dorsalia.videomakerreverse.medialibraryvideo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.videomakerreverse.NativeAdsManagerDorsalia;
import com.dorsalia.videomakerreverse.R;
import com.dorsalia.videomakerreverse.Settings;
import com.dorsalia.outputlist.medialibraryvideo.mediachooser.OutputMediaModel;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GridViewAdapterVideo_Ads extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int numberofitem = 0;
    /**
     * Facebook NativeAd objects placed by the list-based addNativeAdGrid; their views are
     * unregistered before a later batch replaces them.
     */
    private List<NativeAd> adob = new ArrayList();
    /**
     * Ad view objects wrapped into list entries by the list-based addNativeAdGrid, which swaps in
     * the caller's list.
     */
    List<Object> viewObect = new ArrayList();
    private int mWidth;
    /**
     * Base position for ad insertion; placements use AD_INDEX + i, or one position after or before
     * it.
     */
    public int AD_INDEX = 2;
    /**
     * View type returned for flagged entries; media entries use 1.
     */
    private int AD_TYPE = 2;
    /**
     * Stays -1 until an addNativeAd overload stores a NativeAdsManagerDorsalia type; while it is
     * -1, ad-type rows are created and bound as ordinary Holder rows.
     */
    private int googleAd = -1;
    /**
     * Counts placement attempts across all calls and is never reset, so whether a call's first ad
     * goes at the base slot or a shifted one depends on earlier calls.
     */
    int evenOdd = 0;
    /**
     * Holds media entries and ad entries (flag true) together, so positions shift whenever ads are
     * added or removed.
     */
    private List<OutputMediaModel> mGalleryModelList;
    private NavigationActivity main;
    private boolean mIsFromVideo;
    LayoutInflater viewInflater;

    private String bucketName;
    private int bucketId;
    BucketGridAdapterVideo bucketAdapter;

    /**
     * Stores the caller's list by reference, so later ad insertions and removals change that same
     * list.
     */
    public GridViewAdapterVideo_Ads(NavigationActivity main, int colWidth, List<OutputMediaModel> mediaModelList, boolean isFromVideo, BucketGridAdapterVideo bucketAdapter, String bucketName, int bucketId) {
        NavigationActivity.isBucketload = 2;
        System.gc();
        this.mGalleryModelList = mediaModelList;
        this.main = main;
        this.mIsFromVideo = isFromVideo;
        this.bucketAdapter = bucketAdapter;
        this.bucketName = bucketName;
        this.bucketId = bucketId;
        this.viewInflater = LayoutInflater.from(main);
        if (mGalleryModelList.size()>=2){
            AD_INDEX = 2;
        }

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A separate ad layout is used only after googleAd has been set; otherwise an ad-type row
        // still gets the media layout.
        if (viewType == AD_TYPE) {
            if (googleAd != -1) {
                return NativeAdsManagerDorsalia.getViewHolderForRecycleView(googleAd, main);
            }
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_grid_item_media_chooser_ads, parent, false);
        return new Holder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the entry's flag decides the type, so any entry built with flag true is treated as
        // an ad.
        boolean isAd = mGalleryModelList.get(position).getFlag();
        if (isAd) {
            return AD_TYPE;
        }
        return 1;
    }

    public static class AdHolder extends RecyclerView.ViewHolder {
        public AdHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the image and the two text views from view_grid_item_media_chooser_ads so binding
     * avoids repeated lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView sizeTextView,NameTextView;

        public Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            NameTextView =itemView.findViewById(R.id.txtName);
            sizeTextView =itemView.findViewById(R.id.txtSize);
        }
    }


    @Override
    public int getItemCount() {
        return mGalleryModelList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // Ad rows pass their stored object from getObj() to the manager; every other row is cast
        // to Holder.
        if (viewHolder.getItemViewType() == AD_TYPE && googleAd != -1) {
            NativeAdsManagerDorsalia.bindViewHolderForRecycleView(googleAd, viewHolder, mGalleryModelList.get(i).getObj());
        } else {
            // Each cell is half the screen width and its height is that minus convertToDp(4); on a
            // 1080-pixel screen the width is 540.
            mWidth = main.getResources().getDisplayMetrics().widthPixels;
            Holder holder = (Holder) viewHolder;
            // Any failure here is ignored and the image keeps its inflated size.
            try {
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                params.width = mWidth / 2;
                params.height = (mWidth / 2) - NavigationActivity.convertToDp(4);
                holder.imageView.setLayoutParams(params);
            } catch (Exception e) {
            }
            try {
                // Name and size come from the file at the entry's path; if this throws, the size
                // shows "0 byte" and the name keeps the text left by the recycled view.
                File file = new File(mGalleryModelList.get(i).url);
                holder.sizeTextView.setText(setBytes(file.length()));
                holder.NameTextView.setText(file.getName());
            }catch (Exception e){
                holder.sizeTextView.setText("0 byte");
            }

            // Glide loads the thumbnail straight from the entry's path.
            Glide.with(main).load(mGalleryModelList.get(i).url.toString()).into(holder.imageView);
            // The listener captures the position i from bind time.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    long fileSize;
                    try {
                        File file = new File(mGalleryModelList.get(i).url);
                        fileSize = file.length();
                    }catch (Exception e) {
                        // If reading the file throws, the path is returned without the size check.
                        NavigationActivity.videoUri = mGalleryModelList.get(i).url;
                        main.setResult(Activity.RESULT_OK);
                        main.finish();
                        return;
                    }
                    // size in GB; files above 1.5 GB are rejected
                    float ogFilesize = (float) (fileSize / 1073741824.0d);
                    // For example, 2,147,483,648 bytes gives 2.0 and is rejected, while exactly
                    // 1.5 GB passes because the test is strict.
                    if (ogFilesize > 1.5) {
                        try {
                            Toast.makeText(main, "Video File Size is Large. Pl. select another Video.", Toast.LENGTH_LONG).show();
                            return;
                        }catch (Exception e){}
                    }

                    // Reached for any file of 1.5 GB or less, or when showing the toast throws.
                    NavigationActivity.videoUri = mGalleryModelList.get(i).url;
                    // The chosen path is passed back through NavigationActivity.videoUri.
                    main.setResult(Activity.RESULT_OK);
                    main.finish();

                }
            });
        }
    }

    class ViewHolder {
        TextView NameTextView,sizeTextView;
        ImageView imageView;

        ViewHolder() {
        }
    }

    /**
     * Returns the position, so an item's id changes whenever ads are inserted before it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Formats with binary units (1 KB = 1024 bytes): exact 1 KB, 1 MB and 1 GB print without
     * decimals, other sizes from 1024 bytes up use two decimals, e.g. 1536 gives "1.50 KB" and 500
     * gives "500 Byte".
     */
    public String setBytes(long getbyte) {
        String bytes = "";
        DecimalFormat dec = new DecimalFormat("0.00");
        if (getbyte < 1024) {
            bytes += getbyte + " Byte";
        } else if (getbyte < 1048576) {
            if (getbyte == 1024) {
                bytes += "1 KB";
            } else {
                bytes += dec.format((float) (getbyte / 1024.0d)) + " KB";
            }
        } else if (getbyte < 1073741824) {
            if (getbyte == 1048576) {
                bytes += "1 MB";
            } else {
                bytes += dec.format((float) (getbyte / 1048576.0d)) + " MB";
            }
        } else if (getbyte == 1073741824) {
            bytes += "1 GB";
        } else {

            bytes += dec.format((float) (getbyte / 1073741824.0d)) + " GB";
        }
        return bytes;
    }

    /**
     * Wraps the same obj into every ad entry it inserts; startIndex limits how far down the list
     * ads can go.
     */
    public void addNativeAd(NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo obj, int startIndex) {
        synchronized (this) {
            Log.e("ADS", "start");
            // Selects the Facebook binding path in the view-holder methods.
            googleAd = NativeAdsManagerDorsalia.TYPE_FACEBOOK;
            for (int i = 0; i < mGalleryModelList.size(); i++) {
                boolean isAd = mGalleryModelList.get(i).getFlag();
                if (isAd) {
                    // Stepping i back rechecks the index that the next entry has shifted into, so
                    // adjacent ads are all removed.
                    mGalleryModelList.remove(i--);
                }
            }
            notifyDataSetChanged();
            int end = 0;
            if (startIndex != 0) {
                for (int i = 0; i < startIndex; i++) {
                    // The limit is 18 per startIndex, e.g. startIndex 2 gives 36; zero means the
                    // whole list.
                    end += 18;
                }
            } else {
                end = mGalleryModelList.size();
            }
            // Placements are tried every 20 entries; with end 36 and evenOdd starting even, i is 0
            // and 20, so ads go at 2 and then 23 (AD_INDEX + 20 + 1).
            for (int i = 0; i < mGalleryModelList.size() && i < end; i += 20) {
                try {
                    //logic for add
                    if (AD_INDEX + i <= mGalleryModelList.size()) {
                        if (evenOdd % 2 == 0) {
                            evenOdd++;
                            mGalleryModelList.add(AD_INDEX + i, new OutputMediaModel(obj, true));
                        } else {
                            evenOdd++;
                            if (AD_INDEX % 2 == 0) {
                                // With an even AD_INDEX the odd turn places one after the slot,
                                // and is skipped unless that index is strictly inside the list;
                                // evenOdd still advances.
                                if (AD_INDEX + i + 1 < mGalleryModelList.size()) {
                                    mGalleryModelList.add(AD_INDEX + i + 1, new OutputMediaModel(obj, true));
                                }
                            } else {
                                // With an odd AD_INDEX the odd turn places one before the slot.
                                mGalleryModelList.add(AD_INDEX + i - 1, new OutputMediaModel(obj, true));
                            }
                        }
                    }
                } catch (Exception e) {
                    //IndexOutofBound
                }
            }
            notifyDataSetChanged();

            Log.e("ADS", "end");
        }
    }

    public void addNativeAd(NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo obj, int startIndex) {
        synchronized (this) {
            Log.e("ADS", "start");
            // Same placement as the Facebook overload; only googleAd differs.
            googleAd = NativeAdsManagerDorsalia.TYPE_GOOGLE;
            for (int i = 0; i < mGalleryModelList.size(); i++) {
                boolean isAd = mGalleryModelList.get(i).getFlag();
                if (isAd) {
                    mGalleryModelList.remove(i--);
                }
            }
            notifyDataSetChanged();
            int end = 0;
            if (startIndex != 0) {
                for (int i = 0; i < startIndex; i++) {
                    end += 18;
                }
            } else {
                end = mGalleryModelList.size();
            }
            for (int i = 0; i < mGalleryModelList.size() && i < end; i += 20) {
                try {
                    //logic for add
                    if (AD_INDEX + i <= mGalleryModelList.size()) {
                        if (evenOdd % 2 == 0) {
                            evenOdd++;
                            // The bind step later passes this obj back to the manager through
                            // getObj().
                            mGalleryModelList.add(AD_INDEX + i, new OutputMediaModel(obj, true));
                        } else {
                            evenOdd++;
                            if (AD_INDEX % 2 == 0) {
                                if (AD_INDEX + i + 1 < mGalleryModelList.size()) {
                                    mGalleryModelList.add(AD_INDEX + i + 1, new OutputMediaModel(obj, true));
                                }
                            } else {
                                mGalleryModelList.add(AD_INDEX + i - 1, new OutputMediaModel(obj, true));
                            }
                        }
                    }

                } catch (Exception e) {
                    //IndexOutofBound
                }
            }
            notifyDataSetChanged();

            Log.e("ADS", "end");
        }
    }

    /**
     * Every inserted entry wraps the same unifiedNativeAdView; adList only sets how many
     * placements are allowed, and googleAd is left unchanged.
     */
    public void addNativeAdGrid(List<UnifiedNativeAd> adList, Object unifiedNativeAdView) {
        synchronized (this) {
            Log.e("INADS", "fi 1");
            // An empty adList returns before anything is removed, so ads already in the grid stay.
            if (adList.size() < 1) {
                return;
            }
            Log.e("INADS", "fi 2");

            int end = 0;
            for (int i = 0; i < mGalleryModelList.size(); i++) {
                boolean isAd = mGalleryModelList.get(i).getFlag();
                if (isAd) {
                    mGalleryModelList.remove(i--);
                }
            }
            Log.e("INADS", "fi 3");
            notifyDataSetChanged();
            // The limit is 18 for each ad, counting at most four, e.g. 3 ads give 54 and 6 ads
            // give 72.
            for (int i = 0; i < adList.size() && i < 4; i++) {
                end += 18;
            }
            Log.e("INADS", "HI");
            if (Settings.getSettings(main).get_GalleryMultyAds()) {
                // The stride comes from Settings, read again on each step, instead of the fixed 20
                // used by addNativeAd.
                for (int i = 0; i < mGalleryModelList.size() && i < end; i += Settings.getSettings(main).get_GalleryMultyAds_Counter_Inside()) {
                    try {
                        //logic for add
                        if (AD_INDEX + i <= mGalleryModelList.size()) {
                            if (evenOdd % 2 == 0) {
                                evenOdd++;
                                mGalleryModelList.add(AD_INDEX + i, new OutputMediaModel(unifiedNativeAdView, true));
                            } else {
                                evenOdd++;
                                if (AD_INDEX % 2 == 0) {
                                    if (AD_INDEX + i + 1 < mGalleryModelList.size()) {
                                        mGalleryModelList.add(AD_INDEX + i + 1, new OutputMediaModel(unifiedNativeAdView, true));
                                    }
                                } else {
                                    mGalleryModelList.add(AD_INDEX + i - 1, new OutputMediaModel(unifiedNativeAdView, true));
                                }
                            }
                        }
                    } catch (Exception e) {
                        //IndexOutofBound
                    }
                }
            } else {
                // Without multi-ad mode, a single ad goes at AD_INDEX when the list reaches it.
                if (AD_INDEX <= mGalleryModelList.size())
                    mGalleryModelList.add(AD_INDEX, new OutputMediaModel(unifiedNativeAdView, true));
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Reverses both caller lists in place before the checks; an exception there, such as on a null
     * list, is swallowed, so the null test below still runs.
     */
    public synchronized void addNativeAdGrid(List<NativeAd> adList, List<Object> unifiedNativeAdView) {

        try {
            Collections.reverse(adList);
            Collections.reverse(unifiedNativeAdView);
        } catch (Exception e) {
        }
        if (adList == null) {
            return;
        }
        if (adList.size() < 1) {
            return;
        }
        // Only a call that follows an earlier successful call finds entries in adob, unregisters
        // their views and takes the old ad entries out.
        if (adob.size() > 0) {
            for (int j = 0; j < adob.size(); j++) {
                adob.get(j).unregisterView();
            }
            if (Settings.getSettings(main).get_GalleryMultyTypeAds()) {
                for (int i = 0; i < mGalleryModelList.size(); i++) {
                    boolean isAd = mGalleryModelList.get(i).getFlag();
                    if (isAd) {
                        mGalleryModelList.remove(i--);
                    }
                }
            } else if (AD_INDEX < mGalleryModelList.size()) {
                mGalleryModelList.remove(AD_INDEX);
            }
            adob.clear();
            notifyDataSetChanged();
        }
        // Keeps the caller's list reference, so the next call unregisters exactly these ads.
        adob = adList;
        // clear() empties the list passed in by the previous call, because viewObect still refers
        // to it.
        viewObect.clear();
        viewObect = unifiedNativeAdView;
        if (Settings.getSettings(main).get_GalleryMultyTypeAds()) {
            // j cycles through the ad views
            for (int i = 0, j = 0; i < mGalleryModelList.size(); i += Settings.getSettings(main).get_GalleryMultyAds_Counter_Inside()) {
                try {
                    //logic for add
                    if (AD_INDEX + i <= mGalleryModelList.size()) {
                        if (evenOdd % 2 == 0) {
                            evenOdd++;
                            // With two views, j runs 0, 1, 0, 1 across placements, wrapping back
                            // to 0 once it reaches the list size.
                            mGalleryModelList.add(AD_INDEX + i, new OutputMediaModel(viewObect.get(j++), true));
                            j = (j >= viewObect.size()) ? 0 : j;
                        } else {
                            evenOdd++;
                            if (AD_INDEX % 2 == 0) {
                                if (AD_INDEX + i + 1 < mGalleryModelList.size()) {
                                    mGalleryModelList.add(AD_INDEX + i + 1, new OutputMediaModel(viewObect.get(j++), true));
                                }
                                // When the shifted placement is skipped, j is not advanced and the
                                // wrap check leaves it unchanged.
                                j = (j >= viewObect.size()) ? 0 : j;
                            } else {
                                mGalleryModelList.add(AD_INDEX + i - 1, new OutputMediaModel(viewObect.get(j++), true));
                                j = (j >= viewObect.size()) ? 0 : j;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            int i = 0;
            // Only the first view is used here, when the list reaches AD_INDEX; the local i is
            // never read again.
            if (AD_INDEX <= mGalleryModelList.size())
                mGalleryModelList.add(AD_INDEX, new OutputMediaModel(viewObect.get(i), true));
            i = (++i >= viewObect.size()) ? 0 : i;
        }
        notifyDataSetChanged();

    }

    /**
     * Draws 1, 2 or 3 uniformly and redraws until the value is at most the list size; with one
     * entry only 1 can be returned, and with three or more any of the three.
     */
    public int setIndex() {
        int rand;
        while (true) {
            rand = new Random().nextInt(3) + 1;
            if (mGalleryModelList.size() >= rand) {
                return rand;
            }
        }
    }
}
