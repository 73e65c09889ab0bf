/*
 * Shows the compass usage guide screen: localized guide text, an embedded guide video, a privacy
 * policy panel loaded from an app asset, and a banner ad with an optional remove-ads button.
 * onCreate wires views, analytics and the video player once. onResume re-applies labels,
 * background, status bar colour and resumes the video each time the screen returns. The ad and
 * review helpers, and the shared receiver, are told when this screen is active: true in onCreate
 * and onResume, false in onPause or onStop. Back first closes an open privacy panel before leaving
 * the screen.
 */
package co.raldevex.qiblacompassarabic;

import android.content.Intent;
import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.InAppReviewThread;
import co.raldevex.qiblacompassarabic.tool.IntersThread;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.io.IOException;
import java.io.InputStream;

public class CompassInfoActivity extends Activity {

    private ActivityAnimator activityAnimator;

    private TextView txt_info_message;
    private TextView txt_or_message;
    private LinearLayout lyt_main_container;
    private ImageButton btn_back;
    private ImageButton btn_remove_ads;
    private InAppReviewThread inAppReviewThread;

    protected PermissionsInfo permissionsInfo;
    protected SettingsInfo settingsInfo;
    protected FirebaseAnalytics mFirebaseAnalytics;

    private LinearLayout lyt_policy_container;
    private WebView webview_privacy;
    private TextView txt_privacypolicy;
    /**
     * Tracks whether the privacy panel is open, so the click handler and onBackPressed agree on
     * its state.
     */
    private boolean isPrivacyPolicyShown;
    private YouTubePlayerView lyt_video_container;
    private static final int RECOVERY_REQUEST = 1;
    /**
     * Stays null until the player reports ready, so onResume can only resume playback after that
     * point.
     */
    private YouTubePlayer youTubePlayer;

    private AdView bannerAdView;
    private IntersThread intersThread;

    private CommonFunctions commonFunctions;

