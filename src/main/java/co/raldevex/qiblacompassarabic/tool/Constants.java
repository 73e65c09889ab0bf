/*
 * Central table of fixed values used across the app: storage folder and bucket names, dhikr
 * counter defaults, purchase product ids, per-network ad unit ids, font asset paths and the
 * event-name strings recorded by analytics calls. Nearly every field is a static final literal, so
 * the compiler copies its value into each class that reads it, and changing one here takes effect
 * only after those classes are rebuilt. HUAWEI_API_KEY is the only field not declared final, so
 * any code can assign it at runtime, and readers see whatever was last written.
 */
package co.raldevex.qiblacompassarabic.tool;

/**
 * Every member is static and the class declares no constructor, so Java supplies a public
 * no-argument one, though no instance is needed to read any value.
 */
public class Constants {

    //External storage folder root
    public static final String EXTERNAL_BASE_FOLDER = "/iQibla";

    //Remote storage
    public static final String DIYANET_BUCKET_FOLDER = "/deneme_diy_upload";
    /**
     * EXTERNAL_BASE_FOLDER and DIYANET_BUCKET_FOLDER both begin with a slash and end without one,
     * and this prefix adds no separator of its own, so each can be appended directly to a path or
     * name that does not already end in a slash.
     */
    public static final String DIYANET_BUCKET_FILE_PREFIX = "dib_";
    public static final String IQIBLA_BUCKET_NAME = "sample-bucket";
    /**
     * This URL has no trailing slash while DIYANET_BUCKET_FOLDER starts with one, so
     * FILE_STORAGE_URL + DIYANET_BUCKET_FOLDER produces exactly one separator between host and
     * folder; adding a slash here would give a double slash.
     */
    public static final String FILE_STORAGE_URL = "https://files.example";

    //DHIKR DEFAULT VALUES
    public static final int DHIKR_DEFAULT_GOAL_NUMBER = 99;
    /**
     * The goal is three full rounds: 99 / 33 = 3, so keeping the goal a multiple of the round
     * number makes the last round end exactly on the goal.
     */
    public static final int DHIKR_DEFAULT_ROUND_NUMBER = 33;

    // Huawei API key
    public static String HUAWEI_API_KEY="";

    //Gps Setting Request
    public static final int GPS_REQUEST_CODE = 33;

    //In App Purchases
    public static final String SKU_RemoveAds = "remove.ads";
    /**
     * This differs from SKU_RemoveAds only by an underscore instead of a dot, so string
     * comparisons must pick the right constant or they will silently never match.
     */
    public static final String Subscription_RemoveAds = "remove_ads";
    public static final String APPLE_APP_ID = "YOUR_APPLE_APP_ID";
    /**
     * Four ids in this order; index 2 holds the same text as SKU_RemoveAds. The array reference is
     * final but its elements are not, so any caller can overwrite an entry and every other reader
     * will see the change.
     */
    public static final String[] SUBCRIPTION_PRODUCT_ID = {"six-months-remove-ads", "one-year-remove-ads", "remove.ads", "one-month-remove-ads"};

    //AdMob Ids
    public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    public static final String ADMOB_APP_OPEN_ID = "YOUR_ADMOB_APP_OPEN_ID";
    public static final String ADMOB_INTERS_ID = "YOUR_ADMOB_INTERS_ID";
    public static final String ADMOB_REWARDED_APP_ID = "YOUR_ADMOB_REWARDED_APP_ID";
    public static final String ADMOB_REWARDED_ID = "YOUR_ADMOB_REWARDED_ID";
    public static final String ADMOB_REWARDED_INTERS_ID = "YOUR_ADMOB_REWARDED_INTERS_ID";

    //AppLovin Ids
    public static final String APPLOVIN_BANNER_ID = "YOUR_APPLOVIN_BANNER_ID";
    /**
     * Each ad network keeps its own id group; this group has only banner and interstitial ids,
     * while the HUAWEI group below also has rewarded and app ids.
     */
    public static final String APPLOVIN_INTERS_ID = "YOUR_APPLOVIN_INTERS_ID";

    //HUAWEI
    public static final String HUAWEI_BANNER_ID = "YOUR_HUAWEI_BANNER_ID";
    public static final String HUAWEI_INTERS_ID = "YOUR_HUAWEI_INTERS_ID";
    public static final String HUAWEI_REWARDED_ID = "YOUR_HUAWEI_REWARDED_ID";
    public static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";

    //MAKKAH LIVE STREAM
    public static final String DEFAULT_MAKKAH_LIVE_STREAM_SEARCHER = "default.jpg";
    /**
     * Both values are fixed text fragments rather than complete addresses, so any matching against
     * them depends on their exact spelling and case.
     */
    public static final String DEFAULT_MAKKAH_LIVE_STREAM_PARSER = "i.ytimg.com/vi";

