/*
 * Stores the video maker's user choices, usage counters and per-screen advertising switches in one
 * private SharedPreferences file named by VIDEO_SETTINGS. Each stored value has a getter and a
 * setter. A getter reads the key straight from the preferences object and returns a fixed default
 * when the key was never written. A setter puts the value through the single editor made in the
 * constructor and calls commit right away, so the write reaches storage before the call returns.
 * getSettings hands out one lazily created shared instance, and two lookup methods at the end map
 * a key name string to the matching screen getter.
 */
package com.dorsalia.videomakerreverse;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * Instances keep no copies of stored values. Each getter reads the preferences object when it is
 * called, so a getter called right after a setter on the same instance returns the new value.
 */
public class Settings {
    /**
     * Cached instance handed out by getSettings. It is null until the first call; after that,
     * every caller gets this object no matter which Context it passes.
     */
    private static Settings settings;
    /**
     * Handle to the VIDEO_SETTINGS file. It is assigned once in the constructor and every getter
     * reads through it, so it must be set before any accessor runs.
     */
    private SharedPreferences appSharedPrefs;
    /**
     * One editor shared by every setter of this instance. Each setter follows its put with commit,
     * so no edit stays pending and gets flushed later by an unrelated setter.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Name of the preferences file opened in private mode. Changing this string would make every
     * getter fall back to its default, because values already stored would stay in the file under
     * the old name.
     */
    private String VIDEO_SETTINGS = "videosettings";
    /**
     * Key for the frame rate int. getFrameRate falls back to 2, and setFrameRate stores any int it
     * is given without checking a range.
     */
    private String frameRate = "frameRate";

    /**
     * useCount and useCountInapp are separate counters that read 0 by default. This class only
     * stores them, so a caller that counts must read, add and set back, for example reading 4 and
     * storing 5.
     */
    private String useCount="useCount";
    private String useCountInapp="useCountInapp";

    /**
     * isRating, isNever and isFirstInfo are boolean keys whose getters fall back to false, so each
     * reads false until its setter has committed true.
     */
    private String isRating="isRating";
    private String isNever="isNever";
    private String isFirstInfo="isFirstInfo";
    /**
     * MUSICFILE holds a full path and falls back to defaultMusic. musicFileName holds a bare name
     * and falls back to defaultMusicFileName. The two are written by separate setters, so changing
     * one leaves the other as it was.
     */
    private String MUSICFILE="MUSICFILE";
    private String EFFECTS="EFFECTS";

    /**
     * Boolean key read with a false default, so on a file that never stored it the flag reads as
     * off.
     */
    private String isFlash="isFlash";
    /**
     * MusicPos and EffectPos are int keys whose getters both fall back to 2 until a position has
     * been stored.
     */
    private String MusicPos = "MusicPos";
    private String EffectPos = "EffectPos";

    /**
     * Read with a false default, so a file that has never stored this key reports not purchased.
     */
    private String purchaseFlag="purchaseFlag";
    /**
     * videoCount reads 0 until set, while soundFlag on the next line is the one plain boolean in
     * this block whose getter falls back to true.
     */
    private String videoCount="videoCount";
    private String soundFlag="soundFlag";
    private String musicFileName="musicFileName";
    /**
     * Built when each Settings object is constructed, from the external storage root path plus a
     * fixed relative path. getMusicFile returns it only while MUSICFILE is absent. Its last path
     * segment matches defaultMusicFileName, so the two defaults agree until either key is written.
     */
    private String defaultMusic=Environment.getExternalStorageDirectory().getPath()+"/.com.dorsalia.ReverseCam/BananaMoonshine.mp3";
    private String defaultMusicFileName="BananaMoonshine.mp3";

    /**
     * messageFlag, trimMessageFlag and updateAppFlag all read true by default, so each must be set
     * to false explicitly before its getter reports off.
     */
    private String messageFlag="messageFlag";
    private String trimMessageFlag="trimMessageFlag";
    private String updateAppFlag="updateAppFlag";

    private String videoLimit="videoLimit";
    /**
     * Version codes are stored as text and both getters fall back to "0". A caller comparing them
     * must parse the numbers, because as strings "10" sorts before "9".
     */
    private String appVersionPrev="appVersionPrev";
    private String appVersionNew="appVersionNew";
    /**
     * The boolean paired with the version codes reads true until setVersionCodeSetUnset stores a
     * value.
     */
    private String appVersionflagSetUnset="appVersionflagSetUnset";

    /**
     * ratingParseCounter falls back to 5 and ratingParseFlag falls back to true when never stored.
     */
    private String ratingParseCounter="ratingParseCounter";
    private String ratingParseFlag="ratingParseFlag";
    /**
     * inappParseCounter falls back to 10 and inappParseFlag to true, mirroring the rating pair
     * above with a different default count.
     */
    private String inappParseCounter="inappParseCounter";
    private String inappParseFlag="inappParseFlag";
    /**
     * userType is an int read with a default of 0.
     */
    private String userType="userType";

    /**
     * get_Query_flag and set_Query_flag both go through this field, so they agree on the key text.
     * Anything reading the file directly must use the string exactly as written here.
     */
    private String queryFlag="queryFlage";
    private String queryTime="queryTime";
    /**
     * Stored with putLong, so it must also be read with getLong; SharedPreferences throws
     * ClassCastException if a long entry is read with getInt.
     */
    private String queryFireTime ="queryFireTime";

    /**
     * galleryMultyAds reads false by default, unlike most switches in this class, which read true.
     */
    private String galleryMultyAds="galleryMultyAds";
    private String galleryMultyAdsCounter="galleryMultyAdsCounter";
    /**
     * Each of the two gallery counters falls back to 20 and is stored under its own key, so
     * setting one does not change the other.
     */
    private String galleryMultyAdsCounterInside="galleryMultyAdsCounterInside";
    /**
     * galleryMultyTypeAds reads true by default and decides whether get_FB_Request_Value returns
     * the stored count or the constant 1.
     */
    private String galleryMultyTypeAds="galleryMultyTypeAds";
    /**
     * Written only through set_FB_Request_Value, which raises any value below 1 to 1 before
     * storing it. It reads 5 when never stored.
     */
    private String fbRequestCounter="fbRequestCounter";
    /**--------------------------------------------------------------------------------------*/
    private String adsTypeInterstitial="adsTypeInterstitial";
    /**
     * adsTypeInterstitial and adsTypeBanner both read true until set otherwise.
     */
    private String adsTypeBanner="adsTypeBanner";
    /**
     * Native ad switches for screens and dialogs. Each getter in this block falls back to true.
     */
    private String navigation_activity_native_ads_1="navigation_activity_native_ads_1";
    private String ActivityAudioList_activity_native_ads_1="ActivityAudioList_activity_native_ads_1";
    private String navigation_native_ads_Inside_Bucket="navigation_native_ads_Inside_Bucket";
    private String dialog_genration_video_native_ads="dialog_genration_video_native_ads";
    private String dialog_exitApp_native_ads="dialog_exitApp_native_ads";



    /**--------------------------------------------------------------------------------------*/
    private String MJPEGFFMPEGTest_activity_banner="MJPEGFFMPEGTest_activity_banner";
    /**
     * Per-screen key layout repeated for every screen below. A banner boolean reads true by
     * default. An interstitial boolean has a default that differs by screen. Two counters and four
     * init ints fall back to -1, and an only_once boolean falls back to true.
     */
    private String MJPEGFFMPEGTest_activity_interstitial="MJPEGFFMPEGTest_activity_interstitial";
    /**
     * The counter_parse and counter_app keys are stored separately, so the class never copies or
     * compares one against the other.
     */
    private String MJPEGFFMPEGTest_activity_interstitial_counter_parse="MJPEGFFMPEGTest_activity_interstitial_counter_parse";
    private String MJPEGFFMPEGTest_activity_interstitial_counter_app="MJPEGFFMPEGTest_activity_interstitial_counter_app";

    /**
     * Init keys for the banner come as a parse and an app pair, each read with -1 when absent.
     */
    private String MJPEGFFMPEGTest_activity_init_banner_parse="MJPEGFFMPEGTest_activity_init_banner_parse";
    private String MJPEGFFMPEGTest_activity_init_banner_app="MJPEGFFMPEGTest_activity_init_banner_app";


    private String MJPEGFFMPEGTest_activity_init_interstitial_parse="MJPEGFFMPEGTest_activity_init_interstitial_parse";
    private String MJPEGFFMPEGTest_activity_init_interstitial_app="MJPEGFFMPEGTest_activity_init_interstitial_app";

    /**
     * Read with a true default, so the flag counts as set until something stores false.
     */
    private String MJPEGFFMPEGTest_activity_interstitial_app_only_once="MJPEGFFMPEGTest_activity_interstitial_app_only_once";


    /**--------------------------------------------------------------------------------------*/
    private String navigation_activity_banner="navigation_activity_banner";
    /**
     * The navigation group follows the common layout, and its interstitial reads false by default.
     * A matching set of back keys follows below.
     */
    private String navigation_activity_interstitial="navigation_activity_interstitial";
    private String navigation_activity_interstitial_counter_parse="navigation_activity_interstitial_counter_parse";
    private String navigation_activity_interstitial_counter_app="navigation_activity_interstitial_counter_app";

