/*
 * Renders the app's home-screen widgets: prayer-time tables (2x2 and 2x4 layouts) and analog-clock
 * widgets (plain and Arabian, 2x2 and 4x4) that show the next prayer and the time left until it.
 * Each received broadcast goes through updateWidgets, which redraws every widget kind whose status
 * flag is set in SettingsInfo and then re-arms the shared alarm. Both view builders first read the
 * saved language index and then call findTimes. findTimes parses the stored JSON schedule, picks
 * today's and tomorrow's entries, chooses the next prayer and formats the countdown. Those results
 * live in fields, two of them static, so the builders read them only after findTimes has run.
 */
package co.raldevex.qiblacompassarabic.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.SplashActivity;
import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.tool.AppWidgetAlarm;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base provider whose onReceive drives all six widget kinds, so whichever subclass receives a
 * broadcast, every enabled widget type is redrawn, not only its own.
 */
public class BasePrayerTimeWidget extends AppWidgetProvider {

    /**
     * Today's date must be formatted in the same day.month.year form the stored entries use, with
     * English digits whatever the device locale, or no entry will match.
     */
    private SimpleDateFormat generalDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
    /**
     * Countdown text shared by every instance in the process; calculateRemaingTime writes it and
     * both view builders read it, and it stays null until the first calculation.
     */
    private static String timeRemaingText;
    /**
     * Today's schedule entry found by findTimes; when no entry matches today, it keeps whatever an
     * earlier call on this instance stored.
     */
    private PrayerTimeElement todayPrayerTimes = null;
    /**
     * The list element stored right after today's entry, used once all of today's times have
     * passed; it stays null when today's entry is the last one.
     */
    private PrayerTimeElement tommorrowPrayerTimes = null;
    /**
     * One-based position (1 to 6) of the next time within an entry, matching getTime1 to getTime6;
     * 0 means unknown, and then the views highlight nothing and show no next prayer.
     */
    private int nextPrayerTimeIndex = 0;
    /**
     * Moment of the next prayer as a full date and time, from which the countdown is computed;
     * null when none could be determined.
     */
    private Date nextPrayerTime = null;
    private int[] prayerTimesTextArray = {R.array.salaat_header_col_2, R.array.salaat_header_col_sunrise,
            R.array.salaat_header_col_3, R.array.salaat_header_col_4, R.array.salaat_header_col_5, R.array.salaat_header_col_6};
    /**
     * Selected language index, static and refreshed at the start of each view build; it indexes
     * the localized string arrays and chooses the digit conversion, so it must be set before
     * findTimes formats the countdown.
     */
    private static int langIndex = 0;

