/*
 * Holds string constants used as lookup key names, plus a list of language names. The class has no
 * logic. Many values end in "_android" or differ in spelling from their constant names, so the
 * stored key cannot be worked out from the constant name. Trace usage by the exact string value.
 */
package co.raldevex.qiblacompassarabic.tool;

public class RemoteConfigKeys {

    /**
     * Holds 30 lowercase language words, kept with their own spellings (such as "azer", "japan",
     * "vietname", "uzbekistan"), so any comparison must use these exact strings. The final keyword
     * stops the field from being reassigned but does not stop changes to its elements.
     */
    public static final String[] LOCALE_LIST_ENGLISH = {"english", "turkish", "french", "azer", "bosnian", "russian", "arabic", "chinese", "danish",
            "dutch", "finnish", "german", "greek", "indonesia", "italian", "japan", "korean", "malay", "norwegian", "portuguese", "spanish", "swedish",
            "thai", "vietname", "persian", "armenian", "bulgarian", "romanian", "kazakh", "uzbekistan"};

    /**
     * The value carries the "_android" suffix, while the constant name does not.
     */
    public static final String APP_ID = "appID_android";

    /**
     * These three values have no platform suffix, unlike most keys in this class.
     */
    public static final String MAKKAH_LIVE_STREAM_CHANNEL = "liveStreamChannel";
    public static final String MAKKAH_LIVE_STREAM_PARSER = "liveStreamParser";
    public static final String MAKKAH_LIVE_STREAM_SEARCHER = "liveStreamSearcher";


    /**
     * The value is "allowHomeInters", with no "_android" suffix, unlike the three keys that follow
     * it.
     */
    public static final String ALLOW_HOME_INTERS            = "allowHomeInters";
    /**
     * The constant names drop the "target" prefix and the "_android" suffix that the stored key
     * strings carry.
     */
    public static final String INTERS_OPENING_COUNT         = "targetIntersOpeningCount_android";
    public static final String INTERS_OPENING_TIMEOUT       = "targetIntersOpeningTimeout_android";
    public static final String LIVE_PAGE_INTERS_TIMEOUT     = "targetLiveIntersTimeout_android";

    public static final String KAABA_LIVE_VIDEO_ID          = "vidIDLive";
    public static final String MEDINAH_LIVE_VIDEO_ID        = "vidMadinahLive";
    public static final String GUIDE_VIDEO_ID               = "vidIDHelp";

    /**
     * The value has no platform suffix.
     */
    public static final String PERMISSION_FOR_REWARDED      = "permissionForRewarded";

    /**
     * These two end in an underscore, unlike every other key here. Any code that builds a longer
     * key by appending to them relies on that separator being present.
     */
    public static final String BASE_DAILY_QUOTE_KEY         = "daily_quotes_";
    public static final String BASE_DAILY_QUOTE_OWNER_KEY   = "quote_owner_";
    public static final String ALLOW_IN_APP_REVIEW          = "allowInAppReview";

    public static final String ENABLE_PRAYER_TIMES_PAGE     = "enablePrayerTimesPage_android";
    public static final String ENABLE_PRAYER_TIMES_ALARMS   = "enablePrayerTimesAlarms_android";
    /**
     * This is a separate key from ENABLE_PRAYER_TIMES_ALARMS. Its value differs only by the
     * trailing "2", so renaming one must not change the other.
     */
    public static final String ENABLE_PRAYER_TIMES_ALARMS2  = "enablePrayerTimesAlarms_android2";
    public static final String REMOVE_ALL_PRAYER_TIMES_ALARMS = "removeAllPrayerTimesAlarms_android";

