/*
 * Checks how the app's ads react to remote settings, purchase state and show counters, by building
 * activities under Robolectric and then reading the shared Settings object and static ad fields.
 * remoteRows writes a JSON file and names it in a system property, which the @After method clears,
 * so a test sees remote rows only if it writes some. Banner checks create a screen, confirm the ad
 * view starts visible, then start, resume and idle the main looper before expecting it hidden.
 * Interstitial tests install fake ads that report themselves loaded and count show calls, then
 * open the same screen repeatedly to watch when the counters allow a show.
 */
package com.dorsalia.videomakerreverse;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dorsalia.mergevideos.outputlist.ActivityVideoGridNew;
import com.dorsalia.videomakerreverse.medialibraryvideo.NavigationActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTest {

    /**
     * Runs after every test, so a later test never sees rows that an earlier test wrote.
     */
    @After
    public void noRemoteDatabase() {
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    /** The remote database: a "results" list of rows {act_Id, act_Flag, act_Counter, act_Init}. */
    static void remoteRows(String... rows) throws Exception {
        // Each call writes a new temp file, deleted when the JVM exits; the property then names
        // only the latest file, so calling again replaces the whole database.
        File file = File.createTempFile("firebase", ".json");
        file.deleteOnExit();
        StringBuilder json = new StringBuilder("{\"results\":[");
        for (int i = 0; i < rows.length; i++) {
            // Each row holds four space-separated values in column order, and a row with fewer
            // throws ArrayIndexOutOfBoundsException; "1001 true 6 0" becomes act_Id 1001, act_Flag
            // true, act_Counter 6, act_Init 0, plus act_Name row0 from its index. Values are
            // written unescaped as JSON strings, so they must hold no quote or space.
            String[] row = rows[i].split(" ");
            // A comma goes before every entry after the first, keeping the array valid for any row
            // count, including none.
            json.append(i > 0 ? "," : "").append("{\"act_Id\":\"").append(row[0])
                    .append("\",\"act_Flag\":\"").append(row[1]).append("\",\"act_Counter\":\"")
                    .append(row[2]).append("\",\"act_Init\":\"").append(row[3])
                    .append("\",\"act_Name\":\"row").append(i).append("\"}");
        }
        FileWriter writer = new FileWriter(file);
        writer.write(json.append("]}").toString());
        writer.close();
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    @Test
    public void remoteSettingsAreAppliedAndNotFetchedAgainWithinQueryTime() throws Exception {
        // As the asserts show, row 1001 supplies the query flag and time (true, 6) and row 3002
        // the rating flag and counter (false, 7).
        remoteRows("1001 true 6 0", "3002 false 7 0");
        ActivityController<ActivityMainOptions> main = Robolectric.buildActivity(ActivityMainOptions.class).setup();
        Settings setting = Settings.getSettings(main.get());
        assertTrue(setting.get_Query_flag());
        assertEquals(6, setting.get_Query_Time());
        assertFalse(setting.get_Rating_Parse());
        assertEquals(7, setting.get_Rating_Parse_Counter());

        // The database now holds 9 for row 3002, yet after returning to the main screen the
        // counter still reads 7, so no second fetch happened within query time 6.
        remoteRows("1001 true 6 0", "3002 true 9 0");
        MyResources.activity = true;
        MainScreenActionsTest.comeBack(main);
        assertEquals(7, setting.get_Rating_Parse_Counter());
    }

    @Test
    public void aSettingsObjectOfItsOwnReadsTheFacebookRequestCount() {
        // Built directly rather than through getSettings, so this checks that a separate Settings
        // object reads back the value written through it.
        Settings setting = new Settings(RuntimeEnvironment.getApplication());
        setting.set_FB_Request_Value(3);
        assertEquals(3, setting.get_FB_Request_Value());
    }

    /** Each screen's banner is requested while it opens and hidden once its load fails. */
    static void assertBannerRequestedThenHidden(Class<? extends Activity> screen) {
        // Only create runs here, so the banner's starting visibility can be checked before start
        // and resume.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).create();
        View banner = controller.get().findViewById(R.id.ad);
        assertEquals(View.VISIBLE, banner.getVisibility());
        controller.start().resume();
        // Runs queued main-thread tasks, so the banner's failed load has been handled before the
        // visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aFreeOnlineUserGetsAdsRequestedAndEachFailedBannerHidden() {
        assertBannerRequestedThenHidden(ActivityMainOptions.class);
        // Opening the main screen also created the interstitial and recorded a Facebook call time,
        // while no native ads are stored for SCREEN_2.
        assertNotNull(MyResources.interstitial);
        assertTrue(FirstScreen.facebookAdsCallingTimeStamp > 0);
        assertNull(NativeAdsManagerDorsalia.getNativeAdsForList("SCREEN_2", RuntimeEnvironment.getApplication()));
        assertBannerRequestedThenHidden(NavigationActivity.class);
        assertBannerRequestedThenHidden(ActivityVideoGridNew.class);
    }

    @Test
    public void aPurchasedUserGetsNoAdRequest() {
        // Set on the shared Settings before any screen is created, so every screen below sees the
        // purchase from its first create.
        Settings.getSettings(RuntimeEnvironment.getApplication()).setPurchasedFlag(true);
        for (Class<? extends Activity> screen : Arrays.asList(ActivityMainOptions.class,
                NavigationActivity.class, ActivityVideoGridNew.class)) {
            // Only create and start run, with no resume or looper idle, so both ad views must
            // already be gone by then.
            Activity activity = Robolectric.buildActivity(screen).create().start().get();
            assertEquals(View.GONE, activity.findViewById(R.id.ad).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.adFaceBook).getVisibility());
        }
        // AppTest resets these to null and 0 before each test, so these values mean no
        // interstitial was made and no Facebook call was recorded.
        assertNull(MyResources.interstitial);
        assertEquals(0, FirstScreen.facebookAdsCallingTimeStamp);
    }

    /**
     * A Google interstitial that always reports loaded and counts show() calls instead of
     * displaying, so the test sees exactly when the app decides to show it.
     */
    static class LoadedInterstitial extends InterstitialAd {
        int shown;

        LoadedInterstitial() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void show() {
            shown++;
        }
    }

    @Test
    public void theInterstitialShowsWhenTheCountersSayAndResetsThem() {
        Settings setting = Settings.getSettings(RuntimeEnvironment.getApplication());
        // With counter 1 and init 5 the first grid opening shows nothing and the second shows the
        // ad; afterwards the app counter reads -1 and the once-only flag is set, so a third
        // opening shows nothing more.
        setting.set_list_activity_interstitial_counter_parse(1);
        setting.set_list_activity_init_interstitial_parse(5);
        LoadedInterstitial interstitial = new LoadedInterstitial();
        MyResources.interstitial = interstitial;

        Robolectric.buildActivity(ActivityVideoGridNew.class).create();
        assertEquals(0, interstitial.shown);
        Robolectric.buildActivity(ActivityVideoGridNew.class).create();
        assertEquals(1, interstitial.shown);
        assertEquals(-1, setting.get_list_activity_interstitial_counter_app());
        assertTrue(setting.get_list_activity_interstitial_app_only_once());
        Robolectric.buildActivity(ActivityVideoGridNew.class).create();
        assertEquals(1, interstitial.shown);
    }

    @Test
    public void theFacebookInterstitialFollowsTheSameRules() {
        Settings setting = Settings.getSettings(RuntimeEnvironment.getApplication());
        // With this ad type flag false and the navigation screen's interstitial on, the same
        // counter values 1 and 5 are applied to NavigationActivity and its Facebook interstitial.
        setting.set_AdsTypeInterstitial(false);
        setting.set_navigation_activity_interstitial(true);
        setting.set_navigation_activity_interstitial_counter_parse(1);
        setting.set_navigation_activity_init_interstitial_parse(5);
        // A one-element array lets the anonymous subclass raise a count that the test method can
        // still read.
        final int[] shown = {0};
        MyResourcesFacebook.interstitialFacebook = new com.facebook.ads.InterstitialAd(RuntimeEnvironment.getApplication(), "id") {
            @Override
            public boolean isAdLoaded() {
                return true;
            }

            @Override
            public boolean show() {
                shown[0]++;
                return true;
            }
        };

        Robolectric.buildActivity(NavigationActivity.class).create();
        assertEquals(0, shown[0]);
        Robolectric.buildActivity(NavigationActivity.class).create();
        assertEquals(1, shown[0]);
        assertEquals(-1, setting.get_navigation_activity_interstitial_counter_app());
        assertTrue(setting.get_navigation_activity_interstitial_app_only_once());
    }
}
