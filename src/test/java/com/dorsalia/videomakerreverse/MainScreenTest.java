/*
 * Robolectric tests of the main screen's first start: the buttons it shows, the My Studio count of
 * videos under ReverseCam, the version codes it stores, the FirstScreen it starts, and the
 * first-run notice, which once dismissed does not come back. A purchased user gets no FirstScreen.
 */
package com.dorsalia.videomakerreverse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    @Test
    public void startShowsTheMainScreenTheNoticeOnceAndFirstScreen() throws Exception {
        // Two videos under ReverseCam and one under DCIM; My Studio counts only the two in
        // ReverseCam.
        storageFile("ReverseCam/ReverseCam1.mp4", 10, 1000000);
        storageFile("ReverseCam/ReverseCam2.mp4", 10, 2000000);
        storageFile("DCIM/Holiday.mp4", 10, 3000000);

        ActivityMainOptions main = Robolectric.buildActivity(ActivityMainOptions.class).setup().get();

        for (int id : new int[]{R.id.btnCam, R.id.btnGallery, R.id.BtnMoreApps, R.id.BtnShare,
                R.id.BtnSupport, R.id.BtnRate, R.id.UpgradeButton}) {
            assertTrue(main.findViewById(id).isShown());
        }
        assertEquals("My Studio (2)", ((TextView) main.findViewById(R.id.myStudioText)).getText().toString());
        Settings setting = Settings.getSettings(main);
        // On this first start both stored version codes read 1.0.
        assertEquals("1.0", setting.getNewVersionCode());
        assertEquals("1.0", setting.getPrevVersionCode());

        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals(FirstScreen.class.getName(), first.getComponent().getClassName());
        ActivityController<FirstScreen> firstScreen = Robolectric.buildActivity(FirstScreen.class, first).setup();
        assertFalse(firstScreen.get().isFinishing());
        // Real time must pass before idling: FirstScreen is not finishing at first and is after
        // about 4.5 s plus an idle, so it closes itself within that time.
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(firstScreen.get().isFinishing());

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        // The notice's neutral button records it as seen; a second build of the screen then raises
        // no alert.
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.getFirstInfo());

        ShadowAlertDialog.reset();
        Robolectric.buildActivity(ActivityMainOptions.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aPurchasedUserGetsNoFirstScreen() {
        // This activity is only created, not set up, to reach the settings and the application;
        // the set-up screen built next is the one checked, and with the purchased flag it starts
        // nothing.
        ActivityMainOptions main = Robolectric.buildActivity(ActivityMainOptions.class).get();
        Settings.getSettings(main).setPurchasedFlag(true);
        Robolectric.buildActivity(ActivityMainOptions.class).setup();
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }
}