    private String navigation_activity_init_banner_parse="navigation_activity_init_banner_parse";
    private String navigation_activity_init_banner_app="navigation_activity_init_banner_app";


    private String navigation_activity_init_interstitial_parse="navigation_activity_init_interstitial_parse";
    private String navigation_activity_init_interstitial_app="navigation_activity_init_interstitial_app";

    private String navigation_activity_interstitial_app_only_once="navigation_activity_interstitial_app_only_once";



    /**
     * Back variants repeat the interstitial keys without a banner. The back interstitial reads
     * false, its counters and init values read -1, and its only_once reads true.
     */
    private String navigation_activity_interstitial_back="navigation_activity_interstitial_back";
    private String navigation_activity_interstitial_counter_parse_back="navigation_activity_interstitial_counter_parse_back";
    private String navigation_activity_interstitial_counter_app_back="navigation_activity_interstitial_counter_app_back";


    private String navigation_activity_init_interstitial_parse_back="navigation_activity_init_interstitial_parse_back";
    private String navigation_activity_init_interstitial_app_back="navigation_activity_init_interstitial_app_back";

    private String navigation_activity_interstitial_app_only_once_back="navigation_activity_interstitial_app_only_once_back";




    /**--------------------------------------------------------------------------------------*/
    private String GalleryVideoMaker_activity_banner="GalleryVideoMaker_activity_banner";
    /**
     * The GalleryVideoMaker group follows the common layout plus back keys, but its interstitial
     * reads true by default, unlike the navigation, musicStep, shareVideo and viewVideo groups.
     */
    private String GalleryVideoMaker_activity_interstitial="GalleryVideoMaker_activity_interstitial";
    private String GalleryVideoMaker_activity_interstitial_counter_parse="GalleryVideoMaker_activity_interstitial_counter_parse";
    private String GalleryVideoMaker_activity_interstitial_counter_app="GalleryVideoMaker_activity_interstitial_counter_app";

    private String GalleryVideoMaker_activity_init_banner_parse="GalleryVideoMaker_activity_init_banner_parse";
    private String GalleryVideoMaker_activity_init_banner_app="GalleryVideoMaker_activity_init_banner_app";


    private String GalleryVideoMaker_activity_init_interstitial_parse="GalleryVideoMaker_activity_init_interstitial_parse";
    private String GalleryVideoMaker_activity_init_interstitial_app="GalleryVideoMaker_activity_init_interstitial_app";

    private String GalleryVideoMaker_activity_interstitial_app_only_once="GalleryVideoMaker_activity_interstitial_app_only_once";



    /**
     * GalleryVideoMaker back keys use the same defaults as the navigation back keys: interstitial
     * false, counters and init values -1, only_once true.
     */
    private String GalleryVideoMaker_activity_interstitial_back="GalleryVideoMaker_activity_interstitial_back";
    private String GalleryVideoMaker_activity_interstitial_counter_parse_back="GalleryVideoMaker_activity_interstitial_counter_parse_back";
    private String GalleryVideoMaker_activity_interstitial_counter_app_back="GalleryVideoMaker_activity_interstitial_counter_app_back";


    private String GalleryVideoMaker_activity_init_interstitial_parse_back="GalleryVideoMaker_activity_init_interstitial_parse_back";
    private String GalleryVideoMaker_activity_init_interstitial_app_back="GalleryVideoMaker_activity_init_interstitial_app_back";

    private String GalleryVideoMaker_activity_interstitial_app_only_once_back="GalleryVideoMaker_activity_interstitial_app_only_once_back";



    /**--------------------------------------------------------------------------------------*/
    private String musicStep_activity_banner="musicStep_activity_banner";
    /**
     * The musicStep group follows the common layout plus back keys, with the interstitial reading
     * false by default.
     */
    private String musicStep_activity_interstitial="musicStep_activity_interstitial";
    private String musicStep_activity_interstitial_counter_parse="musicStep_activity_interstitial_counter_parse";
    private String musicStep_activity_interstitial_counter_app="musicStep_activity_interstitial_counter_app";

    private String musicStep_activity_init_banner_parse="musicStep_activity_init_banner_parse";
    private String musicStep_activity_init_banner_app="musicStep_activity_init_banner_app";


    private String musicStep_activity_init_interstitial_parse="musicStep_activity_init_interstitial_parse";
    private String musicStep_activity_init_interstitial_app="musicStep_activity_init_interstitial_app";

    private String musicStep_activity_interstitial_app_only_once="musicStep_activity_interstitial_app_only_once";


    /**
     * musicStep back keys, with the same defaults as the other back groups.
     */
    private String musicStep_activity_interstitial_back="musicStep_activity_interstitial_back";
    private String musicStep_activity_interstitial_counter_parse_back="musicStep_activity_interstitial_counter_parse_back";
    private String musicStep_activity_interstitial_counter_app_back="musicStep_activity_interstitial_counter_app_back";


    private String musicStep_activity_init_interstitial_parse_back="musicStep_activity_init_interstitial_parse_back";
    private String musicStep_activity_init_interstitial_app_back="musicStep_activity_init_interstitial_app_back";

    private String musicStep_activity_interstitial_app_only_once_back="musicStep_activity_interstitial_app_only_once_back";



    /**--------------------------------------------------------------------------------------*/
    private String list_activity_banner="list_activity_banner";
    /**
     * The list group has no back variants, and its interstitial reads true by default, as
     * GalleryVideoMaker's does.
     */
    private String list_activity_interstitial="list_activity_interstitial";
    private String list_activity_interstitial_counter_parse="list_activity_interstitial_counter_parse";
    private String list_activity_interstitial_counter_app="list_activity_interstitial_counter_app";

    private String list_activity_init_banner_parse="list_activity_init_banner_parse";
    private String list_activity_init_banner_app="list_activity_init_banner_app";


    private String list_activity_init_interstitial_parse="list_activity_init_interstitial_parse";
    private String list_activity_init_interstitial_app="list_activity_init_interstitial_app";

    private String list_activity_interstitial_app_only_once="list_activity_interstitial_app_only_once";



    /**--------------------------------------------------------------------------------------*/
    private String shareVideo_activity_banner="shareVideo_activity_banner";
    /**
     * The shareVideo group has no back variants, and its interstitial reads false by default.
     */
    private String shareVideo_activity_interstitial="shareVideo_activity_interstitial";
    private String shareVideo_activity_interstitial_counter_parse="shareVideo_activity_interstitial_counter_parse";
    private String shareVideo_activity_interstitial_counter_app="shareVideo_activity_interstitial_counter_app";

    private String shareVideo_activity_init_banner_parse="shareVideo_activity_init_banner_parse";
    private String shareVideo_activity_init_banner_app="shareVideo_activity_init_banner_app";


    private String shareVideo_activity_init_interstitial_parse="shareVideo_activity_init_interstitial_parse";
    private String shareVideo_activity_init_interstitial_app="shareVideo_activity_init_interstitial_app";

    private String shareVideo_activity_interstitial_app_only_once="shareVideo_activity_interstitial_app_only_once";


    /**--------------------------------------------------------------------------------------*/
    private String viewVideo_activity_banner="viewVideo_activity_banner";
    /**
     * The viewVideo group follows the common layout plus back keys, with the interstitial reading
     * false by default. Both of its interstitial accessors use this field, so they agree on the
     * stored key text.
     */
    private String viewVideo_activity_interstitial="viewVideo_activity_interstitia";
    private String viewVideo_activity_interstitial_counter_parse="viewVideo_activity_interstitial_counter_parse";
    private String viewVideo_activity_interstitial_counter_app="viewVideo_activity_interstitial_counter_app";

    private String viewVideo_activity_init_banner_parse="viewVideo_activity_init_banner_parse";
    private String viewVideo_activity_init_banner_app="viewVideo_activity_init_banner_app";


    private String viewVideo_activity_init_interstitial_parse="viewVideo_activity_init_interstitial_parse";
    private String viewVideo_activity_init_interstitial_app="viewVideo_activity_init_interstitial_app";

    private String viewVideo_activity_interstitial_app_only_once="viewVideo_activity_interstitial_app_only_once";



    /**
     * viewVideo back keys, with the same defaults as the other back groups.
     */
    private String viewVideo_activity_interstitial_back="viewVideo_activity_interstitial_back";
    private String viewVideo_activity_interstitial_counter_parse_back="viewVideo_activity_interstitial_counter_parse_back";
    private String viewVideo_activity_interstitial_counter_app_back="viewVideo_activity_interstitial_counter_app_back";


    private String viewVideo_activity_init_interstitial_parse_back="viewVideo_activity_init_interstitial_parse_back";
    private String viewVideo_activity_init_interstitial_app_back="viewVideo_activity_init_interstitial_app_back";

    private String viewVideo_activity_interstitial_app_only_once_back="viewVideo_activity_interstitial_app_only_once_back";

    /**------------------------1st Screen Native ADs---------------------*/