    //UI Enhance
    public static final String FONT_TYPE_NOTEWORTHY_BOLD = "fonts/Noteworthy-Bold.ttf";
    /**
     * Each path is relative with no leading slash and carries its own extension, a mix of .ttf,
     * .otf and .ttc, so renaming or reformatting a font file means updating its string here.
     */
    public static final String FONT_TYPE_AVENIR_BOOK = "fonts/Avenir-Book-Oblique.ttf";
    public static final String FONT_TYPE_COPPERPLATE = "fonts/Copperplate.ttc";
    public static final String FONT_TYPE_BASKERVILLE_ITALIC = "fonts/BaskervilleItalicBT.ttf";
    public static final String FONT_TYPE_COURIER_NEW = "fonts/CourierNewPSMT.ttf";
    public static final String FONT_TYPE_VERDANA_BOLD = "fonts/verdana-bold.ttf";
    public static final String FONT_TYPE_CANELA_REGULAR = "fonts/CanelaText-Regular-Trial.otf";
    public static final String FONT_TYPE_BRADLEY_HAND = "fonts/Bradley-Hand-Bold.ttf";
    public static final String FONT_TYPE_AGROZZA_REGULAR = "fonts/AgrozzaDemoRegular.ttf";
    public static final String FONT_TYPE_COURGETTE = "fonts/Courgette-Regular.ttf";
    public static final String FONT_TYPE_HERCULANUM = "fonts/Herculanum.ttf";
    public static final String FONT_TYPE_GILLS_SANS_SEMI_BOLD = "fonts/GillSans-SemiBold.ttf";
    public static final String FONT_TYPE_HOEFLER_ITALIC = "fonts/Hoefler-Text-Italic.ttf";
    public static final String FONT_TYPE_ARABOLIC = "fonts/arabolic.ttf";
    public static final String FONT_TYPE_ARIAL = "fonts/arial.ttf";
    public static final String FONT_TYPE_SFPRO_REGULAR = "fonts/SFProRegular.otf";
    public static final String FONT_TYPE_IOWANOLD = "fonts/IowanOldStBTRoman.ttf";
    public static final String FONT_TYPE_IOWANOLD_BOLD = "fonts/bitstream-iowan-old-style-black-bt.ttf";
    public static final String FONT_TYPE_AMERICAN_TYPEWRITER_BOLD = "fonts/American-Typewriter-Bold.ttf";
    public static final String FONT_TYPE_AMERICAN_TYPEWRITER_CONDENSED = "fonts/American-Typewriter-Condensed.ttf";
    public static final String FONT_TYPE_OPEN24 = "fonts/Open24DisplaySt.ttf";
    public static final String FONT_TYPE_SKIA_REGULAR = "fonts/Skia.ttf";
    public static final String FONT_TYPE_DEPRESSIONIST = "fonts/depressionist-3-revisited.ttf";
    public static final String FONT_TYPE_ALVENIR_MEDIUM = "fonts/Avenir-Medium.ttf";
    public static final String FONT_TYPE_FUTURA_MEDIUM = "fonts/Futura-Medium.otf";
    public static final String FONT_TYPE_SCIENCE_FAIR = "fonts/ScienceFair.otf";
    public static final String FONT_TYPE_UTHMANIC = "fonts/UthmanicScript.otf";
    public static final String FONT_TYPE_SALSA_REGULAR = "fonts/SalsaRegular.ttf";

    // Firebase Event
    public static final String FIREBASE_EVNT_DAY_LOG = "iqibla_daylog_";

    //Main Apps Firebase Events
    public static final String FIREBASE_EVNT_APP_OPENING = "app_opened";
    /**
     * Event values are lowercase words joined by underscores and are independent of the constant
     * names, so renaming a constant keeps the recorded event unchanged, while editing a value
     * starts a new event series.
     */
    public static final String FIREBASE_EVNT_WRITE_REVIEW_CLICKED = "write_review_clicked";
    public static final String FIREBASE_EVNT_NO_ADS_CLICKED = "no_ads_clicked";
    public static final String FIREBASE_EVNT_PRAYER_BROADCAST_EXP = "prayer_notif_broadcast_exception";
    public static final String FIREBASE_EVNT_PRAYER_TIME_ALARM_SETUP = "prayer_time_alarms_setup";
    /**
     * At 40 characters this is the longest event value in the class; the other names are shorter,
     * the longest among them being prayer_notif_broadcast_exception at 32.
     */
    public static final String FIREBASE_EVNT_PRYR_TIME_SEARCH_USED_FROM_PAST ="pryrtime_searched_used_from_past_results";
    public static final String FIREBASE_EVNT_PRYR_TIME_SEARCH_BUTTON ="pryrtime_search_button_clicked";


