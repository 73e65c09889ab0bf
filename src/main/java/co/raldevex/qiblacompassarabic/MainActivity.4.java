package co.raldevex.qiblacompassarabic;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import co.raldevex.qiblacompassarabic.adapter.MenuPagerAdapter;
import co.raldevex.qiblacompassarabic.controller.GuideViewController;
import co.raldevex.qiblacompassarabic.fragment.BaseMenuFragment;
import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.reader.DictionaryReader;
import co.raldevex.qiblacompassarabic.tool.FirebaseCrashlyticsKeys;
import co.raldevex.qiblacompassarabic.tool.FirebaseUserPropertyKeys;
import co.raldevex.qiblacompassarabic.tool.GPSTracker;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity
        implements SensorEventListener, GPSTracker.ILocationWatcher,
        ActivityCompat.OnRequestPermissionsResultCallback,
        MainActivityReceiver.IMainActitiyReceiver {
    private ConsentInformation consentInformation;
    private FrameLayout lyt_main_container, lyt_compass_area_large, lyt_compass_area_large_background;
    private LinearLayout lyt_guide_view_container, lyt_advertisement;
    private boolean firstOnStartIsRun, isAppRunning, areLiveViewOptionsShowed, updateMenuButtons;
    private MenuPagerAdapter menuPagerAdapter;
    private GuideViewController guideViewController;
    private Location location;
    private int liveViewButtonPositionIndex, previousLanguage, previousBackground, shownMenuPageIndex, forwardedIndex;
    private PrayerTimeAlarmManager prayerTimeAlarmManager;
    private String qiblaDegreeText;
    private CountDownTimer countDownTimer;
    private GPSTracker gpsTracker;
    private WebView webView_web_page;
    private SplashActivity.NotificationPageType forwardToPage;
    private boolean[] menuButtonHideArray;
    private boolean isLeftPrayerCounterOpen;
    private List<String> userProperty_appLanguage;
    int[] selectedPagerImages;
    int[] pagerImages;
    int[] pagerDarkImages;

    /**
     * Each value is used as an index into menuButtonHideArray and as the action index of
     * makeMenuButtonActions, so the numbers must match those positions.
     */
    public enum MenuButtonType {
        Quran(0), Dua(1), Prayer_Times(2), Names(3), Dhikr(4),
        Salaat_Tracing(5), Azan_Player(6), Nearest_Mosques(7), Sermons(8),
        Daily_Quote(9), Live_Kaaba(10), Maarif(11), Guide(12), Hijri_Convertor(13),
        Dictionary(14), Survey(15), QuizShow(16), SocialMedia(17);

        private final int value;

        MenuButtonType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        hideLeftPrayerCounterAreaForBegining();
        preparePrayerTimeCounterArea();
        saveFirebaseRemoteConfigValues();

        createCalendarTimeChanger();

        String openedPageName = "";
        // Forwarding from a notification runs only on the first onStart, because firstOnStartIsRun
        // is set just below. Returning to this screen from another activity later does not open
        // the forwarded page again.
        if (!firstOnStartIsRun && forwardToPage != SplashActivity.NotificationPageType.Undefined) {
            if (forwardToPage == SplashActivity.NotificationPageType.Daily) {
                makeMenuButtonActions(MenuButtonType.Daily_Quote.getValue());
                openedPageName = "daily";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Sermon) {
                makeMenuButtonActions(MenuButtonType.Sermons.getValue());

                Handler handler = new Handler();
                // forwardedIndex is cleared one second after the page is opened. This makes it
                // apply only to this forwarded opening, so a later pass does not pick up a stale
                // index.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forwardedIndex = 0;
                    }
                }, 1000);
                openedPageName = "khutbah";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Maarif) {
                makeMenuButtonActions(MenuButtonType.Maarif.getValue());
                openedPageName = "maarif";
            } else if (forwardToPage == SplashActivity.NotificationPageType.LiveKaaba) {
                if (forwardedIndex == 1) {
                    openLiveViewPage(LiveViewActivity.LiveViewType.Medina.getValue());
                    openedPageName = "madinah";
                } else {
                    openLiveViewPage(LiveViewActivity.LiveViewType.Kaaba.getValue());
                    openedPageName = "kaabalive";
                }

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forwardedIndex = 0;
                    }
                }, 1000);
            } else if (forwardToPage == SplashActivity.NotificationPageType.Quran) {
                makeMenuButtonActions(MenuButtonType.Quran.getValue());

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forwardedIndex = 0;
                    }
                }, 1000);
                openedPageName = "quran";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Dua) {
                makeMenuButtonActions(MenuButtonType.Dua.getValue());

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forwardedIndex = 0;
                    }
                }, 1000);
                openedPageName = "dua";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Names) {
                makeMenuButtonActions(MenuButtonType.Names.getValue());
                openedPageName = "esma";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Dhikr) {
                makeMenuButtonActions(MenuButtonType.Dhikr.getValue());
                openedPageName = "tasbeeh";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Store) {
                // The Store target opens no page here. Only the open event is recorded.
                openedPageName = "likeus";
            } else if (forwardToPage == SplashActivity.NotificationPageType.QuizShow) {
                makeMenuButtonActions(MenuButtonType.QuizShow.getValue());
                openedPageName = "yarisma";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Dictionary) {
                makeMenuButtonActions(MenuButtonType.Dictionary.getValue());
                openedPageName = "sozluk";
            } else if (forwardToPage == SplashActivity.NotificationPageType.IslamicLaw) {
                openIslamicLawPage(forwardedIndex);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forwardedIndex = 0;
                    }
                }, 1000);
                openedPageName = "fikih";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Radio) {
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this,
                        new Intent(this, RadioActivity.class));
                openedPageName = "radio";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Hijri) {
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this,
                        new Intent(this, HijriConvertorActivity.class));
                openedPageName = "hijri";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Nearby) {
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this,
                        new Intent(this, MosqueActivity.class));
                openedPageName = "nearby";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Settings) {
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this,
                        new Intent(this, SettingsActivity.class));
                openedPageName = "settings";
            }

            createNotificationOpenFirebaseEvent(openedPageName);
        }
        firstOnStartIsRun = true;

        // The home interstitial is enabled only when ads are not disabled and the remote
        // permission equals exactly 1.
        if (!commonFunctions.checkAdsStatus()) {
            if (permissionsInfo.getAllowHomeInters() == 1) {
                intersThread.setEnable(true);
            }
        }

        if (settingsInfo.isSoundOn()) {
            createSoundStatusFirebaseEvent(1);
        } else {
            createSoundStatusFirebaseEvent(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("MainAct", "onResume");
        isAppRunning = true;
        updateMenuButtons = false;

        // The flag is cleared only if the fragment reports that it hid the options. Otherwise
        // hiding is tried again on the next resume.
        if (areLiveViewOptionsShowed) {
            BaseMenuFragment baseMenuFragment = ((BaseMenuFragment) menuPagerAdapter.getItem(shownMenuPageIndex));
            if (baseMenuFragment != null) {
                if (baseMenuFragment.hideLiveViewOptions(liveViewButtonPositionIndex)) {
                    areLiveViewOptionsShowed = false;
                }
            }
        }

        checkDuaPageStatus();
        checkSermoniPageStatus();

        int backgroundIndex = settingsInfo.getSelectedBackgroundImage();
        int language = settingsInfo.getSelectedLanguageIndex();

        // previousBackground and previousLanguage are saved at the end of each onResume. The
        // theme, icon and menu work therefore runs only after one of them has changed.
        if (previousBackground != backgroundIndex) {
            changeBackgroundImage(lyt_main_container);
            changeBackgroundImage(lyt_compass_area_large_background);

            // Background index 2 selects the dark pager icons. The icon set must be chosen before
            // changeMenuIcons redraws the menu.
            if (backgroundIndex == 2) {
                selectedPagerImages = pagerDarkImages;
            } else {
                selectedPagerImages = pagerImages;
            }

            changeMenuIcons();
            if (guideViewController != null) {
                guideViewController.arrangeTheme();
            }
        }
        checkPrayerTimeButtonStatus();
        checkMaarifButtonStatus();

        // The Dictionary button is visible only when a dictionary is present. This is re-evaluated
        // only when the background or language changes.
        if (previousBackground != backgroundIndex ||
                previousLanguage != language) {

            if (DictionaryReader.hasDictionary(this)) {
                menuButtonHideArray[MenuButtonType.Dictionary.getValue()] = false;
            } else {
                menuButtonHideArray[MenuButtonType.Dictionary.getValue()] = true;
            }

            // Indices 20 and 21 lie past the last MenuButtonType value (17), so
            // menuButtonHideArray must be longer than the enum. Entry 20 is shown only for
            // language 1, and entry 21 only for languages 0 and 1.
            if (language == 1) {
                menuButtonHideArray[20] = false;
            } else {
                menuButtonHideArray[20] = true;
            }

            if (language == 1 || language == 0) {
                menuButtonHideArray[21] = false;
            } else {
                menuButtonHideArray[21] = true;
            }

            checkSurveyPageStatus();
            checkReligiousDaysButtonStatus();

            updateMenuButtons = true;
        }

        // Event values for languages 0 and 1 are swapped, and every other index passes through
        // unchanged. For example, language 0 sends 1, language 1 sends 0, and language 5 sends 5.
        if (previousLanguage != language) {
            if (language == 0) {
                createLanguageChangedFirebaseEvent(1);
            } else if (language == 1) {
                createLanguageChangedFirebaseEvent(0);
            } else {
                createLanguageChangedFirebaseEvent(language);
            }
            guideViewController.updateTexts();
        }

        // Menu buttons are rebuilt only when the hide array was recomputed above.
        if (updateMenuButtons) {
            changeMenuButtons();
        }
        checkGuideVideoStatus();

        setPrayerTimeCounter();
        createCountDownTimer();
        printPrayerTimeTexts();
        printTodayDates();

        // Language 0 gets the English label, language 1 the Turkish one, and every other language
        // an empty prefix.
        if (language != 0) {
            if (language != 1) {
                qiblaDegreeText = "";
            } else {
                qiblaDegreeText = "Baktığınız Yönün Kıble'ye Açısı: ";
            }
        } else {
            qiblaDegreeText = "Angle Of Your Phone To Qibla: ";
        }

        changeCompassView();
        setLabels();
        registerSensors();

        // The GPS provider is checked only while no location is known yet.
        if (location == null) {
            checkGpsProviderIsActived();
        }

        changeSoundStatus(settingsInfo.isSoundOn());

        findProperNoAdsImageByLanguage();
        prepareTalkBack();

        if (prayerTimeAlarmManager != null) {
            prayerTimeAlarmManager.setAppRunning(true);
        }

        int selectedLang = settingsInfo.getSelectedLanguageIndex();
        String userPropVal = "";
        // An index outside the property list is reported as "none_". For example, index 1 sends
        // "dil_" followed by list entry 1.
        if (selectedLang < userProperty_appLanguage.size() && selectedLang >= 0) {
            userPropVal = userProperty_appLanguage.get(selectedLang);
        } else {
            userPropVal = "none_";
        }
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.APP_LANGUAGE_KEY, "dil_" + userPropVal);
            if (settingsInfo.getHadithsNotifStatus()) {
                mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.NOTIF_SWITCH_KEY, FirebaseUserPropertyKeys.NOTIF_SWITCH_YES_KEY);
            } else {
                mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.NOTIF_SWITCH_KEY, FirebaseUserPropertyKeys.NOTIF_SWITCH_NO_KEY);
            }

            if (settingsInfo.getEsmaNotifStatus()) {
                mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.ESMA_NOTIF_SWITCH_KEY, FirebaseUserPropertyKeys.NOTIF_SWITCH_YES_KEY);
            } else {
                mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.ESMA_NOTIF_SWITCH_KEY, FirebaseUserPropertyKeys.NOTIF_SWITCH_NO_KEY);
            }

            if (settingsInfo.getFıkıhNotifStatus()) {
                mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.FIKIH_NOTIF_SWITCH_KEY, FirebaseUserPropertyKeys.NOTIF_SWITCH_YES_KEY);
            } else {
                mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.FIKIH_NOTIF_SWITCH_KEY, FirebaseUserPropertyKeys.NOTIF_SWITCH_NO_KEY);
            }
        }

        if (mFirebaseCrashlytics != null) {
            mFirebaseCrashlytics.setCustomKey(FirebaseCrashlyticsKeys.APP_LANGUAGE_KEY, "lang_" + languageTagList[selectedLang]);
        }

        previousBackground = backgroundIndex;
        previousLanguage = language;

        // onPause slides the left prayer counter closed. Here it is reopened if it was open
        // before.
        if ( isLeftPrayerCounterOpen ) {
            moveLeftPrayerCounterArea( true );
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        isAppRunning = false;
        Log.e("MainAct", "onPause");
        unregisterSensors();

        moveLeftPrayerCounterArea(false);

        if (prayerTimeAlarmManager != null) {
            prayerTimeAlarmManager.setAppRunning(false);
        }

        // createCountDownTimer builds a new timer on every resume, so the current one is cancelled
        // here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // GPS updates stop while the screen is not in the foreground.
        if (gpsTracker != null) {
            gpsTracker.stopUsingGPS();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.e("MainAct", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (intersThread != null) {
            intersThread.resetTimeCounters();
        }

        guideViewController.destroyRemoteVideos();

        Log.e("MainAct", "onDestroy");
    }

    @Override
    public void onBackPressed() {
        // Back first closes the large compass overlay, and only leaves the screen when the overlay
        // is not visible.
        if (lyt_compass_area_large.getVisibility() == View.VISIBLE) {
            lyt_compass_area_large.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private void sendMail() {
        String radioTitle;
        int radioButton = settingsInfo.getSelectedLanguageIndex();
        // Language indexes 0, 4 and any other unlisted index fall back to the English chooser
        // title.
        switch (radioButton) {
            case 0:
            default:
                radioTitle = "Send mail using...";
                break;
            case 1:
                radioTitle = "Mail gönderebilirsiniz...";
                break;
            case 2:radioTitle = "Envoyer un courrier en utilisant...";
            break;
            case 3:
                radioTitle = "Poçt göndərə bilərsiniz...";
                break;
            case 5:
                radioTitle = "Отправить почту с помощью...";
                break;
            case 11:
                radioTitle = "Senden sie e-mails mit...";
                break;
        }

        String appTitle = "AlQibla - Android";
        if (permissionsInfo.getAvailableService() == DistributeType.HUAWEI_SERVICES) {
            appTitle = "AlQibla - Huawei";
        }

        String appLang = "-";
        if (settingsInfo.getSelectedLanguageTag() != null) {
            appLang = settingsInfo.getSelectedLanguageTag().toUpperCase(Locale.ENGLISH);
        }

        // Each missing value is sent as "-" so every line of the mail body is always present.
        String appUserId = MyApplication.getInstance().getMiddlePartOfDeviceId();
        if(appUserId == null) {
            appUserId = "-";
        }

        // The purchase flags are sent as "1" or "0".
        String appPurchaseState = "0";
        if (settingsInfo.isRemoveAdsPurchased()) {
            appPurchaseState = "1";
        }

        String appQuizRemoveAdsState = "0";
        if (settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
            appQuizRemoveAdsState = "1";
        }

        String appGPSLoc = "-";
        if (location != null) {
            appGPSLoc = location.getLatitude() + " | " + location.getLongitude();
        }

        // The leading blank lines leave space at the top of the mail for the user's own text,
        // above the device details.
        String emailBody = "\n\n\n\n\n\n\n\n\nLanguage: " + appLang +
                                "\nAndroid Version\\API: " + Build.VERSION.RELEASE +
                                " | " + Build.VERSION.SDK_INT + "\n" + appUserId + "\nDevice: " +
                                Build.MANUFACTURER + " - " + Build.MODEL +
                                "\nApp Version: v1.11.4" +
                                "\ncr: " + appGPSLoc + "" +
                                "\nc: " + settingsInfo.getAppOpeningCount() + " "
                                + "pra: " + appPurchaseState + " ra: " + appQuizRemoveAdsState;

        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setData(Uri.parse("mailto:" + "support@qibla-app.example" + "?subject=" + appTitle + "&body=" + emailBody));
        safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, Intent.createChooser(emailIntent, radioTitle));
    }

    private void showGuideView() {
        lyt_guide_view_container.setVisibility(View.VISIBLE);
        // The ad strip moves to the top while the guide is shown, and hideGuideView moves it back
        // to the bottom.
        lyt_advertisement.setGravity(Gravity.TOP);
        guideViewController.guideViewShowed();
    }

    public void hideGuideView() {
        lyt_guide_view_container.setVisibility(View.INVISIBLE);
        lyt_advertisement.setGravity(Gravity.BOTTOM);
    }

    private void checkStartupFatihNotif() {
        int appOpeningCount = settingsInfo.getAppOpeningCount();
        // The notification is scheduled only on the very first app opening, 30 seconds from now.
        if (appOpeningCount == 1) {

            int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();
            Resources res = getResources();
            String[] notif_fatiha_name = res.getStringArray(R.array.fatiha_startup_notif_name);
            String[] notif_fatiha_content = res.getStringArray(R.array.fatiha_startup_notif_content);

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, 30);
            Date startDate = calendar.getTime();

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The title and content arrays are indexed by the language index, so each array needs
            // an entry for every selectable language.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, PrayerTimeAlarmManager.CHANNEL_ID + "1")
                    .setContentTitle(notif_fatiha_name[selectedLanguageIndex])
                    .setContentText(notif_fatiha_content[selectedLanguageIndex])
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_round))
                    .setSmallIcon(R.mipmap.ic_notif_small)
                    .setSound(alarmSound);

            if (startDate != null) {
                builder.setWhen(startDate.getTime());
            }

            Notification notification = builder.build();

            Intent notificationIntent = new Intent(this, NotificationPublisher.class);
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1); // 1: Fatiha Suresi Notification ID'si
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
            notificationIntent.setFlags(0);

            try {
                // Request code 1 plus FLAG_UPDATE_CURRENT means a repeated call replaces the
                // extras of the same pending broadcast rather than adding a second one. An
                // immutability flag is required when targeting Android 12 and later.
                PendingIntent pendingIntent
                        = PendingIntent.getBroadcast(getApplicationContext(), 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                // Any failure to schedule the alarm is swallowed, so the welcome notification is
                // simply not shown.
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(startDate.getTime(), pendingIntent), pendingIntent);
            } catch (Exception ignored) {

            }
        }
    }

    public void setWebViewUrl(final String url) {
        // WebView calls must run on the UI thread, so callers from other threads are marshalled
        // here. A null URL is ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("WebViewww", "url requested after selection");
                if (url != null) {
                    webView_web_page.loadUrl(url);
                }
            }
        });
    }

    private void checkAdsConsentMessageStatus() {
        if (commonFunctions.checkAdsStatus()) {
            hideAds();
        } else {
            // On the first opening the consent form is skipped and the ads SDK is initialized
            // directly. From the second opening on, consent is requested first.
            if(settingsInfo.getAppOpeningCount() < 2) {
                initializeMobileAdsSdk( this );
            } else {
                requestAdsConsentMessage(this);
            }
        }
    }

    private void requestAdsConsentMessage(Activity activity) {
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();

        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () ->
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                activity,
                                loadAndShowError -> {
                                    // Consent has been gathered.
                                    if (consentInformation.canRequestAds()) {
                                        initializeMobileAdsSdk(activity);
                                    }
                                }
                        ),
                requestConsentError -> {
                    Log.e("MobileAds", String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });

        // This uses the consent already stored from an earlier session, so the SDK can start
        // before the update request above finishes. initializeMobileAdsSdk can therefore run both
        // here and in the form callback. An error in the update request is only logged and does
        // not stop this check.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk(activity);
        }
    }
}