    private String SCREEN_1_NATIVE_ADS_PREFERENCE="SCREEN_1_NATIVE_ADS_PREFERENCE";
    /**
     * The SCREEN_n key strings do two jobs: they name the stored values, and they are the names
     * callers pass to get_native_ads_prefrence and get_on_off_native_ads_prefrence.
     */
    private String SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG="SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG";
    private String SCREEN_1_NATIVE_ADS_GOOGLE_FLAG="SCREEN_1_NATIVE_ADS_GOOGLE_FLAG";
    /**------------------------2nd Screen Native ADs---------------------*/
    private String SCREEN_2_NATIVE_ADS_PREFERENCE="SCREEN_2_NATIVE_ADS_PREFERENCE";
    /**
     * The screen 2 flags mirror screen 1 and read true by default.
     */
    private String SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG="SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG";
    private String SCREEN_2_NATIVE_ADS_GOOGLE_FLAG="SCREEN_2_NATIVE_ADS_GOOGLE_FLAG";
    /**------------------------3rd Screen Native ADs---------------------*/
    private String SCREEN_3_NATIVE_ADS_PREFERENCE="SCREEN_3_NATIVE_ADS_PREFERENCE";
    /**
     * The screen 3 flags mirror screen 1 and read true by default.
     */
    private String SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG="SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG";
    private String SCREEN_3_NATIVE_ADS_GOOGLE_FLAG="SCREEN_3_NATIVE_ADS_GOOGLE_FLAG";


    /*--------------------------------------------------------------------------------------------*/


	/*....... constructor of class with shared preference get and edit*/

    public Settings(Context context) {
        // Both handles are set here and never reassigned, so every accessor depends on this
        // constructor. A null context makes this line throw NullPointerException.
        appSharedPrefs = context.getSharedPreferences(VIDEO_SETTINGS,Context.MODE_PRIVATE);
        // edit() is called once, so one editor serves every setter of this object for its whole
        // lifetime.
        prefsEditor = appSharedPrefs.edit();
    }

    /**
     * Returns the literal "none" until setEffect stores something. Because putString with null
     * removes the key, calling setEffect(null) makes this return "none" again.
     */
    public String getEffect() {
        return appSharedPrefs.getString(EFFECTS,"none");
    }

    /**
     * Stores the effect text as given, and commit writes it synchronously on the calling thread.
     */
    public void setEffect(String Effect) {
        prefsEditor.putString(EFFECTS, Effect).commit();
    }

    /**
     * Falls back to defaultMusic, the path computed when this object was built. After
     * setMusicFile(null) removes the key, this returns that default path again.
     */
    public String getMusicFile() {
        return appSharedPrefs.getString(MUSICFILE,defaultMusic);
    }

    /**
     * Stores the path as given; nothing here checks that the file exists.
     */
    public void setMusicFile(String MusicFile) {
        prefsEditor.putString(MUSICFILE, MusicFile).commit();
    }
    /**
     * Any int round-trips through this key, including negatives, because no range is checked
     * against a list.
     */
    public void setMusicPos(int musicPos) {
        prefsEditor.putInt(MusicPos, musicPos).commit();
    }

    /**
     * Reads 2 until setMusicPos has committed a value.
     */
    public int getMusicPos() {
        return appSharedPrefs.getInt(MusicPos, 2);
    }

    /**
     * Reads 2 until setEffectPos has committed a value, the same default as the music position.
     */
    public int getEffectPos() {
        return appSharedPrefs.getInt(EffectPos, 2);
    }

    /**
     * Stores the position without checking it against any range.
     */
    public void setEffectPos(int effectPos) {
        prefsEditor.putInt(EffectPos, effectPos).commit();
    }

    /**
     * Returns false on a file that never stored the flag.
     */
    public boolean getPurchasedFlag(){
        return appSharedPrefs.getBoolean(purchaseFlag,false);
    }

    public void setPurchasedFlag(boolean pFlag){
        prefsEditor.putBoolean(purchaseFlag, pFlag).commit();
    }

    /**
     * Flash flag, false until set.
     */
    public boolean getFlashFlag(){
        return appSharedPrefs.getBoolean(isFlash,false);
    }

    public void setFlashFlag(boolean fFlag){
        prefsEditor.putBoolean(isFlash, fFlag).commit();
    }
    /**
     * Reads false until setFirstInfo(true) is committed.
     */
    public boolean getFirstInfo(){
        return appSharedPrefs.getBoolean(isFirstInfo,false);
    }

    public void setFirstInfo(boolean fFlag){
        prefsEditor.putBoolean(isFirstInfo, fFlag).commit();
    }
    /**
     * Reads false until setNeverFlag stores a value.
     */
    public boolean getNeverFlag(){
        return appSharedPrefs.getBoolean(isNever,false);
    }

    public void setNeverFlag(boolean fFlag){
        prefsEditor.putBoolean(isNever, fFlag).commit();
    }
    /**
     * Reads false until setRatingFlag stores a value.
     */
    public boolean getRatingFlag(){
        return appSharedPrefs.getBoolean(isRating,false);
    }

    public void setRatingFlag(boolean fFlag){
        prefsEditor.putBoolean(isRating, fFlag).commit();
    }
    /**
     * Count starts at 0. Nothing here increments it, so the stored number only changes through
     * setAppUse.
     */
    public int getAppUse(){
        return appSharedPrefs.getInt(useCount,0);
    }
    public void setAppUse(int  app){
        prefsEditor.putInt(useCount, app).commit();
    }

    /**
     * Separate counter from getAppUse, also starting at 0.
     */
    public int getAppUseInapp(){
        return appSharedPrefs.getInt(useCountInapp,0);
    }
    public void setAppUseInapp(int  app){
        prefsEditor.putInt(useCountInapp, app).commit();
    }
    /**
     * Overwrites the count with the given value; it does not add to the stored one.
     */
    public void setVideoCount(int  videoCou){
        prefsEditor.putInt(videoCount, videoCou).commit();
    }
    /**
     * Reads 0 until a video count is stored.
     */
    public int getVideoCount(){
        return appSharedPrefs.getInt(videoCount,0);
    }
    /**
     * Sound is on by default, the opposite of the other plain boolean flags above.
     */
    public boolean getSoundFlag(){
        return appSharedPrefs.getBoolean(soundFlag,true);
    }

    public void setSoundFlag(boolean fFlag){
        prefsEditor.putBoolean(soundFlag, fFlag).commit();
    }

    /**
     * Falls back to defaultMusicFileName, even when MUSICFILE holds some other path, because the
     * two keys are independent.
     */
    public String getMusicFileName() {
        return appSharedPrefs.getString(musicFileName,defaultMusicFileName);
    }

    /**
     * Stores only the name; the path under MUSICFILE is left unchanged.
     */
    public void setMusicFileName(String MusicFileName) {
        prefsEditor.putString(musicFileName, MusicFileName).commit();
    }

    /**
     * Stores any int; the class places no bounds on the rate.
     */
    public void setFrameRate(int rate) {
        prefsEditor.putInt(frameRate, rate).commit();
    }

    /**
     * Reads 2 until setFrameRate stores a value.
     */
    public int getFrameRate() {
        return appSharedPrefs.getInt(frameRate, 2);
    }
    public void setMessageFlag(boolean msgFlag) {
        prefsEditor.putBoolean(messageFlag, msgFlag).commit();
    }

    /**
     * Reads true until setMessageFlag(false) is committed.
     */
    public boolean getMessageFlag() {
        return appSharedPrefs.getBoolean(messageFlag, true);
    }
    public void setTrimMessageFlag(boolean msgFlag) {
        prefsEditor.putBoolean(trimMessageFlag, msgFlag).commit();
    }

    /**
     * Reads true until setTrimMessageFlag(false) is committed.
     */
    public boolean getTrimMessageFlag() {
        return appSharedPrefs.getBoolean(trimMessageFlag, true);
    }
    public void setUpdateAppFlag(boolean msgFlag) {
        prefsEditor.putBoolean(updateAppFlag, msgFlag).commit();
    }

    /**
     * Reads true until setUpdateAppFlag(false) is committed.
     */
    public boolean getUpdateAppFlag() {
        return appSharedPrefs.getBoolean(updateAppFlag, true);
    }
    public void setUserType(int value){
        prefsEditor.putInt(userType, value).commit();
    }
    /**
     * Reads 0 until setUserType stores a value.
     */
    public int getUserType(){
        return appSharedPrefs.getInt(userType, 0);
    }
    public void setNewVersionCode(String value){
        prefsEditor.putString(appVersionNew, value).commit();
    }
    /**
     * Reads the text "0" until a new version code is stored.
     */
    public String getNewVersionCode(){
        return appSharedPrefs.getString(appVersionNew, "0");
    }
    public void setPrevVersionCode(String value){
        prefsEditor.putString(appVersionPrev, value).commit();
    }

    /**
     * Reads the text "0" until a previous version code is stored.
     */
    public String getPrevVersionCode(){
        return appSharedPrefs.getString(appVersionPrev, "0");
    }
    public void setVersionCodeSetUnset(boolean flag){
        prefsEditor.putBoolean(appVersionflagSetUnset,flag).commit();
    }

    /**
     * Reads true by default, unlike most plain booleans in the first block.
     */
    public boolean getVersionCodeSetUnset(){
        return appSharedPrefs.getBoolean(appVersionflagSetUnset,true);
    }

    /**
     * Lazy single instance. The first call builds it from the given context, and later calls
     * return that object while ignoring their own context. For example, a call from screen A
     * creates it, and a call from screen B gets the same object back.
     */
    public static Settings getSettings(Context context) {
        // The check is not synchronized, so the single-instance result holds for calls made from
        // one thread.
        if (settings == null) {
            settings = new Settings(context);
        }
        return settings;
    }



    /**Setters and Getters for Ads Codes*/


