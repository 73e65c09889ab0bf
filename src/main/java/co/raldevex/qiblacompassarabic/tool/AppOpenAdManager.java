/*
 * Shows app-open ads when the whole app returns to the foreground. The constructor subscribes to
 * the process lifecycle, so onStart fires on each foreground return. setMyApplication registers
 * activity callbacks that keep currentActivity pointing at the latest started or resumed screen.
 * The first ad comes from a previously fetched AppOpenAd; after an ad appears, later foreground
 * returns fetch and show a new one only once 15 minutes have passed since the latest showing. Load
 * and show callbacks reach state through the static singleton, and each request, success and
 * failure is logged to Firebase Analytics.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import co.raldevex.qiblacompassarabic.MyApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Date;

public class AppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Minutes added to the last showing time before onStart fetches a fresh ad. For example, an ad
     * shown at minute 0 blocks fetching at minute 10 but allows it at minute 16.
     */
    private final int APPOPENAD_WAITING_TIME_AFTER_FIRST_IMPRESSION = 15;

    /**
     * Set only by getInstance(Context). The ad callbacks read it back through getInstance() and
     * skip their work while it is null.
     */
    private static AppOpenAdManager instance;
    private Context context;
    private Activity currentActivity;
    /**
     * Set to true when an ad appears on screen; once true, onStart switches from showing the
     * preloaded ad to the timed refetch branch.
     */
    private boolean firstAdIsShowed;
    /**
     * Time of the latest showing, updated on every impression rather than only the first, so the
     * 15-minute wait restarts after each ad.
     */
    private Date firstAdShowedTime;

    private MyApplication myApplication;
    private AppOpenAd appOpenAd;
    private CommonFunctions commonFunctions;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * One-shot suppression flag: when true, the next process start skips all ad logic and clears
     * it.
     */
    private boolean isPaused;

    public AppOpenAdManager(Context context){
        this.context = context;
        commonFunctions = new CommonFunctions(this.context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        isPaused = false;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * The context passed on the first call is the one kept; later context arguments are ignored.
     */
    public static AppOpenAdManager getInstance(Context context){
        if(instance == null){
            instance = new AppOpenAdManager(context);
        }
        return instance;
    }

    public static AppOpenAdManager getInstance(){
        return  instance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
        log("onStart: " + (currentActivity != null ? currentActivity.getLocalClassName() : null));
        // A paused manager consumes exactly one foreground return: the else branch resets the flag
        // without showing anything.
        if(!isPaused){
            // Shows no ad while the splash screen is the current activity, or before any activity
            // has been tracked; currentActivity stays null unless setMyApplication was called.
            if(currentActivity != null && !"SplashActivity".equals(currentActivity.getLocalClassName())){
                if(!firstAdIsShowed){
                    // The first ad also depends on IntersThread's restrictions check, and showAd
                    // does nothing if no ad has been preloaded into appOpenAd.
                    if(IntersThread.getInstance(currentActivity).checkRestrictions()){
                        log("Ad will be showed..");
                        showAd();
                    }
                }
                else{
                    // If an ad was marked shown without a time, this start does nothing.
                    if(firstAdShowedTime != null){
                        // currentTime is read before the calendar is moved back to the showing
                        // time. The window then ends 15 minutes after that time, and only a start
                        // strictly later triggers a fetch that shows on load.
                        Calendar adDurationCal = Calendar.getInstance();
                        Date currentTime = adDurationCal.getTime();
                        adDurationCal.setTime(firstAdShowedTime);
                        adDurationCal.add(Calendar.MINUTE, APPOPENAD_WAITING_TIME_AFTER_FIRST_IMPRESSION);
                        if(currentTime.after(adDurationCal.getTime())){
                            log("New ad will be fetched..");
                            fetchAd(true);
                        }
                        else{
                            log("15 mins will be waited..");
                        }
                    }
                }
            }
        }
        else{
            isPaused = false;
        }
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public void fetchAd(){
        fetchAd(false);
    }

    public void fetchAd(boolean showAfterFetched) {
        // Loading is skipped entirely, analytics included, whenever checkAdsStatus returns true;
        // showAd applies the same check.
        if (commonFunctions.checkAdsStatus())
            return;
        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        log("Ad is loaded.");
                        // The loaded ad is stored on the singleton. With showAfterFetched false,
                        // it waits in appOpenAd for a later showAd call, such as the first-ad path
                        // in onStart.
                        AppOpenAdManager instance = AppOpenAdManager.getInstance();
                        if(instance != null){
                            instance.setAppOpenAd(ad);
                            if(showAfterFetched){
                                log("Ad will be showed after fetched");
                                instance.showAd();
                            }
                            else
                                log("Ad will be showed in next onstart");
                        }
                        // Logged whether or not a singleton existed to receive the ad.
                        createAppOpenAdRequestSuccessFirebaseEvent();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        log("Ad failed to load: " + loadAdError.getMessage());
                        createAppOpenAdRequestErrorFirebaseEvent();
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        log("Ad requested");
        AppOpenAd.load(context, "YOUR_APP_OPEN_AD_UNIT_ID", request, loadCallback);
        // Logged once for each load attempt that passed the status check.
        createAppOpenAdRequestFirebaseEvent();
    }

    public void showAd(){
        // Needs a loaded ad and a false checkAdsStatus. The ad is shown over currentActivity, the
        // screen most recently started or resumed.
        if(appOpenAd != null && !commonFunctions.checkAdsStatus()){
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback()
            {
                @Override
                public void onAdDismissedFullScreenContent() {
                    AppOpenAdManager instance = AppOpenAdManager.getInstance();
                    if(instance != null){
                        // Dropping the dismissed ad makes showAd a no-op until another fetch
                        // stores a new one.
                        instance.setAppOpenAd(null);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) { }

                @Override
                public void onAdShowedFullScreenContent() {
                    log("Ad is showed");
                    AppOpenAdManager instance = AppOpenAdManager.getInstance();
                    if(instance != null){
                        // The impression is recorded here rather than when show() is called, so a
                        // failed show leaves both the flag and the time unchanged.
                        instance.setFirstAdIsShowed(true);
                        instance.setFirstAdShowedTime(Calendar.getInstance().getTime());
                    }
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        }
        else{
            log("Ad wont be showed.");
        }
    }

    public AppOpenAd getAppOpenAd() {
        return appOpenAd;
    }

    public void setAppOpenAd(AppOpenAd appOpenAd) {
        this.appOpenAd = appOpenAd;
    }

    public MyApplication getMyApplication() {
        return myApplication;
    }

    public void setMyApplication(MyApplication myApplication) {
        this.myApplication = myApplication;
        // Registering the activity callbacks here is what starts currentActivity tracking, so call
        // this once at startup.
        myApplication.registerActivityLifecycleCallbacks(this);
    }

    public boolean isFirstAdIsShowed() {
        return firstAdIsShowed;
    }

    public void setFirstAdIsShowed(boolean firstAdIsShowed) {
        this.firstAdIsShowed = firstAdIsShowed;
    }

    public Date getFirstAdShowedTime() {
        return firstAdShowedTime;
    }

    public void setFirstAdShowedTime(Date firstAdShowedTime) {
        this.firstAdShowedTime = firstAdShowedTime;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the reference. The next start or resume sets it again.
        if (currentActivity == activity) {
            // Once cleared, onStart shows nothing until another activity is started or resumed.
            currentActivity = null;
        }
        log("Activity destroyed: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume update the tracked screen, so it follows whichever activity came
        // to the front last.
        this.currentActivity = activity;
        log("Activity started: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
        log("Activity resumed: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    private void createAppOpenAdRequestFirebaseEvent(){
        if(mFirebaseAnalytics != null){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "go_open_req");
            mFirebaseAnalytics.logEvent("go_open_req", bundle);
        }
    }

    private void createAppOpenAdRequestErrorFirebaseEvent(){
        if(mFirebaseAnalytics != null){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "go_open_req_err");
            mFirebaseAnalytics.logEvent("go_open_req_err", bundle);
        }
    }

    private void createAppOpenAdRequestSuccessFirebaseEvent(){
        if(mFirebaseAnalytics != null){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "go_open_req_success");
            mFirebaseAnalytics.logEvent("go_open_req_success", bundle);
        }
    }

    // Logging is disabled
    public void log(String s){
    }
}
