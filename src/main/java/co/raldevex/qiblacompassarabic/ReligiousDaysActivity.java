/*
 * Shows a list of religious days read through ReligiousDaysReader in a file language picked from
 * the app's language setting. For the English file it also shows a two-button toggle between the
 * UMMAL_QURA and GLOBAL versions. onCreate wires the views, sets the theme-dependent toggle
 * backgrounds and the banner ad, then passes religiousDaysReaderListener to the reader. That
 * listener builds or refreshes the adapter, or shows a failure dialog that closes the screen.
 * Banner teardown is shared by remove-ads activation and onDestroy, and Firebase events record the
 * page opening, the remove-ads click and the purchase.
 */
package co.raldevex.qiblacompassarabic;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.ReligiousDaysListAdapter;
import co.raldevex.qiblacompassarabic.model.ReligiousDay;
import co.raldevex.qiblacompassarabic.reader.ReligiousDaysReader;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ReligiousDaysActivity extends BaseActivity {

    private ActivityAnimator activityAnimator;
    protected SettingsInfo settingsInfo;
    protected PermissionsInfo permissionsInfo;
    private CommonFunctions commonFunctions;
    private FrameLayout lyt_main_container;
    private LinearLayout lyt_bottom_button_area;
    private LinearLayout lyt_version_en1;
    private LinearLayout lyt_version_en2;
    private ProgressBar progress_bar;
    private RecyclerView recyclerView_religiousDaysList;
    private ReligiousDaysListAdapter religiousDaysListAdapter;
    private ImageButton btn_back;
    private ImageButton btn_remove_ads;
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;
    private TextView txt_version_en1;
    private TextView txt_version_en2;
    private List<ReligiousDay> religiousDaysList;
    private String fileLanguageTag;
    /**
     * Starts as GLOBAL, so the right-hand toggle button is highlighted on first display and the
     * first English read asks for this version.
     */
    private ReligiousDaysReader.EnglishVersion selectedEnglishVersion = ReligiousDaysReader.EnglishVersion.GLOBAL;
    private int leftVersionButtonBackgroundId; // left button background id for theme change
    private int rightVersionButtonBackgroundId; // right button background id for theme change
    /**
     * Indexed directly by the selected background image number when the adapter is built. For
     * example, background 1 picks gspace_line_color and background 4 picks lightGreen, matching
     * the pill colors chosen in configureThemeChanges for the same numbers.
     */
    private int[] lineColorList = {R.color.view_blue, R.color.gspace_line_color, R.color.lightGreen,
            R.color.view_blue, R.color.lightGreen};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_religious_days);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this); // sayfa acilis animasyonu baslatiliyor

        // Logged before the settings are read; the event helper skips logging when the inherited
        // mFirebaseAnalytics is null.
        createReligiousDaysOpenedFirebaseEvent();

        settingsInfo = SettingsInfo.getInstance(ReligiousDaysActivity.this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(ReligiousDaysActivity.this);

        lyt_main_container = (FrameLayout) findViewById(R.id.reldays_lyt_main_container);
        lyt_bottom_button_area = (LinearLayout) findViewById(R.id.reldays_lyt_bottom_button_area);
        lyt_version_en1 = (LinearLayout) findViewById(R.id.reldays_lyt_version_en1);
        lyt_version_en2 = (LinearLayout) findViewById(R.id.reldays_lyt_version_en2);
        progress_bar = (ProgressBar) findViewById(R.id.reldays_progress_bar);
        txt_version_en1 = (TextView) findViewById(R.id.reldays_txt_version_en1);
        txt_version_en2 = (TextView) findViewById(R.id.reldays_txt_version_en2);

        btn_back = (ImageButton) findViewById(R.id.reldays_btn_back);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_remove_ads = (ImageButton) findViewById(R.id.reldays_btn_remove_ads);

        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(ReligiousDaysActivity.this);
            }
        });

        recyclerView_religiousDaysList = (RecyclerView) findViewById(R.id.reldays_recyclerView);
        // Anonymous subclass whose only change is a slower smooth scroll; plain scrollToPosition
        // calls are unaffected.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                final LinearSmoothScroller scroller = new LinearSmoothScroller(ReligiousDaysActivity.this.getApplicationContext()) {
                    private static final float SPEED = 40f;// Change this value for the duration of the scroll

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Returns milliseconds per pixel. At 480 dpi this gives 40 / 480 ≈ 0.083
                        // ms per pixel, so a 1000 px scroll takes about 83 ms; raising SPEED slows
                        // the scroll.
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };

        recyclerView_religiousDaysList.setLayoutManager(layoutManager);

        // Must run before updateVersionButtonViews further down, because it sets the drawable ids
        // that method applies to the toggle buttons.
        configureThemeChanges();
        createAdView();
        commonFunctions.changeBackgroundImage(lyt_main_container);
        prepareTalkBack();

        int fileReadFlagLocal = 0;

        // Maps the app language to a file tag: "id" reads "ind", "tr" and "az" share "tr", and
        // every other language falls back to "en". Only the English fallback sets the flag that
        // reveals the version toggle.
        switch (settingsInfo.getSelectedLanguageTag()) {
            case "id":
                fileLanguageTag = "ind";
                break;
            case "tr":
            case "az":
                fileLanguageTag = "tr";
                break;
            default:
                fileLanguageTag = "en";
                fileReadFlagLocal = 1;
                break;
        }

        // Stays visible until the listener's success or failure callback hides it.
        showProgressBar(true);

        // islami gun listesi aliniyor
        ReligiousDaysReader.getDaysList(this, fileLanguageTag, selectedEnglishVersion, religiousDaysReaderListener);

        // The bottom toggle area is made visible only for the English file; for the other
        // languages its visibility is left as the layout declares it.
        if (fileReadFlagLocal != 0) {
            lyt_bottom_button_area.setVisibility(View.VISIBLE);
            updateVersionButtonViews();
        }

        // The left button selects UMMAL_QURA. Tapping the already selected version does nothing,
        // so it neither re-highlights nor starts another read.
        lyt_version_en1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedEnglishVersion != ReligiousDaysReader.EnglishVersion.UMMAL_QURA) {
                    selectedEnglishVersion = ReligiousDaysReader.EnglishVersion.UMMAL_QURA;
                    updateVersionButtonViews();
                    updateReligiousDaysListAdapter();
                }
            }
        });

        // The right button selects GLOBAL, with the same guard against reloading the current
        // version.
        lyt_version_en2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedEnglishVersion != ReligiousDaysReader.EnglishVersion.GLOBAL) {
                    selectedEnglishVersion = ReligiousDaysReader.EnglishVersion.GLOBAL;
                    updateVersionButtonViews();
                    updateReligiousDaysListAdapter();
                }
            }
        });
    }

    /**
     * Reached from the back key, the on-screen back button and the failure dialog's button. The
     * closing animation is applied after super finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activityAnimator.PullLeftPushRight(ReligiousDaysActivity.this); // sayfa kapanis animasyonu baslatiliyor
    }

    /**
     * Initialized as a field, so it already exists when onCreate passes it to the reader. The same
     * instance receives both the first read and every later version switch.
     */
    ReligiousDaysReader.IReligiousDaysReaderListener religiousDaysReaderListener = new ReligiousDaysReader.IReligiousDaysReaderListener() {
        @Override
        public void onListReady(List<ReligiousDay> daysList) {
            // On the first delivery the adapter does not exist yet and is created. Later
            // deliveries, after a version switch, swap the data into the existing adapter and
            // redraw the whole list.
            religiousDaysList = daysList;

            if (religiousDaysListAdapter == null) {
                createReligiousDaysListAdapter();
            } else {
                religiousDaysListAdapter.setDataList(religiousDaysList);
                religiousDaysListAdapter.notifyDataSetChanged();
            }

            showProgressBar(false);
        }

        @Override
        public void onDownloadFailure() {
            // After a failure the progress bar is hidden and the user can only dismiss the dialog,
            // which also leaves the screen.
            showProgressBar(false);
            showNetworkFailureDialog();
        }
    };

    /**
     * Callback from the base activity when ads are removed; tears down the banner on this screen
     * immediately.
     */
    @Override
    public void onRemoveAdsActivated() {
        hideAds();
    }

    /**
     * The selected half gets white text and its half-pill background, while the other half gets
     * light grey text and no background. Both buttons are always set, so switching never leaves
     * two highlighted.
     */
    private void updateVersionButtonViews() {
        if (selectedEnglishVersion == ReligiousDaysReader.EnglishVersion.UMMAL_QURA) {
            txt_version_en1.setTextColor(0xFFFFFFFF);
            txt_version_en2.setTextColor(Color.parseColor("#D3D3D3"));
            lyt_version_en1.setBackgroundResource(leftVersionButtonBackgroundId);
            lyt_version_en2.setBackground(null);
        } else {
            txt_version_en2.setTextColor(0xFFFFFFFF);
            txt_version_en1.setTextColor(Color.parseColor("#D3D3D3"));
            lyt_version_en2.setBackgroundResource(rightVersionButtonBackgroundId);
            lyt_version_en1.setBackground(null);
        }
    }

    /**
     * Background image numbers 3 and 5 use the blue pills, 1 uses the gspace pills, 2 and 4 use
     * the green pills, and any other value falls back to blue.
     */
    private void configureThemeChanges() {
        int backgroundId = settingsInfo.getSelectedBackgroundImage();

        switch (backgroundId) {
            case 3:
            case 5:
                leftVersionButtonBackgroundId = R.drawable.pill_shaped_half_button_left_blue;
                rightVersionButtonBackgroundId = R.drawable.pill_shaped_half_button_right_blue;
                break;

            case 1:
                leftVersionButtonBackgroundId = R.drawable.pill_shaped_half_button_left_gspace;
                rightVersionButtonBackgroundId = R.drawable.pill_shaped_half_button_right_gspace;
                break;

            case 2:
            case 4:
                leftVersionButtonBackgroundId = R.drawable.pill_shaped_half_button_left_green;
                rightVersionButtonBackgroundId = R.drawable.pill_shaped_half_button_right_green;
                break;

            default:
                leftVersionButtonBackgroundId = R.drawable.pill_shaped_half_button_left_blue;
                rightVersionButtonBackgroundId = R.drawable.pill_shaped_half_button_right_blue;
                break;
        }
    }

    /**
     * The divider color passed in comes from lineColorList at the current background image number,
     * so the list lines match the toggle's theme.
     */
    private void createReligiousDaysListAdapter() {
        religiousDaysListAdapter = new ReligiousDaysListAdapter(ReligiousDaysActivity.this, religiousDaysList, null,
                lineColorList[settingsInfo.getSelectedBackgroundImage()]);

        recyclerView_religiousDaysList.setAdapter(religiousDaysListAdapter);
    }

    /**
     * The list is read again for the newly chosen version, also while the first read is still
     * pending.
     */
    private void updateReligiousDaysListAdapter() {
        showProgressBar(true);
        ReligiousDaysReader.getDaysList(this, fileLanguageTag, selectedEnglishVersion, religiousDaysReaderListener);
    }

    private void showProgressBar(boolean show) {
        if (show) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the message for the current language index from the network_alert array. The fallback
     * text is kept when the array is shorter than the index; for example, index 3 with a two-entry
     * array keeps "Error occured..".
     */
    private void showNetworkFailureDialog() {
        String alert_message = "Error occured..";
        String[] network_alert_array = getResources().getStringArray(R.array.network_alert);
        int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();

        if (network_alert_array != null) {
            if (network_alert_array.length > selectedLanguageIndex) {
                alert_message = network_alert_array[selectedLanguageIndex];
            }
        }

        AlertDialog networkAlert = new AlertDialog.Builder(ReligiousDaysActivity.this).create();
        networkAlert.setMessage(alert_message);

        // The button label uses the same language index. Pressing it dismisses the dialog and
        // closes the screen rather than retrying the read.
        networkAlert.setButton(AlertDialog.BUTTON_POSITIVE, getOkeyText(selectedLanguageIndex),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                });

        networkAlert.show();
    }

    // banner reklamin olusturuldugu metod
    private void createAdView() {
        // Exactly one banner provider is created, chosen by the PermissionsInfo flag, so only one
        // of bannerAdView and appLovinBannerAdView is set.
        if (permissionsInfo.isEnableAppLovin()) {
            createAppLovinAdView();
        } else {
            createGoogleAdView();
        }
    }

    private void createGoogleAdView() {
        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // The remove-ads button is offered only after a banner has actually loaded, and
                // only if ads were neither purchased nor earned from the quiz. It is further gated
                // by checkRemoveAdsVisibilityStatus.
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            // On a failed load nothing changes, so the remove-ads button keeps whatever visibility
            // it already has.
            @Override
            public void onAdFailedToLoad() {

            }
        };

        bannerAdView = createBannerAdView(ReligiousDaysActivity.this, (LinearLayout) findViewById(R.id.reldays_lyt_advertisement), listener);
    }

    private void createAppLovinAdView() {
        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // Same rule as the Google banner: the remove-ads button appears only after a load,
                // when ads have not been removed by either route.
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };

        appLovinBannerAdView = createAppLovinBannerAdView(ReligiousDaysActivity.this, (LinearLayout) findViewById(R.id.reldays_lyt_advertisement), listener);
    }

    /**
     * Destroys whichever banner exists, hides the remove-ads button and then logs the purchase
     * event for this screen.
     */
    private void hideAds() {
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy so the ad view is torn down while the
        // activity is still alive.
        destroyBannerAd();
        super.onDestroy();
    }

    /**
     * Each banner is checked for null, so the unused provider is skipped. Exceptions are swallowed
     * per banner, so a failure on the first still lets the second be destroyed.
     */
    private void destroyBannerAd() {
        if (bannerAdView != null) {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }

        if (appLovinBannerAdView != null) {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Hiding uses INVISIBLE, so the button keeps its layout space. Showing also requires
     * checkRemoveAdsVisibilityStatus to pass, so a true argument does not by itself make the
     * button visible.
     */
    private void changeVisibilityOfRemoveAdsButton(boolean visible) {
        if (visible) {
            if (commonFunctions.checkRemoveAdsVisibilityStatus()) {
                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        } else {
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Like the other event helpers, this logs nothing when analytics was not initialized by the
     * base activity.
     */
    private void createRemoveAdsPurchasedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");

            mFirebaseAnalytics.logEvent("remove_ads_purchased_religiousDays", bundle);
        }
    }

    /**
     * Logged before the subscription page opens, once per tap on the remove-ads button.
     */
    private void createRemoveAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");

            mFirebaseAnalytics.logEvent("remove_ads_clicked_religiousDays", bundle);
        }
    }

    private void createReligiousDaysOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "religious_days_page_opened");

            mFirebaseAnalytics.logEvent("religious_days_page_opened", bundle);
        }
    }

    /**
     * Language index 0 gets English screen-reader labels and index 1 gets Turkish ones. Any other
     * index leaves both content descriptions as empty strings.
     */
    private void prepareTalkBack() {
        String backButtonTalkBack = "";
        String removeAdsButtonTalkBack = "";
        int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();

        switch (selectedLanguageIndex) {
            case 0:
                backButtonTalkBack = "Back";
                removeAdsButtonTalkBack = "Remove Ads";
                break;
            case 1:
                backButtonTalkBack = "Geri";
                removeAdsButtonTalkBack = "Reklamları Kaldır";
                break;
        }

        btn_back.setContentDescription(backButtonTalkBack);
        btn_remove_ads.setContentDescription(removeAdsButtonTalkBack);
    }
}