    /*Activity MJPEGFFMPEGTest*/

    public void set_MJPEGFFMPEGTest_activity_banner(boolean flag){
        // Pattern for every ads setter below: put the value under the screen's key, then commit at
        // once on the calling thread.
        prefsEditor.putBoolean(MJPEGFFMPEGTest_activity_banner,flag).commit();
    }

    public boolean get_MJPEGFFMPEGTest_activity_banner(){
        // The banner reads true until a setter commits false.
        return appSharedPrefs.getBoolean(MJPEGFFMPEGTest_activity_banner,true);
    }

    public void set_MJPEGFFMPEGTest_activity_interstitial(boolean flag){
        prefsEditor.putBoolean(MJPEGFFMPEGTest_activity_interstitial,flag).commit();
    }

    public boolean get_MJPEGFFMPEGTest_activity_interstitial(){
        // The MJPEGFFMPEGTest interstitial reads false by default.
        return appSharedPrefs.getBoolean(MJPEGFFMPEGTest_activity_interstitial,false);
    }


    public void set_MJPEGFFMPEGTest_activity_interstitial_counter_parse(int counter){
        prefsEditor.putInt(MJPEGFFMPEGTest_activity_interstitial_counter_parse,counter).commit();
    }

    public int get_MJPEGFFMPEGTest_activity_interstitial_counter_parse(){
        // Reads -1 until a counter is stored. Because the setter accepts any int, a read of -1
        // cannot tell an absent key from a stored -1.
        return appSharedPrefs.getInt(MJPEGFFMPEGTest_activity_interstitial_counter_parse,-1);
    }


    public void set_MJPEGFFMPEGTest_activity_interstitial_counter_app(int counter){
        prefsEditor.putInt(MJPEGFFMPEGTest_activity_interstitial_counter_app,counter).commit();
    }

    public int get_MJPEGFFMPEGTest_activity_interstitial_counter_app(){
        // The app counter is kept separately from the parse counter and also reads -1 when absent.
        return appSharedPrefs.getInt(MJPEGFFMPEGTest_activity_interstitial_counter_app,-1);
    }


    public void set_MJPEGFFMPEGTest_activity_init_banner_parse(int value){
        prefsEditor.putInt(MJPEGFFMPEGTest_activity_init_banner_parse,value).commit();
    }

    public int get_MJPEGFFMPEGTest_activity_init_banner_parse(){
        // Init banner parse value, -1 when absent.
        return appSharedPrefs.getInt(MJPEGFFMPEGTest_activity_init_banner_parse,-1);
    }


    public void set_MJPEGFFMPEGTest_activity_init_banner_app(int value){
        prefsEditor.putInt(MJPEGFFMPEGTest_activity_init_banner_app,value).commit();
    }

    public int get_MJPEGFFMPEGTest_activity_init_banner_app(){
        // Init banner app value, -1 when absent.
        return appSharedPrefs.getInt(MJPEGFFMPEGTest_activity_init_banner_app,-1);
    }



    public void set_MJPEGFFMPEGTest_activity_init_interstitial_parse(int value){
        prefsEditor.putInt(MJPEGFFMPEGTest_activity_init_interstitial_parse,value).commit();
    }

    public int get_MJPEGFFMPEGTest_activity_init_interstitial_parse(){
        // Init interstitial parse value, -1 when absent.
        return appSharedPrefs.getInt(MJPEGFFMPEGTest_activity_init_interstitial_parse,-1);
    }


    public void set_MJPEGFFMPEGTest_activity_init_interstitial_app(int value){
        prefsEditor.putInt(MJPEGFFMPEGTest_activity_init_interstitial_app,value).commit();
    }

    public int get_MJPEGFFMPEGTest_activity_init_interstitial_app(){
        // Init interstitial app value, -1 when absent.
        return appSharedPrefs.getInt(MJPEGFFMPEGTest_activity_init_interstitial_app,-1);
    }


    public void set_MJPEGFFMPEGTest_activity_interstitial_app_only_once(boolean flag){
        prefsEditor.putBoolean(MJPEGFFMPEGTest_activity_interstitial_app_only_once,flag).commit();
    }

    public boolean get_MJPEGFFMPEGTest_activity_interstitial_app_only_once(){
        // Reads true until something stores false.
        return appSharedPrefs.getBoolean(MJPEGFFMPEGTest_activity_interstitial_app_only_once,true);
    }




    /*Activity navigation*/
    public void set_navigation_activity_banner(boolean flag){
        prefsEditor.putBoolean(navigation_activity_banner,flag).commit();
    }

    public boolean get_navigation_activity_banner(){
        // Navigation banner, true by default.
        return appSharedPrefs.getBoolean(navigation_activity_banner,true);
    }

    public void set_navigation_activity_interstitial(boolean flag){
        prefsEditor.putBoolean(navigation_activity_interstitial,flag).commit();
    }

    public boolean get_navigation_activity_interstitial(){
        // The navigation interstitial reads false by default.
        return appSharedPrefs.getBoolean(navigation_activity_interstitial,false);
    }


    public void set_navigation_activity_interstitial_counter_parse(int counter){
        prefsEditor.putInt(navigation_activity_interstitial_counter_parse,counter).commit();
    }

    public int get_navigation_activity_interstitial_counter_parse(){
        // Reads -1 until a parse counter is stored for navigation.
        return appSharedPrefs.getInt(navigation_activity_interstitial_counter_parse,-1);
    }


    public void set_navigation_activity_interstitial_counter_app(int counter){
        prefsEditor.putInt(navigation_activity_interstitial_counter_app,counter).commit();
    }

    public int get_navigation_activity_interstitial_counter_app(){
        // Reads -1 until an app counter is stored for navigation.
        return appSharedPrefs.getInt(navigation_activity_interstitial_counter_app,-1);
    }




    public void set_navigation_activity_init_banner_parse(int value){
        prefsEditor.putInt(navigation_activity_init_banner_parse,value).commit();
    }

    public int get_navigation_activity_init_banner_parse(){
        // Navigation init banner parse value, -1 when absent.
        return appSharedPrefs.getInt(navigation_activity_init_banner_parse,-1);
    }


    public void set_navigation_activity_init_banner_app(int value){
        prefsEditor.putInt(navigation_activity_init_banner_app,value).commit();
    }

    public int get_navigation_activity_init_banner_app(){
        // Navigation init banner app value, -1 when absent.
        return appSharedPrefs.getInt(navigation_activity_init_banner_app,-1);
    }



    public void set_navigation_activity_init_interstitial_parse(int value){
        prefsEditor.putInt(navigation_activity_init_interstitial_parse,value).commit();
    }

    public int get_navigation_activity_init_interstitial_parse(){
        // Navigation init interstitial parse value, -1 when absent.
        return appSharedPrefs.getInt(navigation_activity_init_interstitial_parse,-1);
    }


    public void set_navigation_activity_init_interstitial_app(int value){
        prefsEditor.putInt(navigation_activity_init_interstitial_app,value).commit();
    }

    public int get_navigation_activity_init_interstitial_app(){
        // Navigation init interstitial app value, -1 when absent.
        return appSharedPrefs.getInt(navigation_activity_init_interstitial_app,-1);
    }


    public void set_navigation_activity_interstitial_app_only_once(boolean flag){
        prefsEditor.putBoolean(navigation_activity_interstitial_app_only_once,flag).commit();
    }

    public boolean get_navigation_activity_interstitial_app_only_once(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(navigation_activity_interstitial_app_only_once,true);
    }


    /*back*/

    public void set_navigation_activity_interstitial_back(boolean flag){
        prefsEditor.putBoolean(navigation_activity_interstitial_back,flag).commit();
    }

    public boolean get_navigation_activity_interstitial_back(){
        // The back interstitial has its own key, so it can be off while the forward interstitial
        // is on. It reads false by default.
        return appSharedPrefs.getBoolean(navigation_activity_interstitial_back,false);
    }


    public void set_navigation_activity_interstitial_counter_parse_back(int counter){
        prefsEditor.putInt(navigation_activity_interstitial_counter_parse_back,counter).commit();
    }

    public int get_navigation_activity_interstitial_counter_parse_back(){
        // Back parse counter, -1 when absent and independent of the forward counter.
        return appSharedPrefs.getInt(navigation_activity_interstitial_counter_parse_back,-1);
    }


    public void set_navigation_activity_interstitial_counter_app_back(int counter){
        prefsEditor.putInt(navigation_activity_interstitial_counter_app_back,counter).commit();
    }

    public int get_navigation_activity_interstitial_counter_app_back(){
        // Back app counter, -1 when absent.
        return appSharedPrefs.getInt(navigation_activity_interstitial_counter_app_back,-1);
    }




    public void set_navigation_activity_init_interstitial_parse_back(int value){
        prefsEditor.putInt(navigation_activity_init_interstitial_parse_back,value).commit();
    }

    public int get_navigation_activity_init_interstitial_parse_back(){
        // Back init interstitial parse value, -1 when absent.
        return appSharedPrefs.getInt(navigation_activity_init_interstitial_parse_back,-1);
    }


    public void set_navigation_activity_init_interstitial_app_back(int value){
        prefsEditor.putInt(navigation_activity_init_interstitial_app_back,value).commit();
    }

