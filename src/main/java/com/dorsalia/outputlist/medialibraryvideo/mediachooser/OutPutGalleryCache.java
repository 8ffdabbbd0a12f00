package com.dorsalia.outputlist.medialibraryvideo.mediachooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Video thumbnails scaled to width x height, kept up to maxBytes; the least recently used go
 * first.
 */
public class OutPutGalleryCache {
    private final LruCache<String, Bitmap> mBitmapCache;
    private final int mWidth;
    private final int mHeight;

    public OutPutGalleryCache(int maxBytes, int width, int height, Context context) {
        mWidth = width;
        mHeight = height;
        mBitmapCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * Sets the cached thumbnail of the video at path. While the list scrolls only a cached one is
     * set; otherwise it is made from the video's frame and cached first.
     */
    public void loadBitmap(Context context, String path, ImageView imageView, boolean isScrolling) {
        Bitmap bitmap = mBitmapCache.get(path);
        if (bitmap == null && !isScrolling) {
            bitmap = createThumbnail(path);
            if (bitmap != null) {
                mBitmapCache.put(path, bitmap);
            }
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private Bitmap createThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            return ThumbnailUtils.extractThumbnail(frame, mWidth, mHeight);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }
}
