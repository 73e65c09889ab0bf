package co.raldevex.qiblacompassarabic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.hardware.SensorEventListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import androidx.core.app.ActivityCompat;
import co.raldevex.qiblacompassarabic.tool.GPSTracker;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.StartUpActionManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Main screen. Through the interfaces it implements, it takes sensor readings, GPSTracker location
 * updates, runtime permission results and MainActivityReceiver callbacks.
 */
public class MainActivity extends BaseActivity implements SensorEventListener, GPSTracker.ILocationWatcher, ActivityCompat.OnRequestPermissionsResultCallback, MainActivityReceiver.IMainActitiyReceiver {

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
    /**
     * This is the last slot, index 21. Any new index of 22 or more would run past
     * menuButtonHideArray and past every 22-entry name list.
     */
    private final int MENU_HOW_TO_SALAH_INDEX = 21;

    //compass image
    private ImageView img_calibration_symbol;
    private ImageView img_calibration_symbol_large;

    //Real-Time Rotation
    private float currentDegree = 0f;
    private float needleDegree = 0f;
    private float remainingDegree = 0f;

    //sensentivity of rotating
    private float mAzimuth = 0;

    private boolean addGeomagneticValue = true;
    private int sensorChangedCount = -1;

    //buttons' visible
    private boolean kaabaButtonIsVisible = true;
    private boolean duaButtonIsVisible = true;
    private boolean removeAddButtonIsVisible = true;

    /**
     * These are HTML hex character references. They show as symbols only when the text is parsed
     * as HTML, not when it is set as plain text.
     */
    private final String moonHtmlSymbol = "&#x1F317";
    private final String sunHtmlSymbol = "&#x2600";

    private int intersAdsOpenedCount = 1;

    private boolean isFirstPageOpening = true;

    // flag to indicate whether location services permission has been granted
    private Boolean isLocationPermissionGranted = null; // at the beginning permission not granted and permission is null

    // flag indicating that the MobileAds.initialize() function has been called yet, or not
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * Locale.ENGLISH keeps the output the same whatever the device language is. SimpleDateFormat
     * keeps mutable state, so this shared instance must only be used by one thread at a time.
     */
    private SimpleDateFormat generalDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);

    // buffered compass readings
    private List<Float> compassBufferList = new ArrayList<>();
    private boolean isAverageEnable = false;

    // which menu buttons are hidden
    private boolean[] menuButtonHideArray = new boolean[22];

    private boolean geoCodeIsChecked = false;

    private WebView webView_web_page;
    /**
     * Parallel to pagerDarkImages: both hold five drawables in the same order. The same index must
     * give the light and dark form of one step, so the two arrays have to change together.
     */
    int[] pagerImages = new int[]{
            R.drawable.circlepager_1_5,
            R.drawable.circlepager_2_5,
            R.drawable.circlepager_3_5,
            R.drawable.circlepager_4_5,
            R.drawable.circlepager_5_5
    };

    /**
     * -1 lies outside any valid index range, so the first real value stored here always differs
     * from it.
     */
    private int previousBackground = -1;
    private int previousLanguage = -1;

    /**
     * Thirty entries. Arrays.asList returns a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException. Only set() can change it, and the same holds for the menu
     * name lists.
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
     * Reads from the webView_web_page field, not from the view argument. If this client were
     * attached to another WebView, it would still hand webView_web_page to StartUpActionManager on
     * every finished page.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            StartUpActionManager.getInstance(MainActivity.this).readWebViewHtml(webView_web_page);
        }
    };

    /**
     * Must keep the same length and order as pagerImages.
     */
    int[] pagerDarkImages = new int[]{
            R.drawable.circlepager_1_5_dark,
            R.drawable.circlepager_2_5_dark,
            R.drawable.circlepager_3_5_dark,
            R.drawable.circlepager_4_5_dark,
            R.drawable.circlepager_5_5_dark,
    };

    float[] mR = new float[9];
    float[] mI = new float[9];
    /**
     * Three slots, the length SensorManager.getOrientation writes into: azimuth, pitch and roll,
     * in radians.
     */
    float[] orientation = new float[3];

    // keeps the calibration symbols blinking: each fade-out restarts the next one
    AnimatorListenerAdapter increaseAlphaListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            img_calibration_symbol.clearAnimation();
            img_calibration_symbol.setAlpha(1f);
            // Restarting from alpha 1 with this same listener makes the fade repeat every 500 ms
            // for as long as the listener stays attached.
            img_calibration_symbol.animate().alpha(0f).setDuration(500).setListener(increaseAlphaListener);

            // Both views carry this listener. The end of either fade restarts both, which keeps
            // the two symbols in step.
            img_calibration_symbol_large.clearAnimation();
            img_calibration_symbol_large.setAlpha(1f);
            img_calibration_symbol_large.animate().alpha(0f).setDuration(500).setListener(increaseAlphaListener);
        }
    };
    boolean fillBefore = true;
    boolean fillAfter = true;

    boolean isRewardedButtonLarger = false;

    private boolean isLeftPrayerCounterOpen = false;
    private boolean isPrayerCounterOpen = true;
    private boolean isPrayerTimeCounterAreaPrepared = false;
    private float prayerCounterMovingHeight = 0;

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
     * Every language list holds 22 entries in the same order as menuButtonNames_tr, so one index
     * picks the same button in each list. Empty strings fill the slots that have no label in that
     * language.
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
     * All 22 entries are empty, which keeps this list as long as the others. A lookup with any
     * menu index therefore stays in range.
     */
    private List<String> menuButtonNames_NONE = Arrays.asList("", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "");

}