    public int get_navigation_activity_init_interstitial_app_back(){
        // Back init interstitial app value, -1 when absent.
        return appSharedPrefs.getInt(navigation_activity_init_interstitial_app_back,-1);
    }




    public void set_navigation_activity_interstitial_app_only_once_back(boolean flag){
        prefsEditor.putBoolean(navigation_activity_interstitial_app_only_once_back,flag).commit();
    }

    public boolean get_navigation_activity_interstitial_app_only_once_back(){
        // Back only_once flag, true by default.
        return appSharedPrefs.getBoolean(navigation_activity_interstitial_app_only_once_back,true);
    }



    /*Activity GalleryVideoMaker*/

    public void set_GalleryVideoMaker_activity_banner(boolean flag){
        prefsEditor.putBoolean(GalleryVideoMaker_activity_banner,flag).commit();
    }

    public boolean get_GalleryVideoMaker_activity_banner(){
        // Gallery banner, true by default.
        return appSharedPrefs.getBoolean(GalleryVideoMaker_activity_banner,true);
    }

    public void set_GalleryVideoMaker_activity_interstitial(boolean flag){
        prefsEditor.putBoolean(GalleryVideoMaker_activity_interstitial,flag).commit();
    }

    public boolean get_GalleryVideoMaker_activity_interstitial(){
        // Unlike most screens, the GalleryVideoMaker interstitial reads true when never stored.
        return appSharedPrefs.getBoolean(GalleryVideoMaker_activity_interstitial,true);
    }


    public void set_GalleryVideoMaker_activity_interstitial_counter_parse(int counter){
        prefsEditor.putInt(GalleryVideoMaker_activity_interstitial_counter_parse,counter).commit();
    }

    public int get_GalleryVideoMaker_activity_interstitial_counter_parse(){
        // Gallery parse counter, -1 when absent.
        return appSharedPrefs.getInt(GalleryVideoMaker_activity_interstitial_counter_parse,-1);
    }


    public void set_GalleryVideoMaker_activity_interstitial_counter_app(int counter){
        prefsEditor.putInt(GalleryVideoMaker_activity_interstitial_counter_app,counter).commit();
    }

    public int get_GalleryVideoMaker_activity_interstitial_counter_app(){
        // Gallery app counter, -1 when absent.
        return appSharedPrefs.getInt(GalleryVideoMaker_activity_interstitial_counter_app,-1);
    }


    public void set_GalleryVideoMaker_activity_init_banner_parse(int value){
        prefsEditor.putInt(GalleryVideoMaker_activity_init_banner_parse,value).commit();
    }

    public int get_GalleryVideoMaker_activity_init_banner_parse(){
        // Gallery init banner parse value, -1 when absent.
        return appSharedPrefs.getInt(GalleryVideoMaker_activity_init_banner_parse,-1);
    }


    public void set_GalleryVideoMaker_activity_init_banner_app(int value){
        prefsEditor.putInt(GalleryVideoMaker_activity_init_banner_app,value).commit();
    }

    public int get_GalleryVideoMaker_activity_init_banner_app(){
        // Gallery init banner app value, -1 when absent.
        return appSharedPrefs.getInt(GalleryVideoMaker_activity_init_banner_app,-1);
    }



    public void set_GalleryVideoMaker_activity_init_interstitial_parse(int value){
        prefsEditor.putInt(GalleryVideoMaker_activity_init_interstitial_parse,value).commit();
    }

    public int get_GalleryVideoMaker_activity_init_interstitial_parse(){
        // Gallery init interstitial parse value, -1 when absent.
        return appSharedPrefs.getInt(GalleryVideoMaker_activity_init_interstitial_parse,-1);
    }


    public void set_GalleryVideoMaker_activity_init_interstitial_app(int value){
        prefsEditor.putInt(GalleryVideoMaker_activity_init_interstitial_app,value).commit();
    }

    public int get_GalleryVideoMaker_activity_init_interstitial_app(){
        // Gallery init interstitial app value, -1 when absent.
        return appSharedPrefs.getInt(GalleryVideoMaker_activity_init_interstitial_app,-1);
    }

    public void set_GalleryVideoMaker_activity_interstitial_app_only_once(boolean flag){
        prefsEditor.putBoolean(GalleryVideoMaker_activity_interstitial_app_only_once,flag).commit();
    }

    public boolean get_GalleryVideoMaker_activity_interstitial_app_only_once(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(GalleryVideoMaker_activity_interstitial_app_only_once,true);
    }


    /*back*/
    public void set_GalleryVideoMaker_activity_interstitial_back(boolean flag){
        prefsEditor.putBoolean(GalleryVideoMaker_activity_interstitial_back,flag).commit();
    }

    public boolean get_GalleryVideoMaker_activity_interstitial_back(){
        // The gallery back interstitial reads false by default, even though the forward one reads
        // true.
        return appSharedPrefs.getBoolean(GalleryVideoMaker_activity_interstitial_back,false);
    }


    public void set_GalleryVideoMaker_activity_interstitial_counter_parse_back(int counter){
        prefsEditor.putInt(GalleryVideoMaker_activity_interstitial_counter_parse_back,counter).commit();
    }

    public int get_GalleryVideoMaker_activity_interstitial_counter_parse_back(){
        // Gallery back parse counter, -1 when absent.
        return appSharedPrefs.getInt(GalleryVideoMaker_activity_interstitial_counter_parse_back,-1);
    }


    public void set_GalleryVideoMaker_activity_interstitial_counter_app_back(int counter){
        prefsEditor.putInt(GalleryVideoMaker_activity_interstitial_counter_app_back,counter).commit();
    }

    public int get_GalleryVideoMaker_activity_interstitial_counter_app_back(){
        // Gallery back app counter, -1 when absent.
        return appSharedPrefs.getInt(GalleryVideoMaker_activity_interstitial_counter_app_back,-1);
    }




    public void set_GalleryVideoMaker_activity_init_interstitial_parse_back(int value){
        prefsEditor.putInt(GalleryVideoMaker_activity_init_interstitial_parse_back,value).commit();
    }

    public int get_GalleryVideoMaker_activity_init_interstitial_parse_back(){
        // Gallery back init interstitial parse value, -1 when absent.
        return appSharedPrefs.getInt(GalleryVideoMaker_activity_init_interstitial_parse_back,-1);
    }


    public void set_GalleryVideoMaker_activity_init_interstitial_app_back(int value){
        prefsEditor.putInt(GalleryVideoMaker_activity_init_interstitial_app_back,value).commit();
    }

    public int get_GalleryVideoMaker_activity_init_interstitial_app_back(){
        // Gallery back init interstitial app value, -1 when absent.
        return appSharedPrefs.getInt(GalleryVideoMaker_activity_init_interstitial_app_back,-1);
    }



    public void set_GalleryVideoMaker_activity_interstitial_app_only_once_back(boolean flag){
        prefsEditor.putBoolean(GalleryVideoMaker_activity_interstitial_app_only_once_back,flag).commit();
    }

    public boolean get_GalleryVideoMaker_activity_interstitial_app_only_once_back(){
        // Gallery back only_once flag, true by default.
        return appSharedPrefs.getBoolean(GalleryVideoMaker_activity_interstitial_app_only_once_back,true);
    }


    /*Activity musicStep*/

    public void set_musicStep_activity_banner(boolean flag){
        prefsEditor.putBoolean(musicStep_activity_banner,flag).commit();
    }

    public boolean get_musicStep_activity_banner(){
        // musicStep banner, true by default.
        return appSharedPrefs.getBoolean(musicStep_activity_banner,true);
    }

    public void set_musicStep_activity_interstitial(boolean flag){
        prefsEditor.putBoolean(musicStep_activity_interstitial,flag).commit();
    }

    public boolean get_musicStep_activity_interstitial(){
        // The musicStep interstitial reads false by default.
        return appSharedPrefs.getBoolean(musicStep_activity_interstitial,false);
    }


    public void set_musicStep_activity_interstitial_counter_parse(int counter){
        prefsEditor.putInt(musicStep_activity_interstitial_counter_parse,counter).commit();
    }

    public int get_musicStep_activity_interstitial_counter_parse(){
        // musicStep parse counter, -1 when absent.
        return appSharedPrefs.getInt(musicStep_activity_interstitial_counter_parse,-1);
    }


    public void set_musicStep_activity_interstitial_counter_app(int counter){
        prefsEditor.putInt(musicStep_activity_interstitial_counter_app,counter).commit();
    }

    public int get_musicStep_activity_interstitial_counter_app(){
        // musicStep app counter, -1 when absent.
        return appSharedPrefs.getInt(musicStep_activity_interstitial_counter_app,-1);
    }


    public void set_musicStep_activity_init_banner_parse(int value){
        prefsEditor.putInt(musicStep_activity_init_banner_parse,value).commit();
    }

    public int get_musicStep_activity_init_banner_parse(){
        // musicStep init banner parse value, -1 when absent.
        return appSharedPrefs.getInt(musicStep_activity_init_banner_parse,-1);
    }


    public void set_musicStep_activity_init_banner_app(int value){
        prefsEditor.putInt(musicStep_activity_init_banner_app,value).commit();
    }

    public int get_musicStep_activity_init_banner_app(){
        // musicStep init banner app value, -1 when absent.
        return appSharedPrefs.getInt(musicStep_activity_init_banner_app,-1);
    }



