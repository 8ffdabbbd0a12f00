/*
 * Binds BucketEntry items to NavigationActivity's RecyclerView. A flagged entry holds a native ad
 * pojo; any other holds a bucket's id, name and cover url. Each addNativeAd call removes all
 * flagged entries and inserts one new one, and its network type decides how ad cells are built.
 * Tapping a bucket queries MediaStore for that bucket's videos. It then swaps in a two-column
 * layout and a GridViewAdapterVideo_Ads, writing the new adapter and state flags back into
 * NavigationActivity.
 */
package com.dorsalia.videomakerreverse.medialibraryvideo;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dorsalia.outputlist.medialibraryvideo.mediachooser.OutputMediaModel;
import com.dorsalia.videomakerreverse.NativeAdsManagerDorsalia;
import com.dorsalia.videomakerreverse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's folders: a cell per bucket with its newest video's thumbnail and its name, and an
 * ad cell for a flagged entry. Tapping a bucket lists its videos in a GridViewAdapterVideo_Ads on
 * the same RecyclerView.
 */
public class BucketGridAdapterVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Ad cells are type 2 and bucket cells are type 1.
     */
    private static final int AD_TYPE = 2;

    public List<BucketEntry> mBucketEntryList;
    private NavigationActivity main;
    private int colWidth;
    private boolean mIsFromVideo;
    /**
     * -1 until an ad is inserted; afterwards it holds TYPE_GOOGLE or TYPE_FACEBOOK.
     */
    private int googleAd = -1;

    public BucketGridAdapterVideo(NavigationActivity main, int colWidth, List<BucketEntry> entries, boolean isFromVideo) {
        // Marks in NavigationActivity that the bucket list has been loaded.
        NavigationActivity.isBucketload = 1;
        this.main = main;
        this.colWidth = colWidth;
        this.mBucketEntryList = entries;
        this.mIsFromVideo = isFromVideo;
    }

    @Override
    public int getItemViewType(int position) {
        return mBucketEntryList.get(position).getFlag() ? AD_TYPE : 1;
    }

    @Override
    public int getItemCount() {
        return mBucketEntryList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A flagged entry met before any insertAd gets a plain bucket cell, since there is no
        // network type yet.
        if (viewType == AD_TYPE && googleAd != -1) {
            return NativeAdsManagerDorsalia.getViewHolderForRecycleView(googleAd, main);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_grid_item_media_chooser_ads, parent, false);
        return new GridViewAdapterVideo_Ads.Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final BucketEntry entry = mBucketEntryList.get(position);
        // The same test as in onCreateViewHolder, so each holder is bound as the kind it was built
        // as.
        if (viewHolder.getItemViewType() == AD_TYPE && googleAd != -1) {
            NativeAdsManagerDorsalia.bindViewHolderForRecycleView(googleAd, viewHolder, entry.getObj());
            return;
        }
        GridViewAdapterVideo_Ads.Holder holder = (GridViewAdapterVideo_Ads.Holder) viewHolder;
        holder.NameTextView.setText(entry.bucketName);
        // Bucket cells show no size.
        holder.sizeTextView.setText("");
        Glide.with(main).load(entry.bucketUrl).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBucket(entry);
            }
        });
    }

    /**
     * Lists the bucket's videos, newest first, in place of the buckets.
     */
    private void showBucket(BucketEntry entry) {
        String[] projection = {MediaStore.Video.Media.DATA};
        // Matches the bucket id through a bound argument, newest first by DATE_TAKEN. A null
        // cursor yields an empty list.
        Cursor cursor = main.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Video.Media.BUCKET_ID + " = ?",
                new String[]{String.valueOf(entry.bucketId)}, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        final List<OutputMediaModel> videos = new ArrayList<OutputMediaModel>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the file path. The false flag marks a video entry, not an ad.
                videos.add(new OutputMediaModel(cursor.getString(0), false));
            }
            cursor.close();
        }
        main.mGridAdapterVideo_ads = new GridViewAdapterVideo_Ads(main, colWidth, videos, mIsFromVideo, this, entry.bucketName, entry.bucketId);
        GridLayoutManager layoutManager = new GridLayoutManager(main, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the same list handed to the new adapter: an entry flagged as an ad spans
                // both columns, and a video takes one.
                return videos.get(position).getFlag() ? 2 : 1;
            }
        });
        main.recyclerView.setLayoutManager(layoutManager);
        main.recyclerView.setAdapter(main.mGridAdapterVideo_ads);
        main.currentPath.setText(entry.bucketName);
        // Records that a single bucket is shown in place of the bucket list.
        main.flag_isshowallbucekets = 0;
    }

    public void addNativeAd(NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo obj, int startIndex) {
        insertAd(NativeAdsManagerDorsalia.TYPE_FACEBOOK, obj, startIndex);
    }

    public void addNativeAd(NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo obj, int startIndex) {
        insertAd(NativeAdsManagerDorsalia.TYPE_GOOGLE, obj, startIndex);
    }

    /**
     * Replaces any earlier ad cell with one at startIndex.
     */
    private synchronized void insertAd(int type, Object obj, int startIndex) {
        // The last inserted ad's network decides how every ad cell is built and bound.
        googleAd = type;
        // Walks backwards so that each removal does not shift entries not yet checked.
        for (int i = mBucketEntryList.size() - 1; i >= 0; i--) {
            if (mBucketEntryList.get(i).getFlag()) {
                mBucketEntryList.remove(i);
            }
        }
        // Clamped to the list end: with 5 entries left after removal and startIndex 8, the ad goes
        // in at 5.
        mBucketEntryList.add(Math.min(startIndex, mBucketEntryList.size()), new BucketEntry(obj, true));
        // A full refresh, since removal and insertion can shift any position.
        notifyDataSetChanged();
    }
}
