/*
 * Passes a video path through OutputMediaAsync, whose doInBackground just returns its first
 * argument, and on completion asks a shared OutPutGalleryCache to load that path's bitmap into the
 * given ImageView.
 */
package com.dorsalia.outputlist.medialibraryvideo.mediachooser;

import android.content.Context;
import android.widget.ImageView;

public class OutputVideoLoadAsync extends OutputMediaAsync<String, String, String> {
    public Context context;
    private ImageView mImageView;
    /**
     * Static and reassigned by each constructor from the retained holder.
     */
    private static OutPutGalleryCache mCache;
    private int mWidth;
    private boolean mIsScrolling;

    public OutputVideoLoadAsync(Context context, ImageView imageView,
                                boolean isscrolling, int desiredWidth) {

        this.mImageView = imageView;
        this.context = context;
        this.mWidth = desiredWidth;
        this.mIsScrolling = isscrolling;

        OutPutGalleryRetainCache mRetainCache = OutPutGalleryRetainCache
                .getOrCreateRetainableCache();
        mCache = mRetainCache.mRetainedCache;
        if (mCache == null) {
            // Built only when the holder has none; 10 * 1024 * 1024 is 10,485,760, and mWidth
            // fills both size arguments, so a later instance's desiredWidth does not reach an
            // existing cache.
            mCache = new OutPutGalleryCache(10 * 1024 * 1024, mWidth, mWidth,
                    context);

            mRetainCache.mRetainedCache = mCache;
        }
    }

    @Override
    protected String doInBackground(String... args) {

        return args[0].toString();
    }

    @Override
    protected void onPostExecute(String text) {
        mCache.loadBitmap(context, text, mImageView, mIsScrolling);
    }
}
