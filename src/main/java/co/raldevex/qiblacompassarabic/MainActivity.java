package co.raldevex.qiblacompassarabic;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import co.raldevex.qiblacompassarabic.adapter.MenuPagerAdapter;
import co.raldevex.qiblacompassarabic.controller.GuideViewController;
import co.raldevex.qiblacompassarabic.fragment.BaseMenuFragment;
import co.raldevex.qiblacompassarabic.fragment.MenuFragment1;
import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.model.UserLocationData;
import co.raldevex.qiblacompassarabic.reader.DictionaryReader;
import co.raldevex.qiblacompassarabic.reader.LocationFileReader;
import co.raldevex.qiblacompassarabic.reader.SermonReader;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.AppOpenAdManager;
import co.raldevex.qiblacompassarabic.tool.BillingManager;
import co.raldevex.qiblacompassarabic.tool.DataHolder;
import co.raldevex.qiblacompassarabic.tool.FirebaseCrashlyticsKeys;
import co.raldevex.qiblacompassarabic.tool.FirebaseUserPropertyKeys;
import co.raldevex.qiblacompassarabic.tool.GPSTracker;
import co.raldevex.qiblacompassarabic.tool.HijriDateHelper;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.LayoutTouchListener;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmManager;
import co.raldevex.qiblacompassarabic.tool.RemoteConfigKeys;
import co.raldevex.qiblacompassarabic.tool.SavedDatas;
import co.raldevex.qiblacompassarabic.tool.StartUpActionManager;
import co.raldevex.qiblacompassarabic.view.ConsentWarningDialog;
import co.raldevex.qiblacompassarabic.view.MenuViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.safedk.android.utils.Logger;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Receives sensor events, GPS fixes, permission results and receiver notifications through the
 * implemented interfaces. Fields such as settingsInfo, permissionsInfo, commonFunctions,
 * intersThread, inAppReviewThread and the Firebase handles are not declared here, so they come
 * from the BaseActivity chain.
 */
