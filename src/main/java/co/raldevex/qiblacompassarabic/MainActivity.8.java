package co.raldevex.qiblacompassarabic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;

import co.raldevex.qiblacompassarabic.adapter.MenuPagerAdapter;
import co.raldevex.qiblacompassarabic.fragment.MenuFragment1;
import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.tool.GPSTracker;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.RemoteConfigKeys;
import co.raldevex.qiblacompassarabic.tool.SavedDatas;
import co.raldevex.qiblacompassarabic.view.MenuViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.Timer;

public class MainActivity extends BaseActivity implements SensorEventListener,
        GPSTracker.ILocationWatcher,
        ActivityCompat.OnRequestPermissionsResultCallback,
        MainActivityReceiver.IMainActitiyReceiver {

    /**
     * Static, so the flag survives recreation of the activity and is shared by all instances.
     */
    public static boolean willUpdateSavedCounterTimes=true;
    /**
     * Each value equals the constant's position and is the index passed to makeMenuButtonActions.
     * Inserting a constant needs the later values renumbered to keep them matching.
     */
    public enum MenuButtonType
    {
        Quran(0),
        Dua(1),
        Prayer_Times(2),
        Names(3),
        Dhikr(4),
        Salaat_Tracing(5),
        Azan_Player(6),
        Nearest_Mosques(7),
        Sermons(8),
        Daily_Quote(9),
        Live_Kaaba(10),
        Maarif(11),
        Guide(12),
        Hijri_Convertor(13),
        Dictionary(14),
        Survey(15),
        QuizShow(16),
        SocialMedia(17);

        private final int value;

        MenuButtonType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }
    @Override
    public void onRemoveAdsDeactivated()
    {
        //Run On main UI Thread
        this.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                MainActivity.this.activateAds();
            }
        });

    }

    //Menu items
    private MenuPagerAdapter menuPagerAdapter;
    private MenuViewPager pager_menu;
    private LinearLayout lyt_times_left_area;
    private LinearLayout lyt_times_left_inner_area;
    private ImageView img_prayer_time_app_icon;
    private ImageView img_pager_image;
    private TextView txt_prayer_current_time;
    private float leftPrayerCounterWidth;
    private float leftPrayerCounterMovingWidth;
    private boolean isLeftPrayerCounterOpen;
    private boolean isPrayerTimeCounterAreaPrepared;
    private PrayerTimeActivity.LocationListType prayerTimeLocationListType;


    private LinearLayout lyt_compass_area;
    private FrameLayout lyt_compass_area_large_background;
    private LinearLayout lyt_advertisement;
    private ImageButton btn_remove_ads;
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;
    int[] selectedPagerImages;

    private boolean removeAddButtonIsVisible=false;

    Timer rewardedButtonTimer;

    private void saveFirebaseRemoteConfigValues()
    {
        int i;
        SavedDatas.saveToPreferences(this,"enablePrayerTimesAlarms_android2",permissionsInfo.getEnablePrayerTimesAlarms());
        SavedDatas.saveToPreferences(this,"letVakitler_Russia_android",permissionsInfo.getLetVakitlerRussia());
        SavedDatas.saveToPreferences(this,"letVakitler_Espanol_android",permissionsInfo.getLetVakitlerEspanol());
        SavedDatas.saveToPreferences(this,"letVakitler_Deutsch_android",permissionsInfo.getLetVakitlerDeutsch());
        SavedDatas.saveToPreferences(this,"letVakitler_Dutch_android",permissionsInfo.getLetVakitlerDutch());
        SavedDatas.saveToPreferences(this,"letVakitler_Danish_android",permissionsInfo.getLetVakitlerDanish());
        SavedDatas.saveToPreferences(this,"letVakitler_Finnish_android",permissionsInfo.getLetVakitlerFinnish());
        SavedDatas.saveToPreferences(this,"letVakitler_Norwegian_android",permissionsInfo.getLetVakitlerNorwegian());
        SavedDatas.saveToPreferences(this,"letVakitler_Swedish_android",permissionsInfo.getLetVakitlerSwedish());
        SavedDatas.saveToPreferences(this,"letVakitler_Indonesia_Malaysia_android",permissionsInfo.getLetVakitlerIndonMalay());
        SavedDatas.saveToPreferences(this,"letVakitler_Canada_android",permissionsInfo.getLetVakitlerCanada());
        // When a locale has no quote, empty strings are saved, overwriting any quote stored for it
        // earlier.
        for(i=0;i<RemoteConfigKeys.LOCALE_LIST_ENGLISH.length;i++)
        {
            //Save for Daily Quote...
            if(permissionsInfo.getDailyQuoteElement(i)!=null) {
                SavedDatas.saveToPreferences(this,"daily_quotes_"+RemoteConfigKeys.LOCALE_LIST_ENGLISH[i], permissionsInfo.getDailyQuoteElement(i).getContent());
                SavedDatas.saveToPreferences(this,"quote_owner_"+RemoteConfigKeys.LOCALE_LIST_ENGLISH[i],permissionsInfo.getDailyQuoteElement(i).getOwner());
            }
            else
            {
                SavedDatas.saveToPreferences(this,"daily_quotes_"+RemoteConfigKeys.LOCALE_LIST_ENGLISH[i],"");
                SavedDatas.saveToPreferences(this,"quote_owner_"+RemoteConfigKeys.LOCALE_LIST_ENGLISH[i],"");
            }
        }

    }
    private void initializeRemoveAdsButtons()
    {
        //Buttons
        btn_remove_ads=(ImageButton)findViewById(R.id.main_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("InApp","Remove Ads Button is clicked..");
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(MainActivity.this);
            }
        });
        // The button starts hidden, and the first menu page's ad button is hidden to match.
        btn_remove_ads.setVisibility(View.INVISIBLE);

        MenuFragment1 fragment1 = (MenuFragment1)menuPagerAdapter.getItem(0);
        if (fragment1 != null) {
            fragment1.hideButtonAd();
        }
    }

    private void hideAds()
    {
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        hideAdvertisementArea();
        // A cancelled java.util.Timer cannot be rescheduled, so a new timer is needed if ads come
        // back.
        checkRewardedPageButton();
        if(rewardedButtonTimer!=null)
            rewardedButtonTimer.cancel();

        //Stop interstitial ad timer
        if(intersThread!=null)
            intersThread.setEnable(false);
    }

    private void activateAds()
    {
        lyt_advertisement.setVisibility(View.VISIBLE);

        ((LinearLayout.LayoutParams) lyt_compass_area.getLayoutParams()).weight=1.70f;


        // A height of 0 with no weight collapses the large background while the ad area is shown.
        lyt_compass_area_large_background.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0));


        createAdView();


        //Start interstitial ad timer
        intersThread.setEnable(true);
        checkRewardedPageButton();



    }

    private void checkRemoveAdsGiftExists()
    {
        // A remove-ads reward earned in the quiz show hides ads the same way a purchase would.
        if(settingsInfo.isRemoveAdsEarnedFromQuizShow())
        {
            hideAds();
        }
    }
    private void destroyBannerAd()
    {
        // Each banner is destroyed in its own try, so a failure on one still lets the other be
        // destroyed. If destroy throws, that view is not hidden.
        if(bannerAdView!=null)
        {
            try
            {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            }
            catch (Exception e){}
        }

        if(appLovinBannerAdView!=null)
        {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            }
            catch (Exception e){}
        }

    }


    private void changeVisibilityOfRemoveAdsButton(boolean btn_visible)
    {
        // The adapter's first page may not exist yet, so every use of the fragment is
        // null-checked.
        MenuFragment1 fragment1 = (MenuFragment1)menuPagerAdapter.getItem(0);
        if (btn_visible)
        {
            // The remove-ads button is only shown when Google services are the distribution type.
            // Hiding applies to every type.
            if(permissionsInfo.getAvailableService()==DistributeType.GOOGLE_SERVICES)
            {
                if (fragment1 != null) {
                    fragment1.showButtonAd();
                }

                removeAddButtonIsVisible=true;
            }

        }
        else
        {
            btn_remove_ads.setVisibility(View.INVISIBLE);
            if (fragment1 != null) {
                fragment1.hideButtonAd();
            }
            removeAddButtonIsVisible=false;
        }


    }

    private void createRemoveAdsPurchasedFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_main", params);

        }
    }
    private void createRemoveAdsClickedFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_main", params);

        }
    }

    private void createRemoveAdsLargeClickedFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked_large_main");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_large_main", params);

        }
    }

    private void createMainPageOpenedFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "home_page_opened");
            mFirebaseAnalytics.logEvent("home_page_opened", params);
        }
    }

    private void createMapButtonClickedFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "homepage_mapclicked");
            mFirebaseAnalytics.logEvent("homepage_mapclicked", params);
        }
    }
    private void createVideoButtonClickedFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            String item="en";


            // Any language index other than 0 is logged as "tr".
            if(settingsInfo.getSelectedLanguageIndex()!=0)
                item="tr";


            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "homepage_videoclicked_"+item);
            mFirebaseAnalytics.logEvent("homepage_videoclicked_"+item, params);
        }
    }
    private void createARCamClickedFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "homepage_ar_cam_clicked");
            mFirebaseAnalytics.logEvent("homepage_ar_cam_clicked", params);
        }
    }

    private void createARKaabaClickedFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "homepage_ar_kaaba_clicked");
            mFirebaseAnalytics.logEvent("homepage_ar_kaaba_clicked", params);
        }
    }
    private void createStoreClickedFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "homepage_store_clicked");
            mFirebaseAnalytics.logEvent("homepage_store_clicked", params);
        }
    }

    private void createUpDownClickedFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "homepage_store_clicked");
            mFirebaseAnalytics.logEvent("homepage_updown_clicked", params);
        }
    }
    private void createStoreDialogPositiveButtonFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "directed_to_store");
            mFirebaseAnalytics.logEvent("directed_to_store", params);
        }
    }
    private void createStoreDialogNegativeButtonFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "directed_to_dontrate");
            mFirebaseAnalytics.logEvent("directed_to_dontrate", params);
        }
    }
    private void createStoreDialogNeutralButtonFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "directed_to_remindmelater");
            mFirebaseAnalytics.logEvent("directed_to_remindmelater", params);
        }
    }

    private void createKaabaVideoFailureFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "kaaba_video_failure");
            mFirebaseAnalytics.logEvent("kaaba_video_failure", params);
        }
    }


    /**
     * The source is appended unchanged, e.g. "bildirimopen_" + "x" gives "bildirimopen_x".
     */
    private void createNotificationOpenFirebaseEvent(String notificationFrom)
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "bildirimopen_" + notificationFrom);
            mFirebaseAnalytics.logEvent("bildirimopen_" + notificationFrom, params);
        }
    }

    /**
     * Opt-out 1 logs "opened_with_soundoption_1".
     */
    private void createSoundStatusFirebaseEvent(int optOut)
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "opened_with_soundoption_" + optOut);
            mFirebaseAnalytics.logEvent("opened_with_soundoption_" + optOut, params);
        }
    }

    /**
     * Index 3 logs "language_3_selected".
     */
    private void createLanguageChangedFirebaseEvent(int languageIndex)
    {
        //language_1
        //language_10
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "language_" + languageIndex + "_selected");
            mFirebaseAnalytics.logEvent("language_" + languageIndex + "_selected", params);
        }
    }

    private void createPrayerTimesBackgroundRequestFirebaseEvent()
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "pryrtime_background_req_sent_homepage");
            mFirebaseAnalytics.logEvent("pryrtime_background_req_sent_homepage", params);
        }
    }


    private void preparePrayerTimeCounterArea()
    {
        settingsInfo.getSelectedLanguageIndex();


        // Position the icon and inner area once the layout has been measured
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                int widthWithoutRatio=img_prayer_time_app_icon.getWidth();
                // The icon is pulled left by half its width with integer division, e.g. width 75
                // gives x = -37.
                img_prayer_time_app_icon.setX(((widthWithoutRatio/2)*-1));
                lyt_times_left_inner_area.setX(leftPrayerCounterWidth*0.072f);
            }
        },1000);


    // This guard comes after the repositioning is posted, so repositioning runs on every call
    // while the click listener is attached only once.
    if(isPrayerTimeCounterAreaPrepared)
        return;

    txt_prayer_current_time.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            // A tap opens the prayer times page only when no valid saved prayer times exist.
            if(!checkIsThereValidPrayerTimes())
                makeMenuButtonActions(MenuButtonType.Prayer_Times.getValue());
        }
    });

    }

    private void hideLeftPrayerCounterAreaForBegining()
    {
        // The panel is 0.45833334 of the container width, for example 495 px of 1080. Placing it
        // at minus its own width hides it fully to the left.
        leftPrayerCounterWidth=SplashActivity.MAIN_CONTAINER_WIDTH*0.45833334f;
        lyt_times_left_area.setX(leftPrayerCounterWidth*-1);
        leftPrayerCounterMovingWidth=leftPrayerCounterWidth*0.072f;
        Log.e("Swipe","PW:"+SplashActivity.MAIN_CONTAINER_WIDTH);
        Log.e("Swipe","LW:"+leftPrayerCounterWidth);
        Log.e("Swipe","MW:"+leftPrayerCounterMovingWidth);

    }
    private void moveLeftPrayerCounterArea(boolean menu_is_open)
    {
        // Repeating a request for the current state does nothing, so the animation never runs
        // twice and the pager image is not swapped again.
        if(isLeftPrayerCounterOpen==menu_is_open)
            return;

        float startPoint,endPoint;

        // Opening slides the panel from fully hidden (-width) to -movingWidth. That leaves a
        // movingWidth strip off-screen, the same 0.072 share the inner area is shifted right by.
        if(menu_is_open) //Open
        {
            startPoint=leftPrayerCounterWidth*-1;
            endPoint=leftPrayerCounterMovingWidth*-1;
        }
        else //Close
        {

            startPoint=leftPrayerCounterMovingWidth*-1;
            endPoint=leftPrayerCounterWidth*-1;
        }

        // The new state is stored before the animation runs, so the end listener passes the target
        // state to the pager.
        isLeftPrayerCounterOpen=menu_is_open;

        final ObjectAnimator animator=ObjectAnimator.ofFloat(lyt_times_left_area,"translationX",startPoint,endPoint);

        // Duration is four times the slide distance in milliseconds: a 1080 px container gives
        // 1080*0.45833334 = 495 px, then 495*0.072 ≈ 35.6 px, cast to 35, so 140 ms. The 1200 ms
        // fallback covers a distance of 0, when the widths were never computed.
        if(leftPrayerCounterMovingWidth>0)
            animator.setDuration(((long)leftPrayerCounterMovingWidth)*4);
        else
            animator.setDuration(1200); //Default value



        animator.start();

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                pager_menu.setSlideMenuOpen(isLeftPrayerCounterOpen);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The pager image only follows the panel on the first page: index 0 is the open image and
        // index 1 the closed one.
        if(pager_menu.getCurrentItem()==0)
        {
            if(isLeftPrayerCounterOpen)
                img_pager_image.setImageResource(selectedPagerImages[0]);
            else
                img_pager_image.setImageResource(selectedPagerImages[1]);
        }
    }
    private boolean checkIsThereValidPrayerTimes()
    {
        boolean result=false,isGeneralLocListValid;
        String selectedLocInfo;


        selectedLocInfo=settingsInfo.getPrayerTimeSavedLoc();

        if(selectedLocInfo!=null)
        {
            // The saved location is split on a literal '*' (escaped because split takes a regex).
            // At least four fields are needed before field 0 is read as the location-type code.
            String selectedLocInfoArray[] = selectedLocInfo.split("\\*");

            if(selectedLocInfoArray.length>3)
                isGeneralLocListValid=true;
            else
                isGeneralLocListValid=false;


            if(isGeneralLocListValid)
            {
                if(prayerTimeLocationListType==PrayerTimeActivity.LocationListType.General)
                {
                    if("1".equals(selectedLocInfoArray[0]))
                        result = true;
                }
                else if(prayerTimeLocationListType==PrayerTimeActivity.LocationListType.Indonesia_Malay)
                {
                    // Field 0 must be numeric here or parseInt throws. Codes 2 to 7 count as
                    // Indonesia/Malaysia, code 1 as the general list and code 8 as a searched
                    // location.
                    int indonMalayNation=Integer.parseInt(selectedLocInfoArray[0]);

                    if(indonMalayNation>1 && indonMalayNation<8)
                        result = true;
                }
                else if(prayerTimeLocationListType==PrayerTimeActivity.LocationListType.Search_Location)
                {
                    if("8".equals(selectedLocInfoArray[0])) //Search location code
                        result = true;
                }

            }
        }

        // Without a saved prayer time the result is always false, whatever the location matched.
        if(settingsInfo.getPrayerSavedTime() == null)
            result=false;

        return result;

    }

    public void refreshPrayerTimeLabels()
    {
        // The flag is static and shared by every instance. It is set before posting so the counter
        // rereads saved times on its next run.
        willUpdateSavedCounterTimes=true;

        // This may be called from a background thread, so the label and timer work is posted to
        // the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPrayerTimeCounter();
                createCountDownTimer();
                printPrayerTimeTexts();
            }
        });
    }


}
