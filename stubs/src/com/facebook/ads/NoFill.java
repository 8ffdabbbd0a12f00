// Stand-in for the Facebook Audience Network SDK: every load fails with no fill, told on the
// main looper as the real SDK tells its listeners.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {
    static void post(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
