/*
 * Shows a full-screen live YouTube stream of either the Kaaba or Medina, picked by an int extra,
 * with a banner ad and a back button. onCreate reads the extras and sets up helpers and ads. It
 * then either shows a no-network dialog that closes the page, or starts the player by hand. When
 * the player reports ready, the video loads at once or, with the delay flag, from a thread started
 * in onStart. The video id comes from PermissionsInfo through setVideoId, and loadVideo fades out
 * a cover view laid over the player.
 */
package co.raldevex.qiblacompassarabic;

import android.content.Intent;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.FirebaseCrashlyticsKeys;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.InAppReviewThread;
import co.raldevex.qiblacompassarabic.tool.IntersThread;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

@SuppressWarnings({"unused", "ResultOfMethodCallIgnored"})
public class LiveViewActivity extends Activity {
    // Intent extra keys: an int from LiveViewType.getValue and a boolean. A missing int reads as
    // 0, which is Kaaba, and a missing boolean reads as false.
    public static final String LIVE_VIEW_TYPE = "liveViewType";
    public static final String DELAY_VIDEO_FLAG = "delayVideoFlag";

    private CommonFunctions commonFunctions;
    private ActivityAnimator activityAnimator;
    private IntersThread intersThread;
    private InAppReviewThread inAppReviewThread;

    private LinearLayout lyt_main_container;
    private ImageButton btn_back, btn_remove_ads;
    private AdView bannerAdView;

    private Lifecycle lifecycle;
    private View customVideoView;

    // Player view that also serves as the parent of the inflated cover layout and as a
    // process-lifecycle observer; youTubePlayer stays null until onReady fires.
    private YouTubePlayerView lyt_video_container;
    private YouTubePlayer youTubePlayer;

    private String videoId;
    private LiveViewType liveViewType;
    private boolean delayVideo;

    // Set only after loadVideo sent a non-null id; onResume checks it so play() is not called
    // before any video was loaded.
    private boolean videoIsLoaded;
    private boolean isPageActive;

    private String[] connectionAlertList, connectionAlertTitleList;
    protected FirebaseAnalytics mFirebaseAnalytics;
    protected FirebaseCrashlytics mFirebaseCrashlytics;
    protected SettingsInfo settingsInfo;
    private PermissionsInfo permissionsInfo;

    // Stream choices with fixed int codes for the intent extra. getEnum maps 0 and 1 back and
    // returns null for any other code, which onCreate replaces with Kaaba.
    public enum LiveViewType {
        Kaaba(0),
        Medina(1);

        private final int value;

        LiveViewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static LiveViewType getEnum(int value) {
            if (value == 0)
                return LiveViewType.Kaaba;
            else if (value == 1)
                return LiveViewType.Medina;
            else
                return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The class loader is set before super restores state, so any app-defined Parcelable in
        // the bundle unparcels with this app's classes.
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClassLoader());
        }

        super.onCreate(savedInstanceState);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(LiveViewActivity.this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_live_view);
        // Marks the live view as open; onStart repeats this and onStop clears it.
        MainActivityReceiver.getInstance().onChangedLiveViewStatus(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Example: extra 1 gives Medina, while 5 gives null from getEnum and so falls back to
            // Kaaba.
            liveViewType = LiveViewType.getEnum(extras.getInt(LIVE_VIEW_TYPE));
            if (liveViewType == null) {
                liveViewType = LiveViewType.Kaaba;
            }
            delayVideo = extras.getBoolean(DELAY_VIDEO_FLAG);
        } else {
            liveViewType = LiveViewType.Kaaba;
            delayVideo = false;
        }

        settingsInfo = SettingsInfo.getInstance(this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(this);
        intersThread = IntersThread.getInstance(this);
        inAppReviewThread = InAppReviewThread.getInstance(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseCrashlytics = FirebaseCrashlytics.getInstance();
        createLiveViewOpenedFirebaseEvent();

        lyt_main_container = findViewById(R.id.liveview_lyt_main_container);
        lyt_video_container = findViewById(R.id.liveview_lyt_video_container);

        final Resources res = getResources();
        btn_back = findViewById(R.id.liveview_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the superclass back handling directly and skips this class's override, so
                // the exit animation in onBackPressed does not run from this button.
                LiveViewActivity.super.onBackPressed();
            }
        });

