// Stand-in for the Facebook Audience Network SDK: a native ad that never loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        NoFill.post(this, listener);
    }

    public String getAdTitle() {
        return null;
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    @Override
    public void destroy() {
        listener = null;
        registeredView = null;
    }
}
