/*
 * Holds app-wide static state and drives the ad configuration. setQueryFireTime decides whether
 * the remote settings are due for a refresh. When they are, setAdsFlagsUsingParseFirebase reads
 * the "results" node into adList, and setAdsFlagsUsingParse maps each entry by its numeric id onto
 * Settings and records the fetch time. Screens then pass those stored values to adsDisplayFlag,
 * which shows the shared interstitial and calls setCounter to reset that screen's counter and
 * once-only flag. requestInterstitialAdMob must run first, because adsDisplayFlag skips a null or
 * unloaded interstitial.
 */
package com.dorsalia.videomakerreverse;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class MyResources {

	/**
	 * One interstitial is shared by every caller. It stays null until requestInterstitialAdMob
	 * runs, and adsDisplayFlag checks both null and isLoaded before calling show.
	 */
	public static InterstitialAd interstitial;
	/**
	 * Only the Firebase listener fills this list. It is cleared at the start of each successful
	 * read and then consumed by setAdsFlagsUsingParse.
	 */
	public static List<AdValueFirebase> adList = new ArrayList<AdValueFirebase>();
	//Progressbar for cancel
	public static boolean isVideoConversionProgress = false;
	public static boolean isCancelProgress = false;

	public static double 	calculatedframeValue = 25;
	public static double 	originalframeValue = 25;
	/**
	 * Each public entry point reassigns this from Settings.getSettings before using it. setCounter
	 * does not, so it relies on an earlier call such as the one in adsDisplayFlag.
	 */
	static Settings settings;
	public static String strname = "";
	public static String strVidPath = "";
	public static int progressVal = 0;
	public static boolean activity = true;
	public static List<LeftMenuList> listLeftmenu = new ArrayList<LeftMenuList>();
	public static List<NativeAd> adObj = new ArrayList<NativeAd>();
	/**
	 * Clears and refills the shared static list with 11 fixed entries, then returns that same
	 * instance. A caller still holding an earlier reference sees the list rebuilt, not a separate
	 * copy.
	 */
	public static List<LeftMenuList> listItems()
	{
		listLeftmenu.clear();
		LeftMenuList item = new LeftMenuList(R.drawable.ac_picsvideo, "PicsVideo");
		listLeftmenu.add(item);
		item = new LeftMenuList(R.drawable.ac_vidspeed, "Video Speed");
		listLeftmenu.add(item);
		item = new LeftMenuList(R.drawable.ac_musicvideoeditor, "Music Video Editor");
		listLeftmenu.add(item);
		item = new LeftMenuList(R.drawable.ac_videotomp3converter, "Video MP3 Converter");
		listLeftmenu.add(item);
		item = new LeftMenuList(R.drawable.ac_videopopupplayer, "Video Popup Player");
		listLeftmenu.add(item);
		item = new LeftMenuList(R.drawable.ac_fileshare, "File Share");
		listLeftmenu.add(item);
		item = new LeftMenuList(R.drawable.ac_colorsmsm, "Color SMS");
		listLeftmenu.add(item);
		item = new LeftMenuList(R.drawable.ac_photoeditor, "Photo Editor");
		listLeftmenu.add(item);
		item = new LeftMenuList(R.drawable.ac_reversevideo, "Reverse Video");
		listLeftmenu.add(item);
		item = new LeftMenuList(R.drawable.ac_videotexteditor, "Video Text Editor");
		listLeftmenu.add(item);
		item = new LeftMenuList(R.drawable.ac_sharemaster, "Share Master");
		listLeftmenu.add(item);

		return listLeftmenu;
	}
	/**
	 * Each call replaces the shared interstitial with a new instance bound to the given context
	 * and starts loading it at once.
	 */
	public static void requestInterstitialAdMob(final Context context) {

		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(context.getString(R.string.interstitialId));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdClosed() {
				// Reloads as soon as an ad is dismissed, so a later adsDisplayFlag call finds
				// isLoaded true without any other code requesting a new ad.
				interstitial.loadAd(new AdRequest.Builder()
						.addTestDevice("2B9E20FF24F394AD5060700B73064EAC")
						.build());
			}
		});
		interstitial.loadAd(new AdRequest.Builder()
				.addTestDevice("2B9E20FF24F394AD5060700B73064EAC")
				.build());

	}
	
	/**
	 * @param isAdsOn ads on or off based on server configuration
	 * @param ActID parse id that is used in server
	 * @param ActInit counter value initially greater than which Ads will get display
	 * @param ActShow 	counter value / at each particular counter ad will get display 
	 * @param ADSC current initiated counter value
	 * @param isShowOneTime for one time ads only used screen or not
	 * @param context context
	 * @param id Screen id on which you use
	 */
	public static void adsDisplayFlag(boolean isAdsOn, int ActID,
			int ActInit, int ActShow, int ADSC, boolean isShowOneTime,
			Context context, int id) {
		// Refreshes the shared settings here so that setCounter, which reads the static field,
		// writes through the current context's Settings.
		settings = Settings.getSettings(context);
		
		// Id 1000 marks a once-only placement. It shows only when isShowOneTime is true and ADSC
		// has reached ActShow, and ActInit is not consulted. The counter reset then uses id as
		// given. For example, id 102 leads to setCounter(102), which sets the MJPEGFFMPEGTest
		// counter to -1 and its once-only flag to false.
		if (isAdsOn && ActID == 1000) {
			if (ADSC >= ActShow) {
				if (isShowOneTime) {
					if(interstitial != null && interstitial.isLoaded())
					{
						interstitial.show();
						setCounter(id);
					}
				} 
			}
		}else if (isAdsOn && (ActID >= ActInit)) {
			if (ADSC >= ActShow) {
				if(interstitial != null && interstitial.isLoaded())
				{
					interstitial.show();
					// In this branch the reset targets id-1. For example, id 102 leads to
					// setCounter(101), which sets the same counter to -1 but its once-only flag to
					// true. For either branch, if the ad is not loaded, nothing is shown and no
					// counter changes.
					setCounter(id-1);
				}  
			}
		}
	}

	/**
	 * Maps a screen id to a pair of Settings writes: the interstitial counter goes to -1, and the
	 * once-only flag goes to true for odd ids and false for even ids. An id with no matching case
	 * writes nothing.
	 */
	public static void setCounter(int id) {
		switch (id) {
		
		case 101:
			settings.set_MJPEGFFMPEGTest_activity_interstitial_counter_app(-1);
			settings.set_MJPEGFFMPEGTest_activity_interstitial_app_only_once(true);
			break;
		case 102:
			settings.set_MJPEGFFMPEGTest_activity_interstitial_counter_app(-1);
			settings.set_MJPEGFFMPEGTest_activity_interstitial_app_only_once(false);
			break;
		case 103:
			settings.set_list_activity_interstitial_counter_app(-1);
			settings.set_list_activity_interstitial_app_only_once(true);
			break;
		case 104:
			settings.set_list_activity_interstitial_counter_app(-1);
			settings.set_list_activity_interstitial_app_only_once(false);
			break;
		case 105:
			settings.set_viewVideo_activity_interstitial_counter_app(-1);
			settings.set_viewVideo_activity_interstitial_app_only_once(true);
			break; 
		case 106:
			settings.set_viewVideo_activity_interstitial_counter_app(-1);
			settings.set_viewVideo_activity_interstitial_app_only_once(false);
			break;
		case 107:
			settings.set_GalleryVideoMaker_activity_interstitial_counter_app(-1);
			settings.set_GalleryVideoMaker_activity_interstitial_app_only_once(true);
			break; 
		case 108:
			settings.set_GalleryVideoMaker_activity_interstitial_counter_app(-1);
			settings.set_GalleryVideoMaker_activity_interstitial_app_only_once(false);
			break;
		case 109:
			settings.set_navigation_activity_interstitial_counter_app(-1);
			settings.set_navigation_activity_interstitial_app_only_once(true);
			break; 
		case 110:
			settings.set_navigation_activity_interstitial_counter_app(-1);
			settings.set_navigation_activity_interstitial_app_only_once(false);
			break; 
		case 111:
			settings.set_shareVideo_activity_interstitial_counter_app(-1);
			settings.set_shareVideo_activity_interstitial_app_only_once(true);
			break; 
		case 112:
			settings.set_shareVideo_activity_interstitial_counter_app(-1);
			settings.set_shareVideo_activity_interstitial_app_only_once(false);
			break; 
		case 113:
			settings.set_musicStep_activity_interstitial_counter_app(-1);
			settings.set_musicStep_activity_interstitial_app_only_once(true);
			break; 
		case 114:
			settings.set_musicStep_activity_interstitial_counter_app(-1);
			settings.set_musicStep_activity_interstitial_app_only_once(false);
			break; 

			
		// The 3xx ids drive the separate "back" counters and flags. They keep the same rule, with
		// odd ids meaning true and even ids meaning false.
		case 306:
			settings.set_viewVideo_activity_interstitial_counter_app_back(-1);
			settings.set_viewVideo_activity_interstitial_app_only_once_back(false);
			break;
		case 305:
			settings.set_viewVideo_activity_interstitial_counter_app_back(-1);
			settings.set_viewVideo_activity_interstitial_app_only_once_back(true);
			break;
		case 307:
			settings.set_GalleryVideoMaker_activity_interstitial_counter_app_back(-1);
			settings.set_GalleryVideoMaker_activity_interstitial_app_only_once_back(true);
			break;
		case 308:
			settings.set_GalleryVideoMaker_activity_interstitial_counter_app_back(-1);
			settings.set_GalleryVideoMaker_activity_interstitial_app_only_once_back(false);
			break;
		case 310:
			settings.set_navigation_activity_interstitial_counter_app_back(-1);
			settings.set_navigation_activity_interstitial_app_only_once_back(false);
			break;
		case 309:
			settings.set_navigation_activity_interstitial_counter_app_back(-1);
			settings.set_navigation_activity_interstitial_app_only_once_back(true);
			break;
		case 314:
			settings.set_musicStep_activity_interstitial_counter_app_back(-1);
			settings.set_musicStep_activity_interstitial_app_only_once_back(false);
			break;
		case 313:
			settings.set_musicStep_activity_interstitial_counter_app_back(-1);
			settings.set_musicStep_activity_interstitial_app_only_once_back(true);
			break;
		}
	}
	public static DatabaseReference myFirebaseRef;
	/**
	 * Refetches the remote ad settings only when the query gate allows it. When the stored query
	 * flag is false, every call fetches.
	 */
	public static void setQueryFireTime(Context c)
	{
		settings = Settings.getSettings(c);
		long alarm = settings.get_Query_Fire_Time();
		long currentTime = System.currentTimeMillis();
		// Query time is stored in hours and converted here to milliseconds. For example, 6 hours
		// gives 6 × 3,600,000 = 21,600,000 ms.
		long time = settings.get_Query_Time() *3600000;
		long diff = currentTime -alarm;
		// The absolute difference is taken, so a stored fire time later than now (for example
		// after the device clock moves back) still counts as elapsed once the gap is large enough.
		if(diff < 0){
			diff = diff * (-1);
		}
		if(settings.get_Query_flag())
        {
            if(diff >= time)
            {
                setAdsFlagsUsingParseFirebase(c);
            }
        }else
        {
        	setAdsFlagsUsingParseFirebase(c);
        }
	}

	/**
	 * Applies every adList entry to Settings in list order. When the same id appears twice, the
	 * later entry overwrites the earlier one, and ids with no branch are logged but ignored.
	 */
	public static void setAdsFlagsUsingParse(Context c)
	{
		settings = Settings.getSettings(c);
		if (adList != null)
		{
			for (int i = 0; i < adList.size(); i++)
			{
				// Integer.parseInt throws NumberFormatException on a non-numeric field, which
				// stops the loop before the fire time is stamped. Boolean.parseBoolean yields true
				// only for "true", ignoring case, and false for anything else, including null.
				int Act_Id = Integer.parseInt(adList.get(i).getAct_Id());
				String Act_Name = adList.get(i).getAct_Name();
				boolean Act_Flag = Boolean.parseBoolean(adList.get(i).getAct_Flag());
				int Act_Counter = Integer.parseInt(adList.get(i).getAct_Counter());
				int Act_Init = Integer.parseInt(adList.get(i).getAct_Init());

				Log.e("data", "details-" + Act_Id + "   " + Act_Name + "    -" + Act_Counter + "     --" + Act_Init + "  " + Act_Flag);

				// In the 1xx range, even ids carry the interstitial flag, counter and init value,
				// while odd ids carry only the banner flag and init value.
				if(Act_Id == 102)
				{
					settings.set_MJPEGFFMPEGTest_activity_interstitial(Act_Flag);
					settings.set_MJPEGFFMPEGTest_activity_interstitial_counter_parse(Act_Counter);
					settings.set_MJPEGFFMPEGTest_activity_init_interstitial_parse(Act_Init);
				}
				else if(Act_Id == 101)
				{
					settings.set_MJPEGFFMPEGTest_activity_banner(Act_Flag);
					settings.set_MJPEGFFMPEGTest_activity_init_banner_parse(Act_Init);
				}
				else if(Act_Id == 104)
				{
					settings.set_list_activity_interstitial(Act_Flag);
					settings.set_list_activity_interstitial_counter_parse(Act_Counter);
					settings.set_list_activity_init_interstitial_parse(Act_Init);
				}
				else if(Act_Id == 103)
				{
					settings.set_list_activity_banner(Act_Flag);
					settings.set_list_activity_init_banner_parse(Act_Init);
				}
				else if(Act_Id == 106)
				{
					settings.set_viewVideo_activity_interstitial(Act_Flag);
					settings.set_viewVideo_activity_interstitial_counter_parse(Act_Counter);
					settings.set_viewVideo_activity_init_interstitial_parse(Act_Init);
				}
				else if(Act_Id == 105)
				{
					settings.set_viewVideo_activity_banner(Act_Flag);
					settings.set_viewVideo_activity_init_banner_parse(Act_Init);
				}
				else if(Act_Id == 108)
				{
					settings.set_GalleryVideoMaker_activity_interstitial(Act_Flag);
					settings.set_GalleryVideoMaker_activity_interstitial_counter_parse(Act_Counter);
					settings.set_GalleryVideoMaker_activity_init_interstitial_parse(Act_Init);
				}
				else if(Act_Id == 107)
				{
					settings.set_GalleryVideoMaker_activity_banner(Act_Flag);
					settings.set_GalleryVideoMaker_activity_init_banner_parse(Act_Init);
				}
				else if(Act_Id == 110)
				{
					settings.set_navigation_activity_interstitial(Act_Flag);
					settings.set_navigation_activity_interstitial_counter_parse(Act_Counter);
					settings.set_navigation_activity_init_interstitial_parse(Act_Init);
				}
				else if(Act_Id == 109)
				{
					settings.set_navigation_activity_banner(Act_Flag);
					settings.set_navigation_activity_init_banner_parse(Act_Init);
				}
				else if(Act_Id == 112)
				{
					settings.set_shareVideo_activity_interstitial(Act_Flag);
					settings.set_shareVideo_activity_interstitial_counter_parse(Act_Counter);
					settings.set_shareVideo_activity_init_interstitial_parse(Act_Init);
				}
				else if(Act_Id == 111)
				{
					settings.set_shareVideo_activity_banner(Act_Flag);
					settings.set_shareVideo_activity_init_banner_parse(Act_Init);
				}
				else if(Act_Id == 114)
				{
					settings.set_musicStep_activity_interstitial(Act_Flag);
					settings.set_musicStep_activity_interstitial_counter_parse(Act_Counter);
					settings.set_musicStep_activity_init_interstitial_parse(Act_Init);
				}
				else if(Act_Id == 113)
				{
					settings.set_musicStep_activity_banner(Act_Flag);
					settings.set_musicStep_activity_init_banner_parse(Act_Init);
				}
				else if(Act_Id == 306)
				{
					// The 3xx entries fill the "back" interstitial settings that setCounter later
					// resets.
					settings.set_viewVideo_activity_interstitial_back(Act_Flag);
					settings.set_viewVideo_activity_interstitial_counter_parse_back(Act_Counter);
					settings.set_viewVideo_activity_init_interstitial_parse_back(Act_Init);
				}
				else if(Act_Id == 308)
				{
					settings.set_GalleryVideoMaker_activity_interstitial_back(Act_Flag);
					settings.set_GalleryVideoMaker_activity_interstitial_counter_parse_back(Act_Counter);
					settings.set_GalleryVideoMaker_activity_init_interstitial_parse_back(Act_Init);
				}
				else if(Act_Id == 310)
				{
					settings.set_navigation_activity_interstitial_back(Act_Flag);
					settings.set_navigation_activity_interstitial_counter_parse_back(Act_Counter);
					settings.set_navigation_activity_init_interstitial_parse_back(Act_Init);
				}
				else if(Act_Id == 314)
				{
					settings.set_musicStep_activity_interstitial_back(Act_Flag);
					settings.set_musicStep_activity_interstitial_counter_parse_back(Act_Counter);
					settings.set_musicStep_activity_init_interstitial_parse_back(Act_Init);
				}
				else if(Act_Id == 2002)
				{
					settings.set_AdsTypeInterstitial(Act_Flag);
				}
				else if(Act_Id == 201)
				{
					settings.set_navigation_activity_native_ads_1(Act_Flag);
				}
				else if(Act_Id == 202)
				{
					settings.set_ActivityAudioList_activity_native_ads_1(Act_Flag);
				}
				else if(Act_Id == 203)
				{
					settings.set_navigation_native_ads_Inside_Bucket(Act_Flag);
				}
				else if(Act_Id == 204)
				{
					settings.set_dialog_genration_video_native_ads(Act_Flag);
				}
				else if(Act_Id == 205)
				{
					settings.set_dialog_exitApp_native_ads(Act_Flag);
				}
				else if(Act_Id == 208)
				{
					settings.set_GalleryMultyAds(Act_Flag);
					settings.set_GalleryMultyAds_Counter(Act_Counter);
					settings.set_GalleryMultyAds_Counter_Inside(Act_Init);
				}
				else if(Act_Id == 209)
				{
					settings.set_GalleryMultyTypeAds(Act_Flag);
					settings.set_FB_Request_Value(Act_Counter);
				}
				else if(Act_Id == 3001)
				{
					settings.set_Inapp_Parse(Act_Flag);
					settings.set_Inapp_Parse_Counter(Act_Counter);
				}
				else if(Act_Id == 3002)
				{
					settings.set_Rating_Parse(Act_Flag);
					settings.set_Rating_Parse_Counter(Act_Counter);
				}
				else if(Act_Id == 1001)
				{
					// Id 1001 sets the flag and the hour count that setQueryFireTime reads on its
					// next call.
					settings.set_Query_flag(Act_Flag);
					settings.set_Query_Time(Act_Counter);
				}
				else if(Act_Id == 4001)
				{
					// For the native-ads preference ids (4001, 4004, 4007), the counter field
					// holds the setting's value and the flag field is not used.
					settings.set_screen_1_native_ads_preference(Act_Counter);
					Log.e("EE " + Act_Id + " " + Act_Name, "" + Act_Counter);
				}
				else if(Act_Id == 4002)
				{
					settings.set_screen_1_facebook_native_ads_flag(Act_Flag);
				}
				else if(Act_Id == 4003)
				{
					settings.set_screen_1_google_ads_on_off_flag(Act_Flag);
				}
				else if(Act_Id == 4004)
				{
					settings.set_screen_2_native_ads_preference(Act_Counter);
				}
				else if(Act_Id == 4005)
				{
					settings.set_screen_2_facebook_native_ads_flag(Act_Flag);
				}
				else if(Act_Id == 4006)
				{
					settings.set_screen_2_google_ads_on_off_flag(Act_Flag);
				}
				else if(Act_Id == 4007)
				{
					settings.set_screen_3_native_ads_preference(Act_Counter);
				}
				else if(Act_Id == 4008)
				{
					settings.set_screen_3_facebook_native_ads_flag(Act_Flag);
				}
				else if(Act_Id == 4009)
				{
					settings.set_screen_3_google_ads_on_off_flag(Act_Flag);
				}
			}
			// The fire time is stamped even when adList is empty, which restarts the waiting
			// period that setQueryFireTime measures from.
			settings.set_Query_Fire_Time(System.currentTimeMillis());
		}
	}

	public static void initFirebase(Context c)
	{
		// Binds to the root of the default Firebase database; setAdsFlagsUsingParseFirebase reads
		// the "results" child beneath it.
		myFirebaseRef = FirebaseDatabase.getInstance().getReference();

	}

	/**
	 * Lazily creates the database reference, then reads "results" once. The snapshot replaces
	 * adList with its children and then applies them through setAdsFlagsUsingParse.
	 */
	public static void setAdsFlagsUsingParseFirebase(final Context c) {


		if(myFirebaseRef == null){
			initFirebase(c);
		}

		DatabaseReference ref = myFirebaseRef.child("results");
		ref.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {

				// Clearing first means entries deleted on the server do not survive locally. This
				// happens only once data arrives, so a cancelled read leaves the old list in
				// place.
				adList.clear();

				for (DataSnapshot postSnapshot : snapshot.getChildren()) {

					// Each child must contain all five keys. If one is missing, getValue() returns
					// null and toString() throws, so nothing is applied from that snapshot.
					String act_Counter = postSnapshot.child("act_Counter").getValue().toString();
					String act_Flag = postSnapshot.child("act_Flag").getValue().toString();
					String act_Id = postSnapshot.child("act_Id").getValue().toString();
					String act_Init = postSnapshot.child("act_Init").getValue().toString();
					String act_Name = postSnapshot.child("act_Name").getValue().toString();
					// this will add the current object to the list
					AdValueFirebase adValue = new AdValueFirebase(act_Counter, act_Flag, act_Id, act_Init, act_Name);
					adList.add(adValue);
				}

				// Runs inside the asynchronous callback, so the Settings update happens after
				// setAdsFlagsUsingParseFirebase has already returned.
				setAdsFlagsUsingParse(c);
			}

			// A cancelled read changes neither adList nor the fire time, so the next
			// setQueryFireTime call with the gate still open tries again.
			@Override
			public void onCancelled(DatabaseError error) {
			}

		});
	}
    
}
