/*
 * Builds a prayer-time display for two surfaces, a home-screen app widget and an ongoing
 * notification, by filling RemoteViews from stored daily prayer times. Each refresh reads the
 * selected language and a saved JSON list of days from the default SharedPreferences. It finds
 * today's and tomorrow's entries, works out which of the six times is next and how long remains
 * until it, then sets headers, times, colours, text sizes and the highlighted current slot.
 * Broadcasts reach onReceive, which either toggles the home theme or refreshes whichever surfaces
 * SettingsInfo marks active and restarts the shared periodic alarm. Per-refresh search results
 * live in instance fields, while the language index and remaining-time text are static and so
 * carry over between instances.
 */
package co.raldevex.qiblacompassarabic.widgets;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.SplashActivity;
import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.tool.AppWidgetAlarm;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.NotificationChannelManager;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmManager;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each provider instance keeps its own search results; prepareView runs findTimes before it reads
 * todayPrayerTimes, nextPrayerTimeIndex or timeRemaingText, so those fields are only meaningful
 * after that call.
 */
public class PrayerTimeWidget extends AppWidgetProvider {

    /**
     * Integer codes for the two surfaces; getEnum maps 1 to NOTIFICATION and every other value,
     * including out-of-range ones, to HOME.
     */
    public enum WidgetType {
        HOME(0), NOTIFICATION(1);

        private final int value;
        WidgetType(int value) {
            this.value=value;
        }
        public int getValue() {
            return value;
        }
        public static WidgetType getEnum(int value) {
            if(value == 1) {
                return WidgetType.NOTIFICATION;
            }else {
                return WidgetType.HOME;
            }
        }
    }

    /**
     * Theme codes as stored through SettingsInfo; getEnum maps 1 to BLACK and anything else to
     * WHITE, so an unknown stored value falls back to the light layout.
     */
    public enum WidgetTheme {
        WHITE(0), BLACK(1);

        private final int value;
        WidgetTheme(int value) {
            this.value=value;
        }
        public int getValue() {
            return value;
        }
        public static WidgetTheme getEnum(int value) {
            if(value == 1) {
                return WidgetTheme.BLACK;
            }else {
                return WidgetTheme.WHITE;
            }
        }

    }

    /**
     * Fixed notification id; showConstantNotif always posts under it, so each refresh replaces the
     * previous notification instead of adding another.
     */
    public static final int NOTIFICATION_WIDGET_ID = 2000;
    public static final String ACTION_AUTO_UPDATE = "AUTO_UPDATE";

    /**
     * Read from preferences at the start of every prepareView and used as a direct index into each
     * localized string array, so every such array needs at least langIndex+1 entries.
     */
    private static int langIndex;
    /**
     * Static, so timeRemaingText outlives one provider instance; when no saved list parses it is
     * not reassigned, and the last computed value is shown again.
     */
    private static String timeRemaingText, currentTimeText;
    private static boolean [] fontsAreSetted;
    private static int [] fontSettingCount;

    /**
     * Action of the explicit broadcast sent by the home widget's theme button; onReceive handles
     * it before the base class sees the intent.
     */
    private final String ACTION_CHANGE_THEME = "ActionChangeTheme";

    private SimpleDateFormat generalDateFormat;
    /**
     * Today's entry is the one whose date equals today's dd.MM.yyyy string; tomorrow's is simply
     * the list element right after it.
     */
    private PrayerTimeElement todayPrayerTimes, tommorrowPrayerTimes;
    private Date nextPrayerTime;
    /**
     * Slot 1 to 6 of the next prayer time, or 0 after a parse failure; prepareView builds the next
     * and current labels only when it is positive.
     */
    private int nextPrayerTimeIndex;
    private int[] prayerTimesTextArray;

    static {
        fontsAreSetted = new boolean[2];
        fontSettingCount = new int[2];
    }

    public PrayerTimeWidget() {
        super();
        // Locale.ENGLISH keeps ASCII digits, so the formatted date can be compared as a string
        // with the dates stored in the saved list.
        generalDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
        todayPrayerTimes = null;
        tommorrowPrayerTimes = null;
        nextPrayerTime = null;
        // Header arrays in slot order, so slot n (1-based) maps to element n-1; prepareView
        // depends on this order for both the next and the current prayer name.
        prayerTimesTextArray = new int[] {
                R.array.salaat_header_col_2,
                R.array.salaat_header_col_sunrise,
                R.array.salaat_header_col_3,
                R.array.salaat_header_col_4,
                R.array.salaat_header_col_5,
                R.array.salaat_header_col_6
        };
    }

