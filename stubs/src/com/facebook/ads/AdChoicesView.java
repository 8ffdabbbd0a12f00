// Stand-in for the Facebook Audience Network SDK: the "AdChoices" mark of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context) {
        super(context);
    }
}