    private String[] guideTextList;
    private String[] orTextList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The class loader is set before super.onCreate restores saved state, so app-defined
        // Parcelable types in the bundle can be resolved.
        if(savedInstanceState != null)
            savedInstanceState.setClassLoader(getClassLoader());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_info);
        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(CompassInfoActivity.this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        MainActivityReceiver.getInstance().onChangedCompassInfoPageStatus(true);

        settingsInfo = SettingsInfo.getInstance(CompassInfoActivity.this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(CompassInfoActivity.this);

        // Analytics is created only for the Google services distribution, so every event helper
        // below checks for null and does nothing otherwise.
        if (permissionsInfo.getAvailableService() == DistributeType.GOOGLE_SERVICES)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(CompassInfoActivity.this);

        // This must come after the analytics assignment above, or the opened event would always be
        // skipped.
        createCompassInfoOpenedFirebaseEvent();

        intersThread = IntersThread.getInstance(CompassInfoActivity.this);
        inAppReviewThread = InAppReviewThread.getInstance(CompassInfoActivity.this);

        lyt_main_container = findViewById(R.id.cominfo_lyt_main_container);

        txt_info_message = findViewById(R.id.cominfo_txt_info_message);
        txt_or_message = findViewById(R.id.cominfo_txt_or_message);
        txt_info_message.setTypeface(commonFunctions.getFontType(CompassInfoActivity.this));
        txt_or_message.setTypeface(commonFunctions.getFontType(CompassInfoActivity.this));

        lyt_policy_container = findViewById(R.id.cominfo_lyt_policy_container);
        webview_privacy = findViewById(R.id.cominfo_webview_privacy);
        txt_privacypolicy = findViewById(R.id.cominfo_txt_privacypolicy);

        lyt_video_container = findViewById(R.id.cominfo_lyt_video_container);

        guideTextList = getResources().getStringArray(R.array.compass_guide_text);
        orTextList = getResources().getStringArray(R.array.compass_guide_or_text);

        btn_back = findViewById(R.id.cominfo_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass directly, bypassing this class's onBackPressed, so the
                // on-screen button neither closes the privacy panel first nor plays the exit
                // animation.
                CompassInfoActivity.super.onBackPressed();
            }
        });

        btn_remove_ads = findViewById(R.id.cominfo_btn_remove_ads);
        // Hidden from the start; only a successful banner load can reveal it, through
        // createAdView's listener.
        btn_remove_ads.setVisibility(View.GONE);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRemoveAdsClickedFirebaseEvent();
                startActivity(new Intent(CompassInfoActivity.this, SubscriptionActivity.class));
            }
        });

        // Runs after both buttons are looked up, since it sets their content descriptions.
        prepareTalkBack();

        createAdView();

        String privacypolicytitle = "Privacy Policy";

        // Language indices 1 and 3 share the alternate title; every other index keeps the English
        // default.
        if(settingsInfo.getSelectedLanguageIndex() == 1 || settingsInfo.getSelectedLanguageIndex() == 3)
            privacypolicytitle = "Gizlilik Politikası";

        SpannableString content = new SpannableString(privacypolicytitle);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txt_privacypolicy.setText(content);

        txt_privacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only opens the panel; closing it is left to onBackPressed, so repeated clicks
                // while it is open do nothing.
                if(! isPrivacyPolicyShown) {

                    lyt_policy_container.setVisibility(View.VISIBLE);
                    isPrivacyPolicyShown = true;
                }
            }
        });

        try {

            // The whole asset is read into one buffer sized by available() and passed to the
            // WebView as an HTML string. On an IOException the trace is printed and the WebView
            // stays empty.
            InputStream ins = getAssets().open("alqibla_android_privacy_policy.html");
            int size = ins.available();
            byte[] buffer = new byte[size];
            ins.read(buffer);
            ins.close();

            String data = new String(buffer);
            webview_privacy.loadData(data, "text/html", "UTF-8");
        }catch (IOException e) {

            e.printStackTrace();
        }

        // Automatic setup is turned off so that the initialize call below, with these custom
        // player options, is the one that creates the player.
        lyt_video_container.setEnableAutomaticInitialization(false);

        // With controls(0) the player's on-screen controls are hidden.
        IFramePlayerOptions playerOptions = new IFramePlayerOptions.Builder()
                .controls(0)
                .ivLoadPolicy(3)
                .ccLoadPolicy(1)
                .build();

        lyt_video_container.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Kept in a field so onResume can call play when the screen comes back to the
                // foreground.
                CompassInfoActivity.this.youTubePlayer = youTubePlayer;
                String guideVideoId = permissionsInfo.getGuideVideoId();
                String videoId = guideVideoId;

                // Fall back to the default guide video when none is configured
                if(videoId == null || videoId.length() <= 0)
                    videoId = "nVW04nVzLX8";

                CompassInfoActivity.this.youTubePlayer.loadVideo(videoId, 0.0f);
            }
        }, playerOptions);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Sent again on every resume because onStop reports false whenever the screen leaves view.
        MainActivityReceiver.getInstance().onChangedCompassInfoPageStatus(true);

        // The shared helpers are pointed at this activity while it is in front; onPause clears
        // their running flag again.
        intersThread.setCurrentActivity(CompassInfoActivity.this);
        intersThread.enableCompassInfoOpened();
        intersThread.setIsAppRunning(true);
        inAppReviewThread.setCurrentActivity(CompassInfoActivity.this);
        inAppReviewThread.setIsAppRunning(true);

        commonFunctions.changeBackgroundImage(lyt_main_container);

        // Labels are refreshed on each resume so a language change made on another screen shows up
        // when returning here.
        setLabels();

        if(youTubePlayer != null)
            youTubePlayer.play();


        // The bounds check skips recolouring when the selected background index has no matching
        // colour, for example index 5 with a five-entry array, which would otherwise throw.
        if(BaseActivity.statusBarColors.length > this.settingsInfo.getSelectedBackgroundImage()) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(BaseActivity.statusBarColors[this.settingsInfo.getSelectedBackgroundImage()]));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        intersThread.setIsAppRunning(false);
        inAppReviewThread.setIsAppRunning(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the video player's resources before the banner ad is torn down.
        lyt_video_container.release();

        destroyBannerAd();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // This pairs with the true status sent in onCreate and onResume.
        MainActivityReceiver.getInstance().onChangedCompassInfoPageStatus(false);
    }

    @Override
    public void onBackPressed() {

        // The first back press only hides an open privacy panel; a second press leaves the screen
        // with the reverse slide animation.
        if(isPrivacyPolicyShown) {

            // INVISIBLE hides the panel but keeps its layout space, matching the VISIBLE state it
            // returns from.
            lyt_policy_container.setVisibility(View.INVISIBLE);
            isPrivacyPolicyShown = false;
        }else {

            super.onBackPressed();
            activityAnimator.PullLeftPushRight(CompassInfoActivity.this);
        }
    }

    private void createAdView() {

        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {

                // The button is offered only when ads were neither bought nor earned from the
                // quiz; changeVisibilityOfRemoveAdsButton then applies one more shared check.
                if(! settingsInfo.isRemoveAdsPurchased() && ! settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };

        // The banner is placed into the advertisement layout, and the returned view is kept so
        // destroyBannerAd can tear it down later.
        bannerAdView = commonFunctions.createBannerAdView(CompassInfoActivity.this, (LinearLayout) findViewById(R.id.cominfo_lyt_advertisement), bannerAdListener);
    }

    private void setLabels() {

        // Both arrays are indexed by the selected language, so each must hold an entry for every
        // language index, or this throws an out-of-bounds error.
        txt_info_message.setText(guideTextList[settingsInfo.getSelectedLanguageIndex()]);
        txt_or_message.setText(orTextList[settingsInfo.getSelectedLanguageIndex()]);
    }

    private void hideAds() {

        destroyBannerAd();

        changeVisibilityOfRemoveAdsButton(false);

        createRemoveAdsPurchasedFirebaseEvent();
    }

    /**
     * Any exception from destroying or hiding the ad is caught and ignored, so teardown from
     * onDestroy cannot crash the activity.
     */
    private void destroyBannerAd() {

        if(bannerAdView != null) {

            try {

                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            }catch (Exception e) {}
        }
    }

    private void changeVisibilityOfRemoveAdsButton(boolean isVisible) {

        if(isVisible) {

            // Showing needs a second condition from the shared helper, while hiding always
            // applies.
            if(commonFunctions.checkRemoveAdsVisibilityStatus()) {

                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        }else
			btn_remove_ads.setVisibility(View.INVISIBLE);
    }

    private void createRemoveAdsPurchasedFirebaseEvent() {

        // A null instance means the analytics service is unavailable in this distribution, so no
        // event is logged.
        if(mFirebaseAnalytics != null) {

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");

            // Event names carry a guide suffix so the same actions can be told apart from those
            // logged on other screens.
            mFirebaseAnalytics.logEvent("remove_ads_purchased_guide", params);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent() {

        if(mFirebaseAnalytics != null) {

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");

            mFirebaseAnalytics.logEvent("remove_ads_clicked_guide", params);
        }
    }

    private void createCompassInfoOpenedFirebaseEvent() {

        if(mFirebaseAnalytics !=null){

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "guide_page_opened");

            mFirebaseAnalytics.logEvent("guide_page_opened", params);
        }
    }

    private void prepareTalkBack() {

        String contentDescBack = "";
        String contentDescRemoveAds = "";

        // Only language indices 0 and 1 get localized descriptions; any other index leaves both
        // buttons with empty descriptions.
        if (settingsInfo.getSelectedLanguageIndex() == 0) {

            contentDescBack = "Back";
            contentDescRemoveAds = "Remove Ads";
        } else if (settingsInfo.getSelectedLanguageIndex() == 1) {

            contentDescBack = "Geri";
            contentDescRemoveAds = "Reklamları Kaldır";
        }

        btn_back.setContentDescription(contentDescBack);
        btn_remove_ads.setContentDescription(contentDescRemoveAds);
    }
}
