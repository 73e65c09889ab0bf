package co.raldevex.qiblacompassarabic.tool;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Singleton background thread that counts the seconds the app is in front while it is enabled and
 * shows an interstitial ad on the current activity when the next waiting time is reached. The
 * first ad waits the first timer, the second ad the second timer and every later ad the third
 * timer, each plus the common offset (all in seconds, set by setIntersTimes). A Thread can be
 * started only once, so disabling only pauses the counting.
 */
public class IntersThread extends Thread implements Runnable {
    private static IntersThread instance;
    private boolean isEnable;
    private boolean isAppRunning;
    private boolean isStartedBefore;
    private Activity currentActivity;
    private Activity mainActivity;

    private int[] intersTimes = new int[3];
    private int intersTimerOffset;
    private int timeCounter;
    private int shownAdCount;
    private final Object counterLock = new Object();

    // Pages on which no interstitial may appear; each page sets its flag in onResume
    private boolean isCompassInfoOpened, isLiveViewOpened, isQuizShowPageOpened, isRewardedVideoPageOpened;

    private InterstitialAd interstitialAd;
    private boolean isAdLoading;

    public IntersThread(Activity currentActivity) {
        setCurrentActivity(currentActivity);
    }

    public static IntersThread getInstance(Activity activity) {
        if (instance == null) {
            instance = new IntersThread(activity);
        }
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setIsAppRunning(boolean status) {
        isAppRunning = status;
    }

    public boolean isAppRunning() {
        return isAppRunning;
    }

    public void setIntersTimes(int firstTimer, int secondTimer, int thirdTimer, int allTimerOffset) {
        intersTimes[0] = firstTimer;
        intersTimes[1] = secondTimer;
        intersTimes[2] = thirdTimer;
        intersTimerOffset = allTimerOffset;
    }

    public void setEnable(boolean status) {
        isEnable = status;
        if (isEnable && !isStartedBefore) {
            msg("Timer is starting..");
            isStartedBefore = true;
            setDaemon(true);
            start();
        }
    }

    public void resetTimeCounters() {
        synchronized (counterLock) {
            timeCounter = 0;
            shownAdCount = 0;
        }
    }

    public void resetPageOpenedValues() {
        isCompassInfoOpened = false;
        isLiveViewOpened = false;
        isQuizShowPageOpened = false;
        isRewardedVideoPageOpened = false;
    }

    public void enableCompassInfoOpened() {
        isCompassInfoOpened = true;
    }

    public void enableLiveViewOpened() {
        isLiveViewOpened = true;
    }

    public void enableQuizShowPageOpened() {
        isQuizShowPageOpened = true;
    }

    public void enableRewardedVideoPageOpened() {
        isRewardedVideoPageOpened = true;
    }

    /**
     * True when a full screen ad may appear: ads are not removed and no page that forbids ads is
     * open (AppOpenAdManager asks this too, when the app comes back to the front).
     */
    public boolean checkRestrictions() {
        if (currentActivity == null) {
            return false;
        }
        if (new CommonFunctions(currentActivity).checkAdsStatus()) {
            return false;
        }
        return !isCompassInfoOpened && !isLiveViewOpened && !isQuizShowPageOpened && !isRewardedVideoPageOpened;
    }

    public void createFirstIntersAd() {
        loadAd();
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            if (isEnable && isAppRunning) {
                int counter;
                int waitingTime;
                synchronized (counterLock) {
                    counter = ++timeCounter;
                    waitingTime = intersTimes[Math.min(shownAdCount, 2)] + intersTimerOffset;
                }
                if (counter >= waitingTime && checkRestrictions()) {
                    final Activity activity = currentActivity;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAd(activity);
                        }
                    });
                }
            }
        }
    }

    private void loadAd() {
        final Activity activity = mainActivity != null ? mainActivity : currentActivity;
        if (activity == null || isAdLoading || interstitialAd != null) {
            return;
        }
        isAdLoading = true;
        createFirebaseEvent(Constants.FIREBASE_EVNT_INTERS_AD_REQUESTED);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAd.load(activity, Constants.ADMOB_INTERS_ID, new AdRequest.Builder().build(),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                msg("Ad is loaded.");
                                isAdLoading = false;
                                interstitialAd = ad;
                                createFirebaseEvent(Constants.FIREBASE_EVNT_INTERS_AD_LOADED);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                msg("Ad failed to load: " + loadAdError.getMessage());
                                isAdLoading = false;
                                interstitialAd = null;
                                // The next request waits for the next full waiting time
                                synchronized (counterLock) {
                                    timeCounter = 0;
                                }
                                createFirebaseEvent(Constants.FIREBASE_EVNT_INTERS_AD_FAILED_TO_LOAD);
                            }
                        });
            }
        });
    }

    /**
     * Shows the loaded ad and counts it; without a loaded ad a new one is requested and the
     * counter keeps running, so the ad appears on a later second.
     */
    private void showAd(Activity activity) {
        if (interstitialAd == null) {
            loadAd();
            return;
        }
        if (activity != currentActivity || !isAppRunning || !checkRestrictions()) {
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                createFirebaseEvent(Constants.FIREBASE_EVNT_INTERS_AD_DISMISSED);
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                createFirebaseEvent(Constants.FIREBASE_EVNT_INTERS_AD_FAILED_TO_SHOW);
                loadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                createFirebaseEvent(Constants.FIREBASE_EVNT_INTERS_AD_SHOWED);
            }
        });
        InterstitialAd shownAd = interstitialAd;
        interstitialAd = null;
        synchronized (counterLock) {
            timeCounter = 0;
            ++shownAdCount;
        }
        shownAd.show(activity);
    }

    private void createFirebaseEvent(String eventName) {
        Activity activity = currentActivity != null ? currentActivity : mainActivity;
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);
            FirebaseAnalytics.getInstance(activity).logEvent(eventName, bundle);
        }
    }

    private void msg(String msg) {
        Log.e("IntersThread", msg);
    }
}
