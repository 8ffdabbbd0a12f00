// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad network is
// reachable, so nothing ever loads.
package com.facebook.ads;

import java.util.List;

public class AdSettings {
    public static void addTestDevices(List<String> devices) {
    }
}