    /**
     * Builds a fresh RemoteViews for one table widget instance and pushes it; because the whole
     * view is replaced, prepareView has to set every text, color and size each time, not only the
     * changed ones.
     */
    protected void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                   int layoutId, boolean showHadith) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        prepareView(context, views, showHadith);
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Clock counterpart of updateAppWidget; the layout id selects the face, and showHadith here
     * selects the larger font set used by the 4x4 layouts.
     */
    protected void updateClockAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                   int layoutId, boolean showHadith, boolean isArabian) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        prepareClockView(context, views, showHadith, isArabian);
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * super.onReceive runs first so the standard AppWidgetProvider dispatch to subclass callbacks
     * happens; afterwards every broadcast, including the alarm's, ends in a full redraw.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        updateWidgets(context);
    }

    /**
     * Each enabled flag triggers a redraw of all placed widgets of that kind, and the flags are
     * checked independently, so several kinds can refresh in one pass. Every single view build
     * reruns findTimes, so the schedule JSON is parsed once per widget instance.
     */
    public void updateWidgets(Context context){
        boolean needRestartAlarm = false;
        SettingsInfo settingsInfo = SettingsInfo.getInstance(context);

        if(settingsInfo.getHome2x2WidgetStatus()){
            update2x2HomeWidgets(context);
            needRestartAlarm = true;
        }

        if(settingsInfo.getHome2x4WidgetStatus()) {
            update2x4HomeWidgets(context);
            needRestartAlarm = true;
        }

        if(settingsInfo.getArabianClock2x2WidgetStatus()) {
            updateArabianClock2x2Widgets(context);
            needRestartAlarm = true;
        }

        if(settingsInfo.getArabianClock4x4WidgetStatus()) {
            updateArabianClock4x4Widgets(context);
            needRestartAlarm = true;
        }

        if(settingsInfo.getClock2x2WidgetStatus()) {
            updateClock2x2Widgets(context);
            needRestartAlarm = true;
        }

        if(settingsInfo.getClock4x4WidgetStatus()) {
            updateClock4x4Widgets(context);
            needRestartAlarm = true;
        }

        // renew the widget alarm while any widget is active
        if(needRestartAlarm){
            // The alarm is started only when at least one flag is set, so with no widget enabled
            // this method schedules no further periodic broadcast.
            startAlarm(context);
        }
    }

    private void update2x2HomeWidgets(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Ids are looked up by the subclass's component name rather than by this class, so the
        // call finds the 2x2 instances whichever provider received the broadcast; a null or empty
        // id array means nothing is drawn.
        ComponentName thisWidget = new ComponentName(context.getPackageName(), PrayerTime2x2Widget.class.getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if ((appWidgetIds != null) && (appWidgetIds.length > 0)) {
            // Perform this loop procedure for each App Widget that belongs to this provider
            for (int appWidgetId : appWidgetIds) {
                // The 2x2 table has no quote area, so showHadith is false here; the 2x4 layout
                // below passes true.
                updateAppWidget(context, appWidgetManager, appWidgetId, R.layout.prayer_time_widget_2x2, false);
            }
        }
    }

    private void update2x4HomeWidgets(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), PrayerTime2x4Widget.class.getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if ((appWidgetIds != null) && (appWidgetIds.length > 0)) {
            for (int appWidgetId : appWidgetIds) {
                updateAppWidget(context, appWidgetManager, appWidgetId, R.layout.prayer_time_widget_2x4, true);
            }
        }
    }

    private void updateArabianClock2x2Widgets(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), Clock2x2ArabianWidget.class.getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if ((appWidgetIds != null) && (appWidgetIds.length > 0)) {
            for (int appWidgetId : appWidgetIds) {
                // Flags across the four clock updaters: 2x2 layouts get the small fonts
                // (showHadith false), 4x4 layouts the large ones (true), and isArabian is true for
                // the two Arabian faces.
                updateClockAppWidget(context, appWidgetManager, appWidgetId, R.layout.clock2x2_arabian_widget, false, true);
            }
        }
    }

    private void updateArabianClock4x4Widgets(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), Clock4x4ArabianWidget.class.getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if ((appWidgetIds != null) && (appWidgetIds.length > 0)) {
            for (int appWidgetId : appWidgetIds) {
                updateClockAppWidget(context, appWidgetManager, appWidgetId, R.layout.clock4x4_arabian_widget, true, true);
            }
        }
    }

    private void updateClock2x2Widgets(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), Clock2x2Widget.class.getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if ((appWidgetIds != null) && (appWidgetIds.length > 0)) {
            for (int appWidgetId : appWidgetIds) {
                updateClockAppWidget(context, appWidgetManager, appWidgetId, R.layout.clock2x2_widget, false, false);
            }
        }
    }

    private void updateClock4x4Widgets(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), Clock4x4Widget.class.getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if ((appWidgetIds != null) && (appWidgetIds.length > 0)) {
            for (int appWidgetId : appWidgetIds) {
                updateClockAppWidget(context, appWidgetManager, appWidgetId, R.layout.clock4x4_widget, true, false);
            }
        }
    }

    /**
     * Fills a table widget: headers in the selected language, location, six times, the highlight
     * of the current period, the countdown and, for the 2x4 layout, the daily quote. Everything is
     * read from default SharedPreferences on each call, so values saved by the app show up on the
     * next broadcast.
     */
    private void prepareView(Context context, RemoteViews views, boolean showHadith){
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Setting the static field here, before findTimes, makes the countdown use the same digits
        // as the table.
        langIndex = sPrefs.getInt("selectedLanguageIndex", 0);
        Resources res = context.getResources();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mainIntent.setComponent(new ComponentName(context.getPackageName(), SplashActivity.class.getName()));

        // A tap anywhere on the widget root starts the splash screen as a launcher start, without
        // an animation; the PendingIntent is immutable because nothing needs to fill in extras
        // later.
        PendingIntent startAppIntent = PendingIntent.getActivity(context, 0,
                mainIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.timewidget_lyt_main, startAppIntent);

        // Each string array holds one entry per language, indexed by langIndex, so every array
        // must have an entry for each selectable language or this lookup throws.
        String headerText[] = context.getResources().getStringArray(R.array.salaat_header_col_2);
        views.setTextViewText(R.id.timewidget_txt_header1, headerText[langIndex]);

        headerText = context.getResources().getStringArray(R.array.salaat_header_col_sunrise);
        views.setTextViewText(R.id.timewidget_txt_header2, headerText[langIndex]);

        headerText = context.getResources().getStringArray(R.array.salaat_header_col_3);
        views.setTextViewText(R.id.timewidget_txt_header3, headerText[langIndex]);

        headerText = context.getResources().getStringArray(R.array.salaat_header_col_4);
        views.setTextViewText(R.id.timewidget_txt_header4, headerText[langIndex]);

        headerText = context.getResources().getStringArray(R.array.salaat_header_col_5);

        // check if today is in ramadan then show İftar
        if(langIndex == 1) {
            // Only for language index 1 and API 26 or later, where java.time's HijrahDate exists:
            // the current Hijri month name in English is compared with "Ramadan", and on a match
            // the fifth header reads "İftar". Older APIs and any exception keep the normal
            // localized header.
            try{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MMMM", Locale.ENGLISH);
                    String todayFormattedMonth =HijrahDate.now().format(formatter);
                    if("Ramadan".equals(todayFormattedMonth))
                        views.setTextViewText(R.id.timewidget_txt_header5, "İftar");
                    else
                        views.setTextViewText(R.id.timewidget_txt_header5, headerText[langIndex]);
                }
                else
                    views.setTextViewText(R.id.timewidget_txt_header5, headerText[langIndex]);
            }catch (Exception ignored){
                views.setTextViewText(R.id.timewidget_txt_header5, headerText[langIndex]);
            }
        }
        else
            views.setTextViewText(R.id.timewidget_txt_header5, headerText[langIndex]);



        headerText = context.getResources().getStringArray(R.array.salaat_header_col_6);
        views.setTextViewText(R.id.timewidget_txt_header6, headerText[langIndex]);

        // Set location
        String locationText = "";
        String locationSaved = "";
        // The saved location is a "*"-separated record whose fourth field is the display name; for
        // "a*b*c*City" the widget shows City, and a record with fewer than four fields leaves the
        // label empty.
        locationSaved = sPrefs.getString("prayerTimeSavedLoc", "");
        if(locationSaved != null){
            String parts[] = locationSaved.split("\\*");
            if(parts.length > 3)
                locationText = parts[3];
        }
        views.setTextViewText(R.id.timewidget_txt_location, locationText);

        // Must run before the time and highlight code below, since it fills todayPrayerTimes,
        // nextPrayerTimeIndex and the countdown text those parts read.
        findTimes(sPrefs);

        // Set prayer times
        if(todayPrayerTimes != null) {
            String[] prayerTimes = new String[6];
            CommonFunctions commonFunctions = new CommonFunctions();
            // Language indexes 6 and 24 pass each time string through the CommonFunctions Arabian
            // or Persian converter; every other language shows the stored strings unchanged.
            if(langIndex == 6){
                prayerTimes[0] = commonFunctions.getArabianText(todayPrayerTimes.getTime1());
                prayerTimes[1] = commonFunctions.getArabianText(todayPrayerTimes.getTime2());
                prayerTimes[2] = commonFunctions.getArabianText(todayPrayerTimes.getTime3());
                prayerTimes[3] = commonFunctions.getArabianText(todayPrayerTimes.getTime4());
                prayerTimes[4] = commonFunctions.getArabianText(todayPrayerTimes.getTime5());
                prayerTimes[5] = commonFunctions.getArabianText(todayPrayerTimes.getTime6());
            }
            else if(langIndex == 24){
                prayerTimes[0] = commonFunctions.getPersianText(todayPrayerTimes.getTime1());
                prayerTimes[1] = commonFunctions.getPersianText(todayPrayerTimes.getTime2());
                prayerTimes[2] = commonFunctions.getPersianText(todayPrayerTimes.getTime3());
                prayerTimes[3] = commonFunctions.getPersianText(todayPrayerTimes.getTime4());
                prayerTimes[4] = commonFunctions.getPersianText(todayPrayerTimes.getTime5());
                prayerTimes[5] = commonFunctions.getPersianText(todayPrayerTimes.getTime6());
            }else{
                prayerTimes[0] = todayPrayerTimes.getTime1();
                prayerTimes[1] = todayPrayerTimes.getTime2();
                prayerTimes[2] = todayPrayerTimes.getTime3();
                prayerTimes[3] = todayPrayerTimes.getTime4();
                prayerTimes[4] = todayPrayerTimes.getTime5();
                prayerTimes[5] = todayPrayerTimes.getTime6();
            }
            views.setTextViewText(R.id.timewidget_txt_time1, prayerTimes[0]);
            views.setTextViewText(R.id.timewidget_txt_time2, prayerTimes[1]);
            views.setTextViewText(R.id.timewidget_txt_time3, prayerTimes[2]);
            views.setTextViewText(R.id.timewidget_txt_time4, prayerTimes[3]);
            views.setTextViewText(R.id.timewidget_txt_time5, prayerTimes[4]);
            views.setTextViewText(R.id.timewidget_txt_time6, prayerTimes[5]);
        }else{
            // With no entry for today every slot shows a placeholder, while the headers and
            // location set above are still filled in.
            views.setTextViewText(R.id.timewidget_txt_time1, "--:--");
            views.setTextViewText(R.id.timewidget_txt_time2, "--:--");
            views.setTextViewText(R.id.timewidget_txt_time3, "--:--");
            views.setTextViewText(R.id.timewidget_txt_time4, "--:--");
            views.setTextViewText(R.id.timewidget_txt_time5, "--:--");
            views.setTextViewText(R.id.timewidget_txt_time6, "--:--");
        }

        // Both highlight values come from the same color resource, so the header and the time of
        // the current period share one color.
        int normalColor = res.getColor(R.color.prayer_time_widget_time_color);
        int selectedTimeColor = res.getColor(R.color.prayer_time_widget_selected_time_color);
        int selectedHeaderColor = res.getColor(R.color.prayer_time_widget_selected_time_color);
        // All twelve cells are reset to the normal color first, so only the period chosen below
        // stands out.
        views.setTextColor(R.id.timewidget_txt_header1, normalColor);
        views.setTextColor(R.id.timewidget_txt_header2, normalColor);
        views.setTextColor(R.id.timewidget_txt_header3, normalColor);
        views.setTextColor(R.id.timewidget_txt_header4, normalColor);
        views.setTextColor(R.id.timewidget_txt_header5, normalColor);
        views.setTextColor(R.id.timewidget_txt_header6, normalColor);
        views.setTextColor(R.id.timewidget_txt_time1, normalColor);
        views.setTextColor(R.id.timewidget_txt_time2, normalColor);
        views.setTextColor(R.id.timewidget_txt_time3, normalColor);
        views.setTextColor(R.id.timewidget_txt_time4, normalColor);
        views.setTextColor(R.id.timewidget_txt_time5, normalColor);
        views.setTextColor(R.id.timewidget_txt_time6, normalColor);

        // The screen size saved in preferences drives the font scale and defaults to 1080x1920.
        // Width over height times 16/9 gives 1.0 for the default; a 1080x2400 screen gives 0.45 *
        // 1.778 = 0.8, so the 13 sp time font becomes 10.4 sp.
        int phoneWidth = sPrefs.getInt("phoneWidthPixel", 1080);
        int phoneHeight = sPrefs.getInt("phoneHeightPixel", 1920);
        float realRate = (float) phoneWidth / phoneHeight;
        // scale relative to a 1080x1920 screen
        float diffRate = realRate * 1.7777778F;
        float baseLocFontSize = 15f * diffRate;
        float basePrayerTimeFontSize = 13f * diffRate;
        float baseRemaingTimeFontSize = 14f * diffRate;
        float baseHadithFontSize = diffRate * 11f;

        views.setTextViewTextSize(R.id.timewidget_txt_header1, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);
        views.setTextViewTextSize(R.id.timewidget_txt_header2, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);
        views.setTextViewTextSize(R.id.timewidget_txt_header3, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);
        views.setTextViewTextSize(R.id.timewidget_txt_header4, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);
        views.setTextViewTextSize(R.id.timewidget_txt_header5, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);
        views.setTextViewTextSize(R.id.timewidget_txt_header6, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);

        views.setTextViewTextSize(R.id.timewidget_txt_time1, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);
        views.setTextViewTextSize(R.id.timewidget_txt_time2, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);
        views.setTextViewTextSize(R.id.timewidget_txt_time3, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);
        views.setTextViewTextSize(R.id.timewidget_txt_time4, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);
        views.setTextViewTextSize(R.id.timewidget_txt_time5, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);
        views.setTextViewTextSize(R.id.timewidget_txt_time6, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);

        views.setTextViewTextSize(R.id.timewidget_txt_remainingtime, TypedValue.COMPLEX_UNIT_SP, baseRemaingTimeFontSize);
        views.setTextViewTextSize(R.id.timewidget_txt_location, TypedValue.COMPLEX_UNIT_SP, baseLocFontSize);

        // High light Current
        if(nextPrayerTimeIndex > 0){
            // The highlighted column is the period that began last, one before the next prayer: a
            // next index of 3 highlights column 2. A next index of 0 skips highlighting.
            int passedPrayerTime = nextPrayerTimeIndex - 1;
            boolean isNowIsSunrise = false;
            if(nextPrayerTimeIndex == 1){
                // before the first prayer: the last one of the day is current only in the evening
                passedPrayerTime = 6;
                Calendar c1 = Calendar.getInstance();
                // After midday with the first prayer still ahead, the day's last time has passed,
                // so column 6 lights up; in the morning nothing is highlighted.
                isNowIsSunrise = (c1.get(Calendar.AM_PM) == Calendar.PM) ? true : false;
            }
            else{
                passedPrayerTime = nextPrayerTimeIndex - 1;
                // Any next index above 1 means one of today's periods has already started, so a
                // highlight always applies.
                isNowIsSunrise = true;
            }

            if(isNowIsSunrise) {
                // passedPrayerTime is between 1 and 6 here, one case per column.
                switch (passedPrayerTime) {
                    case 1:
                        views.setTextColor(R.id.timewidget_txt_header1, selectedHeaderColor);
                        views.setTextColor(R.id.timewidget_txt_time1, selectedTimeColor);
                        break;
                    case 2:
                        views.setTextColor(R.id.timewidget_txt_header2, selectedHeaderColor);
                        views.setTextColor(R.id.timewidget_txt_time2, selectedTimeColor);
                        break;
                    case 3:
                        views.setTextColor(R.id.timewidget_txt_header3, selectedHeaderColor);
                        views.setTextColor(R.id.timewidget_txt_time3, selectedTimeColor);
                        break;
                    case 4:
                        views.setTextColor(R.id.timewidget_txt_header4, selectedHeaderColor);
                        views.setTextColor(R.id.timewidget_txt_time4, selectedTimeColor);
                        break;
                    case 5:
                        views.setTextColor(R.id.timewidget_txt_header5, selectedHeaderColor);
                        views.setTextColor(R.id.timewidget_txt_time5, selectedTimeColor);
                        break;
                    case 6:
                        views.setTextColor(R.id.timewidget_txt_header6, selectedHeaderColor);
                        views.setTextColor(R.id.timewidget_txt_time6, selectedTimeColor);
                        break;
                }
            }
        }
        // The countdown gets a fixed symbol and two spaces in front of it; if no countdown has
        // been calculated yet the text stays empty.
        String finalRemaingTxt = "";
        if(timeRemaingText != null)
            finalRemaingTxt = "\u231B" + "  " + timeRemaingText;
        views.setTextViewText(R.id.timewidget_txt_remainingtime, finalRemaingTxt);

        // The code point lies outside the Basic Multilingual Plane, so Character.toChars yields a
        // surrogate pair; Html.fromHtml then turns it back into plain text for the view.
        String emojiStr = new String(Character.toChars(0x1f3dd));
        views.setTextViewText(R.id.timewidget_txt_emoji, Html.fromHtml(emojiStr, 0).toString());

        // Show Quote
        if(showHadith) {
            // Only the 2x4 layout reaches this block, so the quote views are touched only in the
            // layout that has them.
            views.setTextViewTextSize(R.id.timewidget_txt_hadith_content, TypedValue.COMPLEX_UNIT_SP, basePrayerTimeFontSize);
            views.setTextViewTextSize(R.id.timewidget_txt_hadith_owner, TypedValue.COMPLEX_UNIT_SP, baseHadithFontSize);

            String dailyQuoteContent = "";
            String dailyQuoteOwner = "";
            dailyQuoteContent = sPrefs.getString("dailyQuoteContent", "");
            // The owner is read only when quote content exists, so an empty quote never shows a
            // stray attribution.
            if(!"".equals(dailyQuoteContent))
                dailyQuoteOwner = sPrefs.getString("dailyQuoteOwner", "");
            views.setTextViewText(R.id.timewidget_txt_hadith_content, dailyQuoteContent);
            views.setTextViewText(R.id.timewidget_txt_hadith_owner, dailyQuoteOwner);
        }
    }

    /**
     * Fills a clock widget: location, next prayer name and time, countdown, and an analog face
     * drawn by showing one of sixty hour views and one of sixty minute views. Here showHadith
     * selects the larger font set of the 4x4 layouts instead of showing a quote.
     */
    private void prepareClockView(Context context, RemoteViews views, boolean showHadith, boolean isArabian){
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        langIndex = sPrefs.getInt("selectedLanguageIndex", 0);
        Resources res = context.getResources();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mainIntent.setComponent(new ComponentName(context.getPackageName(), SplashActivity.class.getName()));

        PendingIntent startAppIntent = PendingIntent.getActivity(context, 0,
                mainIntent, PendingIntent.FLAG_IMMUTABLE);
        // Same launch intent as in prepareView, attached to the clock's root view.
        views.setOnClickPendingIntent(R.id.clockwidget_lyt_main, startAppIntent);

        // Set location
        String locationText = "";
        String locationSaved = "";
        locationSaved = sPrefs.getString("prayerTimeSavedLoc", "");
        if(locationSaved != null){
            String parts[] = locationSaved.split("\\*");
            if(parts.length > 3)
                locationText = parts[3];
        }

        views.setTextViewText(R.id.clockwidget_txt_location_label, locationText);

        // Runs before the next-prayer block so todayPrayerTimes, nextPrayerTimeIndex and the
        // countdown text are current.
        findTimes(sPrefs);

        int phoneWidth = sPrefs.getInt("phoneWidthPixel", 1080);
        int phoneHeight = sPrefs.getInt("phoneHeightPixel", 1920);
        float realRate = (float) phoneWidth / phoneHeight;
        // scale relative to a 1080x1920 screen
        float diffRate = realRate * 1.7777778F;
        float baseLocFontSize;
        float baseRemaingTimeFontSize;
        float baseNextPrayerTimeFontSize;
        float baseNextPrayerNameFontSize;

        // The 4x4 sizes are roughly twice the 2x2 ones; both sets use the same screen-ratio
        // factor, so 24 sp becomes 19.2 sp at a factor of 0.8.
        if(showHadith) {
            baseNextPrayerTimeFontSize = 24f * diffRate;
            baseNextPrayerNameFontSize = 27f * diffRate;
            baseRemaingTimeFontSize = 22f * diffRate;
            baseLocFontSize = diffRate * 23f;
        }
        else {
            baseNextPrayerTimeFontSize = 13f * diffRate;
            baseNextPrayerNameFontSize = 15f * diffRate;
            baseRemaingTimeFontSize = 12f * diffRate;
            baseLocFontSize = diffRate * 14f;
        }

        views.setTextViewTextSize(R.id.clockwidget_txt_remainingtime, TypedValue.COMPLEX_UNIT_SP, baseRemaingTimeFontSize);
        views.setTextViewTextSize(R.id.clockwidget_txt_next_time_label, TypedValue.COMPLEX_UNIT_SP, baseNextPrayerNameFontSize);
        views.setTextViewTextSize(R.id.clockwidget_txt_next_time, TypedValue.COMPLEX_UNIT_SP, baseNextPrayerTimeFontSize);
        views.setTextViewTextSize(R.id.clockwidget_txt_location_label, TypedValue.COMPLEX_UNIT_SP, baseLocFontSize);

        // Set Next
        String nextPrayerName = "";
        String nextPrayerTime = "";
        // The name comes from the localized header array for the next index and the time from
        // today's entry; with no entry or an index of 0, both stay empty and the label reads "-
        // -".
        if(todayPrayerTimes != null && (nextPrayerTimeIndex > 0)){
            switch (nextPrayerTimeIndex) {
                case 1:
                    nextPrayerName = res.getStringArray(R.array.salaat_header_col_2)[langIndex];
                    nextPrayerTime = todayPrayerTimes.getTime1();
                    break;
                case 2:
                    nextPrayerName = res.getStringArray(R.array.salaat_header_col_sunrise)[langIndex];
                    nextPrayerTime = todayPrayerTimes.getTime2();
                    break;
                case 3:
                    nextPrayerName = res.getStringArray(R.array.salaat_header_col_3)[langIndex];
                    nextPrayerTime = todayPrayerTimes.getTime3();
                    break;
                case 4:
                    nextPrayerName = res.getStringArray(R.array.salaat_header_col_4)[langIndex];
                    nextPrayerTime = todayPrayerTimes.getTime4();
                    break;
                case 5:
                    nextPrayerName = res.getStringArray(R.array.salaat_header_col_5)[langIndex];
                    nextPrayerTime = todayPrayerTimes.getTime5();
                    
                    // check if today is in ramadan then show İftar
                    if(langIndex == 1) {
                        // Same Ramadan rule as the table header, limited to language index 1 and
                        // API 26 or later; any failure keeps the usual name.
                        try{
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MMMM", Locale.ENGLISH);
                                String todayFormattedMonth =HijrahDate.now().format(formatter);
                                if("Ramadan".equals(todayFormattedMonth))
                                    nextPrayerName = "İftar";
                            }
                        }catch (Exception ignored){
                        }
                    }
                    break;
                case 6:
                    nextPrayerName = res.getStringArray(R.array.salaat_header_col_6)[langIndex];
                    nextPrayerTime = todayPrayerTimes.getTime6();
                    break;
                default:
                    nextPrayerName = "";
                    nextPrayerTime = "";
            }
        }

        views.setTextViewText(R.id.clockwidget_txt_next_time_label, "- " + nextPrayerName + " -");

        CommonFunctions commonFunctions = new CommonFunctions();

        // Conversion runs after the time is chosen, under the same language rule as the table, so
        // an empty time also goes through the converter.
        if(langIndex == 6){
            nextPrayerTime = commonFunctions.getArabianText(nextPrayerTime);
            views.setTextViewText(R.id.clockwidget_txt_next_time, nextPrayerTime);
        }
        else if(langIndex == 24){
            nextPrayerTime = commonFunctions.getPersianText(nextPrayerTime);
            views.setTextViewText(R.id.clockwidget_txt_next_time, nextPrayerTime);
        }else{
            views.setTextViewText(R.id.clockwidget_txt_next_time, nextPrayerTime);
        }

        String finalRemaingTxt = "";
        if(timeRemaingText != null)
            finalRemaingTxt = "\u231B" + "  " + timeRemaingText;
        views.setTextViewText(R.id.clockwidget_txt_remainingtime, finalRemaingTxt);


        // Index i is the hand view pointing at minute mark i of the dial; after this method
        // exactly one hour view and one minute view are visible.
        int[] hourHands = new int[]{
                R.id.clockwidget_lyt_hand_hour_0,
                R.id.clockwidget_lyt_hand_hour_1,
                R.id.clockwidget_lyt_hand_hour_2,
                R.id.clockwidget_lyt_hand_hour_3,
                R.id.clockwidget_lyt_hand_hour_4,
                R.id.clockwidget_lyt_hand_hour_5,
                R.id.clockwidget_lyt_hand_hour_6,
                R.id.clockwidget_lyt_hand_hour_7,
                R.id.clockwidget_lyt_hand_hour_8,
                R.id.clockwidget_lyt_hand_hour_9,
                R.id.clockwidget_lyt_hand_hour_10,
                R.id.clockwidget_lyt_hand_hour_11,
                R.id.clockwidget_lyt_hand_hour_12,
                R.id.clockwidget_lyt_hand_hour_13,
                R.id.clockwidget_lyt_hand_hour_14,
                R.id.clockwidget_lyt_hand_hour_15,
                R.id.clockwidget_lyt_hand_hour_16,
                R.id.clockwidget_lyt_hand_hour_17,
                R.id.clockwidget_lyt_hand_hour_18,
                R.id.clockwidget_lyt_hand_hour_19,
                R.id.clockwidget_lyt_hand_hour_20,
                R.id.clockwidget_lyt_hand_hour_21,
                R.id.clockwidget_lyt_hand_hour_22,
                R.id.clockwidget_lyt_hand_hour_23,
                R.id.clockwidget_lyt_hand_hour_24,
                R.id.clockwidget_lyt_hand_hour_25,
                R.id.clockwidget_lyt_hand_hour_26,
                R.id.clockwidget_lyt_hand_hour_27,
                R.id.clockwidget_lyt_hand_hour_28,
                R.id.clockwidget_lyt_hand_hour_29,
                R.id.clockwidget_lyt_hand_hour_30,
                R.id.clockwidget_lyt_hand_hour_31,
                R.id.clockwidget_lyt_hand_hour_32,
                R.id.clockwidget_lyt_hand_hour_33,
                R.id.clockwidget_lyt_hand_hour_34,
                R.id.clockwidget_lyt_hand_hour_35,
                R.id.clockwidget_lyt_hand_hour_36,
                R.id.clockwidget_lyt_hand_hour_37,
                R.id.clockwidget_lyt_hand_hour_38,
                R.id.clockwidget_lyt_hand_hour_39,
                R.id.clockwidget_lyt_hand_hour_40,
                R.id.clockwidget_lyt_hand_hour_41,
                R.id.clockwidget_lyt_hand_hour_42,
                R.id.clockwidget_lyt_hand_hour_43,
                R.id.clockwidget_lyt_hand_hour_44,
                R.id.clockwidget_lyt_hand_hour_45,
                R.id.clockwidget_lyt_hand_hour_46,
                R.id.clockwidget_lyt_hand_hour_47,
                R.id.clockwidget_lyt_hand_hour_48,
                R.id.clockwidget_lyt_hand_hour_49,
                R.id.clockwidget_lyt_hand_hour_50,
                R.id.clockwidget_lyt_hand_hour_51,
                R.id.clockwidget_lyt_hand_hour_52,
                R.id.clockwidget_lyt_hand_hour_53,
                R.id.clockwidget_lyt_hand_hour_54,
                R.id.clockwidget_lyt_hand_hour_55,
                R.id.clockwidget_lyt_hand_hour_56,
                R.id.clockwidget_lyt_hand_hour_57,
                R.id.clockwidget_lyt_hand_hour_58,
                R.id.clockwidget_lyt_hand_hour_59
        };

        // Same sixty-mark layout as the hour hands, indexed directly by the current minute.
        int[] minuteHands = new int[] {
                R.id.clockwidget_lyt_hand_minute_0,
                R.id.clockwidget_lyt_hand_minute_1,
                R.id.clockwidget_lyt_hand_minute_2,
                R.id.clockwidget_lyt_hand_minute_3,
                R.id.clockwidget_lyt_hand_minute_4,
                R.id.clockwidget_lyt_hand_minute_5,
                R.id.clockwidget_lyt_hand_minute_6,
                R.id.clockwidget_lyt_hand_minute_7,
                R.id.clockwidget_lyt_hand_minute_8,
                R.id.clockwidget_lyt_hand_minute_9,
                R.id.clockwidget_lyt_hand_minute_10,
                R.id.clockwidget_lyt_hand_minute_11,
                R.id.clockwidget_lyt_hand_minute_12,
                R.id.clockwidget_lyt_hand_minute_13,
                R.id.clockwidget_lyt_hand_minute_14,
                R.id.clockwidget_lyt_hand_minute_15,
                R.id.clockwidget_lyt_hand_minute_16,
                R.id.clockwidget_lyt_hand_minute_17,
                R.id.clockwidget_lyt_hand_minute_18,
                R.id.clockwidget_lyt_hand_minute_19,
                R.id.clockwidget_lyt_hand_minute_20,
                R.id.clockwidget_lyt_hand_minute_21,
                R.id.clockwidget_lyt_hand_minute_22,
                R.id.clockwidget_lyt_hand_minute_23,
                R.id.clockwidget_lyt_hand_minute_24,
                R.id.clockwidget_lyt_hand_minute_25,
                R.id.clockwidget_lyt_hand_minute_26,
                R.id.clockwidget_lyt_hand_minute_27,
                R.id.clockwidget_lyt_hand_minute_28,
                R.id.clockwidget_lyt_hand_minute_29,
                R.id.clockwidget_lyt_hand_minute_30,
                R.id.clockwidget_lyt_hand_minute_31,
                R.id.clockwidget_lyt_hand_minute_32,
                R.id.clockwidget_lyt_hand_minute_33,
                R.id.clockwidget_lyt_hand_minute_34,
                R.id.clockwidget_lyt_hand_minute_35,
                R.id.clockwidget_lyt_hand_minute_36,
                R.id.clockwidget_lyt_hand_minute_37,
                R.id.clockwidget_lyt_hand_minute_38,
                R.id.clockwidget_lyt_hand_minute_39,
                R.id.clockwidget_lyt_hand_minute_40,
                R.id.clockwidget_lyt_hand_minute_41,
                R.id.clockwidget_lyt_hand_minute_42,
                R.id.clockwidget_lyt_hand_minute_43,
                R.id.clockwidget_lyt_hand_minute_44,
                R.id.clockwidget_lyt_hand_minute_45,
                R.id.clockwidget_lyt_hand_minute_46,
                R.id.clockwidget_lyt_hand_minute_47,
                R.id.clockwidget_lyt_hand_minute_48,
                R.id.clockwidget_lyt_hand_minute_49,
                R.id.clockwidget_lyt_hand_minute_50,
                R.id.clockwidget_lyt_hand_minute_51,
                R.id.clockwidget_lyt_hand_minute_52,
                R.id.clockwidget_lyt_hand_minute_53,
                R.id.clockwidget_lyt_hand_minute_54,
                R.id.clockwidget_lyt_hand_minute_55,
                R.id.clockwidget_lyt_hand_minute_56,
                R.id.clockwidget_lyt_hand_minute_57,
                R.id.clockwidget_lyt_hand_minute_58,
                R.id.clockwidget_lyt_hand_minute_59
        };

        int H;
        int E = 0;
        int I = 0;
        int M = 0;

        Calendar c1 = Calendar.getInstance();
        // Calendar.HOUR gives 0 to 11, so H * 5 below stays within 0 to 55.
        H = c1.get(Calendar.HOUR);
        M = c1.get(Calendar.MINUTE);

        if(H >=12 ) H = H-12;

        // Helper messages to find proper hands.
        Log.e("Clock", "H: " + H + " M: " + M);

        //Make all hands hidden initially.
        for(int i=0; i<60; i++) {
            // Every hand starts hidden, so only the pair set visible below appears on the fresh
            // RemoteViews.
            views.setViewVisibility(hourHands[i], View.INVISIBLE);
            views.setViewVisibility(minuteHands[i], View.VISIBLE == 0 ? View.INVISIBLE : View.INVISIBLE);
        }

        //Get error and integer part for minutes.
        if(M<60) {
            // The minute hand uses the minute itself as its mark.
            views.setViewVisibility(minuteHands[M], View.VISIBLE);
            E = M;
            // The hour hand advances one mark per 12 minutes: minute / 12 plus 0.25, truncated. At
            // 37 minutes, 37/12 = 3.08 and 3.08 + 0.25 = 3.33, so E = 3; at 58 minutes, 4.83 +
            // 0.25 = 5.08, so E = 5.
            double range = (60/(double)5);
            double error =  E/range;
            double error2 = error+0.25;
            E = (int)error2;
        }

        // Hour marks are five apart, so at 3:37 I = 15 + 3 = 18; the modulo wraps 11:58 (55 + 5 =
        // 60) back to mark 0.
        I=(H*5+E)%60;
        if(I<60)
            views.setViewVisibility(hourHands[I], View.VISIBLE);

        Log.e("Clock", "HI: " + I + " HE: " + E);
    }

    /**
     * Loads the stored schedule and sets the state the view builders read: todayPrayerTimes,
     * tommorrowPrayerTimes, nextPrayerTime, nextPrayerTimeIndex and the static countdown. It is
     * called once per widget build.
     */
    private void findTimes(SharedPreferences sPrefs){
        String prayersTimes = sPrefs.getString("prayerSavedTime", "");
        if(prayersTimes != null){
            // Gson turns the JSON into entries; a null result is treated as no schedule, and
            // malformed JSON makes Gson throw, which nothing here catches.
            List<PrayerTimeElement> prayersTimesList = convertJsontoList(prayersTimes);
            // Check if today time is available or not
            Calendar cal = Calendar.getInstance();
            String todayDate = generalDateFormat.format(cal.getTime());

            if(prayersTimesList != null) {
                // Linear scan for the first entry dated today; the next list element becomes
                // tomorrow, so entries must be stored in consecutive day order. If none matches,
                // both fields keep their previous values.
                for(int i = 0; i < prayersTimesList.size(); i++){
                    if(todayDate.equals(prayersTimesList.get(i).getDate())){
                        todayPrayerTimes = prayersTimesList.get(i);
                        if(prayersTimesList.size() > i+1)
                            tommorrowPrayerTimes = prayersTimesList.get(i+1);
                        break;
                    }
                }
                // Order matters: the countdown needs nextPrayerTime, which findNextPrayerTime
                // sets.
                findNextPrayerTime();
                calculateRemaingTime();
            }
            else {
                todayPrayerTimes = null;
            }
        }
        else {
            todayPrayerTimes = null;
        }
    }

    /**
     * Sets nextPrayerTime and nextPrayerTimeIndex from the current wall clock in one of three
     * cases: today's entry really is dated today; the entry held as tomorrow is now dated today,
     * as when the fields were filled on an earlier day; or neither, which clears the next time.
     */
    private void findNextPrayerTime(){
        Calendar cal = Calendar.getInstance();
        String todayDate = generalDateFormat.format(cal.getTime());
        // Zero-padded 24-hour text, so plain string comparison with the stored times follows clock
        // order.
        String nowTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(cal.getTime());

        if(todayPrayerTimes != null && todayDate.equals(todayPrayerTimes.getDate())){
            Date nearestDate = searchNextPrayerTime(nowTime, todayPrayerTimes);
            if(nearestDate == null && tommorrowPrayerTimes != null){
                // all of today's times passed: the next one is tomorrow's first prayer
                String firstTime = tommorrowPrayerTimes.getTime1();
                nextPrayerTimeIndex = 1;
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
                try {
                    nearestDate = sdf.parse(tommorrowPrayerTimes.getDate() + " " + firstTime);
                } catch (ParseException e) {
                    // A tomorrow entry that cannot be parsed leaves nearestDate null and resets
                    // the index to 0, so no highlight or next prayer is shown.
                    nextPrayerTimeIndex = 0;
                }
            }
            nextPrayerTime = nearestDate;
        }else if(tommorrowPrayerTimes !=null && todayDate.equals(tommorrowPrayerTimes.getDate())){
            // Here the former tomorrow entry is today's; if all its times have passed, the result
            // is null with no further fallback.
            nextPrayerTime = searchNextPrayerTime(nowTime, tommorrowPrayerTimes);
        }else{
            nextPrayerTime = null;
        }
    }

    /**
     * Returns the first of the six times later than nowTime as a Date on the entry's date and
     * records its position in nextPrayerTimeIndex. The comparison is lexical on "HH:mm" strings:
     * at "05:30" with times "04:50" then "06:15", the second wins and the index becomes 2. A time
     * equal to now counts as passed. When every time has passed, it returns null and leaves the
     * index unchanged.
     */
    private Date searchNextPrayerTime(String nowTime, PrayerTimeElement prayerTimes) {
        String selectedTime = null;
        Date cal = null;
        if(nowTime.compareTo(prayerTimes.getTime1()) < 0){
            selectedTime = prayerTimes.getTime1();
            nextPrayerTimeIndex = 1;
        }else if(nowTime.compareTo(prayerTimes.getTime2()) < 0){
            selectedTime = prayerTimes.getTime2();
            nextPrayerTimeIndex = 2;
        }else if(nowTime.compareTo(prayerTimes.getTime3()) < 0){
            selectedTime = prayerTimes.getTime3();
            nextPrayerTimeIndex = 3;
        }else if(nowTime.compareTo(prayerTimes.getTime4()) < 0){
            selectedTime = prayerTimes.getTime4();
            nextPrayerTimeIndex = 4;
        }else if(nowTime.compareTo(prayerTimes.getTime5()) < 0){
            selectedTime = prayerTimes.getTime5();
            nextPrayerTimeIndex = 5;
        }else if(nowTime.compareTo(prayerTimes.getTime6()) < 0){
            selectedTime = prayerTimes.getTime6();
            nextPrayerTimeIndex = 6;
        }
        // The entry's date and the chosen time are parsed together; a parse failure resets the
        // index so callers see no next prayer.
        if(selectedTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
            try {
                cal = sdf.parse(prayerTimes.getDate() + " " +selectedTime);
            } catch (ParseException e) {
                nextPrayerTimeIndex = 0;
                return null;
            }
        }
        return cal;
    }

    /**
     * Turns the gap until nextPrayerTime into "HH:mm" text in the static timeRemaingText, using
     * the same language digit rule as the views; with no next time it writes a placeholder.
     */
    private void calculateRemaingTime(){
        if(nextPrayerTime != null){
            Calendar c = Calendar.getInstance();
            long nowMilSec = c.getTimeInMillis();
            long nextMilSec = nextPrayerTime.getTime();
            boolean isPassed = false;
            long diffMilSec = nextMilSec - nowMilSec;
            if(diffMilSec < 0){
                // If the current time reached to the next pray time then the next prayer time must calculated
                findNextPrayerTime();
                // A null next time becomes -1, so the difference is negative and the placeholder
                // is used.
                nextMilSec = nextPrayerTime != null ? nextPrayerTime.getTime() : -1;
                diffMilSec = nextMilSec - nowMilSec;
                if(diffMilSec < 0){
                    isPassed = true;
                    timeRemaingText = "--:--";
                }
            }
            if(!isPassed) {
                // A gap of exactly zero milliseconds returns early with "00:00" in Latin digits,
                // before the language conversion below.
                if(diffMilSec == 0){
                    timeRemaingText = "00:00";
                    return;
                }
                // Whole minutes and hours, truncated: 5,025,000 ms is 83 minutes, so diffMin = 83
                // % 60 = 23 and diffHour = 1, giving "01:23". Hours are not capped at 23.
                int diffMin = (int) ((diffMilSec / (60 * 1000)) % 60);
                int diffHour = (int) (diffMilSec / (60 * 60 * 1000));
                String timeStr = String.format(Locale.ENGLISH,"%02d:%02d", diffHour, diffMin);
                CommonFunctions commonFunctions = new CommonFunctions();

                // Indexes 6 and 24 use the CommonFunctions converters, and every other index keeps
                // Latin digits.
                if(langIndex == 6){
                    timeStr = commonFunctions.getArabianText(timeStr);
                    timeRemaingText = timeStr;
                }
                else if(langIndex == 24){
                    timeStr = commonFunctions.getPersianText(timeStr);
                    timeRemaingText = timeStr;
                }
                else {
                    timeRemaingText = timeStr;
                }
            }
        }else{
            timeRemaingText = "--:--";
        }
    }

    /**
     * The TypeToken carries the generic List element type, so Gson builds PrayerTimeElement
     * objects rather than generic maps.
     */
    private List<PrayerTimeElement> convertJsontoList(String jsonTxt){
        return new Gson().fromJson(jsonTxt, new TypeToken<List<PrayerTimeElement>>() {}.getType());
    }

    /**
     * Hands the scheduling of the next periodic update to AppWidgetAlarm.startHomeWidgetAlarm;
     * because it is protected, subclasses can call it as well.
     */
    protected void startAlarm(Context context){
        AppWidgetAlarm appWidgetAlarm = new AppWidgetAlarm(context);
        appWidgetAlarm.startHomeWidgetAlarm();
    }
}