    public void set_musicStep_activity_init_interstitial_parse(int value){
        prefsEditor.putInt(musicStep_activity_init_interstitial_parse,value).commit();
    }

    public int get_musicStep_activity_init_interstitial_parse(){
        // musicStep init interstitial parse value, -1 when absent.
        return appSharedPrefs.getInt(musicStep_activity_init_interstitial_parse,-1);
    }


    public void set_musicStep_activity_init_interstitial_app(int value){
        prefsEditor.putInt(musicStep_activity_init_interstitial_app,value).commit();
    }

    public int get_musicStep_activity_init_interstitial_app(){
        // musicStep init interstitial app value, -1 when absent.
        return appSharedPrefs.getInt(musicStep_activity_init_interstitial_app,-1);
    }



    public void set_musicStep_activity_interstitial_app_only_once(boolean flag){
        prefsEditor.putBoolean(musicStep_activity_interstitial_app_only_once,flag).commit();
    }

    public boolean get_musicStep_activity_interstitial_app_only_once(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(musicStep_activity_interstitial_app_only_once,true);
    }

    /*back*/

    public void set_musicStep_activity_interstitial_back(boolean flag){
        prefsEditor.putBoolean(musicStep_activity_interstitial_back,flag).commit();
    }

    public boolean get_musicStep_activity_interstitial_back(){
        // musicStep back interstitial, false by default.
        return appSharedPrefs.getBoolean(musicStep_activity_interstitial_back,false);
    }


    public void set_musicStep_activity_interstitial_counter_parse_back(int counter){
        prefsEditor.putInt(musicStep_activity_interstitial_counter_parse_back,counter).commit();
    }

    public int get_musicStep_activity_interstitial_counter_parse_back(){
        // musicStep back parse counter, -1 when absent.
        return appSharedPrefs.getInt(musicStep_activity_interstitial_counter_parse_back,-1);
    }


    public void set_musicStep_activity_interstitial_counter_app_back(int counter){
        prefsEditor.putInt(musicStep_activity_interstitial_counter_app_back,counter).commit();
    }

    public int get_musicStep_activity_interstitial_counter_app_back(){
        // musicStep back app counter, -1 when absent.
        return appSharedPrefs.getInt(musicStep_activity_interstitial_counter_app_back,-1);
    }


    public void set_musicStep_activity_init_interstitial_parse_back(int value){
        prefsEditor.putInt(musicStep_activity_init_interstitial_parse_back,value).commit();
    }

    public int get_musicStep_activity_init_interstitial_parse_back(){
        // musicStep back init interstitial parse value, -1 when absent.
        return appSharedPrefs.getInt(musicStep_activity_init_interstitial_parse_back,-1);
    }


    public void set_musicStep_activity_init_interstitial_app_back(int value){
        prefsEditor.putInt(musicStep_activity_init_interstitial_app_back,value).commit();
    }

    public int get_musicStep_activity_init_interstitial_app_back(){
        // musicStep back init interstitial app value, -1 when absent.
        return appSharedPrefs.getInt(musicStep_activity_init_interstitial_app_back,-1);
    }



    public void set_musicStep_activity_interstitial_app_only_once_back(boolean flag){
        prefsEditor.putBoolean(musicStep_activity_interstitial_app_only_once_back,flag).commit();
    }

    public boolean get_musicStep_activity_interstitial_app_only_once_back(){
        // musicStep back only_once flag, true by default.
        return appSharedPrefs.getBoolean(musicStep_activity_interstitial_app_only_once_back,true);
    }






    /*Activity list*/
    public void set_list_activity_banner(boolean flag){
        prefsEditor.putBoolean(list_activity_banner,flag).commit();
    }

    public boolean get_list_activity_banner(){
        // list banner, true by default.
        return appSharedPrefs.getBoolean(list_activity_banner,true);
    }

    public void set_list_activity_interstitial(boolean flag){
        prefsEditor.putBoolean(list_activity_interstitial,flag).commit();
    }

    public boolean get_list_activity_interstitial(){
        // The list interstitial reads true by default, like GalleryVideoMaker's.
        return appSharedPrefs.getBoolean(list_activity_interstitial,true);
    }



    public void set_list_activity_interstitial_counter_parse(int counter){
        prefsEditor.putInt(list_activity_interstitial_counter_parse,counter).commit();
    }

    public int get_list_activity_interstitial_counter_parse(){
        // list parse counter, -1 when absent.
        return appSharedPrefs.getInt(list_activity_interstitial_counter_parse,-1);
    }


    public void set_list_activity_interstitial_counter_app(int counter){
        prefsEditor.putInt(list_activity_interstitial_counter_app,counter).commit();
    }

    public int get_list_activity_interstitial_counter_app(){
        // list app counter, -1 when absent.
        return appSharedPrefs.getInt(list_activity_interstitial_counter_app,-1);
    }


    public void set_list_activity_init_banner_parse(int value){
        prefsEditor.putInt(list_activity_init_banner_parse,value).commit();
    }

    public int get_list_activity_init_banner_parse(){
        // list init banner parse value, -1 when absent.
        return appSharedPrefs.getInt(list_activity_init_banner_parse,-1);
    }


    public void set_list_activity_init_banner_app(int value){
        prefsEditor.putInt(list_activity_init_banner_app,value).commit();
    }

    public int get_list_activity_init_banner_app(){
        // list init banner app value, -1 when absent.
        return appSharedPrefs.getInt(list_activity_init_banner_app,-1);
    }



    public void set_list_activity_init_interstitial_parse(int value){
        prefsEditor.putInt(list_activity_init_interstitial_parse,value).commit();
    }

    public int get_list_activity_init_interstitial_parse(){
        // list init interstitial parse value, -1 when absent.
        return appSharedPrefs.getInt(list_activity_init_interstitial_parse,-1);
    }


    public void set_list_activity_init_interstitial_app(int value){
        prefsEditor.putInt(list_activity_init_interstitial_app,value).commit();
    }

    public int get_list_activity_init_interstitial_app(){
        // list init interstitial app value, -1 when absent.
        return appSharedPrefs.getInt(list_activity_init_interstitial_app,-1);
    }


    public void set_list_activity_interstitial_app_only_once(boolean flag){
        prefsEditor.putBoolean(list_activity_interstitial_app_only_once,flag).commit();
    }

    public boolean get_list_activity_interstitial_app_only_once(){
        // Reads true by default; the list group has no back counterpart for this flag.
        return appSharedPrefs.getBoolean(list_activity_interstitial_app_only_once,true);
    }





    /*Activity shareVideo*/

    public void set_shareVideo_activity_banner(boolean flag){
        prefsEditor.putBoolean(shareVideo_activity_banner,flag).commit();
    }

    public boolean get_shareVideo_activity_banner(){
        // shareVideo banner, true by default.
        return appSharedPrefs.getBoolean(shareVideo_activity_banner,true);
    }

    public void set_shareVideo_activity_interstitial(boolean flag){
        prefsEditor.putBoolean(shareVideo_activity_interstitial,flag).commit();
    }

    public boolean get_shareVideo_activity_interstitial(){
        // The shareVideo interstitial reads false by default.
        return appSharedPrefs.getBoolean(shareVideo_activity_interstitial,false);
    }


    public void set_shareVideo_activity_interstitial_counter_parse(int counter){
        prefsEditor.putInt(shareVideo_activity_interstitial_counter_parse,counter).commit();
    }

    public int get_shareVideo_activity_interstitial_counter_parse(){
        // shareVideo parse counter, -1 when absent.
        return appSharedPrefs.getInt(shareVideo_activity_interstitial_counter_parse,-1);
    }


    public void set_shareVideo_activity_interstitial_counter_app(int counter){
        prefsEditor.putInt(shareVideo_activity_interstitial_counter_app,counter).commit();
    }

    public int get_shareVideo_activity_interstitial_counter_app(){
        // shareVideo app counter, -1 when absent.
        return appSharedPrefs.getInt(shareVideo_activity_interstitial_counter_app,-1);
    }


    public void set_shareVideo_activity_init_banner_parse(int value){
        prefsEditor.putInt(shareVideo_activity_init_banner_parse,value).commit();
    }

    public int get_shareVideo_activity_init_banner_parse(){
        // shareVideo init banner parse value, -1 when absent.
        return appSharedPrefs.getInt(shareVideo_activity_init_banner_parse,-1);
    }


    public void set_shareVideo_activity_init_banner_app(int value){
        prefsEditor.putInt(shareVideo_activity_init_banner_app,value).commit();
    }

    public int get_shareVideo_activity_init_banner_app(){
        // shareVideo init banner app value, -1 when absent.
        return appSharedPrefs.getInt(shareVideo_activity_init_banner_app,-1);
    }



    public void set_shareVideo_activity_init_interstitial_parse(int value){
        prefsEditor.putInt(shareVideo_activity_init_interstitial_parse,value).commit();
    }

    public int get_shareVideo_activity_init_interstitial_parse(){
        // shareVideo init interstitial parse value, -1 when absent.
        return appSharedPrefs.getInt(shareVideo_activity_init_interstitial_parse,-1);
    }


    public void set_shareVideo_activity_init_interstitial_app(int value){
        prefsEditor.putInt(shareVideo_activity_init_interstitial_app,value).commit();
    }

    public int get_shareVideo_activity_init_interstitial_app(){
        // shareVideo init interstitial app value, -1 when absent.
        return appSharedPrefs.getInt(shareVideo_activity_init_interstitial_app,-1);
    }

