package co.raldevex.qiblacompassarabic;
import android.animation.AnimatorListenerAdapter;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;

import co.raldevex.qiblacompassarabic.adapter.MenuPagerAdapter;
import co.raldevex.qiblacompassarabic.controller.GuideViewController;
import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.BillingManager;
import co.raldevex.qiblacompassarabic.tool.GPSTracker;
import co.raldevex.qiblacompassarabic.tool.HijriDateHelper;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmManager;
import co.raldevex.qiblacompassarabic.view.ConsentWarningDialog;
import co.raldevex.qiblacompassarabic.view.MenuViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The activity implements the sensor, location, permission-result and receiver callbacks itself,
 * so every registration holds a reference to this activity. SensorManager keeps delivering to a
 * registered listener until unregisterListener is called.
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
            img_left_arrow_large, img_right_arrow_large, img_compass, img_calibration_symbol, img_calibration_symbol_large,
    img_send_mail,img_settings,img_open_guideview_area,img_other_apps,img_store;
    private AdView bannerAdView;
    private TextView txt_hicri_date_symbol,txt_miladi_date_symbol,txt_prayer_next_time,txt_miladi_date,txt_hicri_date, txt_qibla_degree, txt_qibla_degree_large, txt_kaaba_distance,
            txt_kaaba_distance_large, txt_map_label, txt_prayer_times_loc, txt_prayer_current_time,
            txt_prayer_times_counter, txt_btn_remove_ads;
    private WebView webView_web_page;
    private MenuViewPager pager_menu;
    private boolean removeAddButtonIsVisible, kaabaButtonIsVisible, duaButtonIsVisible;
    boolean isRewardedButtonLarger,fillBefore,fillAfter;
    private boolean areLiveViewOptionsShowed,isCompassInfoOpened,addGeomagneticValue,isLeftPrayerCounterOpen;
    /**
     * This flag is static, so every instance shares it and it survives activity recreation within
     * the same process.
     */
    public static boolean willUpdateSavedCounterTimes = true;
    private FrameLayout btn_open_guideview_area,lyt_compass_area_large,lyt_compass_area_large_background;
    private int nextPrayerTimeIndex,shownMenuPageIndex,liveViewButtonPositionIndex,temporaryIntersDuration,previousBackground,previousLanguage,forwardedIndex,intersAdsOpenedCount,sensorChangedCount;
    private MaxAdView appLovinBannerAdView;
    AnimatorListenerAdapter increaseAlphaListener;
    private float prayerCounterMovingHeight,currentDegree,compassAverage,needleDegree,leftPrayerCounterWidth,leftPrayerCounterMovingWidth,remainingDegree,mAzimuth;
    float[] mGravity;float[] mGeomagnetic;float[] mR;float[] mI;float[] orientation;
    /**
     * This is the Kaaba's position in decimal degrees, with north latitude and east longitude
     * positive.
     */
    public static final float meccaLat = 21.4225f;
    public static final float meccaLon = 39.826206f;
    private Location location;
    /**
     * These are boxed Doubles, so null means no value has been set yet. Unboxing either one in
     * arithmetic while it is null throws NullPointerException.
     */
    private Double kaabaDegree, kaabaDistance;
    private double latitude, longitude;
    private float degree;
    private GPSTracker gpsTracker;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer, mMagnetometer, mTypeOrientation;
    private boolean firstOnStartIsRun, isCalibrationSymbolFading,isFirstPageOpening;
    private String qiblaDegreeText, guideVideoId, countryCode;
    /**
     * These are blank finals, so the compiler requires each to be assigned exactly once on every
     * constructor path. The other blank finals below follow the same rule.
     */
    private final String sunHtmlSymbol;
    private final String moonHtmlSymbol;
    private Vibrator vibrator;
    /**
     * A MediaPlayer holds native resources until release() is called.
     */
    private MediaPlayer mediaPlayer;
    private List<String> menuButtonTexts,menuButtonNames_tr,menuButtonNames_en,menuButtonNames_ar,menuButtonNames_nl,menuButtonNames_it,menuButtonNames_sv,menuButtonNames_kk,menuButtonNames_es,menuButtonNames_pt,menuButtonNames_ms,menuButtonNames_id,menuButtonNames_de,menuButtonNames_fr,menuButtonNames_bs,menuButtonNames_ru,menuButtonNames_th,menuButtonNames_NONE,menuButtonNames_az;
    private Date nextPrayerTime;
    private WebViewClient webViewClient;
    /**
     * This is a boxed Boolean, so it has three states. Unboxing it while it is still null throws
     * NullPointerException.
     */
    private Boolean isLocationPermissionGranted;
    private SplashActivity.NotificationPageType forwardToPage;
    /**
     * This request code is matched in onRequestPermissionsResult, so it must differ from any other
     * permission request code this activity uses.
     */
    private final static int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private final static double COMPASS_THRESHOLD = 0.2;
    private final static int COMPASS_SENSOR_VALID_PROCESS_RANGE = 3;
    // Quadrant identifiers of the user's position relative to Mecca
    private final static int coorZone0_PM = 0;
    private final static int coorZone1_PP = 1;
    private final static int coorZone2_MM = 2;
    private final static int coorZone3_MP = 3;
    private boolean isPrayerCounterOpen, displayHicriDateOnMainPage,displayMiladiDateOnMainPage, isPrayerTimeCounterAreaPrepared,
            updateMenuButtons,isAverageEnable;
    private LinearLayout lyt_times_left_area, lyt_times_left_inner_area;
    /**
     * A CountDownTimer keeps ticking until cancel() is called, even after the activity is gone.
     */
    private CountDownTimer countDownTimer;
    private PrayerTimeElement todayPrayerTimes, tommorrowPrayerTimes;

    private PrayerTimeAlarmManager prayerTimeAlarmManager;
    private HijriDateHelper hijriDateHelper;
    private ActivityAnimator activityAnimator;

    private boolean expandMenuButtonImages;

    private final int COMPASS_AVERAGE_STARTING_SIZE;
    private final int COMPASS_BUFFER_SIZE;
    private final int COMPASS_AVERAGE_THRESHOLD;

    private final String APP_VERSION_TAG_ANDROID;
    private final String APP_VERSION_TAG_HUAWEI;
    private final int MENU_DUA_INDEX;
    private final int MENU_PRAYER_TIMES_INDEX;
    private final int MENU_SERMON_INDEX;
    private final int MENU_LIVE_VIEW_INDEX;
    private final int MENU_MAARIF_INDEX;
    private final int MENU_HIJRI_CONV_INDEX;
    private final int MENU_DICTIONARY_INDEX;
    private final int MENU_SURVEY_INDEX;
    private final int MENU_RELIGIOUS_DAYS_INDEX;
    private final int MENU_SOCIAL_MEDIA_INDEX;
    private final int MENU_RADIO_INDEX;
    private final int MENU_ISLAMIC_LAW_INDEX;
    private final int MENU_HOW_TO_SALAH_INDEX;
    /**
     * compareAndSet(false, true) on this flag lets exactly one caller win, even across threads.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled;

    private BillingManager billingManager;
    private ConsentInformation consentInformation;
    private ConsentWarningDialog consentWarningDialog;
    private boolean consentWarningMessageIsTriggered;
    private Map<String, String> countryCodeMap;
    /**
     * GeomagneticField gives declination in degrees, positive east; adding it to a magnetic
     * azimuth yields a true-north bearing. For example, a magnetic azimuth of 100° with a
     * declination of +4° gives a true bearing of 104°. The field is built for one position, so it
     * goes stale once the location moves far.
     */
    private GeomagneticField geoMagneticField;
    private GuideViewController guideViewController;
    private boolean isAppRunning, isDhikrOpened, isLiveViewOpened, geoCodeIsChecked;
    private String[] kaabaDistanceTextList, mapLabelTextList;
    private View lyt_guideView;
    private LinearLayout lyt_guide_view_container;
    private MenuPagerAdapter menuPagerAdapter;
    private PrayerTimeActivity.LocationListType prayerTimeLocationListType;
    /**
     * java.util.Timer runs its tasks on its own background thread, so view changes made from those
     * tasks have to be posted to the main thread. cancel() ends that thread.
     */
    Timer rewardedButtonTimer;
    int[] selectedPagerImages;
    int[] pagerImages;
    int[] pagerDarkImages;
    /**
     * SimpleDateFormat is not synchronized, so one instance must not be used from several threads
     * at once.
     */
    private SimpleDateFormat generalDateFormat;
    private List<Float> compassBufferList;
    private List<String> userProperty_appLanguage;
    private boolean[] menuButtonHideArray;
    private int[] prayerTimesTextArray;
}