    /**
     * Chooses the dark or light home layout from the saved theme, fills it through prepareView and
     * pushes it to one widget id.
     */
    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SettingsInfo settingsInfo = SettingsInfo.getInstance(context);

        int layoutId = R.layout.prayer_time_widget;
        boolean isDark = false;
        if(settingsInfo.getHomeWidgetThemeIndex() == WidgetTheme.BLACK.getValue()) {
            layoutId = R.layout.prayer_time_widget_dark;
            isDark = true;
        }
        RemoteViews appWidgetViews = new RemoteViews(context.getPackageName(), layoutId);
        prepareView(context, appWidgetViews, WidgetType.HOME, isDark);
        appWidgetManager.updateAppWidget(appWidgetId, appWidgetViews);
    }

    /**
     * On light mode with Android 12 or later the compact view uses the three-line layout; dark
     * mode uses the dark layouts. The expanded view is built only on Android 12+, always from the
     * full layout of the matching theme.
     */
    private void updateNotificationWidget(Context context) {
        int layoutId = R.layout.prayer_time_notif_widget;
        int bigLayoutId = R.layout.prayer_time_notif_widget;
        int uiMode = context.getResources().getConfiguration().uiMode;
        boolean isDark = false;
        if ((uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                layoutId = R.layout.prayer_time_notif_widget_3_lines;
            }
        }else {
            isDark = true;
            layoutId = R.layout.prayer_time_notif_widget_dark;
            bigLayoutId = R.layout.prayer_time_notif_widget_dark;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                layoutId = R.layout.prayer_time_notif_widget_dark_3_lines;
            }
        }

        // Get the layouts for the notification widget
        RemoteViews appWidgetViews = new RemoteViews(context.getPackageName(), layoutId);
        // Compact and expanded views are filled by separate prepareView calls, so on Android 12+
        // the time search and remaining-time text are computed twice per notification refresh.
        prepareView(context, appWidgetViews, WidgetType.NOTIFICATION, isDark, false);

        RemoteViews appWidgetViewsBig = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            appWidgetViewsBig = new RemoteViews(context.getPackageName(), bigLayoutId);
            prepareView(context ,appWidgetViewsBig, WidgetType.NOTIFICATION, isDark, true);
        }
        showConstantNotif(context, appWidgetViews, appWidgetViewsBig);
    }

    /**
     * Overload for the non-expanded view.
     */
    private void prepareView(Context context ,RemoteViews appWidgetViews, WidgetType widgetType, boolean isDark) {
        prepareView(context ,appWidgetViews, widgetType, isDark, false);
    }

    /**
     * Fills one RemoteViews in place: click targets, localized headers, location, the six times,
     * colours, text sizes, and the next/current labels with the current slot highlighted. Because
     * it calls findTimes, it also updates this instance's search fields and the static
     * remaining-time text.
     */
    private void prepareView(Context context ,RemoteViews appWidgetViews, WidgetType widgetType, boolean isDark, boolean isBig) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        langIndex = pref.getInt("selectedLanguageIndex", 0);

        Resources res = context.getResources();

        // main layout clicking
        Intent mainActivityIntent = new Intent(Intent.ACTION_MAIN);
        mainActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mainActivityIntent.setComponent(new ComponentName(context.getPackageName(), SplashActivity.class.getName()));
        // Tapping the main layout starts the splash screen as a launcher entry; the immutable flag
        // is enough since nothing fills in the intent later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainActivityIntent, PendingIntent.FLAG_IMMUTABLE);
        appWidgetViews.setOnClickPendingIntent(R.id.timewidget_lyt_main, pendingIntent);

        // theme changer button listener
        if(widgetType == WidgetType.HOME) {
            // Only the home widget gets the theme toggle; the notification follows the system
            // night mode instead.
            Intent themeChangerIntent = new Intent(context, PrayerTimeWidget.class);
            themeChangerIntent.setAction(ACTION_CHANGE_THEME);
            PendingIntent themeChangerPendingIntent = PendingIntent.getBroadcast(context, 0, themeChangerIntent, PendingIntent.FLAG_IMMUTABLE);
            appWidgetViews.setOnClickPendingIntent(R.id.timewidget_lyt_thema_changer, themeChangerPendingIntent);
        }

        // set header texts
        String [] arr = res.getStringArray(R.array.salaat_header_col_2);
        appWidgetViews.setTextViewText(R.id.timewidget_txt_header1, arr[langIndex]);
        arr = res.getStringArray(R.array.salaat_header_col_sunrise);
        appWidgetViews.setTextViewText(R.id.timewidget_txt_header2, arr[langIndex]);
        arr = res.getStringArray(R.array.salaat_header_col_3);
        appWidgetViews.setTextViewText(R.id.timewidget_txt_header3, arr[langIndex]);
        arr = res.getStringArray(R.array.salaat_header_col_4);
        appWidgetViews.setTextViewText(R.id.timewidget_txt_header4, arr[langIndex]);
        arr = res.getStringArray(R.array.salaat_header_col_5);
        if(langIndex == 1) { // turkish
            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // For langIndex 1 during the Hijri month whose English name is "Ramadan", a
                    // fixed label replaces the fifth header; before Android 8 (no HijrahDate) or
                    // if formatting throws, the array text is kept.
                    DateTimeFormatter dtf = DateTimeFormatter.ofPattern("MMMM", Locale.ENGLISH);
                    String month = HijrahDate.now().format(dtf);
                    if("Ramadan".equals(month)) {
                        appWidgetViews.setTextViewText(R.id.timewidget_txt_header5, "\u0130ftar");
                    }else {
                        appWidgetViews.setTextViewText(R.id.timewidget_txt_header5, arr[langIndex]);
                    }
                }else {
                    appWidgetViews.setTextViewText(R.id.timewidget_txt_header5, arr[langIndex]);
                }
            }catch (Exception ex) {
                appWidgetViews.setTextViewText(R.id.timewidget_txt_header5, arr[langIndex]);
            }
        }else {
            appWidgetViews.setTextViewText(R.id.timewidget_txt_header5, arr[langIndex]);
        }
        arr = res.getStringArray(R.array.salaat_header_col_6);
        appWidgetViews.setTextViewText(R.id.timewidget_txt_header6, arr[langIndex]);

        // set location
        String location = "";
        // The saved location is one string of fields joined by '*'; the fourth field is shown,
        // e.g. "a*b*c*Town" gives "Town". With fewer than four fields, including the default empty
        // string, the location text is blank.
        String joinedLoc = pref.getString("prayerTimeSavedLoc", "");
        if(joinedLoc != null) {
            String [] locArray = joinedLoc.split("\\*");
            if(locArray.length > 3) {
                location = locArray[3];
            }
        }
        appWidgetViews.setTextViewText(R.id.timewidget_txt_location, location);

        // get prayer times and calculate
        findTimes(pref);

        // set prayer time texts
        if(todayPrayerTimes != null) {
            // Arabic (6) and Farsi (24) convert the stored time strings through CommonFunctions;
            // other languages show them as stored. With no matching day, all six slots show
            // "--:--".
            String [] timesStrArr = new String[6];
            CommonFunctions cf = new CommonFunctions();
            if(langIndex == 6) { // arabic
                timesStrArr[0] = cf.getArabianText(todayPrayerTimes.getTime1());
                timesStrArr[1] = cf.getArabianText(todayPrayerTimes.getTime2());
                timesStrArr[2] = cf.getArabianText(todayPrayerTimes.getTime3());
                timesStrArr[3] = cf.getArabianText(todayPrayerTimes.getTime4());
                timesStrArr[4] = cf.getArabianText(todayPrayerTimes.getTime5());
                timesStrArr[5] = cf.getArabianText(todayPrayerTimes.getTime6());
            }else if(langIndex == 24) { // farsi
                timesStrArr[0] = cf.getPersianText(todayPrayerTimes.getTime1());
                timesStrArr[1] = cf.getPersianText(todayPrayerTimes.getTime2());
                timesStrArr[2] = cf.getPersianText(todayPrayerTimes.getTime3());
                timesStrArr[3] = cf.getPersianText(todayPrayerTimes.getTime4());
                timesStrArr[4] = cf.getPersianText(todayPrayerTimes.getTime5());
                timesStrArr[5] = cf.getPersianText(todayPrayerTimes.getTime6());
            }else {
                timesStrArr[0] = todayPrayerTimes.getTime1();
                timesStrArr[1] = todayPrayerTimes.getTime2();
                timesStrArr[2] = todayPrayerTimes.getTime3();
                timesStrArr[3] = todayPrayerTimes.getTime4();
                timesStrArr[4] = todayPrayerTimes.getTime5();
                timesStrArr[5] = todayPrayerTimes.getTime6();
            }
            appWidgetViews.setTextViewText(R.id.timewidget_txt_time1, timesStrArr[0]);
            appWidgetViews.setTextViewText(R.id.timewidget_txt_time2, timesStrArr[1]);
            appWidgetViews.setTextViewText(R.id.timewidget_txt_time3, timesStrArr[2]);
            appWidgetViews.setTextViewText(R.id.timewidget_txt_time4, timesStrArr[3]);
            appWidgetViews.setTextViewText(R.id.timewidget_txt_time5, timesStrArr[4]);
            appWidgetViews.setTextViewText(R.id.timewidget_txt_time6, timesStrArr[5]);
        }else {
            appWidgetViews.setTextViewText(R.id.timewidget_txt_time1, "--:--");
            appWidgetViews.setTextViewText(R.id.timewidget_txt_time2, "--:--");
            appWidgetViews.setTextViewText(R.id.timewidget_txt_time3, "--:--");
            appWidgetViews.setTextViewText(R.id.timewidget_txt_time4, "--:--");
            appWidgetViews.setTextViewText(R.id.timewidget_txt_time5, "--:--");
            appWidgetViews.setTextViewText(R.id.timewidget_txt_time6, "--:--");
        }

        // set color settings
        int textHeaderColor = res.getColor(R.color.prayertime_widget_header);
        // The header colour is the same in both themes; dark mode only swaps the normal time
        // colour and the highlighted time and header colours.
        int textTimeColor = res.getColor(android.R.color.black);
        int currentTimeColor = res.getColor(R.color.prayertime_widget_current_time);
        int currentHeaderColor = res.getColor(R.color.prayertime_widget_current_time);
        if(isDark) {
            currentTimeColor = res.getColor(R.color.notif_dark_widget_current_time);
            currentHeaderColor = res.getColor(R.color.notif_dark_widget_current_header);
            textTimeColor = res.getColor(R.color.notif_dark_widget_time);
        }
        appWidgetViews.setTextColor(R.id.timewidget_txt_header1, textHeaderColor);
        appWidgetViews.setTextColor(R.id.timewidget_txt_header2, textHeaderColor);
        appWidgetViews.setTextColor(R.id.timewidget_txt_header3, textHeaderColor);
        appWidgetViews.setTextColor(R.id.timewidget_txt_header4, textHeaderColor);
        appWidgetViews.setTextColor(R.id.timewidget_txt_header5, textHeaderColor);
        appWidgetViews.setTextColor(R.id.timewidget_txt_header6, textHeaderColor);

        appWidgetViews.setTextColor(R.id.timewidget_txt_time1, textTimeColor);
        appWidgetViews.setTextColor(R.id.timewidget_txt_time2, textTimeColor);
        appWidgetViews.setTextColor(R.id.timewidget_txt_time3, textTimeColor);
        appWidgetViews.setTextColor(R.id.timewidget_txt_time4, textTimeColor);
        appWidgetViews.setTextColor(R.id.timewidget_txt_time5, textTimeColor);
        appWidgetViews.setTextColor(R.id.timewidget_txt_time6, textTimeColor);

        SharedPreferences widgetPref = PreferenceManager.getDefaultSharedPreferences(context);
        int width = widgetPref.getInt("phoneWidthPixel", 1080);
        int height = widgetPref.getInt("phoneHeightPixel", 1920);
        // Text scales with the saved screen aspect relative to 9:16. With the defaults 1080x1920
        // the factor is 0.5625*16/9 = 1.0, so sizes stay 13/14/15sp; a 1080x2400 screen gives
        // 0.45*16/9 = 0.8, so headers and times become 10.4sp.
        float deviceRatio = ((float)width/(float)height) * (16.0f/9.0f);

        if(isBig) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
                // The expanded notification height is a fixed fraction of the saved screen height
                // in pixels, e.g. 1920/8.5 ≈ 225.9px.
                float h = height / 8.5f;
                appWidgetViews.setViewLayoutHeight(R.id.timewidget_lyt_main, h, TypedValue.COMPLEX_UNIT_PX);
            }
        }

        float bigTextSize = 15.0f*deviceRatio;
        float smallTextSize = 13.0f*deviceRatio;
        float currentTimeTextSize = 14.0f*deviceRatio;
        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_header1, TypedValue.COMPLEX_UNIT_SP, smallTextSize);
        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_header2, TypedValue.COMPLEX_UNIT_SP, smallTextSize);
        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_header3, TypedValue.COMPLEX_UNIT_SP, smallTextSize);
        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_header4, TypedValue.COMPLEX_UNIT_SP, smallTextSize);
        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_header5, TypedValue.COMPLEX_UNIT_SP, smallTextSize);
        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_header6, TypedValue.COMPLEX_UNIT_SP, smallTextSize);

        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_time1, TypedValue.COMPLEX_UNIT_SP, smallTextSize);
        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_time2, TypedValue.COMPLEX_UNIT_SP, smallTextSize);
        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_time3, TypedValue.COMPLEX_UNIT_SP, smallTextSize);
        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_time4, TypedValue.COMPLEX_UNIT_SP, smallTextSize);
        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_time5, TypedValue.COMPLEX_UNIT_SP, smallTextSize);
        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_time6, TypedValue.COMPLEX_UNIT_SP, smallTextSize);

        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_currenttime, TypedValue.COMPLEX_UNIT_SP, currentTimeTextSize);
        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_remainingtime, TypedValue.COMPLEX_UNIT_SP, currentTimeTextSize);

        appWidgetViews.setTextViewTextSize(R.id.timewidget_txt_location, TypedValue.COMPLEX_UNIT_SP, bigTextSize);


        String nextTextStr = "";
        // This local currentTimeText hides the static field of the same name, so only the local
        // value reaches the view.
        String currentTimeText = "";
        if(nextPrayerTimeIndex > 0) {
            String []prayerTimeTextArr = res.getStringArray(prayerTimesTextArray[nextPrayerTimeIndex - 1]); // found the selected prayer time text
            String []nextTextArr = res.getStringArray(R.array.prayer_time_next_text);
            // For langIndex 1, 3 and 28 the prayer name comes before the "next" word; every other
            // language puts the word first. Slot 5 in langIndex 1 during Ramadan uses the same
            // fixed label as the header.
            if(langIndex == 1 || langIndex == 3 || langIndex == 28) { // prayer name before the text
                nextTextStr = prayerTimeTextArr[langIndex] + " " + nextTextArr[langIndex] + ": ";
                if(langIndex == 1 && nextPrayerTimeIndex == 5) { // if Turkish and iftar time
                    try {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("MMMM", Locale.ENGLISH);
                            String month = HijrahDate.now().format(dtf);
                            if("Ramadan".equals(month)) {
                                nextTextStr = "\u0130ftar" + " " + nextTextArr[langIndex] + ": ";
                            }
                        }
                    }catch (Exception ex) {
                    }
                }
            }else {
                nextTextStr = nextTextArr[langIndex] + " " + prayerTimeTextArr[langIndex] + ": ";
            }
            // The current slot is the one before the next one. Example: next is slot 4, so current
            // is 3, its name comes from prayerTimesTextArray[2], and header3/time3 are
            // highlighted. When next is slot 1, current is slot 6 from the evening before.
            int currentIndex = (nextPrayerTimeIndex-1);
            boolean isHightLightNeed = true;
            if(nextPrayerTimeIndex == 1) { // current is the last time, highlighted only in the PM half of the day
                currentIndex = 6;
                // At 23:00 (PM) slot 6 is highlighted; at 03:00 (AM) the label still names slot 6
                // but no row is coloured.
                Calendar calendar = Calendar.getInstance();
                if(calendar.get(Calendar.AM_PM) != Calendar.PM) {
                    isHightLightNeed = false;
                }
            }
            prayerTimeTextArr = res.getStringArray(prayerTimesTextArray[currentIndex - 1]); // found the selected prayer time text
            nextTextArr = res.getStringArray(R.array.prayer_time_current_text);
            currentTimeText = nextTextArr[langIndex] + " " + prayerTimeTextArr[langIndex];

            if(isHightLightNeed) {
                switch (currentIndex) {
                    case 1:
                        appWidgetViews.setTextColor(R.id.timewidget_txt_header1, currentHeaderColor);
                        appWidgetViews.setTextColor(R.id.timewidget_txt_time1, currentTimeColor);
                        break;
                    case 2:
                        appWidgetViews.setTextColor(R.id.timewidget_txt_header2, currentHeaderColor);
                        appWidgetViews.setTextColor(R.id.timewidget_txt_time2, currentTimeColor);
                        break;
                    case 3:
                        appWidgetViews.setTextColor(R.id.timewidget_txt_header3, currentHeaderColor);
                        appWidgetViews.setTextColor(R.id.timewidget_txt_time3, currentTimeColor);
                        break;
                    case 4:
                        appWidgetViews.setTextColor(R.id.timewidget_txt_header4, currentHeaderColor);
                        appWidgetViews.setTextColor(R.id.timewidget_txt_time4, currentTimeColor);
                        break;
                    case 5:
                        appWidgetViews.setTextColor(R.id.timewidget_txt_header5, currentHeaderColor);
                        appWidgetViews.setTextColor(R.id.timewidget_txt_time5, currentTimeColor);
                        break;
                    case 6:
                        appWidgetViews.setTextColor(R.id.timewidget_txt_header6, currentHeaderColor);
                        appWidgetViews.setTextColor(R.id.timewidget_txt_time6, currentTimeColor);
                        break;
                    default:
                        break;
                }
            }
        }

        // When nextPrayerTimeIndex is 0 both labels stay empty, yet the remaining-time text can
        // still be appended.
        appWidgetViews.setTextViewText(R.id.timewidget_txt_currenttime, currentTimeText);
        String remaingTimeStr = nextTextStr;
        if(timeRemaingText != null) {
            remaingTimeStr += timeRemaingText;
        }
        appWidgetViews.setTextViewText(R.id.timewidget_txt_remainingtime, remaingTimeStr);
    }

    /**
     * Parses the saved JSON list, picks today's entry by exact date match and the following
     * element as tomorrow, then computes the next prayer and remaining time. If parsing gives
     * null, todayPrayerTimes is cleared and the search is skipped, leaving nextPrayerTime and
     * timeRemaingText as they were.
     */
    private void findTimes(SharedPreferences sharedPref) {
        String jsonStr = sharedPref.getString("prayerSavedTime", "");
        if (jsonStr != null) {
            List<PrayerTimeElement> prayerTimes = convertJsontoList(jsonStr);
            Calendar cal = Calendar.getInstance();
            String todayDateStr = generalDateFormat.format(cal.getTime());
            int i = 0;
            if (prayerTimes != null) {
                for (; i < prayerTimes.size(); i++) {
                    if (todayDateStr.equals(prayerTimes.get(i).getDate())) {
                        todayPrayerTimes = prayerTimes.get(i);
                        // The pre-increment moves i to the entry after today before the size
                        // check; if today is the last entry, tomorrow stays null.
                        if (prayerTimes.size() > ++i) {
                            tommorrowPrayerTimes = prayerTimes.get(i);
                        }
                        break;
                    }
                }
                // Runs even when no entry matched today; findNextPrayerTime then reaches its
                // branch that clears nextPrayerTime.
                findNextPrayerTime();
                calculateRemaingTime();
            }else {
                todayPrayerTimes = null;
            }
        }else {
            todayPrayerTimes = null;
        }
    }

    /**
     * Uses today's entry if it still has a time ahead. If every time today has passed, tomorrow's
     * first time becomes next with slot 1. The middle branch covers the entry stored as tomorrow
     * matching the current date; otherwise no next time is known.
     */
    private void findNextPrayerTime() {
        Calendar cal = Calendar.getInstance();
        String todayDateStr = generalDateFormat.format(cal.getTime());
        // Times are compared as zero-padded 24-hour "HH:mm" strings, which sort lexically in time
        // order, e.g. "09:45" < "13:10"; stored times must follow the same format.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String currentTimeStr = sdf.format(cal.getTime());
        if(todayPrayerTimes != null && todayDateStr.equals(todayPrayerTimes.getDate())) {
            nextPrayerTime = searchNextPrayerTime(currentTimeStr, todayPrayerTimes);
            if(nextPrayerTime == null) { // no time left today, take tomorrow's first time
                if(tommorrowPrayerTimes != null) {
                    String tmrFirstPrayerTimeStr = tommorrowPrayerTimes.getTime1();
                    nextPrayerTimeIndex = 1; // first time is next time
                    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
                    try {
                        nextPrayerTime = format.parse(tommorrowPrayerTimes.getDate() + " " + tmrFirstPrayerTimeStr);
                    } catch (ParseException e) {
                       nextPrayerTimeIndex = 0;
                    }
                }
            }
        }else if(tommorrowPrayerTimes != null && todayDateStr.equals(tommorrowPrayerTimes.getDate())) { // not today, check tomorrow
            nextPrayerTime = searchNextPrayerTime(currentTimeStr, tommorrowPrayerTimes);
        }else {
            nextPrayerTime = null;
        }
    }

    /**
     * Returns the first of the six times strictly later than the current minute, combined with the
     * entry's date, and sets nextPrayerTimeIndex to its slot. At exactly 13:10 a 13:10 time is
     * skipped. Returns null with the index unchanged when no time is later, or null with index 0
     * if parsing fails.
     */
    private Date searchNextPrayerTime(String currentTimeStr, PrayerTimeElement prayerTimeElement) {
        Date nextDate = null;
        String tempNextTimeStr = null;
        if(currentTimeStr.compareTo(prayerTimeElement.getTime1()) < 0) {
            tempNextTimeStr = prayerTimeElement.getTime1();
            nextPrayerTimeIndex = 1;
        }else if(currentTimeStr.compareTo(prayerTimeElement.getTime2()) < 0) {
            tempNextTimeStr = prayerTimeElement.getTime2();
            nextPrayerTimeIndex = 2;
        }else if((currentTimeStr.compareTo(prayerTimeElement.getTime3()) < 0)) {
            tempNextTimeStr = prayerTimeElement.getTime3();
            nextPrayerTimeIndex = 3;
        }else if((currentTimeStr.compareTo(prayerTimeElement.getTime4()) < 0)) {
            tempNextTimeStr = prayerTimeElement.getTime4();
            nextPrayerTimeIndex = 4;
        }else if((currentTimeStr.compareTo(prayerTimeElement.getTime5()) < 0)) {
            tempNextTimeStr = prayerTimeElement.getTime5();
            nextPrayerTimeIndex = 5;
        }else if((currentTimeStr.compareTo(prayerTimeElement.getTime6()) < 0)) {
            tempNextTimeStr = prayerTimeElement.getTime6();
            nextPrayerTimeIndex = 6;
        }

        if(tempNextTimeStr != null) {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
            try {
                nextDate = format.parse(prayerTimeElement.getDate() + " " + tempNextTimeStr);
            } catch (ParseException e) {
                nextPrayerTimeIndex = 0;
            }

        }
        return nextDate;
    }

    /**
     * Turns the gap to nextPrayerTime into "HH:mm" text in the static timeRemaingText. A negative
     * gap triggers one fresh search; if that still yields no future time (a missing one counts as
     * -1 ms), "--:--" is shown.
     */
    private void calculateRemaingTime() {
        if(nextPrayerTime != null) {
            Calendar currentCal = Calendar.getInstance();
            long currentTime = currentCal.getTimeInMillis();
            boolean cannotCalculateRemaningTime = false;
            long millis = nextPrayerTime.getTime();
            if(millis - currentTime < 0) { // try to calculate next
                findNextPrayerTime();
                millis = nextPrayerTime != null ? nextPrayerTime.getTime() : -1;
                if(millis - currentTime < 0) {
                    cannotCalculateRemaningTime = true;
                }
            }

            if(cannotCalculateRemaningTime) {
                timeRemaingText = "--:--";
            }else {
                millis = millis - currentTime;
                if(millis == 0) {
                    timeRemaingText = "00:00";
                }else {
                    // Seconds are dropped and hours are not wrapped at 24. Example: 5,430,000 ms
                    // is 90 minutes, giving hours 1 and minutes 30, so "01:30".
                    int minutes = (int) ((millis / (1000 * 60)) % 60);
                    int hours = (int) ((millis / (1000 * 60 * 60)));
                    timeRemaingText = String.format(Locale.ENGLISH, "%02d:%02d", hours, minutes);

                    CommonFunctions cf = new CommonFunctions();
                    if(langIndex == 6) { // arabic
                        timeRemaingText = cf.getArabianText(timeRemaingText);
                    }else if(langIndex == 24) { // farsi
                        timeRemaingText = cf.getPersianText(timeRemaingText);
                    }
                }
            }
        }else {
            timeRemaingText = "--:--";
        }
    }

    /**
     * Gson deserializes into a typed list through TypeToken; input holding no JSON value gives
     * null, and a syntax error propagates to the caller as an exception.
     */
    private List<PrayerTimeElement> convertJsontoList(String jsonStr) {
        Gson gson = new Gson();
        Type prayerTimesType = new TypeToken<List<PrayerTimeElement>>() {}.getType();
        List<PrayerTimeElement> prayerTimes = gson.fromJson(jsonStr, prayerTimesType);
        return prayerTimes;
    }

    private void resetFontSizeSetterVariables() {
        for (int i = 0; i < 2; i++) {
            fontsAreSetted[i] = false;
            fontSettingCount[i] = 0;
        }
    }

    /**
     * Redraws every home widget id the system passes in.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            updateAppWidget(context, appWidgetManager, appWidgetIds[i]);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        SettingsInfo settingsInfo = SettingsInfo.getInstance(context);
        // The alarm started here is the same one used for the notification widget, so it is
        // started only when that widget's status flag is off.
        if(!settingsInfo.getNotificationWidgetStatus()) { // start only if the notification widget is not active
            startAlarm(context);
        }
        settingsInfo.setHomeWidgetStatus(true);
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context.getPackageName(), getClass().getName());
        int appWidgetIds[] = appWidgetManager.getAppWidgetIds(componentName);
        // Clears the home flag only once no widget ids remain, and stops the shared alarm only
        // when the notification widget is also off.
        if(appWidgetIds.length == 0) { // the last widget was removed
            SettingsInfo settingsInfo = SettingsInfo.getInstance(context);
            if(!settingsInfo.getNotificationWidgetStatus()) { // no notification widget
                AppWidgetAlarm alarm = new AppWidgetAlarm(context.getApplicationContext());
                alarm.stopNotifWidgetAlarm();
            }
            settingsInfo.setHomeWidgetStatus(false);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            // The toggle turns WHITE into BLACK and any other stored value into WHITE, redraws
            // only the home widgets, and returns without passing the intent to the base class or
            // refreshing the notification.
            if(ACTION_CHANGE_THEME.equals(intent.getAction())) { // action for theme changer button
                SettingsInfo settingsInfo = SettingsInfo.getInstance(context);
                if(settingsInfo.getHomeWidgetThemeIndex() == WidgetTheme.WHITE.getValue()) {
                    settingsInfo.setHomeWidgetThemeIndex(WidgetTheme.BLACK.getValue());
                }else {
                    settingsInfo.setHomeWidgetThemeIndex(WidgetTheme.WHITE.getValue());
                }
                updateHomeWidgets(context);
                return;
            }
        }
        // Every other broadcast goes to the base class, which may dispatch onUpdate, onEnabled or
        // onDisabled, and is then followed by a full refresh, so home widgets can be drawn twice
        // for one update broadcast.
        super.onReceive(context, intent);
        updateWidgets(context);
    }

    /**
     * Refreshes each surface whose status flag is on and restarts the alarm if at least one is;
     * with both flags off nothing is drawn and no alarm is started here.
     */
    public void updateWidgets(Context context) {
        boolean isStarting = false;
        SettingsInfo settingsInfo = SettingsInfo.getInstance(context);
        if(settingsInfo.getHomeWidgetStatus()) {
            updateHomeWidgets(context);
            isStarting = true;
        }

        if(settingsInfo.getNotificationWidgetStatus()) {
            updateNotificationWidget(context);
            isStarting = true;
        }

        if(isStarting) {
            startAlarm(context);
        }
    }

    private void updateHomeWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context.getPackageName(), getClass().getName());
        int appWidgetIds[] = appWidgetManager.getAppWidgetIds(componentName);
        // Redraws every home widget id this provider currently owns; a null or empty id list does
        // nothing.
        if(appWidgetIds != null && appWidgetIds.length > 0) {
            for(int i=0; i<appWidgetIds.length; i++) {
                updateAppWidget(context, appWidgetManager, appWidgetIds[i]);
            }
        }
    }

    private void startAlarm(Context context) {
        AppWidgetAlarm alarm = new AppWidgetAlarm(context.getApplicationContext());
        alarm.startNotifWidgetAlarm();
    }

    /**
     * Posts the views as an ongoing, silent, low-priority notification with empty title and text,
     * so only the custom views carry content.
     */
    private void showConstantNotif(Context context, RemoteViews appWidgetViews ,RemoteViews appWidgetViewsBig) {
        String title = "";
        String messageBody = "";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, PrayerTimeAlarmManager.CHANNEL_ID + "widget")
                .setContentTitle(title)
                .setContentText(messageBody)
                .setSmallIcon(R.mipmap.ic_notif_small)
                .setSound(null)
                .setAutoCancel(false)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE))
                .setCustomContentView(appWidgetViews)
                .setOngoing(true)
                .setShowWhen(false)
                .setPriority(Notification.PRIORITY_LOW);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationBuilder.setCustomBigContentView(appWidgetViewsBig);
        }

        // On Android 8+ the widget channel is set up before notify, because a notification posted
        // to a channel that does not exist is not shown.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // oreo+
            NotificationChannelManager.getInstance().setNotificationChannelForWidget(context);
        }

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = notificationBuilder.build();
        // Assigning flags replaces whatever the builder set, leaving exactly the no-clear and
        // ongoing flags.
        notif.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(NOTIFICATION_WIDGET_ID, notif);
    }
}