    public void set_shareVideo_activity_interstitial_app_only_once(boolean flag){
        prefsEditor.putBoolean(shareVideo_activity_interstitial_app_only_once,flag).commit();
    }

    public boolean get_shareVideo_activity_interstitial_app_only_once(){
        // Reads true by default; shareVideo has no back variants.
        return appSharedPrefs.getBoolean(shareVideo_activity_interstitial_app_only_once,true);
    }




    /*Activity viewVideo*/

    public void set_viewVideo_activity_banner(boolean flag){
        prefsEditor.putBoolean(viewVideo_activity_banner,flag).commit();
    }

    public boolean get_viewVideo_activity_banner(){
        // viewVideo banner, true by default.
        return appSharedPrefs.getBoolean(viewVideo_activity_banner,true);
    }

    public void set_viewVideo_activity_interstitial(boolean flag){
        prefsEditor.putBoolean(viewVideo_activity_interstitial,flag).commit();
    }

    public boolean get_viewVideo_activity_interstitial(){
        // The viewVideo interstitial reads false by default.
        return appSharedPrefs.getBoolean(viewVideo_activity_interstitial,false);
    }


    public void set_viewVideo_activity_interstitial_counter_parse(int counter){
        prefsEditor.putInt(viewVideo_activity_interstitial_counter_parse,counter).commit();
    }

    public int get_viewVideo_activity_interstitial_counter_parse(){
        // viewVideo parse counter, -1 when absent.
        return appSharedPrefs.getInt(viewVideo_activity_interstitial_counter_parse,-1);
    }


    public void set_viewVideo_activity_interstitial_counter_app(int counter){
        prefsEditor.putInt(viewVideo_activity_interstitial_counter_app,counter).commit();
    }

    public int get_viewVideo_activity_interstitial_counter_app(){
        // viewVideo app counter, -1 when absent.
        return appSharedPrefs.getInt(viewVideo_activity_interstitial_counter_app,-1);
    }


    public void set_viewVideo_activity_init_banner_parse(int value){
        prefsEditor.putInt(viewVideo_activity_init_banner_parse,value).commit();
    }

    public int get_viewVideo_activity_init_banner_parse(){
        // viewVideo init banner parse value, -1 when absent.
        return appSharedPrefs.getInt(viewVideo_activity_init_banner_parse,-1);
    }


    public void set_viewVideo_activity_init_banner_app(int value){
        prefsEditor.putInt(viewVideo_activity_init_banner_app,value).commit();
    }

    public int get_viewVideo_activity_init_banner_app(){
        // viewVideo init banner app value, -1 when absent.
        return appSharedPrefs.getInt(viewVideo_activity_init_banner_app,-1);
    }



    public void set_viewVideo_activity_init_interstitial_parse(int value){
        prefsEditor.putInt(viewVideo_activity_init_interstitial_parse,value).commit();
    }

    public int get_viewVideo_activity_init_interstitial_parse(){
        // viewVideo init interstitial parse value, -1 when absent.
        return appSharedPrefs.getInt(viewVideo_activity_init_interstitial_parse,-1);
    }


    public void set_viewVideo_activity_init_interstitial_app(int value){
        prefsEditor.putInt(viewVideo_activity_init_interstitial_app,value).commit();
    }

    public int get_viewVideo_activity_init_interstitial_app(){
        // viewVideo init interstitial app value, -1 when absent.
        return appSharedPrefs.getInt(viewVideo_activity_init_interstitial_app,-1);
    }


    public void set_viewVideo_activity_interstitial_app_only_once(boolean flag){
        prefsEditor.putBoolean(viewVideo_activity_interstitial_app_only_once,flag).commit();
    }

    public boolean get_viewVideo_activity_interstitial_app_only_once(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(viewVideo_activity_interstitial_app_only_once,true);
    }


    /*back*/
    public void set_viewVideo_activity_interstitial_back(boolean flag){
        prefsEditor.putBoolean(viewVideo_activity_interstitial_back,flag).commit();
    }

    public boolean get_viewVideo_activity_interstitial_back(){
        // viewVideo back interstitial, false by default.
        return appSharedPrefs.getBoolean(viewVideo_activity_interstitial_back,false);
    }


    public void set_viewVideo_activity_interstitial_counter_parse_back(int counter){
        prefsEditor.putInt(viewVideo_activity_interstitial_counter_parse_back,counter).commit();
    }

    public int get_viewVideo_activity_interstitial_counter_parse_back(){
        // viewVideo back parse counter, -1 when absent.
        return appSharedPrefs.getInt(viewVideo_activity_interstitial_counter_parse_back,-1);
    }


    public void set_viewVideo_activity_interstitial_counter_app_back(int counter){
        prefsEditor.putInt(viewVideo_activity_interstitial_counter_app_back,counter).commit();
    }

    public int get_viewVideo_activity_interstitial_counter_app_back(){
        // viewVideo back app counter, -1 when absent.
        return appSharedPrefs.getInt(viewVideo_activity_interstitial_counter_app_back,-1);
    }



    public void set_viewVideo_activity_init_interstitial_parse_back(int value){
        prefsEditor.putInt(viewVideo_activity_init_interstitial_parse_back,value).commit();
    }

    public int get_viewVideo_activity_init_interstitial_parse_back(){
        // viewVideo back init interstitial parse value, -1 when absent.
        return appSharedPrefs.getInt(viewVideo_activity_init_interstitial_parse_back,-1);
    }


    public void set_viewVideo_activity_init_interstitial_app_back(int value){
        prefsEditor.putInt(viewVideo_activity_init_interstitial_app_back,value).commit();
    }

    public int get_viewVideo_activity_init_interstitial_app_back(){
        // viewVideo back init interstitial app value, -1 when absent.
        return appSharedPrefs.getInt(viewVideo_activity_init_interstitial_app_back,-1);
    }



    public void set_viewVideo_activity_interstitial_app_only_once_back(boolean flag){
        prefsEditor.putBoolean(viewVideo_activity_interstitial_app_only_once_back,flag).commit();
    }

    public boolean get_viewVideo_activity_interstitial_app_only_once_back(){
        // viewVideo back only_once flag, true by default.
        return appSharedPrefs.getBoolean(viewVideo_activity_interstitial_app_only_once_back,true);
    }










    /********** Setters and Getters for query flag and times***********/
    public void set_Query_flag(boolean flag){
        prefsEditor.putBoolean(queryFlag,flag).commit();
    }

    public boolean get_Query_flag(){
        // Reads false until set_Query_flag stores true.
        return  appSharedPrefs.getBoolean(queryFlag,false);
    }

    public void set_Query_Time(int timeValue){
        // The time is an int here, while the fire time below is a long; each must be read back
        // with its matching getter type.
        prefsEditor.putInt(queryTime,timeValue).commit();
    }

    public int get_Query_Time(){
        // Reads 0 until a query time is stored.
        return appSharedPrefs.getInt(queryTime,0);
    }
    public  void set_Query_Fire_Time(long time){
        // Stored as a long, so reading this key with getInt would throw ClassCastException.
        prefsEditor.putLong(queryFireTime,time).commit();
    }
    public long get_Query_Fire_Time(){
        // Reads 0L until a fire time is stored.
        return appSharedPrefs.getLong(queryFireTime,0);
    }
    /*--------------------------------------------------------------------------------------------------*/

    public void  set_AdsTypeInterstitial(boolean flag){
        prefsEditor.putBoolean(adsTypeInterstitial,flag).commit();
    }

    public boolean get_AdsTypeInterstitial(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(adsTypeInterstitial,true);
    }

    public void  set_AdsTypeBanner(boolean flag){
        prefsEditor.putBoolean(adsTypeBanner,flag).commit();
    }

    public boolean get_AdsTypeBanner(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(adsTypeBanner,true);
    }
    /*--------------------------------------------------------------------------------------------------*/
    public void  set_navigation_activity_native_ads_1(boolean flag){
        prefsEditor.putBoolean(navigation_activity_native_ads_1,flag).commit();
    }

    public boolean get_navigation_activity_native_ads_1(){
        // Native ad switch for navigation, true until set false.
        return appSharedPrefs.getBoolean(navigation_activity_native_ads_1,true);
    }

    /*--------------------------------------------------------------------------------------------------*/
    public void  set_ActivityAudioList_activity_native_ads_1(boolean flag){
        prefsEditor.putBoolean(ActivityAudioList_activity_native_ads_1,flag).commit();
    }

    public boolean get_ActivityAudioList_activity_native_ads_1(){
        // Native ad switch for the audio list screen, true until set false.
        return appSharedPrefs.getBoolean(ActivityAudioList_activity_native_ads_1,true);
    }
    /*--------------------------------------------------------------------------------------------------*/
    public void set_navigation_native_ads_Inside_Bucket(boolean flag){
        prefsEditor.putBoolean(navigation_native_ads_Inside_Bucket,flag).commit();
    }

    public boolean get_navigation_native_ads_Inside_Bucket(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(navigation_native_ads_Inside_Bucket,true);
    }
    /*--------------------------------------------------------------------------------------------------*/


    public void set_dialog_genration_video_native_ads(boolean flag){
        prefsEditor.putBoolean(dialog_genration_video_native_ads,flag).commit();
    }

