/*
 * Robolectric tests of the main options screen's buttons and of the prompts it raises when the
 * user returns to it. openMain builds the screen with the first-run notice already seen and
 * empties its queue of started activities, so each test sees only what its own clicks start. The
 * click helpers perform a click, drain the main looper and return the next activity started, or
 * null. comeBack drives a pause-to-resume cycle, which is where the screen checks the use counters
 * kept in Settings. Settings values persist across the steps of one test, and the Firebase file
 * property is cleared after each test.
 */
package com.dorsalia.videomakerreverse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenActionsTest extends AppTest {

    /**
     * Clears the FirebaseDatabase file property after every test, so a value set while one test
     * runs is not seen by the next.
     */
    @After
    public void noRemoteDatabase() {
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    /**
     * Runs the tasks already posted to the main looper; clicks and lifecycle steps post work
     * there, and an assertion made before this would miss it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user who has seen the first-run notice opens the main screen. */
    static ActivityController<ActivityMainOptions> openMain() {
        // Marking the notice as seen before the screen is built keeps its alert from opening, so
        // ShadowDialog.getLatestDialog later returns only dialogs the test raises.
        Settings.getSettings(RuntimeEnvironment.getApplication()).setFirstInfo(true);
        ActivityController<ActivityMainOptions> main = Robolectric.buildActivity(ActivityMainOptions.class).setup();
        idle();
        // Start-up may launch other screens (MainScreenTest shows FirstScreen), so clearing them
        // lets click return only what the test's own click started.
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    /** The user comes back to the screen from another one. */
    static void comeBack(ActivityController<?> controller) {
        // Restart then resume re-runs onResume, where the counters in Settings decide whether the
        // rate dialog opens or the upgrade screen starts.
        controller.pause().stop().restart().resume();
        idle();
    }

    /**
     * Clicks the view with this id inside the activity's own window and returns the activity it
     * started.
     */
    static Intent click(Activity activity, int id) {
        return click(activity.getWindow().getDecorView(), id, activity);
    }

    /**
     * The upgrade button must start InAppBilling; buying there in this test environment leaves the
     * purchased flag false and shows the failure toast.
     */
    @Test
    public void upgradeBuysNothingFromTheStoreStandIn() {
        Activity main = openMain().get();
        Intent upgrade = click(main, R.id.UpgradeButton);
        assertEquals(InAppBilling.class.getName(), upgrade.getComponent().getClassName());
        InAppBilling billing = Robolectric.buildActivity(InAppBilling.class, upgrade).setup().get();
        idle();
        click(billing, R.id.btnBuy);
        assertFalse(Settings.getSettings(billing).getPurchasedFlag());
        assertEquals("Purchase not completed. Pl. try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCompletedPurchaseRemovesTheBanner() throws Exception {
        // With set_AdsTypeBanner(false) the screen shows the adFaceBook view; asserting it visible
        // first makes its later hiding meaningful.
        Settings.getSettings(RuntimeEnvironment.getApplication()).set_AdsTypeBanner(false);
        ActivityController<ActivityMainOptions> main = openMain();
        assertTrue(main.get().findViewById(R.id.adFaceBook).isShown());
        // Pausing the main screen before the purchase and resuming it afterwards checks that
        // onResume rereads the purchased flag and hides the ad.
        main.pause();
        InAppBilling billing = Robolectric.buildActivity(InAppBilling.class).setup().get();
        idle();
        // Calls the billing callback directly with an OK response and one purchase whose JSON
        // names only ITEM_SKU and whose signature is empty; that is enough to set the purchased
        // flag.
        billing.onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(
                new Purchase("{\"productId\":\"" + InAppBilling.ITEM_SKU + "\"}", "")));
        assertTrue(Settings.getSettings(billing).getPurchasedFlag());
        main.resume();
        assertFalse(main.get().findViewById(R.id.adFaceBook).isShown());
    }

    @Test
    public void rateUsMarksRatedAndOpensTheStorePageOrElseTheWebPage() {
        Activity main = openMain().get();
        // With checkActivities(true) only intents that some activity resolves can start; the
        // browser registered below resolves the web page intent, and the click is expected to end
        // on that intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.dorsalia.videomakerreverse"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);

        // The rate button opens a dialog; its rate_us button sets the rating flag, starts the page
        // and dismisses the dialog.
        click(main, R.id.BtnRate);
        Dialog rate = ShadowDialog.getLatestDialog();
        Intent opened = click(rate.getWindow().getDecorView(), R.id.rate_us, main);
        assertTrue(Settings.getSettings(main).getRatingFlag());
        assertEquals(web.getData(), opened.getData());
        assertFalse(rate.isShowing());
    }

    /**
     * Returns the next activity the given activity started after the click, or null if none; the
     * root view and the activity differ when the view is a dialog's window.
     */
    static Intent click(View root, int id, Activity activity) {
        root.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void laterAndNoThanksCloseTheRateDialog() {
        Activity main = openMain().get();
        click(main, R.id.BtnRate);
        Dialog rate = ShadowDialog.getLatestDialog();
        // Later closes the dialog but leaves the never flag false, while No thanks sets it and
        // still leaves the rating flag unset.
        click(rate.getWindow().getDecorView(), R.id.remind_me_later, main);
        assertFalse(rate.isShowing());
        assertFalse(Settings.getSettings(main).getNeverFlag());

        click(main, R.id.BtnRate);
        rate = ShadowDialog.getLatestDialog();
        click(rate.getWindow().getDecorView(), R.id.no_thanks, main);
        assertFalse(rate.isShowing());
        assertTrue(Settings.getSettings(main).getNeverFlag());
        assertFalse(Settings.getSettings(main).getRatingFlag());
    }

    @Test
    public void laterReturnsOfferTheRateDialogOrTheUpgradeByTheCounters() {
        Settings setting = Settings.getSettings(RuntimeEnvironment.getApplication());
        ActivityController<ActivityMainOptions> main = openMain();
        // With 5 app uses and 2 videos the return shows the rate dialog and resets the use counter
        // to 0.
        setting.setAppUse(5);
        setting.setVideoCount(2);
        comeBack(main);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(0, setting.getAppUse());
        rate.findViewById(R.id.remind_me_later).performClick();

        // Resetting forgets the earlier dialog, so null below means no new one opened; with 1
        // video and the in-app counter at 10 the return starts InAppBilling instead and resets
        // both counters to 0.
        ShadowDialog.reset();
        setting.setAppUse(5);
        setting.setVideoCount(1);
        setting.setAppUseInapp(10);
        comeBack(main);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(InAppBilling.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, setting.getAppUseInapp());
        assertEquals(0, setting.getAppUse());
    }

    @Test
    public void aPurchasedUserIsOfferedTheRateDialogOnlyAfterMoreThanFiveVideos() {
        Settings setting = Settings.getSettings(RuntimeEnvironment.getApplication());
        // A purchased user with 5 videos gets neither prompt though the use counter is still
        // reset; raising the count to 6 brings the rate dialog.
        setting.setPurchasedFlag(true);
        ActivityController<ActivityMainOptions> main = openMain();
        setting.setAppUse(5);
        setting.setVideoCount(5);
        setting.setAppUseInapp(10);
        comeBack(main);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(0, setting.getAppUse());

        setting.setAppUse(5);
        setting.setVideoCount(6);
        comeBack(main);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSupportAndMoreAppsStartTheirIntents() {
        Activity main = openMain().get();
        // Share starts a chooser wrapping an ACTION_SEND whose text holds the app's package id;
        // support starts ACTION_SENDTO to a mailto address; more apps starts ACTION_VIEW on a
        // market URI.
        Intent share = click(main, R.id.BtnShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.dorsalia.videomakerreverse"));

        Intent support = click(main, R.id.BtnSupport);
        assertEquals(Intent.ACTION_SENDTO, support.getAction());
        assertEquals(Uri.parse("mailto:support@company.example"), support.getData());

        Intent moreApps = click(main, R.id.BtnMoreApps);
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals("market", moreApps.getData().getScheme());
    }

    @Test
    public void backAsksToExitAndOnlyExitClosesTheMainScreen() {
        ActivityMainOptions main = openMain().get();
        // Back starts ActivityExitApp for a result rather than finishing; Cancel finishes only the
        // exit screen, while Exit returns RESULT_OK and by then the main screen is finishing too.
        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ActivityExitApp.class.getName(), exit.getComponent().getClassName());

        // Each exit screen is built from the same intent the main screen sent, as the system would
        // deliver it.
        ActivityExitApp cancel = Robolectric.buildActivity(ActivityExitApp.class, exit).setup().get();
        cancel.findViewById(R.id.btnCancel).performClick();
        assertTrue(cancel.isFinishing());
        assertFalse(main.isFinishing());

        ActivityExitApp leave = Robolectric.buildActivity(ActivityExitApp.class, exit).setup().get();
        leave.findViewById(R.id.btnExit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(leave).getResultCode());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theHomeKeyMakesTheNextStartFetchTheRemoteSettingsAgain() throws Exception {
        // The first start reads the remote rows, and the rating counter then reads 7.
        AdsTest.remoteRows("3002 true 7 0");
        ActivityController<ActivityMainOptions> main = openMain();
        Settings setting = Settings.getSettings(main.get());
        assertEquals(7, setting.get_Rating_Parse_Counter());

        // Changed rows are not fetched on an ordinary return, so the counter stays 7.
        AdsTest.remoteRows("3002 true 8 0");
        comeBack(main);
        assertEquals(7, setting.get_Rating_Parse_Counter());

        // A close-system-dialogs broadcast with reason homekey makes the next return fetch the
        // rows again, after which the counter reads 8.
        main.get().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        comeBack(main);
        assertEquals(8, setting.get_Rating_Parse_Counter());
    }
}
