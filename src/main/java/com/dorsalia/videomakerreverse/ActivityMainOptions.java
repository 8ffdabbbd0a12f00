/*
 * Serves as the app's home screen. It sets up ads and launch counters, then sends the user to
 * record a clip with a camera app, pick one from the media library, or open the list of generated
 * videos, asking for camera and storage permissions first where needed. Recorded or picked clips
 * come back through onActivityResult, are measured with MediaMetadataRetriever, and only clips
 * longer than 4000 ms go on to ActivitySegmentCreaterNew. Lifecycle callbacks share state through
 * the Settings store, MyResources flags and static fields. The booleans startactivity, dialogShow
 * and ratedialogShow stop the progress screen and the rate prompt from stacking. Request code 3231
 * is shared by the exit and progress screens, so either one can close this activity.
 */
package com.dorsalia.videomakerreverse;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.mergevideos.outputlist.ActivityVideoGridNew;
import com.dorsalia.videomakerreverse.medialibraryvideo.NavigationActivity;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityMainOptions extends Activity {

	private LinearLayout adViewBannerContainer;
	private final static int RESULT_ACTIVITY = 1111;
	private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 2;
	private static final int RESULT_LOAD_VIDEO = 12;
    /**
     * Output URI handed to the camera app. onActivityResult treats a capture as successful only
     * when this is non-null, so it must be set before the capture intent starts.
     */
    private Uri videoUri = null;
	LinearLayout btnCam, btnGallery, btnStudio;
	Button btnMoreApps, btnShare, btnSupport, btnRate, btnUpgradeTop;
	private String videoPath = null;
    /**
     * Absolute path of the file the camera app is asked to write. This path, not the result
     * intent, is what onActivityResult reads back for the duration check.
     */
    String camVideoFile;

	Settings setting;
	/**
	 * Static reference to the latest instance, set in onCreate and again in onStart. convertToDp
	 * and the 3231 result branch reach the activity through it.
	 */
	public static ActivityMainOptions context;
    File dir;
	boolean oneTimeTryOnFAcebookErrorFlag = true;
	/**
	 * startactivity blocks a second launch of the progress screen until onCreate or one of the
	 * three action methods clears it. dialogShow is true while the rate dialog is open.
	 * ratedialogShow stays false until the first onStart after onCreate, so the rate check never
	 * runs on the launch itself.
	 */
	boolean startactivity = false, dialogShow = false, ratedialogShow = false ;
	/**
	 * Created only for free users and null otherwise, which is why onDestroy checks it before
	 * stopping the watch.
	 */
	HomeWatcher mHomeWatcher;
	private AdView adView;
	/**
	 * These static ad references outlive any one instance; onCreate nulls them each time the
	 * screen is created, so no ad object from an earlier instance is reused.
	 */
	public static NativeAd adProgress, adExit, adOutput;
	public static View adViewLayout, adViewExitLayout;
	GetterSetterForPermissions permissionflag;
	private static final int REQUEST_STORAGE = 1;
	public static final int REQUEST_CAMERA = 3;
	com.facebook.ads.AdView adViewBanner;
	public static boolean facebookAdsFlag = false;
 TextView myStudioText;
	/**
	 * Remembers which storage-gated button was tapped, 0 for the picker and 1 for the studio list.
	 * A later storage grant in onRequestPermissionsResult uses it to resume the right action.
	 */
	private int click = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_new_current);

		MyResources.initFirebase(this);
		context = this;
		MyResources.activity = true;

		// These device hashes are registered with the Facebook ad SDK through
		// AdSettings.addTestDevices, which makes those devices receive test ads instead of live
		// ones.
		List<String> testDevices = new ArrayList<String>();
		testDevices.add("606a619b1d7ef26c1d58e2a8f1118c1c");
		testDevices.add("79315e7d9b191b9efd406ae92434ae19");
		testDevices.add("309afbd6b72125f64b44b3b24214c64c");
		testDevices.add("d7d23b145e1ad8cd9acfb193215da849");
		testDevices.add("3aec110f1cfeab1b0285ff36324d3b53");
		testDevices.add("58338c6fc558b0c5c8f898f661c072a5");
		testDevices.add("c85fbae2d52f5f06efed08d19b36f795");
		testDevices.add("11a5f6e738bba103b273897f50e8d86c");
		testDevices.add("93dd1a661b36db7872d4da588b80c1d5");
        AdSettings.addTestDevices(testDevices);

		// Resets the gating flags for the new instance. Because ratedialogShow is false here, the
		// first onStart skips setRatePlan.
		startactivity = false;
		dialogShow = false;
		ratedialogShow = false;

		setting = Settings.getSettings(this);
		// Setting reInitialise lets the next onStart rebuild the native ad list for this instance.
		NativeAdsManagerDorsalia.reInitialise = true;
		adExit = null;
		adProgress = null;
		adOutput = null;

		// Interstitials are requested only for users without a purchase while a network is
		// connected; the same two checks gate every ad path below.
		if (!(setting.getPurchasedFlag()) && (isOnline())) {
			MyResources.requestInterstitialAdMob(this);
		}

		/** Open FirstScreen for users who still see ads */
		if (!(setting.getPurchasedFlag()) && (isOnline())
				&& (setting.get_ActivityAudioList_activity_native_ads_1()
						|| setting.get_navigation_activity_native_ads_1() || setting.get_dialog_exitApp_native_ads()
							|| setting.get_dialog_genration_video_native_ads())) {
            // FirstScreen opens for free, online users in two cases: any native ad placement is
            // enabled, or the ad type is not interstitial. It is skipped while MyResources reports
            // a conversion in progress, because onStart then opens the progress screen instead.
            if(!MyResources.isVideoConversionProgress)
			    startActivity(new Intent(ActivityMainOptions.this, FirstScreen.class));
		} else if(!(setting.getPurchasedFlag()) && (isOnline()) && !setting.get_AdsTypeInterstitial()) {
            if(!MyResources.isVideoConversionProgress)
                startActivity(new Intent(ActivityMainOptions.this, FirstScreen.class));
        }

		// The installed version name is saved as the previous version only while this flag is set,
		// and the flag is then cleared. The current name below is written on every launch.
		if (setting.getVersionCodeSetUnset()) {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = null;
			try {
				info = manager.getPackageInfo(this.getPackageName(), 0);
				String version = info.versionName;
				setting.setPrevVersionCode(version);
				setting.setVersionCodeSetUnset(false);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}

		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			setting.setNewVersionCode(version);
		} catch (PackageManager.NameNotFoundException e) {
		}

		// MyResources.activity was set true just above, so on create this branch always records
		// the query fire time. onStart and the Home watcher use the same flag.
		if (MyResources.activity) {
			MyResources.setQueryFireTime(this);
			MyResources.activity = false;
		}
		// The interstitial counter grows on every create with no limit. Each init counter only
		// increases while it is at most 1000, so it settles at 1001 and still meets any threshold
		// up to that value.
		setting.set_MJPEGFFMPEGTest_activity_interstitial_counter_app(setting
				.get_MJPEGFFMPEGTest_activity_interstitial_counter_app() + 1);
		if (setting.get_MJPEGFFMPEGTest_activity_init_interstitial_app() <= 1000) {
			setting.set_MJPEGFFMPEGTest_activity_init_interstitial_app(setting
					.get_MJPEGFFMPEGTest_activity_init_interstitial_app() + 1);
		}
		if (setting.get_MJPEGFFMPEGTest_activity_init_banner_app() <= 1000) {
			setting.set_MJPEGFFMPEGTest_activity_init_banner_app(setting
					.get_MJPEGFFMPEGTest_activity_init_banner_app() + 1);
		}
		adView = (AdView) findViewById(R.id.ad);
		if (!(setting.getPurchasedFlag()) && (isOnline())) {
			// A banner appears only when banners are enabled remotely and the launch counter has
			// reached its threshold; with a threshold of 3 it first shows on the create that
			// brings the counter to 3. get_AdsTypeBanner then chooses between the AdMob view and a
			// Facebook banner placed in its own container.
			if ((setting.get_MJPEGFFMPEGTest_activity_banner())
					&& (setting.get_MJPEGFFMPEGTest_activity_init_banner_app() >= setting
							.get_MJPEGFFMPEGTest_activity_init_banner_parse())) {
				if (setting.get_AdsTypeBanner()) {
					adView.setVisibility(View.VISIBLE);

					AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice("2B9E20FF24F394AD5060700B73064EAC")
							.addTestDevice("6743B884CCAE2DB0C0F8B03E6D644CD8")
							.build();

					adView.loadAd(adRequest);
					adView.setAdListener(new AdListener() {
						@Override
						public void onAdFailedToLoad(int errorCode) {
							// On a failed load the AdMob view is hidden, so no empty banner area
							// stays on screen.
							adView.setVisibility(View.GONE);
						}
					});

				} else {
					adView.setVisibility(View.GONE);
					adViewBannerContainer = (LinearLayout) findViewById(R.id.adFaceBook);
					// Tablets get the 90 dp banner height and phones the 50 dp one, based on the
					// is_tablet boolean resource.
					boolean isTab = getResources().getBoolean(R.bool.is_tablet);

					// Create an ad.
					adViewBanner = new com.facebook.ads.AdView(this,
							this.getString(R.string.bannerIdFaceBook),
							isTab ? AdSize.BANNER_HEIGHT_90
									: AdSize.BANNER_HEIGHT_50);

					// Add the ad view to your activity layout
					adViewBanner.loadAd();
					adViewBannerContainer.addView(adViewBanner);
					adViewBannerContainer.setVisibility(View.VISIBLE);
				}
			} else {
				adView.setVisibility(View.GONE);
			}
		} else {
			adView.setVisibility(View.GONE);
		}

		btnCam = (LinearLayout) findViewById(R.id.btnCam);
		btnGallery = (LinearLayout) findViewById(R.id.btnGallery);
		btnStudio = (LinearLayout) findViewById(R.id.btnStudio);

        // Adds the pressed-state darkening to each tile and button. The click listeners set below
        // still fire because the touch handler does not consume the event.
        buttonEffect(btnCam);
        buttonEffect(btnGallery);
        buttonEffect(btnStudio);

		btnMoreApps = (Button) findViewById(R.id.BtnMoreApps);
		btnShare = (Button) findViewById(R.id.BtnShare);
		btnSupport = (Button) findViewById(R.id.BtnSupport);
		btnRate = (Button) findViewById(R.id.BtnRate);
		btnUpgradeTop = (Button) findViewById(R.id.UpgradeButton);

		buttonEffect(btnMoreApps);
        buttonEffect(btnShare);
        buttonEffect(btnSupport);
        buttonEffect(btnRate);
        buttonEffect(btnUpgradeTop);

		// The studio label shows the number of matching videos from genratedVidCount, for example
		// "My Studio (3)", or just "My Studio" at zero. If the query throws, the label keeps its
		// layout text.
		try {
			myStudioText = (TextView) findViewById(R.id.myStudioText);
			int count = genratedVidCount();
			if (count > 0)
				myStudioText.setText("My Studio (" + count + ")");
			else
				myStudioText.setText("My Studio");
		} catch (Exception e) {

		}

		// Capture needs CAMERA, checked only from API 23, plus WRITE_EXTERNAL_STORAGE; the
		// condition groups as (API 23+ and camera missing) or storage missing. If the user earlier
		// chose never ask again, a dialog leading to settings appears instead of a request.
		// Otherwise both permissions are requested together in storage-then-camera order, which
		// onRequestPermissionsResult relies on.
		btnCam.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

                permissionflag = GetterSetterForPermissions.getInstance();
			    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {

                            if (!permissionflag.isNeverAskAgainCamera())
                                {
                                if ((ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                                          && (ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
                                        {
                                            if(ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                                            {
                                                showAlertDialogWriteStorage(ActivityMainOptions.this, "Allow Permission", " Storage Permission is Required ", true);
                                            }
                                            else
                                            {
                                                captureImage();
                                            }
                                        }
                                        else
                                        {
                                            ActivityCompat.requestPermissions(ActivityMainOptions.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CAMERA);
                                        }

                                }
                                else
                                {
                                    showAlertDialogWriteStorage(ActivityMainOptions.this, "Allow Permission", "Camera Permission and Storage Permission is Required ", false);
                                }
                            }
                        else
                            {
                                captureImage();
                            }
			}
		});

		// click is set before any permission request, so a later grant reopens the picker. Below
		// API 23 permissions are granted at install, so the picker opens directly.
		btnGallery.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				click = 0;
                permissionflag=GetterSetterForPermissions.getInstance();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
                {
                    if((ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
                             ||(ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED))
                        {
                            if(!permissionflag.isNeverAskAgain())
                                {

                                    if((ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
                                            &&(ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED))
                                    {
                                        butnGalleryClick();
                                    }
                                    else
                                    {
                                        ActivityCompat.requestPermissions(ActivityMainOptions.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                                    }

                                }
                            else
                                {

                                    showAlertDialogStorage(ActivityMainOptions.this, "Allow Permission", "Storage Permission is Required for this app", false);

                                }

                        }
                    else
                        {
                            butnGalleryClick();
                        }
                }
                else
                {
                    butnGalleryClick();
                }
			}
		});

		// Same permission flow as the gallery button, but click is 1 so a later grant opens the
		// studio list instead.
		btnStudio.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
                click = 1;
                permissionflag=GetterSetterForPermissions.getInstance();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
                {
                    if((ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
                             ||(ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED))
                        {
                            if(!permissionflag.isNeverAskAgain())
                                {

                                    if((ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
                                            &&(ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED))
                                    {
                                        btnStudioClick();
                                    }
                                    else
                                    {
                                        ActivityCompat.requestPermissions(ActivityMainOptions.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                                    }

                                }
                            else
                                {
                                    showAlertDialogStorage(ActivityMainOptions.this, "Allow Permission", "Storage Permission is Required for this app", false);
                                }

                        }
                    else
                        {
                            btnStudioClick();
                        }
                }
                else
                {
                    btnStudioClick();
                }
			}
		});

		btnUpgradeTop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(ActivityMainOptions.this, InAppBilling.class);
				startActivity(intent);
			}
		});

		btnMoreApps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// The market scheme targets the Play Store app; when no app handles it,
					// ActivityNotFoundException is caught and the same search opens as a web page.
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio"));
					startActivity(myIntent);
				} catch (ActivityNotFoundException e) {
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example+Studio"));
					startActivity(myIntent);
				}

			}
		});

		btnSupport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto data URI limits the handlers to mail apps. setData
				// clears the type set just before, so only the mailto URI selects the handler.
				Intent Email = new Intent(Intent.ACTION_SENDTO);
				Email.setType("text/plain");
				String subject = "Feedback for Reverse Cam - Android";

				Email.putExtra(Intent.EXTRA_SUBJECT, subject);
				Email.setData(Uri.parse("mailto:support@company.example"));
				Email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Email);
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A plain-text ACTION_SEND wrapped in a chooser, so the user picks any app that
				// accepts text.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "Create Awesome Reverse Videos & have lots of Fun! Get it today.\n\n"
						+ "https://play.google.com/store/apps/details?id=com.dorsalia.videomakerreverse";
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent,
						"Share Reverse Video Camera with your friends."));
			}
		});

		btnRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openRateDialog();
			}
		});

		// The Home watcher only runs for free users, and onDestroy stops it whenever it runs.
		if (!setting.getPurchasedFlag()) {
			mHomeWatcher = null;
			mHomeWatcher = new HomeWatcher(this);
			mHomeWatcher
					.setOnHomePressedListener(new OnHomePressedListener() {

						@Override
						public void onHomePressed() {
							MyResources.activity = true;
						}

						@Override
						public void onHomeLongPressed() {

						}
					});
			mHomeWatcher.startWatch();
		}

		// The first-run notice shows until "Got It!" is pressed once.
		if (!setting.getFirstInfo()) {
			firstInfoAlert();
		}
	}

    /**
     * Clears startactivity so the progress screen can open on a later start, then opens the
     * generated video list. Unlike the other two actions, it runs even while a conversion is in
     * progress.
     */
    private void btnStudioClick() {
        startactivity = false;
        if (!setting.getPurchasedFlag()
                && !setting
                .get_ActivityAudioList_activity_native_ads_1()
                && !setting.get_navigation_activity_native_ads_1()) {
        }

        Intent intent = new Intent(ActivityMainOptions.this,
                ActivityVideoGridNew.class);
        startActivity(intent);
    }

    /**
     * While a conversion runs, only a toast appears, worded by whether any earlier video exists
     * (getVideoCount of zero). Otherwise a fresh output file is named from the current millisecond
     * time under Reverse_CamCapture, for example Vid_Cam1234567890123.mp4, so captures never share
     * a name.
     */
    private void captureImage() {
        startactivity = false;
        if (MyResources.isVideoConversionProgress) {
            if(setting.getVideoCount() == 0) {
                Toast.makeText(ActivityMainOptions.this, "Video is under processing. It may take some time.\nPl. check your notification.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ActivityMainOptions.this, "Video is under processing. It may take some time.\nPl. check your notification. In the meantime, You can watch your earlier videos from Video List.", Toast.LENGTH_LONG).show();
            }
        }else
        {
             String file_dir = Environment

                                         .getExternalStorageDirectory().getAbsolutePath()

                                         + "/Reverse_CamCapture";

                                 dir = new File(file_dir); //create folder "Reverse_CamCapture" on the SD card

                                 if (!dir.exists()) {

                                     dir.mkdirs();

                            }

                                 camVideoFile = dir.getAbsolutePath() + "/Vid_Cam" + System.currentTimeMillis() + ".mp4";

                                 File video = new File(camVideoFile);
                                 // create a file to save the video

                                 try {


                                 Intent intent = new Intent(
                                         MediaStore.ACTION_VIDEO_CAPTURE);
                                 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                     videoUri = FileProvider.getUriForFile(ActivityMainOptions.this, "com.dorsalia.videomakerreverse.provider", video);
                                     intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                 }
                                 else{
                                     videoUri = Uri.fromFile(video);
                                 }
                                 // Limits the intent to the package found by getCamPackage. If
                                 // starting it throws, the catch sends the same intent with no
                                 // package set, so any camera app may handle it.
                                 intent.setPackage(getCamPackage());
                                 intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

                                 startActivityForResult(intent,
                                         CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

                                 } catch (Exception e) {
                                 Intent intent = new Intent(
                                         MediaStore.ACTION_VIDEO_CAPTURE);
                                 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                     videoUri = FileProvider.getUriForFile(ActivityMainOptions.this, "com.dorsalia.videomakerreverse.provider", video);
                                     intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                 }
                                 else{
                                     videoUri = Uri.fromFile(video);
                                 }
                                 intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

                                 startActivityForResult(intent,
                                         CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

                             }
    }


    }
    /**
     * Opens the media library picker under RESULT_LOAD_VIDEO, unless a conversion is running, in
     * which case the same toasts as captureImage appear. The chosen clip comes back through the
     * static NavigationActivity.videoUri rather than the result intent.
     */
    private void butnGalleryClick() {
        startactivity = false;
        if (MyResources.isVideoConversionProgress) {
            if(setting.getVideoCount() == 0) {
                Toast.makeText(ActivityMainOptions.this, "Video is under processing. It may take some time.\nPl. check your notification.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ActivityMainOptions.this, "Video is under processing. It may take some time.\nPl. check your notification. In the meantime, You can watch your earlier videos from Video List.", Toast.LENGTH_LONG).show();
            }
        } else {
            startActivityForResult(new Intent(ActivityMainOptions.this, com.dorsalia.videomakerreverse.medialibraryvideo.NavigationActivity.class), RESULT_LOAD_VIDEO);
        }
    }

	@Override
	public void onStart() {
		super.onStart();
		context = this;
		if (MyResources.activity) {
			MyResources.setQueryFireTime(this);
			MyResources.activity = false;
		}
		// setRatePlan runs only on starts after the first one of this instance, and never while
		// the rate dialog is open. Setting ratedialogShow afterwards enables it for later starts.
		if(!dialogShow && ratedialogShow) {
			setRatePlan();
		}
		ratedialogShow = true;
		// While a conversion runs, the progress screen is launched; startProgressActivity keeps it
		// to one launch until startactivity is cleared.
		if (MyResources.isVideoConversionProgress) {
			try {
				showProgrssBar();
			} catch (Exception e) {
			}
		}
		try {
			if(myStudioText != null) {
                int count = genratedVidCount();
                if (count > 0)
                    myStudioText.setText("My Studio (" + count + ")");
                else
                    myStudioText.setText("My Studio");
            }
		} catch (Exception e) {

		}
		// Rebuilds the native ad list only when reInitialise is set, and only for free, online
		// users with a native placement enabled. The two gc requests run before the ad manager is
		// initialised.
		if ((NativeAdsManagerDorsalia.reInitialise)
				&& !(setting.getPurchasedFlag()) && (isOnline())
				&& (setting.get_ActivityAudioList_activity_native_ads_1()
						|| setting.get_navigation_activity_native_ads_1() || setting.get_dialog_exitApp_native_ads()
						|| setting.get_dialog_genration_video_native_ads())) {
			try {
				Runtime.getRuntime().gc();
				Runtime.getRuntime().gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
			NativeAdsManagerDorsalia
					.initialize(getApplicationContext());
			NativeAdsManagerDorsalia
					.addNativeAdList(
							"",
							"ca-app-pub-0000000000000000/0000000000",
							"SCREEN_2", 4, this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Pauses the AdMob banner and drops keep-screen-on, so the display may turn off while the
		// activity is not in front.
		if (adView != null) {
			adView.pause();
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try{
			if(myStudioText != null) {
                int count = genratedVidCount();
                if (count > 0)
                    myStudioText.setText("My Studio (" + count + ")");
                else
                    myStudioText.setText("My Studio");
            }
		}catch (Exception e){

		}

		// After a purchase, for example on return from InAppBilling, the banner of the active type
		// is hidden. For free users only the AdMob view is resumed, and the Facebook banner is
		// left as it is.
		if (setting.getPurchasedFlag() && adView != null) {

			if (setting.get_AdsTypeBanner()) {
				adView.setVisibility(View.GONE);
			} else if (adViewBannerContainer != null) {
				adViewBannerContainer.setVisibility(View.GONE);
			}

		} else {
			if (setting.get_AdsTypeBanner()) {
			if (adView != null) {
				adView.resume();
			}
			}
		}

		if (MyResources.isVideoConversionProgress) {
			try {
				showProgrssBar();
			} catch (Exception e) {

			}
		}
	}

	@Override
	protected void onDestroy() {
		// Destroys the banner named by the current ad type setting; the Facebook reference is also
		// nulled.
		if (setting.get_AdsTypeBanner()) {
			if (adView != null) {
				adView.destroy();
			}
		} else {
			if (adViewBanner != null) {
				adViewBanner.destroy();

				adViewBanner = null;
			}
		}
		// stopWatch is wrapped, so a failure there cannot keep super.onDestroy from running.
		try {
			if (mHomeWatcher != null)
				mHomeWatcher.stopWatch();
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	/**
	 * Back never finishes directly. The exit screen opens under request code 3231, and only a
	 * RESULT_OK from it finishes this activity in onActivityResult.
	 */
	@Override
	public void onBackPressed() {
        startActivityForResult(new Intent(ActivityMainOptions.this, ActivityExitApp.class), 3231);
	}

	/**
	 * Chooses what to show on a returning start, using counters kept in Settings. Paying users get
	 * the rate dialog when prompts are enabled, the use counter has reached its threshold, they
	 * have neither rated nor declined, and more than 5 videos exist. Free users need only 2
	 * videos, and if the rate dialog is not due, the upgrade screen opens once the in-app counter
	 * reaches its own threshold. A counter at its threshold is reset to 0 even when nothing was
	 * shown, so threshold 5, count 5 and 1 video restarts the wait.
	 */
	private void setRatePlan() {

		if (setting.getPurchasedFlag()) {
			if (setting.get_Rating_Parse() && setting.getAppUse() >= setting.get_Rating_Parse_Counter()) {
				if (!setting.getRatingFlag() && !setting.getNeverFlag() && setting.getVideoCount() > 5) {
					openRateDialog();
					setting.setAppUse(0);
				}
			}

			if (setting.getAppUse() >= setting.get_Rating_Parse_Counter()) {
				setting.setAppUse(0);
			}

		} else {

			if (setting.get_Rating_Parse()
					&& (setting.getAppUse() >= setting.get_Rating_Parse_Counter())
					&& !setting.getRatingFlag() && !setting.getNeverFlag()
					&& setting.getVideoCount() >= 2) {
				openRateDialog();
				setting.setAppUse(0);
			} else if (setting.getAppUseInapp() >= setting.get_Inapp_Parse_Counter()) {
                startActivity(new Intent(ActivityMainOptions.this, InAppBilling.class));
				setting.setAppUseInapp(0);
			}

			if( setting.getAppUse() >= setting.get_Rating_Parse_Counter()) {
				setting.setAppUse(0);
			}

			if(setting.getAppUseInapp() >= setting.get_Inapp_Parse_Counter()) {
				setting.setAppUseInapp(0);
			}
		}
	}

	private void showProgrssBar() {
			startProgressActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A capture counts as done only with RESULT_OK and a non-null videoUri, and the file
		// checked is camVideoFile, set when the intent was built.
		if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
			if (resultCode == RESULT_OK && videoUri != null) {

				videoPath = camVideoFile;

				try {
					// Indexes the new file in MediaStore. A failure there is swallowed, so the
					// duration check still runs.
					scanMediaCard(videoPath);
				}catch (Exception e){

				}

				try {
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					// setDataSource throws on a missing or unreadable file, which lands in the
					// catch and shows the failed-recording toast.
					retriever.setDataSource(videoPath);
					String vidDuration = retriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					retriever.release();
					long timeInMillisec = Long.parseLong(vidDuration);
					// Only clips longer than 4000 ms go to the segment editor, so a clip of
					// exactly 4 seconds gets the too-short dialog. A missing duration makes
					// parseLong throw, and that is reported as a failed recording.
					if (timeInMillisec > 4000) {
						Intent imgCrop = new Intent(ActivityMainOptions.this,
								ActivitySegmentCreaterNew.class);
						imgCrop.putExtra("viewSource", videoPath);
						startActivity(imgCrop);
					} else {
						alertDialogCamera();
					}
				} catch (Exception e) {
					Toast.makeText(this, "Failed to record video. Pl. try again.",
							Toast.LENGTH_LONG).show();
				}
			} else if (resultCode == RESULT_CANCELED) {
				// Any result other than OK or CANCELED, including OK with a null videoUri, falls
				// to the failure toast below.
				Toast.makeText(this, "Video recording cancelled.",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "Failed to record video. Pl. try again.",
						Toast.LENGTH_LONG).show();
			}
		}

		if (requestCode == RESULT_LOAD_VIDEO) {
			if (resultCode == RESULT_OK) {
                // The picker's choice is read from the static NavigationActivity.videoUri and used
                // as a file path. A clip of 4000 ms or less opens the dialog that can reopen the
                // picker, and any failure reading it counts as an unsupported video.
                videoPath = NavigationActivity.videoUri;
				try {
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(videoPath);
					String vidDuration = retriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					retriever.release();
					long timeInMillisec = Long.parseLong(vidDuration);
					if (timeInMillisec > 4000) {
						Intent imgCrop = new Intent(ActivityMainOptions.this,
								ActivitySegmentCreaterNew.class);
						imgCrop.putExtra("viewSource", videoPath);
						startActivity(imgCrop);
					} else {
						alertDialoGallery();
					}
				} catch (Exception e) {
					Toast.makeText(this,
							"Selected video not supported.",
							Toast.LENGTH_LONG).show();
				}
			}
		}

		// Exit or progress screen asked to close the app
		if (requestCode == 3231) {
			if (resultCode == RESULT_OK) {
				// context is the static field last set in onStart, which is this instance while it
				// is in front.
				context.finish();
			}
		}
	}

    /**
     * On press, darkens the view's background with black at alpha 0x4D (77 of 255, about 30
     * percent) and clears the filter on release. Returning false leaves the event unconsumed, so
     * the click listeners still fire.
     */
    private void buttonEffect(View button){
        button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0x4D000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

	/**
	 * Scans installed applications for a system app whose label equals "Camera", ignoring case,
	 * and returns the package name of the first match, or an empty string if none matches. The
	 * test against 1 works because FLAG_SYSTEM has the value 1.
	 */
	public String getCamPackage() {
		PackageManager pm = getPackageManager();
		String packagename = "";
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (int i = 0; i < packages.size(); i++) {
			if ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
				String name = packages.get(i).loadLabel(pm).toString();
				if (name.equalsIgnoreCase("Camera")) {

					packagename = packages.get(i).packageName;
					break;
				}
			}
		}
		return packagename;
	}

	/**
	 * Counts MediaStore videos whose file path contains ReverseCam and whose size is above 0, so
	 * zero-byte entries are left out; two such files give 2. The sort order does not affect the
	 * count, and a null cursor yields 0.
	 */
	public int genratedVidCount() {
		Uri videoPath = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = getContentResolver();
		String where = MediaStore.Video.Media.DATA + " like ? AND "
				+ MediaStore.Video.Media.SIZE + " > ?";
		Cursor cursor = contentResolver.query(videoPath, null, where,
				new String[]{"%ReverseCam%", "0"}, MediaStore.Video.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		return 0;
	}

// Dialog call when user chooses a video that is too short
	public void alertDialoGallery() {

		// Not cancelable, so the user must choose Ok, which reopens the picker under
		// RESULT_LOAD_VIDEO, or Cancel, which just closes it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Info");
		alertDialogBuilder.setMessage("Pl.Select another video. Video should be more than 4 second.");
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int id) {
						Intent intent = new Intent(
								ActivityMainOptions.this,
								com.dorsalia.videomakerreverse.medialibraryvideo.NavigationActivity.class);
						startActivityForResult(intent, RESULT_LOAD_VIDEO);
					}
				});

		alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.cancel();
						}
					});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setIcon(R.drawable.info); //setting icon in title.
		alertDialog.show();
	}


	// Dialog call when user records a video that is too short
	public void alertDialogCamera() {
		// Ok repeats the setup from captureImage without the conversion-in-progress check: a new
		// timestamped file, a start limited to the camera package, and an unrestricted retry.
		// camVideoFile and videoUri are overwritten, so the next result reads the new file.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Info");
		alertDialogBuilder.setMessage("Pl.Record another video. Video should be more than 4 second.");
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							String file_dir = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/Reverse_CamCapture";
							dir = new File(file_dir);
							if (!dir.exists()) {
								dir.mkdirs();
							}
							camVideoFile = dir.getAbsolutePath() + "/Vid_Cam" + System.currentTimeMillis() + ".mp4";
							File video = new File(camVideoFile);
							try {
								Intent intent = new Intent(
										MediaStore.ACTION_VIDEO_CAPTURE);
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									videoUri = FileProvider.getUriForFile(ActivityMainOptions.this, "com.dorsalia.videomakerreverse.provider", video);
									intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
								}
								else{
									videoUri = Uri.fromFile(video);
								}
								intent.setPackage(getCamPackage());
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										videoUri);
								startActivityForResult(
										intent,
										CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
							} catch (Exception e) {
								Intent intent = new Intent(
										MediaStore.ACTION_VIDEO_CAPTURE);
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									videoUri = FileProvider.getUriForFile(ActivityMainOptions.this, "com.dorsalia.videomakerreverse.provider", video);
									intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
								}
								else{
									videoUri = Uri.fromFile(video);
								}
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										videoUri);
								startActivityForResult(
										intent,
										CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
							}

							dialog.cancel();
						}
					});
			alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.cancel();
						}
					});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setIcon(R.drawable.info); //setting icon in title.
		alertDialog.show();
	}

	/**
	 * Returns true only when an active network exists and reports connected. A null network info,
	 * as with no network at all, gives false.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Opens the progress screen under 3231 and sets startactivity, so repeated onStart and
	 * onResume calls during one conversion do not stack copies. Only onCreate and the three action
	 * methods clear the flag again.
	 */
	public void startProgressActivity() {
		if (startactivity == false) {
			startActivityForResult(
					new Intent(ActivityMainOptions.this, ActivityProgressShow.class), 3231);
			startactivity = true;
		}
	}

	/**
	 * Turns a dp size into pixels by multiplying by the display density and adding 0.5 before
	 * truncating, which rounds to nearest. At density 1.5, 10 dp gives 15.5, truncated to 15, and
	 * 3 dp gives exactly 5. It reads the static context, so an instance must exist first.
	 */
	public static int convertToDp(int sizeInDp) {
		float scale = context.getResources().getDisplayMetrics().density;
		int dpAsPixels = (int) (sizeInDp * scale + 0.5f);
		return dpAsPixels;
	}

	/**
	 * Shows a non-cancelable custom dialog and sets dialogShow, so setRatePlan is skipped while it
	 * is open. Remind later stores nothing, so the prompt can return. The rate_us button stores
	 * the rating flag and opens the store page, and no thanks stores the never flag; either flag
	 * blocks later prompts in setRatePlan.
	 */
	public void openRateDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rate);
		dialog.setCancelable(false);
		dialog.show();
		dialogShow = true;

		Button btnLater = (Button) dialog.findViewById(R.id.remind_me_later);
		btnLater.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				dialogShow = false;
			}
		});

		Button btnNever = (Button) dialog.findViewById(R.id.rate_us);
		btnNever.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setting.setRatingFlag(true);
				try {
					Intent myIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.dorsalia.videomakerreverse"));
					startActivity(myIntent);
				} catch (ActivityNotFoundException e) {
					Intent myIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=com.dorsalia.videomakerreverse"));
					startActivity(myIntent);
				}
				dialog.dismiss();
				dialogShow = false;

			}
		});

		Button btnNoThanks = (Button) dialog.findViewById(R.id.no_thanks);
		btnNoThanks.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setting.setNeverFlag(true);
				dialog.dismiss();
				dialogShow = false;
			}
		});

		// Resets dialogShow however the dialog closes, covering dismiss calls made from the
		// buttons as well.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				dialog.dismiss();
				dialogShow = false;
			}
		});

	}

	/**
	 * Not cancelable, and only Got It stores the first-info flag, so the notice returns on every
	 * create until it is pressed. The button label is built from HTML to render bold heading text.
	 */
	private void firstInfoAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				ActivityMainOptions.this);
		alertDialog.setTitle("Reverse Video Cam");
		alertDialog.setIcon(R.mipmap.ic_launcher);
		alertDialog.setCancelable(false);
		alertDialog
				.setMessage("Please note, we have tried our best to make the App work on most of Android devices.\n\nPlease inform at suppot@company.example if you have any issues.\n\nEnjoy the App!!!");
		alertDialog.setNeutralButton(
				Html.fromHtml("<b><h2>Got It!</h2></b>"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						setting.setFirstInfo(true);
					}
				});
		alertDialog.create().show();

	}

	/**
	 * Asks the media scanner to index the single file at value, passing no MIME type so the
	 * scanner infers it. The completion callback does nothing and any exception is swallowed.
	 */
	private void scanMediaCard(String value) {

		try {
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[]{value}, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String s, Uri uri) {

						}
					});
		} catch (Exception e) {

		}
	}


    /**
     * For the camera request, both permissions granted starts the capture on the UI thread, with
     * storage checked again first, and clears the never-ask flag. After a denial, if the system
     * would still show a rationale, the dialog offers to ask again. If it would not, the user
     * chose never ask again, so the flag is stored and the dialog leads to app settings instead.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_CAMERA)
        {
               // Grant results come back in the order the permissions were requested, which here
               // is always storage first and camera second, so index 0 is WRITE_EXTERNAL_STORAGE
               // and index 1 is CAMERA. Empty result arrays count as a denial.
               if (grantResults.length > 1 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
                {

                    if(grantResults[1]==PackageManager.PERMISSION_GRANTED)
                    {
                       runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                if (ActivityCompat.checkSelfPermission(ActivityMainOptions.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                {
                                    captureImage();
                                }
                                else
                                {
                                    showAlertDialogWriteStorage(ActivityMainOptions.this, "Allow Permission", " Storage Permission is Required ", true);
                                }

                            }
                        });

                        permissionflag.setNeverAskAgainCamera(false);


                    }

                else
                {
                     if(
                             ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                              ||ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        showAlertDialogWriteStorage(this, "Allow Permission", "Camera Permission is Required for this app", true);

                    }

                    else
                    {
                        permissionflag.setNeverAskAgainCamera(true);
                        showAlertDialogWriteStorage(this, "Allow Permission", "Camera Permission is Required for this app", false);
                    }
                }
                }

            else
                {
                         if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    showAlertDialogWriteStorage(this, "Allow Permission","Camera Permission and Storage Permission is Required" ,true);

                }

                             else
                            {
                                permissionflag.setNeverAskAgainCamera(true);
                                showAlertDialogWriteStorage(this, "Allow Permission", "Camera Permission and Storage Permission is Required",false);
                            }
                                }
                                }

        else if (requestCode == REQUEST_STORAGE)
        {
        // A storage grant clears the never-ask flag and resumes the tapped action chosen by click.
        if (grantResults.length > 0 &&grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {

                    permissionflag.setNeverAskAgain(false);
                    if(click == 0)
                        butnGalleryClick();
                    else if(click == 1)
                        btnStudioClick();
                }

         else
                {
                      // No rationale after a denial means the system will not prompt again, so the
                      // flag is stored and the dialog sends the user to app settings.
                      if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        showAlertDialogStorage(this, "Allow Permission", "Storage Permission is Required for this app", true);
                    }

                else
                    {
                        permissionflag.setNeverAskAgain(true);
                        showAlertDialogStorage(this, "Allow Permission", "Storage Permission is Required for this app", false);
                    }
                }

    }

    }

   /**
    * Not cancelable. When isAccept is true, Ok asks again for storage and camera in that order
    * under REQUEST_CAMERA; otherwise it opens this app's system settings page. The return from
    * settings matches no request code handled in onActivityResult, so the user taps the button
    * again to continue.
    */
   public void showAlertDialogWriteStorage(final Activity activity, String title,
    CharSequence message, final boolean isAccept)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
       Log.e("PERMISSION","dialog");
        if (title != null)
            alertDialog.setTitle(title);

        alertDialog.setMessage(message);
        alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (isAccept)
                    ActivityCompat.requestPermissions(ActivityMainOptions.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, REQUEST_CAMERA);
                else
                {
                    Intent settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    activity.startActivityForResult(settingsIntent,  REQUEST_CAMERA);
                }

            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


   /**
    * Works like showAlertDialogWriteStorage but for storage alone, under REQUEST_STORAGE; a grant
    * from the repeated request resumes the action chosen by click.
    */
   public void showAlertDialogStorage(final  Activity activity, String title,
    CharSequence message, final boolean isAccept)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        if (title != null)
            alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (isAccept)
                    ActivityCompat.requestPermissions(ActivityMainOptions.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                else
                {
                    Intent settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    activity.startActivityForResult(settingsIntent, REQUEST_STORAGE);
                }


            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
