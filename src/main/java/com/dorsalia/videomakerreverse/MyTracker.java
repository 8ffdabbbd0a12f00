/*
 * Application subclass that sets up MultiDex before anything else runs. On Android versions above
 * API 17 other than release "4.4", it loads four OpenCV native libraries in a fixed order. Any
 * loading failure is swallowed, so the app still starts.
 */
package com.dorsalia.videomakerreverse;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

public class MyTracker extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes stored in secondary dex files can be
        // loaded before onCreate or any other component runs.
        MultiDex.install(this);
    }

    public enum TrackerName {
        APP_TRACKER
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
        	String versionName = Build.VERSION.RELEASE;
        	// Both comparisons match the release string "4.4" exactly, the second one ignoring
        	// case.
        	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1  && !versionName.equals("4.4") && !versionName.equalsIgnoreCase("4.4")){
            	System.loadLibrary("jniopencv_core");
            	System.loadLibrary("opencv_core");
            	System.loadLibrary("jniopencv_imgproc");
            	System.loadLibrary("opencv_imgproc");
          }
        } catch (Exception | Error e) {
        }
    }

}
