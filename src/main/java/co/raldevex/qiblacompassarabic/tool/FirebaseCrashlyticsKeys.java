/*
 * Holds the key names under which crash reports record live video id, location, ad-removal
 * purchase and app language.
 */
package co.raldevex.qiblacompassarabic.tool;

public class FirebaseCrashlyticsKeys {

    // crashlytics parameter keys
    public static String LIVE_VIEW_VIDEO_KEY = "LiveViewVideoId";
    public static String LOCATION_KEY = "Location";
    public static String REMOVE_ADS_PURCHASED_KEY = "RemoveAdsPurchased";
    public static String APP_LANGUAGE_KEY = "Language";
}
