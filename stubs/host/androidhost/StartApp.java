// The start: launches the app as Android would (MyTracker, then the launcher activity
// ActivityMainOptions) under Robolectric, the Android host here, with the host's media store and
// scanner stand-ins, and prints what the main screen shows. Run it with
// mvn -q test -Dtest=StartApp
package androidhost;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsalia.videomakerreverse.ActivityMainOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaScannerConnection.class)
public class StartApp {

    @Test
    public void start() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Activity main = Robolectric.buildActivity(ActivityMainOptions.class).setup().get();
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        print(main.getWindow().getDecorView());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        if (notice != null && notice.isShowing()) {
            System.out.println("== and the notice: " + shadowOf(notice).getMessage());
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next != null) {
            System.out.println("== and it opened " + next.getComponent().getClassName());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
