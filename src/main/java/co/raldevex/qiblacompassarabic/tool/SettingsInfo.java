/*
 * Keeps the app's user settings and small bits of saved state in one lazily created object, backed
 * by key-value storage reached through SavedDatas. The constructor reads each persisted value
 * once, passing a default for each key, and caches it in a field. Most getters then return the
 * cached field without touching storage, and most setters write the new value to storage under its
 * key before updating the field, so cache and store match as long as writes go through this
 * object. A few values work differently: per-day salaat tracing strings are read and written
 * straight from storage, the current location lives only in memory, and the survey is stored as
 * Gson JSON.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.content.Context;
import android.location.Location;

import co.raldevex.qiblacompassarabic.model.Survey;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Holds one cached field per stored setting. getInstance hands out a shared instance, but the
 * constructor is public, so separate instances can exist. Each loads its own cache at construction
 * and does not see later writes made through another instance.
 */
public class SettingsInfo {

    /**
     * The string values, not the constant names, identify entries already saved on a device.
     * Editing a value here points reads at a different entry and leaves earlier saved data behind.
     * The public constants can be used by other classes that touch the same entries directly.
     */
    public static final String KEY_PHONE_WIDTH = "phoneWidthPixel";
    public static final String KEY_PHONE_HEIGHT = "phoneHeightPixel";
    /**
     * Public, and also returned by the static getKeySelectedLangIndex. The index stored under it
     * is read first in the constructor because the background default depends on it.
     */
    public static final String KEY_SELECTED_LANG_INDEX = "selectedLanguageIndex";
    private static final String KEY_SELECTED_LANG_TAG = "selectedLanguageTag";
    private static final String KEY_APP_OPENING_COUNT = "appOpeningCount";
    /**
     * The stored key says selectedBackgroundImage even though the constant says index. Only the
     * string decides which saved entry is read, and the field loaded from it is an int.
     */
    private static final String KEY_SELECTED_BACKGRND_INDEX = "selectedBackgroundImage";
    private static final String KEY_SOUND_STATUS = "soundStatus";
    /**
     * Holds an int selection paired with the review-button flag and time keys. This class only
     * stores the number and gives it no meaning.
     */
    private static final String KEY_STORE_COMMENT_QUE_SELECTION = "storeCommentQueSelection";
    private static final String KEY_WRITE_REVIEW_BUTTON_CLICKED = "writeReviewButtonClicked";
    private static final String KEY_IS_REMOVE_ADS_PURCHASED = "isRemoveAdsPurchased";
    /**
     * The rewarded time is kept as a String, not a long, so its format is whatever the caller
     * writes.
     */
    private static final String KEY_AD_REWARDED_TIME = "adRewardedTime";
    /**
     * The stored key is isRosaryOnLeft. The value loads as a boolean with true as the default.
     */
    private static final String KEY_DHIKR_ROSARY_ON_LEFT = "isRosaryOnLeft";

    /**
     * Display preferences for the names, versicle, sermon and law-question screens. Sizes and
     * colors are plain ints whose units and palette this class does not define.
     */
    private static final String KEY_NAMES_LIST_TYPE = "namesListType";
    private static final String KEY_NAME_DETAIL_TEXT_COLOR = "nameDetailTextColor";
    private static final String KEY_NAME_DETAIL_TEXT_SIZE = "nameDetailTextSize";
    private static final String KEY_VERSICLE_LIST_ITEM_TEXT_SIZE = "versicleListItemTextSize";
    private static final String KEY_SERMON_DETAIL_TEXT_SIZE = "sermonDetailTextSize";
    private static final String KEY_SERMON_DETAIL_TEXT_COLOR = "sermonDetailTextColor";

    private static final String KEY_LAW_QUESTION_DETAIL_TEXT_SIZE = "lawQuestionDetailTextSize";
    private static final String KEY_LAW_QUESTION_DETAIL_TEXT_COLOR = "lawQuestionDetailTextColor";

    /**
     * Used only as a prefix. The daily accessors append another underscore and then the day
     * string, so for a dayYear of "abc" the key becomes "salaatTracingData__abc" with two
     * underscores. Changing either part of that concatenation stops existing daily records from
     * being found.
     */
    private static final String KEY_SALAAT_TRACING_DAILY_DATA = "salaatTracingData_";
    /**
     * Four running totals, each under its own key. Nothing in this class derives them from the
     * daily strings, so callers keep the two in step.
     */
    private static final String KEY_SALAAT_TRACING_TRUE_COUNT = "salaatTracingTrueCount";
    private static final String KEY_SALAAT_TRACING_FALSE_COUNT = "salaatTracingFalseCount";
    private static final String KEY_SALAAT_TRACING_TRUEFAKE_COUNT = "salaatTracingTrueFakeCount";
    private static final String KEY_SALAAT_TRACING_WOMANSPECIALITY_COUNT = "salaatTracingWomanSpecialityCount";

    /**
     * Two parallel pairs of location and time strings: a plain pair, whose keys are public, and a
     * Fazilet pair with private keys. Each string has its own key and field, and all four load
     * with null as the default.
     */
    public static final String KEY_PRAYER_TIME_SAVED_LOC = "prayerTimeSavedLoc";
    private static final String KEY_PRAYER_FAZILET_TIME_SAVED_LOC = "prayerFaziletTimeSavedLoc";
    public static final String KEY_PRAYER_SAVED_TIME = "prayerSavedTime";
    private static final String KEY_PRAYER_FAZILET_SAVED_TIME = "prayerFaziletSavedTime";


    /**
     * Seven alarm slots: an unnumbered main slot plus slots 1 to 6. Each slot has a
     * sound-selection key here, a status key below and a notification-time key further down, and
     * each is stored independently.
     */
    private static final String KEY_PRAYER_ALARM_SOUND_SELECTION = "prayerAlarmSoundSelection";
    private static final String KEY_PRAYER_ALARM_1_SOUND_SELECTION = "prayerAlarm1SoundSelection";
    private static final String KEY_PRAYER_ALARM_2_SOUND_SELECTION = "prayerAlarm2SoundSelection";
    private static final String KEY_PRAYER_ALARM_3_SOUND_SELECTION = "prayerAlarm3SoundSelection";
    private static final String KEY_PRAYER_ALARM_4_SOUND_SELECTION = "prayerAlarm4SoundSelection";
    private static final String KEY_PRAYER_ALARM_5_SOUND_SELECTION = "prayerAlarm5SoundSelection";
    private static final String KEY_PRAYER_ALARM_6_SOUND_SELECTION = "prayerAlarm6SoundSelection";
    private static final String KEY_PRAYER_MAIN_ALARM_STATUS = "prayerMainAlarmStatus";
    private static final String KEY_PRAYER_ALARM_1_STATUS = "prayerAlarm1Status";
    private static final String KEY_PRAYER_ALARM_2_STATUS = "prayerAlarm2Status";
    private static final String KEY_PRAYER_ALARM_3_STATUS = "prayerAlarm3Status";
    private static final String KEY_PRAYER_ALARM_4_STATUS = "prayerAlarm4Status";
    private static final String KEY_PRAYER_ALARM_5_STATUS = "prayerAlarm5Status";
    private static final String KEY_PRAYER_ALARM_6_STATUS = "prayerAlarm6Status";
    /**
     * The stored setup date is a String, so comparing it with a new date is up to the caller's
     * format.
     */
    private static final String KEY_LAST_PRAYER_TIME_ALARM_SETUP_DATE = "lastPrayerTimeAlarmSetupDate";
    private static final String KEY_PRAYER_NOTIF_ALARM_TIME = "prayerNotifAlarmTime";
    private static final String KEY_PRAYER_NOTIF_1_ALARM_TIME = "prayerNotif1AlarmTime";
    private static final String KEY_PRAYER_NOTIF_2_ALARM_TIME = "prayerNotif2AlarmTime";
    private static final String KEY_PRAYER_NOTIF_3_ALARM_TIME = "prayerNotif3AlarmTime";
    private static final String KEY_PRAYER_NOTIF_4_ALARM_TIME = "prayerNotif4AlarmTime";
    private static final String KEY_PRAYER_NOTIF_5_ALARM_TIME = "prayerNotif5AlarmTime";
    private static final String KEY_PRAYER_NOTIF_6_ALARM_TIME = "prayerNotif6AlarmTime";
    /**
     * prayerAlarmsRefreshed is a boolean flag, savedBackgroundIsRefreshed an int, and the
     * convention list a String. Each is stored on its own.
     */
    private static final String KEY_PRAYER_ALARMS_REFRESHED = "prayerAlarmsRefreshed";
    private static final String KEY_PRAYER_CONVENTION_LIST = "prayerConventionList";
    private static final String KEY_SAVED_BACKGROUND_IS_REFRESHED = "savedBackgroundIsRefreshed";

    /**
     * Three independent notification switches. Only the hadith switch defaults to true in the
     * constructor.
     */
    private static final String KEY_HADITHS_NOTIF_STATUS = "hadithsNotifStatus";
    private static final String KEY_ESMA_NOTIF_STATUS = "esmaNotifStatus";
    private static final String KEY_FIKIH_NOTIF_STATUS = "fikihNotifStatus";

    /**
     * One Quran translation choice per content language, each under its own key and each loaded
     * with a default of 1. The _ID constant's stored key ends in Ind, not Id.
     */
    private static final String KEY_SELECTED_QURAN_TRANS_INDEX_TR = "selectedQuranTranslationTr";
    private static final String KEY_SELECTED_QURAN_TRANS_INDEX_EN = "selectedQuranTranslationEn";
    private static final String KEY_SELECTED_QURAN_TRANS_INDEX_DE = "selectedQuranTranslationDe";
    private static final String KEY_SELECTED_QURAN_TRANS_INDEX_ID = "selectedQuranTranslationInd";
    private static final String KEY_SELECTED_QURAN_TRANS_INDEX_FR = "selectedQuranTranslationFr";
    private static final String KEY_SELECTED_QURAN_TRANS_INDEX_NL = "selectedQuranTranslationNl";
    private static final String KEY_SELECTED_QURAN_TRANS_INDEX_AR = "selectedQuranTranslationAr";
    private static final String KEY_SELECTED_QURAN_TRANS_INDEX_AZ = "selectedQuranTranslationAz";
    private static final String KEY_SELECTED_QURAN_TRANS_INDEX_BS = "selectedQuranTranslationBs";
    private static final String KEY_SELECTED_QURAN_TRANS_INDEX_RU = "selectedQuranTranslationRu";
    private static final String KEY_SELECTED_QURAN_TRANS_INDEX_IT = "selectedQuranTranslationIt";
    private static final String KEY_SELECTED_QURAN_TRANS_INDEX_ES = "selectedQuranTranslationEs";

    private static final String KEY_MAARIF_HELP_MESSAGE_IS_SHOWN = "maarifHelpMessageIsShown";
    /**
     * Despite the surah-and-ayath name, this key backs the savedSurahBookmark String field.
     */
    private static final String KEY_SAVED_SURAH_AND_AYATH_INDEX = "savedSurahAndAyathIndex";
    private static final String KEY_SAVED_MOSQUE_LOCATIONS = "savedMosqueLocations";
    private static final String KEY_SURAH_TR_TRANSLATIONS_UPDATED = "surahTrTranslationsUpdated";
    private static final String KEY_SURAH_FI_CONTENT_UPDATED = "surahFiContentUpdated";

    /**
     * Four independent font choices stored as ints, each defaulting to 0.
     */
    private static final String KEY_QURAN_SELECTED_FONT_TYPE = "quranSelectedFontType";
    private static final String KEY_DUA_SELECTED_FONT_TYPE = "duaSelectedFontType";
    private static final String KEY_DHIKR_EXAMPLE_SELECTED_FONT_TYPE = "dhikrExampleSelectedFontType";
    private static final String KEY_DAILY_QUOTE_SELECTED_FONT_TYPE = "dailyQuoteSelectedFontType";

    /**
     * A story string and its tag are stored under separate keys. Both default to null and are set
     * by separate setters, so one can change without the other.
     */
    private static final String KEY_MAARIF_EXTERNAL_STORY = "maarifExternalStory";
    private static final String KEY_MAARIF_EXTERNAL_STORY_TAG = "maarifExternalStoryTag";