public class MainActivity extends BaseActivity implements SensorEventListener, GPSTracker.ILocationWatcher,
        ActivityCompat.OnRequestPermissionsResultCallback, MainActivityReceiver.IMainActitiyReceiver {

    private FrameLayout lyt_main_container,lyt_compass_area_container;
    private LinearLayout lyt_advertisement, lyt_compass_style_chooser_2, lyt_compass_style_chooser_3,
            lyt_left_times_empty_row,lyt_miladi_date_container,lyt_hicri_date_container;
    private ImageButton btn_volume,btn_remove_ads, btn_open_map,btn_open_map_large, btn_open_guide_video;
    private ImageView img_btn_compass_style,img_open_full_compass,img_close_full_compass;
    private ImageView img_kaaba_pointer, img_needle, img_needle_large, img_compass_background, img_compass_background_large,
            img_compass_large, img_prayer_time_app_icon, img_pager_image, img_rewarded_ad_page, img_left_arrow, img_right_arrow,
            img_left_arrow_large, img_right_arrow_large, img_compass,
    img_send_mail,img_settings,img_open_guideview_area,img_other_apps,img_store;
    private AdView bannerAdView;
    private TextView txt_hicri_date_symbol,txt_miladi_date_symbol,txt_prayer_next_time,txt_miladi_date,txt_hicri_date, txt_qibla_degree, txt_qibla_degree_large, txt_kaaba_distance,
            txt_kaaba_distance_large, txt_map_label, txt_prayer_times_loc, txt_prayer_current_time,
            txt_prayer_times_counter, txt_btn_remove_ads;
    private MenuViewPager pager_menu;
    /**
     * True while the current menu page shows the two live-view choices in place of the Live_Kaaba
     * button's neighbours. menuButtonClicked toggles it, and onResume closes the choices and
     * clears it when the user comes back to this screen.
     */
    private boolean areLiveViewOptionsShowed,isCompassInfoOpened;
    /**
     * Static so any other code that changes the saved prayer times can set it without holding this
     * activity. setPrayerTimeCounter reloads and re-parses the saved JSON only while this is true,
     * then clears it, so the per-second ticks reuse the parsed days.
     */
    public static boolean willUpdateSavedCounterTimes = true;
    private FrameLayout btn_open_guideview_area,lyt_compass_area_large,lyt_compass_area_large_background;
    /**
     * nextPrayerTimeIndex holds the slot 1..6 of the upcoming prayer found by
     * searchNextPrayerTime, or 0 after a parse failure; printPrayerTimeTexts turns it into labels.
     * liveViewButtonPositionIndex is the 1..6 slot of the live button on its page, and
     * forwardedIndex is the item index passed in by a notification launch.
     */
    private int nextPrayerTimeIndex,shownMenuPageIndex,liveViewButtonPositionIndex,temporaryIntersDuration,forwardedIndex;
    private MaxAdView appLovinBannerAdView;
    /**
     * leftPrayerCounterWidth is the full width of the sliding prayer panel, and
     * leftPrayerCounterMovingWidth is the part of it that stays off screen when the panel is open;
     * both are set in hideLeftPrayerCounterAreaForBegining from the container width.
     */
    private float compassAverage,leftPrayerCounterWidth,leftPrayerCounterMovingWidth;
    /**
     * Latest copies of the accelerometer and magnetometer readings. A rotation matrix needs both,
     * so the compass stays still until each sensor has delivered at least one event.
     */
    float[] mGravity;float[] mGeomagnetic;
    /**
     * Mecca coordinates in degrees; setLocation measures the distance against literal doubles that
     * equal these values as floats.
     */
    public static final float meccaLat = 21.4225f;
    public static final float meccaLon = 39.826206f;
    private Location location;
    /**
     * Null means not yet known: a null bearing hides the needle and a null distance blanks the
     * label. Both are written by AsyncTask worker threads and read on the UI thread in
     * onSensorChanged and printDistanceToKaaba, hence volatile.
     */
    private volatile Double kaabaDegree, kaabaDistance;
    /**
     * Taken from gpsTracker in setLocation; they feed the formula bearing, the remote distance
     * query and the geocoded user location.
     */
    private double latitude, longitude;
    /**
     * Heading in degrees for the current sensor event: magnetic azimuth plus declination, then
     * replaced by the buffered and rounded average from addDegreeToBuffer.
     */
    private float degree;
    private GPSTracker gpsTracker;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer, mMagnetometer, mTypeOrientation;
    /**
     * firstOnStartIsRun makes notification forwarding happen only on the first onStart of this
     * instance. isCalibrationSymbolFading stops repeated low-accuracy events from restarting the
     * blink animation.
     */
    private boolean firstOnStartIsRun, isCalibrationSymbolFading;
    private String qiblaDegreeText, guideVideoId, countryCode;
    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    private List<String> menuButtonTexts;
    /**
     * Absolute time of the upcoming prayer, or null when no saved day covers now.
     * setPrayerTimeCounter and createCountDownTimer measure the countdown against it.
     */
    private Date nextPrayerTime;
    /**
     * Target page read from the launching intent's extras in onCreate. It stays null when the
     * intent carries no extras.
     */
    private SplashActivity.NotificationPageType forwardToPage;
    /**
     * The permission request and onRequestPermissionsResult both use the literal 99, which equals
     * this value; the two must stay equal or the result is ignored.
     */
    private final static int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private final static double COMPASS_THRESHOLD = 0.2;
    private final static int COMPASS_SENSOR_VALID_PROCESS_RANGE = 3;
    // Quadrant identifiers of the user's position relative to Mecca
    private final static int coorZone0_PM = 0;
    private final static int coorZone1_PP = 1;
    private final static int coorZone2_MM = 2;
    private final static int coorZone3_MP = 3;
    /**
     * Set by printTodayDates (and by the Hijri task) to tell the calendar thread which date labels
     * have content. updateMenuButtons is raised when a hide flag changes, and onResume then
     * reloads the label list.
     */
    private boolean displayHicriDateOnMainPage,displayMiladiDateOnMainPage,
            updateMenuButtons;
    private LinearLayout lyt_times_left_area, lyt_times_left_inner_area;
    /**
     * Ticks once per second until the next prayer; cancelled in onPause and rebuilt in onResume
     * and whenever the saved times change.
     */
    private CountDownTimer countDownTimer;
    /**
     * Today's and the following day's entries from the saved prayer-time list, matched by their
     * "dd.MM.yyyy" date string.
     */
    private PrayerTimeElement todayPrayerTimes, tommorrowPrayerTimes;

    private PrayerTimeAlarmManager prayerTimeAlarmManager;
    private HijriDateHelper hijriDateHelper;
    private ActivityAnimator activityAnimator;

    /**
     * True when the selected language has no label list, so the menu adapter is told to draw
     * bigger images instead of text.
     */
    private boolean expandMenuButtonImages;

    private BillingManager billingManager;
    private ConsentInformation consentInformation;
    private ConsentWarningDialog consentWarningDialog;
    /**
     * Makes createConsentWarningMessage a one-shot per activity instance.
     */
    private boolean consentWarningMessageIsTriggered;
    /**
     * Country code to country name map, loaded from a file on first need in
     * checkPrayerTimeButtonStatus and then kept.
     */
    private Map<String, String> countryCodeMap;
    /**
     * Built for each new fix so computeTrueNorth can add the local declination; null before the
     * first fix, which leaves headings magnetic.
     */
    private GeomagneticField geoMagneticField;
    private GuideViewController guideViewController;
    /**
     * isAppRunning mirrors onResume/onPause. The other two are set from receiver callbacks.
     */
    private boolean isAppRunning, isDhikrOpened, isLiveViewOpened;
    /**
     * Resource string arrays indexed by the selected language index; setLabels and
     * printDistanceToKaaba pick one entry each.
     */
    private String[] kaabaDistanceTextList, mapLabelTextList;
    private View lyt_guideView;
    private LinearLayout lyt_guide_view_container;
    private MenuPagerAdapter menuPagerAdapter;
    /**
     * Which location list the prayer-time page should open with; chosen by language or by geocoded
     * country in checkPrayerTimeButtonStatus, and it decides which saved location codes count as
     * valid.
     */
    private PrayerTimeActivity.LocationListType prayerTimeLocationListType;
    /**
     * Pulses the rewarded-ad button; replaced on every checkRewardedPageButton call and cancelled
     * in hideAds and onDestroy.
     */
    Timer rewardedButtonTimer;
    /**
     * Either pagerImages or pagerDarkImages, picked in onResume; null until then, so the page
     * indicator is left alone before the first resume.
     */
    int[] selectedPagerImages;

    private final String APP_VERSION_TAG_ANDROID = "Android_";
    private final String APP_VERSION_TAG_HUAWEI = "Huawei_";

    private final int COMPASS_BUFFER_SIZE = 20;
    private final int COMPASS_AVERAGE_STARTING_SIZE = 10;
    private final int COMPASS_AVERAGE_THRESHOLD = 360;

    // positions of the menu buttons in the menu name lists
    private final int MENU_DUA_INDEX = 1;
    private final int MENU_PRAYER_TIMES_INDEX = 2;
    private final int MENU_SERMON_INDEX = 8;
    private final int MENU_LIVE_VIEW_INDEX = 10;
    private final int MENU_MAARIF_INDEX = 11;
    private final int MENU_HIJRI_CONV_INDEX = 13;
    private final int MENU_DICTIONARY_INDEX = 14;
    private final int MENU_SURVEY_INDEX = 15;
    private final int MENU_RELIGIOUS_DAYS_INDEX = 16;
    private final int MENU_SOCIAL_MEDIA_INDEX = 18;
    private final int MENU_RADIO_INDEX = 19;
    private final int MENU_ISLAMIC_LAW_INDEX = 20;
    private final int MENU_HOW_TO_SALAH_INDEX = 21;

    //compass image
    private ImageView img_calibration_symbol;
    private ImageView img_calibration_symbol_large;

    //Real-Time Rotation
    private float currentDegree = 0f;
    /**
     * Last angle the needle was animated to. rotateNeedle starts from it, and
     * showDirectionAssistArrow and checkNeedlePosition read it.
     */
    private float needleDegree = 0f;
    /**
     * Signed angle between the phone's heading and the qibla, kept in (-180, 180] and shown as an
     * integer in the degree label.
     */
    private float remainingDegree = 0f;

    //sensentivity of rotating
    private float mAzimuth = 0;

    private boolean addGeomagneticValue = true;
    private int sensorChangedCount = -1;

    //buttons' visible
    private boolean kaabaButtonIsVisible = true;
    /**
     * Tracks whether the dua button is offered for the current language; checkDuaPageStatus writes
     * it into slot 1 of menuButtonHideArray, the array where true hides the button with that
     * MenuButtonType value.
     */
    private boolean duaButtonIsVisible = true;
    private boolean removeAddButtonIsVisible = true;

    private final String moonHtmlSymbol = "&#x1F317";
    private final String sunHtmlSymbol = "&#x2600";

    private int intersAdsOpenedCount = 1;

    private boolean isFirstPageOpening = true;

    /**
     * This is a boxed Boolean, so it has three states. Unboxing it while it is still null throws
     * NullPointerException.
     */
    // flag to indicate whether location services permission has been granted
    private Boolean isLocationPermissionGranted = null; // at the beginning permission not granted and permission is null

    /**
     * compareAndSet(false, true) on this flag lets exactly one caller win, even across threads.
     */
    // flag indicating that the MobileAds.initialize() function has been called yet, or not
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * Same pattern as the date strings in PrayerTimeElement, so today's entry is found by plain
     * string equality. SimpleDateFormat is not thread safe, and this one is only used on the UI
     * thread.
     */
    private SimpleDateFormat generalDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);

    // buffered compass readings
    private List<Float> compassBufferList = new ArrayList<>();
    private boolean isAverageEnable = false;

    // which menu buttons are hidden
    private boolean[] menuButtonHideArray = new boolean[22];

    /**
     * Limits the blocking reverse geocode in checkPrayerTimeButtonStatus to once per fix;
     * setLocation clears it for each new fix.
     */
    private boolean geoCodeIsChecked = false;

    private WebView webView_web_page;
    /**
     * Five images for four menu pages: entries 0 and 1 are page 0 with the prayer panel open or
     * closed, and page i from 1 upward uses entry i + 1.
     */
    int[] pagerImages = new int[]{
            R.drawable.circlepager_1_5,
            R.drawable.circlepager_2_5,
            R.drawable.circlepager_3_5,
            R.drawable.circlepager_4_5,
            R.drawable.circlepager_5_5
    };

    /**
     * Start at -1 so the first onResume sees both theme and language as changed and builds every
     * theme and language dependent view.
     */
    private int previousBackground = -1;
    private int previousLanguage = -1;

    /**
     * Indexed by the language index for the analytics user property; an index outside the list
     * reports "none_" instead.
     */
    private List<String> userProperty_appLanguage = Arrays.asList(

            "ingilizce",
            "turkce",
            "fransizca",
            "azerice",
            "bosnakca",
            "rusca",
            "arapca",
            "cince",
            "danca",
            "flemenkce",
            "fince",
            "almanca",
            "yunanca",
            "endonezce",
            "italyanca",
            "japonca",
            "korece",
            "malezce",
            "norvecce",
            "portekizce",
            "ispanyolca",
            "isvecce",
            "taice",
            "vietnamca",
            "farsca",
            "ermenice",
            "bulgarca",
            "romence",
            "kazakca",
            "ozbekce"
    );

    /**
     * After every page load, hands the WebView to StartUpActionManager so it can read the loaded
     * HTML; pages are loaded through setWebViewUrl.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            StartUpActionManager.getInstance(MainActivity.this).readWebViewHtml(webView_web_page);
        }
    };

    /**
     * Dark indicator images used when background index 2 is selected, laid out like pagerImages.
     */
    int[] pagerDarkImages = new int[]{
            R.drawable.circlepager_1_5_dark,
            R.drawable.circlepager_2_5_dark,
            R.drawable.circlepager_3_5_dark,
            R.drawable.circlepager_4_5_dark,
            R.drawable.circlepager_5_5_dark,
    };

    /**
     * Reused on every sensor event to avoid allocations: a 3x3 rotation matrix, an inclination
     * matrix and azimuth, pitch and roll in radians.
     */
    float[] mR = new float[9];
    float[] mI = new float[9];
    float[] orientation = new float[3];

    // keeps the calibration symbols blinking: each fade-out restarts the next one
    AnimatorListenerAdapter increaseAlphaListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            img_calibration_symbol.clearAnimation();
            img_calibration_symbol.setAlpha(1f);
            img_calibration_symbol.animate().alpha(0f).setDuration(500).setListener(increaseAlphaListener);

            // Both views' animators share this listener, so whichever animation ends restarts
            // both; the loop stops only when stopFadingCalibrationImage removes the listener and
            // cancels.
            img_calibration_symbol_large.clearAnimation();
            img_calibration_symbol_large.setAlpha(1f);
            img_calibration_symbol_large.animate().alpha(0f).setDuration(500).setListener(increaseAlphaListener);
        }
    };
    /**
     * fillAfter keeps each rotation's end angle on screen after the 90 ms animation ends; without
     * it the dial and needle would jump back to zero between sensor events.
     */
    boolean fillBefore = true;
    boolean fillAfter = true;

    /**
     * Toggled by the rewarded-button timer to alternate the scale between 1 and 1.1.
     */
    boolean isRewardedButtonLarger = false;

    /**
     * Whether the sliding prayer panel is open. moveLeftPrayerCounterArea uses it to skip requests
     * for the current state.
     */
    private boolean isLeftPrayerCounterOpen = false;
    /**
     * Remembers in onPause whether the panel was open, so onResume can slide it back out.
     */
    private boolean reopenLeftPrayerCounter = false;
    /**
     * Toggles the date labels every ten seconds; a new one starts in each onStart and onStop
     * interrupts it.
     */
    private Thread calendarTimeChangerThread;
    private boolean isPrayerCounterOpen = true;
    private boolean isPrayerTimeCounterAreaPrepared = false;
    private float prayerCounterMovingHeight = 0;

    /**
     * Label arrays for prayer slots 1..6, stored at index slot - 1; each array is indexed by
     * language.
     */
    private int[] prayerTimesTextArray = new int[]{
            R.array.salaat_header_col_2,
            R.array.salaat_header_col_sunrise,
            R.array.salaat_header_col_3,
            R.array.salaat_header_col_4,
            R.array.salaat_header_col_5,
            R.array.salaat_header_col_6
    };

    // menu button labels per app language
    private List<String> menuButtonNames_tr = Arrays.asList("KUR'\u00c2N", "DU\u00c2LAR", "VAK\u0130TLER",
            "ESMA'\u00dcL H\u00dcSNA", "TESP\u0130H", "NAMAZ TAK\u0130P", "EZ\u00c2N D\u0130NLE",
            "YAKIN CAM\u0130LER", "HUTBELER", "AYET/HAD\u0130S", "CANLI", "TAKV\u0130M", "KILAVUZ",
            "H\u0130CR\u0130", "D\u0130N\u0130 S\u00d6ZL\u00dcK", "ANKET", "D\u0130N\u0130 G\u00dcNLER",
            "YARI\u015eMA", "SOSYAL MEDYA", "RADYO", "\u0130SL\u00c2M FIKHI", "NAMAZ HOCASI");
    /**
     * Every label list holds 22 entries in MenuButtonType value order, so entry i is the label of
     * the button whose hide flag is menuButtonHideArray[i]; empty strings sit at slots the
     * language does not label.
     */
    private List<String> menuButtonNames_az = Arrays.asList("QURAN", "DU\u00c2", "VAXTLAR", "\u018fSMA\u00dcL-H\u00dcSNA",
            "T\u018fSB\u018fH", "NAMAZ T\u018fQ\u0130B", "AZAN D\u0130NL\u018f", "YAXIN M\u018fSC\u0130D",
            "X\u00dcTB\u018f", "AY\u018f/H\u018fD\u0130S", "CANLI", "T\u018fQV\u0130M",
            "B\u018fL\u018fD\u00c7\u0130", "H\u0130CR\u0130", "D\u0130N\u0130 L\u00dc\u011e\u018fT", "ANKET",
            "D\u0130N\u0130 G\u00dcNLER", "M\u00dcSAB\u0130Q\u018f", "SOS\u0130AL MED\u0130YA", "RADIO", "", "");
    private List<String> menuButtonNames_en = Arrays.asList("QURAN", "DO\u00c2", "PRAYER TIMES", "ASMAUL HUSNA", "TASBEEH",
            "SALAH TRACKING", "ADHAN", "NEARBY MOSQUES", "KHUTBAHS", "AYAT/HADITH", "SACRED", "CALENDAR", "GUIDE",
            "HIJRI", "DICTIONARY", "SURVEY", "ISLAMIC DAYS", "QUIZ", "SOCIAL MEDIA", "RADIO", "", "SALAH TEACHER");
    private List<String> menuButtonNames_fr = Arrays.asList("CORAN", "DOU'\u00c2", "HEURES DES PRI\u00c8RES",
            "ASMAUL HUSNA", "TASBIH", "TABLE DE SUIVI", "ADHAN", "MOSQU\u00c9ES \u00c0 PROXIMIT\u00c9", "KHUTBAHS",
            "AYAT/HADITH", "SACR\u00c9ES", "CALENDRIER", "MANUEL", "HIJRI", "DICTIONNAIRE", "ENQU\u00caTE",
            "JOURS ISLAMIQUE", "QUIZ", "R\u00c9SEAUX SOCIAUX", "RADIO", "", "");
    private List<String> menuButtonNames_bs = Arrays.asList("KUR'AN", "DU\u00c2", "VRIJEME NAMAZA", "99 ALLAHOVIH IMENA",
            "TASBIH", "PRA\u0106ENJE NAMAZA", "EZAN", "D\u017dAMIJE U BLIZINI", "KHUTBAHS", "AJET/HADIS", "SVETO",
            "KALENDAR", "VODI\u010c", "HID\u017dRETSKI", "RJE\u010cNIK", "ANKETA", "ISLAMSKI DANI", "KVIZ",
            "DRU\u0160TVENI MEDIJI", "RADIO", "", "");
    private List<String> menuButtonNames_de = Arrays.asList("KORAN", "DU\u00c2", "GEBETSZEITEN", "ASMAUL HUSNA", "TASBIH",
            "TRACKING-TABELLE", "ADH\u00c2N", "MOSCHEEN", "PREDIGTEN", "AYAT/HADITH", "HEILIGE", "xxx", "WEGWEISER",
            "HIJRI", "xxx", "UMFRAGE", "ISLAMISCHE TAGE", "QUIZ", "SOZIALEN MEDIEN", "RADIO", "", "");
    private List<String> menuButtonNames_id = Arrays.asList("QURAN", "DOA", "WAKTU SHOLAT", "ASMAUL HUSNA", "TASBEEH",
            "PELACAKAN", "ADZAN", "MASJID TERDEKAT", "KHOTBAH", "AYAT/HADITS", "SUCI", "KALENDER", "PANDUAN",
            "HIJRIYAH", "xxx", "SURVEI", "HAR\u0130 ISLAM", "ULANGAN", "MEDIA SOSIAL", "RADIO", "", "");
    private List<String> menuButtonNames_ms = Arrays.asList("QURAN", "DOA", "WAKTU SOLAT", "ASMAUL HUSNA", "TASBEEH",
            "PENJEJAKAN", "AZAN", "MASJID BERDEKATAN", "KHOTBAH", "AYAT/HADIS", "SUCI", "xxx", "PANDUAN", "HIJRAH",
            "xxx", "TINJAUAN", "HAR\u0130 ISLAM", "QUIZ", "MEDIA SOSIAL", "RADIO", "", "");
    private List<String> menuButtonNames_ru = Arrays.asList("\u041a\u043e\u0440\u0430\u043d", "XXX \u0414\u0443\u0430",
            "\u0412\u0440\u0435\u043c\u044f \u043d\u0430\u043c\u0430\u0437\u0430",
            "99 \u0438\u043c\u0451\u043d \u0410\u043b\u043b\u0430\u0445\u0430",
            "\u0422\u0430\u0441\u0431\u0438\u0445",
            "\u043e\u0442\u0441\u043b\u0435\u0436\u0438\u0432\u0430\u043d\u0438\u044f", "\u0410\u0437\u0430\u043d",
            "\u043c\u0435\u0447\u0435\u0442\u0438", "\u0425\u0443\u0442\u0431\u0430",
            "\u0410\u044f\u0442 / \u0425\u0430\u0434\u0438\u0441",
            "\u0421\u0432\u044f\u0449\u0435\u043d\u043d\u044b\u0439",
            "\u041a\u0430\u043b\u0435\u043d\u0434\u0430\u0440\u044c",
            "P\u0443\u043a\u043e\u0432\u043e\u0434\u0441\u0442\u0432\u043e", "\u0425\u0438\u0434\u0436\u0440\u044b",
            "\u0413\u043b\u043e\u0441\u0441\u0430\u0440\u0438\u0439", "O\u043f\u0440\u043e\u0441", "-",
            "K\u043e\u043d\u043a\u0443\u0440\u0435\u043d\u0446\u0438\u044f",
            "\u0421\u043e\u0446\u0438\u0430\u043b\u044c\u043d\u044b\u0435 M\u0435\u0434\u0438\u0430",
            "\u0420\u0430\u0434\u0438\u043e", "", "");
    private List<String> menuButtonNames_ar = Arrays.asList("\u0627\u0644\u0642\u0631\u0622\u0646 \u0627\u0644\u0643\u0631\u064a\u0645",
            "\u062f\u0639\u0627\u0621", "\u0623\u0648\u0642\u0627\u062a \u0627\u0644\u0635\u0644\u0627\u0629",
            "\u0623\u0633\u0645\u0627\u0621 \u0627\u0644\u0644\u0647 \u0627\u0644\u062d\u0633\u0646\u0649",
            "\u0645\u0650\u0633\u0652\u0628\u064e\u062d\u064e\u0629",
            "\u062a\u062a\u0628\u0639 \u0627\u0644\u062c\u062f\u0648\u0644", "\u0623\u0630\u0627\u0646",
            "\u0627\u0644\u0645\u0633\u0627\u062c\u062f \u0627\u0644\u0642\u0631\u064a\u0628\u0629",
            "\u062e\u0637\u0628 \u0627\u0644\u062c\u0645\u0639\u0629",
            "\u0622\u064a\u0629 / \u0627\u0644\u062d\u062f\u064a\u062b\u200e",
            "\u0627\u0644\u0643\u0639\u0628\u0629 \u0627\u0644\u0645\u0634\u0631\u0641\u0629\u200e",
            "\u0627\u0644\u062a\u0642\u0648\u064a\u0645", "\u064a\u0631\u0634\u062f",
            "\u0671\u0644\u062a\u064e\u0651\u0642\u0652\u0648\u0650\u064a\u0645 \u0671\u0644\u0652\u0647\u0650\u062c\u0652\u0631\u0650\u064a\u0651",
            "xxx", "\u0627\u0633\u062a\u0628\u064a\u0627\u0646", "xxx",
            "\u0627\u0644\u0645\u0646\u0627\u0641\u0633\u0629",
            "\u0627\u0644\u0625\u0639\u0644\u0627\u0645 \u0627\u0644\u0627\u062c\u062a\u0645\u0627\u0639\u064a",
            "\u0645\u0630\u064a\u0627\u0639", "", "");
    private List<String> menuButtonNames_nl = Arrays.asList("KORAN", "DU\u00c2", "GEBEDSTIJDEN", "99 NAMEN", "TASBIH",
            "TRACKING-TABEL", "ADH\u00c2N", "MOSKEE\u00cbN", "KHUTBAH (PREEK)", "AYAT/HADITH", "HEILIGE", "xxx",
            "GIDS", "HIJRI", "xxx", "ENQU\u00caTE", "ISLAM DAGEN", "QUIZ", "SOCIALE MEDIA", "RADIO", "", "");
    private List<String> menuButtonNames_it = Arrays.asList("CORANO", "DU\u00c2", "ORARIO PREGHIERA", "99 NOMI", "TASBIH",
            "MONITORAGGIO", "ADH\u00c2N", "MOSCHEE VICINE", "KHUTBAH (SERMONE)", "AYAT / HADITH", "SACRE", "xxx",
            "GUIDA", "HIJRI", "xxx", "INDAGINE", "GIORNI ISLAMICI", "QUIZ", "SOCIAL MEDIA", "RADIO", "", "");
    private List<String> menuButtonNames_sv = Arrays.asList("KORANEN", "DO\u00c2", "B\u00d6NET\u0130DER", "99 NAMN",
            "TASBIH", "SP\u00c5RNING", "ADHAN", "MOSK\u00c9ER", "KHUTBAH", "AYAT/HADITH", "HELIGA", "xxx", "GUIDE",
            "HIJRI", "xxx", "UNDERS\u00d6KNING", "ISLAM DAGAR", "QUIZ", "SOCIALA MEDIA", "RADIO", "", "");
    private List<String> menuButtonNames_kk = Arrays.asList("\u049a\u04b1\u0440\u0430\u043d", "XXX \u0414\u0443\u0430",
            "\u041d\u0430\u043c\u0430\u0437 \u0423\u0430\u049b\u044b\u0442\u0442\u0430\u0440\u044b",
            "99 \u0410\u0442\u0442\u0430\u0440", "\u0422\u0430\u0441\u0431\u0438\u0445", "",
            "\u0410\u0437\u0430\u043d",
            "\u0416\u0430\u049b\u044b\u043d \u041c\u0435\u0448\u0456\u0442\u0442\u0435\u0440",
            "\u0425\u0443\u0442\u0431\u0430", "\u0410\u044f\u0442 / \u0425\u0430\u0434\u0438\u0441",
            "\u043a\u0438\u0435\u043b\u0456", "xxx", "\u041d\u04b0\u0421\u049a\u0410\u0423\u041b\u042b\u049a",
            "\u0425\u0438\u0434\u0436\u0440\u044b", "xxx", "\u0421\u04b0\u0420\u0410\u0423", "xxx",
            "B\u0438\u043a\u0442\u043e\u0440\u0438\u043d\u0430",
            "\u04d8\u043b\u0435\u0443\u043c\u0435\u0442\u0442\u0456\u043a M\u0435\u0434\u0438\u0430",
            "\u0420\u0430\u0434\u0438\u043e", "", "");
    private List<String> menuButtonNames_es = Arrays.asList("COR\u00c1N", "DU\u00c2", "HORARIO de ORACI\u00d3N",
            "99 NOMBRES", "TASBIH", "SEGUIMIENTO", "ADH\u00c2N", "MEZQUITAS CERCANAS", "KHUTBAH (SERM\u00d3N)",
            "AYAT/HADITH", "SAGRADAS", "xxx", "GU\u00cdA", "HIJRI", "xxx", "ENCUESTA", "DIAS ISLAMICOS", "QUIZ",
            "MEDIOS SOCIALES", "RADIO", "", "");
    private List<String> menuButtonNames_pt = Arrays.asList("ALCOR\u00c3O", "DU\u00c2", "HOR\u00c1RIO de ORA\u00c7\u00c3O",
            "99 NOMES", "TASBIH", "RASTREAMENTO", "ADH\u00c2N", "MESQUITAS PR\u00d3XIMAS", "KHUTBAH (SERM\u00c3O)",
            "AYAT/HADITH", "SAGRADAS", "xxx", "GUIA", "HIJRI", "xxx", "PESQUISA", "DIAS ISLAMICOS", "QUIZ",
            "M\u00cdDIA SOCIAL", "R\u00c1DIO", "", "");
    private List<String> menuButtonNames_th = Arrays.asList("\u0e2d\u0e31\u0e25\u0e01\u0e38\u0e23\u0e2d\u0e32\u0e19",
            "xxx DU\u00c2LAR", "\u0e40\u0e27\u0e25\u0e32\u0e25\u0e30\u0e2b\u0e21\u0e32\u0e14",
            "\u0e1e\u0e23\u0e30\u0e19\u0e32\u0e21\u0e02\u0e2d\u0e07\u0e1e\u0e23\u0e30\u0e40\u0e08\u0e49\u0e32\u0e43\u0e19\u0e2d\u0e34\u0e2a\u0e25\u0e32\u0e21",
            "\u0e2a\u0e32\u0e22\u0e25\u0e39\u0e01\u0e1b\u0e23\u0e30\u0e04\u0e33",
            "\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e04\u0e33\u0e2d\u0e18\u0e34\u0e29\u0e10\u0e32\u0e19",
            "\u0e2d\u0e32\u0e0b\u0e32\u0e19", "\u0e21\u0e31\u0e2a\u0e22\u0e34\u0e14",
            "xxx \u0e40\u0e17\u0e28\u0e19\u0e4c HUTBELER",
            "\u0e01\u0e25\u0e2d\u0e19 / \u0e2b\u0e30\u0e14\u0e35\u0e29",
            "\u0e28\u0e31\u0e01\u0e14\u0e34\u0e4c\u0e2a\u0e34\u0e17\u0e18\u0e34\u0e4c", "xxx TAKV\u0130M",
            "\u0e41\u0e19\u0e30\u0e41\u0e19\u0e27", "\u0e2e\u0e34\u0e08\u0e40\u0e23\u0e32\u0e30\u0e2b\u0e4c", "xxx",
            "\u0e2a\u0e33\u0e23\u0e27\u0e08", "\u0e27\u0e31\u0e19\u0e2d\u0e34\u0e2a\u0e25\u0e32\u0e21",
            "\u0e41\u0e1a\u0e1a\u0e17\u0e14\u0e2a\u0e2d\u0e1a",
            "\u0e2a\u0e37\u0e48\u0e2d\u0e2a\u0e31\u0e07\u0e04\u0e21", "\u0e27\u0e34\u0e17\u0e22\u0e38", "", "");
    /**
     * Fallback list of 22 empty labels, used with expandMenuButtonImages for languages that have
     * no label list.
     */
    private List<String> menuButtonNames_NONE = Arrays.asList("", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "");

    private LinearLayout lyt_compass_area;

    /**
     * Builds the screen once: binds views and fonts, wires menu, pager and swipe listeners, starts
     * the prayer-time startup work on a background thread, opens billing, starts the ad consent
     * flow and GPS, and scales the prayer panel text to the screen shape. Anything that depends on
     * language or theme is left to onResume, which always runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.e("Opening", "Count: " + settingsInfo.getAppOpeningCount());
        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Plays the screen's opening transition.
        activityAnimator = new ActivityAnimator();

        activityAnimator.PullRightPushLeft(MainActivity.this);


        // Registers this activity with the shared receiver so other screens can report live-view,
        // dhikr and compass-info status and purchase changes back to it.
        guideViewController = new GuideViewController(getApplicationContext());
        MainActivityReceiver.getInstance().setListener(this);


        createMainPageOpenedFirebaseEvent();


        // A notification launch passes the target page and an item index; without extras
        // forwardedIndex stays 0, which the page openers treat as no item.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            forwardToPage = SplashActivity.NotificationPageType.getEnum(extras.getInt(SplashActivity.NOTIFICATION_PAGE_TYPE_KEY, 0));
            forwardedIndex = extras.getInt(SplashActivity.NOTIFICATION_INDEX_KEY, 0);
        }


        lyt_main_container = (FrameLayout) findViewById(R.id.main_lyt_main_container);

        lyt_compass_area_container = (FrameLayout) findViewById(R.id.main_lyt_compass_area_container);
        lyt_advertisement = (LinearLayout) findViewById(R.id.main_lyt_advertisement);
        lyt_times_left_area = (LinearLayout) findViewById(R.id.main_lyt_times_left_area);
        lyt_times_left_inner_area = (LinearLayout) findViewById(R.id.main_lyt_times_left_inner_area);
        lyt_left_times_empty_row = (LinearLayout) findViewById(R.id.main_lyt_left_times_empty_row);

        lyt_compass_area = (LinearLayout) findViewById(R.id.main_lyt_compass_area);
        lyt_compass_area_large = (FrameLayout) findViewById(R.id.main_lyt_compass_area_large);
        lyt_compass_area_large_background = (FrameLayout) findViewById(R.id.main_lyt_compass_area_large_background);
        lyt_hicri_date_container = (LinearLayout) findViewById(R.id.main_lyt_hicri_date_container);
        lyt_miladi_date_container = (LinearLayout) findViewById(R.id.main_lyt_miladi_date_container);
        lyt_compass_style_chooser_2 = (LinearLayout) findViewById(R.id.main_lyt_compass_style_chooser_2);
        lyt_compass_style_chooser_3 = (LinearLayout) findViewById(R.id.main_lyt_compass_style_chooser_3);
        lyt_guide_view_container = (LinearLayout) findViewById(R.id.main_lyt_guide_view_container);

        lyt_guideView = findViewById(R.id.main_lyt_guide);


        pager_menu = (MenuViewPager) findViewById(R.id.main_pager_menu);

        txt_btn_remove_ads = (TextView) findViewById(R.id.main_txt_btn_remove_ads);
        txt_btn_remove_ads.setTypeface(copperplateFont);


        txt_prayer_times_loc = (TextView) findViewById(R.id.main_txt_prayer_times_loc);
        txt_prayer_current_time = (TextView) findViewById(R.id.main_txt_prayer_current_time);
        txt_prayer_current_time.setTypeface(skiaFont);

        txt_prayer_next_time = (TextView) findViewById(R.id.main_txt_prayer_next_time);
        txt_prayer_next_time.setTypeface(skiaFont);

        txt_prayer_times_loc.setTypeface(courgetteFont);

        txt_prayer_times_counter = (TextView) findViewById(R.id.main_txt_prayer_times_counter);

        txt_qibla_degree = (TextView) findViewById(R.id.main_txt_qibla_degree);
        txt_qibla_degree_large = (TextView) findViewById(R.id.main_txt_qibla_degree_large);

        txt_map_label = (TextView) findViewById(R.id.main_txt_map_label);


        txt_miladi_date_symbol = (TextView) findViewById(R.id.main_txt_miladi_date_symbol);
        txt_miladi_date = (TextView) findViewById(R.id.main_txt_miladi_date);
        txt_hicri_date_symbol = (TextView) findViewById(R.id.main_txt_hicri_date_symbol);
        txt_hicri_date = (TextView) findViewById(R.id.main_txt_hicri_date);

        webView_web_page = (WebView) findViewById(R.id.main_webView_web_page);
        // JavaScript is on because StartUpActionManager reads the HTML that this WebView ends up
        // with after loading.
        webView_web_page.getSettings().setJavaScriptEnabled(true);
        webView_web_page.setWebViewClient(webViewClient);

        // Get the reference to the images
        img_compass = (ImageView) findViewById(R.id.main_img_compass);
        img_compass_background = (ImageView) findViewById(R.id.main_img_compass_background);
        img_needle = (ImageView) findViewById(R.id.main_img_needle);
        img_left_arrow = (ImageView) findViewById(R.id.main_img_left_arrow);
        img_right_arrow = (ImageView) findViewById(R.id.main_img_right_arrow);
        img_calibration_symbol = (ImageView) findViewById(R.id.main_img_calibration_symbol);
        img_prayer_time_app_icon = (ImageView) findViewById(R.id.main_img_prayer_time_app_icon);
        img_pager_image = (ImageView) findViewById(R.id.main_img_pager_image);


        img_compass_large = (ImageView) findViewById(R.id.main_img_compass_large);
        img_compass_background_large = (ImageView) findViewById(R.id.main_img_compass_background_large);
        img_needle_large = (ImageView) findViewById(R.id.main_img_needle_large);
        img_left_arrow_large = (ImageView) findViewById(R.id.main_img_left_arrow_large);
        img_right_arrow_large = (ImageView) findViewById(R.id.main_img_right_arrow_large);
        img_calibration_symbol_large = (ImageView) findViewById(R.id.main_img_calibration_symbol_large);


        img_btn_compass_style = (ImageView) findViewById(R.id.main_img_btn_compass_style);


        txt_kaaba_distance = (TextView) findViewById(R.id.main_txt_kaaba_distance);
        txt_kaaba_distance_large = (TextView) findViewById(R.id.main_txt_kaaba_distance_large);
        txt_kaaba_distance.setTypeface(copperplateFont);
        txt_kaaba_distance_large.setTypeface(copperplateFont);


        txt_qibla_degree.setTypeface(copperplateFont);
        txt_qibla_degree_large.setTypeface(copperplateFont);
        txt_map_label.setTypeface(baskerVilleFont);


        txt_miladi_date.setTypeface(courgetteFont);
        txt_hicri_date.setTypeface(courgetteFont);

        txt_miladi_date_symbol.setText(Html.fromHtml("&#x2600", Html.FROM_HTML_MODE_LEGACY));
        txt_hicri_date_symbol.setText(Html.fromHtml("&#x1F317", Html.FROM_HTML_MODE_LEGACY));


        // Loads the counter font from assets on each onCreate.
        Typeface counterTypeface = Typeface.createFromAsset(getAssets(),  "fonts/Open24DisplaySt.ttf");
        txt_prayer_times_counter.setTypeface(counterTypeface);


        initializeMenuButtons();

        Resources resources = getResources();


        // Returning false leaves the touch unconsumed by this listener, so the view's own touch
        // handling still runs.
        lyt_compass_area_large.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        img_open_full_compass = (ImageView) findViewById(R.id.main_img_open_full_compass);
        img_open_full_compass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSensorChanged only writes the large label while the large view is visible, so
                // the current text is copied first to avoid a blank label until the next event.
                txt_qibla_degree_large.setText(txt_qibla_degree.getText());
                lyt_compass_area_large.setVisibility(View.VISIBLE);
            }
        });

        img_close_full_compass = (ImageView) findViewById(R.id.main_img_close_full_compass);
        img_close_full_compass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE: openPanoramicCompass only proceeds when it sees
                // INVISIBLE, and onBackPressed checks for VISIBLE.
                lyt_compass_area_large.setVisibility(View.INVISIBLE);
            }
        });
        img_open_guideview_area = (ImageView)findViewById(R.id.main_img_open_guideview_area);
        btn_open_guideview_area = (FrameLayout)findViewById(R.id.main_btn_open_guideview_area);
        btn_open_guideview_area.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showGuideView();
            }
        });


        // Both arrays are indexed by language index in setLabels and printDistanceToKaaba.
        kaabaDistanceTextList = resources.getStringArray(R.array.distance_to_kaaba);
        mapLabelTextList = resources.getStringArray(R.array.map_text);


        // Get an instance of the SensorManager
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        createMediaPlayer();

        hijriDateHelper = HijriDateHelper.getInstance(this);


        // Forces the first setPrayerTimeCounter of this instance to reload the saved prayer times,
        // even if the static flag was cleared by an earlier instance.
        willUpdateSavedCounterTimes = true;


        initializeButtons();


        // The adapter reads state through this listener. It gets menuButtonHideArray and the
        // current label list at the moment it asks, so later edits in onResume reach it the next
        // time it reads them.
        MenuPagerAdapter.IMainMenuListener mainMenuListener = new MenuPagerAdapter.IMainMenuListener() {
            @Override
            public void buttonClicked(int buttonIndex) {
                menuButtonClicked(buttonIndex);
            }

            @Override
            public boolean[] getButtonStatuses() {
                return menuButtonHideArray;
            }

            @Override
            public List<String> getButtonTexts() {
                return menuButtonTexts;
            }

            @Override
            public String getRemoveAdsText() {
                return txt_btn_remove_ads.getText() + "";
            }

            @Override
            public void removeAdsClicked() {
                btn_remove_ads.performClick();
            }

            @Override
            public int getCurrentLanguage() {
                return settingsInfo.getSelectedLanguageIndex();
            }

            @Override
            public boolean willButtonImagesBeExpanded() {
                return expandMenuButtonImages;
            }
        };
        menuPagerAdapter = new MenuPagerAdapter(getSupportFragmentManager(), mainMenuListener);
        pager_menu.setAdapter(menuPagerAdapter);


        // Swiping past the pager's edge opens the prayer panel (to the right) or closes it (to the
        // left).
        MenuViewPager.OnSwipeOutListener onSwipeOutListener = new MenuViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipedToRight() {
                moveLeftPrayerCounterArea(true);
            }

            @Override
            public void onSwipedToLeft() {
                moveLeftPrayerCounterArea(false);
            }
        };

        pager_menu.setOnSwipeOutListener(onSwipeOutListener);
        // A swipe must travel a tenth of the container width before it counts as swiping out.
        pager_menu.setSwipeDistance(SplashActivity.MAIN_CONTAINER_WIDTH / 10);

        pager_menu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // The pager-image choice needs selectedPagerImages, so it is skipped until the
                // first onResume; page 0 uses entry 0 or 1 depending on the panel, and page i uses
                // entry i + 1.
                shownMenuPageIndex = i;
                if (selectedPagerImages != null) {
                    if (i == 0) {
                        if (isLeftPrayerCounterOpen) {
                            img_pager_image.setImageResource(selectedPagerImages[0]);
                        } else {
                            img_pager_image.setImageResource(selectedPagerImages[1]);
                        }
                    } else {
                        img_pager_image.setImageResource(selectedPagerImages[i + 1]);
                    }
                }
                // Page 0 hosts the remove-ads button, so its visibility is synced from
                // removeAddButtonIsVisible whenever that page comes back.
                if (i == 0) {
                    MenuFragment1 menu1 = (MenuFragment1) menuPagerAdapter.getItem(0);
                    if (menu1 != null) {
                        if (removeAddButtonIsVisible) {
                            menu1.showButtonAd();
                        } else {
                            menu1.hideButtonAd();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Must run after the adapter is set, since it reads the page 0 fragment to hide its ad
        // button.
        initializeRemoveAdsButtons();


        // Only a right-to-left swipe on the panel closes it; the other directions do nothing.
        lyt_times_left_area.setOnTouchListener(new LayoutTouchListener(new LayoutTouchListener.ISwipeListener() {
            @Override
            public void onRightToLeftSwipe() {
                moveLeftPrayerCounterArea(false);
            }

            @Override
            public void onBottomToTopSwipe() {

            }

            @Override
            public void onLeftToRightSwipe() {
            }

            @Override
            public void onTopToBottomSwipe() {

            }
        }));

        final MainActivity thisActivity = this;
        // Prayer-time startup work runs off the UI thread; the manager gets this activity first so
        // it can report back to it.
        Thread startUpThread = new Thread(new Runnable() {
            @Override
            public void run() {

                StartUpActionManager startUpActionManager = StartUpActionManager.getInstance(MainActivity.this);
                startUpActionManager.setMainActivity(thisActivity);
                startUpActionManager.startPrayerTimeControls();


            }
        });

        startUpThread.start();


        // Opens the billing connection at startup.
        billingManager = BillingManager.getInstance(this);
        billingManager.createBillingConnection();


        // A remove-ads reward earned in the quiz hides ads before the consent flow below gets a
        // chance to create them.
        checkRemoveAdsGiftExists();


        // Interstitial timers come from remote values, and the thread gets this activity as its
        // host.
        intersThread.setIntersTimes(permissionsInfo.getFirstIntersTimer(), permissionsInfo.getSecondIntersTimer(), permissionsInfo.getThirdIntersTimer(), permissionsInfo.getAllIntersTimerOffset());


        intersThread.setMainActivity(this);

        // Either hides ads, initializes the ad SDK directly on the first opening, or goes through
        // the consent form.
        checkAdsConsentMessageStatus();


        checkStoreCommentTime();

        getMakkahVideoId();


        // checkLocationPermission asks for permission when it is missing and returns false; in
        // that case GPS starts later from onRequestPermissionsResult.
        if (checkLocationPermission()) {
            runGpsTracker();
        }

        // Type 0 makes registerSensors use the accelerometer and magnetometer pair that
        // onSensorChanged handles.
        settingsInfo.setSensorType(0);
        View.OnClickListener styleChooserClickEvent = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == lyt_compass_style_chooser_2.getId()) {
                    createARCamClickedFirebaseEvent();
                    openPanoramicCompass(2);
                } else if (view.getId() == lyt_compass_style_chooser_3.getId()) {
                    createARKaabaClickedFirebaseEvent();
                    openPanoramicCompass(3);
                }
            }
        };


        lyt_compass_style_chooser_2.setOnClickListener(styleChooserClickEvent);
        lyt_compass_style_chooser_3.setOnClickListener(styleChooserClickEvent);


        createThemeFirebaseEvent();


        setAppVersionUserProperty();

        // Enable the in-app review on every third opening
        if (permissionsInfo.getAvailableService() == DistributeType.GOOGLE_SERVICES && permissionsInfo.getAllowInAppReview() == 1) {
            // Openings 3, 6, 9 and so on satisfy this; openings 1, 2, 4 do not.
            if ((settingsInfo.getAppOpeningCount() % 3) == 0) {
                inAppReviewThread.setEnable(true);
            }
        }

        // finalXScale is (width / height) * (1920 / 1080), which is 1 for a 1080 x 1920 container.
        // For a 1080 x 2400 container it is 0.45 * 1.778 = 0.8, so the four panel texts shrink by
        // 20 percent on taller screens.
        float scaleY = (float) SplashActivity.MAIN_CONTAINER_WIDTH / (float) SplashActivity.MAIN_CONTAINER_HEIGHT;
        float ratio = 1920f / 1080f;

        float finalXScale = scaleY * ratio;

        float currentSize = txt_prayer_times_loc.getTextSize();

        // The location label gets an extra 4/5 factor on top of the screen scale, so it ends up at
        // 0.64 of its size on the 1080 x 2400 example.
        float newSize = currentSize * finalXScale * 4f / 5f;
        txt_prayer_times_loc.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);


        currentSize = txt_prayer_current_time.getTextSize();
        newSize = currentSize * finalXScale;
        txt_prayer_current_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);


        currentSize = txt_prayer_next_time.getTextSize();
        newSize = currentSize * finalXScale;
        txt_prayer_next_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);


        currentSize = txt_prayer_times_counter.getTextSize();
        newSize = currentSize * finalXScale;
        txt_prayer_times_counter.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);


        // Schedules a notification for the very first opening only.
        checkStartupFatihNotif();


        // Initialized last so it can use this fully set-up activity.
        guideViewController.initializeView(lyt_guideView,this);
    }

    /**
     * Each value is both the slot in menuButtonHideArray and the case number in
     * makeMenuButtonActions. Slots 16 and 19 to 21 have no constant here and are handled by
     * literal numbers.
     */
    public enum MenuButtonType {
        Quran(0), Dua(1), Prayer_Times(2), Names(3), Dhikr(4),
        Salaat_Tracing(5), Azan_Player(6), Nearest_Mosques(7), Sermons(8),
        Daily_Quote(9), Live_Kaaba(10), Maarif(11), Guide(12), Hijri_Convertor(13),
        Dictionary(14), Survey(15), QuizShow(17), SocialMedia(18);

        private final int value;

        MenuButtonType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Runs on every start: resets the prayer panel off screen, prepares it, copies remote values
     * to preferences, starts the date toggler and, on the first start only, opens the page named
     * by the launching notification. Interstitials are enabled here when ads are active.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Parks the panel off screen before preparing it, since preparation positions children
        // relative to the panel width.
        hideLeftPrayerCounterAreaForBegining();
        preparePrayerTimeCounterArea();
        saveFirebaseRemoteConfigValues();

        createCalendarTimeChanger();

        String openedPageName = "";
        // forwardToPage is only acted on once; later restarts of the same instance skip straight
        // past this block.
        if (!firstOnStartIsRun && forwardToPage != SplashActivity.NotificationPageType.Undefined) {
            if (forwardToPage == SplashActivity.NotificationPageType.Daily) {
                makeMenuButtonActions(MenuButtonType.Daily_Quote.getValue());
                openedPageName = "daily";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Sermon) {
                makeMenuButtonActions(MenuButtonType.Sermons.getValue());

                // forwardedIndex is read synchronously by makeMenuButtonActions and cleared one
                // second later, so a later manual tap opens the page without the notification's
                // item.
                Handler handler = new Handler();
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
                // Index 1 from the notification means the Medina stream; any other index opens the
                // Kaaba stream.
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
                safedk_MainActivity_startActivity(this,
                        new Intent(this, RadioActivity.class));
                openedPageName = "radio";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Hijri) {
                safedk_MainActivity_startActivity(this,
                        new Intent(this, HijriConvertorActivity.class));
                openedPageName = "hijri";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Nearby) {
                safedk_MainActivity_startActivity(this,
                        new Intent(this, MosqueActivity.class));
                openedPageName = "nearby";
            } else if (forwardToPage == SplashActivity.NotificationPageType.Settings) {
                safedk_MainActivity_startActivity(this,
                        new Intent(this, SettingsActivity.class));
                openedPageName = "settings";
            }

            // Logs which page the notification opened, under the short name set in the matching
            // branch.
            createNotificationOpenFirebaseEvent(openedPageName);
        }
        firstOnStartIsRun = true;

        // checkAdsStatus returning true means ads are off, so interstitials run only when it is
        // false and the remote home-screen flag is 1.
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

    /**
     * Recomputes everything that depends on the chosen theme and language, because the settings
     * screen may have changed either. It also re-registers sensors, refreshes prayer and date
     * texts, and publishes language and notification-switch analytics properties.
     * previousBackground and previousLanguage are stored at the end so the next resume can tell
     * what changed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.e("MainAct", "onResume");
        isAppRunning = true;
        updateMenuButtons = false;

        // The live-view choice buttons are closed on return, so the menu starts in its plain
        // state.
        if (areLiveViewOptionsShowed) {
            BaseMenuFragment baseMenuFragment = ((BaseMenuFragment) menuPagerAdapter.getItem(shownMenuPageIndex));
            if (baseMenuFragment != null) {
                if (baseMenuFragment.hideLiveViewOptions(liveViewButtonPositionIndex)) {
                    areLiveViewOptionsShowed = false;
                }
            }
        }

        // Dua availability depends on language and sermon availability on data, and both are
        // re-checked on each resume.
        checkDuaPageStatus();
        checkSermoniPageStatus();

        int backgroundIndex = settingsInfo.getSelectedBackgroundImage();
        int language = settingsInfo.getSelectedLanguageIndex();

        // Theme switch: repaints both backgrounds, picks the dark or light page indicator set and
        // recolors icons and labels.
        if (previousBackground != backgroundIndex) {
            changeBackgroundImage(lyt_main_container);
            changeBackgroundImage(lyt_compass_area_large_background);

            // Background index 2 is paired with the dark page indicator images.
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
        // Both may raise updateMenuButtons when they change a hide flag, so the label list reloads
        // even when theme and language are unchanged.
        checkPrayerTimeButtonStatus();
        checkMaarifButtonStatus();

        // Recomputes the hide flags that depend on installed data, distribution channel and
        // language whenever either stored value differs from the current one.
        if (previousBackground != backgroundIndex ||
                previousLanguage != language) {

            if (DictionaryReader.hasDictionary(this)) {
                menuButtonHideArray[MenuButtonType.Dictionary.getValue()] = false;
            } else {
                menuButtonHideArray[MenuButtonType.Dictionary.getValue()] = true;
            }

            // Slot 20 is offered only for language 1, and slot 21 only for languages 0 and 1.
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

        // The logged number swaps 0 and 1: language 0 logs 1, language 1 logs 0, and any other
        // index logs itself, e.g. 5 logs 5.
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

        // Selects the label list that the adapter's getButtonTexts returns.
        if (updateMenuButtons) {
            changeMenuButtons();
        }
        checkGuideVideoStatus();

        // Order matters: the counter computes nextPrayerTime, the timer counts down to it, and the
        // label text uses nextPrayerTimeIndex.
        setPrayerTimeCounter();
        createCountDownTimer();
        printPrayerTimeTexts();
        printTodayDates();

        // Only languages 0 and 1 get a prefix in front of the degree value; every other language
        // shows the number alone.
        if (language != 0) {
            if (language != 1) {
                qiblaDegreeText = "";
            } else {
                qiblaDegreeText = "Baktığınız Yönün Kıble'ye Açısı: ";
            }
        } else {
            qiblaDegreeText = "Angle Of Your Phone To Qibla: ";
        }

        // Sensors are registered on every resume because onPause unregisters them.
        changeCompassView();
        setLabels();
        registerSensors();

        // Without a fix yet, tries again to start GPS, which only works once permission is
        // granted.
        if (location == null) {
            checkGpsProviderIsActived();
        }

        // Re-applies the saved sound state so the volume icon matches the current theme.
        changeSoundStatus(settingsInfo.isSoundOn());

        findProperNoAdsImageByLanguage();
        prepareTalkBack();

        if (prayerTimeAlarmManager != null) {
            prayerTimeAlarmManager.setAppRunning(true);
        }

        int selectedLang = settingsInfo.getSelectedLanguageIndex();
        String userPropVal = "";
        // An index outside the list gives the property value "dil_none_".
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

        // Stored last, so the next resume compares against the state this resume has just applied.
        previousBackground = backgroundIndex;
        previousLanguage = language;

        // Slides the panel back out if it was open when the screen was paused.
        if ( reopenLeftPrayerCounter ) {
            moveLeftPrayerCounterArea( true );
        }
    }

    /**
     * Stops what costs battery or would update a hidden screen: sensor events, the prayer
     * countdown and GPS updates. It also closes the prayer panel and tells the alarm manager the
     * app is no longer in front.
     */
    @Override
    protected void onPause() {
        super.onPause();

        isAppRunning = false;
        Log.e("MainAct", "onPause");
        unregisterSensors();

        // Must be read before moveLeftPrayerCounterArea(false), which sets isLeftPrayerCounterOpen
        // to false.
        reopenLeftPrayerCounter = isLeftPrayerCounterOpen;
        moveLeftPrayerCounterArea(false);

        if (prayerTimeAlarmManager != null) {
            prayerTimeAlarmManager.setAppRunning(false);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (gpsTracker != null) {
            gpsTracker.stopUsingGPS();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (calendarTimeChangerThread != null) {
            // The interrupt makes the thread's sleep throw InterruptedException, which ends its
            // loop; the next onStart creates a new thread.
            calendarTimeChangerThread.interrupt();
        }

        Log.e("MainAct", "onStop");
    }

    /**
     * Releases what this instance holds: interstitial counters, guide videos, the calibration
     * blink loop, banners, the sound player and the rewarded-button timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (intersThread != null) {
            intersThread.resetTimeCounters();
        }

        guideViewController.destroyRemoteVideos();

        stopFadingCalibrationImage();

        destroyBannerAd();

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (rewardedButtonTimer != null) {
            rewardedButtonTimer.cancel();
        }

        Log.e("MainAct", "onDestroy");
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen compass, and only a second press leaves the activity.
        if (lyt_compass_area_large.getVisibility() == View.VISIBLE) {
            lyt_compass_area_large.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens a mail chooser whose title is picked by language index, with a subject naming the
     * distribution channel and a body of diagnostic lines. Languages without a case, such as 4,
     * fall to the default title because default shares the first case label.
     */
    private void sendMail() {
        String radioTitle;
        int radioButton = settingsInfo.getSelectedLanguageIndex();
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

        // A null device id part is written as "-".
        String appUserId = MyApplication.getInstance().getMiddlePartOfDeviceId();
        if(appUserId == null) {
            appUserId = "-";
        }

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

        // The body opens with blank lines so the user writes above the diagnostic lines: language
        // tag, OS release and API level, device id part, maker and model, app version,
        // coordinates, opening count, and purchase and quiz remove-ads flags.
        String emailBody = "\n\n\n\n\n\n\n\n\nLanguage: " + appLang +
                                "\nAndroid Version\\API: " + Build.VERSION.RELEASE +
                                " | " + Build.VERSION.SDK_INT + "\n" + appUserId + "\nDevice: " +
                                Build.MANUFACTURER + " - " + Build.MODEL +
                                "\nApp Version: v1.11.4" +
                                "\ncr: " + appGPSLoc + "" +
                                "\nc: " + settingsInfo.getAppOpeningCount() + " "
                                + "pra: " + appPurchaseState + " ra: " + appQuizRemoveAdsState;

        // ACTION_VIEW with a mailto URI carries subject and body as query parameters; the chooser
        // lets the user pick the mail app.
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setData(Uri.parse("mailto:" + "support@qibla-app.example" + "?subject=" + appTitle + "&body=" + emailBody));
        safedk_MainActivity_startActivity(this, Intent.createChooser(emailIntent, radioTitle));
    }

    /**
     * While the guide is shown the ad area is aligned to the top; hideGuideView restores bottom
     * alignment.
     */
    private void showGuideView() {
        lyt_guide_view_container.setVisibility(View.VISIBLE);
        lyt_advertisement.setGravity(Gravity.TOP);
        guideViewController.guideViewShowed();
    }

    public void hideGuideView() {
        lyt_guide_view_container.setVisibility(View.INVISIBLE);
        lyt_advertisement.setGravity(Gravity.BOTTOM);
    }

    /**
     * Only on the first opening, schedules a notification to be posted 30 seconds later. The
     * notification is built now and handed through a broadcast PendingIntent to
     * NotificationPublisher, with title and text taken from string arrays by language index.
     */
    private void checkStartupFatihNotif() {
        int appOpeningCount = settingsInfo.getAppOpeningCount();
        if (appOpeningCount == 1) {

            int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();
            Resources res = getResources();
            String[] notif_fatiha_name = res.getStringArray(R.array.fatiha_startup_notif_name);
            String[] notif_fatiha_content = res.getStringArray(R.array.fatiha_startup_notif_content);

            Calendar calendar = Calendar.getInstance();
            // The alarm and the notification's displayed time both use now plus 30 seconds.
            calendar.add(Calendar.SECOND, 30);
            Date startDate = calendar.getTime();

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The channel id is the alarm manager's channel constant with "1" appended.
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

            // The publisher receives the id and the ready-built notification as extras.
            Intent notificationIntent = new Intent(this, NotificationPublisher.class);
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1); // 1: Fatiha Suresi Notification ID'si
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
            notificationIntent.setFlags(0);

            try {
                // Request code 1 with FLAG_UPDATE_CURRENT means a repeat scheduling replaces the
                // earlier pending intent rather than adding a second one.
                PendingIntent pendingIntent
                        = PendingIntent.getBroadcast(getApplicationContext(), 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                // Exact alarm-clock scheduling; any failure here is swallowed and no notification
                // is shown.
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(startDate.getTime(), pendingIntent), pendingIntent);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Callable from any thread: the load is posted to the UI thread, and a null URL is ignored.
     */
    public void setWebViewUrl(final String url) {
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

    /**
     * checkAdsStatus true means ads are off, so the ad area is hidden. Otherwise the first opening
     * (count below 2) initializes the ad SDK without showing a consent form, and later openings go
     * through the consent platform first.
     */
    private void checkAdsConsentMessageStatus() {
        if (commonFunctions.checkAdsStatus()) {
            hideAds();
        } else {
            if(settingsInfo.getAppOpeningCount() < 2) {
                initializeMobileAdsSdk( this );
            } else {
                requestAdsConsentMessage(this);
            }
        }
    }

    /**
     * Refreshes consent info; on success it shows the consent form if one is required and
     * initializes ads once consent allows requests. It also checks canRequestAds immediately, so
     * consent given in an earlier session starts ads without waiting for the update.
     */
    private void requestAdsConsentMessage(Activity activity) {
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();

        // The first lambda runs on a successful info update, and the form callback's error
        // argument is not inspected, only the resulting canRequestAds state.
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
                    // An update error is only logged; ads then depend on the immediate
                    // canRequestAds check below.
                    Log.e("MobileAds", String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });

        // May run before the update callback; the atomic flag in initializeMobileAdsSdk keeps the
        // two paths from initializing twice.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk(activity);
        }
    }

	/**
	 * getAndSet(true) returns the old value, so only the first caller gets past the guard and
	 * later calls return at once. createAds is posted to the UI thread because it creates views.
	 */
	private void initializeMobileAdsSdk(Activity activity) {
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return;
		}
		MobileAds.initialize(activity, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						createAds();
					}
				});
			}
		});
	}
	/**
	 * Shows a consent warning dialog once per instance, six seconds after the first call. The
	 * dialog is attached to whichever activity intersThread reports as current, and shown only
	 * while the app is in front.
	 */
	public void createConsentWarningMessage() {
		if (consentWarningMessageIsTriggered)
			return;
		consentWarningMessageIsTriggered = true;

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The wait runs on a new thread so the UI thread is never blocked; an
					// interrupt skips the dialog.
					Thread.sleep(6000);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The positive button resets stored consent and asks for the consent
							// form again on the current activity.
							consentWarningDialog = new ConsentWarningDialog(
									intersThread.getCurrentActivity(),
									new ConsentWarningDialog.IDialogListenerListener() {
										@Override
										public void onPosButtonClicked() {
											if (consentInformation != null)
												consentInformation.reset();

											requestAdsConsentMessage(intersThread.getCurrentActivity());
											consentWarningDialog.dismiss();
										}

										@Override
										public void onNegButtonClicked() {
											consentWarningDialog.dismiss();
										}
									}
							);
							// Skips showing when the app is no longer in front, which avoids
							// attaching a dialog to a backgrounded activity.
							if (intersThread.isAppRunning())
								consentWarningDialog.show();
						}
					});
				} catch (InterruptedException e) {  e.printStackTrace();  }
			}
		}).start();
	}

	/**
	 * Creates the first interstitial and the banner when ads are active, otherwise hides ads. The
	 * app-open ad is fetched in both cases, with its first-shown flag cleared.
	 */
	private void createAds() {
		if (!commonFunctions.checkAdsStatus()) {
			intersThread.createFirstIntersAd();
			createAdView();
		}
		else
			hideAds();

		//Open Ads...
		AppOpenAdManager appOpenAdManager = AppOpenAdManager.getInstance(getApplicationContext());
		appOpenAdManager.setFirstAdIsShowed(false);
		appOpenAdManager.fetchAd();
	}

	/**
	 * The app version property is tagged for Huawei when the manufacturer string is "huawei", and
	 * tagged Android for every other maker.
	 */
	private void setAppVersionUserProperty() {
		if (mFirebaseAnalytics != null) {
			String manufacturerName = getDeviceModel();
			if (manufacturerName != null && "huawei".equals(manufacturerName))
				mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.APP_VERSION, "Huawei_1.11.4");
			else
				mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.APP_VERSION, "Android_1.11.4");
		}
	}

	/**
	 * Returns the lower-cased manufacturer rather than the model; null or any exception gives an
	 * empty string.
	 */
	public String getDeviceModel() {
		try {
			String manufacturer = Build.MANUFACTURER;
			return manufacturer != null ? manufacturer.toLowerCase() : "";
		} catch (Exception ignored) { }
		return "";
	}

	/**
	 * Opens the vertical compass only when the full-screen compass is hidden and the style tag is
	 * 2 or 3.
	 */
	private void openPanoramicCompass(int compassStyleTag) {
		if (lyt_compass_area_large.getVisibility() != View.INVISIBLE)
			return;
		// Style tags 2 and 3 open the panoramic / vertical compass
		if (compassStyleTag != 2 && compassStyleTag != 3)
			return;

		Intent intent = new Intent(this, VerticalCompassActivity.class);
		Bundle bundle = new Bundle();
		// An unknown bearing is passed as -1.
		bundle.putDouble("KaabaDegreeValue", kaabaDegree != null ? kaabaDegree : -1);
		bundle.putInt("CompassStyleTag", compassStyleTag);
		intent.putExtras(bundle);
		safedk_MainActivity_startActivity(this, intent);
	}
	/**
	 * Every ten seconds, on the UI thread: if only one date is available it stays shown and the
	 * other hidden (both hidden if neither), and if both are available they take turns, so each
	 * shows for ten seconds. The loop ends when onStop interrupts the sleep.
	 */
	private void createCalendarTimeChanger() {
		calendarTimeChangerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						Thread.sleep(1000 * 10);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Fixed visibility whenever at least one of the two dates is
								// missing.
								if (!displayHicriDateOnMainPage || !displayMiladiDateOnMainPage) {
									if (!displayHicriDateOnMainPage)
										lyt_hicri_date_container.setVisibility(View.INVISIBLE);
									else
										lyt_hicri_date_container.setVisibility(View.VISIBLE);

									if (!displayMiladiDateOnMainPage)
										lyt_miladi_date_container.setVisibility(View.INVISIBLE);
									else
										lyt_miladi_date_container.setVisibility(View.VISIBLE);
								}
								else {
									// Both dates available, so whichever is visible hides and the
									// other shows.
									if (lyt_hicri_date_container.getVisibility() == View.VISIBLE) {
										lyt_hicri_date_container.setVisibility(View.INVISIBLE);
										lyt_miladi_date_container.setVisibility(View.VISIBLE);
									}
									else {
										lyt_hicri_date_container.setVisibility(View.VISIBLE);
										lyt_miladi_date_container.setVisibility(View.INVISIBLE);
									}
								}
							}
						});
					}
				} catch (InterruptedException ignored) { }
			}
		});
		calendarTimeChangerThread.start();
	}

	/**
	 * Dua is offered for languages 0, 1, 2, 3, 6, 11, 13 and 17, and hidden through slot 1 for the
	 * rest.
	 */
	private void checkDuaPageStatus() {
		int selectedLanguage = settingsInfo.getSelectedLanguageIndex();
		if (selectedLanguage == 0 || selectedLanguage == 1 ||
			selectedLanguage == 2 || selectedLanguage == 3 ||
			selectedLanguage == 6 || selectedLanguage == 11 ||
			selectedLanguage == 13 || selectedLanguage == 17)
			duaButtonIsVisible = true;
		else
			duaButtonIsVisible = false;

		menuButtonHideArray[1] = !duaButtonIsVisible;
	}

	/**
	 * The sermon button (slot 8) is shown only when sermon data is available; kaabaButtonIsVisible
	 * mirrors the same result.
	 */
	private void checkSermoniPageStatus() {
		boolean sermonIsAvailable = SermonReader.checkSermonIsAvailable(MainActivity.this);
		if (sermonIsAvailable) {
			kaabaButtonIsVisible = true;
			menuButtonHideArray[8] = false;
		}
		else {
			kaabaButtonIsVisible = false;
			menuButtonHideArray[8] = true;
		}
	}

	/**
	 * The survey button (slot 15) is only offered with Google services.
	 */
	private void checkSurveyPageStatus() {
		DistributeType distributeType = permissionsInfo.getAvailableService();
		if (distributeType == DistributeType.GOOGLE_SERVICES)
			menuButtonHideArray[15] = false;
		else
			menuButtonHideArray[15] = true;
	}

	/**
	 * The religious-days button (slot 16) is hidden for languages 6, 24 and 28.
	 */
	private void checkReligiousDaysButtonStatus() {
		int selectedLanguage = settingsInfo.getSelectedLanguageIndex();
		if (selectedLanguage == 6 || selectedLanguage == 24 || selectedLanguage == 28)
			menuButtonHideArray[16] = true;
		else
			menuButtonHideArray[16] = false;
	}
	/**
	 * MediaPlayer.create returns null on failure, and an exception is also turned into null;
	 * checkNeedlePosition retries creation before each play.
	 */
	private void createMediaPlayer() {
		try {
			mediaPlayer = MediaPlayer.create(this, R.raw.notification_sound);
		} catch (Exception e) {
			mediaPlayer = null;
		}
	}

	/**
	 * Applies a new fix; a null fix changes nothing. It records the location and a geomagnetic
	 * field for declination, re-checks which prayer list applies, reloads the countdown,
	 * recomputes the qibla bearing and the distance to Mecca, and stops GPS when hasStopGps is
	 * true.
	 */
	private void setLocation(Location _location, boolean hasStopGps) {
		if (_location != null) {
			location = _location;
			// The coordinates come from the tracker, while the geomagnetic field and the distance
			// use the passed fix.
			latitude = gpsTracker.getLatitude();
			longitude = gpsTracker.getLongitude();
			// Built from the fix's latitude, longitude, altitude in metres and time in
			// milliseconds; computeTrueNorth adds its declination to every heading.
			geoMagneticField = new GeomagneticField(
					Double.valueOf(_location.getLatitude()).floatValue(),
					Double.valueOf(_location.getLongitude()).floatValue(),
					Double.valueOf(_location.getAltitude()).floatValue(),
					_location.getTime());

			settingsInfo.setCurrentLocation(_location);
			// A new fix allows one more reverse geocode, so the prayer list type follows the new
			// country.
			geoCodeIsChecked = false;
			checkPrayerTimeButtonStatus();

			MainActivity.willUpdateSavedCounterTimes = true;
			setPrayerTimeCounter();
			createCountDownTimer();
			printPrayerTimeTexts();

			findKaabaDegree();

			// Only coordinates matter for distanceTo, so the provider name is left empty.
			Location destinationLocation = new Location("");
			destinationLocation.setLatitude(21.422500610351562);
			destinationLocation.setLongitude(39.82620620727539);

			// distanceTo gives metres along the earth's surface; dividing by 1000 gives km.
			float distanceInM = _location.distanceTo(destinationLocation);
			float distanceInKm = distanceInM / 1000;

			// English locale keeps a dot as the decimal mark, so the text parses back with
			// Double.valueOf; e.g. 2345678.9 m becomes "2345.68" and then 2345.68.
			String distanceText = String.format(Locale.ENGLISH, "%.2f", distanceInKm);
			if (distanceText != null) {
				distanceText = distanceText.replaceAll(",", ".");
				kaabaDistance = Double.valueOf(distanceText);
			}
			else
				kaabaDistance = (double) (((int) distanceInKm) / 1000);

			printDistanceToKaaba();

			// The flag comes from onLocationIsReady and stops further updates after this fix.
			if (hasStopGps)
				gpsTracker.stopUsingGPS();
		}
	}

	/**
	 * Languages 1 and 3 use one text set and remote flag, every other language the English set and
	 * its flag. When the flag is 1 a notice dialog is shown instead of opening the quiz.
	 */
	private void openQuizShowPage() {
		int selectedLanguage = settingsInfo.getSelectedLanguageIndex();

		String alertHeaderText;
		String alertBodyText;
		String okeyText;
		boolean needToShowWarning;
		if (selectedLanguage == 1 || selectedLanguage == 3) {
			alertHeaderText = "YARIŞMA BAŞLIYOR!";
			alertBodyText = "Şu an kullanıcılarımızdan katılım hakkı elde etmiş olanların yarıştığı bir yarışma başladı. Katılım hakkınız olmadığı için yarışma sonuçlanana kadar bu sayfamıza maalesef erişim sağlayamayacaksınız.";
			okeyText = "Tamam";
			needToShowWarning = permissionsInfo.getDisableQuizShowWoutTicketTr() == 1;
		}
		else {
			alertHeaderText = "CONTEST IS STARTING!";
			alertBodyText = "Currently, there is an ongoing contest for registered users inside this page. Since you did not register for this contest, this page will not available for you until this contest is ended.";
			okeyText = "OK";
			needToShowWarning = permissionsInfo.getDisableQuizShowWoutTicketEng() == 1;
		}

		final boolean disableQuizShowWoutTicketEng = needToShowWarning;
		// Flag value 1 blocks entry; any other value opens the quiz screen.
		if (disableQuizShowWoutTicketEng) {
			AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
			alertDialog.setTitle(alertHeaderText);
			alertDialog.setMessage(alertBodyText);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, okeyText,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alertDialog.show();
		}
		else {
			Intent intent = new Intent(MainActivity.this, QuizActivity.class);
			safedk_MainActivity_startActivity(this, intent);
		}
	}
	/**
	 * A remote flag picks the banner network: AppLovin when enabled, Google otherwise.
	 */
	private void createAdView() {
		if (permissionsInfo.isEnableAppLovin()) { createAppLovinAdView(); }
		else { createGoogleAdView(); }
	}

	private void createGoogleAdView() {
		// Once a banner loads, the remove-ads button is shown unless ads were already removed by
		// purchase or quiz reward; load failures are ignored.
		IBannerAdListener adView_listener = new IBannerAdListener() {
			@Override
			public void onAdLoaded() {
				/*Set visibility of remove ads button*/
				if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
					changeVisibilityOfRemoveAdsButton(true);
			}
			@Override
			public void onAdFailedToLoad() { }
		};

		LinearLayout advertisementContainer = findViewById(R.id.main_lyt_advertisement);
		bannerAdView = createBannerAdView(this, advertisementContainer, adView_listener);
	}

	/**
	 * Same as createGoogleAdView but builds an AppLovin banner; the field keeps it for
	 * destroyBannerAd.
	 */
	private void createAppLovinAdView() {
		IBannerAdListener adView_listener = new IBannerAdListener() {
			@Override
			public void onAdLoaded() {
				/*Set visibility of remove ads button*/
				if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
					changeVisibilityOfRemoveAdsButton(true);
			}
			@Override
			public void onAdFailedToLoad() { }
		};

		LinearLayout advertisementContainer = findViewById(R.id.main_lyt_advertisement);
		appLovinBannerAdView = createAppLovinBannerAdView(this, advertisementContainer, adView_listener);
	}

	/**
	 * Picks a compass frame image by language index, with 13 and 17 sharing one and unlisted
	 * languages using the default frame; both dial sizes get the same image.
	 */
	private void changeCompassView() {
		int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();
		int compassFrameDrawable;
		switch (selectedLanguageIndex) {
			case 1: { // Türkçe dili
				compassFrameDrawable = R.drawable.compass_frame_dark_tr;
				break;
			}
			case 13: case 17: { // Endonezyaca dili
				compassFrameDrawable = R.drawable.compass_frame_dark_ind;
				break;
			}
			case 5: { // Rusça dili
				compassFrameDrawable = R.drawable.compass_frame_dark_ru;
				break;
			}
			case 3: { // Azerbaycanca dili
				compassFrameDrawable = R.drawable.compass_frame_dark_azer;
				break;
			}
			case 6: { // Arapça dili
				compassFrameDrawable = R.drawable.compass_frame_dark_arab;
				break;
			}
			default: {
				compassFrameDrawable = R.drawable.compass_frame_dark;
				break;
			}
		}

		//Devre çerçeve
		img_compass.setImageResource(compassFrameDrawable);

		//Devre çerçeve büyük
		img_compass_large.setImageResource(compassFrameDrawable);
	}

	/**
	 * The map label is read from its array by language index, and then the distance text is
	 * refreshed in the same language.
	 */
	private void setLabels() {
		int selectedLanguage = settingsInfo.getSelectedLanguageIndex();

		//Harita sekmesi
		txt_map_label.setText(mapLabelTextList[selectedLanguage]);

		printDistanceToKaaba();
	}

	/**
	 * Writes "label value km" in the current language, or clears the label when the distance is
	 * unknown; the large compass copies the result.
	 */
	private void printDistanceToKaaba() {
		int selectedLanguage = settingsInfo.getSelectedLanguageIndex();

    	if (kaabaDistance != null) {
			// Double's string form, e.g. 2345.68 becomes "2345.68".
			String kaabaDistanceText = "" + kaabaDistance;

			//Eğer seçili olan dil "Arapça" ise Arapça yazıyı döndür...
			if (selectedLanguage == 6)
				kaabaDistanceText = commonFunctions.getArabianText(kaabaDistanceText);

			//Eğer seçili olan dil "farsça" ise Farsça yazıyı döndür...
			else if (selectedLanguage == 24)
				kaabaDistanceText = commonFunctions.getPersianText(kaabaDistanceText);

			// Languages 6 and 24 have already had the number rewritten by commonFunctions; the
			// label prefix comes from the language-indexed array.
			txt_kaaba_distance.setText(kaabaDistanceTextList[selectedLanguage] + " " + kaabaDistanceText + " km");
		}
		else
			txt_kaaba_distance.setText("");

		// The large label always mirrors the small one, including the blank case.
		txt_kaaba_distance_large.setText(txt_kaaba_distance.getText());
	}

	/**
	 * The remote method choice selects how the bearing is found. Code 1 fetches it on an
	 * AsyncTask, so kaabaDegree keeps its old value until the task finishes; code 0 uses a
	 * formula; code 2 uses the other formula without wrapping. Any other code leaves kaabaDegree
	 * unchanged.
	 */
	private void findKaabaDegree() {
		int _methodCode = permissionsInfo.getMethodChoice();

		if (_methodCode == 1) {
			RetrieveKaabaDegreeFromMuslimPro get_kaababaDegree_from_muslimpro = new RetrieveKaabaDegreeFromMuslimPro();
			get_kaababaDegree_from_muslimpro.execute();
		}
		else if (_methodCode == 0) {
			// Negative results are moved into 0..360, e.g. -45 becomes 314.999999.
			kaabaDegree = commonFunctions.getKabeAngleByFormula(latitude, longitude);
			if (kaabaDegree < 0)
				kaabaDegree = kaabaDegree + 359.999999;
		}
		else if (_methodCode == 2) {
			// Unlike the code 0 branch, a negative result is not wrapped here; onSensorChanged
			// adds 360 to negative bearings itself.
			kaabaDegree = commonFunctions.getKabeAngleByMyMethod((float) latitude, (float) longitude);
		}
	}
	/**
	 * Type 1 registers the single orientation sensor; otherwise the accelerometer and magnetometer
	 * pair is registered at UI rate, and a warning dialog is shown when either cannot be
	 * registered.
	 */
	private void registerSensors() {
		if (settingsInfo.getSensorType() == 1) {
			mTypeOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			mSensorManager.registerListener(this, mTypeOrientation, SensorManager.SENSOR_DELAY_GAME);
		}
		else {
			mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			mMagnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

			// registerListener returns false when the sensor is absent or cannot be registered.
			boolean hasAccelerometer = mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
			boolean hasMagnetometer = mSensorManager.registerListener(this, mMagnetometer, SensorManager.SENSOR_DELAY_UI);

			// The warning appears when either sensor fails to register. Its title is read from
			// alert_header_text by language index, so that array needs an entry for every language
			// index.
			if (!hasAccelerometer || !hasMagnetometer) {
				// Unregisters both so a single working sensor does not keep delivering events that
				// can never form a rotation matrix.
				unregisterSensors();
				int selectedLanguage = settingsInfo.getSelectedLanguageIndex();
				String[] alertMessageArray = getResources().getStringArray(R.array.alert_header_text);
				String messageText = "Your phone has not required sensors for showing compass!";
				AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
				// The dialog title is read by language index, so alert_header_text needs an entry
				// at that index.
				alertDialog.setTitle(alertMessageArray[selectedLanguage]);
				alertDialog.setMessage(messageText);
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getOkeyText(selectedLanguage),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alertDialog.show();
			}
		}
	}

	private void unregisterSensors() {
		mSensorManager.unregisterListener(this);
	}

	/**
	 * For each sensor event: keeps the newest gravity and magnetic readings, turns them into a
	 * true-north heading, smooths it, rotates the dial, then aims the needle at the qibla and
	 * updates the degree label and arrows. Finally it redraws whichever compass, small or large,
	 * is on screen.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// The values are cloned because the framework may reuse the event's array for later
		// events.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			mGravity = event.values.clone();
		else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
			mGeomagnetic = event.values.clone();

		// Until a fix exists, each sensor event retries starting GPS; once permission is granted
		// that reuses the same tracker.
		if (location == null)
			checkGpsProviderIsActived();

		//Cihaz hareketlerine göre CompassView'in döndürülmesini sağlayacak olan kodlar
		if (mGravity != null && mGeomagnetic != null) {
			// Fails when the readings cannot give a valid orientation, for example in free fall;
			// that event then leaves the compass unchanged.
			boolean hasRotated = SensorManager.getRotationMatrix(mR, mI, mGravity, mGeomagnetic);
			if (hasRotated) {
				SensorManager.getOrientation(mR, orientation);
				// Azimuth in radians, from -pi to pi, measured from magnetic north.
				mAzimuth = orientation[0];
				// rad2deg is inherited; the declination from the current fix turns the magnetic
				// heading into a true one.
				degree = (float) computeTrueNorth(rad2deg(mAzimuth));

				// Smoothing replaces degree before the dial is rotated to it.
				addDegreeToBuffer();
				rotateCompass();

				// Without a bearing the needle is hidden, and the degree label keeps its last
				// text.
				if (kaabaDegree == null)
					changeNeedleVisibility(false);
				else {
					changeNeedleVisibility(true);
					// This local value shadows the needleDegree field, which still holds the last
					// animated needle angle.
					double needleDegree = kaabaDegree;
					if (needleDegree < 0)
						needleDegree = 360 + needleDegree;

					// Heading minus bearing, reduced with Java's % so the result keeps its sign
					// and lies in (-360, 360); e.g. heading 10 and bearing 120 give -110.
					float qiblaDegree = (float) (degree - needleDegree) % 360;
					rotateNeedle(qiblaDegree);

					// Folded into (-180, 180] for display: heading 350 and bearing 20 give 330,
					// which becomes -30.
					float remainingDegree = qiblaDegree % 360;
					if (remainingDegree > 180.0f)
						remainingDegree -= 360.0f;
					else if (remainingDegree <= -180.0f)
						remainingDegree += 360.0f;

					this.remainingDegree = remainingDegree;
					// The degree is truncated to an int, so -30.7 shows as -30.
					txt_qibla_degree.setText(qiblaDegreeText + (int) this.remainingDegree + " °");

					// The large label is only written while that view is shown; opening it copies
					// the small label first.
					if (lyt_compass_area_large.getVisibility() == View.VISIBLE)
						txt_qibla_degree_large.setText(qiblaDegreeText + (int) this.remainingDegree + " °");

					showDirectionAssistArrow();
				}
			}
		}

		// Only the visible compass is redrawn.
		if (lyt_compass_area_large.getVisibility() == View.VISIBLE) {
			img_compass_large.postInvalidate();
			img_compass_background_large.postInvalidate();
			img_needle_large.postInvalidate();
		}
		else {
			img_compass.postInvalidate();
			img_compass_background.postInvalidate();
			img_needle.postInvalidate();
		}
	}
	/**
	 * Adds the new heading to a rolling buffer of the 20 newest readings and replaces degree with
	 * their rounded mean. Each reading is first unwrapped next to the last dial angle, so the
	 * average does not break at the 0/360 seam.
	 */
	private void addDegreeToBuffer() {
		checkBufferElements();
		float newDegree = degree;

		// Unwrapping example: last angle 359 and new reading 1 give a gap of 358, so the reading
		// becomes 361; averaging 358, 359 and 361 then gives 359.3 instead of about 239.
		if (currentDegree - newDegree > 180f)
			newDegree += 360;
		else if (currentDegree - newDegree < -180f)
			newDegree -= 360;

		// Keep at most the 20 latest readings for averaging
		compassBufferList.add(0, newDegree);
		// remove(20) drops the 21st element, the oldest, since new readings go in at index 0.
		if (compassBufferList.size() > 20)
			compassBufferList.remove(20);

		checkBufferElements();
		float totalDegree = 0;
		for (int i = 0; i < compassBufferList.size(); i++)
			totalDegree += compassBufferList.get(i);
		// The buffer has at least one element after the add, so the division never divides by
		// zero.
		totalDegree /= compassBufferList.size();

		// Rounds the mean to a whole degree, using the previous dial angle to break ties; see
		// roundAngle.
		degree = roundAngle(totalDegree, currentDegree);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// UNRELIABLE and LOW are below MEDIUM, so those start the calibration blink; MEDIUM or
		// HIGH stops it. Either registered sensor can trigger this.
		if (accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM)
			startFadingCalibrationImage();
		else
			stopFadingCalibrationImage();
	}

    //region Degrees Correction
    private void checkBufferElements() {
        // Each flag stays 1 only if every element passes its test: geqCount when all are at least
        // 360, leqCount when all are at most -360. Only then is each element reduced with %, e.g.
        // 725 to 5 or -370 to -10, which keeps long unwrapped runs from growing. An empty buffer
        // leaves both flags at 1 and changes nothing.
        int bufferSize = compassBufferList.size(), geqCount = 1, leqCount = 1;
        float item;
        for (int i = 0; i < bufferSize; i++) {
            item = compassBufferList.get(i);
            if (geqCount == 1 && item < 360)
                geqCount = 0;
            if (leqCount == 1 && item > -360)
                leqCount = 0;
        }
        // A buffer that straddles the limits, e.g. 359 and 361, is left alone so the elements stay
        // next to each other.
        if (geqCount == 1 || leqCount == 1) {
            for (int i = 0; i < bufferSize; i++)
                compassBufferList.set(i, compassBufferList.get(i) % 360);
        }
    }

    /**
     * Shows both calibration symbols and starts their fade; the flag keeps repeated low-accuracy
     * reports from restarting the loop.
     */
    private void startFadingCalibrationImage() {
        if (!isCalibrationSymbolFading) {
            img_calibration_symbol.setVisibility(View.VISIBLE);
            img_calibration_symbol.clearAnimation();
            img_calibration_symbol.animate().alpha(0).setDuration(500).setListener(increaseAlphaListener);

            isCalibrationSymbolFading = true;

            img_calibration_symbol_large.setVisibility(View.VISIBLE);
            img_calibration_symbol_large.clearAnimation();
            img_calibration_symbol_large.animate().alpha(0).setDuration(500).setListener(increaseAlphaListener);
        }
    }

    /**
     * Ends the blink loop and hides both symbols; also called from onDestroy.
     */
    private void stopFadingCalibrationImage() {
        img_calibration_symbol.clearAnimation();
        // The listener is removed before cancelling, because cancelling fires the end callback,
        // which would otherwise start the blink again.
        img_calibration_symbol.animate().setListener(null).cancel();
        img_calibration_symbol.setVisibility(View.INVISIBLE);

        isCalibrationSymbolFading = false;

        img_calibration_symbol_large.clearAnimation();
        img_calibration_symbol_large.animate().setListener(null).cancel();
        img_calibration_symbol_large.setVisibility(View.INVISIBLE);
    }

    //region Gps
    private void checkGpsProviderIsActived() {
        // Starts or refreshes GPS only when permission is (cached as) granted.
        if (checkLocationPermission())
            runGpsTracker();
    }

    /**
     * Declination is positive east of true north, so adding it turns a magnetic heading into a
     * true one; before the first fix the heading stays magnetic.
     */
    private double computeTrueNorth(double heading) {
        if (geoMagneticField != null)
            return heading + geoMagneticField.getDeclination();
        else
            return heading;
    }

    private void changeNeedleVisibility(boolean isVisible) {
        if (isVisible) {
            img_needle.setVisibility(View.VISIBLE);
            img_needle_large.setVisibility(View.VISIBLE);
        } else {
            img_needle.setVisibility(View.INVISIBLE);
            img_needle_large.setVisibility(View.INVISIBLE);
        }
    }
    //endregion

    //region Rotate Needle

    private void showDirectionAssistArrow() {
        // All four arrows are hidden first, so at most one side shows afterwards.
        img_left_arrow.setVisibility(View.INVISIBLE);
        img_right_arrow.setVisibility(View.INVISIBLE);

        img_left_arrow_large.setVisibility(View.INVISIBLE);
        img_right_arrow_large.setVisibility(View.INVISIBLE);

        // The last needle angle folded into (-180, 180]: 30 shows the left arrows, 200 becomes
        // -160 and shows the right arrows, and values from -1 to 1 show none.
        float resultDegree = needleDegree % 360;

        if (resultDegree > 180)
            resultDegree -= 360;
        else if (resultDegree <= -180)
            resultDegree += 360;

        // The one-degree dead band keeps the arrows from flickering when the needle is close to
        // straight up.
        if (resultDegree > 1) {
            img_left_arrow.setVisibility(View.VISIBLE);
            img_left_arrow_large.setVisibility(View.VISIBLE);
        } else if (resultDegree < -1) {
            img_right_arrow.setVisibility(View.VISIBLE);
            img_right_arrow_large.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rounds a heading to a whole degree with hysteresis against theta, the previous dial angle.
     * Fractions up to .30 round down, from .70 round up, and in between the result moves toward
     * theta, so small noise does not flip between neighbours.
     */
    private float roundAngle(float angle, float theta) {
        // fractional part of the angle in hundredths
        int ceilCheck = (int) (angle * 100) - (int) angle * 100;

        // ceilCheck is the fraction in hundredths: 12.345 gives 1234 - 1200 = 34, which is in the
        // middle band. With theta 11 that rounds to 12, and with theta 14 to 13.
        if (ceilCheck <= 30)
            return (float) Math.floor(angle);
        else if (ceilCheck >= 70)
            return (float) Math.ceil(angle);
        else if (theta < angle)
            return (float) Math.floor(angle);
        else if (theta > angle)
            return (float) Math.ceil(angle);
        else
            return theta;
    }

    /**
     * Turns the dial by minus the heading so its north mark stays pointing north, animating from
     * the previous angle along the shorter way.
     */
    private void rotateCompass() {
        float rotateDegree = -currentDegree;
        float newDegree = -degree;

        // Shorter-way example: previous 350, new 10 gives -350 to -10, a gap of -340, so the
        // target becomes -370 and the dial turns 20 degrees instead of 340.
        if (rotateDegree - newDegree > 180.0f)
            newDegree += 360.0f;
        else if (rotateDegree - newDegree < -180.0f)
            newDegree -= 360.0f;

        // Rotation pivots on the image centre.
        RotateAnimation ra = new RotateAnimation(rotateDegree, newDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Short enough that each animation ends roughly before the next UI-rate sensor event
        // arrives.
        ra.setDuration(90);
        ra.setFillAfter(fillAfter);

        // Only the visible dial is animated; both images of a dial share one animation.
        if (lyt_compass_area_large.getVisibility() == View.VISIBLE) {
            img_compass_large.startAnimation(ra);
            img_compass_background_large.startAnimation(ra);
        } else {
            img_compass.startAnimation(ra);
            img_compass_background.startAnimation(ra);
        }

        // The next call animates from here, and addDegreeToBuffer unwraps readings against it.
        currentDegree = degree;
    }

    /**
     * Animates the needle to minus the given angle along the shorter way, like rotateCompass, then
     * records the angle and checks whether the needle is aligned.
     */
    private void rotateNeedle(float degree) {
        float rotateDegree = -needleDegree;
        float newDegree = -degree;

        if (rotateDegree - newDegree > 180.0f)
            newDegree += 360.0f;
        else if (rotateDegree - newDegree < -180.0f)
            newDegree -= 360.0f;

        RotateAnimation ra = new RotateAnimation(rotateDegree, newDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        ra.setDuration(90);
        ra.setFillAfter(fillAfter);

        if (lyt_compass_area_large.getVisibility() == View.VISIBLE)
            img_needle_large.startAnimation(ra);
        else
            img_needle.startAnimation(ra);

        // Stored before checkNeedlePosition, which tests this value.
        needleDegree = degree;
        checkNeedlePosition();
    }

    /**
     * Aims the needle from the last dial angle without waiting for a sensor event, hiding it when
     * the bearing is unknown.
     */
    private void checkKaabaNeedle() {

        if (kaabaDegree == null)
            changeNeedleVisibility(false);
        else {
            changeNeedleVisibility(true);

            // Wraps a negative bearing the same way the formula branch of findKaabaDegree does.
            double calculatedDegree = kaabaDegree < 0 ? kaabaDegree + 359.999999 : kaabaDegree;

            rotateNeedle((float) (currentDegree - calculatedDegree));

            showDirectionAssistArrow();
        }
    }

    /**
     * When the needle is within 2 degrees of straight up, it turns green, plays the sound if
     * enabled, and vibrates for 150 ms; otherwise it is yellow. The check runs on every sensor
     * event, so sound and vibration repeat while the phone stays aligned.
     */
    private void checkNeedlePosition() {
        // % keeps the sign, so both 1.5 and -1.5 count as aligned, and 359 (still -1 mod 360 only
        // after folding) does not.
        if (Math.abs(needleDegree % 360) <= 2.0f) {
            img_needle.setImageResource(R.drawable.needle_green);
            img_needle_large.setImageResource(R.drawable.needle_green);
            if (settingsInfo.isSoundOn()) {
                if (mediaPlayer == null)
                    createMediaPlayer();

                if (mediaPlayer != null)
                    mediaPlayer.start();
            }

            // VibrationEffect needs API 26 (O); older devices use the plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                vibrator.vibrate(150);
        } else {
            img_needle.setImageResource(R.drawable.needle_yellow);
            img_needle_large.setImageResource(R.drawable.needle_yellow);
        }
    }
    //endregion

    private void initializeButtons() {
        // One shared listener tells the buttons apart by view id.
        btn_volume = findViewById(R.id.main_btn_volume);
        btn_open_map = findViewById(R.id.main_btn_open_map);
        btn_open_map_large = findViewById(R.id.main_btn_open_map_large);
        btn_open_guide_video = findViewById(R.id.main_btn_open_guide_video);

        // The volume button flips the saved sound state, both map buttons open settings in
        // full-map mode, and the video button opens the guide video for the current language.
        View.OnClickListener btn_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == btn_volume.getId())
                    changeSoundStatus(!settingsInfo.isSoundOn());
                else if (v.getId() == btn_open_map.getId() || v.getId() == btn_open_map_large.getId()) {
                    Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("FullMapSelection", true);
                    intent.putExtras(bundle);
                    safedk_MainActivity_startActivity(MainActivity.this, intent);
                } else if (v.getId() == btn_open_guide_video.getId()) {
                    try {
                        // guideVideoId is set by checkGuideVideoStatus in onResume, which also
                        // hides this button for languages without a video.
                        Uri uri = Uri.parse("https://www.youtube.com/watch?v=" + guideVideoId);
                        Intent myAppLinkToOpen = new Intent(Intent.ACTION_VIEW, uri);
                        safedk_MainActivity_startActivity(MainActivity.this, myAppLinkToOpen);
                    } catch (ActivityNotFoundException e) {
                        // no app available to open the link
                    }
                }
            }
        };

        btn_volume.setOnClickListener(btn_listener);
        btn_open_map.setOnClickListener(btn_listener);
        btn_open_map_large.setOnClickListener(btn_listener);
        btn_open_guide_video.setOnClickListener(btn_listener);
    }

    private void initializeMenuButtons() {
        // Wires the corner buttons: settings, store, mail, rewarded-ad page and other apps.
        img_settings = findViewById(R.id.main_btn_settings_);
        img_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safedk_MainActivity_startActivity(MainActivity.this, new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        img_store = findViewById(R.id.main_btn_open_store);
        img_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createStoreClickedFirebaseEvent();
                openStorePage();
            }
        });

        img_send_mail = findViewById(R.id.main_btn_send_email_);
        img_send_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail();
            }
        });

        img_rewarded_ad_page = findViewById(R.id.main_btn_rewarded_ad_page);
        img_rewarded_ad_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safedk_MainActivity_startActivity(MainActivity.this, new Intent(MainActivity.this, RewardedAdActivity.class));
            }
        });
        // The rewarded button's visibility and pulse depend on remote permission and ad state.
        checkRewardedPageButton();

        img_other_apps = findViewById(R.id.main_btn_other_apps_);
        img_other_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safedk_MainActivity_startActivity(MainActivity.this, new Intent(MainActivity.this, OtherAppsActivity.class));
            }
        });
    }

    /**
     * -1 opens the live-view screen without a type extra.
     */
    private void openLiveViewPage(int index) {
        Intent intent = new Intent(this, LiveViewActivity.class);

        if (index != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("liveViewType", index);
            intent.putExtras(bundle);
        }
        safedk_MainActivity_startActivity(this, intent);
    }

    private void menuButtonClicked(int index) {
        // skip hidden buttons to find the real button type
        int lastIndex = index;
        int nullCounter = 0;
        // The index is a position among visible buttons, so each hidden slot up to the running end
        // shifts it one further. Example: with only slot 1 hidden, index 2 passes the hidden slot
        // 1, the end moves to 3, and buttonType becomes 3.
        for (int i = 0; i <= lastIndex; i++) {
            if (menuButtonHideArray[i]) {
                lastIndex++;
                nullCounter++;
            }
        }
        int buttonType = index + nullCounter;

        // With no live choices showing, the live button shows them and any other button acts
        // normally.
        if (!areLiveViewOptionsShowed) {
            if (buttonType == MenuButtonType.Live_Kaaba.getValue()) {
                // Six buttons per page, so index % 6 + 1 is the 1..6 slot on the current page.
                liveViewButtonPositionIndex = index % 6 + 1;
                BaseMenuFragment fragment = (BaseMenuFragment) menuPagerAdapter.getItem(shownMenuPageIndex);
                if (fragment != null) {
                    if (fragment.showLiveViewOptions(liveViewButtonPositionIndex))
                        areLiveViewOptionsShowed = true;
                }
            } else
                makeMenuButtonActions(buttonType);
        } else {
            // While the choices are showing, the live button closes them, its two neighbour slots
            // open the Medina and Kaaba streams, and any other button acts normally.
            if (buttonType == MenuButtonType.Live_Kaaba.getValue()) {
                BaseMenuFragment fragment = (BaseMenuFragment) menuPagerAdapter.getItem(shownMenuPageIndex);
                if (fragment != null) {
                    if (fragment.hideLiveViewOptions(liveViewButtonPositionIndex))
                        areLiveViewOptionsShowed = false;
                }
            } else {
                // Compared against the slots the fragment reports as the live button's neighbours.
                int compareIndex = index % 6 + 1;
                BaseMenuFragment fragment = (BaseMenuFragment) menuPagerAdapter.getItem(shownMenuPageIndex);
                int[] buttonIndexes = fragment.getNeighbourButtonPositions(liveViewButtonPositionIndex);
                    if (compareIndex == buttonIndexes[0])
                        openLiveViewPage(LiveViewActivity.LiveViewType.Medina.getValue());
                    else if (compareIndex == buttonIndexes[1])
                        openLiveViewPage(LiveViewActivity.LiveViewType.Kaaba.getValue());
                    else
                        makeMenuButtonActions(buttonType);
            }
        }

        Log.e("LiveView", "State: " + areLiveViewOptionsShowed + " Index: " + liveViewButtonPositionIndex);
    }

    /**
     * Opens the screen for a button type value. Quran, dua, sermon and Islamic-law pages receive
     * forwardedIndex, which is non-zero only shortly after a notification launch.
     */
    private void makeMenuButtonActions(int index) {
        switch (index) {
            case 0:
                openQuranPage(forwardedIndex);
                break;
            case 1:
                openDuaPage(forwardedIndex);
                break;
            case 2:
                // Falls back to the General list when no list type has been chosen yet.
                if (prayerTimeLocationListType == null)
                    prayerTimeLocationListType = PrayerTimeActivity.LocationListType.General;

                Intent maarif_intent = new Intent(this, PrayerTimeActivity.class);
                Bundle edit_bundle = new Bundle();
                edit_bundle.putInt("LocationListType", prayerTimeLocationListType.getValue());
                maarif_intent.putExtras(edit_bundle);

                safedk_MainActivity_startActivity(this, maarif_intent);
                break;
            case 3:
                safedk_MainActivity_startActivity(this, new Intent(this, NamesActivity.class));
                break;
            case 4:
                safedk_MainActivity_startActivity(this, new Intent(this, DhikrActivity.class));
                break;
            case 5:
                safedk_MainActivity_startActivity(this, new Intent(this, SalaatTracingJumpActivity.class));
                break;
            case 6:
                safedk_MainActivity_startActivity(this, new Intent(this, AzanPlayerActivity.class));
                break;
            case 7:
                safedk_MainActivity_startActivity(this, new Intent(this, MosqueActivity.class));
                break;
            case 8:
                openSermonPage(forwardedIndex);
                break;
            case 9:
                safedk_MainActivity_startActivity(this, new Intent(this, DailyQuoteActivity.class));
                break;
            case 10:
                safedk_MainActivity_startActivity(this, new Intent(this, LiveViewActivity.class));
                break;
            case 11:
                safedk_MainActivity_startActivity(this, new Intent(this, MaarifActivity.class));
                break;
            case 12:
                safedk_MainActivity_startActivity(this, new Intent(this, CompassInfoActivity.class));
                break;
            case 13:
                safedk_MainActivity_startActivity(this, new Intent(this, HijriConvertorActivity.class));
                break;
            case 14:
                safedk_MainActivity_startActivity(this, new Intent(this, DictionaryActivity.class));
                break;
            case 15:
                safedk_MainActivity_startActivity(this, new Intent(this, SurveyActivity.class));
                break;
            case 16:
                safedk_MainActivity_startActivity(this, new Intent(this, ReligiousDaysActivity.class));
                break;
            case 17:
                openQuizShowPage();
                break;
            case 18:
                int languageIndex = settingsInfo.getSelectedLanguageIndex();
                // When the remote flag disables social media, languages 1 and 3 get a notice
                // dialog; every other language opens the screen anyway.
                if (permissionsInfo.isDisableSocialMedia() && (languageIndex == 1 || languageIndex == 3)) {

                    String message = "Sosyal medya sayfalarımızı hazır hale getirmek için üzerinde çalışıyoruz. İnşallah en kısa süre içerisinde sizlerle buluşturacağız...";

                    if (languageIndex == 3)
                        message = "Sosial media səhifələrimizi hazırlamaq üzərində işləyirik. İnşallah ən qısa zamanda (bəlkə də bir neçə gün) sizinlə görüşəcəyik...";

                    AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                    alertDialog.setMessage(message);
                    alertDialog.setTitle("\uD83D\uDEE0");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getOkeyText(languageIndex), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else
                    safedk_MainActivity_startActivity(this, new Intent(this, SocialMediaActivity.class));
                break;
            case 19:
                safedk_MainActivity_startActivity(this, new Intent(this, RadioActivity.class));
                break;
            case 20:
                openIslamicLawPage(forwardedIndex);
                break;
            case 21:
                safedk_MainActivity_startActivity(this, new Intent(this, HowToSalahActivity.class));
                break;
        }
    }

    //endregion

    private void changeSoundStatus(boolean is_true) {
        // Background 4 uses its own volume icon colour; the choice is saved and the accessibility
        // text follows.
        int imageIndex = settingsInfo.getSelectedBackgroundImage();

        if (is_true) {
            if(imageIndex == 4)
                btn_volume.setImageResource(R.drawable.announcement_quartercirc_greenyellow_200);
            else
                btn_volume.setImageResource(R.drawable.announcement_quartercirc_lightgreen_200);
        } else {
            if(imageIndex == 4)
                btn_volume.setImageResource(R.drawable.announcementoff_quartercirc_greenyellow_200);
            else
                btn_volume.setImageResource(R.drawable.announcementoff_quartercirc_lightgreen_200);
        }

        settingsInfo.setSoundOn(is_true);

        changeSoundButtonContentDesc();
    }

    /**
     * The service-available flag is passed on as hasStopGps.
     */
    @Override
    public void onLocationIsReady(Location location, boolean locationServiceAvailable) {
        setLocation(location, locationServiceAvailable);
    }

    /**
     * Blocking network fetch, so it runs only from a background task. It returns the first
     * paragraph text under the selector that parses as a number, or -999 when the fetch fails or
     * nothing parses.
     */
    private double getKabeAngleFromMuslimPro() {
        Document doc = null;
        try {
            // An IOException leaves doc null and the method returns -999.
            doc = Jsoup.connect("https://www.muslimpro.com").get();
        } catch (IOException e) {
        }

        // -999 is the failure marker that RetrieveKaabaDegreeFromMuslimPro checks for.
        double kabeAngle = -999;

        if (doc != null) {
            // Get all elements
            Elements elements = doc.select("div.qibla ul li p");

            if (elements != null && elements.size() > 0) {
                for (int i = 0; i < elements.size(); i++) {
                    try {
                        kabeAngle = Double.parseDouble(elements.get(i).text());

                        break;
                    } catch (NumberFormatException ex) {

                    }
                }
            }

        }

        return kabeAngle;
    }

    /**
     * Blocking fetch of a distance page queried with the current coordinates; returns the number
     * in front of the first table cell that mentions kilometres, or an empty string.
     */
    private String getDistanceToKabe() {
        Document doc = null;
        try {
            // Any exception leaves doc null and gives an empty result.
            doc = Jsoup.connect("https://boulter.com/gps/distance/?from="+latitude+"+"+longitude+"&to=21.4225+39.826206&units=k").get();
        } catch (Exception e) {
        }

        String distance = "";

        if (doc != null) {
            // Get all elements
            Elements elements = doc.select("table tr td");

            if (elements != null && elements.size() > 0) {
                for (int i = 0; i < elements.size(); i++) {
                    String s = elements.get(i).text();
                    // The first word of the matching cell is taken as the distance, e.g. "4321
                    // kilometers" gives "4321".
                    if (s != null && s.contains("kilometer")) {
                        String[] parts = s.split(" ");
                        if (parts != null && parts.length > 0)
                            distance = parts[0];

                        break;
                    }
                }
            }
        }

        return distance;
    }

    /**
     * Shows the rewarded button only when the remote permission is positive and ads are active. It
     * then pulses the button by toggling its scale between 1 and 1.1 every 750 ms on the UI
     * thread; otherwise the button is GONE.
     */
    private void checkRewardedPageButton(){
        if(permissionsInfo.getPermissionForRewarded() > 0 && !commonFunctions.checkAdsStatus()) {
            img_rewarded_ad_page.setVisibility(View.VISIBLE);
            // Cancels the previous timer so repeated calls do not stack pulses.
            if (rewardedButtonTimer != null)
                rewardedButtonTimer.cancel();
            rewardedButtonTimer = new Timer();
            // The timer thread posts each toggle to the UI thread, since views may only change
            // there.
            rewardedButtonTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if(isRewardedButtonLarger) {
                                img_rewarded_ad_page.setScaleX(1);
                                img_rewarded_ad_page.setScaleY(1);
                                isRewardedButtonLarger = false;
                            }
                            else{
                                img_rewarded_ad_page.setScaleX(1.1f);
                                img_rewarded_ad_page.setScaleY(1.1f);
                                isRewardedButtonLarger = true;
                            }
                        }
                    });
                }
            }, 0, 750);
        }
        else
            img_rewarded_ad_page.setVisibility(View.GONE);
    }


    //used for rating the app
    private void showStoreCommentDialog() {
        // Asks the user to rate the app. Positive saves selection 1 and opens the store, while
        // negative and neutral save 0; checkStoreCommentTime only asks while the selection is 0,
        // so only the positive answer stops later prompts.
        String[] dialogTextArray = getCommentDialogTexts();
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle(dialogTextArray[0]);
        alertDialog.setMessage(dialogTextArray[1]);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, dialogTextArray[3], new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                createStoreDialogPositiveButtonFirebaseEvent();
                // Selection 1 keeps checkStoreCommentTime from asking again.
                settingsInfo.setStoreCommentQuestionSelection(1);
                openStorePage();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialogTextArray[2], new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                createStoreDialogNegativeButtonFirebaseEvent();
                settingsInfo.setStoreCommentQuestionSelection(0);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, dialogTextArray[4], new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                createStoreDialogNeutralButtonFirebaseEvent();
                settingsInfo.setStoreCommentQuestionSelection(0);
            }
        });
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                
                // Language indexes above 6 get red buttons and a large centred message; for most
                // of them the texts are the symbol-only defaults.
                int languageIndex = settingsInfo.getSelectedLanguageIndex();
                if(languageIndex > 6) {
                    Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.red));
                    positiveButton.setTextSize(34.0f);
                    Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeButton.setTextColor(getResources().getColor(R.color.red));
                    Button natrualButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    natrualButton.setTextColor(getResources().getColor(R.color.red));
                    TextView message = (TextView) alertDialog.findViewById(android.R.id.message);
                    message.setGravity(Gravity.CENTER);
                    message.setTextSize(22.0f);
                }
                else{
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources()
                            .getColor(android.R.color.holo_green_dark));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources()
                            .getColor(android.R.color.holo_blue_light));
                    alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources()
                            .getColor(R.color.gray));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setAllCaps(false);
                }
            }
        });
        alertDialog.show();
    }

    private String[] getCommentDialogTexts(){
        String[] dialogTextArray = new String[5];
        //0: title
        //1: message
        //2: negetive button
        //3: positive button
        //4: neutral button
        String dialogTitle;
        String dialogMessage;
        String btnNegative;
        String btnPositive;
        String btnNeutral;

        int languageIndex = settingsInfo.getSelectedLanguageIndex();
        switch (languageIndex) {
            case 0: //english
                dialogTitle = "Did you like this app?";
                dialogMessage = "If you liked our app, please write your thoughts and comments to make us reach other muslim people";
                btnNegative = "No, Thanks";
                btnPositive = "OK, I will write a comment";
                btnNeutral = "Remind me later";
                break;
            case 1: //turkish
                dialogTitle = "Uygulamayı beğendiniz mi?";
                dialogMessage = "Eğer uygulamamızı beğendiyseniz, başka müslümanlara da uygulamayı ulaştırabilmemiz için yorumlarınızın çok kıymetli olduğunu biliyor musunuz?";
                btnNegative = "Hayır, Teşekkürler";
                btnPositive = "Evet, yorum yazmak istiyorum";
                btnNeutral = "Daha sonra hatırlat";
                break;
            case 2: //french
                dialogTitle = "Avez-vous aimé cette application?";
                dialogMessage = "Si vous avez aimé notre application, écrivez vos pensées et vos commentaires pour nous permettre d'atteindre d'autres musulmans";
                btnNegative = "Non, merci";
                btnPositive = "D'accord, j'écrirai un commentaire";
                btnNeutral = "Rappelle-moi plus tard";
                break;
            case 3: //azeri
                dialogTitle = "Bu mobil tətbiqi bəyəndiniz mi?";
                dialogMessage = "Uygulamamızdan xoşlanmırsınızsa lütfən digər müsəlmanlara ulaşmamızı təmin etmək üçün düşüncələrinizi və fikirlərinizi yazın.";
                btnNegative = "Xeyr, təşəkkürlər";
                btnPositive = "Tamam, bir şərh yazacağam";
                btnNeutral = "Mənə daha sonra xatırlat";
                break;
            case 4: //bosnian
                dialogTitle = "Da li vam se sviđa ovaj app?";
                dialogMessage = "Za ostale muslimani, pišu svoje misli i komentare molimo Vas.";
                btnNegative = "Ne, hvala";
                btnPositive = "U redu, ja ću pisati komentar";
                btnNeutral = "Podsjeti me kasnije";
                break;
            case 5: //rus
                dialogTitle = "Вам понравилось это приложение?";
                dialogMessage = "Если вам понравилось наше приложение, напишите ваши мысли и комментарии, чтобы мы смогли связаться с другими мусульманами.";
                btnNegative = "Нет, спасибо";
                btnPositive = "Хорошо, я напишу комментарий";
                btnNeutral = "Напомни мне позже";
                break;
            case 6: //arabic
                dialogTitle = "هل أعجبك هذا التطبيق؟";
                dialogMessage = "للمسلمين الآخرين، يرجى كتابة أفكارك وتعليقاتك.";
                btnNegative = "لا شكرا";
                btnPositive = "حسنا، سوف أكتب تعليق";
                btnNeutral = "ذكرني لاحقا";
                break;
            case 11: //german
                dialogTitle = "Hast du diese App lieb?";
                dialogMessage = "Wenn Sie unsere mobile App liebten, schreiben Sie bitte Ihre Gedanken und Kommentare, damit wir andere muslimische Leute erreichen können.";
                btnNegative = "Nein, Danke";
                btnPositive = "OK, ich schreibe einen Kommentar";
                btnNeutral = "Erinnere mich später";
                break;
            case 13: //indonesian
                dialogTitle = "Apakah kamu menyukai aplikasi ini?";
                dialogMessage = "Jika Anda menyukai aplikasi seluler kami, mohon tuliskan pemikiran dan komentar Anda untuk membuat kami menjangkau orang-orang muslim lainnya.";
                btnNegative = "Tidak, terima kasih";
                btnPositive = "Baiklah, saya akan menulis komentar";
                btnNeutral = "Ingatkan aku nanti";
                break;
            case 17: //malay
                dialogTitle = "Adakah anda suka aplikasi ini?";
                dialogMessage = "Jika anda menyukai aplikasi mudah alih kami, sila tuliskan fikiran dan komen anda untuk mengharungi kami untuk menjangkau umat Islam yang lain.";
                btnNegative = "Tidak terima kasih";
                btnPositive = "Baiklah, saya akan menulis komen";
                btnNeutral = "Ingatkan saya nanti";
                break;
            default: //other languages: symbols only
                dialogTitle = "";
                dialogMessage = "??? \u2764\ufe0f ???";
                btnNegative = "\ud83d\udc94";
                btnPositive = "\u2764\ufe0f";
                btnNeutral = "\u274c";
                break;
        }

        dialogTextArray[0] = dialogTitle;
        dialogTextArray[1] = dialogMessage;
        dialogTextArray[2] = btnNegative;
        dialogTextArray[3] = btnPositive;
        dialogTextArray[4] = btnNeutral;

        return dialogTextArray;
    }

    //used for quran
    private void openQuranPage(int selectedItemNumber){
        // Quran and dua share SurahActivity, told apart by pageOpeningType 0 or 1; an item index
        // is passed only when it is above 0.
        Intent intent = new Intent(this, SurahActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("pageOpeningType", 0);
        if(selectedItemNumber > 0)
            bundle.putInt("forwardedIndex", selectedItemNumber);
        intent.putExtras(bundle);

        safedk_MainActivity_startActivity(this, intent);
    }


    //used for dua
    private void openDuaPage(int selectedItemNumber){
        Intent intent = new Intent(this, SurahActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("pageOpeningType", 1);
        if(selectedItemNumber > 0)
            bundle.putInt("forwardedIndex", selectedItemNumber);
        intent.putExtras(bundle);

        safedk_MainActivity_startActivity(this, intent);
    }

    //used for islamic law
    private void openIslamicLawPage(int selectedItemNumber){
        // The question index is passed only when it is above 0.
        Intent intent = new Intent(this, IslamicLawActivity.class);
        if(selectedItemNumber > 0)
            intent.putExtra("forwardedQuestionIndex", selectedItemNumber);
        safedk_MainActivity_startActivity(this, intent);
    }

    //used for sermon
    private void openSermonPage(int selectedItemNumber){
        // the sermon page can be disabled remotely for some languages
        int languageIndex = settingsInfo.getSelectedLanguageIndex();

        // Languages 0, 1, 2 and 11 get the maintenance dialog when the remote flag is 1; every
        // other language opens the sermon screen.
        if((languageIndex == 1 || languageIndex == 0 || languageIndex == 2 || languageIndex == 11) && permissionsInfo.getDisableSermonPage() == 1){
            showMaintenanceDialog();
        }
        else {
            Intent intent = new Intent(this, SermonActivity.class);
            if(selectedItemNumber > 0)
                intent.putExtra("forwardedSermonIndex", selectedItemNumber);
            safedk_MainActivity_startActivity(this, intent);
        }

    }

    //used for sermon
    private void showMaintenanceDialog(){
        // Message and button text come from the language index, with English as the default.
        String msg = "";
        String btns = "";
        int languageIndex = settingsInfo.getSelectedLanguageIndex();
        switch (languageIndex){
            case 1: //turkish
                msg = "Bu özelliğimiz şuan için bakımdadır.";
                btns = "Tamam";
                break;
            case 2: //french
                msg = "En maintenance";
                btns = "D'accord";
                break;
            case 11: //german
                msg = "In Wartung";
                btns = "OK";
                break;
            default: //english
                msg = "This feature is currently under maintenance.";
                btns = "OK";
                break;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setMessage(msg);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, btns, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void checkStoreCommentTime() {
        // Asks only while no positive answer is stored, on openings 6, 9, 12 and so on; opening 3
        // is skipped.
        if (settingsInfo.getStoreCommentQuestionSelection() == 0 && settingsInfo.getAppOpeningCount() != 3 && (settingsInfo.getAppOpeningCount() % 3) == 0) //we will ask this message for the 1/3 of openings
            showStoreCommentDialog();
    }

    private void runGpsTracker(){
        // One tracker per activity; later calls only ask it for its current location, which may
        // still be null.
        if(gpsTracker == null){
            gpsTracker = new GPSTracker(MainActivity.this, this, MainActivity.this, permissionsInfo.getAvailableService());
            location = gpsTracker.getLocation();
        }
        else
            location = gpsTracker.getLocation();


        if(location != null && mFirebaseCrashlytics != null)
            mFirebaseCrashlytics.setCustomKey(FirebaseCrashlyticsKeys.LOCATION_KEY, location.getLatitude() + "/" + location.getLongitude());
    }

    public boolean checkLocationPermission() {
        // Cached answer: the first call asks the system and caches the result, so a denied or
        // pending request is not repeated on every sensor event. onRequestPermissionsResult
        // replaces the cache.
        if(this.isLocationPermissionGranted != null)
            return this.isLocationPermissionGranted.booleanValue();

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            // The request is asynchronous, so false is cached and returned now; a grant arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    99);

            this.isLocationPermissionGranted = false;
            return false;
        } else {
            this.isLocationPermissionGranted = true;
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 99. The cache becomes false and turns true only when the first
        // result is a grant and a re-check confirms it.
        if(requestCode == 99){
            isLocationPermissionGranted = false;

            if(grantResults != null && grantResults.length > 0){
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // The permission is re-checked before GPS starts, rather than relying on the
                    // result array alone.
                    if(ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED){

                        isLocationPermissionGranted = true;

                        runGpsTracker();
                    }
                }
            }
        }
    }

    private void createThemeFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            // Event name per background index 1 to 4, with any other index treated as the blue
            // theme.
            String eventName = "opened_in_";

            int backgroundIndex = settingsInfo.getSelectedBackgroundImage();
            switch (backgroundIndex) {
                case 1:
                    eventName = eventName + "gspace_theme";
                    break;
                case 2:
                    eventName = eventName + "green_theme";
                    break;
                case 3:
                    eventName = eventName + "blue_design_theme";
                    break;
                case 4:
                    eventName = eventName + "green_design_theme";
                    break;
                default:
                    eventName = eventName + "blue_theme";
                    break;
            }

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    private void createNoAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            String eventName = "no_ads_clicked_";

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "no_ads_clicked");

            int languageNumber = settingsInfo.getSelectedLanguageIndex();
            // Only language 1 gets the "tr" suffix; every other language logs the "en" suffix.
            switch (languageNumber) {
                case 0: // english
                    eventName = eventName + "en";
                    break;
                case 1: // turkish
                    eventName = eventName + "tr";
                    break;
                default: //english
                    eventName = eventName + "en";
                    break;
            }

            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Removes the ad strip and gives the compass its space: weight 2.2 (activateAds restores
     * 1.70), and the large-compass background goes full height.
     */
    private void hideAdvertisementArea() {
        lyt_advertisement.setVisibility(View.GONE);

        LinearLayout.LayoutParams paramsForCompass = (LinearLayout.LayoutParams) lyt_compass_area.getLayoutParams();
        // Changing the weight on the existing params object takes effect at the next layout pass.
        paramsForCompass.weight = 2.2f;

        lyt_compass_area_large_background.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onChangedLiveViewStatus(boolean isOpened) {
        this.isLiveViewOpened = isOpened;
    }

    @Override
    public void onChangedDhikrStatus(boolean isOpened) {
        this.isDhikrOpened = isOpened;
    }

    @Override
    public void onChangedCompassInfoPageStatus(boolean isOpened){
        this.isCompassInfoOpened = isOpened;
    }

    /**
     * Purchase callbacks may come off the UI thread, so hideAds is posted to it.
     */
    @Override
    public void onRemoveAdsPurchased() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideAds();
            }
        });
    }
    /**
     * Reverses a removal on the UI thread by bringing the ad strip back.
     */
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

    /**
     * Copies remote values into preferences under fixed keys, so other code can read them there.
     */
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
        // One daily quote and owner per locale in the locale list; a missing element writes empty
        // strings, so an older quote does not linger.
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
    /**
     * The main remove-ads button starts hidden, along with page 0's ad button, until a banner
     * loads.
     */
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
        // A loaded banner later shows page 0's button through changeVisibilityOfRemoveAdsButton.
        btn_remove_ads.setVisibility(View.INVISIBLE);

        MenuFragment1 fragment1 = (MenuFragment1)menuPagerAdapter.getItem(0);
        if (fragment1 != null) {
            fragment1.hideButtonAd();
        }
    }

    /**
     * Turns ads off: destroys banners, hides remove-ads buttons, removes the ad strip, re-checks
     * the rewarded button and stops interstitials.
     */
    private void hideAds()
    {
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        hideAdvertisementArea();
        checkRewardedPageButton();
        if(rewardedButtonTimer!=null)
            rewardedButtonTimer.cancel();

        //Stop interstitial ad timer
        if(intersThread!=null)
            intersThread.setEnable(false);
    }

    /**
     * Brings ads back: shows the strip, shrinks the compass to weight 1.70, collapses the
     * large-compass background to zero height, creates a banner, starts interstitials and
     * re-checks the rewarded button.
     */
    private void activateAds()
    {
        lyt_advertisement.setVisibility(View.VISIBLE);

        ((LinearLayout.LayoutParams) lyt_compass_area.getLayoutParams()).weight=1.70f;


        // Height 0 with MATCH_PARENT width undoes the full-height background set in
        // hideAdvertisementArea.
        lyt_compass_area_large_background.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0));


        createAdView();


        //Start interstitial ad timer
        intersThread.setEnable(true);
        checkRewardedPageButton();



    }

    /**
     * A remove-ads reward from the quiz counts like a purchase and hides ads.
     */
    private void checkRemoveAdsGiftExists()
    {
        if(settingsInfo.isRemoveAdsEarnedFromQuizShow())
        {
            hideAds();
        }
    }
    /**
     * Destroys whichever banners exist; any failure during destroy is swallowed so teardown
     * continues.
     */
    private void destroyBannerAd()
    {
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


    /**
     * Showing only affects page 0's button and only with Google services; hiding covers both the
     * main button and page 0's button. removeAddButtonIsVisible is what the page listener uses
     * when page 0 returns.
     */
    private void changeVisibilityOfRemoveAdsButton(boolean btn_visible)
    {
        MenuFragment1 fragment1 = (MenuFragment1)menuPagerAdapter.getItem(0);
        if (btn_visible)
        {
            // Under other services the call leaves everything unchanged.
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


            // Every language other than 0 is logged with the "tr" suffix.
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


    private void createNotificationOpenFirebaseEvent(String notificationFrom)
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "bildirimopen_" + notificationFrom);
            mFirebaseAnalytics.logEvent("bildirimopen_" + notificationFrom, params);
        }
    }

    private void createSoundStatusFirebaseEvent(int optOut)
    {
        if(mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "opened_with_soundoption_" + optOut);
            mFirebaseAnalytics.logEvent("opened_with_soundoption_" + optOut, params);
        }
    }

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


    /**
     * Positions the panel's icon and inner area one second after the call, when the views have
     * been measured, and wires the current-time label once.
     */
    private void preparePrayerTimeCounterArea()
    {
        settingsInfo.getSelectedLanguageIndex();


        // Position the icon and inner area once the layout has been measured
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                // The icon is moved left by half its width, and the inner area is offset by 7.2
                // percent of the panel width.
                int widthWithoutRatio=img_prayer_time_app_icon.getWidth();
                img_prayer_time_app_icon.setX(((widthWithoutRatio/2)*-1));
                lyt_times_left_inner_area.setX(leftPrayerCounterWidth*0.072f);
            }
        },1000);


    // Guard against wiring the click listener again.
    if(isPrayerTimeCounterAreaPrepared)
        return;

    txt_prayer_current_time.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            // The label acts as a shortcut to the prayer-times page only while no valid saved
            // times exist, which is when it shows the configure hint.
            if(!checkIsThereValidPrayerTimes())
                makeMenuButtonActions(MenuButtonType.Prayer_Times.getValue());
        }
    });

    }

    private void hideLeftPrayerCounterAreaForBegining()
    {
        // The panel is 0.45833334 of the container width; for 1080 px that is 495 px, and it
        // starts shifted fully off screen.
        leftPrayerCounterWidth=SplashActivity.MAIN_CONTAINER_WIDTH*0.45833334f;
        lyt_times_left_area.setX(leftPrayerCounterWidth*-1);
        leftPrayerCounterMovingWidth=leftPrayerCounterWidth*0.072f;
        Log.e("Swipe","PW:"+SplashActivity.MAIN_CONTAINER_WIDTH);
        Log.e("Swipe","LW:"+leftPrayerCounterWidth);
        Log.e("Swipe","MW:"+leftPrayerCounterMovingWidth);

    }
    /**
     * Slides the prayer panel open or closed with a translationX animation and tells the pager its
     * state when the animation ends; a request for the current state does nothing. When open, the
     * panel still keeps leftPrayerCounterMovingWidth off screen, e.g. 35.64 of 495 px.
     */
    private void moveLeftPrayerCounterArea(boolean menu_is_open)
    {
        // Requests for the current state are ignored so the animation never starts from the wrong
        // edge.
        if(isLeftPrayerCounterOpen==menu_is_open)
            return;

        float startPoint,endPoint;

        // Opening goes from -width to -movingWidth; closing reverses it.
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

        // Set before the animation runs, so pager callbacks during the slide already see the new
        // state.
        isLeftPrayerCounterOpen=menu_is_open;

        final ObjectAnimator animator=ObjectAnimator.ofFloat(lyt_times_left_area,"translationX",startPoint,endPoint);

        // Four ms per pixel of the moving width: 35.64 px is cast to 35, giving 140 ms; 1200 ms
        // when the width is not set.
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
                // The pager learns the panel state only after the slide finishes, so its swipe
                // handling matches what is on screen.
                pager_menu.setSlideMenuOpen(isLeftPrayerCounterOpen);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Page 0's indicator shows entry 0 with the panel open and entry 1 with it closed.
        if(pager_menu.getCurrentItem()==0)
        {
            if(isLeftPrayerCounterOpen)
                img_pager_image.setImageResource(selectedPagerImages[0]);
            else
                img_pager_image.setImageResource(selectedPagerImages[1]);
        }
    }
    /**
     * Decides whether saved prayer times can be used for the current list type. The saved location
     * is a '*'-separated string that needs more than three fields, and field 0 must fit the type:
     * "1" for General, 2 to 7 for Indonesia_Malay, "8" for Search_Location. The saved times JSON
     * must also exist.
     */
    private boolean checkIsThereValidPrayerTimes()
    {
        boolean result=false,isGeneralLocListValid;
        String selectedLocInfo;


        selectedLocInfo=settingsInfo.getPrayerTimeSavedLoc();

        if(selectedLocInfo!=null)
        {
            // The separator is escaped because split takes a regular expression and * alone is not
            // a valid one.
            String selectedLocInfoArray[] = selectedLocInfo.split("\\*");

            // Field 3 is the location label, shown in the panel by setPrayerTimeCounter.
            if(selectedLocInfoArray.length>3)
                isGeneralLocListValid=true;
            else
                isGeneralLocListValid=false;


            if(isGeneralLocListValid)
            {
                // A null or other list type matches none of the branches and leaves the result
                // false.
                if(prayerTimeLocationListType==PrayerTimeActivity.LocationListType.General)
                {
                    if("1".equals(selectedLocInfoArray[0]))
                        result = true;
                }
                else if(prayerTimeLocationListType==PrayerTimeActivity.LocationListType.Indonesia_Malay)
                {
                    // Codes 2 to 7 count, so "5*...*...*Name" is valid for Indonesia_Malay while
                    // "1*..." is not.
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

        // Without saved times JSON nothing can be shown, whatever the location says.
        if(settingsInfo.getPrayerSavedTime() == null)
            result=false;

        return result;

    }

    /**
     * Callable from any thread: sets the reload flag, then refreshes counter, timer and labels on
     * the UI thread.
     */
    public void refreshPrayerTimeLabels()
    {
        willUpdateSavedCounterTimes=true;

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPrayerTimeCounter();
                createCountDownTimer();
                printPrayerTimeTexts();
            }
        });
    }





    /**
     * Updates the countdown text. It only works while the panel is VISIBLE: on a reload it parses
     * the saved JSON to find today's and the following entry, then writes hours, minutes and
     * seconds until nextPrayerTime, or dashes when there is none.
     */
    private void setPrayerTimeCounter(){
        // checkPrayerTimeButtonStatus makes the panel INVISIBLE when prayer times are not offered,
        // and then nothing here runs.
        if(lyt_times_left_area.getVisibility() == View.VISIBLE){//Prayer time is visible to user.

            // A reload clears the cached days before rebuilding them, so a failed match leaves
            // them null.
            if(willUpdateSavedCounterTimes){//reload the saved prayer times once after they have changed

                todayPrayerTimes=null;
                tommorrowPrayerTimes=null;
                nextPrayerTime=null;

                if(checkIsThereValidPrayerTimes()){


                    String locationStr=settingsInfo.getPrayerTimeSavedLoc();
                    if(locationStr!=null) {
                        String[] locationSpl = locationStr.split("\\*");
                        if(locationSpl.length>3)
                            txt_prayer_times_loc.setText(locationSpl[3]);
                        else
                            txt_prayer_times_loc.setText("------");
                    }
                    else
                        txt_prayer_times_loc.setText("------");

                    // Gson returns null for a null string, which is why the list is null-checked.
                    List<PrayerTimeElement> prayerTimeList = convertJsontoList(settingsInfo.getPrayerSavedTime());
                    Calendar calendar=Calendar.getInstance();
                    String nowDateStr= generalDateFormat .format(calendar.getTime());

                    //pick today's entry and the one after it as tomorrow's
                    if(prayerTimeList !=null) {
                        // The entry after today's in the list is used as tomorrow, so the saved
                        // list is expected in consecutive date order.
                        for (int i = 0; i < prayerTimeList.size(); i++) {
                            PrayerTimeElement pteTemp = prayerTimeList.get(i);
                            if (pteTemp != null) {
                                if (nowDateStr.equals(pteTemp.getDate())) {
                                    todayPrayerTimes = pteTemp;
                                    if (prayerTimeList.size() > i + 1)
                                        tommorrowPrayerTimes = prayerTimeList.get(i + 1);
                                    break;
                                }
                            }
                        }
                    }
                    // Picks the upcoming slot from the days just loaded.
                    findNextPrayerTime();

                }
                else{//no valid saved prayer times


                    try{
                        txt_prayer_times_loc.setText("");
                    }catch (NullPointerException ex){}

                }
                // Cleared even when nothing valid was found, so the per-second ticks do not
                // re-parse; refreshPrayerTimeLabels or a new fix sets it again.
                willUpdateSavedCounterTimes =false;
            }
            // A time that has already passed triggers one new search, which can roll over to the
            // following day's first prayer; if that is also past, dashes are shown.
            if(nextPrayerTime !=null){


                long currentMiliseconds=Calendar.getInstance().getTimeInMillis();
                long nextPrayerMiliseconds= nextPrayerTime.getTime();

                boolean converted2Tomorrow=false;
                if(nextPrayerMiliseconds-currentMiliseconds<0){//the next prayer time has already passed

                    findNextPrayerTime();

                    if(nextPrayerTime ==null) {
                        txt_prayer_times_counter.setText("--:--:--");
                        converted2Tomorrow = true;
                    }
                    else {
                        nextPrayerMiliseconds= nextPrayerTime.getTime();

                        if(nextPrayerMiliseconds-currentMiliseconds<0) {
                            txt_prayer_times_counter.setText("--:--:--");
                            converted2Tomorrow = true;
                        }
                    }
                }


                if(!converted2Tomorrow) {
                    // Hours are not wrapped at 24. Example: a gap of 3,725,000 ms gives 1 h 2 min
                    // 5 s, shown as "01:02:05".
                    long diff = nextPrayerMiliseconds - currentMiliseconds;
                    if(diff==0)
                        txt_prayer_times_counter.setText("00:00:00");
                    else{
                        int seconds = (int) (diff / 1000) % 60;
                        int minutes = (int) ((diff / (1000 * 60)) % 60);
                        int hours = (int) ((diff / (1000 * 60 * 60)) );

                        String timeText = (String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds));


                        // Languages 6 and 24 get the digits rewritten by commonFunctions.
                        if (settingsInfo.getSelectedLanguageIndex() == 6) {
                            timeText = (commonFunctions.getArabianText(timeText));
                        } else if (settingsInfo.getSelectedLanguageIndex() == 24){
                            timeText = (commonFunctions.getPersianText(timeText));
                        }

                        txt_prayer_times_counter.setText(timeText);
                    }
                }
            }
            else {
                txt_prayer_times_counter.setText("--:--:--");//no prayer times for today or tomorrow
            }
        }
    }

    /**
     * Sets nextPrayerTime from the cached days. If today's entry matches the date, it takes the
     * first slot still ahead, or the following day's first slot when all six have passed. After
     * midnight the stored following-day entry may match the date instead, and is searched;
     * otherwise there is no next time.
     */
    private void findNextPrayerTime(){
        Calendar calendar=Calendar.getInstance();
        String nowDateStr= generalDateFormat .format(calendar.getTime());

        // "HH:mm" is zero-padded 24-hour time, so plain string comparison orders it correctly,
        // e.g. "09:05" < "13:40".
        String currentTime=new SimpleDateFormat("HH:mm",Locale.ENGLISH).format(calendar.getTime());

        if(todayPrayerTimes !=null && nowDateStr.equals(todayPrayerTimes.getDate())){//search for next event  today
            Date targetDate=searchNextPrayerTime(currentTime, todayPrayerTimes);
            // All of today's slots have passed, so tomorrow's first one is next and its index is
            // 1.
            if(targetDate==null){//no event left today, take tomorrow's first one
                if(tommorrowPrayerTimes !=null){

                    String time=tommorrowPrayerTimes.getTime1();
                    nextPrayerTimeIndex=1;

                    final String OLD_FORMAT = "dd.MM.yyyy HH:mm";

                    SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT,Locale.ENGLISH);
                    try {
                        targetDate= sdf.parse(tommorrowPrayerTimes.getDate()+" "+time);
                    } catch (ParseException e) {
                        nextPrayerTimeIndex=0;
                        targetDate=null;
                    }
                }
            }
            nextPrayerTime =targetDate;
        }
        else {
            // Covers the case where the date changed since the days were loaded and the former
            // tomorrow is now today.
            if(tommorrowPrayerTimes !=null && nowDateStr.equals(tommorrowPrayerTimes.getDate())){//search for next event tommorrow
                nextPrayerTime =searchNextPrayerTime(currentTime, tommorrowPrayerTimes);
            }
            else {
                nextPrayerTime =null;
            }
        }

    }

    /**
     * Returns the first of the six slot times strictly after the current minute, parsed with its
     * day's date, and records its slot number. A slot equal to the current minute counts as
     * passed: at 05:30 with slot 1 at 05:30 it returns slot 2. Returns null when all have passed.
     */
    private Date searchNextPrayerTime(String currentTime, PrayerTimeElement pteTemp){

        Date targetDate=null;
        String time=null;

        // Each test only runs when the previous slot has passed, so slots must be in ascending
        // order.
        if(currentTime.compareTo(pteTemp.getTime1())<0){//if it is less than time , it means that it is an event after now
            time=pteTemp.getTime1();
            nextPrayerTimeIndex=1;
        }
        else if(currentTime.compareTo(pteTemp.getTime2())<0) {
            time=pteTemp.getTime2();
            nextPrayerTimeIndex=2;
        }
        else if(currentTime.compareTo(pteTemp.getTime3())<0){
            time=pteTemp.getTime3();
            nextPrayerTimeIndex=3;
        }
        else if(currentTime.compareTo(pteTemp.getTime4())<0){
            time=pteTemp.getTime4();
            nextPrayerTimeIndex=4;
        }
        else if(currentTime.compareTo(pteTemp.getTime5())<0){
            time=pteTemp.getTime5();
            nextPrayerTimeIndex=5;
        }
        else if(currentTime.compareTo(pteTemp.getTime6())<0){
            time=pteTemp.getTime6();
            nextPrayerTimeIndex=6;
        }

        if(time!=null){
            final String OLD_FORMAT = "dd.MM.yyyy HH:mm";

            SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT,Locale.ENGLISH);
            try {
                // Parsed in the device's default time zone; a parse error sets the index to 0,
                // which printPrayerTimeTexts treats as no next prayer.
                targetDate= sdf.parse(pteTemp.getDate()+" "+time);
            } catch (ParseException e) {
                nextPrayerTimeIndex=0;
                targetDate=null;
            }
        }
        return targetDate;
    }

    /**
     * Replaces the running countdown with one that refreshes the counter every second until the
     * next prayer and then starts over for the following one. Nothing is started when there are no
     * valid times or no next prayer.
     */
    private void createCountDownTimer(){

        if(countDownTimer!=null)
            countDownTimer.cancel();

        if(!checkIsThereValidPrayerTimes() || nextPrayerTime ==null){
            if(countDownTimer!=null)
                countDownTimer.cancel();
            return;
        }

        long currentMiliseconds=Calendar.getInstance().getTimeInMillis();
        long nextPrayerMiliseconds= nextPrayerTime.getTime();
        final long diff=nextPrayerMiliseconds-currentMiliseconds;


        // A zero or negative gap starts no timer; the counter itself has already shown the state.
        if(diff>0) {
            countDownTimer = new CountDownTimer(diff, 1000) {

                public void onTick(long millisUntilFinished) {
                    setPrayerTimeCounter();
                }
                // On expiry, the counter moves to the next slot and a new timer starts for it.
                public void onFinish() {
                    setPrayerTimeCounter();
                    createCountDownTimer();
                }
            }.start();
        }
    }

    /**
     * The element type is captured through a TypeToken because a generic List type cannot be
     * passed as a plain class.
     */
    private List<PrayerTimeElement> convertJsontoList(String savedPrayerTimesJson){
        Type listType = new TypeToken<List<PrayerTimeElement>>() {}.getType();
        return new Gson().fromJson(savedPrayerTimesJson, listType);
    }

    /**
     * With valid times, writes the next-prayer and current-prayer labels in the selected language
     * and shows the location row. Without them it blanks the labels, shows a configure hint and
     * gives the current-time row extra weight.
     */
    private void printPrayerTimeTexts(){
        Resources res=getResources();
        int selectedIndex=settingsInfo.getSelectedLanguageIndex();
        // Runs on every resume and refresh, so the panel layout follows the current validity.
        if(checkIsThereValidPrayerTimes()) {
            ((LinearLayout) txt_prayer_times_loc.getParent()).setVisibility(View.VISIBLE);

            lyt_left_times_empty_row.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) ((LinearLayout) txt_prayer_current_time.getParent()).getLayoutParams()).weight = .55f;



            // Index 0 means the search failed or no prayer is ahead, so both labels are cleared.
            if(nextPrayerTimeIndex>0){

                int nextPrayerRes=prayerTimesTextArray[nextPrayerTimeIndex-1];

                String[] nextPrayerArray=res.getStringArray(nextPrayerRes);
                String[] nextPrayerTextArray=res.getStringArray(R.array.prayer_time_next_text);


                // Languages 1, 3 and 28 put the prayer name before the word for "next". For
                // language 1, slot 5 uses a fixed Ramadan label instead when the remote Ramadan
                // flag is 1.
                if(selectedIndex==1 || selectedIndex==3 || selectedIndex==28)
                    if(selectedIndex==1 && nextPrayerTimeIndex==5 && permissionsInfo.getAdaptToRamadan()==1)//Turkish iftar text during Ramadan
                        txt_prayer_next_time.setText("İftar "+nextPrayerTextArray[selectedIndex]+":");
                    else
                        txt_prayer_next_time.setText(nextPrayerArray[selectedIndex]+" "+nextPrayerTextArray[selectedIndex]+":");
                else
                    txt_prayer_next_time.setText(nextPrayerTextArray[selectedIndex]+" "+nextPrayerArray[selectedIndex]+":");



                // The current prayer is the slot before the next one, wrapping so that next 1
                // gives current 6; e.g. next 3 gives current 2.
                int currentIndex=nextPrayerTimeIndex==1?6:nextPrayerTimeIndex-1;

                String[] currentPrayerArray=res.getStringArray(prayerTimesTextArray[currentIndex-1]);
                String[] currentPrayerTextArray=res.getStringArray(R.array.prayer_time_current_text);

                txt_prayer_current_time.setText(currentPrayerTextArray[selectedIndex]+" "+currentPrayerArray[selectedIndex]);
            }
            else {//no next prayer time found

                txt_prayer_next_time.setText("");
                txt_prayer_current_time.setText("");

            }
        }
        else{
            txt_prayer_next_time.setText("");
            txt_prayer_times_counter.setText("--:--:--");
            txt_prayer_times_loc.setText("");

            String[] clickToConfigurationArray=res.getStringArray(R.array.prayer_time_click_to_configure);

            if(selectedIndex<0)//fall back to the first language
                selectedIndex=0;

            // Negative indexes were moved to 0 just above, so the hint is read from the first
            // entry.
            txt_prayer_current_time.setText(clickToConfigurationArray[selectedIndex]);

            ((LinearLayout) txt_prayer_times_loc.getParent()).setVisibility(View.GONE);

            lyt_left_times_empty_row.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) ((LinearLayout)txt_prayer_current_time.getParent()).getLayoutParams()).weight=2;
        }
    }

    /**
     * Writes today's Hijri and Gregorian dates and sets the flags the calendar thread uses to show
     * or alternate them. A Hijri failure stores "-" in the shared holder and hides that label.
     */
    private void printTodayDates(){
        Calendar calendar=Calendar.getInstance();
        DataHolder dataHolder = DataHolder.getInstance();
        try {
            // The Hijri text is also stored with the language tag in DataHolder for other screens.
            String todayTermString = hijriDateHelper.getTodayString();
            txt_hicri_date.setText(todayTermString);

            String languageTag=settingsInfo.getSelectedLanguageTag();

            dataHolder.setMaarifHicriDate(todayTermString);
            dataHolder.setMaarifHicriDataLangTag(languageTag);

            displayHicriDateOnMainPage =true;
        }
        catch (Exception ex){
            dataHolder.setMaarifHicriDate("-");
            dataHolder.setMaarifHicriDataLangTag(settingsInfo.getSelectedLanguageTag());
            displayHicriDateOnMainPage =false;
        }
        try {

            // Uses the device's default locale for month names.
            SimpleDateFormat sdf= new SimpleDateFormat("dd MMMM, yyyy");
            txt_miladi_date.setText(sdf.format(calendar.getTime()));

            displayMiladiDateOnMainPage =true;
        }
        catch (Exception ex){
            displayMiladiDateOnMainPage =false;
        }
    }

    /**
     * Sets the remove-ads caption and its size per language; languages without a case keep "Ads"
     * at 14.
     */
    private void findProperNoAdsImageByLanguage(){
        int fontSize=14;
        String noAdsText="Ads";

        int selectedLanguageCode=settingsInfo.getSelectedLanguageIndex();
        switch (selectedLanguageCode){
            case 1:
            case 3:
                noAdsText = "Reklam";
                fontSize=11;
                break;
            case 11:
                noAdsText = "Werbung";
                fontSize=10;
                break;
            case 2:
                noAdsText = "Publicité";
                fontSize=9;
                break;
            case 13:
            case 17:
                noAdsText = "Iklan";
                fontSize=11;
                break;
            case 6://العربية
                noAdsText = "إعلان";
                fontSize=11;
                break;
        }


        txt_btn_remove_ads.setText(noAdsText);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is in scaled pixels.
        txt_btn_remove_ads.setTextSize(2,fontSize);
    }
    /**
     * Recolors labels and swaps icon images for the dark theme (background 2) or the light one
     * (all others). Work happens only when the background differs from previousBackground, which
     * is updated here as well.
     */
    private void changeMenuIcons(){

        int backAsc=settingsInfo.getSelectedBackgroundImage();
        // onResume only calls this after a theme change, so the comparison here holds on that
        // path.
        if(previousBackground!=backAsc) {

            if (backAsc == 2) {
                txt_kaaba_distance.setTextColor(getResources().getColor(R.color.textColorYellow));
                txt_kaaba_distance_large.setTextColor(getResources().getColor(R.color.textColorYellow));
                txt_qibla_degree.setTextColor(getResources().getColor(R.color.textColorYellow));
                txt_qibla_degree_large.setTextColor(getResources().getColor(R.color.textColorYellow));
                btn_open_guide_video.setImageResource(R.drawable.circle_movie_green);
                btn_open_map.setImageResource(R.drawable.worldmap_green);
                btn_open_map_large.setImageResource(R.drawable.worldmap_green);
                img_settings.setImageResource(R.drawable.circle_settings_green);

                img_other_apps.setImageResource(R.drawable.circle_others_green);
                img_store.setImageResource(R.drawable.circle_like_green);
                img_send_mail.setImageResource(R.drawable.circle_email_green);
                img_rewarded_ad_page.setImageResource(R.drawable.circle_present_green);

                txt_hicri_date.setTextColor(getResources().getColor(R.color.textColorYellow));
                txt_miladi_date.setTextColor(getResources().getColor(R.color.textColorYellow));

                img_btn_compass_style.setImageResource(R.drawable.kaaba_method_circled_darkgreen);
            }
            else{//any background other than 2
                txt_kaaba_distance.setTextColor(getResources().getColor(R.color.darkGreen));
                txt_kaaba_distance_large.setTextColor(getResources().getColor(R.color.darkGreen));
                txt_qibla_degree.setTextColor(getResources().getColor(R.color.darkGreen));
                txt_qibla_degree_large.setTextColor(getResources().getColor(R.color.darkGreen));
                btn_open_guide_video.setImageResource(R.drawable.circle_movie);
                btn_open_map.setImageResource(R.drawable.worldmap_lightgreen);
                btn_open_map_large.setImageResource(R.drawable.worldmap_lightgreen);
                img_settings.setImageResource(R.drawable.circle_settings);

                img_other_apps.setImageResource(R.drawable.circle_others);
                img_store.setImageResource(R.drawable.circle_like);
                img_send_mail.setImageResource(R.drawable.circle_email);
                img_rewarded_ad_page.setImageResource(R.drawable.circle_present);

                txt_hicri_date.setTextColor(getResources().getColor(R.color.darkGreen));
                txt_miladi_date.setTextColor(getResources().getColor(R.color.darkGreen));

                img_btn_compass_style.setImageResource(R.drawable.kaaba_method_circled_greenyellow);
            }
            previousBackground=backAsc;
        }
    }

    /**
     * Sets accessibility descriptions; only languages 0 and 1 get text, and other languages get
     * empty descriptions.
     */
    private void prepareTalkBack(){

        String noAdsStr="";
        String openMapStr="";
        String sendEposta="";
        String settingsStr="";
        String storeStr="";
        String otherAppsStr="";

        int selectedLanguageCode=settingsInfo.getSelectedLanguageIndex();
        // Languages without a case keep the empty strings set above.
        switch (selectedLanguageCode){
            case 1:
                noAdsStr = "Reklamları Kaldır";
                sendEposta="Eposta Gönder";
                settingsStr="Ayarlar";
                storeStr="Store Sayfası";
                openMapStr="Full Sayfa Harita";
                otherAppsStr="Diğer Uygulamalarımız";
                break;
            case 0:
                noAdsStr = "Remove Ads";
                sendEposta="Send Email to ";
                settingsStr="Settings";
                storeStr="Store Page";
                openMapStr="Full Map Page";
                otherAppsStr="Our Other Apps";
                break;
        }

        btn_remove_ads.setContentDescription(noAdsStr);
        btn_open_map.setContentDescription(openMapStr);
        btn_open_map_large.setContentDescription(openMapStr);

        img_settings.setContentDescription(settingsStr);
        img_store.setContentDescription(storeStr);
        img_send_mail.setContentDescription(sendEposta);
        img_other_apps.setContentDescription(otherAppsStr);

        changeSoundButtonContentDesc();
    }

    /**
     * Describes the action the volume button would take, e.g. with sound on it says the button
     * disables sound.
     */
    private void changeSoundButtonContentDesc(){
        String volumeStr="";
        int selectedLanguageCode=settingsInfo.getSelectedLanguageIndex();
        switch (selectedLanguageCode){
            case 1:
                volumeStr=settingsInfo.isSoundOn()?"Sesi Kapat":"Sesi Aç";
                break;
            case 0:
                volumeStr=settingsInfo.isSoundOn()?"Disable Sound":"Enable Sound";
                break;
        }

        btn_volume.setContentDescription(volumeStr);
    }
    //endregion

    private void changeMenuButtons() {
        expandMenuButtonImages = false;
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0: menuButtonTexts = menuButtonNames_en; break;
            case 1: menuButtonTexts = menuButtonNames_tr; break;
            case 3: menuButtonTexts = menuButtonNames_az; break;
            case 4: menuButtonTexts = menuButtonNames_bs; break;
            case 5: menuButtonTexts = menuButtonNames_ru; break;
            case 6: menuButtonTexts = menuButtonNames_ar; break;
            case 9: menuButtonTexts = menuButtonNames_nl; break;
            case 2: menuButtonTexts = menuButtonNames_fr; break;
            case 11: menuButtonTexts = menuButtonNames_de; break;
            case 13: menuButtonTexts = menuButtonNames_id; break;
            case 14: menuButtonTexts = menuButtonNames_it; break;
            case 17: menuButtonTexts = menuButtonNames_ms; break;
            case 28: menuButtonTexts = menuButtonNames_kk; break;
            case 19: menuButtonTexts = menuButtonNames_pt; break;
            case 20: menuButtonTexts = menuButtonNames_es; break;
            case 21: menuButtonTexts = menuButtonNames_sv; break;
            case 22: menuButtonTexts = menuButtonNames_th; break;
            default:
                menuButtonTexts = menuButtonNames_NONE;
                expandMenuButtonImages = true;
                break;
        }
    }


    /**
     * Only languages 0, 1 and 3 have a guide video; other languages hide the button and return
     * before the VISIBLE call.
     */
    private void checkGuideVideoStatus() {
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0: guideVideoId = "TV1axhXW4Bk"; break;
            case 1:
            case 3:
                guideVideoId = "wka9qcdVzEY";
                break;
            default:
                btn_open_guide_video.setVisibility(View.INVISIBLE);
                return;
        }

        btn_open_guide_video.setVisibility(View.VISIBLE);
    }

    /**
     * Decides whether prayer times are offered and which location list they use. Languages 1, 3,
     * 11 and 13, 17 have fixed lists; others use the reverse-geocoded country of the current fix.
     * The panel's visibility and slot 2's hide flag follow, and updateMenuButtons is raised only
     * when the flag changes.
     */
    private void checkPrayerTimeButtonStatus() {
        boolean menuStatus = false;

        // The fixed-list languages skip geocoding entirely.
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 1:
            case 3:
            case 11:
                prayerTimeLocationListType = PrayerTimeActivity.LocationListType.General;
                menuStatus = true;
                break;

            case 13:
            case 17:
                prayerTimeLocationListType = PrayerTimeActivity.LocationListType.Indonesia_Malay;
                menuStatus = true;
                break;

            default:
                // Without a fix the country cannot be known, so the search list is used.
                if (location != null) {
                    if (!geoCodeIsChecked) {
                        Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
                        try {
                            UserLocationData userLocationData = UserLocationData.getInstance();
                            // A blocking reverse geocode for one result; an IOException leaves the
                            // country from the previous lookup.
                            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            if (addresses != null && addresses.size() > 0) {
                                Address address = addresses.get(0);
                                Log.e("Loc", "Code:" + address.getCountryCode());
                                Log.e("Loc", "Country:" + address.getCountryName());
                                Log.e("Loc", "AA:" + address.getAdminArea());
                                Log.e("Loc", "SubA:" + address.getSubAdminArea());
                                Log.e("Loc", "L:" + address.getLocality());
                                Log.e("Loc", "SubL:" + address.getSubLocality());
                                Log.e("Loc", "F:" + address.getFeatureName());
                                Log.e("Loc", "P:" + address.getPremises());
                                Log.e("Loc", "T:" + address.getThoroughfare());
                                Log.e("Loc", "SubT:" + address.getSubThoroughfare());
                                Log.e("Loc", "Locale:" + address.getLocale());
                                Log.e("Loc", "**************");

                                // Upper-casing makes the map lookup and the country comparisons
                                // below match.
                                countryCode = address.getCountryCode();
                                if (countryCode != null) {
                                    countryCode = countryCode.toUpperCase(Locale.ENGLISH);
                                    if (countryCodeMap == null) {
                                        countryCodeMap = LocationFileReader.getCountryCodeMap(this);
                                    }

                                    userLocationData.setLatitude(latitude);
                                    userLocationData.setLongitude(longitude);
                                    userLocationData.setCountryCode(countryCode);

                                    // A code missing from the map gives a null country name, which
                                    // then appears in the address text.
                                    String countryName = countryCodeMap.get(countryCode);
                                    userLocationData.setCountryName(countryName);

                                    String cityName;
                                    if (address.getLocality() != null) cityName = address.getLocality();
                                    else cityName = address.getAdminArea();

                                    // Example: sub-locality "A", locality "B" and country "C" give
                                    // "A, B, C"; without a locality the admin area takes its
                                    // place.
                                    String addressText = cityName;
                                    if (address.getSubLocality() != null) addressText = address.getSubLocality() + ", " + addressText;
                                    addressText += ", " + countryName;
                                    userLocationData.setCityName(cityName);
                                    userLocationData.setAddressText(addressText);

                                }
                            } else {
                                userLocationData.setCountryCode(null);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Marked as checked even after a failure, so the lookup waits for the next
                        // fix.
                        geoCodeIsChecked = true;
                    }

                    if (countryCode != null) {
                        // TR, AZ and DE use General; ID, MY, CA, PK and IN use Indonesia_Malay;
                        // everything else falls to the search list.
                        if ("TR".equals(countryCode) || "AZ".equals(countryCode) || "DE".equals(countryCode)) {
                            prayerTimeLocationListType = PrayerTimeActivity.LocationListType.General;
                        } else if ("ID".equals(countryCode) || "MY".equals(countryCode) || "CA".equals(countryCode)
                                    || "PK".equals(countryCode) || "IN".equals(countryCode)) {
                            prayerTimeLocationListType = PrayerTimeActivity.LocationListType.Indonesia_Malay;
                        } else {
                            prayerTimeLocationListType = PrayerTimeActivity.LocationListType.Search_Location;
                        }
                    } else {
                        prayerTimeLocationListType = PrayerTimeActivity.LocationListType.Search_Location;
                    }
                } else {
                    prayerTimeLocationListType = PrayerTimeActivity.LocationListType.Search_Location;
                }

                // Search_Location is only offered when the remote allow flag is non-zero; the
                // other lists are always offered.
                if (prayerTimeLocationListType != PrayerTimeActivity.LocationListType.Search_Location || permissionsInfo.getAllowSearchLocInPrayerTime() != 0) {
                    menuStatus = true;
                }

                break;
        }

        if (menuStatus) {
            lyt_times_left_area.setVisibility(View.VISIBLE);
        } else {
            lyt_times_left_area.setVisibility(View.INVISIBLE);
        }

        // The comparison runs before the write, so only a real change raises updateMenuButtons.
        if (menuButtonHideArray[MenuButtonType.Prayer_Times.getValue()] != !menuStatus) updateMenuButtons = true;
        menuButtonHideArray[MenuButtonType.Prayer_Times.getValue()] = !menuStatus;
    }

    /**
     * Maarif is on for languages 0 to 5 and 13, and for 6 only when the remote Arabic flag is 1;
     * updateMenuButtons is raised only on a change.
     */
    private void checkMaarifButtonStatus() {
        boolean enable;

        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 13:
                enable = true;
                break;

            case 6:
                if (permissionsInfo.getEnableMaarifButtonOnArabic() == 1) { enable = true; }
                else { enable = false; }
                break;

            default:
                enable = false;
                break;
        }

        if (enable) {
            if (menuButtonHideArray[MenuButtonType.Maarif.getValue()]) updateMenuButtons = true;
            menuButtonHideArray[MenuButtonType.Maarif.getValue()] = false;
        } else {
            if (!menuButtonHideArray[MenuButtonType.Maarif.getValue()]) updateMenuButtons = true;
            menuButtonHideArray[MenuButtonType.Maarif.getValue()] = true;
        }
    }

    private void getHicriDate() {
        // Fetches the Hijri date from a remote page in the background.
        new RequestHicriDateFromTurkTakvimTask().execute();
    }

    private void msg(String msg) {
        Log.e("MainAct", msg);
    }

    /**
     * Language 1 gets its own message, and every other language the English default.
     */
    private void showComingSoonDialog() {
        int index = settingsInfo.getSelectedLanguageIndex();
        String msg = "Coming soon..!";
        switch (index) {
            case 1:
                msg = "Çok yakında..!";
                break;
        }

        AlertDialog alert = new AlertDialog.Builder(MainActivity.this).create();
        alert.setMessage(msg);
        alert.setButton(DialogInterface.BUTTON_POSITIVE, getOkeyText(index),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alert.show();
    }

    /**
     * A remote setting supplies the live stream page; an empty or missing value skips the lookup.
     */
    private void getMakkahVideoId() {
        String makkahVideoChannelUrl = permissionsInfo.getMakkahLiveStreamChannel();
        if (makkahVideoChannelUrl != null && !"".equals(makkahVideoChannelUrl)) {
            new RequestKaabaVideoIdTask().execute(makkahVideoChannelUrl);
        }
    }

    private void log(String tag, String msg) {
    }

    /**
     * Logs the call and then starts the activity; a null intent is ignored. Every screen launch in
     * this class goes through here.
     */
    public static void safedk_MainActivity_startActivity(MainActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lco/raldevex/qiblacompassarabic/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onRemoveAdsActivated() {
    }

    /**
     * Fetches a calendar page in the background and writes the first element with class "hicri" to
     * the Hijri label and DataHolder. A failure stores "-" and blanks the label.
     */
    class RequestHicriDateFromTurkTakvimTask extends AsyncTask<Void, Void, String> {

        private String link;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The language tag is appended as a query value, with "fr" replaced by "en".
            link = "http://www.turktakvim.com/index.php?dil=";
            String currentLanguage = settingsInfo.getSelectedLanguageTag();
            if ("fr".equals(currentLanguage)) {
                currentLanguage = "en";
            }
            link += currentLanguage;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Any exception becomes a null response, handled in onPostExecute.
                return new WebService().getHicriDate(link);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            DataHolder dataHolder = DataHolder.getInstance();

            String hicriDate = "";
            // Starts false so any failure path leaves the date hidden for the calendar thread.
            displayHicriDateOnMainPage = false;
            if (response == null) {
                Log.e("ReqHicriFromTurkTakvim", "Response null");
                dataHolder.setMaarifHicriDate("-");
            } else {
                HtmlCleaner cleaner = new HtmlCleaner();
                CleanerProperties props = cleaner.getProperties();
                props.setAllowHtmlInsideAttributes(true);
                props.setAllowMultiWordAttributes(true);
                props.setRecognizeUnicodeChars(true);
                props.setOmitComments(true);
                TagNode node = cleaner.clean(response);

                Object[] nodes = null;
                try {
                    // HtmlCleaner repairs the page into a tree so the XPath query works on loose
                    // HTML.
                    nodes = node.evaluateXPath("//div[@class='hicri']");
                } catch (XPatherException e1) {
                    e1.printStackTrace();
                }

                if (nodes != null && nodes.length > 0) {
                    TagNode n = (TagNode) nodes[0];
                    hicriDate += n.getText();
                    dataHolder.setMaarifHicriDate(hicriDate);
                    displayHicriDateOnMainPage = true;
                } else {
                    dataHolder.setMaarifHicriDate("-");
                }
            }

            dataHolder.setMaarifHicriDataLangTag(settingsInfo.getSelectedLanguageTag());

            // onPostExecute runs on the UI thread, so the label can be written directly.
            if (displayHicriDateOnMainPage) txt_hicri_date.setText(hicriDate);
            else txt_hicri_date.setText("");
        }
    }

    /**
     * Downloads the live stream page and pulls a video id out of it. The page is split by a remote
     * marker string, and the first piece containing a remote searcher string is taken; the text
     * before its first "/" is the id. Empty results log a failure event.
     */
    class RequestKaabaVideoIdTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception becomes a null response, which is ignored silently.
                return new WebService().getKaabaVideoId(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // The defaults below are used when the remote marker or searcher is empty.
            if (response != null) {
                String parser = permissionsInfo.getMakkahLiveStreamParser();
                if (parser == null || parser.length() <= 0) {
                    parser = "i.ytimg.com/vi";
                }

                String searcher = permissionsInfo.getMakkahLiveStreamSearcher();
                if (searcher == null  || searcher.length() <= 0) {
                    searcher = "default.jpg";
                }

                String videoId = "";
                // split takes a regular expression, so any special characters in the remote marker
                // act as regex syntax.
                String[] responseArray = response.split(parser);
                if (responseArray != null && responseArray.length > 0) {
                    String videoSub = null;
                    for (int i = 0; i < responseArray.length; i++) {
                        if (responseArray[i] != null && responseArray[i].contains(searcher)) {
                            videoSub = responseArray[i];
                            break;
                        }
                    }
                    if (videoSub != null) {
                        // An empty first segment counts as failure and the stored id is left
                        // unchanged.
                        String[] videoSubArray = videoSub.split("/");
                        if (videoSubArray != null && videoSubArray.length > 0) {
                            videoId = videoSubArray[0];
                            if (videoId != null && !"".equals(videoId)) {
                                permissionsInfo.setKaabaLiveVideoId(videoSubArray[0]);
                            } else {
                                createKaabaVideoFailureFirebaseEvent();
                            }
                        } else {
                            createKaabaVideoFailureFirebaseEvent();
                        }
                    } else {
                        createKaabaVideoFailureFirebaseEvent();
                    }
                } else {
                    createKaabaVideoFailureFirebaseEvent();
                }
            }
        }
    }

    /**
     * Computes the bearing on a background thread from a remote page, falling back to the formula.
     * The result is written to the volatile kaabaDegree, and the next sensor event picks it up.
     */
    class RetrieveKaabaDegreeFromMuslimPro extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            double result = getKabeAngleFromMuslimPro();

            // -999 is the failure marker from getKabeAngleFromMuslimPro.
            if (result == -999) { // If it can't retrieve data from Muslimpro
                result = commonFunctions.getKabeAngleByFormula(latitude, longitude);
            }

            // A parsed value outside about ±360 is also replaced by the formula.
            if (result < -360.1 || result > 360.1) {
                result = commonFunctions.getKabeAngleByFormula(latitude, longitude);
            }

            // Negative bearings are wrapped, e.g. -45 becomes 314.999999.
            if (result < 0) {
                result += 359.999999;
            }
            // Written from this worker thread; volatile makes the new value visible to the UI
            // thread.
            kaabaDegree = result;
            return null;
        }
    }

    /**
     * Fetches the distance in the background; a number is stored and printed on the UI thread, and
     * an empty result sets the distance to null.
     */
    class RetrieveDistanceToKaaba extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            String distanceText = "";
            try {
                distanceText = getDistanceToKabe();
            } catch (Exception e) {}

            if (!"".equals(distanceText)) {
                // Leading and trailing spaces are trimmed before parsing.
                kaabaDistance = Double.parseDouble(distanceText.trim());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        printDistanceToKaaba();
                    }
                });
            } else {
                // The label is not refreshed here, so it keeps its old text until the next
                // printDistanceToKaaba call.
                kaabaDistance = null;
            }
            return null;
        }
    }
}
