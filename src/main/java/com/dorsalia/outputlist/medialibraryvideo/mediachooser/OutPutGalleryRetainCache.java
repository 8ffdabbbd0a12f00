package com.dorsalia.outputlist.medialibraryvideo.mediachooser;

/**
 * Keeps one thumbnail cache for the whole process, so every loader shares it.
 */
public class OutPutGalleryRetainCache {
    private static OutPutGalleryRetainCache sRetainCache;
    public OutPutGalleryCache mRetainedCache;

    public static synchronized OutPutGalleryRetainCache getOrCreateRetainableCache() {
        if (sRetainCache == null) {
            sRetainCache = new OutPutGalleryRetainCache();
        }
        return sRetainCache;
    }
}