    /**
     * Widget switches, the widget theme index and the dhikr vibration flag. The notification
     * widget defaults to on and the home widget to off.
     */
    private static final String KEY_WIDGET_NOTIF_STATUS = "notificationWidgetStatus";
    private static final String KEY_HOME_WIDGET_THEME_INDEX = "homeWidgetThemeIndex";
    private static final String KEY_VIBRATE_ON_DHIKR = "vibrateOnDhikr";
    private static final String KEY_DICTIONARY_TEXT_COLOR = "dictionaryTextColor";
    private static final String KEY_DICTIONARY_TEXT_SIZE = "dictionaryTextSize";
    /**
     * Used only as a prefix. The code appends _tr, _en, _fr or _ru, so the plain dictionaryFavList
     * entry itself is never read or written here.
     */
    private static final String KEY_DICTIONARY_FAV_LIST = "dictionaryFavList";
    /**
     * Holds the survey as a Gson JSON string rather than as separate fields.
     */
    private static final String KEY_SURVEY_DETAIL = "surveyDetail";
    private static final String KEY_QURAN_TAFSIR_TEXT_SIZE = "quranTafsirTextSize";
    private static final String KEY_QURAN_PRONUNCIATION_ROW_VISIBILITY = "quranPronunciationRowVisibility";
    private static final String KEY_QURAN_MEANING_ROW_VISIBILITY = "quranMeaningRowVisibility";
    /**
     * The constant name is spelled with PlAYER, so any reference must use that exact spelling.
     * KEY_SALAH_PlAYER_SPEED has the same spelling.
     */
    private static final String KEY_QURAN_PlAYER_SPEED = "quranPlayerSpeed";
    private static final String KEY_APP_LAST_OPENED_TIME = "appLastOpenedTime";
    private static final String KEY_WIDGET_HOME_STATUS = "homeWidgetStatus";
    private static final String KEY_WIDGET_2x2_HOME_STATUS = "home2x2WidgetStatus";
    private static final String KEY_WIDGET_2x4_HOME_STATUS = "home2x4WidgetStatus";
    private static final String KEY_WIDGET_2x2_ARABIAN_CLOCK_STATUS = "arabianClock2x2WidgetStatus";
    private static final String KEY_WIDGET_4x4_ARABIAN_CLOCK_STATUS = "arabianClock4x4WidgetStatus";
    private static final String KEY_WIDGET_2x2_CLOCK_STATUS = "clock2x2WidgetStatus";
    private static final String KEY_WIDGET_4x4_CLOCK_STATUS = "clock4x4WidgetStatus";
    private static final String KEY_WRITE_REVIEW_BUTTON_CLICKED_TIME = "writeReviewButtonClickedTime";
    /**
     * From here on many keys are public, so code elsewhere may read or write these entries without
     * going through this class's cached fields.
     */
    public static final String KEY_DAILY_QUOTE_CONTENT = "dailyQuoteContent";
    public static final String KEY_DAILY_QUOTE_OWNER = "dailyQuoteOwner";
    public static final String KEY_IS_REMOVED_ADS_EARNED_FROM_QUIZ_SHOW = "isRemoveAdsEarnedFromQuizShow";
    public static final String KEY_LAST_JOINED_QUIZ_SHOW_ID_TR = "lastJoinedQuizShowIdTr";
    public static final String KEY_LAST_JOINED_QUIZ_SHOW_ID_ENG = "lastJoinedQuizShowIdEng";
    public static final String KEY_VIDEO_INFO_SHOWED_COUNT = "videoInfoShowedCount";
    public static final String KEY_OPENING_COUNT_BEFORE_VIDEO_INFO = "openingCountBeforeVideoInfo";
    public static final String KEY_QURAN_CHOSEN_COLOR = "quranChosenColor";
    public static final String KEY_SELECTED_HIJRI_METHOD = "selectedHijriMethod";
    public static final String KEY_LAST_LOGGED_EVENT_DAY = "lastLoggedEventDay";
    public static final String KEY_CHOSEN_TIME_FORMAT = "chosenTimeFormat";
    public static final String KEY_CHOSEN_TIME_OFFSET = "chosenTimeOffset";
    /**
     * The dhikr counter key is private while the goal, round and visibility keys next to it are
     * public.
     */
    private static final String KEY_DHIKR_COUNTER = "dhikrCounter";
    public static final String KEY_DHIKR_GOAL_NUMBER = "dhikrGoalNumber";
    public static final String KEY_DHIKR_ROUND_NUMBER = "dhikrRoundNumber";
    public static final String KEY_DHIKR_GOAL_VISIBILITY = "dhikrGoalVisibility";
    public static final String KEY_SALAH_MAZHAB_TYPE = "salahMazhabType";
    public static final String KEY_SALAH_GENDER_TYPE = "salahGenderType";
    private static final String KEY_SALAH_PlAYER_SPEED = "salahPlayerSpeed";
    private static final String KEY_SALAH_SELECTED_COLOR = "salahSelectedColor";
    /**
     * Data-version strings for two content sets, each defaulting to an empty string.
     */
    private static final String KEY_SALAH_TEACHER_TR_DATA_VERSION = "salahTeacherTrDataVersion";
    private static final String KEY_SALAH_TEACHER_EN_DATA_VERSION = "salahTeacherEnDataVersion";
    private static final String KEY_SELECTED_SURAH_RECITER_INDEX = "selectedSurahReciterIndex";


    /**
     * Shared instance. It is created on the first getInstance call and kept in this static field
     * for the life of the process.
     */
    private static SettingsInfo settingsInfo;
    /**
     * The Context used for every later load and save. For the shared instance it is whatever the
     * first getInstance caller passed.
     */
    private Context context;
    /**
     * Loads with -1 when nothing has been saved, which the constructor also uses to pick the
     * background default.
     */
    private int selectedLanguageIndex;
    private String selectedLanguageTag;
    /**
     * The constructor never reads width or height back from storage, so both fields hold 0 in each
     * new instance until their setters run.
     */
    private int phoneWidth;
    private int phoneHeight;
    private int appOpeningCount;
    private int selectedBackgroundImage;
    private boolean isSoundOn;
    /**
     * Kept only in memory. No key exists for it, so it is null after every construction until
     * setCurrentLocation is called.
     */
    private Location currentLocation;
    private int storeCommentQuestionSelection;
    private boolean writeReviewButtonIsClicked;
    /**
     * A long timestamp whose unit is set by the caller. It loads with 0L as the default.
     */
    private long writeReviewButtonClickedTime;
    private boolean isRemoveAdsPurchased;
    /**
     * Dhikr count. It is saved under a private key, so only this class's setter writes it.
     */
    private int dhikrCount;
    private boolean isRosaryOnLeft;

    private int namesListType;
    private int nameDetailTextSize;
    private int nameDetailTextColor;
    private int versicleListItemTextSize;
    private int sermonDetailTextSize;
    private int sermonDetailTextColor;
    private int lawQuestionDetailTextSize;
    private int lawQuestionDetailTextColor;

    /**
     * Cumulative salaat tracing counters. They are loaded once and changed only through their
     * setters.
     */
    private int salaatTraceTrueCount;
    private int salaatTraceFalseCount;
    private int salaatTraceTrueFakeCount;
    private int salaatTraceWomanSpecialityCount;

    private String prayerTimeSavedLoc;
    private String prayerFaziletTimeSavedLoc;
    private String prayerSavedTime;
    private String prayerFaziletSavedTime;

    /**
     * The main alarm flag and the six slot flags are independent fields, and setting one never
     * changes the others.
     */
    private boolean prayerMainAlarmStatus;
    private boolean prayerAlarm1Status;
    private boolean prayerAlarm2Status;
    private boolean prayerAlarm3Status;
    private boolean prayerAlarm4Status;
    private boolean prayerAlarm5Status;
    private boolean prayerAlarm6Status;
    /**
     * Sound choice per alarm slot. Every slot loads with 1 as the default.
     */
    private int prayerAlarmSoundSelection;
    private int prayerAlarm1SoundSelection;
    private int prayerAlarm2SoundSelection;
    private int prayerAlarm3SoundSelection;
    private int prayerAlarm4SoundSelection;
    private int prayerAlarm5SoundSelection;
    private int prayerAlarm6SoundSelection;
    private String lastPrayerTimeAlarmSetupDate;
    /**
     * Notification time per alarm slot as an int, each loading with 0 as the default.
     */
    private int prayerNotifAlarmTime;
    private int prayerNotif1AlarmTime;
    private int prayerNotif2AlarmTime;
    private int prayerNotif3AlarmTime;
    private int prayerNotif4AlarmTime;
    private int prayerNotif5AlarmTime;
    private int prayerNotif6AlarmTime;
    private boolean prayerAlarmsRefreshed;
    private String prayerConventionList;
    /**
     * An int despite its flag-like name. It loads with 0 as the default.
     */
    private int savedBackgroundIsRefreshed;

    private boolean hadithsNotifStatus;
    private boolean esmaNotifStatus;
    /**
     * The identifier uses non-ASCII dotless-i letters, and so do its getter and setter. Callers
     * must spell them exactly that way, while the storage key is plain ASCII.
     */
    private boolean fıkıhNotifStatus;

    /**
     * One translation index per content language, each loading with 1 as the default.
     */
    private int selectedQuranTransIndexTr;
    private int selectedQuranTransIndexEn;
    private int selectedQuranTransIndexDe;
    private int selectedQuranTransIndexId;
    private int selectedQuranTransIndexFr;
    private int selectedQuranTransIndexNl;
    private int selectedQuranTransIndexAr;
    private int selectedQuranTransIndexAz;
    private int selectedQuranTransIndexBs;
    private int selectedQuranTransIndexRu;
    private int selectedQuranTransIndexIt;
    private int selectedQuranTransIndexEs;

    private boolean maarifHelpMessageIsShown;
    /**
     * Loaded from KEY_SAVED_SURAH_AND_AYATH_INDEX. The field and key names differ, but they refer
     * to the same entry.
     */
    private String savedSurahBookmark;
    private String savedMosqueLocations;
    private int quranSelectedFontType;
    private int duaSelectedFontType;
    private int dhikrExampleSelectedFontType;
    private int dailyQuoteSelectedFontType;

    private boolean surahTrTranslationsUpdated;
    private boolean surahFiContentUpdated;
    private String maarifExternalStory;
    private String maarifExternalStoryTag;
    private String adRewardedTime;
    private boolean homeWidgetStatus;
    private boolean notificationWidgetStatus;
    private int homeWidgetThemeIndex;
    private boolean vibrateOnDhikr;
    private int dictionaryTextSize;
    private int dictionaryTextColor;

    /**
     * Four favourite lists, one per key suffix. Which language index reaches which list is decided
     * by the switch in getDictionaryFavList.
     */
    private String dictionaryFavList_tr;
    private String dictionaryFavList_en;
    private String dictionaryFavList_ru;
    private String dictionaryFavList_fr;
    /**
     * Parsed from stored JSON in the constructor, or a new Survey when no JSON is stored. Only
     * setSurveyDetail and saveSurvey write it back.
     */
    private Survey surveyDetail;
    private int quranTafsirTextSize;
    private boolean quranPronunciationRowVisibility;
    private boolean quranMeaningRowVisibility;
    private int quranPlayerSpeed;
    /**
     * Last-opened time as a long, loading with 0L as the default.
     */
    private long appLastOpenedTime;
    private boolean home2x2WidgetStatus;
    private boolean home2x4WidgetStatus;
    private boolean arabianClock2x2WidgetStatus;
    private boolean arabianClock4x4WidgetStatus;
    private boolean clock2x2WidgetStatus;
    private boolean clock4x4WidgetStatus;
    /**
     * The quote strings load with an empty string as the default, unlike most other text settings
     * here, which use null.
     */
    private String dailyQuoteContent;
    private String dailyQuoteOwner;
    private int lastJoinedQuizShowIdTr;
    private int lastJoinedQuizShowIdEng;
    private boolean isRemoveAdsEarnedFromQuizShow;
    private int videoInfoShowedCount;
    private int openingCountBeforeVideoInfo;
    private int quranChosenColor;
    /**
     * Loads with -1 as the default, like the language index.
     */
    private int selectedHijriMethod;
    private String lastLoggedEventDay;
    private int chosenTimeFormat;
    private int chosenTimeOffset;
    /**
     * Dhikr goal and round sizes, loading with 99 and 33 as the defaults.
     */
    private int dhikrGoalNumber;
    private int dhikrRoundNumber;
    private boolean dhikrGoalVisibility;
    private int salahMazhabType;
    private int salahGenderType;
    private int salahPlayerSpeed;
    private int salahSelectedColor;
    private String salahTeacherTrDataVersion;
    private String salahTeacherEnDataVersion;
    private int selectedSurahReciterIndex;