    //In App Remove Ads Purchases Firebase Events
    public static final String FIREBASE_EVNT_REMOVE_ADS_CLICKED = "remove_ads_clicked";
    public static final String FIREBASE_EVNT_REMOVE_ADS_PURCHASED = "remove_ads_purchased";

    //2.Premium Subscription Events
    public static final String FIREBASE_EVNT_SUBSCRIPTION_PAGE_OPENING = "subscription_page_opened";

    //AdMob Interstitial Ads Firebase Events
    public static final String FIREBASE_EVNT_INTERS_AD_LOADED = "inters_ad_loaded";
    /**
     * All interstitial values share the inters_ad_ prefix, so a filter on that prefix collects the
     * whole load, show, dismiss and impression lifecycle.
     */
    public static final String FIREBASE_EVNT_INTERS_AD_FAILED_TO_LOAD = "inters_ad_failed_to_load";
    public static final String FIREBASE_EVNT_INTERS_AD_SHOWED = "inters_ad_showed";
    public static final String FIREBASE_EVNT_INTERS_AD_FAILED_TO_SHOW = "inters_ad_failed_to_show";
    public static final String FIREBASE_EVNT_INTERS_AD_DISMISSED = "inters_ad_dismissed";
    public static final String FIREBASE_EVNT_INTERS_AD_REQUESTED = "inters_ad_requested";
    public static final String FIREBASE_EVNT_INTERS_AD_IMPRESSION = "inters_ad_impression";

    //Google Others Ads Events
    public static final String FIREBASE_EVNT_GO_APPOPEN_AD_REQUEST = "go_open_req";
    /**
     * The app-open and interstitial groups keep _req in their error and success values, for
     * example go_open_req_err.
     */
    public static final String FIREBASE_EVNT_GO_APPOPEN_AD_REQUEST_ERROR = "go_open_req_err";
    public static final String FIREBASE_EVNT_GO_APPOPEN_AD_REQUEST_SUCCESS = "go_open_req_success";
    public static final String FIREBASE_EVNT_GO_INTERS_AD_REQUEST = "go_inters_req";
    public static final String FIREBASE_EVNT_GO_INTERS_AD_REQUEST_ERROR = "go_inters_req_err";
    public static final String FIREBASE_EVNT_GO_INTERS_AD_REQUEST_SUCCESS = "go_inters_req_success";
    /**
     * The rewarded group drops _req after its request value: a filter on go_reward_req matches
     * go_reward_request only, not go_reward_err or go_reward_success.
     */
    public static final String FIREBASE_EVNT_GO_REWARDED_AD_REQUEST = "go_reward_request";
    public static final String FIREBASE_EVNT_GO_REWARDED_AD_REQUEST_ERROR = "go_reward_err";
    public static final String FIREBASE_EVNT_GO_REWARDED_AD_REQUEST_SUCCESS = "go_reward_success";
    public static final String FIREBASE_EVNT_GO_BANNER_AD_REQUEST = "go_banner_req";

    //3 Compass Features Screen Events
    public static final String FIREBASE_EVNT_MAIN_PAGE_OPENING = "home_page_opened";
    public static final String FIREBASE_EVNT_VERTICAL_COMPASS_OPENING = "vertical_compass_opened";
    public static final String FIREBASE_EVNT_PRAYER_TIME_OPENING = "prayer_time_opened";
    public static final String FIREBASE_EVNT_SALAAT_TRACING_OPENING = "salaat_tracing_opened";
    public static final String FIREBASE_EVNT_NAMES_LIST_OPENING = "names_list_opened";
    public static final String FIREBASE_EVNT_NAME_DETAIL_OPENING = "name_detail_opened";
    public static final String FIREBASE_EVNT_HIJRI_CONVERTOR_OPENING = "hijri_convertor_opened";
    public static final String FIREBASE_EVNT_SERMON_PAGE_OPENING = "sermon_page_opened";
    public static final String FIREBASE_EVNT_QUIZ_SHOW_PAGE_OPENING = "quiz_show_page_opened";
    public static final String FIREBASE_EVNT_DHIKR_OPENING = "dhikr_opened";
    public static final String FIREBASE_EVNT_DHIKR_COUNT = "dhikr_count";
    public static final String FIREBASE_EVNT_LIVE_VIEW_OPENING = "live_view_opened";
    /**
     * The recorded text ends in null while the constant name says failure; anything reading the
     * stored events sees only the value.
     */
    public static final String FIREBASE_EVNT_LIVE_VIEW_VIDEO_ID_FAILURE = "live_view_video_id_null";
    public static final String FIREBASE_EVNT_COMPASS_INFO_OPENING = "guide_page_opened";

