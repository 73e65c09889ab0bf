/*
 * Holds analytics user property names for app language, notification choices, app version and
 * last-opened day, plus the yes and no values for the notification switches.
 */
package co.raldevex.qiblacompassarabic.tool;

public class FirebaseUserPropertyKeys {


    public static String APP_LANGUAGE_KEY = "MyAppLanguageOption";
    public static String NOTIF_SWITCH_KEY = "BildirimWanted";
    public static String FIKIH_NOTIF_SWITCH_KEY = "FikihWanted";
    public static String ESMA_NOTIF_SWITCH_KEY = "EsmaWanted";
    public static String NOTIF_SWITCH_YES_KEY = "YesSend";
    public static String NOTIF_SWITCH_NO_KEY = "NotWants";
    public static String APP_VERSION = "AppVersion";
    public static String APP_LAST_OPENED_DAY_INDEX = "lastlogin_day_index";


}
