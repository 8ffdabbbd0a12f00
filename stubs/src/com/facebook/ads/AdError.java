// Stand-in for the Facebook Audience Network SDK: the only answer this stand-in gives is no fill.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