    /**
     * Lazily creates the shared instance on the first call and returns the same one after that.
     * The context passed to later calls is ignored. If the constructor throws, settingsInfo stays
     * null, so the next call tries to build the instance again.
     */
    public static SettingsInfo getInstance(Context context) {
        if (settingsInfo == null) {
            settingsInfo = new SettingsInfo(context);
        }
        return settingsInfo;
    }

    /**
     * Reads every persisted value once. Each call passes the key and the value to use for an
     * unsaved entry, and the type of that default must match the field's type, as with 0L for the
     * long fields. Each call has its own key, so reordering the loads is harmless, except that the
     * background load must stay after the language-index load.
     */
    public SettingsInfo(Context context) {
        this.context = context;
        selectedLanguageIndex = SavedDatas.loadFromPreferences(context, KEY_SELECTED_LANG_INDEX, -1);
        selectedLanguageTag = SavedDatas.loadFromPreferences(context, KEY_SELECTED_LANG_TAG, "en");
        // The conditional only picks the default passed for an unsaved background. With the
        // language index still -1 the default is 3. With index 6 or 24 it is 4. Once a background
        // has been saved, the stored value is used regardless of language.
        selectedBackgroundImage = SavedDatas.loadFromPreferences(context, KEY_SELECTED_BACKGRND_INDEX, (selectedLanguageIndex == 6 || selectedLanguageIndex == 24) ? 4 : 3);
        appOpeningCount = SavedDatas.loadFromPreferences(context, KEY_APP_OPENING_COUNT, 0);
        isSoundOn = SavedDatas.loadFromPreferences(context, KEY_SOUND_STATUS, true);
        storeCommentQuestionSelection = SavedDatas.loadFromPreferences(context, KEY_STORE_COMMENT_QUE_SELECTION, 0);
        // Uses an inline key literal instead of a constant. setSensorType writes the same literal,
        // so both strings must change together. The field is declared further down the class,
        // which Java allows for use inside the constructor.
        sensorType = SavedDatas.loadFromPreferences(context, "SELECTED_SENSOR_TYPE", 0);
        writeReviewButtonIsClicked = SavedDatas.loadFromPreferences(context, KEY_WRITE_REVIEW_BUTTON_CLICKED, false);
        // Passes 0L, not 0, so the long load is used for this long field.
        writeReviewButtonClickedTime = SavedDatas.loadFromPreferences(context, KEY_WRITE_REVIEW_BUTTON_CLICKED_TIME, 0L);
        isRemoveAdsPurchased = SavedDatas.loadFromPreferences(context, KEY_IS_REMOVE_ADS_PURCHASED, false);
        dhikrCount = SavedDatas.loadFromPreferences(context, KEY_DHIKR_COUNTER, 0);
        isRosaryOnLeft = SavedDatas.loadFromPreferences(context, KEY_DHIKR_ROSARY_ON_LEFT, true);

        namesListType = SavedDatas.loadFromPreferences(context, KEY_NAMES_LIST_TYPE, 0);
        nameDetailTextColor = SavedDatas.loadFromPreferences(context, KEY_NAME_DETAIL_TEXT_COLOR, 0);
        // Name-detail and law-question text sizes default to 45, sermon size to 40 and the
        // versicle size to 0. All colors default to 0.
        nameDetailTextSize = SavedDatas.loadFromPreferences(context, KEY_NAME_DETAIL_TEXT_SIZE, 45);
        versicleListItemTextSize = SavedDatas.loadFromPreferences(context, KEY_VERSICLE_LIST_ITEM_TEXT_SIZE, 0);
        sermonDetailTextSize = SavedDatas.loadFromPreferences(context, KEY_SERMON_DETAIL_TEXT_SIZE, 40);
        sermonDetailTextColor = SavedDatas.loadFromPreferences(context, KEY_SERMON_DETAIL_TEXT_COLOR, 0);
        lawQuestionDetailTextSize = SavedDatas.loadFromPreferences(context, KEY_LAW_QUESTION_DETAIL_TEXT_SIZE, 45);
        lawQuestionDetailTextColor = SavedDatas.loadFromPreferences(context, KEY_LAW_QUESTION_DETAIL_TEXT_COLOR, 0);

        salaatTraceTrueCount = SavedDatas.loadFromPreferences(context, KEY_SALAAT_TRACING_TRUE_COUNT, 0);
        salaatTraceFalseCount = SavedDatas.loadFromPreferences(context, KEY_SALAAT_TRACING_FALSE_COUNT, 0);
        salaatTraceTrueFakeCount = SavedDatas.loadFromPreferences(context, KEY_SALAAT_TRACING_TRUEFAKE_COUNT, 0);
        salaatTraceWomanSpecialityCount = SavedDatas.loadFromPreferences(context, KEY_SALAAT_TRACING_WOMANSPECIALITY_COUNT, 0);

        // All four prayer location and time strings default to null.
        prayerTimeSavedLoc = SavedDatas.loadFromPreferences(context, KEY_PRAYER_TIME_SAVED_LOC, null);
        prayerFaziletTimeSavedLoc = SavedDatas.loadFromPreferences(context, KEY_PRAYER_FAZILET_TIME_SAVED_LOC, null);
        prayerSavedTime = SavedDatas.loadFromPreferences(context, KEY_PRAYER_SAVED_TIME, null);
        prayerFaziletSavedTime = SavedDatas.loadFromPreferences(context, KEY_PRAYER_FAZILET_SAVED_TIME, null);

        // Every alarm status defaults to on, every sound selection to 1 and every notification
        // time to 0, for the main slot and for slots 1 to 6 alike.
        prayerMainAlarmStatus = SavedDatas.loadFromPreferences(context, KEY_PRAYER_MAIN_ALARM_STATUS, true);
        prayerAlarm1Status = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_1_STATUS, true);
        prayerAlarm2Status = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_2_STATUS, true);
        prayerAlarm3Status = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_3_STATUS, true);
        prayerAlarm4Status = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_4_STATUS, true);
        prayerAlarm5Status = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_5_STATUS, true);
        prayerAlarm6Status = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_6_STATUS, true);
        prayerAlarmSoundSelection = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_SOUND_SELECTION, 1);
        prayerAlarm1SoundSelection = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_1_SOUND_SELECTION, 1);
        prayerAlarm2SoundSelection = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_2_SOUND_SELECTION, 1);
        prayerAlarm3SoundSelection = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_3_SOUND_SELECTION, 1);
        prayerAlarm4SoundSelection = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_4_SOUND_SELECTION, 1);
        prayerAlarm5SoundSelection = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_5_SOUND_SELECTION, 1);
        prayerAlarm6SoundSelection = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARM_6_SOUND_SELECTION, 1);
        lastPrayerTimeAlarmSetupDate = SavedDatas.loadFromPreferences(context, KEY_LAST_PRAYER_TIME_ALARM_SETUP_DATE, null);
        prayerNotifAlarmTime = SavedDatas.loadFromPreferences(context, KEY_PRAYER_NOTIF_ALARM_TIME, 0);
        prayerNotif1AlarmTime = SavedDatas.loadFromPreferences(context, KEY_PRAYER_NOTIF_1_ALARM_TIME, 0);
        prayerNotif2AlarmTime = SavedDatas.loadFromPreferences(context, KEY_PRAYER_NOTIF_2_ALARM_TIME, 0);
        prayerNotif3AlarmTime = SavedDatas.loadFromPreferences(context, KEY_PRAYER_NOTIF_3_ALARM_TIME, 0);
        prayerNotif4AlarmTime = SavedDatas.loadFromPreferences(context, KEY_PRAYER_NOTIF_4_ALARM_TIME, 0);
        prayerNotif5AlarmTime = SavedDatas.loadFromPreferences(context, KEY_PRAYER_NOTIF_5_ALARM_TIME, 0);
        prayerNotif6AlarmTime = SavedDatas.loadFromPreferences(context, KEY_PRAYER_NOTIF_6_ALARM_TIME, 0);

        prayerAlarmsRefreshed = SavedDatas.loadFromPreferences(context, KEY_PRAYER_ALARMS_REFRESHED, false);
        prayerConventionList = SavedDatas.loadFromPreferences(context, KEY_PRAYER_CONVENTION_LIST, null);
        savedBackgroundIsRefreshed = SavedDatas.loadFromPreferences(context, KEY_SAVED_BACKGROUND_IS_REFRESHED, 0);

        // Hadith notifications default to on, while esma and fikih notifications default to off.
        hadithsNotifStatus = SavedDatas.loadFromPreferences(context, KEY_HADITHS_NOTIF_STATUS, true);
        esmaNotifStatus = SavedDatas.loadFromPreferences(context, KEY_ESMA_NOTIF_STATUS, false);
        fıkıhNotifStatus = SavedDatas.loadFromPreferences(context, KEY_FIKIH_NOTIF_STATUS, false);

        // All twelve translation indexes share the default 1.
        selectedQuranTransIndexTr = SavedDatas.loadFromPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_TR, 1);
        selectedQuranTransIndexEn = SavedDatas.loadFromPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_EN, 1);
        selectedQuranTransIndexDe = SavedDatas.loadFromPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_DE, 1);
        selectedQuranTransIndexId = SavedDatas.loadFromPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_ID, 1);
        selectedQuranTransIndexFr = SavedDatas.loadFromPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_FR, 1);
        selectedQuranTransIndexNl = SavedDatas.loadFromPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_NL, 1);
        selectedQuranTransIndexAr = SavedDatas.loadFromPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_AR, 1);
        selectedQuranTransIndexAz = SavedDatas.loadFromPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_AZ, 1);
        selectedQuranTransIndexBs = SavedDatas.loadFromPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_BS, 1);
        selectedQuranTransIndexRu = SavedDatas.loadFromPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_RU, 1);
        selectedQuranTransIndexIt = SavedDatas.loadFromPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_IT, 1);
        selectedQuranTransIndexEs = SavedDatas.loadFromPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_ES, 1);

        maarifHelpMessageIsShown = SavedDatas.loadFromPreferences(context, KEY_MAARIF_HELP_MESSAGE_IS_SHOWN, false);
        savedSurahBookmark = SavedDatas.loadFromPreferences(context, KEY_SAVED_SURAH_AND_AYATH_INDEX, null);
        savedMosqueLocations = SavedDatas.loadFromPreferences(context, KEY_SAVED_MOSQUE_LOCATIONS, null);
        quranSelectedFontType = SavedDatas.loadFromPreferences(context, KEY_QURAN_SELECTED_FONT_TYPE, 0);
        duaSelectedFontType = SavedDatas.loadFromPreferences(context, KEY_DUA_SELECTED_FONT_TYPE, 0);
        dhikrExampleSelectedFontType = SavedDatas.loadFromPreferences(context, KEY_DHIKR_EXAMPLE_SELECTED_FONT_TYPE, 0);
        dailyQuoteSelectedFontType = SavedDatas.loadFromPreferences(context, KEY_DAILY_QUOTE_SELECTED_FONT_TYPE, 0);


        surahTrTranslationsUpdated = SavedDatas.loadFromPreferences(context, KEY_SURAH_TR_TRANSLATIONS_UPDATED, false);
        surahFiContentUpdated = SavedDatas.loadFromPreferences(context, KEY_SURAH_FI_CONTENT_UPDATED, false);
        // The rewarded-ad time and both story strings default to null.
        adRewardedTime = SavedDatas.loadFromPreferences(context, KEY_AD_REWARDED_TIME, null);
        maarifExternalStory = SavedDatas.loadFromPreferences(context, KEY_MAARIF_EXTERNAL_STORY, null);
        maarifExternalStoryTag = SavedDatas.loadFromPreferences(context, KEY_MAARIF_EXTERNAL_STORY_TAG, null);


        // The home widget defaults to off and the notification widget to on. Vibration on dhikr
        // defaults to on.
        homeWidgetStatus = SavedDatas.loadFromPreferences(context, KEY_WIDGET_HOME_STATUS, false);
        notificationWidgetStatus = SavedDatas.loadFromPreferences(context, KEY_WIDGET_NOTIF_STATUS, true);
        homeWidgetThemeIndex = SavedDatas.loadFromPreferences(context, KEY_HOME_WIDGET_THEME_INDEX, 0);
        vibrateOnDhikr = SavedDatas.loadFromPreferences(context, KEY_VIBRATE_ON_DHIKR, true);
        dictionaryTextColor = SavedDatas.loadFromPreferences(context, KEY_DICTIONARY_TEXT_COLOR, 0);
        // Dictionary text size defaults to 42 and its color to 0.
        dictionaryTextSize = SavedDatas.loadFromPreferences(context, KEY_DICTIONARY_TEXT_SIZE, 42);
        // Each favourite list's key is the prefix plus a suffix, for example "dictionaryFavList" +
        // "_tr" gives "dictionaryFavList_tr". The same suffixes are rebuilt in
        // setDictionaryFavList.
        dictionaryFavList_tr = SavedDatas.loadFromPreferences(context, KEY_DICTIONARY_FAV_LIST + "_tr", null);
        dictionaryFavList_en = SavedDatas.loadFromPreferences(context, KEY_DICTIONARY_FAV_LIST + "_en", null);
        dictionaryFavList_fr = SavedDatas.loadFromPreferences(context, KEY_DICTIONARY_FAV_LIST + "_fr", null);
        dictionaryFavList_ru = SavedDatas.loadFromPreferences(context, KEY_DICTIONARY_FAV_LIST + "_ru", null);
        // The survey is stored as one JSON string, so it is parsed here instead of read field by
        // field.
        String surveyJson = SavedDatas.loadFromPreferences(context, KEY_SURVEY_DETAIL, null);
        if (surveyJson != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the Survey type to Gson. If the stored text
            // is not valid JSON, Gson throws, the exception leaves the constructor, and
            // getInstance does not store an instance.
            surveyDetail = gson.fromJson(surveyJson, new TypeToken<Survey>() {
            }.getType());
        } else {
            // With no stored JSON a fresh Survey is used, so the first getSurveyDetail call gets
            // an object instead of null.
            surveyDetail = new Survey();
        }
        quranTafsirTextSize = SavedDatas.loadFromPreferences(context, KEY_QURAN_TAFSIR_TEXT_SIZE, 40);
        quranPronunciationRowVisibility = SavedDatas.loadFromPreferences(context, KEY_QURAN_PRONUNCIATION_ROW_VISIBILITY, true);
        quranMeaningRowVisibility = SavedDatas.loadFromPreferences(context, KEY_QURAN_MEANING_ROW_VISIBILITY, true);
        quranPlayerSpeed = SavedDatas.loadFromPreferences(context, KEY_QURAN_PlAYER_SPEED, 0);
        // The last-opened time is a long, so 0L is passed. The caller decides the time unit.
        appLastOpenedTime = SavedDatas.loadFromPreferences(context, KEY_APP_LAST_OPENED_TIME, 0L);
        home2x2WidgetStatus = SavedDatas.loadFromPreferences(context, KEY_WIDGET_2x2_HOME_STATUS, false);
        home2x4WidgetStatus = SavedDatas.loadFromPreferences(context, KEY_WIDGET_2x4_HOME_STATUS, false);
        arabianClock2x2WidgetStatus = SavedDatas.loadFromPreferences(context, KEY_WIDGET_2x2_ARABIAN_CLOCK_STATUS, false);
        arabianClock4x4WidgetStatus = SavedDatas.loadFromPreferences(context, KEY_WIDGET_4x4_ARABIAN_CLOCK_STATUS, false);
        clock2x2WidgetStatus = SavedDatas.loadFromPreferences(context, KEY_WIDGET_2x2_CLOCK_STATUS, false);
        clock4x4WidgetStatus = SavedDatas.loadFromPreferences(context, KEY_WIDGET_4x4_CLOCK_STATUS, false);
        // The quote strings load with an empty string as the default, not null.
        dailyQuoteContent = SavedDatas.loadFromPreferences(context, KEY_DAILY_QUOTE_CONTENT, "");
        dailyQuoteOwner = SavedDatas.loadFromPreferences(context, KEY_DAILY_QUOTE_OWNER, "");
        lastJoinedQuizShowIdTr = SavedDatas.loadFromPreferences(context, KEY_LAST_JOINED_QUIZ_SHOW_ID_TR, 0);
        lastJoinedQuizShowIdEng = SavedDatas.loadFromPreferences(context, KEY_LAST_JOINED_QUIZ_SHOW_ID_ENG, 0);
        isRemoveAdsEarnedFromQuizShow = SavedDatas.loadFromPreferences(context, KEY_IS_REMOVED_ADS_EARNED_FROM_QUIZ_SHOW, false);
        videoInfoShowedCount = SavedDatas.loadFromPreferences(context, KEY_VIDEO_INFO_SHOWED_COUNT, 0);
        openingCountBeforeVideoInfo = SavedDatas.loadFromPreferences(context, KEY_OPENING_COUNT_BEFORE_VIDEO_INFO, 0);
        quranChosenColor = SavedDatas.loadFromPreferences(context, KEY_QURAN_CHOSEN_COLOR, 0);
        // The Hijri method defaults to -1, matching the language index's unsaved default.
        selectedHijriMethod = SavedDatas.loadFromPreferences(context, KEY_SELECTED_HIJRI_METHOD, -1);
        lastLoggedEventDay = SavedDatas.loadFromPreferences(context, KEY_LAST_LOGGED_EVENT_DAY, null);
        chosenTimeFormat = SavedDatas.loadFromPreferences(context, KEY_CHOSEN_TIME_FORMAT, 0);
        chosenTimeOffset = SavedDatas.loadFromPreferences(context, KEY_CHOSEN_TIME_OFFSET, 0);

        // The dhikr goal defaults to 99 and the round size to 33. Goal visibility defaults to on.
        dhikrGoalNumber = SavedDatas.loadFromPreferences(context, KEY_DHIKR_GOAL_NUMBER, 99);
        dhikrRoundNumber = SavedDatas.loadFromPreferences(context, KEY_DHIKR_ROUND_NUMBER, 33);
        dhikrGoalVisibility = SavedDatas.loadFromPreferences(context, KEY_DHIKR_GOAL_VISIBILITY, true);

        // Mazhab type defaults to 1, gender type to 0, and speed and color to 0.
        salahMazhabType = SavedDatas.loadFromPreferences(context, KEY_SALAH_MAZHAB_TYPE, 1);
        salahGenderType = SavedDatas.loadFromPreferences(context, KEY_SALAH_GENDER_TYPE, 0);
        salahPlayerSpeed = SavedDatas.loadFromPreferences(context, KEY_SALAH_PlAYER_SPEED, 0);
        salahSelectedColor = SavedDatas.loadFromPreferences(context, KEY_SALAH_SELECTED_COLOR, 0);
        // Both data-version strings default to an empty string.
        salahTeacherTrDataVersion = SavedDatas.loadFromPreferences(context, KEY_SALAH_TEACHER_TR_DATA_VERSION, "");
        salahTeacherEnDataVersion = SavedDatas.loadFromPreferences(context, KEY_SALAH_TEACHER_EN_DATA_VERSION, "");
        selectedSurahReciterIndex = SavedDatas.loadFromPreferences(context, KEY_SELECTED_SURAH_RECITER_INDEX, 0);
    }

    public int getSelectedLanguageIndex() {
        return selectedLanguageIndex;
    }

    /**
     * Like most setters here, it saves to storage before assigning the field. If the save throws,
     * the cached value keeps its old contents and the getter still returns the previous index.
     */
    public void setSelectedLanguageIndex(int selectedLanguageIndex) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_LANG_INDEX, selectedLanguageIndex);
        this.selectedLanguageIndex = selectedLanguageIndex;
    }

    public String getSelectedLanguageTag() {
        return selectedLanguageTag;
    }

    /**
     * The tag is stored separately from the index. Setting one does not update the other, so
     * callers change both when they must agree.
     */
    public void setSelectedLanguageTag(String selectedLanguageTag) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_LANG_TAG, selectedLanguageTag);
        this.selectedLanguageTag = selectedLanguageTag;
    }

    public int getSelectedBackgroundImage() {
        return selectedBackgroundImage;
    }

    /**
     * Once saved, the stored background wins over the language-based default chosen in the
     * constructor, even after the language changes.
     */
    public void setSelectedBackgroundImage(int selectedBackgroundImage) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_BACKGRND_INDEX, selectedBackgroundImage);
        this.selectedBackgroundImage = selectedBackgroundImage;
    }

    public boolean isSoundOn() {
        return isSoundOn;
    }

    public void setSoundOn(boolean soundOn) {
        // Persists the sound flag before updating the cached field, like the other setters.
        SavedDatas.saveToPreferences(context, KEY_SOUND_STATUS, soundOn);
        isSoundOn = soundOn;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Only assigns the field; nothing is written to storage. The location is lost when the
     * instance is rebuilt, for example in a new process.
     */
    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    public int getAppOpeningCount() {
        return appOpeningCount;
    }

    /**
     * Stores exactly the number passed in and does no counting of its own. To count an opening, a
     * caller passes getAppOpeningCount() + 1, for example 4 after 3.
     */
    public void setAppOpeningCount(int appOpeningCount) {
        SavedDatas.saveToPreferences(context, KEY_APP_OPENING_COUNT, appOpeningCount);
        this.appOpeningCount = appOpeningCount;
    }

    public int getStoreCommentQuestionSelection() {
        return storeCommentQuestionSelection;
    }

    public void setStoreCommentQuestionSelection(int storeCommentQuestionSelection) {
        SavedDatas.saveToPreferences(context, KEY_STORE_COMMENT_QUE_SELECTION, storeCommentQuestionSelection);
        this.storeCommentQuestionSelection = storeCommentQuestionSelection;
    }

    /**
     * Declared here rather than with the other fields, but still loaded in the constructor from
     * the SELECTED_SENSOR_TYPE literal.
     */
    private int sensorType;
    public int getSensorType() {
        return sensorType;
    }

    /**
     * Writes under the same inline literal the constructor reads. A typo in either copy would
     * split reads and writes across two entries.
     */
    public void setSensorType(int sensorType) {
        SavedDatas.saveToPreferences(context, "SELECTED_SENSOR_TYPE", sensorType);
        this.sensorType = sensorType;
    }

    public boolean isWriteReviewButtonIsClicked() {
        return writeReviewButtonIsClicked;
    }

    public void setWriteReviewButtonIsClicked(boolean writeReviewButtonIsClicked) {
        SavedDatas.saveToPreferences(context, KEY_WRITE_REVIEW_BUTTON_CLICKED, writeReviewButtonIsClicked);
        this.writeReviewButtonIsClicked = writeReviewButtonIsClicked;
    }

    public long getWriteReviewButtonClickedTime() {
        return writeReviewButtonClickedTime;
    }

    /**
     * Stores the long as given. This class neither reads a clock nor checks the value.
     */
    public void setWriteReviewButtonClickedTime(long writeReviewButtonClickedTime) {
        SavedDatas.saveToPreferences(context, KEY_WRITE_REVIEW_BUTTON_CLICKED_TIME, writeReviewButtonClickedTime);
        this.writeReviewButtonClickedTime = writeReviewButtonClickedTime;
    }

    public boolean isRemoveAdsPurchased() {
        return isRemoveAdsPurchased;
    }

    /**
     * Stores the purchase flag. It is kept apart from the quiz-show flag, so each must be checked
     * on its own.
     */
    public void setRemoveAdsPurchased(boolean removeAdsPurchased) {
        SavedDatas.saveToPreferences(context, KEY_IS_REMOVE_ADS_PURCHASED, removeAdsPurchased);
        isRemoveAdsPurchased = removeAdsPurchased;
    }

    public int getDhikrCount() {
        return dhikrCount;
    }

    /**
     * Stores the dhikr count as given. Incrementing, and any reset against the goal or round
     * numbers, happens in the caller.
     */
    public void setDhikrCount(int dhikrCount) {
        SavedDatas.saveToPreferences(context, KEY_DHIKR_COUNTER, dhikrCount);
        this.dhikrCount = dhikrCount;
    }

    public boolean isRosaryOnLeft() {
        return isRosaryOnLeft;
    }

    /**
     * Persists the rosary side as a boolean and then caches it.
     */
    public void setRosaryOnLeft(boolean rosaryOnLeft) {
        SavedDatas.saveToPreferences(context, KEY_DHIKR_ROSARY_ON_LEFT, rosaryOnLeft);
        isRosaryOnLeft = rosaryOnLeft;
    }

    public int getNamesListType() {
        return namesListType;
    }

    /**
     * Saves the names list layout choice as an int. The meaning of each value lies outside this
     * class.
     */
    public void setNamesListType(int namesListType) {
        SavedDatas.saveToPreferences(context, KEY_NAMES_LIST_TYPE, namesListType);
        this.namesListType = namesListType;
    }

    public int getNameDetailTextColor() {
        return nameDetailTextColor;
    }

    public void setNameDetailTextColor(int nameDetailTextColor) {
        SavedDatas.saveToPreferences(context, KEY_NAME_DETAIL_TEXT_COLOR, nameDetailTextColor);
        this.nameDetailTextColor = nameDetailTextColor;
    }

    public int getNameDetailTextSize() {
        return nameDetailTextSize;
    }

    public void setNameDetailTextSize(int nameDetailTextSize) {
        // Saves the new size without bounds checks, so any int, including 0 or a negative value,
        // is stored and returned.
        SavedDatas.saveToPreferences(context, KEY_NAME_DETAIL_TEXT_SIZE, nameDetailTextSize);
        this.nameDetailTextSize = nameDetailTextSize;
    }

    public int getVersicleListItemTextSize() {
        return versicleListItemTextSize;
    }

    public void setVersicleListItemTextSize(int versicleListItemTextSize) {
        SavedDatas.saveToPreferences(context, KEY_VERSICLE_LIST_ITEM_TEXT_SIZE, versicleListItemTextSize);
        this.versicleListItemTextSize = versicleListItemTextSize;
    }

    public int getSermonDetailTextSize() {
        return sermonDetailTextSize;
    }

    public void setSermonDetailTextSize(int sermonDetailTextSize) {
        SavedDatas.saveToPreferences(context, KEY_SERMON_DETAIL_TEXT_SIZE, sermonDetailTextSize);
        this.sermonDetailTextSize = sermonDetailTextSize;
    }

    public int getSermonDetailTextColor() {
        return sermonDetailTextColor;
    }

    public void setSermonDetailTextColor(int sermonDetailTextColor) {
        SavedDatas.saveToPreferences(context, KEY_SERMON_DETAIL_TEXT_COLOR, sermonDetailTextColor);
        this.sermonDetailTextColor = sermonDetailTextColor;
    }

    public int getLawQuestionDetailTextSize() {
        return lawQuestionDetailTextSize;
    }

    public void setLawQuestionDetailTextSize(int lawQuestionDetailTextSize) {
        SavedDatas.saveToPreferences(context, KEY_LAW_QUESTION_DETAIL_TEXT_SIZE, lawQuestionDetailTextSize);
        this.lawQuestionDetailTextSize = lawQuestionDetailTextSize;
    }

    public int getLawQuestionDetailTextColor() {
        return lawQuestionDetailTextColor;
    }

    public void setLawQuestionDetailTextColor(int lawQuestionDetailTextColor) {
        SavedDatas.saveToPreferences(context, KEY_LAW_QUESTION_DETAIL_TEXT_COLOR, lawQuestionDetailTextColor);
        this.lawQuestionDetailTextColor = lawQuestionDetailTextColor;
    }

    // Daily tracing data is stored under a separate key per day
    public String getSalaatTracingDailyData(String dayYear) {
        // Reads storage on every call instead of a cached field, so writes from
        // setSalaatTracingDailyData are seen at once. The default passed is "0;0;0;0;0", five zero
        // fields separated by semicolons. For dayYear "abc" the key read is
        // "salaatTracingData__abc".
        return SavedDatas.loadFromPreferences(context, KEY_SALAAT_TRACING_DAILY_DATA + "_" + dayYear, "0;0;0;0;0");
    }

    public String getSalaatTracingDailyNullableData(String dayYear) {
        // Same key as getSalaatTracingDailyData, but null is passed as the default. A caller can
        // then tell a day with no saved entry apart from one that was saved with all-zero fields.
        return SavedDatas.loadFromPreferences(context, KEY_SALAAT_TRACING_DAILY_DATA + "_" + dayYear, null);
    }

    public void setSalaatTracingDailyData(String dayYear, String salaatTraceData) {
        // Writes the day string straight to storage with no cached copy. The four running counters
        // are not touched, so callers update them separately.
        SavedDatas.saveToPreferences(context, KEY_SALAAT_TRACING_DAILY_DATA + "_" + dayYear, salaatTraceData);
    }

    public int getSalaatTraceTrueCount() {
        return salaatTraceTrueCount;
    }

    public void setSalaatTraceTrueCount(int salaatTraceTrueCount) {
        // Stores the total as given. This class does not recompute it from the daily strings.
        SavedDatas.saveToPreferences(context, KEY_SALAAT_TRACING_TRUE_COUNT, salaatTraceTrueCount);
        this.salaatTraceTrueCount = salaatTraceTrueCount;
    }

    public int getSalaatTraceTrueFakeCount() {
        return salaatTraceTrueFakeCount;
    }

    public void setSalaatTraceTrueFakeCount(int salaatTraceTrueFakeCount) {
        SavedDatas.saveToPreferences(context, KEY_SALAAT_TRACING_TRUEFAKE_COUNT, salaatTraceTrueFakeCount);
        this.salaatTraceTrueFakeCount = salaatTraceTrueFakeCount;
    }

    public int getSalaatTraceFalseCount() {
        return salaatTraceFalseCount;
    }

    public void setSalaatTraceFalseCount(int salaatTraceFalseCount) {
        SavedDatas.saveToPreferences(context, KEY_SALAAT_TRACING_FALSE_COUNT, salaatTraceFalseCount);
        this.salaatTraceFalseCount = salaatTraceFalseCount;
    }

    public int getSalaatTraceWomanSpecialityCount() {
        return salaatTraceWomanSpecialityCount;
    }

    public void setSalaatTraceWomanSpecialityCount(int salaatTraceWomanSpecialityCount) {
        SavedDatas.saveToPreferences(context, KEY_SALAAT_TRACING_WOMANSPECIALITY_COUNT, salaatTraceWomanSpecialityCount);
        this.salaatTraceWomanSpecialityCount = salaatTraceWomanSpecialityCount;
    }

    public String getPrayerTimeSavedLoc() {
        return prayerTimeSavedLoc;
    }

    public void setPrayerTimeSavedLoc(String prayerTimeSavedLoc) {
        // The location and time strings are independent, so saving a new location leaves the saved
        // time as it was unless the caller also sets it.
        SavedDatas.saveToPreferences(context, KEY_PRAYER_TIME_SAVED_LOC, prayerTimeSavedLoc);
        this.prayerTimeSavedLoc = prayerTimeSavedLoc;
    }

    public String getPrayerFaziletTimeSavedLoc() {
        return prayerFaziletTimeSavedLoc;
    }

    public void setPrayerFaziletTimeSavedLoc(String prayerFaziletTimeSavedLoc) {
        // The Fazilet location is stored under its own private key, separate from the plain
        // location above.
        SavedDatas.saveToPreferences(context, KEY_PRAYER_FAZILET_TIME_SAVED_LOC, prayerFaziletTimeSavedLoc);
        this.prayerFaziletTimeSavedLoc = prayerFaziletTimeSavedLoc;
    }

    public String getPrayerSavedTime() {
        return prayerSavedTime;
    }

    public void setPrayerSavedTime(String prayerSavedTime) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_SAVED_TIME, prayerSavedTime);
        this.prayerSavedTime = prayerSavedTime;
    }

    public String getPrayerFaziletSavedTime() {
        return prayerFaziletSavedTime;
    }

    public void setPrayerFaziletSavedTime(String prayerFaziletSavedTime) {
        // The Fazilet time is saved apart from the plain prayer time, so the two can differ.
        SavedDatas.saveToPreferences(context, KEY_PRAYER_FAZILET_SAVED_TIME, prayerFaziletSavedTime);
        this.prayerFaziletSavedTime = prayerFaziletSavedTime;
    }

    public boolean getPrayerMainAlarmStatus() {
        return prayerMainAlarmStatus;
    }

    public void setPrayerMainAlarmStatus(boolean prayerMainAlarmStatus) {
        // Saves only the main flag. The six slot flags keep their own values, so turning the main
        // flag off leaves each slot flag as it was.
        SavedDatas.saveToPreferences(context, KEY_PRAYER_MAIN_ALARM_STATUS, prayerMainAlarmStatus);
        this.prayerMainAlarmStatus = prayerMainAlarmStatus;
    }

    public boolean getPrayerAlarm1Status() {
        return prayerAlarm1Status;
    }

    public void setPrayerAlarm1Status(boolean prayerAlarm1Status) {
        // Slot 1's flag is independent of the main flag and of the other slots. Slots 2 to 6 below
        // follow the same pattern with their own keys.
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_1_STATUS, prayerAlarm1Status);
        this.prayerAlarm1Status = prayerAlarm1Status;
    }

    public boolean getPrayerAlarm2Status() {
        return prayerAlarm2Status;
    }

    public void setPrayerAlarm2Status(boolean prayerAlarm2Status) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_2_STATUS, prayerAlarm2Status);
        this.prayerAlarm2Status = prayerAlarm2Status;
    }

    public boolean getPrayerAlarm3Status() {
        return prayerAlarm3Status;
    }

    public void setPrayerAlarm3Status(boolean prayerAlarm3Status) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_3_STATUS, prayerAlarm3Status);
        this.prayerAlarm3Status = prayerAlarm3Status;
    }

    public boolean getPrayerAlarm4Status() {
        return prayerAlarm4Status;
    }

    public void setPrayerAlarm4Status(boolean prayerAlarm4Status) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_4_STATUS, prayerAlarm4Status);
        this.prayerAlarm4Status = prayerAlarm4Status;
    }

    public boolean getPrayerAlarm5Status() {
        return prayerAlarm5Status;
    }

    public void setPrayerAlarm5Status(boolean prayerAlarm5Status) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_5_STATUS, prayerAlarm5Status);
        this.prayerAlarm5Status = prayerAlarm5Status;
    }

    public boolean getPrayerAlarm6Status() {
        return prayerAlarm6Status;
    }

    public void setPrayerAlarm6Status(boolean prayerAlarm6Status) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_6_STATUS, prayerAlarm6Status);
        this.prayerAlarm6Status = prayerAlarm6Status;
    }

    public int getPrayerAlarmSoundSelection() {
        return prayerAlarmSoundSelection;
    }

    public void setPrayerAlarmSoundSelection(int prayerAlarmSoundSelection) {
        // Saves the main slot's sound choice. Slots 1 to 6 each keep their own choice, defaulting
        // to 1, and are not changed here.
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_SOUND_SELECTION, prayerAlarmSoundSelection);
        this.prayerAlarmSoundSelection = prayerAlarmSoundSelection;
    }

    public int getPrayerAlarm1SoundSelection() {
        return prayerAlarm1SoundSelection;
    }

    public void setPrayerAlarm1SoundSelection(int prayerAlarm1SoundSelection) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_1_SOUND_SELECTION, prayerAlarm1SoundSelection);
        this.prayerAlarm1SoundSelection = prayerAlarm1SoundSelection;
    }

    public int getPrayerAlarm2SoundSelection() {
        return prayerAlarm2SoundSelection;
    }

    public void setPrayerAlarm2SoundSelection(int prayerAlarm2SoundSelection) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_2_SOUND_SELECTION, prayerAlarm2SoundSelection);
        this.prayerAlarm2SoundSelection = prayerAlarm2SoundSelection;
    }

    public int getPrayerAlarm3SoundSelection() {
        return prayerAlarm3SoundSelection;
    }

    public void setPrayerAlarm3SoundSelection(int prayerAlarm3SoundSelection) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_3_SOUND_SELECTION, prayerAlarm3SoundSelection);
        this.prayerAlarm3SoundSelection = prayerAlarm3SoundSelection;
    }

    public int getPrayerAlarm4SoundSelection() {
        return prayerAlarm4SoundSelection;
    }

    public void setPrayerAlarm4SoundSelection(int prayerAlarm4SoundSelection) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_4_SOUND_SELECTION, prayerAlarm4SoundSelection);
        this.prayerAlarm4SoundSelection = prayerAlarm4SoundSelection;
    }

    public int getPrayerAlarm5SoundSelection() {
        return prayerAlarm5SoundSelection;
    }

    public void setPrayerAlarm5SoundSelection(int prayerAlarm5SoundSelection) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_5_SOUND_SELECTION, prayerAlarm5SoundSelection);
        this.prayerAlarm5SoundSelection = prayerAlarm5SoundSelection;
    }

    public int getPrayerAlarm6SoundSelection() {
        return prayerAlarm6SoundSelection;
    }

    public void setPrayerAlarm6SoundSelection(int prayerAlarm6SoundSelection) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARM_6_SOUND_SELECTION, prayerAlarm6SoundSelection);
        this.prayerAlarm6SoundSelection = prayerAlarm6SoundSelection;
    }

    public String getLastPrayerTimeAlarmSetupDate() {
        return lastPrayerTimeAlarmSetupDate;
    }

    public void setLastPrayerTimeAlarmSetupDate(String lastPrayerTimeAlarmSetupDate) {
        // Stores the date string exactly as given. Any comparison with today's date is done by the
        // caller in its own format.
        SavedDatas.saveToPreferences(context, KEY_LAST_PRAYER_TIME_ALARM_SETUP_DATE, lastPrayerTimeAlarmSetupDate);
        this.lastPrayerTimeAlarmSetupDate = lastPrayerTimeAlarmSetupDate;
    }

    public int getPrayerNotifAlarmTime() {
        return prayerNotifAlarmTime;
    }

    public void setPrayerNotifAlarmTime(int prayerNotifAlarmTime) {
        // Stores the main slot's notification time as an int. The six numbered slots below each
        // have their own key.
        SavedDatas.saveToPreferences(context, KEY_PRAYER_NOTIF_ALARM_TIME, prayerNotifAlarmTime);
        this.prayerNotifAlarmTime = prayerNotifAlarmTime;
    }

    public int getPrayerNotif1AlarmTime() {
        return prayerNotif1AlarmTime;
    }

    public void setPrayerNotif1AlarmTime(int prayerNotif1AlarmTime) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_NOTIF_1_ALARM_TIME, prayerNotif1AlarmTime);
        this.prayerNotif1AlarmTime = prayerNotif1AlarmTime;
    }

    public int getPrayerNotif2AlarmTime() {
        return prayerNotif2AlarmTime;
    }

    public void setPrayerNotif2AlarmTime(int prayerNotif2AlarmTime) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_NOTIF_2_ALARM_TIME, prayerNotif2AlarmTime);
        this.prayerNotif2AlarmTime = prayerNotif2AlarmTime;
    }

    public int getPrayerNotif3AlarmTime() {
        return prayerNotif3AlarmTime;
    }

    public void setPrayerNotif3AlarmTime(int prayerNotif3AlarmTime) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_NOTIF_3_ALARM_TIME, prayerNotif3AlarmTime);
        this.prayerNotif3AlarmTime = prayerNotif3AlarmTime;
    }

    public int getPrayerNotif4AlarmTime() {
        return prayerNotif4AlarmTime;
    }

    public void setPrayerNotif4AlarmTime(int prayerNotif4AlarmTime) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_NOTIF_4_ALARM_TIME, prayerNotif4AlarmTime);
        this.prayerNotif4AlarmTime = prayerNotif4AlarmTime;
    }

    public int getPrayerNotif5AlarmTime() {
        return prayerNotif5AlarmTime;
    }

    public void setPrayerNotif5AlarmTime(int prayerNotif5AlarmTime) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_NOTIF_5_ALARM_TIME, prayerNotif5AlarmTime);
        this.prayerNotif5AlarmTime = prayerNotif5AlarmTime;
    }

    public int getPrayerNotif6AlarmTime() {
        return prayerNotif6AlarmTime;
    }

    public void setPrayerNotif6AlarmTime(int prayerNotif6AlarmTime) {
        SavedDatas.saveToPreferences(context, KEY_PRAYER_NOTIF_6_ALARM_TIME, prayerNotif6AlarmTime);
        this.prayerNotif6AlarmTime = prayerNotif6AlarmTime;
    }

    public boolean isPrayerAlarmsRefreshed() {
        return prayerAlarmsRefreshed;
    }

    public void setPrayerAlarmsRefreshed(boolean prayerAlarmsRefreshed) {
        // Persists the refreshed flag. Nothing in this class resets it, so it stays as last set
        // across restarts.
        SavedDatas.saveToPreferences(context, KEY_PRAYER_ALARMS_REFRESHED, prayerAlarmsRefreshed);
        this.prayerAlarmsRefreshed = prayerAlarmsRefreshed;
    }

    public int getSavedBackgroundIsRefreshed() {
        return savedBackgroundIsRefreshed;
    }

    public void setSavedBackgroundIsRefreshed(int savedBackgroundIsRefreshed) {
        // An int counter-style value despite the flag-like name. It is stored as given.
        SavedDatas.saveToPreferences(context, KEY_SAVED_BACKGROUND_IS_REFRESHED, savedBackgroundIsRefreshed);
        this.savedBackgroundIsRefreshed = savedBackgroundIsRefreshed;
    }

    public String getPrayerConventionList() {
        return prayerConventionList;
    }

    public void setPrayerConventionList(String prayerConventionList) {
        // The convention list is one String, so any list structure is encoded and decoded by
        // callers.
        SavedDatas.saveToPreferences(context, KEY_PRAYER_CONVENTION_LIST, prayerConventionList);
        this.prayerConventionList = prayerConventionList;
    }

    public boolean getHadithsNotifStatus() {
        return hadithsNotifStatus;
    }

    public void setHadithsNotifStatus(boolean hadithsNotifStatus) {
        // Hadith, esma and fikih notification switches are saved independently of each other.
        SavedDatas.saveToPreferences(context, KEY_HADITHS_NOTIF_STATUS, hadithsNotifStatus);
        this.hadithsNotifStatus = hadithsNotifStatus;
    }

    public boolean getEsmaNotifStatus() {
        return esmaNotifStatus;
    }

    public void setEsmaNotifStatus(boolean esmaNotifStatus) {
        SavedDatas.saveToPreferences(context, KEY_ESMA_NOTIF_STATUS, esmaNotifStatus);
        this.esmaNotifStatus = esmaNotifStatus;
    }

    public boolean getFıkıhNotifStatus() {
        return fıkıhNotifStatus;
    }

    public void setFıkıhNotifStatus(boolean fıkıhNotifStatus) {
        // The method name contains dotless i letters, while the key it writes is plain ASCII.
        SavedDatas.saveToPreferences(context, KEY_FIKIH_NOTIF_STATUS, fıkıhNotifStatus);
        this.fıkıhNotifStatus = fıkıhNotifStatus;
    }

    /**
     * Static, so the key can be read without an instance, though the constant is also public.
     */
    public static String getKeySelectedLangIndex() {
        return KEY_SELECTED_LANG_INDEX;
    }

    public int getSelectedQuranTransIndexTr() {
        return selectedQuranTransIndexTr;
    }

    public void setSelectedQuranTransIndexTr(int selectedQuranTransIndexTr) {
        // Saves the translation choice for one language only. The other eleven indexes are
        // unaffected.
        SavedDatas.saveToPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_TR, selectedQuranTransIndexTr);
        this.selectedQuranTransIndexTr = selectedQuranTransIndexTr;
    }

    public int getSelectedQuranTransIndexEn() {
        return selectedQuranTransIndexEn;
    }

    public void setSelectedQuranTransIndexEn(int selectedQuranTransIndexEn) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_EN, selectedQuranTransIndexEn);
        this.selectedQuranTransIndexEn = selectedQuranTransIndexEn;
    }

    public int getSelectedQuranTransIndexDe() {
        return selectedQuranTransIndexDe;
    }

    public void setSelectedQuranTransIndexDe(int selectedQuranTransIndexDe) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_DE, selectedQuranTransIndexDe);
        this.selectedQuranTransIndexDe = selectedQuranTransIndexDe;
    }

    public int getSelectedQuranTransIndexId() {
        return selectedQuranTransIndexId;
    }

    public void setSelectedQuranTransIndexId(int selectedQuranTransIndexId) {
        // Writes under the key ending in Ind, the same entry the constructor reads for this field.
        SavedDatas.saveToPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_ID, selectedQuranTransIndexId);
        this.selectedQuranTransIndexId = selectedQuranTransIndexId;
    }

    public int getSelectedQuranTransIndexFr() {
        return selectedQuranTransIndexFr;
    }

    public void setSelectedQuranTransIndexFr(int selectedQuranTransIndexFr) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_FR, selectedQuranTransIndexFr);
        this.selectedQuranTransIndexFr = selectedQuranTransIndexFr;
    }

    public int getSelectedQuranTransIndexNl() {
        return selectedQuranTransIndexNl;
    }

    public void setSelectedQuranTransIndexNl(int selectedQuranTransIndexNl) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_NL, selectedQuranTransIndexNl);
        this.selectedQuranTransIndexNl = selectedQuranTransIndexNl;
    }

    public int getSelectedQuranTransIndexAr() {
        return selectedQuranTransIndexAr;
    }

    public void setSelectedQuranTransIndexAr(int selectedQuranTransIndexAr) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_AR, selectedQuranTransIndexAr);
        this.selectedQuranTransIndexAr = selectedQuranTransIndexAr;
    }

    public int getSelectedQuranTransIndexAz() {
        return selectedQuranTransIndexAz;
    }

    public void setSelectedQuranTransIndexAz(int selectedQuranTransIndexAz) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_AZ, selectedQuranTransIndexAz);
        this.selectedQuranTransIndexAz = selectedQuranTransIndexAz;
    }

    public int getSelectedQuranTransIndexBs() {
        return selectedQuranTransIndexBs;
    }

    public void setSelectedQuranTransIndexBs(int selectedQuranTransIndexBs) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_BS, selectedQuranTransIndexBs);
        this.selectedQuranTransIndexBs = selectedQuranTransIndexBs;
    }

    public int getSelectedQuranTransIndexRu() {
        return selectedQuranTransIndexRu;
    }

    public void setSelectedQuranTransIndexRu(int selectedQuranTransIndexRu) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_RU, selectedQuranTransIndexRu);
        this.selectedQuranTransIndexRu = selectedQuranTransIndexRu;
    }

    public int getSelectedQuranTransIndexIt() {
        return selectedQuranTransIndexIt;
    }

    public void setSelectedQuranTransIndexIt(int selectedQuranTransIndexIt) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_IT, selectedQuranTransIndexIt);
        this.selectedQuranTransIndexIt = selectedQuranTransIndexIt;
    }

    public int getSelectedQuranTransIndexEs() {
        return selectedQuranTransIndexEs;
    }

    public void setSelectedQuranTransIndexEs(int selectedQuranTransIndexEs) {
        SavedDatas.saveToPreferences(context, KEY_SELECTED_QURAN_TRANS_INDEX_ES, selectedQuranTransIndexEs);
        this.selectedQuranTransIndexEs = selectedQuranTransIndexEs;
    }

    public boolean getMaarifHelpMessageIsShown() {
        return maarifHelpMessageIsShown;
    }

    public void setMaarifHelpMessageIsShown(boolean maarifHelpMessageIsShown) {
        // Persists whether the help message has been shown. It loads as false until first set.
        SavedDatas.saveToPreferences(context, KEY_MAARIF_HELP_MESSAGE_IS_SHOWN, maarifHelpMessageIsShown);
        this.maarifHelpMessageIsShown = maarifHelpMessageIsShown;
    }

    public String getSavedSurahBookmark() {
        return savedSurahBookmark;
    }

    public void setSavedSurahBookmark(String savedSurahBookmark) {
        // Saved under KEY_SAVED_SURAH_AND_AYATH_INDEX, the same entry the constructor reads into
        // savedSurahBookmark. The String's format belongs to the caller.
        SavedDatas.saveToPreferences(context, KEY_SAVED_SURAH_AND_AYATH_INDEX, savedSurahBookmark);
        this.savedSurahBookmark = savedSurahBookmark;
    }

    public String getSavedMosqueLocations() {
        return savedMosqueLocations;
    }

    public void setSavedMosqueLocations(String savedMosqueLocations) {
        // All mosque locations are kept as one String, so adding one means the caller rebuilds and
        // passes the whole value.
        SavedDatas.saveToPreferences(context, KEY_SAVED_MOSQUE_LOCATIONS, savedMosqueLocations);
        this.savedMosqueLocations = savedMosqueLocations;
    }

    public int getQuranSelectedFontType() {
        return quranSelectedFontType;
    }

    public void setQuranSelectedFontType(int quranSelectedFontType) {
        // The four font-type setters each write their own key, so changing one screen's font
        // leaves the others as they are.
        SavedDatas.saveToPreferences(context, KEY_QURAN_SELECTED_FONT_TYPE, quranSelectedFontType);
        this.quranSelectedFontType = quranSelectedFontType;
    }

    public int getDuaSelectedFontType() {
        return duaSelectedFontType;
    }

    public void setDuaSelectedFontType(int duaSelectedFontType) {
        SavedDatas.saveToPreferences(context, KEY_DUA_SELECTED_FONT_TYPE, duaSelectedFontType);
        this.duaSelectedFontType = duaSelectedFontType;
    }

    public int getDhikrExampleSelectedFontType() {
        return dhikrExampleSelectedFontType;
    }

    public void setDhikrExampleSelectedFontType(int dhikrExampleSelectedFontType) {
        SavedDatas.saveToPreferences(context, KEY_DHIKR_EXAMPLE_SELECTED_FONT_TYPE, dhikrExampleSelectedFontType);
        this.dhikrExampleSelectedFontType = dhikrExampleSelectedFontType;
    }

    public int getDailyQuoteSelectedFontType() {
        return dailyQuoteSelectedFontType;
    }

    public void setDailyQuoteSelectedFontType(int dailyQuoteSelectedFontType) {
        SavedDatas.saveToPreferences(context, KEY_DAILY_QUOTE_SELECTED_FONT_TYPE, dailyQuoteSelectedFontType);
        this.dailyQuoteSelectedFontType = dailyQuoteSelectedFontType;
    }

    public boolean isSurahTrTranslationsUpdated() {
        return surahTrTranslationsUpdated;
    }

    public void setSurahTrTranslationsUpdated(boolean surahTrTranslationsUpdated) {
        // Stores the update flag. Once set to true it stays true across restarts until a caller
        // sets it back.
        SavedDatas.saveToPreferences(context, KEY_SURAH_TR_TRANSLATIONS_UPDATED, surahTrTranslationsUpdated);
        this.surahTrTranslationsUpdated = surahTrTranslationsUpdated;
    }

    public boolean isSurahFiContentUpdated() {
        return surahFiContentUpdated;
    }

    public void setSurahFiContentUpdated(boolean surahFiContentUpdated) {
        SavedDatas.saveToPreferences(context, KEY_SURAH_FI_CONTENT_UPDATED, surahFiContentUpdated);
        this.surahFiContentUpdated = surahFiContentUpdated;
    }

    public String getAdRewardedTime() {
        return adRewardedTime;
    }

    public void setAdRewardedTime(String adRewardedTime) {
        // The rewarded time is saved as a String, unlike the long review-click and last-opened
        // times.
        SavedDatas.saveToPreferences(context, KEY_AD_REWARDED_TIME, adRewardedTime);
        this.adRewardedTime = adRewardedTime;
    }

    public String getMaarifExternalStory() {
        return maarifExternalStory;
    }

    public void setMaarifExternalStory(String maarifExternalStory) {
        // Story and tag are saved by separate calls. A caller that changes both makes two writes,
        // and a failure between them leaves them mismatched.
        SavedDatas.saveToPreferences(context, KEY_MAARIF_EXTERNAL_STORY, maarifExternalStory);
        this.maarifExternalStory = maarifExternalStory;
    }

    public String getMaarifExternalStoryTag() {
        return maarifExternalStoryTag;
    }

    public void setMaarifExternalStoryTag(String maarifExternalStoryTag) {
        SavedDatas.saveToPreferences(context, KEY_MAARIF_EXTERNAL_STORY_TAG, maarifExternalStoryTag);
        this.maarifExternalStoryTag = maarifExternalStoryTag;
    }

    public int getPhoneWidth() {
        return phoneWidth;
    }

    public void setPhoneWidth(int phoneWidth) {
        // The width is written to storage, but the constructor never reads it back, so a new
        // instance reports 0 until this setter runs again. getPhoneHeight behaves the same way.
        SavedDatas.saveToPreferences(context, KEY_PHONE_WIDTH, phoneWidth);
        this.phoneWidth = phoneWidth;
    }

    public int getPhoneHeight() {
        return phoneHeight;
    }

    public void setPhoneHeight(int phoneHeight) {
        SavedDatas.saveToPreferences(context, KEY_PHONE_HEIGHT, phoneHeight);
        this.phoneHeight = phoneHeight;
    }

    public boolean getHomeWidgetStatus() {
        return homeWidgetStatus;
    }

    public void setHomeWidgetStatus(boolean homeWidgetStatus) {
        // The home widget, the notification widget and the four sized widgets below each keep
        // separate flags.
        SavedDatas.saveToPreferences(context, KEY_WIDGET_HOME_STATUS, homeWidgetStatus);
        this.homeWidgetStatus = homeWidgetStatus;
    }

    public boolean getNotificationWidgetStatus() {
        return notificationWidgetStatus;
    }

    public void setNotificationWidgetStatus(boolean status) {
        SavedDatas.saveToPreferences(context, KEY_WIDGET_NOTIF_STATUS, status);
        notificationWidgetStatus = status;
    }

    public int getHomeWidgetThemeIndex() {
        return homeWidgetThemeIndex;
    }

    public void setHomeWidgetThemeIndex(int homeWidgetThemeIndex) {
        // Stores the theme index as given, with no range check.
        SavedDatas.saveToPreferences(context, KEY_HOME_WIDGET_THEME_INDEX, homeWidgetThemeIndex);
        this.homeWidgetThemeIndex = homeWidgetThemeIndex;
    }

    public boolean getVibrateOnDhikr() {
        return vibrateOnDhikr;
    }

    public void setVibrateOnDhikr(boolean vibrateOnDhikr) {
        // Persists the vibration choice, which loads as true until first changed.
        SavedDatas.saveToPreferences(context, KEY_VIBRATE_ON_DHIKR, vibrateOnDhikr);
        this.vibrateOnDhikr = vibrateOnDhikr;
    }

    public int getDictionaryTextColor() {
        return dictionaryTextColor;
    }

    public void setDictionaryTextColor(int dictionaryTextColor) {
        // Dictionary color and size are saved independently of the other screens' text settings.
        SavedDatas.saveToPreferences(context, KEY_DICTIONARY_TEXT_COLOR, dictionaryTextColor);
        this.dictionaryTextColor = dictionaryTextColor;
    }

    public int getDictionaryTextSize() {
        return dictionaryTextSize;
    }

    public void setDictionaryTextSize(int dictionaryTextSize) {
        SavedDatas.saveToPreferences(context, KEY_DICTIONARY_TEXT_SIZE, dictionaryTextSize);
        this.dictionaryTextSize = dictionaryTextSize;
    }

    public String getDictionaryFavList(int languageIndex) {
        // Maps a language index to one of four cached lists. For example, 1 and 3 both return the
        // _tr list, 0 returns _en, 2 returns _fr and 5 returns _ru. Any other index, such as 4,
        // returns null, the same value a list that was never saved loads with.
        switch (languageIndex) {
            case 1:
            case 3:
                return dictionaryFavList_tr;
            case 0:
                return dictionaryFavList_en;
            case 2:
                return dictionaryFavList_fr;
            case 5:
                return dictionaryFavList_ru;
            default:
                return null;
        }
    }

    /**
     * Takes the list first and the index second, the reverse of the getter. Unlike the other
     * setters, it assigns the field before saving. An index outside 0, 1, 2, 3 and 5 falls to
     * default and nothing is cached or stored.
     */
    public void setDictionaryFavList(String list, int languageIndex) {
        switch (languageIndex) {
            case 0:
                dictionaryFavList_en = list;
                SavedDatas.saveToPreferences(context, KEY_DICTIONARY_FAV_LIST + "_en", list);
                break;
            case 1:
            // Index 3 shares index 1's list and key, so a write for either language replaces what
            // the other one sees.
            case 3:
                dictionaryFavList_tr = list;
                SavedDatas.saveToPreferences(context, KEY_DICTIONARY_FAV_LIST + "_tr", list);
                break;
            case 2:
                dictionaryFavList_fr = list;
                SavedDatas.saveToPreferences(context, KEY_DICTIONARY_FAV_LIST + "_fr", list);
                break;
            case 5:
                dictionaryFavList_ru = list;
                SavedDatas.saveToPreferences(context, KEY_DICTIONARY_FAV_LIST + "_ru", list);
                break;
            default:
                break;
        }
    }

    public Survey getSurveyDetail() {
        // Returns the cached Survey object itself. Changes made through it update the cache at
        // once but reach storage only when saveSurvey is called.
        return surveyDetail;
    }

    public void setSurveyDetail(Survey surveyDetail) {
        // Replaces the cached object first and then serializes it, so the stored JSON always
        // reflects the object just passed in.
        this.surveyDetail = surveyDetail;
        saveSurvey();
    }

    /**
     * Serializes whatever surveyDetail holds at the moment of the call. Callers that edit the
     * object from getSurveyDetail call this to persist the edits. If the field is null, Gson
     * writes the text null, which parses back to null on the next load.
     */
    public void saveSurvey() {
        Gson gson = new Gson();
        String json = gson.toJson(surveyDetail);
        SavedDatas.saveToPreferences(context, KEY_SURVEY_DETAIL, json);
    }

    public int getQuranTafsirTextSize() {
        return quranTafsirTextSize;
    }

    public void setQuranTafsirTextSize(int quranTafsirTextSize) {
        // Saves the tafsir text size, which loads with 40 as the default.
        SavedDatas.saveToPreferences(context, KEY_QURAN_TAFSIR_TEXT_SIZE, quranTafsirTextSize);
        this.quranTafsirTextSize = quranTafsirTextSize;
    }

    public boolean getQuranPronunciationRowVisibility() {
        return quranPronunciationRowVisibility;
    }

    public void setQuranPronunciationRowVisibility(boolean quranPronunciationRowVisibility) {
        // Pronunciation and meaning row visibility are separate flags, and both default to shown.
        SavedDatas.saveToPreferences(context, KEY_QURAN_PRONUNCIATION_ROW_VISIBILITY, quranPronunciationRowVisibility);
        this.quranPronunciationRowVisibility = quranPronunciationRowVisibility;
    }

    public boolean getQuranMeaningRowVisibility() {
        return quranMeaningRowVisibility;
    }

    public void setQuranMeaningRowVisibility(boolean quranMeaningRowVisibility) {
        SavedDatas.saveToPreferences(context, KEY_QURAN_MEANING_ROW_VISIBILITY, quranMeaningRowVisibility);
        this.quranMeaningRowVisibility = quranMeaningRowVisibility;
    }

    public int getQuranPlayerSpeed() {
        return quranPlayerSpeed;
    }

    public void setQuranPlayerSpeed(int quranPlayerSpeed) {
        // Stores the Quran player speed as an int index. Salah playback speed is kept apart under
        // its own key.
        SavedDatas.saveToPreferences(context, KEY_QURAN_PlAYER_SPEED, quranPlayerSpeed);
        this.quranPlayerSpeed = quranPlayerSpeed;
    }

    public long getAppLastOpenedTime() {
        return appLastOpenedTime;
    }

    public void setAppLastOpenedTime(long appLastOpenedTime) {
        // Stores the last-opened time as given. Comparing it with the current time is left to the
        // caller.
        SavedDatas.saveToPreferences(context, KEY_APP_LAST_OPENED_TIME, appLastOpenedTime);
        this.appLastOpenedTime = appLastOpenedTime;
    }

    public boolean getHome2x2WidgetStatus() {
        return home2x2WidgetStatus;
    }

    public void setHome2x2WidgetStatus(boolean widgetStatus) {
        // Each sized home and clock widget has its own flag, so enabling a 2x2 widget does not
        // affect the 2x4 or 4x4 ones.
        SavedDatas.saveToPreferences(context, KEY_WIDGET_2x2_HOME_STATUS, widgetStatus);
        home2x2WidgetStatus = widgetStatus;
    }

    public boolean getHome2x4WidgetStatus() {
        return home2x4WidgetStatus;
    }

    public void setHome2x4WidgetStatus(boolean widgetStatus) {
        SavedDatas.saveToPreferences(context, KEY_WIDGET_2x4_HOME_STATUS, widgetStatus);
        home2x4WidgetStatus = widgetStatus;
    }

    public boolean getArabianClock2x2WidgetStatus() {
        return arabianClock2x2WidgetStatus;
    }

    public void setArabianClock2x2WidgetStatus(boolean widgetStatus) {
        SavedDatas.saveToPreferences(context, KEY_WIDGET_2x2_ARABIAN_CLOCK_STATUS, widgetStatus);
        arabianClock2x2WidgetStatus = widgetStatus;
    }

    public boolean getArabianClock4x4WidgetStatus() {
        return arabianClock4x4WidgetStatus;
    }

    public void setArabianClock4x4WidgetStatus(boolean widgetStatus) {
        SavedDatas.saveToPreferences(context, KEY_WIDGET_4x4_ARABIAN_CLOCK_STATUS, widgetStatus);
        arabianClock4x4WidgetStatus = widgetStatus;
    }

    public boolean getClock2x2WidgetStatus() {
        return clock2x2WidgetStatus;
    }

    public void setClock2x2WidgetStatus(boolean widgetStatus) {
        SavedDatas.saveToPreferences(context, KEY_WIDGET_2x2_CLOCK_STATUS, widgetStatus);
        clock2x2WidgetStatus = widgetStatus;
    }

    public boolean getClock4x4WidgetStatus() {
        return clock4x4WidgetStatus;
    }

    public void setClock4x4WidgetStatus(boolean widgetStatus) {
        SavedDatas.saveToPreferences(context, KEY_WIDGET_4x4_CLOCK_STATUS, widgetStatus);
        clock4x4WidgetStatus = widgetStatus;
    }

    public String getDailyQuoteContent() {
        return dailyQuoteContent;
    }

    public void setDailyQuoteContent(String value) {
        // The quote text and its owner are saved by separate calls, so callers set both for each
        // new quote.
        SavedDatas.saveToPreferences(context, KEY_DAILY_QUOTE_CONTENT, value);
        this.dailyQuoteContent = value;
    }

    public String getDailyQuoteOwner() {
        return dailyQuoteOwner;
    }

    public void setDailyQuoteOwner(String dailyQuoteOwner) {
        SavedDatas.saveToPreferences(context, KEY_DAILY_QUOTE_OWNER, dailyQuoteOwner);
        this.dailyQuoteOwner = dailyQuoteOwner;
    }

    public int getLastJoinedQuizShowIdTr() {
        return lastJoinedQuizShowIdTr;
    }

    public void setLastJoinedQuizShowIdTr(int lastJoinedIdTr) {
        // Stores the last joined quiz show id for one of the two languages. The other language's
        // id is unaffected.
        SavedDatas.saveToPreferences(context, KEY_LAST_JOINED_QUIZ_SHOW_ID_TR, lastJoinedIdTr);
        this.lastJoinedQuizShowIdTr = lastJoinedIdTr;
    }

    public int getLastJoinedQuizShowIdEng() {
        return lastJoinedQuizShowIdEng;
    }

    public void setLastJoinedQuizShowIdEng(int lastJoinedIdEng) {
        SavedDatas.saveToPreferences(context, KEY_LAST_JOINED_QUIZ_SHOW_ID_ENG, lastJoinedIdEng);
        this.lastJoinedQuizShowIdEng = lastJoinedIdEng;
    }

    public boolean isRemoveAdsEarnedFromQuizShow() {
        return isRemoveAdsEarnedFromQuizShow;
    }

    public void setRemoveAdsEarnedFromQuizShow(boolean removeAdsEarnedFromQuizShow) {
        // Stored apart from the purchase flag. A caller decides whether either flag is enough to
        // hide ads.
        SavedDatas.saveToPreferences(context, KEY_IS_REMOVED_ADS_EARNED_FROM_QUIZ_SHOW, removeAdsEarnedFromQuizShow);
        isRemoveAdsEarnedFromQuizShow = removeAdsEarnedFromQuizShow;
    }

    public int getVideoInfoShowedCount() {
        return videoInfoShowedCount;
    }

    public void setVideoInfoShowedCount(int videoInfoShowedCount) {
        // Stores the show count as given. Incrementing and any cap live in the caller.
        SavedDatas.saveToPreferences(context, KEY_VIDEO_INFO_SHOWED_COUNT, videoInfoShowedCount);
        this.videoInfoShowedCount = videoInfoShowedCount;
    }

    public int getOpeningCountBeforeVideoInfo() {
        return openingCountBeforeVideoInfo;
    }

    public void setOpeningCountBeforeVideoInfo(int openingCount) {
        // Stores the opening count kept for the video info logic, separate from appOpeningCount.
        SavedDatas.saveToPreferences(context, KEY_OPENING_COUNT_BEFORE_VIDEO_INFO, openingCount);
        this.openingCountBeforeVideoInfo = openingCount;
    }

    public int getQuranChosenColor() {
        return quranChosenColor;
    }

    public void setQuranChosenColor(int chosenColor) {
        // Saves the chosen Quran color as an int, which loads with 0 as the default.
        SavedDatas.saveToPreferences(context, KEY_QURAN_CHOSEN_COLOR, chosenColor);
        this.quranChosenColor = chosenColor;
    }

    public int getSelectedHijriMethod() {
        return selectedHijriMethod;
    }

    public void setSelectedHijriMethod(int selectedHijriMethod) {
        // Stores the Hijri method index. The unsaved default of -1 stays in place until this is
        // called.
        SavedDatas.saveToPreferences(context, KEY_SELECTED_HIJRI_METHOD, selectedHijriMethod);
        this.selectedHijriMethod = selectedHijriMethod;
    }

    public String getLastLoggedEventDay() {
        return lastLoggedEventDay;
    }

    public void setLastLoggedEventDay(String lastEventDay) {
        // Stores the day string as given, with null until first set, so a first-time check can
        // compare against null.
        SavedDatas.saveToPreferences(context, KEY_LAST_LOGGED_EVENT_DAY, lastEventDay);
        this.lastLoggedEventDay = lastEventDay;
    }

    public int getChosenTimeFormat() {
        return chosenTimeFormat;
    }

    public void setChosenTimeFormat(int timeFormat) {
        // Time format and time offset are saved independently as ints.
        SavedDatas.saveToPreferences(context, KEY_CHOSEN_TIME_FORMAT, timeFormat);
        this.chosenTimeFormat = timeFormat;
    }

    public int getChosenTimeOffset() {
        return chosenTimeOffset;
    }

    public void setChosenTimeOffset(int timeOffset) {
        SavedDatas.saveToPreferences(context, KEY_CHOSEN_TIME_OFFSET, timeOffset);
        this.chosenTimeOffset = timeOffset;
    }

    public int getDhikrGoalNumber() {
        return dhikrGoalNumber;
    }

    public void setDhikrGoalNumber(int dhikrGoalNumber) {
        // Stores the goal as given, with no check against the round number, so a goal smaller than
        // the round is accepted.
        SavedDatas.saveToPreferences(context, KEY_DHIKR_GOAL_NUMBER, dhikrGoalNumber);
        this.dhikrGoalNumber = dhikrGoalNumber;
    }

    public int getDhikrRoundNumber() {
        return dhikrRoundNumber;
    }

    public void setDhikrRoundNumber(int dhikrRoundNumber) {
        // Stores the round size, which loads with 33 as the default.
        SavedDatas.saveToPreferences(context, KEY_DHIKR_ROUND_NUMBER, dhikrRoundNumber);
        this.dhikrRoundNumber = dhikrRoundNumber;
    }

    public boolean isDhikrGoalVisibility() {
        return dhikrGoalVisibility;
    }

    public void setDhikrGoalVisibility(boolean dhikrGoalVisibility) {
        // Persists whether the goal is shown. It loads as true until first changed.
        SavedDatas.saveToPreferences(context, KEY_DHIKR_GOAL_VISIBILITY, dhikrGoalVisibility);
        this.dhikrGoalVisibility = dhikrGoalVisibility;
    }

    public int getSalahMazhabType() {
        return salahMazhabType;
    }

    public void setSalahMazhabType(int salahMazhabType) {
        // Saves the mazhab type, which loads with 1 as the default. Gender type is saved
        // separately with 0 as its default.
        SavedDatas.saveToPreferences(context, KEY_SALAH_MAZHAB_TYPE, salahMazhabType);
        this.salahMazhabType = salahMazhabType;
    }

    public int getSalahGenderType() {
        return salahGenderType;
    }

    public void setSalahGenderType(int salahGenderType) {
        SavedDatas.saveToPreferences(context, KEY_SALAH_GENDER_TYPE, salahGenderType);
        this.salahGenderType = salahGenderType;
    }

    public int getSalahPlayerSpeed() {
        return salahPlayerSpeed;
    }

    public void setSalahPlayerSpeed(int salahPlayerSpeed) {
        // Stores salah playback speed under the key spelled with PlAYER, separate from the Quran
        // player speed.
        SavedDatas.saveToPreferences(context, KEY_SALAH_PlAYER_SPEED, salahPlayerSpeed);
        this.salahPlayerSpeed = salahPlayerSpeed;
    }

    public int getSalahSelectedColor() {
        return salahSelectedColor;
    }

    public void setSalahSelectedColor(int salahSelectedColor) {
        // Saves the salah color choice as an int, independent of the Quran color.
        SavedDatas.saveToPreferences(context, KEY_SALAH_SELECTED_COLOR, salahSelectedColor);
        this.salahSelectedColor = salahSelectedColor;
    }

    public String getSalahTeacherTrDataVersion() {
        return salahTeacherTrDataVersion;
    }

    public void setSalahTeacherTrDataVersion(String salahTeacherTrDataVersion) {
        // Stores the version string for one content set. The other set's version is kept under its
        // own key.
        SavedDatas.saveToPreferences(context, KEY_SALAH_TEACHER_TR_DATA_VERSION, salahTeacherTrDataVersion);
        this.salahTeacherTrDataVersion = salahTeacherTrDataVersion;
    }

    public String getSalahTeacherEnDataVersion() {
        return salahTeacherEnDataVersion;
    }

    public void setSalahTeacherEnDataVersion(String salahTeacherEnDataVersion) {
        SavedDatas.saveToPreferences(context, KEY_SALAH_TEACHER_EN_DATA_VERSION, salahTeacherEnDataVersion);
        this.salahTeacherEnDataVersion = salahTeacherEnDataVersion;
    }

    public int getSelectedSurahReciterIndex() {
        return selectedSurahReciterIndex;
    }

    public void setSelectedSurahReciterIndex(int selectedSurahReciterIndex) {
        // Saves the reciter index, which loads with 0 as the default. It is the last setting in
        // the class and follows the same save-then-cache order.
        SavedDatas.saveToPreferences(context, KEY_SELECTED_SURAH_RECITER_INDEX, selectedSurahReciterIndex);
        this.selectedSurahReciterIndex = selectedSurahReciterIndex;
    }
}
