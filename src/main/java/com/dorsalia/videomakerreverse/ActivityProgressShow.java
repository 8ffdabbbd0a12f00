/*
 * Polls the shared MyResources fields while the screen is in front. As long as
 * isVideoConversionProgress is true, the bar and the percent text follow MyResources.progressVal.
 * Once it reads false, the screen opens ActivityVideoGridNew and finishes. Cancel only raises
 * MyResources.isCancelProgress and changes the text; the screen still leaves only when
 * isVideoConversionProgress later turns false. Polling runs between onResume and onPause.
 */
package com.dorsalia.videomakerreverse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsalia.mergevideos.outputlist.ActivityVideoGridNew;

/**
 * Shows the running conversion's progress (MyResources.progressVal) and lets the user cancel it.
 * When the conversion ends it opens My Studio and closes. Back leaves the work running in the
 * background and answers RESULT_OK, which closes the main screen too.
 */
public class ActivityProgressShow extends Activity {

    /**
     * Five refreshes a second.
     */
    private static final long REFRESH_MS = 200;

    private ProgressBar progressBar;
    private TextView txtPercent;
    private final Handler handler = new Handler();

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (MyResources.isVideoConversionProgress) {
                int progress = MyResources.progressVal;
                progressBar.setProgress(progress);
                txtPercent.setText(progress + "%");
                // The runnable reposts itself, so the single post in onResume keeps the loop alive
                // until onPause removes the pending run.
                handler.postDelayed(this, REFRESH_MS);
            } else {
                startActivity(new Intent(ActivityProgressShow.this, ActivityVideoGridNew.class));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_show);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtPercent = (TextView) findViewById(R.id.txtPercent);

        Button btnCancel = (Button) findViewById(R.id.btnCancelProgress);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a request: the bar keeps refreshing until the conversion side clears
                // isVideoConversionProgress.
                MyResources.isCancelProgress = true;
                txtPercent.setText("Cancelling...");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A plain post rather than a delayed one, so the first refresh comes at once on every
        // return to the screen.
        handler.post(refresh);
    }

    @Override
    protected void onPause() {
        // Without this removal the loop would keep running in the background and could open
        // ActivityVideoGridNew while this screen is paused.
        handler.removeCallbacks(refresh);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Nothing here touches the cancel flag, so the conversion keeps going after this screen
        // closes.
        setResult(RESULT_OK);
        finish();
    }
}
