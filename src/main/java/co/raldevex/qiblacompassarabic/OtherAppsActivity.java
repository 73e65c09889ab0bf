/*
 * Shows a scrollable list of other apps, under a banner ad and a remove-ads button, and each row
 * opens that app's store page. onCreate sets everything up in one pass: the entry animation and an
 * analytics event, the layout manager, the banner ad, the background, the two buttons, then the
 * list data and adapter, and last the accessibility labels. The rows come from three parallel
 * lists, where index i of each one describes the same app. The remove-ads button appears only
 * after a banner loads and no remove-ads status is held. When remove-ads becomes active, the
 * banner is torn down and the button is hidden.
 */
package co.raldevex.qiblacompassarabic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.OtherAppsListAdapter;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OtherAppsActivity extends BaseActivity {
    protected SettingsInfo settingsInfo;
    protected PermissionsInfo permissionsInfo;
    private CommonFunctions commonFunctions;
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    private OtherAppsListAdapter otherAppsListAdapter;
    /**
     * setAppNames fills this with one localized title. It is handed to the adapter, so it must be
     * filled before createOtherAppsListAdapter runs.
     */
    private List<String> appNames = new ArrayList<>();
    /**
     * Parallel to appNames and appPackages: entry i of each list belongs to the same row, so all
     * three must keep the same length and order.
     */
    private List<Integer> appImageIds = Arrays.asList(R.drawable.imuslim_app_icon);
    private List<String> appPackages = Arrays.asList("co.raldevex.prayercounter");

    private FrameLayout lyt_main_container;
    private RecyclerView recyclerView_otherAppsList;
    private ImageButton btn_back, btn_remove_ads;
    private ActivityAnimator activityAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apps);
        activityAnimator = new ActivityAnimator();
        // Entry transition; onBackPressed plays the reverse pair.
        activityAnimator.PullRightPushLeft(this);

        // Logged only when the inherited analytics instance is non-null.
        createOtherAppsOpenedFirebaseEvent();

        settingsInfo = SettingsInfo.getInstance(this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(this);
        lyt_main_container = findViewById(R.id.otherapps_lyt_main_container);
        recyclerView_otherAppsList = findViewById(R.id.otherapps_recyclerView);

        //recyclerView started
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // Replaces the default scroller so smoothScrollToPosition moves at a fixed time
                // per pixel, scaled by screen density.
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getApplicationContext()) {
                    // Scroll speed factor; higher values scroll slower
                    private static final float SPEED = 40f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Returns milliseconds per pixel. At densityDpi 160 this is 40 / 160 =
                        // 0.25 ms, so 1000 px takes about 250 ms. At 480 dpi each pixel takes a
                        // third as long, so the physical speed stays the same.
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView_otherAppsList.setLayoutManager(layoutManager);
        //recyclerView ended

        createAdView();
        // Runs after lyt_main_container is looked up, because it changes that container's
        // background.
        commonFunctions.changeBackgroundImage(lyt_main_container);

        //btn_back
        btn_back = findViewById(R.id.otherapps_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through this class's onBackPressed so the exit animation also plays.
                onBackPressed();
            }
        });

        //btn remove ads started
        btn_remove_ads = findViewById(R.id.otherapps_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRemoveAdsClickedFirebaseEvent();
                // Both the analytics event and opening the subscription page use helpers inherited
                // from BaseActivity.
                openSubscriptionPage(OtherAppsActivity.this);
            }
        });
        //btn remove ads ended

        setAppNames();
        // Runs after setAppNames, so the adapter receives a filled name list. No change
        // notification is sent afterwards.
        createOtherAppsListAdapter();
        // Needs btn_back and btn_remove_ads, so it must stay after both are assigned.
        prepareTalkBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activityAnimator.PullLeftPushRight(this);
    }

    @Override
    public void onRemoveAdsActivated() {
        // Tears down whichever banner exists, hides the button and logs a purchase event.
        hideAds();
    }

    /**
     * Picks one title by the selected language index. It replaces the list's content, so a second
     * call does not duplicate the row.
     */
    private void setAppNames() {
        String appName;

        // An index with no case, including 0, falls through to the default name.
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 1:
                appName = "iMuslim (Kaza Namaz\u0131 ve Orucu Takip)";
                break;
            case 2:
                appName = "iMuslim - Salah Compteur pour Les Musulmans";
                break;
            case 3:
                appName = "iMuslim (Kaza Namaz\u0131 ve Orucu Takip)";
                break;
            case 5:
                appName = "iMuslim - \u041d\u0430\u043c\u0430\u0437 \u0422\u0440\u0435\u043a\u0435\u0440 \u0434\u043b\u044f \u043c\u0443\u0441\u0443\u043b\u044c\u043c\u0430\u043d";
                break;
            case 6:
                appName = "\u0645\u0633\u0644\u0645 \u0627\u0644\u0635\u0644\u0627\u0629 \u0627\u0644\u0639\u062f\u0627\u062f";
                break;
            case 11:
                appName = "iMuslim - Salah Z\u00e4hler,Muslime Gebetsz\u00e4hler;";
                break;
            case 13:
                appName = "iMuslim - Doa pelacak untuk muslimah";
                break;

            case 0:
            default:
                appName = "iMuslim (Prayer Counter)";
                break;
        }

        // Clearing before adding keeps exactly one name, matching the single entry in appImageIds
        // and appPackages.
        appNames.clear();
        appNames.add(appName);
    }

    private void createOtherAppsListAdapter() {
        View.OnClickListener otherAppsOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows carry their position as the view tag; a click on a view without a tag does
                // nothing.
                if (v.getTag() != null) {
                    Log.e("OtherAppsList", "row clicked..");
                    // Precondition: the tag must be an Integer, since it is cast and unboxed here.
                    int rowIndex = (int) v.getTag();
                    // Out-of-range indexes are dropped instead of throwing. With one package, only
                    // tag 0 opens a page.
                    if (rowIndex >= 0 && rowIndex < appPackages.size())
                        openStorePage(appPackages.get(rowIndex));
                }
            }
        };

        // Converts 18 sp to pixels using the current font scale. At a scaled density of 2.0 that
        // is 36 px, and the int cast drops any fraction.
        int titleTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        int textColor = getResources().getColor(android.R.color.white);
        // Image ids and the typeface are passed alongside the names; copperplateFont comes from
        // the base class.
        otherAppsListAdapter = new OtherAppsListAdapter(appNames, appImageIds,
                copperplateFont, otherAppsOnClickListener, textColor, titleTextSize);
        recyclerView_otherAppsList.setAdapter(otherAppsListAdapter);
    }

    private void openStorePage(String packageName) {
        // Tries the store app's market scheme first.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task entry instead of on top of this
        // screen.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, opens the same listing as a web page.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    //create adView started
    private void createAdView() {
        // Exactly one banner kind is created per screen, so only one of the two ad fields gets set
        // and the other stays null.
        if (permissionsInfo.isEnableAppLovin())
            createAppLovinAdView();
        else
            createGoogleAdView();
    }

    private void createGoogleAdView() {
        IBannerAdListener iBannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // The button is offered only while there is neither a purchased nor a quiz-earned
                // remove-ads status.
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);
            }

            // A failed load leaves the button's visibility unchanged.
            @Override
            public void onAdFailedToLoad() {
            }
        };
        bannerAdView = createBannerAdView(this,
                (LinearLayout) findViewById(R.id.otherapps_lyt_advertisement), iBannerAdListener);
    }

    private void createAppLovinAdView() {
        IBannerAdListener iBannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // Same rule as the Google banner listener, so both ad networks gate the button
                // identically.
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };
        appLovinBannerAdView = createAppLovinBannerAdView(this,
                (LinearLayout) findViewById(R.id.otherapps_lyt_advertisement), iBannerAdListener);
    }
    //create adView ended

    private void hideAds() {
        // Shares destroyBannerAd with onDestroy, so the same banner can be destroyed twice in one
        // activity's life.
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the base class runs its own teardown.
        destroyBannerAd();
        super.onDestroy();
    }

    /**
     * Checks each field for null because only one banner kind was created. Exceptions from destroy
     * or hiding are swallowed, so teardown carries on.
     */
    private void destroyBannerAd() {
        if (bannerAdView != null) {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

        if (appLovinBannerAdView != null) {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Passing true shows the button only if commonFunctions also allows it. Passing false uses
     * INVISIBLE, which keeps the button's layout space so nearby views do not shift.
     */
    private void changeVisibilityOfRemoveAdsButton(boolean visibility) {
        if (visibility) {
            if (commonFunctions.checkRemoveAdsVisibilityStatus()) {
                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        } else
            btn_remove_ads.setVisibility(View.INVISIBLE);
    }

    private void createRemoveAdsPurchasedFirebaseEvent() {
        // Like the other two events, this is skipped when analytics was not initialized.
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_otherapps", bundle);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_otherapps", bundle);
        }
    }

    private void createOtherAppsOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "other_apps_page_opened");
            mFirebaseAnalytics.logEvent("other_apps_page_opened", bundle);
        }
    }

    /**
     * Sets the content descriptions that screen readers announce for the two image buttons. Only
     * language indexes 0 and 1 have text; any other index gets empty strings.
     */
    private void prepareTalkBack() {
        String btnBackContentDesc, removeAdsContentDesc;
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0:
                btnBackContentDesc = "Back";
                removeAdsContentDesc = "Remove Ads";
                break;
            case 1:
                btnBackContentDesc = "Geri";
                removeAdsContentDesc = "Reklamlar\u0131 Kald\u0131r";
                break;
            default:
                btnBackContentDesc = "";
                removeAdsContentDesc = "";
                break;
        }
        btn_back.setContentDescription(btnBackContentDesc);
        btn_remove_ads.setContentDescription(removeAdsContentDesc);
    }
}
