/*
 * Renders a six-column daily prayer time table into home screen widgets and into an ongoing
 * notification, both built from one RemoteViews routine. Every refresh runs prepareView, which
 * reads the language index, the saved location and a JSON list of daily PrayerTimeElement rows
 * from default SharedPreferences. findTimes then picks today's row and the row after it, and
 * findNextPrayerTime and calculateRemaingTime leave the next column index and a countdown in
 * fields. prepareView reads those fields afterwards, so findTimes must run before the highlight
 * and countdown steps. SettingsInfo flags record which of the two displays are active, and those
 * flags decide whether the repeating AppWidgetAlarm is started or stopped.
 */
package co.raldevex.qiblacompassarabic;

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
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class PrayerTimeWidget extends AppWidgetProvider {

    /**
     * Broadcast action set on the theme-changer tap intent; onReceive matches it to flip the home
     * widget theme instead of passing the intent to the base class.
     */
    private final String ACTION_CHANGE_THEME = "ActionChangeTheme";
    public static final String ACTION_AUTO_UPDATE = "AUTO_UPDATE";
    /**
     * Fixed id passed to notify, so each refresh replaces the same ongoing notification instead of
     * adding a new one.
     */
    public static final int NOTIFICATION_WIDGET_ID = 2000;

    /**
     * Same pattern as the date strings in the saved rows, so today's date can be matched with a
     * plain string equals; the English locale keeps the formatted digits ASCII.
     */
    private SimpleDateFormat generalDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
    /**
     * Set only by findTimes when a row's date matches today, so when nothing matches they keep
     * whatever value they already had.
     */
    private PrayerTimeElement todayPrayerTimes = null, tommorrowPrayerTimes = null;
    private Date nextPrayerTime = null;
    /**
     * 1-based column of the next prayer (1..6), or 0 after a parse failure; it is set as a side
     * effect of searchNextPrayerTime and findNextPrayerTime.
     */
    private int nextPrayerTimeIndex;
    /**
     * Static, so the last countdown text is shared by all instances and outlives a single
     * broadcast; it stays null until calculateRemaingTime has run once.
     */
    private static String currentTimeText, timeRemaingText;
    /**
     * Index into every per-language string array; the code treats 6 as Arabic and 24 as Persian.
     */
    private static int langIndex;
    /**
     * Header arrays in column order; entry nextPrayerTimeIndex - 1 gives the name array for a
     * 1-based column, e.g. column 2 gives the sunrise header.
     */
    private int[] prayerTimesTextArray = {R.array.salaat_header_col_2, R.array.salaat_header_col_sunrise, R.array.salaat_header_col_3,
            R.array.salaat_header_col_4, R.array.salaat_header_col_5, R.array.salaat_header_col_6};

    /**
     * Two-slot flags and counters that resetFontSizeSetterVariables clears together.
     */
    private static boolean[] fontsAreSetted = new boolean[2];
    private static int[] fontSettingCount = new int[2];

    /**
     * The platform creates receivers through this no-argument constructor.
     */
    public PrayerTimeWidget() {
    }

    /**
     * Picks the dark layout when the stored home theme index equals BLACK's value, and the light
     * layout for any other value. isBlackTheme then makes prepareView use the dark colour set. The
     * finished views are pushed to this one widget id.
     */
    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        RemoteViews views;
        boolean isBlackTheme = false;
        if (SettingsInfo.getInstance(context).getHomeWidgetThemeIndex() == PrayerTimeWidget.WidgetTheme.BLACK.getValue()) {
            views = new RemoteViews(context.getPackageName(), R.layout.prayer_time_widget_dark);
            isBlackTheme = true;
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.prayer_time_widget);
        }

        prepareView(context, views, WidgetType.HOME, isBlackTheme);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Unlike the home widget, the notification follows the system night mode rather than the
     * stored theme; an undefined mode falls back to the light layout.
     */
    private void updateNotificationWidget(Context context) {
        RemoteViews views;
        boolean isBlackTheme = false;
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                views = new RemoteViews(context.getPackageName(), R.layout.prayer_time_notif_widget);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                isBlackTheme = true;
                views = new RemoteViews(context.getPackageName(), R.layout.prayer_time_notif_widget_dark);
                break;
            default:
                views = new RemoteViews(context.getPackageName(), R.layout.prayer_time_notif_widget);
                break;
        }
        prepareView(context, views, WidgetType.NOTIFICATION, isBlackTheme);
        showConstantNotif(context, views);
    }

    private void prepareView(Context context, RemoteViews views, WidgetType widgetType, boolean isBlackTheme) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Read first because every label lookup below indexes its string array with it; the
        // default 0 selects the first language.
        langIndex = sharedPref.getInt("selectedLanguageIndex", 0);
        Resources resources = context.getResources();
        // Launcher-style main intent aimed at SplashActivity, so a tap anywhere on the main layout
        // opens the app.
        Intent appIntent = new Intent(Intent.ACTION_MAIN);
        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        appIntent.setComponent(new ComponentName(context.getPackageName(), SplashActivity.class.getName()));
        views.setOnClickPendingIntent(R.id.timewidget_lyt_main, PendingIntent.getActivity(context, 0, appIntent, 0));

        // Only home widgets get the theme toggle, because the notification's theme comes from
        // night mode.
        if (widgetType == WidgetType.HOME) {
            //change Theme onclick intent
            Intent intent = new Intent(context, PrayerTimeWidget.class);
            // The explicit broadcast comes back to this provider's onReceive, which recognises the
            // action.
            intent.setAction(ACTION_CHANGE_THEME);
            PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0,
                    intent,
                    0);
            views.setOnClickPendingIntent(R.id.timewidget_lyt_thema_changer, actionPendingIntent);
        }

        //set header text
        views.setTextViewText(R.id.timewidget_txt_header1, resources.getStringArray(R.array.salaat_header_col_2)[langIndex]);
        views.setTextViewText(R.id.timewidget_txt_header2, resources.getStringArray(R.array.salaat_header_col_sunrise)[langIndex]);
        views.setTextViewText(R.id.timewidget_txt_header3, resources.getStringArray(R.array.salaat_header_col_3)[langIndex]);
        views.setTextViewText(R.id.timewidget_txt_header4, resources.getStringArray(R.array.salaat_header_col_4)[langIndex]);
        views.setTextViewText(R.id.timewidget_txt_header5, resources.getStringArray(R.array.salaat_header_col_5)[langIndex]);
        views.setTextViewText(R.id.timewidget_txt_header6, resources.getStringArray(R.array.salaat_header_col_6)[langIndex]);

        //set location text
        String locText = sharedPref.getString("prayerTimeSavedLoc", "");
        // The saved location is one '*'-separated string and the name is its fourth field, e.g.
        // "a*b*c*Mecca" gives "Mecca"; with fewer than four fields the label is empty. The
        // separator is escaped because split takes a regex.
        String locationsName = "";
        if (locText != null) {
            String[] locTextArray = locText.split("\\*");
            if (locTextArray.length > 3)
                locationsName = locTextArray[3];
        }
        views.setTextViewText(R.id.timewidget_txt_location, locationsName);

        //set PrayerTimes
        findTimes(sharedPref);
        // findTimes has just filled todayPrayerTimes and the next-prayer fields; without a
        // matching row every time cell shows the "--:--" placeholder.
        if (todayPrayerTimes != null) {
            String[] times = new String[6];
            CommonFunctions commonFunctions = new CommonFunctions();
            // Indexes 6 and 24 send each time string through CommonFunctions before display; every
            // other language shows the stored strings unchanged.
            if (langIndex == 6) { //Arabic
                times[0] = commonFunctions.getArabianText(todayPrayerTimes.getTime1());
                times[1] = commonFunctions.getArabianText(todayPrayerTimes.getTime2());
                times[2] = commonFunctions.getArabianText(todayPrayerTimes.getTime3());
                times[3] = commonFunctions.getArabianText(todayPrayerTimes.getTime4());
                times[4] = commonFunctions.getArabianText(todayPrayerTimes.getTime5());
                times[5] = commonFunctions.getArabianText(todayPrayerTimes.getTime6());
            } else if (langIndex == 24) { //Persian
                times[0] = commonFunctions.getPersianText(todayPrayerTimes.getTime1());
                times[1] = commonFunctions.getPersianText(todayPrayerTimes.getTime2());
                times[2] = commonFunctions.getPersianText(todayPrayerTimes.getTime3());
                times[3] = commonFunctions.getPersianText(todayPrayerTimes.getTime4());
                times[4] = commonFunctions.getPersianText(todayPrayerTimes.getTime5());
                times[5] = commonFunctions.getPersianText(todayPrayerTimes.getTime6());
            } else {
                times[0] = todayPrayerTimes.getTime1();
                times[1] = todayPrayerTimes.getTime2();
                times[2] = todayPrayerTimes.getTime3();
                times[3] = todayPrayerTimes.getTime4();
                times[4] = todayPrayerTimes.getTime5();
                times[5] = todayPrayerTimes.getTime6();
            }
            views.setTextViewText(R.id.timewidget_txt_time1, times[0]);
            views.setTextViewText(R.id.timewidget_txt_time2, times[1]);
            views.setTextViewText(R.id.timewidget_txt_time3, times[2]);
            views.setTextViewText(R.id.timewidget_txt_time4, times[3]);
            views.setTextViewText(R.id.timewidget_txt_time5, times[4]);
            views.setTextViewText(R.id.timewidget_txt_time6, times[5]);
        } else { //if times is null
            views.setTextViewText(R.id.timewidget_txt_time1, "--:--");
            views.setTextViewText(R.id.timewidget_txt_time2, "--:--");
            views.setTextViewText(R.id.timewidget_txt_time3, "--:--");
            views.setTextViewText(R.id.timewidget_txt_time4, "--:--");
            views.setTextViewText(R.id.timewidget_txt_time5, "--:--");
            views.setTextViewText(R.id.timewidget_txt_time6, "--:--");
        }

        //colours
        int headerColor = resources.getColor(R.color.prayertime_widget_header);
        // The header colour is the same in both themes; only the time colour and the two highlight
        // colours switch for the dark layout.
        int timeColor = resources.getColor(android.R.color.black);
        int currentTimeColor = resources.getColor(R.color.prayertime_widget_current_time);
        int currentHeaderColor = resources.getColor(R.color.prayertime_widget_current_time);

        if (isBlackTheme) {
            currentTimeColor = resources.getColor(R.color.notif_dark_widget_current_time);
            currentHeaderColor = resources.getColor(R.color.notif_dark_widget_current_header);
            timeColor = resources.getColor(R.color.notif_dark_widget_time);
        }
        // Base colours go on all twelve cells first, so the highlight switch further down can
        // override just the current column.
        views.setTextColor(R.id.timewidget_txt_header1, headerColor);
        views.setTextColor(R.id.timewidget_txt_header2, headerColor);
        views.setTextColor(R.id.timewidget_txt_header3, headerColor);
        views.setTextColor(R.id.timewidget_txt_header4, headerColor);
        views.setTextColor(R.id.timewidget_txt_header5, headerColor);
        views.setTextColor(R.id.timewidget_txt_header6, headerColor);
        views.setTextColor(R.id.timewidget_txt_time1, timeColor);
        views.setTextColor(R.id.timewidget_txt_time2, timeColor);
        views.setTextColor(R.id.timewidget_txt_time3, timeColor);
        views.setTextColor(R.id.timewidget_txt_time4, timeColor);
        views.setTextColor(R.id.timewidget_txt_time5, timeColor);
        views.setTextColor(R.id.timewidget_txt_time6, timeColor);


        //Font size increaser, scaled by the screen aspect ratio relative to 16:9
        SharedPreferences sharedPrefFontSize = PreferenceManager.getDefaultSharedPreferences(context);
        // The screen ratio is scaled against 16:9, so the defaults of 1080 by 1920 give exactly
        // 1.0 and sizes of 14, 13 and 15 sp. On 1080 by 2340, 0.4615 × 1.7778 ≈ 0.82, giving about
        // 11.5, 10.7 and 12.3 sp.
        int width = sharedPrefFontSize.getInt("phoneWidthPixel", 1080);
        int height = sharedPrefFontSize.getInt("phoneHeightPixel", 1920);
        float rateFloat = ((float) width / height) * (float) (16.0 / 9.0);

        // size1 is for the current and remaining lines, size2 for headers and times, and size3 for
        // the location.
        float size1 = 14.0f * rateFloat;
        float size2 = 13.0f * rateFloat;
        float size3 = 15.0f * rateFloat;

        views.setTextViewTextSize(R.id.timewidget_txt_header1, TypedValue.COMPLEX_UNIT_SP, size2);
        views.setTextViewTextSize(R.id.timewidget_txt_header2, TypedValue.COMPLEX_UNIT_SP, size2);
        views.setTextViewTextSize(R.id.timewidget_txt_header3, TypedValue.COMPLEX_UNIT_SP, size2);
        views.setTextViewTextSize(R.id.timewidget_txt_header4, TypedValue.COMPLEX_UNIT_SP, size2);
        views.setTextViewTextSize(R.id.timewidget_txt_header5, TypedValue.COMPLEX_UNIT_SP, size2);
        views.setTextViewTextSize(R.id.timewidget_txt_header6, TypedValue.COMPLEX_UNIT_SP, size2);
        views.setTextViewTextSize(R.id.timewidget_txt_time1, TypedValue.COMPLEX_UNIT_SP, size2);
        views.setTextViewTextSize(R.id.timewidget_txt_time2, TypedValue.COMPLEX_UNIT_SP, size2);
        views.setTextViewTextSize(R.id.timewidget_txt_time3, TypedValue.COMPLEX_UNIT_SP, size2);
        views.setTextViewTextSize(R.id.timewidget_txt_time4, TypedValue.COMPLEX_UNIT_SP, size2);
        views.setTextViewTextSize(R.id.timewidget_txt_time5, TypedValue.COMPLEX_UNIT_SP, size2);
        views.setTextViewTextSize(R.id.timewidget_txt_time6, TypedValue.COMPLEX_UNIT_SP, size2);

        views.setTextViewTextSize(R.id.timewidget_txt_currenttime, TypedValue.COMPLEX_UNIT_SP, size1);
        views.setTextViewTextSize(R.id.timewidget_txt_remainingtime, TypedValue.COMPLEX_UNIT_SP, size1);

        views.setTextViewTextSize(R.id.timewidget_txt_location, TypedValue.COMPLEX_UNIT_SP, size3);

        //set remainingTime
        String currentTimeText = "";
        String remainingTimeText = "";
        // Index 0 means no next prayer was resolved, so the current label stays empty and the
        // remaining line shows only the countdown text, if any.
        if (nextPrayerTimeIndex > 0) {
            String[] prArray = resources.getStringArray(prayerTimesTextArray[nextPrayerTimeIndex - 1]);
            String[] nextPrayerTimeText = resources.getStringArray(R.array.prayer_time_next_text);
            // For language indexes 1, 3 and 28 the prayer name comes before the "next" word; for
            // example, index 1 with next column 4 gives "<name> <next>: ".
            if (langIndex == 1 || langIndex == 3 || langIndex == 28) //languages with prayer name before the "next" word
                remainingTimeText = prArray[langIndex] + " " + nextPrayerTimeText[langIndex] + ": ";
            else
                remainingTimeText = nextPrayerTimeText[langIndex] + " " + prArray[langIndex] + ": ";

            // The current prayer is the column before the next one; for example, next column 3
            // makes column 2 current.
            int prayerCurrentIndex = nextPrayerTimeIndex - 1;
            boolean makeDifferentColor = true;
            // When the next prayer is the first column, the current one wraps to column 6. Before
            // noon, today's sixth time shown in the table has not come yet, so the highlight is
            // skipped. After noon, the next first time is tomorrow's, reached only after today's
            // sixth has passed.
            if (nextPrayerTimeIndex == 1) {
                prayerCurrentIndex = 6; //before the first time, the current one is the last time of the day
                if (Calendar.getInstance().get(Calendar.AM_PM) != Calendar.PM)
                    makeDifferentColor = false;
            }
            //current
            String[] prCurrentArray = resources.getStringArray(prayerTimesTextArray[prayerCurrentIndex - 1]);
            String[] prayerCurrentTimeText = resources.getStringArray(R.array.prayer_time_current_text);
            currentTimeText = prayerCurrentTimeText[langIndex] + " " + prCurrentArray[langIndex];

            if (makeDifferentColor) {
                switch (prayerCurrentIndex) {
                    case 1:
                        views.setTextColor(R.id.timewidget_txt_header1, currentHeaderColor);
                        views.setTextColor(R.id.timewidget_txt_time1, currentTimeColor);
                        break;
                    case 2:
                        views.setTextColor(R.id.timewidget_txt_header2, currentHeaderColor);
                        views.setTextColor(R.id.timewidget_txt_time2, currentTimeColor);
                        break;
                    case 3:
                        views.setTextColor(R.id.timewidget_txt_header3, currentHeaderColor);
                        views.setTextColor(R.id.timewidget_txt_time3, currentTimeColor);
                        break;
                    case 4:
                        views.setTextColor(R.id.timewidget_txt_header4, currentHeaderColor);
                        views.setTextColor(R.id.timewidget_txt_time4, currentTimeColor);
                        break;
                    case 5:
                        views.setTextColor(R.id.timewidget_txt_header5, currentHeaderColor);
                        views.setTextColor(R.id.timewidget_txt_time5, currentTimeColor);
                        break;
                    case 6:
                        views.setTextColor(R.id.timewidget_txt_header6, currentHeaderColor);
                        views.setTextColor(R.id.timewidget_txt_time6, currentTimeColor);
                        break;
                    default:
                        break;
                }
            }
        }
        views.setTextViewText(R.id.timewidget_txt_currenttime, currentTimeText); //Current Time text
        // Shows the label followed by the static countdown, e.g. "<next> <name>: " + "02:15". The
        // countdown is dropped while the static is still null.
        views.setTextViewText(R.id.timewidget_txt_remainingtime, timeRemaingText != null ?
                remainingTimeText + timeRemaingText : remainingTimeText); //Next time text
    }

    /**
     * Parses the saved JSON list, finds today's row and the row after it, then computes the next
     * prayer and the countdown. When the key is missing the default is "", and Gson returns null
     * for empty input, so the else branch clears today's row.
     */
    private void findTimes(SharedPreferences sharedPref) {
        String times = sharedPref.getString("prayerSavedTime", "");

        if (times != null) {
            List<PrayerTimeElement> temp;
            temp = convertJsontoList(times);
            Calendar c = Calendar.getInstance();
            String todayDate = generalDateFormat.format(c.getTime());
            if (temp != null) {
                // Linear scan where the first matching date wins; the element right after it
                // becomes the following day's row.
                for (int i = 0; i < temp.size(); i++) {
                    if (todayDate.equals(temp.get(i).getDate())) {
                        todayPrayerTimes = temp.get(i);
                        // When today's row is last in the list, tommorrowPrayerTimes is not
                        // reassigned.
                        if (temp.size() > i + 1)
                            tommorrowPrayerTimes = temp.get(i + 1);
                        break;
                    }
                }
                // Order matters: calculateRemaingTime reads the nextPrayerTime that
                // findNextPrayerTime has just set.
                findNextPrayerTime();
                calculateRemaingTime();
            } else {
                todayPrayerTimes = null;
            }
        } else {
            todayPrayerTimes = null;
        }
    }

    /**
     * Three cases: today's row matches, so search it and roll over to the following row's first
     * time after the sixth; the following row's date matches today, so search that row; otherwise
     * no next time.
     */
    private void findNextPrayerTime() {
        Calendar c = Calendar.getInstance();
        String todayDate = generalDateFormat.format(c.getTime());
        // Zero-padded 24-hour "HH:mm" makes string compareTo agree with clock order, e.g. "09:05"
        // sorts before "13:40", as long as the stored times use the same form.
        String nowTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(c.getTime());
        SimpleDateFormat currentTimeFormat;
        if (todayPrayerTimes != null && todayDate.equals(todayPrayerTimes.getDate())) {

            nextPrayerTime = searchNextPrayerTime(nowTime, todayPrayerTimes);
            // Past today's sixth time, the search returns null, and the next time becomes the
            // following row's first time with index 1.
            if (nextPrayerTime == null && tommorrowPrayerTimes != null) { //use tomorrow's first time
                String tempNextTime = tommorrowPrayerTimes.getTime1();
                nextPrayerTimeIndex = 1;
                currentTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                try {
                    // The row date and time are joined into one "dd.MM.yyyy HH:mm" string; on a
                    // parse failure both the date and the index are cleared, so no labels are
                    // built.
                    nextPrayerTime = currentTimeFormat.parse(tommorrowPrayerTimes.getDate() + " " + tempNextTime);
                } catch (ParseException e) {
                    nextPrayerTime = null;
                    nextPrayerTimeIndex = 0;
                }
            }
        } else if (tommorrowPrayerTimes != null && todayDate.equals(tommorrowPrayerTimes.getDate())) {
            nextPrayerTime = searchNextPrayerTime(nowTime, tommorrowPrayerTimes);
        } else {
            nextPrayerTime = null;
        }
    }

    /**
     * Returns the first of the six times strictly later than nowTime and records its 1-based
     * column as a side effect. With "14:00" and times "05:10", "06:40", "13:05", "16:30"…, the
     * fourth time matches and the index becomes 4. An equal minute counts as passed, and after the
     * sixth time it returns null with the index left unchanged.
     */
    private Date searchNextPrayerTime(String nowTime, PrayerTimeElement prayerTimes) {
        Date result;
        String tempNextTime = null;
        SimpleDateFormat timeFormat;
        if (nowTime.compareTo(prayerTimes.getTime1()) < 0) {
            tempNextTime = prayerTimes.getTime1();
            nextPrayerTimeIndex = 1;
        } else if (nowTime.compareTo(prayerTimes.getTime2()) < 0) {
            tempNextTime = prayerTimes.getTime2();
            nextPrayerTimeIndex = 2;
        } else if (nowTime.compareTo(prayerTimes.getTime3()) < 0) {
            tempNextTime = prayerTimes.getTime3();
            nextPrayerTimeIndex = 3;
        } else if (nowTime.compareTo(prayerTimes.getTime4()) < 0) {
            tempNextTime = prayerTimes.getTime4();
            nextPrayerTimeIndex = 4;
        } else if (nowTime.compareTo(prayerTimes.getTime5()) < 0) {
            tempNextTime = prayerTimes.getTime5();
            nextPrayerTimeIndex = 5;
        } else if (nowTime.compareTo(prayerTimes.getTime6()) < 0) {
            tempNextTime = prayerTimes.getTime6();
            nextPrayerTimeIndex = 6;
        }
        if (tempNextTime != null) {
            // Joins the row's date with the chosen time so the result is an absolute moment for
            // the countdown.
            timeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            try {
                result = timeFormat.parse(prayerTimes.getDate() + " " + tempNextTime);
            } catch (ParseException e) {
                result = null;
                nextPrayerTimeIndex = 0;
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Turns the gap between now and nextPrayerTime into "HH:MM" text in the static
     * timeRemaingText, or "--:--" when no next time exists.
     */
    private void calculateRemaingTime() {
        if (nextPrayerTime != null) {
            boolean nextTimeFound = false;
            long currentTimeLong = Calendar.getInstance().getTimeInMillis();
            long remaingTimeMillis;
            long nextPrayerTimeMillis = nextPrayerTime.getTime();
            // When the stored next time is already past, the lookup runs once more; if it is still
            // past, or the lookup now yields null, the countdown shows "--:--".
            if ((nextPrayerTimeMillis - currentTimeLong) < 0) {
                findNextPrayerTime(); //find next time
                // null maps to -1, so the difference below is negative and takes the "--:--" path.
                nextPrayerTimeMillis = nextPrayerTime != null ? nextPrayerTime.getTime() : -1;
                if ((nextPrayerTimeMillis - currentTimeLong) < 0) {
                    nextTimeFound = true;
                    timeRemaingText = "--:--";
                }
            }
            if (!nextTimeFound) {
                remaingTimeMillis = nextPrayerTimeMillis - currentTimeLong;
                // Only an exact zero gap gets the seconds form; every other gap is shown as hours
                // and minutes.
                if (remaingTimeMillis == 0) {
                    timeRemaingText = "00:00:00";
                } else {
                    // Seconds are truncated and hours are not wrapped; for example, 8,100,000 ms
                    // gives 135 minutes, so hours = 2 and minutes = 135 % 60 = 15, "02:15". A
                    // 59-second gap shows "00:00".
                    int minutes = (int) ((remaingTimeMillis / (1000 * 60)) % 60);
                    int hours = (int) (remaingTimeMillis / (1000 * 60 * 60));
                    // Formatted with ASCII digits first, so the Arabic and Persian branches
                    // convert from one known form.
                    String text = String.format(Locale.ENGLISH, "%02d:%02d", hours, minutes);
                    CommonFunctions commonFunctions = new CommonFunctions();
                    if (langIndex == 6) {
                        timeRemaingText = commonFunctions.getArabianText(text);
                    } else if (langIndex == 24) {
                        timeRemaingText = commonFunctions.getPersianText(text);
                    } else {
                        timeRemaingText = text;
                    }
                }
            }
        } else {
            timeRemaingText = "--:--";
        }
    }

    /**
     * TypeToken keeps the generic element type so Gson builds PrayerTimeElement objects; malformed
     * JSON throws Gson's JsonSyntaxException, which is not caught here or in its callers.
     */
    private List<PrayerTimeElement> convertJsontoList(String listText) {
        List<PrayerTimeElement> result;
        Type type = new TypeToken<List<PrayerTimeElement>>() {
        }.getType();
        result = new Gson().fromJson(listText, type);
        return result;
    }

    /**
     * Clears both slots of the static flag and counter arrays.
     */
    private void resetFontSizeSetterVariables() {
        for (int i = 0; i < 2; i++) {
            fontsAreSetted[i] = false;
            fontSettingCount[i] = 0;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.e("Widgett", "onUpdate" + appWidgetIds.length);
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * The home widget starts the alarm only while the notification flag is off; otherwise that
     * flag's path already starts it in updateWidgets. The home flag set here is what makes
     * updateWidgets include home widgets.
     */
    @Override
    public void onEnabled(Context context) {
        //Alarm
        SettingsInfo settingsInfo = SettingsInfo.getInstance(context);
        if (!settingsInfo.getNotificationWidgetStatus()) //if notif is not active then start alarm by this widget(home widget)
            startAlarm(context);
        settingsInfo.setHomeWidgetStatus(true);
    }

    @Override
    public void onDisabled(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Stop the alarm and clear the status once no home widget is left
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName()));
        if (appWidgetIds.length == 0) {
            SettingsInfo settingsInfo = SettingsInfo.getInstance(context);
            // The alarm keeps running while the notification display still needs refreshes.
            if (!settingsInfo.getNotificationWidgetStatus())
                new AppWidgetAlarm(context.getApplicationContext()).stopAlarm();
            settingsInfo.setHomeWidgetStatus(false);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Widgett", "onReceive");
        // Toggles between WHITE and BLACK; any other stored value becomes BLACK. Only home widgets
        // are redrawn, and the intent never reaches the base class.
        if (intent != null && ACTION_CHANGE_THEME.equals(intent.getAction())) {
            //Theme Change
            SettingsInfo settingsInfo = SettingsInfo.getInstance(context);
            if (settingsInfo.getHomeWidgetThemeIndex() == PrayerTimeWidget.WidgetTheme.WHITE.getValue())
                settingsInfo.setHomeWidgetThemeIndex(PrayerTimeWidget.WidgetTheme.BLACK.getValue());
            else
                settingsInfo.setHomeWidgetThemeIndex(PrayerTimeWidget.WidgetTheme.WHITE.getValue());

            updateHomeWidgets(context);
        } else {
            // Every other broadcast first goes to the base class, which dispatches the standard
            // widget callbacks such as onUpdate. All active displays are then redrawn, so a
            // standard update broadcast redraws home widgets twice.
            super.onReceive(context, intent);
            updateWidgets(context);
        }
    }

    /**
     * Refreshes each display whose SettingsInfo flag is set and restarts the alarm if at least one
     * is active; when neither is active, nothing is stopped here.
     */
    public void updateWidgets(Context context) {
        //update all widgets ( Home widget and Notification if activated)
        SettingsInfo settingsInfo = SettingsInfo.getInstance(context);
        boolean startAlarm = false;
        if (settingsInfo.getHomeWidgetStatus()) {
            updateHomeWidgets(context);
            startAlarm = true;
        }
        if (settingsInfo.getNotificationWidgetStatus()) {
            updateNotificationWidget(context);
            startAlarm = true;
        }
        if (startAlarm)
            startAlarm(context);
    }

    private void updateHomeWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Looks up the ids bound to this provider's own component, so the refresh reaches every
        // placed copy.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName()));
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            // Perform this loop procedure for each App Widget that belongs to this provider
            for (int i = 0; i < appWidgetIds.length; i++) {
                updateAppWidget(context, appWidgetManager, appWidgetIds[i]);
            }
        }
    }

    private void startAlarm(Context context) {
        // Uses the application context rather than the receiver's context.
        new AppWidgetAlarm(context.getApplicationContext()).startAlarm();
    }

    /**
     * Wraps the prepared views in an ongoing, low-priority, silent notification without a
     * timestamp; tapping it opens SplashActivity. On Android O and later, the widget channel,
     * whose id is CHANNEL_ID plus "widget", is set up before posting.
     */
    private void showConstantNotif(Context context, RemoteViews views) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, PrayerTimeAlarmManager.CHANNEL_ID + "widget")
                        .setContentTitle("")
                        .setContentText("")
                        .setSmallIcon(R.mipmap.ic_notif_small)
                        .setSound(null)
                        .setAutoCancel(false)
                        .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), 0))
                        .setCustomContentView(views)
                        .setOngoing(true)
                        .setShowWhen(false)
                        .setPriority(NotificationCompat.PRIORITY_LOW);

        // Create Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelManager.getInstance().setNotificationChannelForWidget(context);
        }

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification noti = builder.build();
        // Direct assignment replaces every flag the builder set with just no-clear and ongoing, so
        // the user cannot swipe it away.
        noti.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        mNotifyMgr.notify(NOTIFICATION_WIDGET_ID, noti);
    }

    /**
     * Maps the stored home theme index to a theme; getEnum returns BLACK only for 1 and WHITE for
     * every other value.
     */
    public enum WidgetTheme {
        WHITE(0), BLACK(1);
        private final int value;

        WidgetTheme(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static PrayerTimeWidget.WidgetTheme getEnum(int value) {
            if (value == 1)
                return BLACK;
            else
                return WHITE;
        }
    }

    /**
     * Tells prepareView which display it is drawing for; getEnum returns NOTIFICATION only for 1
     * and HOME for every other value.
     */
    public enum WidgetType {
        HOME(0), NOTIFICATION(1);
        private final int value;

        WidgetType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static PrayerTimeWidget.WidgetType getEnum(int value) {
            if (value == 1)
                return NOTIFICATION;
            else
                return HOME;
        }
    }
}
