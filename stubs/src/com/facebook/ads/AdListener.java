// Stand-in for the Facebook Audience Network SDK: told when a load ends.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
