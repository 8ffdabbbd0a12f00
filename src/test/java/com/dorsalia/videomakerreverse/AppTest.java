package com.dorsalia.videomakerreverse;

import android.os.Environment;

import androidhost.MediaStoreProvider;
import androidhost.ShadowMediaScannerConnection;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Runs the app as a new user would: the host's media store and scanner are registered, and the
 * app's process-wide state (which Robolectric keeps between tests) starts fresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaScannerConnection.class)
public abstract class AppTest {

    @Before
    public void newProcess() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        setStatic(Settings.class, "settings", null);
        MyResources.isVideoConversionProgress = false;
        MyResources.isCancelProgress = false;
        MyResources.activity = true;
        MyResources.progressVal = 0;
        MyResources.interstitial = null;
        MyResources.myFirebaseRef = null;
        MyResources.adList.clear();
        MyResources.calculatedframeValue = 25;
        NativeAdsManagerDorsalia.reInitialise = true;
        FirstScreen.facebookAdsCallingTimeStamp = 0;
        MyResourcesFacebook.interstitialFacebook = null;
        GetterSetterForPermissions.getInstance().setNeverAskAgain(false);
        GetterSetterForPermissions.getInstance().setNeverAskAgainCamera(false);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * A file of the given size under external storage, modified at the given time. Robolectric's
     * storage path holds the test's name, so no test name may contain "ReverseCam".
     */
    static File storageFile(String path, int bytes, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        file.setLastModified(modified);
        return file;
    }
}