    public static final String ENABLE_MAARIF_BUTTON_ON_ARABIC = "enableMaarifPageButtonOnArabic_android";
    /**
     * This value has no "_android" suffix and differs from the constant name.
     */
    public static final String USE_MAARIF_TARGET_DATE       = "UseMaarifTargetDateStr";
    /**
     * The five date keys use the value suffixes TR, ENG, AZER, BOS and RUS, while the constant
     * names end in TR, EN, AZ, BS and RU. The suffixes match only for TR.
     */
    public static final String MAARIF_BACK_PAGE_TARGET_DATE_TR  = "MaarifBackPage_DateStr_TR";
    public static final String MAARIF_BACK_PAGE_TARGET_DATE_EN  = "MaarifBackPage_DateStr_ENG";
    public static final String MAARIF_BACK_PAGE_TARGET_DATE_AZ  = "MaarifBackPage_DateStr_AZER";
    public static final String MAARIF_BACK_PAGE_TARGET_DATE_BS  = "MaarifBackPage_DateStr_BOS";
    public static final String MAARIF_BACK_PAGE_TARGET_DATE_RU  = "MaarifBackPage_DateStr_RUS";

    /**
     * The freeze and force keys come in pairs for each of two request sources. Each value has
     * "Req" and "_android" added, compared with its constant name.
     */
    public static final String FREEZE_MUSLIMPRO_ON_MAIN_PAGE = "freezeMuslimproReqOnMainPage_android";
    public static final String FORCE_TO_SEND_MUSLIMPRO_ON_MAIN_PAGE = "forceSendMuslimproReqOnMainPage_android";

    public static final String FREEZE_DIYANET_ON_MAIN_PAGE = "freezeDiyanetReqOnMainPage_android";
    public static final String FORCE_TO_SEND_DIYANET_ON_MAIN_PAGE = "forceSendDiyanetReqOnMainPage_android";
    /**
     * This is the only key in its group without the "_android" suffix, and its constant name
     * spells "WOUT" where the value has "Without".
     */
    public static final String DIYANET_REQ_PARSE_WOUT_HICRI_COLUMN = "diyanetReqParseWithoutHicriColumn";

    /**
     * Ten keys share the "letVakitler_" prefix and the "_android" suffix. The middle word mixes
     * language and place names, and the constants do not always match the values (RUSSIA is
     * "Russia", INDONESIA_MALAY is "Indonesia_Malaysia", and DEUTSCH and ESPANOL are kept as they
     * stand).
     */
    public static final String LET_VAKITLER_DEUTSCH         = "letVakitler_Deutsch_android";
    public static final String LET_VAKITLER_DANISH          = "letVakitler_Danish_android";
    public static final String LET_VAKITLER_RUSSIA          = "letVakitler_Russia_android";
    public static final String LET_VAKITLER_DUTCH           = "letVakitler_Dutch_android";
    public static final String LET_VAKITLER_NORWEGIAN       = "letVakitler_Norwegian_android";
    public static final String LET_VAKITLER_SWEDISH         = "letVakitler_Swedish_android";
    public static final String LET_VAKITLER_FINNISH         = "letVakitler_Finnish_android";
    public static final String LET_VAKITLER_CANADA          = "letVakitler_Canada_android";
    public static final String LET_VAKITLER_INDONESIA_MALAY = "letVakitler_Indonesia_Malaysia_android";
    public static final String LET_VAKITLER_ESPANOL         = "letVakitler_Espanol_android";


    public static final String OTHER_APPS_COUNT             = "otherAppsCount_android";

    public static final String READ_SAVED_PRAYER_TIMES      = "readSavedPrayerTimes_android";
    public static final String GET_SERMONS_FROM_FIREBASE    = "getSermonsFromFirebase_android";

    /**
     * The value shortens "Location" to "Loc" and "Prayer" to "Pryr", so a search for the full
     * words will not find this key.
     */
    public static final String ALLOW_SEARCH_LOCATION_IN_PRAYER_TIME = "allowSearchLocInPryrTime_android";

    public static final String ADAPT_TO_RAMADAN             = "adaptToRamadan_android";

    /**
     * These two keys carry the "_android" suffix on "distanceChoice" and "methodChoice".
     */
    public static final String DISTANCE_CHOICE              = "distanceChoice_android";
    public static final String METHOD_CHOICE                = "methodChoice_android";

}