    public boolean get_dialog_genration_video_native_ads(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(dialog_genration_video_native_ads,true);
    }
    /*--------------------------------------------------------------------------------------------------*/

    public void set_dialog_exitApp_native_ads(boolean flag){
        prefsEditor.putBoolean(dialog_exitApp_native_ads,flag).commit();
    }

    public boolean get_dialog_exitApp_native_ads(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(dialog_exitApp_native_ads,true);
    }
    /*--------------------------------------------------------------------------------------------------*/
    public void set_Rating_Parse_Counter(int rateParseC){
        prefsEditor.putInt(ratingParseCounter,rateParseC).commit();
    }
    public int get_Rating_Parse_Counter(){
        // Reads 5 until a rating counter is stored.
        return appSharedPrefs.getInt(ratingParseCounter,5);
    }

    public void set_Inapp_Parse_Counter(int inappParseC){
        prefsEditor.putInt(inappParseCounter,inappParseC).commit();
    }
    public int get_Inapp_Parse_Counter(){
        // Reads 10 until an in-app counter is stored, a different default from the rating counter.
        return appSharedPrefs.getInt(inappParseCounter,10);
    }

    public void set_Rating_Parse(boolean ratingPrese){
        prefsEditor.putBoolean(ratingParseFlag,ratingPrese).commit();
    }
    public boolean get_Rating_Parse(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(ratingParseFlag,true);
    }

    public void set_Inapp_Parse(boolean inappPrese){
        prefsEditor.putBoolean(inappParseFlag,inappPrese).commit();
    }
    public boolean get_Inapp_Parse(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(inappParseFlag,true);
    }

    public void set_GalleryMultyAds(boolean flag){
        prefsEditor.putBoolean(galleryMultyAds,flag).commit();
    }

    public boolean get_GalleryMultyAds(){
        // Reads false by default, unlike galleryMultyTypeAds below.
        return appSharedPrefs.getBoolean(galleryMultyAds,false);
    }

    public void set_GalleryMultyTypeAds(boolean flag){
        prefsEditor.putBoolean(galleryMultyTypeAds,flag).commit();
    }

    public boolean get_GalleryMultyTypeAds(){
        // This value gates get_FB_Request_Value: while it reads true, the stored request count is
        // used.
        return appSharedPrefs.getBoolean(galleryMultyTypeAds,true);
    }

    public void set_FB_Request_Value( int value){
        // A local copy is clamped so the value committed is never below 1. For example, 0 and -3
        // both store 1, while 7 stores 7.
        int temValue=value;
        if(temValue < 1)
            temValue=1;

        prefsEditor.putInt(fbRequestCounter,temValue).commit();
    }

    /**
     * When the gallery type flag is true the stored count is returned, or 5 if none was ever
     * stored. When it is false the answer is always 1, whatever is stored.
     */
    public int  get_FB_Request_Value(){
        // With the type flag true and set_FB_Request_Value(0) called earlier, the stored 1 comes
        // back. On a fresh file the result is 5. With the flag false the result is 1 even when 7
        // is stored.
        if(get_GalleryMultyTypeAds())
            return appSharedPrefs.getInt(fbRequestCounter,5);
        else
            return 1;
    }

    public void set_GalleryMultyAds_Counter(int value){
        // Stores the value without clamping, unlike set_FB_Request_Value.
        prefsEditor.putInt(galleryMultyAdsCounter,value).commit();
    }

    public int get_GalleryMultyAds_Counter(){
        // Reads 20 until a counter is stored.
        return appSharedPrefs.getInt(galleryMultyAdsCounter,20);
    }


    public void set_GalleryMultyAds_Counter_Inside(int value){
        prefsEditor.putInt(galleryMultyAdsCounterInside,value).commit();
    }

    public int get_GalleryMultyAds_Counter_Inside(){
        // Reads 20 until set, and is independent of the outer gallery counter.
        return appSharedPrefs.getInt(galleryMultyAdsCounterInside,20);
    }

    /*--------------------------------------------------------------------------------------------------*/

    public void set_screen_1_native_ads_preference(int flag){
        prefsEditor.putInt(SCREEN_1_NATIVE_ADS_PREFERENCE,flag).commit();
    }

    public int get_screen_1_native_ads_preference(){
        // Screen 1 preference int, 0 when absent. get_native_ads_prefrence also returns this for a
        // matching key name.
        return appSharedPrefs.getInt(SCREEN_1_NATIVE_ADS_PREFERENCE,0);
    }
    /*--------------------------------------------------------------------------------------------------*/
    public void set_screen_1_facebook_native_ads_flag(boolean flag){
        prefsEditor.putBoolean(SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG,flag).commit();
    }

    public boolean get_screen_1_facebook_native_ads_flag(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG,true);
    }

    /*--------------------------------------------------------------------------------------------------*/
    public void set_screen_1_google_ads_on_off_flag(boolean flag){
        prefsEditor.putBoolean(SCREEN_1_NATIVE_ADS_GOOGLE_FLAG,flag).commit();
    }

    public boolean get_screen_1_google_ads_on_off_flag(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(SCREEN_1_NATIVE_ADS_GOOGLE_FLAG,true);
    }
    /*--------------------------------------------------------------------------------------------------*/

    /*--------------------------------------------------------------------------------------------------*/
    public void set_screen_2_native_ads_preference(int flag){
        prefsEditor.putInt(SCREEN_2_NATIVE_ADS_PREFERENCE,flag).commit();
    }

    public int get_screen_2_native_ads_preference(){
        // Screen 2 preference int, 0 when absent.
        return appSharedPrefs.getInt(SCREEN_2_NATIVE_ADS_PREFERENCE,0);
    }
    /*--------------------------------------------------------------------------------------------------*/
    public void set_screen_2_facebook_native_ads_flag(boolean flag){
        prefsEditor.putBoolean(SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG,flag).commit();
    }

    public boolean get_screen_2_facebook_native_ads_flag(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG,true);
    }

    /*--------------------------------------------------------------------------------------------------*/
    public void set_screen_2_google_ads_on_off_flag(boolean flag){
        prefsEditor.putBoolean(SCREEN_2_NATIVE_ADS_GOOGLE_FLAG,flag).commit();
    }

    public boolean get_screen_2_google_ads_on_off_flag(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(SCREEN_2_NATIVE_ADS_GOOGLE_FLAG,true);
    }
    /*--------------------------------------------------------------------------------------------------*/

    /*--------------------------------------------------------------------------------------------------*/
    public void set_screen_3_native_ads_preference(int flag){
        prefsEditor.putInt(SCREEN_3_NATIVE_ADS_PREFERENCE,flag).commit();
    }

    public int get_screen_3_native_ads_preference(){
        // Screen 3 preference int, 0 when absent.
        return appSharedPrefs.getInt(SCREEN_3_NATIVE_ADS_PREFERENCE,0);
    }
    /*--------------------------------------------------------------------------------------------------*/
    public void set_screen_3_facebook_native_ads_flag(boolean flag){
        prefsEditor.putBoolean(SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG,flag).commit();
    }

    public boolean get_screen_3_facebook_native_ads_flag(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG,true);
    }

    /*--------------------------------------------------------------------------------------------------*/
    public void set_screen_3_google_ads_on_off_flag(boolean flag){
        prefsEditor.putBoolean(SCREEN_3_NATIVE_ADS_GOOGLE_FLAG,flag).commit();
    }

    public boolean get_screen_3_google_ads_on_off_flag(){
        // Reads true by default.
        return appSharedPrefs.getBoolean(SCREEN_3_NATIVE_ADS_GOOGLE_FLAG,true);
    }
    /*--------------------------------------------------------------------------------------------------*/


    public int get_native_ads_prefrence(String value){
        // Matches the argument against the three preference key names, ignoring case. For example,
        // "screen_2_native_ads_preference" returns the screen 2 value, which is 0 when never
        // stored. equalsIgnoreCase(null) is false, so a null argument falls through.
        if(SCREEN_1_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(value))
            return get_screen_1_native_ads_preference();
        else if(SCREEN_2_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(value))
            return get_screen_2_native_ads_preference();
        else if(SCREEN_3_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(value))
            return get_screen_3_native_ads_preference();
        // Returned for any name that matches none of the three keys, which lets callers tell a bad
        // name from a stored value as long as no -1 has been stored.
        return -1;
    }
    /**
     * Checks six flag key names in turn, ignoring case, and returns the first matching getter's
     * value. For example, "SCREEN_3_NATIVE_ADS_GOOGLE_FLAG" returns the screen 3 flag, which is
     * true when absent.
     */
    public boolean get_on_off_native_ads_prefrence(String value){
        if(SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(value))
            return get_screen_1_facebook_native_ads_flag();
        else if(SCREEN_1_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(value))
            return get_screen_1_google_ads_on_off_flag();
        else if(SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(value))
            return get_screen_2_facebook_native_ads_flag();
        else if(SCREEN_2_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(value))
            return get_screen_2_google_ads_on_off_flag();
        else if(SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(value))
            return get_screen_3_facebook_native_ads_flag();
        else if(SCREEN_3_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(value))
            return get_screen_3_google_ads_on_off_flag();
        // An unmatched or null name yields false, the same result as a matched flag that was
        // stored as false, so the two cases cannot be told apart here.
        return false;
    }
    /*--------------------------------------------------------------------------------------------------*/




}
