/*
 * Shows an exit confirmation popup, first displaying the stored interstitial when the user has not
 * purchased, is online and an ad is loaded. Cancel just closes the popup; Exit returns RESULT_OK
 * and also finishes the main options screen.
 */
package com.dorsalia.videomakerreverse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActivityExitApp extends Activity {
	Button btnExit, btnCancel;
	private Settings setting;
	private LinearLayout nativeAdContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_ads_popup);

		setting = Settings.getSettings(this);

		if (!setting.getPurchasedFlag()) {
			if (isOnline()) {
				if (MyResources.interstitial != null
						&& MyResources.interstitial.isLoaded()) {
						MyResources.interstitial.show();
				}
			}
		}

		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnExit = (Button) findViewById(R.id.btnExit);

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_OK with an empty intent goes back to the caller if it started this screen
				// for a result.
				Intent returnIntent = new Intent();
				setResult(Activity.RESULT_OK, returnIntent);
				finish();
				// Any exception here, such as ActivityMainOptions.context being null, is swallowed
				// so exiting still completes.
				try {
					ActivityMainOptions.context.finish();
				} catch (Exception e) {

				}
			}
		});
	}

	// Back is disabled on this screen
	@Override
	public void onBackPressed() {
	}

	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Multiplies by display density and rounds half up: 10 at density 1.5 gives 15 + 0.5,
	 * truncated to 15; 3 at 1.5 gives 4.5 + 0.5, returned as 5.
	 */
	public int convertToDp(int pixel) {
		final float scale = getResources().getDisplayMetrics().density;
		int padding_in_dp = (int) (pixel * scale + 0.5f);
		return padding_in_dp;
	}

	@Override
	protected void onDestroy() {
		if(nativeAdContainer!=null)
		nativeAdContainer.removeAllViews();
		super.onDestroy();
	}
}