        btn_remove_ads = findViewById(R.id.liveview_btn_remove_ads);
        // Starts hidden and is shown only after a banner ad loads, through
        // changeVisibilityOfRemoveAdsButton.
        btn_remove_ads.setVisibility(View.GONE);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRemoveAdsClickedFirebaseEvent();
                startActivity(new Intent(LiveViewActivity.this, SubscriptionActivity.class));
            }
        });

        // Both arrays are indexed by the selected language index, so each needs an entry at that
        // index.
        connectionAlertList = res.getStringArray(R.array.network_connection_alert);
        connectionAlertTitleList = res.getStringArray(R.array.alert_header_text);

        // prepareTalkBack uses settingsInfo and both buttons, so it must run after they are
        // assigned.
        prepareTalkBack();
        setVideoId();
        createAdView();

        // Without a network no player is created. Touching outside is disabled, so the dialog
        // closes only through OK or cancel, and both leave through onBackPressed.
        if (!commonFunctions.hasNetworkConnection(this)) {
            int languageIndex = settingsInfo.getSelectedLanguageIndex();
            String okButtonText = commonFunctions.getOkeyText(languageIndex);

            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(connectionAlertTitleList[languageIndex]);
            dialog.setMessage(connectionAlertList[languageIndex]);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, okButtonText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            onBackPressed();
                        }
                    });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onBackPressed();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // Observing the process lifecycle lets the player react when the whole app goes to the
            // background or foreground, not just this activity.
            lifecycle = ProcessLifecycleOwner.get().getLifecycle();
            lifecycle.addObserver(lyt_video_container);

            customVideoView = View.inflate(lyt_video_container.getContext(), R.layout.view_youtube_player, lyt_video_container);
            // The library needs automatic initialization turned off before initialize is called by
            // hand with custom options.
            lyt_video_container.setEnableAutomaticInitialization(false);

            // Iframe options: controls 0 hides YouTube's own controls, iv_load_policy 3 hides
            // video annotations and cc_load_policy 1 shows captions by default.
            IFramePlayerOptions playerOptions =
                    new IFramePlayerOptions.Builder()
                    .controls(0)
                    .ivLoadPolicy(3)
                    .ccLoadPolicy(1)
                    .build();

            lyt_video_container.initialize(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer readyPlayer) {
                    youTubePlayer = readyPlayer;

                    // Live Video İçin Özelleştirilmiş Kontrolcü
                    final DefaultPlayerUiController controller = new DefaultPlayerUiController(lyt_video_container, youTubePlayer);
                    controller.enableLiveVideoUi(true);
                    controller.showPlayPauseButton(false);
                    controller.showVideoTitle(false);
                    lyt_video_container.setCustomPlayerUi(controller.getRootView());

                    // Records the id in crash reports. videoId was set by setVideoId in onCreate
                    // and may still be null here.
                    if (mFirebaseCrashlytics != null)
                        mFirebaseCrashlytics.setCustomKey(FirebaseCrashlyticsKeys.LIVE_VIEW_VIDEO_KEY, "Id:" + videoId);
                    // With delayVideo set, the load happens instead in the thread started from
                    // onStart, unless that thread found no player ready and cleared the flag.
                    if (!delayVideo) {
                        loadVideo();
                    }
                }
            }, playerOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        intersThread.setCurrentActivity(this);
        intersThread.enableLiveViewOpened();
        intersThread.setIsAppRunning(true);
        inAppReviewThread.setCurrentActivity(this);
        inAppReviewThread.setIsAppRunning(true);

        isPageActive = true;
        commonFunctions.changeBackgroundImage(lyt_main_container);
        // Only a loaded video is resumed; before onReady, or after a null id, nothing is played.
        if (youTubePlayer != null && videoIsLoaded) {
            youTubePlayer.play();
        }

        // The selected background index also picks the status bar colour, and an index past the
        // colour array leaves the status bar unchanged. Translucent status is cleared and system
        // bar drawing enabled so that setStatusBarColor takes effect.
        if (BaseActivity.statusBarColors.length > settingsInfo.getSelectedBackgroundImage()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(BaseActivity.statusBarColors[settingsInfo.getSelectedBackgroundImage()]));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the live status again each time the page returns after onStop cleared it.
        MainActivityReceiver.getInstance().onChangedLiveViewStatus(true);
        // Waits 3000 ms, then re-reads the id on the UI thread so a value set on permissionsInfo
        // meanwhile is used. A closed page loads nothing, and a player not ready yet loads in
        // onReady. An interrupt drops the load silently. Each onStart starts a new thread.
        if (delayVideo) {
            Thread videoLoadThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(3000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing() || isDestroyed())
                                    return;
                                setVideoId();
                                if (youTubePlayer != null)
                                    loadVideo();
                                else
                                    delayVideo = false;
                            }
                        });
                    } catch (InterruptedException e) {
                    }
                }
            };
            videoLoadThread.start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs the exit animation after super.onBackPressed has started finishing the page.
        activityAnimator.PullLeftPushRight(LiveViewActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing the page flag and the helpers' running flags here pairs with onResume setting
        // them.
        isPageActive = false;
        intersThread.setIsAppRunning(false);
        inAppReviewThread.setIsAppRunning(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainActivityReceiver.getInstance().onChangedLiveViewStatus(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player in both onCreate paths; without a network the view was found but
        // never initialized.
        lyt_video_container.release();

        destroyBannerAd();
    }

    // Reads the current id from PermissionsInfo on each call, so the delayed load in onStart can
    // pick up a value set after onCreate. A null id is passed on and handled in loadVideo.
    private void setVideoId() {
        if (liveViewType == LiveViewType.Medina) {
            videoId = permissionsInfo.getMedinaLiveVideoId();
        } else {
            videoId = permissionsInfo.getKaabaLiveVideoId();
        }
    }

    // Must run only after onReady, since it uses youTubePlayer and the cover inflated in onCreate.
    // A null id logs a failure event instead of loading, and the cover fades out in both cases.
    // The video starts at second 0.
    private void loadVideo() {
        if (videoId != null) {
            youTubePlayer.loadVideo(videoId, 0);
            videoIsLoaded = true;
        } else {
            createLiveViewVideoIdFailureFirebaseEvent();
        }

        FrameLayout player_lyt_cover = customVideoView.findViewById(R.id.player_lyt_cover);
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(2000);
        // Fill-after keeps the cover at alpha 0 once the 2000 ms fade ends, instead of snapping
        // back to opaque.
        fadeOut.setFillAfter(true);
        player_lyt_cover.startAnimation(fadeOut);
    }

    // -------------------------------------------------------------------------------
    // AdView fonksiyonları
    // -------------------------------------------------------------------------------
    private void createAdView() {
        // A loaded banner may reveal the remove-ads button; a failed load leaves it hidden.
        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };

        bannerAdView = commonFunctions.createBannerAdView(this, findViewById(R.id.liveview_lyt_advertisement), bannerAdListener);
    }

    // Hides the button with INVISIBLE, which keeps its space in the layout, unlike the GONE set in
    // onCreate.
    private void hideAds() {
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    private void destroyBannerAd() {
        if (bannerAdView != null) {
            // Any exception from destroy or setVisibility is ignored, so onDestroy and hideAds run
            // to the end.
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception ignored) {}
        }
    }

    private void changeVisibilityOfRemoveAdsButton(boolean makeVisible) {
        if (makeVisible) {
            // This extra check lets CommonFunctions keep the button hidden even after an ad loads.
            if (commonFunctions.checkRemoveAdsVisibilityStatus()) {
                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        } else {
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    // -------------------------------------------------------------------------------
    // Firebase fonksiyonları
    // -------------------------------------------------------------------------------
    private void createRemoveAdsPurchasedFirebaseEvent() {
        // Each event helper logs only when an Analytics instance was obtained, and tags the event
        // with an ITEM_NAME parameter.
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_liveview", params);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_liveview", params);
        }
    }

    private void createLiveViewOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "live_view_opened");
            mFirebaseAnalytics.logEvent("live_view_opened", params);
        }
    }

    private void createLiveViewVideoIdFailureFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "live_view_video_id_null");
            mFirebaseAnalytics.logEvent("live_view_video_id_null", params);
        }
    }

    // Sets the two buttons' accessibility descriptions by language index. Indexes 0 and 1 have
    // texts, and any other index leaves both descriptions empty.
    private void prepareTalkBack() {
        int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();
        String backContentDescription = "";
        String removeAdsContentDescription = "";

        if(selectedLanguageIndex == 0) { // English
            backContentDescription = "Back";
            removeAdsContentDescription = "Remove Ads";
        }
        else if(selectedLanguageIndex == 1) { // Turkish
            backContentDescription = "Geri";
            removeAdsContentDescription = "Reklamları Kaldır";
        }
        btn_back.setContentDescription(backContentDescription);
        btn_remove_ads.setContentDescription(removeAdsContentDescription);
    }
}
