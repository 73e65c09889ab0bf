/*
 * Launch screen that prepares app state and then hands off to MainActivity. In onCreate it turns
 * notification extras into a page type and index, moves single alarm settings into per-prayer
 * settings, schedules three periodic workers, refreshes alarms after a reboot and logs analytics.
 * In onStart, if there is no network, a dialog is shown and the screen closes. Otherwise a
 * background task applies built-in ad values and starts Realtime Database reads, while Remote
 * Config defaults are applied at once and a fetch then overwrites them in permissionsInfo.
 * MainActivity is opened by whichever fires first, a 2-second delay after the fetch or a 5-second
 * timeout; isMainActivityOpened makes it open only once.
 */
package co.raldevex.qiblacompassarabic;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.tool.AsyncTaskWorker;
import co.raldevex.qiblacompassarabic.tool.BootTimeWorker;
import co.raldevex.qiblacompassarabic.tool.DefaultExceptionHandler;
import co.raldevex.qiblacompassarabic.tool.FirebaseUserPropertyKeys;
import co.raldevex.qiblacompassarabic.tool.NotificationChannelManager;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmRefresher;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmWorker;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeWidgetWorker;
import co.raldevex.qiblacompassarabic.tool.RemoteConfigKeys;
import co.raldevex.qiblacompassarabic.tool.SavedDatas;
import co.raldevex.qiblacompassarabic.tool.StartUpActionManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.safedk.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * Target pages a notification can lead to; the int value of each constant travels to
     * MainActivity as an Intent extra under NOTIFICATION_PAGE_TYPE_KEY.
     */
    public enum NotificationPageType {
        Undefined(0),
        Daily(1),
        Sermon(2),
        Maarif(3),
        LiveKaaba(4),
        Quran(5),
        Names(6),
        Dhikr(7),
        Store(8),
        QuizShow(9),
        Dictionary(10),
        Dua(11),
        IslamicLaw(12),
        Radio(13),
        Hijri(14),
        Nearby(15),
        Settings(16);

        /**
         * Numeric code written into the Intent; the constants are numbered 0 to 16 in declaration
         * order.
         */
        private int n;

        NotificationPageType(int _n)
        {
            n = _n;
        }

        public int getValue()
        {
            return n;
        }

        /**
         * Turns a numeric code back into a constant, for example 4 gives LiveKaaba and 16 gives
         * Settings. A negative number or anything above 16, such as 42, gives Undefined instead of
         * throwing.
         */
        public static NotificationPageType getEnum(int _n)
        {
            switch (_n)
            {
                case 0:
                    return Undefined;

                case 1:
                    return Daily;

                case 2:
                    return Sermon;

                case 3:
                    return Maarif;

                case 4:
                    return LiveKaaba;

                case 5:
                    return Quran;

                case 6:
                    return Names;

                case 7:
                    return Dhikr;

                case 8:
                    return Store;

                case 9:
                    return QuizShow;

                case 10:
                    return Dictionary;

                case 11:
                    return Dua;

                case 12:
                    return IslamicLaw;

                case 13:
                    return Radio;

                case 14:
                    return Hijri;

                case 15:
                    return Nearby;

                case 16:
                    return Settings;

                default:
                    return Undefined;
            }
        }
    }

    /**
     * Extra that holds the page name sent with a notification; onCreate trims it and matches it
     * against fixed names.
     */
    public static String NOTIFFICATION_DIRECTING_PAGE_KEY = "DirectingPage";
    /**
     * Used as a page-name value, not as an extra key: a DirectingPage equal to this string selects
     * QuizShow.
     */
    public static String NOTIFFICATION_QUIZ_PAGE_KEY = "Yarisma";
    /**
     * Extra keys written by openMainActivity for MainActivity: the page type code and, only when
     * it is above zero, the index.
     */
    public static String NOTIFICATION_PAGE_TYPE_KEY = "notificationPageType";
    public static String NOTIFICATION_INDEX_KEY = "notificationIndexData";

    /**
     * Size of lyt_page_background, recorded in openMainActivity. It stays 0 until the view has
     * been laid out, and a zero value triggers one retry after a second.
     */
    public static int MAIN_CONTAINER_HEIGHT = 0;
    public static int MAIN_CONTAINER_WIDTH = 0;

    /**
     * Written by readMaarifFlagFromFirebaseDatabase: true only when the database node for the
     * current language tag holds 1, false on every other path.
     */
    public static boolean MAARIF_EXTERNAL_STORY_AVAILABLE = false;
    /**
     * Database language tag picked by readMaarifFlagFromFirebaseDatabase; it is set to an empty
     * string when the language has no tag.
     */
    public static String MAARIF_EXTERNAL_STORY_LANG_TAG;

    /**
     * Language index chosen by findLocale. checkNetworkConnection uses it to pick the dialog title
     * and message, so findLocale must run first, which onCreate does before onStart.
     */
    private int languageIndex;
    private RelativeLayout lyt_main_container;
    private RelativeLayout lyt_page_background;
    private ImageView img_icon_border;
    private TextView txt_warning;
    private String[] connectionAlertList;
    private String[] connectionAlertTitleList;
    /**
     * Read from permissionsInfo in onCreate. Every Realtime Database read here runs only when it
     * equals GOOGLE_SERVICES.
     */
    private DistributeType availableService;
    private final int NOTIFICATION_PERMISSION_REQUEST_CODE = 1;
    private StartUpActionManager startUpActionManager;
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Null means the launch carried no recognised page name, so no deep-link extras are passed on.
     */
    private NotificationPageType notificationPageType;
    /**
     * Index inside the target page. It stays 0 unless an Indexer extra parses or the LiveKaaba
     * variant sets it, and 0 is never forwarded.
     */
    private int notificationIndexData;

    /**
     * Set in onStop and not reset anywhere in this class, so a RemoteConfigReceiverTask that runs
     * after the first stop skips its work and its timeout.
     */
    private boolean isActivityStopped = false;
    /**
     * Guard shared by both opening paths. Both check it and openMainActivity sets it, all on the
     * main thread, so MainActivity is started only once.
     */
    private boolean isMainActivityOpened = false;
    /**
     * Chooses whether Remote Config defaults come from values saved in preferences or from fixed
     * zeros and empty strings.
     */
    private boolean useSavedRemoteConfigs = true;
    /**
     * True when onStart found no network and showed the closing dialog. It stops the post-fetch
     * delay from opening MainActivity behind that dialog.
     */
    private boolean isOfflineDialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Installed first, so a crash anywhere later in the launch goes to
        // DefaultExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));

        // Reset on every create, so a page type from an earlier instance is never reused.
        notificationPageType = null;
        if (getIntent().getExtras() != null)
        {
            // Only the names checked below are recognised; an unknown or missing name leaves
            // notificationPageType null, and MainActivity then opens without page extras.
            String pageName = getIntent().getStringExtra(NOTIFFICATION_DIRECTING_PAGE_KEY);
            if (pageName != null)
            {
                pageName = pageName.trim();
                if ("Daily".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Daily;
                }
                else if ("Khutbah".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Sermon;
                    // Optional Indexer extra with the item number inside the page. Text such as "
                    // 12 " is trimmed and gives 12, while text such as "abc" drops to 0.
                    String paramStr = getIntent().getStringExtra("Indexer");
                    if (paramStr != null)
                    {
                        try
                        {
                            notificationIndexData = Integer.parseInt(paramStr.trim());
                        }
                        catch (NumberFormatException ignored)
                        {
                            // A bad number becomes 0, and openMainActivity then leaves the index
                            // out of the Intent.
                            notificationIndexData = 0;
                        }
                    }
                }
                else if ("Maarif".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Maarif;
                }
                else if ("Kabelive".equals(pageName))
                {
                    notificationPageType = NotificationPageType.LiveKaaba;
                    // Kabelive and Madinah share the LiveKaaba page and differ only by index: 0
                    // for Kabelive, which is not forwarded, and 1 for Madinah, which is.
                    notificationIndexData = 0;
                }
                else if ("Madinah".equals(pageName))
                {
                    notificationPageType = NotificationPageType.LiveKaaba;
                    notificationIndexData = 1;
                }
                else if ("Quran".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Quran;
                    String paramStr = getIntent().getStringExtra("Indexer");
                    if (paramStr != null)
                    {
                        try
                        {
                            notificationIndexData = Integer.parseInt(paramStr.trim());
                        }
                        catch (NumberFormatException ignored)
                        {
                            notificationIndexData = 0;
                        }
                    }
                }
                else if ("Dua".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Dua;
                    String paramStr = getIntent().getStringExtra("Indexer");
                    if (paramStr != null)
                    {
                        try
                        {
                            notificationIndexData = Integer.parseInt(paramStr.trim());
                        }
                        catch (NumberFormatException ignored)
                        {
                            notificationIndexData = 0;
                        }
                    }
                }
                else if ("Asma".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Names;
                }
                else if ("Tasbeeh".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Dhikr;
                }
                else if ("Rateus".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Store;
                }
                else if (NOTIFFICATION_QUIZ_PAGE_KEY.equals(pageName))
                {
                    notificationPageType = NotificationPageType.QuizShow;
                }
                else if ("Dictionary".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Dictionary;
                }
                else if ("Fikih".equals(pageName))
                {
                    notificationPageType = NotificationPageType.IslamicLaw;
                    String paramStr = getIntent().getStringExtra("Indexer");
                    if (paramStr != null)
                    {
                        try
                        {
                            notificationIndexData = Integer.parseInt(paramStr.trim());
                        }
                        catch (NumberFormatException ignored)
                        {
                            notificationIndexData = 0;
                        }
                    }
                }
                else if ("Radio".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Radio;
                    String paramStr = getIntent().getStringExtra("Indexer");
                    if (paramStr != null)
                    {
                        try
                        {
                            notificationIndexData = Integer.parseInt(paramStr.trim());
                        }
                        catch (NumberFormatException ignored)
                        {
                            notificationIndexData = 0;
                        }
                    }
                }
                else if ("Hijri".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Hijri;
                }
                else if ("Nearby".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Nearby;
                }
                else if ("Settings".equals(pageName))
                {
                    notificationPageType = NotificationPageType.Settings;
                }
            }
        }

        // Enables BootCompleteReceiver on every launch. DONT_KILL_APP stops the component-state
        // change from killing the running process.
        ComponentName receiver = new ComponentName(this, BootCompleteReceiver.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        // Shared manager; the Remote Config completion later marks the flags as read through it
        // and starts prayer-time controls.
        startUpActionManager = StartUpActionManager.getInstance(this);

        lyt_main_container = findViewById(R.id.splash_lyt_main_container);
        lyt_page_background = findViewById(R.id.splash_lyt_page_background);
        img_icon_border = findViewById(R.id.splash_img_border);
        txt_warning = findViewById(R.id.splash_txt_warning);

        Resources res = getResources();
        connectionAlertList = res.getStringArray(R.array.network_connection_alert);
        connectionAlertTitleList = res.getStringArray(R.array.alert_header_text);

        // Counted before findLocale, which logs the opening event, so the every-fifth-open check
        // there sees the new count.
        settingsInfo.setAppOpeningCount(settingsInfo.getAppOpeningCount() + 1);

        startAnimation();

        // Must come before onStart's network check because it sets languageIndex, which picks the
        // dialog texts.
        findLocale();

        availableService = permissionsInfo.getAvailableService();

        // Notification channels exist only from Android O, so the channel is created there with
        // the default notification sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            Uri soundPath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationChannelManager.getInstance().setNotificationChannel(this, soundPath, 0);
        }

        // Moves a single global alarm sound choice into the five per-prayer settings. For example,
        // a stored 3 gives all five 3, and the global is then set to 1 so the copy is not
        // repeated.
        if (settingsInfo.getPrayerAlarmSoundSelection() != 1)
        {
            int soundSelection = settingsInfo.getPrayerAlarmSoundSelection();
            settingsInfo.setPrayerAlarm1SoundSelection(soundSelection);
            settingsInfo.setPrayerAlarm2SoundSelection(soundSelection);
            settingsInfo.setPrayerAlarm3SoundSelection(soundSelection);
            settingsInfo.setPrayerAlarm4SoundSelection(soundSelection);
            settingsInfo.setPrayerAlarm5SoundSelection(soundSelection);
            settingsInfo.setPrayerAlarmSoundSelection(1);
        }
        // Same move for the notification lead time: a non-zero global value is copied to the five
        // prayers and reset to 0, so it happens once.
        if (settingsInfo.getPrayerNotifAlarmTime() != 0)
        {
            int alarmTime = settingsInfo.getPrayerNotifAlarmTime();
            settingsInfo.setPrayerNotif1AlarmTime(alarmTime);
            settingsInfo.setPrayerNotif2AlarmTime(alarmTime);
            settingsInfo.setPrayerNotif3AlarmTime(alarmTime);
            settingsInfo.setPrayerNotif4AlarmTime(alarmTime);
            settingsInfo.setPrayerNotif5AlarmTime(alarmTime);
            settingsInfo.setPrayerNotifAlarmTime(0);
        }

        // The permission is given as a string literal. When it is granted, widget alarms are
        // refreshed at once; otherwise the request result handler refreshes them if the user
        // grants it.
        int permissionCheck = ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS");
        if (permissionCheck == PackageManager.PERMISSION_GRANTED)
        {
            updateWidgetAlarms();
        }
        else
        {
            ActivityCompat.requestPermissions(this, new String[] {"android.permission.POST_NOTIFICATIONS"}, NOTIFICATION_PERMISSION_REQUEST_CODE);
        }

        // Exceptions from building or queueing the work are swallowed, so scheduling problems
        // never stop the launch.
        try
        {
            // Periods: alarms every 12 hours, widget data every 2 hours, the boot check every 30
            // minutes, which is above WorkManager's 15-minute minimum for periodic work.
            PeriodicWorkRequest updateAlarmsWorkRequest =
                    new PeriodicWorkRequest.Builder(
                            PrayerTimeAlarmWorker.class,
                            12,
                            TimeUnit.HOURS
                    ).build();
            PeriodicWorkRequest updateWidgetDataWorkRequest =
                    new PeriodicWorkRequest.Builder(
                            PrayerTimeWidgetWorker.class,
                            2,
                            TimeUnit.HOURS
                    ).build();
            PeriodicWorkRequest checkBootTimeWorkRequest =
                    new PeriodicWorkRequest.Builder(
                            BootTimeWorker.class,
                            30,
                            TimeUnit.MINUTES
                    ).build();
            WorkManager workManager = WorkManager.getInstance(this);

            // Unique names with KEEP leave any existing schedule as it is, so opening the app
            // again neither duplicates the workers nor restarts their timing.
            workManager.enqueueUniquePeriodicWork("PrayerTimeAlarmWorker", ExistingPeriodicWorkPolicy.KEEP, updateAlarmsWorkRequest);
            workManager.enqueueUniquePeriodicWork("PrayerTimeWidgetWorker", ExistingPeriodicWorkPolicy.KEEP, updateWidgetDataWorkRequest);
            workManager.enqueueUniquePeriodicWork("BootTimeWorker", ExistingPeriodicWorkPolicy.KEEP, checkBootTimeWorkRequest);
        }
        catch (Exception ignored)
        {
        }

        // Must run before saveAppLastOpenedTime. It compares the previous opening time with the
        // boot moment, and saving first would make that time always newer than boot.
        checkBootTime();
        saveAppLastOpenedTime();
        setAppOpenedLastDayIndex();
        createDayEvent();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // checkNetworkConnection returns false and shows a closing dialog when offline, so this
        // flag is true exactly while that dialog is up.
        isOfflineDialogShown = !checkNetworkConnection();
        if (!isOfflineDialogShown)
        {
            // Only when online: the task applies built-in ad values, starts the database reads and
            // arms the 5-second fallback that opens MainActivity.
            new RemoteConfigReceiverTask().execute();
        }

        // Runs even when offline; the defaults still reach permissionsInfo, but the completion
        // will not open MainActivity while the offline dialog is shown.
        getGoogleRemoteConfigValues();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // intersThread comes from the base class and may be null, hence the check.
        if (intersThread != null) {intersThread.setIsAppRunning(false);}
        
        int selectedBckIndex = settingsInfo.getSelectedBackgroundImage();

        // One-time reset: while the refreshed flag is 0 the background becomes image 4 and the
        // flag becomes 1, so later resumes keep the user's choice.
        if (settingsInfo.getSavedBackgroundIsRefreshed() == 0) {
            settingsInfo.setSelectedBackgroundImage(4);
            settingsInfo.setSavedBackgroundIsRefreshed(1);
            selectedBckIndex = 4;
        }

        // The index must be inside backgroundImageArray; a stored index past its end would throw
        // here.
        lyt_main_container.setBackgroundResource(backgroundImageArray[selectedBckIndex]);
    }

    @Override
    protected void onStop()
    {
        // Set before super.onStop so the background task's check sees it as early as possible.
        isActivityStopped = true;
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, since a single permission is requested. An empty or
        // denied result leaves widget alarms unrefreshed on this launch.
        if ((grantResults != null) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) )
        {
            if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE)
            {
                updateWidgetAlarms();
            }
        }
    }

    /**
     * Plays the outside pulse on the icon border, and when it ends plays the inside pulse on the
     * same view, as one chain.
     */
    private void startAnimation() {
        Animation splashIcon = AnimationUtils.loadAnimation(this,R.anim.pulse_effect_outside);

        splashIcon.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation splashIcon = AnimationUtils.loadAnimation(SplashActivity.this,R.anim.pulse_effect_inside);
                img_icon_border.startAnimation(splashIcon);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        img_icon_border.startAnimation(splashIcon);
    }

    private void updateWidgetAlarms()
    {
        commonFunctions.updateWidgetAlarms(getApplicationContext());
    }

    /**
     * Records the layout size, builds the Intent with the deep-link extras and closes the splash
     * screen so Back does not return to it.
     */
    private void openMainActivity()
    {
        if (lyt_main_container != null)
        {
            // The size is read from lyt_page_background, while the guard checks
            // lyt_main_container.
            MAIN_CONTAINER_HEIGHT = lyt_page_background.getHeight();
            MAIN_CONTAINER_WIDTH = lyt_page_background.getWidth();
            settingsInfo.setPhoneHeight(MAIN_CONTAINER_HEIGHT);
            settingsInfo.setPhoneWidth(MAIN_CONTAINER_WIDTH);

            // Zero means layout has not finished. The retry after one second updates only the
            // static fields; the sizes saved in settingsInfo keep the first values.
            if ((MAIN_CONTAINER_HEIGHT == 0) || (MAIN_CONTAINER_WIDTH == 0)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MAIN_CONTAINER_HEIGHT = lyt_page_background.getHeight();
                        MAIN_CONTAINER_WIDTH = lyt_page_background.getWidth();
                    }
                }, 1000);
            }
        }

        // Set before starting the activity, so a fallback that is still pending sees the flag and
        // does nothing.
        isMainActivityOpened = true;

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        if (notificationPageType != null)
        {
            i.putExtra(NOTIFICATION_PAGE_TYPE_KEY, notificationPageType.getValue());
            // Index 0 is never forwarded, so MainActivity has to treat a missing index as 0; for
            // example Madinah sends type 4 with index 1, Kabelive sends type 4 alone.
            if (notificationIndexData > 0)
            {
                i.putExtra(NOTIFICATION_INDEX_KEY, notificationIndexData);
            }
        }
        // Goes through the static wrapper below, which does nothing for a null Intent.
        safedk_SplashActivity_startActivity(this, i);
        finish();
    }

    /**
     * Builds a map of defaults, applies it to permissionsInfo at once, registers it with Remote
     * Config and starts fetchAndActivate. The completion copies the active values into
     * permissionsInfo and may open MainActivity.
     */
    private void getGoogleRemoteConfigValues()
    {
        try
        {
            // If getInstance throws NullPointerException, remoteConfig stays null and only the
            // local defaults are applied.
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }
        catch (NullPointerException e)
        {
            remoteConfig = null;
        }

        // Values are Integer or String. setDefaultRemoteConfigs casts several of them straight to
        // int, so a key read there must hold an Integer.
        HashMap<String, Object> remoteConfigDefaultsMap = new HashMap<>();

        remoteConfigDefaultsMap.put("vidIDLive", "RqXeK8T9Owg");
        remoteConfigDefaultsMap.put("vidIDHelp", "nVW04nVzLX8");
        remoteConfigDefaultsMap.put("vidMadinahLive", "");
        remoteConfigDefaultsMap.put("liveStreamParser", "i.ytimg.com/vi");
        remoteConfigDefaultsMap.put("liveStreamSearcher", "default.jpg");

        remoteConfigDefaultsMap.put("targetLiveIntersTimeout_android", 0);
        remoteConfigDefaultsMap.put("targetIntersOpeningTimeout_android", 10);
        remoteConfigDefaultsMap.put("targetIntersOpeningCount_android", 2);

        remoteConfigDefaultsMap.put("otherAppsCount_android", 0);
        remoteConfigDefaultsMap.put("distanceChoice_android", 0);
        remoteConfigDefaultsMap.put("methodChoice_android", 0);
        remoteConfigDefaultsMap.put("readSavedPrayerTimes_android", 0);
        remoteConfigDefaultsMap.put("enablePrayerTimesPage_android", 0);
        remoteConfigDefaultsMap.put("removeAllPrayerTimesAlarms_android", 0);
        remoteConfigDefaultsMap.put("adaptToRamadan_android", 0);
        remoteConfigDefaultsMap.put("UseMaarifTargetDateStr", 0);
        remoteConfigDefaultsMap.put("MaarifBackPage_DateStr_TR", "");
        remoteConfigDefaultsMap.put("MaarifBackPage_DateStr_ENG", "");
        remoteConfigDefaultsMap.put("MaarifBackPage_DateStr_BOS", "");
        remoteConfigDefaultsMap.put("MaarifBackPage_DateStr_RUS", "");
        remoteConfigDefaultsMap.put("MaarifBackPage_DateStr_AZER", "");

        remoteConfigDefaultsMap.put("liveStreamChannel", "");
        remoteConfigDefaultsMap.put("enableMaarifPageButtonOnArabic_android", 0);
        remoteConfigDefaultsMap.put("getSermonsFromFirebase_android", 0);
        remoteConfigDefaultsMap.put("forceSendMuslimproReqOnMainPage_android", 0);
        remoteConfigDefaultsMap.put("freezeMuslimproReqOnMainPage_android", 0);

        // When saved values are used, the last values stored in preferences become the defaults,
        // so a failed fetch keeps them instead of falling back to zero.
        if (useSavedRemoteConfigs)
        {
            // The fallback passed to loadFromPreferences must keep an Integer type here, since
            // setDefaultRemoteConfigs casts these entries to int.
            remoteConfigDefaultsMap.put("enablePrayerTimesAlarms_android2", SavedDatas.loadFromPreferences(this, "enablePrayerTimesAlarms_android2", 0));
            remoteConfigDefaultsMap.put("letVakitler_Russia_android", SavedDatas.loadFromPreferences(this, "letVakitler_Russia_android", 0));
            remoteConfigDefaultsMap.put("letVakitler_Espanol_android", SavedDatas.loadFromPreferences(this, "letVakitler_Espanol_android", 0));
            remoteConfigDefaultsMap.put("letVakitler_Deutsch_android", SavedDatas.loadFromPreferences(this, "letVakitler_Deutsch_android", 0));
            remoteConfigDefaultsMap.put("letVakitler_Dutch_android", SavedDatas.loadFromPreferences(this, "letVakitler_Dutch_android", 0));
            remoteConfigDefaultsMap.put("letVakitler_Danish_android", SavedDatas.loadFromPreferences(this, "letVakitler_Danish_android", 0));
            remoteConfigDefaultsMap.put("letVakitler_Finnish_android", SavedDatas.loadFromPreferences(this, "letVakitler_Finnish_android", 0));
            remoteConfigDefaultsMap.put("letVakitler_Norwegian_android", SavedDatas.loadFromPreferences(this, "letVakitler_Norwegian_android", 0));
            remoteConfigDefaultsMap.put("letVakitler_Swedish_android", SavedDatas.loadFromPreferences(this, "letVakitler_Swedish_android", 0));
            remoteConfigDefaultsMap.put("letVakitler_Indonesia_Malaysia_android", SavedDatas.loadFromPreferences(this, "letVakitler_Indonesia_Malaysia_android", 0));
            remoteConfigDefaultsMap.put("letVakitler_Canada_android", SavedDatas.loadFromPreferences(this, "letVakitler_Canada_android", 0));
            remoteConfigDefaultsMap.put("allowSearchLocInPryrTime_android", SavedDatas.loadFromPreferences(this, "allowSearchLocInPryrTime_android", 1));

            // One quote key and one quote-owner key per entry of LOCALE_LIST_ENGLISH, built as a
            // fixed prefix plus the locale name.
            for (int i = 0; i < RemoteConfigKeys.LOCALE_LIST_ENGLISH.length; i++) {
                remoteConfigDefaultsMap.put("daily_quotes_" + RemoteConfigKeys.LOCALE_LIST_ENGLISH[i], SavedDatas.loadFromPreferences(this, "daily_quotes_" + RemoteConfigKeys.LOCALE_LIST_ENGLISH[i], ""));
                remoteConfigDefaultsMap.put("quote_owner_" + RemoteConfigKeys.LOCALE_LIST_ENGLISH[i], SavedDatas.loadFromPreferences(this, "quote_owner_" + RemoteConfigKeys.LOCALE_LIST_ENGLISH[i], ""));
            }
        }
        else
        {
            // Without saved values, every country switch starts at 0 and location search at 1, the
            // same fallbacks the saved branch uses.
            remoteConfigDefaultsMap.put("enablePrayerTimesAlarms_android2", 0);
            remoteConfigDefaultsMap.put("letVakitler_Russia_android", 0);
            remoteConfigDefaultsMap.put("letVakitler_Espanol_android", 0);
            remoteConfigDefaultsMap.put("letVakitler_Deutsch_android", 0);
            remoteConfigDefaultsMap.put("letVakitler_Dutch_android", 0);
            remoteConfigDefaultsMap.put("letVakitler_Danish_android", 0);
            remoteConfigDefaultsMap.put("letVakitler_Finnish_android", 0);
            remoteConfigDefaultsMap.put("letVakitler_Norwegian_android", 0);
            remoteConfigDefaultsMap.put("letVakitler_Swedish_android", 0);
            remoteConfigDefaultsMap.put("letVakitler_Indonesia_Malaysia_android", 0);
            remoteConfigDefaultsMap.put("letVakitler_Canada_android", 0);
            remoteConfigDefaultsMap.put("allowSearchLocInPryrTime_android", 1);

            for (int i = 0; i < RemoteConfigKeys.LOCALE_LIST_ENGLISH.length; i++) {
                remoteConfigDefaultsMap.put("daily_quotes_" + RemoteConfigKeys.LOCALE_LIST_ENGLISH[i], "");
                remoteConfigDefaultsMap.put("quote_owner_" + RemoteConfigKeys.LOCALE_LIST_ENGLISH[i], "");
            }
        }

        // Fills permissionsInfo synchronously, so screens have usable values before the
        // asynchronous fetch completes or even if it never does.
        setDefaultRemoteConfigs(remoteConfigDefaultsMap);
        if (remoteConfig != null) {
            remoteConfig.setDefaultsAsync(remoteConfigDefaultsMap);

            // 300 seconds: a fetch within five minutes of the last one is served from the cached
            // config instead of the network.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(300)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);

            // The listener is tied to this activity, so it runs on the main thread and is dropped
            // once the activity is destroyed.
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            // Success only changes the log line. The code below runs in both cases
                            // and reads the active values, which are the defaults when nothing was
                            // ever fetched.
                            if (task.isSuccessful()) {
                                Log.e("RemoteConfig", "Fetch Succeeded");
                            } else {
                                Log.e("RemoteConfig", "Fetch Failed");
                            }

                            // permissionsInfo (Distance Choice Remote Config)
                            permissionsInfo.setDistanceChoice((int) remoteConfig.getLong("distanceChoice_android"));

                            // permissionsInfo (Other Apps Count Remote Config)
                            permissionsInfo.setOtherAppsCount((int) remoteConfig.getLong("otherAppsCount_android"));

                            // permissionsInfo (vidIDLive Remote Config)
                            permissionsInfo.setKaabaLiveVideoId(remoteConfig.getString("vidIDLive"));

                            // permissionsInfo (vidMadinahLive Remote Config)
                            permissionsInfo.setMedinaLiveVideoId(remoteConfig.getString("vidMadinahLive"));

                            // permissionsInfo (vidIDHelp Remote Config)
                            permissionsInfo.setGuideVideoId(remoteConfig.getString("vidIDHelp"));

                            // permissionsInfo (live stream channel String)
                            permissionsInfo.setMakkahLiveStreamChannel(remoteConfig.getString("liveStreamChannel"));

                            // permissionsInfo (live stream parser String)
                            permissionsInfo.setMakkahLiveStreamParser(remoteConfig.getString("liveStreamParser"));
                            permissionsInfo.setMakkahLiveStreamSearcher(remoteConfig.getString("liveStreamSearcher"));

                            // permissionsInfo (Method Choice Remote Config)
                            permissionsInfo.setMethodChoice((int) remoteConfig.getLong("methodChoice_android"));

                            // permissionsInfo (Interstitial Opening Count Remote Config)
                            permissionsInfo.setIntersOpeningCount((int) remoteConfig.getLong("targetIntersOpeningCount_android"));

                            // permissionsInfo (Interstitial Opening Timeout Remote Config)
                            permissionsInfo.setIntersOpeningTimeout((int) remoteConfig.getLong("targetIntersOpeningTimeout_android"));

                            // permissionsInfo (Live Page Interstitial Timeout Remote Config)
                            permissionsInfo.setLivePageIntersTimeout((int) remoteConfig.getLong("targetLiveIntersTimeout_android"));

                            // permissionsInfo (Use Saved Prayer Times Remote Config)
                            permissionsInfo.setReadSavedPrayerTimes((int) remoteConfig.getLong("readSavedPrayerTimes_android"));

                            // permissionsInfo (Use Prayer Times Alarms Remote Config)
                            permissionsInfo.setEnablePrayerTimesAlarms((int) remoteConfig.getLong("enablePrayerTimesAlarms_android2"));

                            // permissionsInfo (Use Prayer Times Default Page Remote Config)
                            permissionsInfo.setEnablePrayerTimesPage((int) remoteConfig.getLong("enablePrayerTimesPage_android"));

                            // permissionsInfo (Remove All Prayer Times Alarms Remote Config)
                            permissionsInfo.setRemoveAllPrayerTimesAlarms((int) remoteConfig.getLong("removeAllPrayerTimesAlarms_android"));

                            // permissionsInfo (Ramadan Adaption Remote Config)
                            permissionsInfo.setAdaptToRamadan((int) remoteConfig.getLong("adaptToRamadan_android"));

                            // permissionsInfo (Let Vakitler Country Remote Config)
                            permissionsInfo.setLetVakitlerRussia((int) remoteConfig.getLong("letVakitler_Russia_android"));
                            permissionsInfo.setLetVakitlerEspanol((int) remoteConfig.getLong("letVakitler_Espanol_android"));
                            permissionsInfo.setLetVakitlerDeutsch((int) remoteConfig.getLong("letVakitler_Deutsch_android"));
                            permissionsInfo.setLetVakitlerDutch((int) remoteConfig.getLong("letVakitler_Dutch_android"));
                            permissionsInfo.setLetVakitlerDanish((int) remoteConfig.getLong("letVakitler_Danish_android"));
                            permissionsInfo.setLetVakitlerNorwegian((int) remoteConfig.getLong("letVakitler_Norwegian_android"));
                            permissionsInfo.setLetVakitlerFinnish((int) remoteConfig.getLong("letVakitler_Finnish_android"));
                            permissionsInfo.setLetVakitlerSwedish((int) remoteConfig.getLong("letVakitler_Swedish_android"));
                            permissionsInfo.setLetVakitlerIndonMalay((int) remoteConfig.getLong("letVakitler_Indonesia_Malaysia_android"));
                            permissionsInfo.setLetVakitlerCanada((int) remoteConfig.getLong("letVakitler_Canada_android"));

                            permissionsInfo.setUseMaarifTargetDate((int) remoteConfig.getLong("UseMaarifTargetDateStr"));
                            permissionsInfo.setMaarifBackPageTargetDateTr(remoteConfig.getString("MaarifBackPage_DateStr_TR"));
                            permissionsInfo.setMaarifBackPageTargetDateEn(remoteConfig.getString("MaarifBackPage_DateStr_ENG"));
                            permissionsInfo.setMaarifBackPageTargetDateBs(remoteConfig.getString("MaarifBackPage_DateStr_BOS"));
                            permissionsInfo.setMaarifBackPageTargetDateRu(remoteConfig.getString("MaarifBackPage_DateStr_RUS"));
                            permissionsInfo.setMaarifBackPageTargetDateAz(remoteConfig.getString("MaarifBackPage_DateStr_AZER"));

                            // permissionsInfo (Search Location Info In Prayer Times Remote Config)
                            permissionsInfo.setAllowSearchLocInPrayerTime((int) remoteConfig.getLong("allowSearchLocInPryrTime_android"));

                            // permissionsInfo (Enable Muaarif Page On arabic Language Remote Config)
                            permissionsInfo.setEnableMaarifButtonOnArabic((int) remoteConfig.getLong("enableMaarifPageButtonOnArabic_android"));

                            // permissionsInfo (Set Sermons Get Method From Firebase Remote Config)
                            permissionsInfo.setGetSermonsFromFirebase((int) remoteConfig.getLong("getSermonsFromFirebase_android"));

                            // permissionsInfo (Force Send Muslimpro Request On Main Page Remote Config)
                            permissionsInfo.setForceSendMuslimproOnMainPage((int) remoteConfig.getLong("forceSendMuslimproReqOnMainPage_android"));

                            // permissionsInfo (Freeze Muslimpro Request On Main Page Remote Config)
                            permissionsInfo.setFreezeMuslimproOnMainPage((int) remoteConfig.getLong("freezeMuslimproReqOnMainPage_android"));

                            // permissionsInfo (Force Diyanet Request On Main Page Remote Config)
                            permissionsInfo.setForceSendDiyanetOnMainPage((int) remoteConfig.getLong("forceSendDiyanetReqOnMainPage_android"));

                            // permissionsInfo (Freeze Diyanet Request On Main Page Remote Config)
                            permissionsInfo.setFreezeDiyanetOnMainPage((int) remoteConfig.getLong("freezeDiyanetReqOnMainPage_android"));

                            // Clears the cached daily quotes and reloads the quote for the current
                            // language now that Remote Config values are active.
                            readQuoteFromFirebaseDatabase();

                            /* Open the main page after a short delay if it has not been opened yet */
                            if (!isMainActivityOpened && !isOfflineDialogShown) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isMainActivityOpened) {
                                            openMainActivity();
                                        }
                                    }
                                }, 2000);
                            }

                            // The read flag is set before the prayer-time controls are started by
                            // the same manager.
                            startUpActionManager.setRemoteConfigFlagsReadFlag();

                            startUpActionManager.startPrayerTimeControls();
                        }
                    });
        }
    }

    /**
     * Built-in ad and parsing values, applied first and then overwritten by any matching children
     * when the database settings read arrives. Called from the task's doInBackground.
     */
    private void getRemoteConfigValues() {
        // permissionsInfo (Interstitial Remote Config)
        permissionsInfo.setFirstIntersTimer(90);
        permissionsInfo.setSecondIntersTimer(150);
        permissionsInfo.setThirdIntersTimer(250);
        permissionsInfo.setAllIntersTimerOffset(150);
        permissionsInfo.setAllowHomeInters(1);
        // permissionsInfo (Rewarded Video Remote Config)
        permissionsInfo.setPermissionForRewarded(0);
        // permissionsInfo (In App Review Remote Config)
        permissionsInfo.setAllowInAppReview(0);
        // permissionsInfo (Diyanet Get Request Remote Config)
        permissionsInfo.setDiyanetReqParseWithoutHicriColumn(0);
        permissionsInfo.setDiyanetReqParsingMethod("0");
        permissionsInfo.setDiyanetReqSendingType(0);
        // permissionsInfo (Remove Ads Show Remote Config)
        permissionsInfo.setHideRemoveAdsButton(1);

        permissionsInfo.setEnableAppLovin(false);

        // Both reads are asynchronous, so this method returns before any database value is
        // applied.
        readMaarifFlagFromFirebaseDatabase();
        readSettingsFromFirebaseDatabase();
    }

    /**
     * Reads the settings node once and maps known child keys to permissionsInfo or settingsInfo,
     * then starts single reads for the teaching-data versions and the quiz settings. Nothing runs
     * without Google services.
     */
    private void readSettingsFromFirebaseDatabase() {
        if (availableService == DistributeType.GOOGLE_SERVICES) {
            FirebaseDatabase mFirebaseDatabaseInstance = FirebaseDatabase.getInstance();
            // A single-value listener reads the node once and does not keep watching for changes.
            DatabaseReference mReference = mFirebaseDatabaseInstance.getReference().child("ayars_green_android");
            Log.e("FirebaseDB", "Listener is added");
            mReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e("FirebaseDB", "Data read");
                    // replaceAll takes a regex, so the dot is escaped. "atStall1.11.4" becomes
                    // "atStall1114", the child key compared after the switch.
                    String atStallKey = "atStall1.11.4";
                    atStallKey = atStallKey.replaceAll("\\.", "");
                    // Each child has its own try, so one bad value, such as "abc" for
                    // firstIntersTimer or a number where a boolean is cast, is logged and the loop
                    // goes on to the next child.
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        try {
                            switch (child.getKey()) {
                                case "allowHomeInters":
                                    // Prefixing "" turns any stored type into text first, so a
                                    // number stored as Long 90 parses to 90.
                                    permissionsInfo.setAllowHomeInters(Integer.parseInt("" + child.getValue()));
                                    break;
                                case "firstIntersTimer":
                                    permissionsInfo.setFirstIntersTimer(Integer.parseInt("" + child.getValue()));
                                    break;
                                case "secondIntersTimer":
                                    permissionsInfo.setSecondIntersTimer(Integer.parseInt("" + child.getValue()));
                                    break;
                                case "thirdIntersTimer":
                                    permissionsInfo.setThirdIntersTimer(Integer.parseInt("" + child.getValue()));
                                    break;
                                case "allIntersTimerOffset":
                                    permissionsInfo.setAllIntersTimerOffset(Integer.parseInt("" + child.getValue()));
                                    break;
                                case "permissionForRewarded":
                                    permissionsInfo.setPermissionForRewarded(Integer.parseInt("" + child.getValue()));
                                    break;
                                case "allowInAppReview":
                                    permissionsInfo.setAllowInAppReview(Integer.parseInt("" + child.getValue()));
                                    break;
                                case "disableHutbePage":
                                    permissionsInfo.setDisableSermonPage(Integer.parseInt("" + child.getValue()));
                                    break;
                                case "publishedAppVersion":
                                    permissionsInfo.setPublishedAppVersion("" + child.getValue());
                                    break;
                                case "diyanetReqParseWithoutHicriColumn":
                                    permissionsInfo.setDiyanetReqParseWithoutHicriColumn(Integer.parseInt("" + child.getValue()));
                                    break;
                                case "diyanetReqParsingMethod":
                                    permissionsInfo.setDiyanetReqParsingMethod("" + child.getValue());
                                    break;
                                case "diyanetReqSendingType":
                                    permissionsInfo.setDiyanetReqSendingType(Integer.parseInt("" + child.getValue()));
                                    break;
                                case "diyanetReqSkipDayCount":
                                    permissionsInfo.setDiyanetReqSkipDayCount(Integer.parseInt("" + child.getValue()));
                                    break;
                                case "backUpBucket_diyanet":
                                    // The direct boolean casts throw ClassCastException for a
                                    // non-boolean value and NullPointerException for null; both
                                    // are caught by the per-child handler.
                                    permissionsInfo.setBackUpBucketDiyanet((boolean) child.getValue());
                                    break;
                                case "enableEmushaf":
                                    permissionsInfo.setEnableEmushaf((boolean) child.getValue());
                                    break;
                                case "enableAppLovin":
                                    permissionsInfo.setEnableAppLovin((boolean) child.getValue());
                                    break;
                                case "hijriMethod":
                                    // The database value applies only while the user has no Hijri
                                    // method saved (-1), so a user's choice is never overwritten.
                                    if (settingsInfo.getSelectedHijriMethod() == -1)
                                    {
                                        settingsInfo.setSelectedHijriMethod(Integer.parseInt("" + child.getValue()));
                                    }
                                    break;
                                case "useAladhanSource":
                                    permissionsInfo.setUseAladhanSource((boolean) child.getValue());
                                    break;
                                default:
                                    break;
                            }

                            // The stored value is inverted: true in the database sets atStall to
                            // false, and false sets it to true.
                            if (atStallKey.equals(child.getKey())) {
                                boolean enableDailyNotif = (boolean) child.getValue();
                                permissionsInfo.setAtStall(!enableDailyNotif);
                            }
                        } catch (Exception e) {
                            Log.e("FirebaseDB", "E:" + e.getMessage());
                        }
                    }

                    // Runs only after the loop finishes; a cancelled read only logs and skips it.
                    initializeAppLovin();
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.e("FirebaseDB", "Cancelled:" + error.getMessage());
                }
            });

            // Slash-separated paths reach nested nodes. A missing node gives "null" through string
            // concatenation, and that text is stored as the version.
            mFirebaseDatabaseInstance.getReference().child("howToTeachNode/tr/howToOnlineVersion").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null) {
                        try {
                            String salahTeacherDataVersionTr = "" + dataSnapshot.getValue();
                            permissionsInfo.setSalahTeacherDataVersionTr(salahTeacherDataVersionTr);
                        }
                        catch (ParseException e) {

                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });

            mFirebaseDatabaseInstance.getReference().child("howToTeachNode/eng/howToOnlineVersion").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null) {
                        try {
                            String salahTeacherDataVersionEng = "" + dataSnapshot.getValue();
                            permissionsInfo.setSalahTeacherDataVersionEng(salahTeacherDataVersionEng);
                        }
                        catch (ParseException e) {

                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });

            // Started only on the Google services path, at the same time as the reads above, with
            // no ordering between their callbacks.
            readQuizShowSettingsFromFirebaseDatabase();
        }
    }

    /**
     * Fires independent single reads under ayars, each updating one permissionsInfo field; a read
     * that fails or can't be parsed leaves that field as it was.
     */
    private void readQuizShowSettingsFromFirebaseDatabase() {
        FirebaseDatabase mFirebaseDatabaseInstance = FirebaseDatabase.getInstance();

        mFirebaseDatabaseInstance.getReference().child("ayars/disableYarismaWoutTicket_eng").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        // A missing node becomes the text "null", which throws
                        // NumberFormatException and is caught, so the previous value stays.
                        int disableYarismaWoutTicketEng = Integer.parseInt("" + dataSnapshot.getValue());
                        permissionsInfo.setDisableQuizShowWoutTicketEng(disableYarismaWoutTicketEng);
                    }
                    catch (ParseException | NumberFormatException e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mFirebaseDatabaseInstance.getReference().child("ayars/disableYarismaWoutTicket_tr").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        int disableYarismaWoutTicketTr = Integer.parseInt("" + dataSnapshot.getValue());
                        permissionsInfo.setDisableQuizShowWoutTicketTr(disableYarismaWoutTicketTr);
                    }
                    catch (ParseException | NumberFormatException e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mFirebaseDatabaseInstance.getReference().child("ayars/nextYarismaDate_eng").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        // String nodes are stored as they are, so a missing node is stored as the
                        // text "null".
                        String nextYarismaTimeEng = "" + dataSnapshot.getValue();
                        permissionsInfo.setNextQuizShowTimeEng(nextYarismaTimeEng);
                    }
                    catch (ParseException e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mFirebaseDatabaseInstance.getReference().child("ayars/nextYarismaDate_tr").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        String nextYarismaTimeTr = "" + dataSnapshot.getValue();
                        permissionsInfo.setNextQuizShowTimeTr(nextYarismaTimeTr);
                    }
                    catch (ParseException e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mFirebaseDatabaseInstance.getReference().child("ayars/nextYarismaId_eng").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        int nextYarismaIdEng = Integer.parseInt("" + dataSnapshot.getValue());
                        permissionsInfo.setNextQuizShowIdEng(nextYarismaIdEng);
                    }
                    catch (ParseException | NumberFormatException e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mFirebaseDatabaseInstance.getReference().child("ayars/nextYarismaId_tr").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        int nextYarismaIdTr = Integer.parseInt("" + dataSnapshot.getValue());
                        permissionsInfo.setNextQuizShowIdTr(nextYarismaIdTr);
                    }
                    catch (ParseException | NumberFormatException e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mFirebaseDatabaseInstance.getReference().child("ayars/disabled_social_media").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        // A missing node gives null, and unboxing it throws NullPointerException;
                        // a non-boolean throws ClassCastException. Both are caught and the setting
                        // stays unchanged.
                        boolean disabledSocialMedia = (boolean) dataSnapshot.getValue();
                        permissionsInfo.setDisableSocialMedia(disabledSocialMedia);
                    }
                    catch (ParseException | NullPointerException | ClassCastException e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mFirebaseDatabaseInstance.getReference().child("ayars/tr_specialadshifter").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null)
                {
                    try {
                        // Same integer pattern as the other counters: only a value that parses as
                        // an int is stored.
                        int trSpecialAdShifterScore = Integer.parseInt("" + dataSnapshot.getValue());
                        permissionsInfo.setTrIntersShifter(trSpecialAdShifterScore);
                    }
                    catch (ParseException | NumberFormatException e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mFirebaseDatabaseInstance.getReference().child("ayars/muslimproLinkBaseStr").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null)
                {
                    try {
                        // Stored as text without checks; this and the query part below are read
                        // independently and may arrive in either order.
                        String muslimproLinkBase = "" + dataSnapshot.getValue();
                        permissionsInfo.setMuslimproLinkBase(muslimproLinkBase);
                    }
                    catch (ParseException e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mFirebaseDatabaseInstance.getReference().child("ayars/muslimproLinkQueryStr").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null)
                {
                    try {
                        String muslimproLinkQuery = "" + dataSnapshot.getValue();
                        permissionsInfo.setMuslimproLinkQuery(muslimproLinkQuery);
                    }
                    catch (ParseException e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mFirebaseDatabaseInstance.getReference().child("ayars/fikihDemoCoverCount").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null)
                {
                    try {
                        // Both cover counts use the integer pattern, so a missing or non-numeric
                        // node keeps the earlier value.
                        int fikihDemoCoverCount = Integer.parseInt("" + dataSnapshot.getValue());
                        permissionsInfo.setIslamicLawDemoCoverCount(fikihDemoCoverCount);
                    }
                    catch (ParseException | NumberFormatException e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mFirebaseDatabaseInstance.getReference().child("ayars/hutbeDemoCoverCount").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null)
                {
                    try {
                        int hutbeDemoCoverCount = Integer.parseInt("" + dataSnapshot.getValue());
                        permissionsInfo.setSermonDemoCoverCount(hutbeDemoCoverCount);
                    }
                    catch (ParseException | NumberFormatException e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /** Read once the Remote Config values are in (fetchAndActivate's completion), on the main thread. */
    private void readQuoteFromFirebaseDatabase() {
        // permissionsInfo (Daily Quotes Remote Config)
        for (int i = 0; i < RemoteConfigKeys.LOCALE_LIST_ENGLISH.length; i++) {
            // Clearing every locale slot to null lets the quote be filled again from the freshly
            // activated config.
            permissionsInfo.setDailyQuoteElement(i, null);
        }
        // Only the current language's quote is requested; the other slots stay null until
        // something else fills them.
        int langIndex = settingsInfo.getSelectedLanguageIndex();
        commonFunctions.readDailyQuote(langIndex);
    }

    /**
     * Maps the saved language index to a database tag, then reads that tag's ext_data_available
     * node once to set MAARIF_EXTERNAL_STORY_AVAILABLE.
     */
    private void readMaarifFlagFromFirebaseDatabase() {
        if (availableService == DistributeType.GOOGLE_SERVICES) {
            int tmpLangIndex = settingsInfo.getSelectedLanguageIndex();
            boolean languageChoiceEnabled = true;
            String languageTag;
            // Only indices 0 to 6 and 13 have tags; any other index, such as 11, gets an empty tag
            // and availability false without reading the database.
            switch (tmpLangIndex) {
                case 0:
                    languageTag = "eng";
                    break;
                case 1:
                    languageTag = "tr";
                    break;
                case 2:
                    languageTag = "fr";
                    break;
                case 3:
                    languageTag = "azer";
                    break;
                case 4:
                    languageTag = "bosnian";
                    break;
                case 5:
                    languageTag = "ru";
                    break;
                case 6:
                    languageTag = "arab";
                    break;
                case 13:
                    languageTag = "indo";
                    break;
                default:
                    languageTag = "";
                    languageChoiceEnabled = false;
                    break;
            }
            // Published before the read, so the tag is set even when the language has no entry and
            // the flag is forced false.
            MAARIF_EXTERNAL_STORY_LANG_TAG = languageTag;

            if (languageChoiceEnabled) {
                FirebaseDatabase mFirebaseDatabaseInstance = FirebaseDatabase.getInstance();
                mFirebaseDatabaseInstance.getReference().child("maarif_external/" + languageTag + "/ext_data_available").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        boolean isAvailable = false;
                        try {
                            // Only the value 1 counts as available. A missing node gives "null",
                            // which fails to parse, so availability stays false.
                            int availabilityData = Integer.parseInt("" + dataSnapshot.getValue());
                            isAvailable = (availabilityData == 1);
                        } catch (NumberFormatException ignored) {

                        }

                        MAARIF_EXTERNAL_STORY_AVAILABLE = isAvailable;
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled read counts as not available, the same as the non-Google
                        // path.
                        MAARIF_EXTERNAL_STORY_AVAILABLE = false;
                        Log.e("Maarif", "FlagError:" + error.getMessage());
                    }
                });
            } else {
                MAARIF_EXTERNAL_STORY_AVAILABLE = false;
            }
        } else {
            MAARIF_EXTERNAL_STORY_AVAILABLE = false;
        }
    }

    /**
     * Copies a subset of the default map into permissionsInfo so values exist before the fetch.
     * Each (int) cast needs an Integer entry, and a missing key would throw NullPointerException
     * on unboxing.
     */
    private void setDefaultRemoteConfigs(HashMap<String, Object> remoteConfigDefaultsMap)
    {
        // permissionsInfo (Distance Choice Remote Config)
        permissionsInfo.setDistanceChoice((int) remoteConfigDefaultsMap.get("distanceChoice_android"));

        // permissionsInfo (Other Apps Count Remote Config)
        permissionsInfo.setOtherAppsCount((int) remoteConfigDefaultsMap.get("otherAppsCount_android"));

        // permissionsInfo (vidIDLive Remote Config)
        permissionsInfo.setKaabaLiveVideoId("" + remoteConfigDefaultsMap.get("vidIDLive"));

        // Concatenating "" turns the map values into text, and an empty default stays empty.
        permissionsInfo.setMedinaLiveVideoId("" + remoteConfigDefaultsMap.get("vidMadinahLive"));

        permissionsInfo.setMakkahLiveStreamChannel("" + remoteConfigDefaultsMap.get("liveStreamChannel"));

        // permissionsInfo (Method Choice Remote Config)
        permissionsInfo.setMethodChoice((int) remoteConfigDefaultsMap.get("methodChoice_android"));

        // permissionsInfo (Interstitial Opening Count Remote Config)
        permissionsInfo.setIntersOpeningCount((int) remoteConfigDefaultsMap.get("targetIntersOpeningCount_android"));

        // permissionsInfo (Interstitial Timeout Remote Config)
        permissionsInfo.setIntersOpeningTimeout((int) remoteConfigDefaultsMap.get("targetIntersOpeningTimeout_android"));

        // permissionsInfo (Live Page Interstitial Timeout Remote Config)
        permissionsInfo.setLivePageIntersTimeout((int) remoteConfigDefaultsMap.get("targetLiveIntersTimeout_android"));

        // permissionsInfo (Use Saved Prayer Times Remote Config)
        permissionsInfo.setReadSavedPrayerTimes((int) remoteConfigDefaultsMap.get("readSavedPrayerTimes_android"));

        // permissionsInfo (Use Prayer Times Alarms Remote Config)
        permissionsInfo.setEnablePrayerTimesAlarms((int) remoteConfigDefaultsMap.get("enablePrayerTimesAlarms_android2"));

        // permissionsInfo (Use Prayer Times Default Page Remote Config)
        permissionsInfo.setEnablePrayerTimesPage((int) remoteConfigDefaultsMap.get("enablePrayerTimesPage_android"));

        // permissionsInfo (Remove All Prayer Times Alarms Remote Config)
        permissionsInfo.setRemoveAllPrayerTimesAlarms((int) remoteConfigDefaultsMap.get("removeAllPrayerTimesAlarms_android"));

        // permissionsInfo (Ramadan Adaption Remote Config)
        permissionsInfo.setAdaptToRamadan((int) remoteConfigDefaultsMap.get("adaptToRamadan_android"));

        // permissionsInfo (Let Vakitler Country Remote Config)
        permissionsInfo.setLetVakitlerRussia((int) remoteConfigDefaultsMap.get("letVakitler_Russia_android"));
        permissionsInfo.setLetVakitlerEspanol((int) remoteConfigDefaultsMap.get("letVakitler_Espanol_android"));
        permissionsInfo.setLetVakitlerDeutsch((int) remoteConfigDefaultsMap.get("letVakitler_Deutsch_android"));
        permissionsInfo.setLetVakitlerDanish((int) remoteConfigDefaultsMap.get("letVakitler_Danish_android"));
        permissionsInfo.setLetVakitlerDutch((int) remoteConfigDefaultsMap.get("letVakitler_Dutch_android"));
        permissionsInfo.setLetVakitlerNorwegian((int) remoteConfigDefaultsMap.get("letVakitler_Norwegian_android"));
        permissionsInfo.setLetVakitlerSwedish((int) remoteConfigDefaultsMap.get("letVakitler_Swedish_android"));
        permissionsInfo.setLetVakitlerFinnish((int) remoteConfigDefaultsMap.get("letVakitler_Finnish_android"));
        permissionsInfo.setLetVakitlerIndonMalay((int) remoteConfigDefaultsMap.get("letVakitler_Indonesia_Malaysia_android"));
        permissionsInfo.setLetVakitlerCanada((int) remoteConfigDefaultsMap.get("letVakitler_Canada_android"));

        // permissionsInfo (Search Location Info In Prayer Times Remote Config)
        permissionsInfo.setAllowSearchLocInPrayerTime((int) remoteConfigDefaultsMap.get("allowSearchLocInPryrTime_android"));

        // permissionsInfo (Enable Muaarif Page On arabic Language Remote Config)
        permissionsInfo.setEnableMaarifButtonOnArabic((int) remoteConfigDefaultsMap.get("enableMaarifPageButtonOnArabic_android"));
    }

    /**
     * Uses the saved language index, or on first run works one out from the device locale and
     * saves it. Then it sets languageIndex, stores a language tag and logs the opening event.
     */
    private void findLocale()
    {
        int currentLanguage;
        String languageCode = "";
        boolean langNotFound = false;

        currentLanguage = settingsInfo.getSelectedLanguageIndex();

        // -1 means no language chosen yet; only then is the device locale inspected and saved.
        if (currentLanguage == -1)
        {
            Locale defaultLocale = Locale.getDefault();
            String language = defaultLocale.getDisplayLanguage();
            languageCode = defaultLocale.getLanguage();

            // Branches test the display name and then the code with substring matches, and the
            // first match wins, so order matters. For example, code "en" matches the English
            // branch and gives 0.
            if ((language.contains("Türkçe")) || (language.contains("türkçe")) || (languageCode.contains("tr")))
            {
                currentLanguage = 1; //Turkish
            }
            else if ((language.contains("English")) || (language.contains("english")) || (languageCode.contains("en")))
            {
                currentLanguage = 0; //English
            }
            else if ((language.contains("Français")) || (language.contains("français")) || (languageCode.contains("fr")))
            {
                currentLanguage = 2; //French
            }
            else if ((language.contains("Azərbaycan")) || (language.contains("azərbaycan")) || (languageCode.contains("az")))
            {
                currentLanguage = 3; //Azerbaijan
            }
            else if ((language.contains("Bosanski")) || (language.contains("bosanski")) || (languageCode.contains("bs")))
            {
                currentLanguage = 4; //Bosnian
            }
            else if ((language.contains("P\u0443\u0441\u0441\u043a\u0438\u0439")) || (language.contains("русский")) || (languageCode.contains("ru")))
            {
                currentLanguage = 5; //Russian
            }
            else if ((language.contains("العربية")) || (language.contains("العربية")) || (languageCode.contains("ar")))
            {
                currentLanguage = 6; //Arabic
            }
            else if ((language.contains("Español")) || (language.contains("español")) || (languageCode.contains("es")))
            {
                currentLanguage = 20; //Español
            }
            else if ((language.contains("Deutsch")) || (language.contains("deutsch")) || (languageCode.contains("de")))
            {
                currentLanguage = 11; //Deutsch
            }
            else if ((language.contains("Suomi")) || (language.contains("suomi")) || (languageCode.contains("fi")))
            {
                currentLanguage = 10; //Suomi
            }
            else if ((language.contains("Italiano")) || (language.contains("italiano")) || (languageCode.contains("it")))
            {
                currentLanguage = 14; //Italian
            }
            else if ((language.contains("ไทย")) || (languageCode.contains("th")))
            {
                currentLanguage = 22; //Thai
            }
            else if ((language.contains("Tiếng Việt")) || (languageCode.contains("vi")))
            {
                currentLanguage = 23; //Vietnam
            }
            else if ((language.contains("Dansk")) || (language.contains("dansk")) || (languageCode.contains("da")))
            {
                currentLanguage = 8; //Danish
            }
            else if ((language.contains("Indonesia")) || (language.contains("indonesia")) || (languageCode.contains("id")))
            {
                currentLanguage = 13; //Bahasa Indonesia
            }
            else if ((language.contains("Română")) || (language.contains("română")) || (languageCode.contains("ro")))
            {
                currentLanguage = 27; //Romanian
            }
            else if ((language.contains("한국어")) || (languageCode.contains("ko")))
            {
                currentLanguage = 16; //Korean
            }
            else if ((language.contains("日本語")) || (languageCode.contains("ja")))
            {
                currentLanguage = 15; //Japanese
            }
            else if ((language.contains("Português")) || (language.contains("português")) || (languageCode.contains("pt")))
            {
                currentLanguage = 19; //Portuguese
            }
            else if ((language.contains("Svenska")) || (language.contains("svenska")) || (languageCode.contains("sv")))
            {
                currentLanguage = 21; //Swedish
            }
            else if ((language.contains("Nederlands")) || (language.contains("nederlands")) || (languageCode.contains("nl")))
            {
                currentLanguage = 9; //Dutch
            }
            else if ((language.contains("Norsk")) || (language.contains("norsk")) || (languageCode.contains("nb")))
            {
                currentLanguage = 18; //Norwegian
            }
            else if ((language.contains("Ελληνικά")) || (languageCode.contains("el")))
            {
                currentLanguage = 12; //Greek
            }
            else if (languageCode.contains("fa"))
            {
                currentLanguage = 24; //Farsi
            }
            else if (languageCode.contains("zh"))
            {
                currentLanguage = 7; //Chinese
            }
            else if (languageCode.contains("hy"))
            {
                currentLanguage = 25; //Armenian
            }
            else if (languageCode.contains("bg"))
            {
                currentLanguage = 26; //Bulgarian
            }
            else if (languageCode.contains("kk"))
            {
                currentLanguage = 28; //Kazakh
            }
            else if (languageCode.contains("uz"))
            {
                currentLanguage = 29; //Uzbek
            }
            else if (languageCode.contains("ms"))
            {
                currentLanguage = 17; //Malayan
            }
            else
            {
                // No branch matched: English is used, and langNotFound makes the tag "default#"
                // plus the raw device code, so the unknown locale can still be seen in analytics.
                currentLanguage = 0; //English (fallback)
                langNotFound = true;
            }

            // Saving the index means later launches skip detection. The raw code saved next is
            // replaced below by the final tag.
            settingsInfo.setSelectedLanguageIndex(currentLanguage);
            settingsInfo.setSelectedLanguageTag(languageCode);
        }

        // When detection was skipped, languageCode stays empty and langNotFound false, so the tag
        // always comes from the list.
        languageIndex = currentLanguage;

        String languageCodeWithTag;
        if (langNotFound)
        {
            languageCodeWithTag = "default#" + languageCode;
        }
        else
        {
            // languageTagList must have an entry for every index used, up to 29 here, or this
            // would throw ArrayIndexOutOfBoundsException.
            languageCodeWithTag = languageTagList[currentLanguage];
        }

        settingsInfo.setSelectedLanguageTag(languageCodeWithTag);

        createAppOpeningFirebaseEvent(languageCodeWithTag);
    }

    /**
     * Returns true when connected. Otherwise it shows a dialog in the chosen language that closes
     * the screen when dismissed, and returns false.
     */
    private boolean checkNetworkConnection()
    {
        boolean connectionState = true;

        if(!hasNetworkConnection(SplashActivity.this)){
            String okeyText = getOkeyText(languageIndex);

            AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
            // Both string arrays are indexed by languageIndex and must have an entry for every
            // supported index.
            alertDialog.setTitle(connectionAlertTitleList[languageIndex]);
            alertDialog.setMessage(connectionAlertList[languageIndex]);

            // OK and cancel both finish the activity, so being offline always ends the launch
            // without opening MainActivity.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, okeyText, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            // Touching outside the dialog does nothing; only OK or Back closes it, and both paths
            // finish the activity.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            connectionState = false;
        }

        return connectionState;
    }

    /**
     * Logs one opening event per launch named after the language tag, plus a second event on every
     * fifth opening.
     */
    private void createAppOpeningFirebaseEvent(String localeTag)
    {
        if (mFirebaseAnalytics != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, localeTag);
            // Analytics event names allow only letters, digits and underscores, so '#' becomes
            // '_'; for example "default#" plus a code gives "app_opened_default_" plus that code.
            mFirebaseAnalytics.logEvent("app_opened_" + localeTag.replace('#', '_'), bundle);

            int openingCount = settingsInfo.getAppOpeningCount();

            // Uses the count already raised in onCreate: the 5th, 10th, 15th openings log the
            // extra event, with the count in its item name.
            if (openingCount % 5 == 0) {
                Bundle everyBundle = new Bundle();
                everyBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, localeTag + "_" + openingCount);
                mFirebaseAnalytics.logEvent("app_opened_" + localeTag.replace('#', '_') + "_5", everyBundle);
            }
        }
    }

    /**
     * Detects a restart since the last launch and, if so, rebuilds prayer alarms on a separate
     * thread so onCreate is not blocked.
     */
    private void checkBootTime()
    {
        long lastOpenedTime = settingsInfo.getAppLastOpenedTime();
        // Wall-clock time minus time since boot gives the boot moment. For example, now 1,000,000
        // ms with 200,000 ms since boot puts boot at 800,000.
        long refBootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();

        // A last opening at 700,000 is before a boot at 800,000, so the device restarted in
        // between. 0 means no opening was saved yet and skips the refresh.
        if ((lastOpenedTime > 0) && (lastOpenedTime < refBootTime)) // Device is restarted
        {
            // The refresher holds this activity as its context while running on a plain thread.
            Thread alarmsThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    PrayerTimeAlarmRefresher prayerTimeAlarmRefresher = new PrayerTimeAlarmRefresher(SplashActivity.this);
                    prayerTimeAlarmRefresher.refreshPrayerTimeAlarms();
                }
            });
            alarmsThread.start();
        }
    }

    /**
     * Saved after checkBootTime, so the next launch compares against this opening.
     */
    private void saveAppLastOpenedTime()
    {
        settingsInfo.setAppLastOpenedTime(System.currentTimeMillis());
    }

    /**
     * Stores the zero-based day of year as a user property. January 1 gives 0, the last day gives
     * 364, or 365 in a leap year.
     */
    private void setAppOpenedLastDayIndex()
    {
        if (mFirebaseAnalytics != null)
        {
            Calendar calendar = Calendar.getInstance();
            int appOpeningDayIndex = calendar.get(Calendar.DAY_OF_YEAR) - 1;

            mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.APP_LAST_OPENED_DAY_INDEX, "" + appOpeningDayIndex);
        }
    }

    /**
     * Logs a day event at most once per calendar day, remembering the last logged tag in
     * settingsInfo.
     */
    private void createDayEvent()
    {
        Date currentDate = Calendar.getInstance().getTime();
        // Eight digits, year then month then day; Locale.ENGLISH keeps ASCII digits so the tag
        // compares the same under any device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        String dayEventTag = format.format(currentDate);

        String lastDayEventTag = settingsInfo.getLastLoggedEventDay();
        // A null stored tag, on first run, counts as a new day. The tag is saved only after the
        // event is logged.
        if ((lastDayEventTag == null) || (!lastDayEventTag.equals(dayEventTag)))
        {
            createDayLogFirebaseEvent(dayEventTag);

            settingsInfo.setLastLoggedEventDay(dayEventTag);
        }
    }

    private void initializeAppLovin()
    {
        permissionsInfo.isEnableAppLovin();
    }

    /**
     * Event name and item name carry the same day tag.
     */
    private void createDayLogFirebaseEvent(String dayTag)
    {
        if (mFirebaseAnalytics != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "iqibla_daylog_" + dayTag);
            mFirebaseAnalytics.logEvent("iqibla_daylog_" + dayTag, bundle);

        }
    }

    /**
     * Logs a debug line through the imported Logger, then starts the activity; a null Intent
     * returns without starting anything.
     */
    public static void safedk_SplashActivity_startActivity(SplashActivity activity, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Lco/raldevex/qiblacompassarabic/SplashActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
        {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Implemented as a no-op on this screen.
     */
    @Override
    public void onRemoveAdsActivated() {

    }

    /**
     * Background task started from onStart when online. It applies built-in values, starts the
     * database reads and arms the 5-second fallback that opens MainActivity.
     */
    class RemoteConfigReceiverTask extends AsyncTaskWorker<Void, Void>
    {
        @Override
        public void onPreExecute() {

        }

        @Override
        public Void doInBackground() {
            // Skipped once the activity has been stopped, so neither the reads nor the fallback
            // start after that.
            if (!isActivityStopped) {
                getRemoteConfigValues();

                // Open the main page after a timeout if it has not been opened yet
                Thread timeout = new Thread()
                {
                    public void run()
                    {
                        try {
                            // Five seconds is the longest the splash waits when the fetch
                            // completion has not opened MainActivity first.
                            sleep(5000);
                            // Checked twice: here to avoid posting needlessly, and again on the UI
                            // thread because the post-fetch path may open MainActivity between the
                            // two checks.
                            if (!isMainActivityOpened)
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isMainActivityOpened) {
                                            openMainActivity();
                                        }
                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            // An interrupted wait only prints the trace, and this fallback then
                            // never opens MainActivity.
                            e.printStackTrace();
                        }
                    }
                };
                timeout.start();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

        }
    }
}