    //4 Prayer Features Screen Events
    public static final String FIREBASE_EVNT_MOSQUE_PAGE_OPENING = "mosques_page_opened";
    public static final String FIREBASE_EVNT_HOW_TO_SALAH_OPENING = "how_to_salah_page_opened";
    /**
     * Several values here use other words than their constant names, for example the Islamic law
     * page records fikih_page_opened and the dua page records quran_dua_opened.
     */
    public static final String FIREBASE_EVNT_ISLAMIC_LAW_PAGE_OPENING = "fikih_page_opened";
    public static final String FIREBASE_EVNT_LAW_QUESTION_CLICKED = "fikih_clickedintable";
    /**
     * Like the law question value above, this joins clickedintable with no underscores, so it will
     * not match a search for clicked_in_table.
     */
    public static final String FIREBASE_EVNT_SERMON_CLICKED =  "hutbe_clickedintable";
    public static final String FIREBASE_EVNT_DUA_PAGE_OPENING = "quran_dua_opened";

    //5 Quran Features Screen Events
    public static final String FIREBASE_EVNT_QURAN_PAGE_OPENING = "quran_page_opened";

    //6 General
    public static final String FIREBASE_EVNT_DICTIONARY_OPENING = "dictionary_opened";
    public static final String FIREBASE_EVNT_RELIGIOUS_DAYS_PAGE_OPENING = "religious_days_page_opened";
    /**
     * The daily quote page is recorded as hadith_page_opened, so reports show that name rather
     * than one based on quote.
     */
    public static final String FIREBASE_EVNT_DAILY_QUOTE_OPENING = "hadith_page_opened";
    public static final String FIREBASE_EVNT_OTHER_APPS_PAGE_OPENING = "other_apps_page_opened";

    //7 About This App
    public static final String FIREBASE_EVNT_SETTINGS_PAGE_OPENING = "settings_page_opened";
    public static final String FIREBASE_EVNT_SETTINGS_MAP_OPENING = "settings_map_opened";

    //8 Other pages
    public static final String FIREBASE_EVNT_SOCIAL_MEDIA_PAGE_OPENING = "social_media_page_opened";
    public static final String FIREBASE_EVNT_SURVEY_PAGE_OPENING = "survey_page_opened";
    public static final String FIREBASE_EVNT_RADIO_OPENING = "radio_opened";
    public static final String FIREBASE_EVNT_AZAN_PLAYER_OPENING = "azan_player_page_opened";
    public static final String FIREBASE_EVNT_MAARIF_OPENING = "maarif_calendar_opened";

    //AdMob Rewarded Ads Firebase Events
    public static final String FIREBASE_EVNT_REWARDED_AD_LOADED = "rewarded_ad_loaded";
    /**
     * All rewarded values share the rewarded_ad_ prefix, which keeps them apart from the go_reward
     * values logged for the same ad type.
     */
    public static final String FIREBASE_EVNT_REWARDED_AD_REQUESTED = "rewarded_ad_requested";
    public static final String FIREBASE_EVNT_REWARDED_AD_SHOW_REQUESTED = "rewarded_ad_show_requested";
    public static final String FIREBASE_EVNT_REWARDED_AD_EARNED = "rewarded_ad_earned";
    public static final String FIREBASE_EVNT_REWARDED_AD_WATCH_CLICKED = "rewarded_ad_watch_clicked";
    public static final String FIREBASE_EVNT_REWARDED_AD_PAGE_OPENING = "rewarded_ad_page_opened";

    //THEME CHANGE
    public static final String FIREBASE_EVNT_GSPACE_THEME = "opened_in_gspace_theme";
    /**
     * Theme values all start with opened_in_ and end with _theme, so one prefix or suffix filter
     * gathers every theme variant.
     */
    public static final String FIREBASE_EVNT_BLUE_THEME = "opened_in_blue_theme";
    public static final String FIREBASE_EVNT_GREEN_THEME = "opened_in_green_theme";
    public static final String FIREBASE_EVNT_BLUE_DESIGN_THEME = "opened_in_blue_design_theme";
    public static final String FIREBASE_EVNT_GREEN_DESIGN_THEME = "opened_in_green_design_theme";

    //GUIDE VIDEO
    public static final String DEFAULT_GUIDE_VIDEO_ID = "nVW04nVzLX8";

}
